/*
 * Shows the user's past questions in a list and opens the chat for the one tapped. onCreateView
 * binds the views and at once requests the first page of up to 30 questions. The handler parses
 * the reply into list and shows the empty view when there are no entries. Otherwise it formats
 * each creation time and hands the entries to DocMyQuestionAdapter. The tap handler reads list by
 * position, which matches the adapter because changeList keeps the same order.
 */
package com.zenvania.android.acts.doc.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.chat.DocChatActivity;
import com.zenvania.android.adapter.DocMyQuestionAdapter;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.entity.MyQuestionEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyQuestionFragment extends BaseFragment{
	
	@InjectView(R.id.my_lv) private  ListView lv;
	@InjectView(R.id.doc_empty) private RelativeLayout empty;
	private List<MyQuestionEntity> list;
	private MyQuestionEntity mqe;
	private DocMyQuestionAdapter adapter;
	
	/**
	 * Every reply first dismisses the loading indicator; only code 0 is handled.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String str = (String)msg.obj;
				mqe = (MyQuestionEntity)NewMyJsonBiz.strToBean(str, MyQuestionEntity.class);
				list = mqe.getMyQuestionDataList();
				// An empty result hides the list and shows the empty layout instead.
				if (list.size() == 0) {
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
					} else {
					adapter = new DocMyQuestionAdapter(getActivity(),
							changeList());
						lv.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_doc_myquestion_list, container, false);
		IOCView.injectView(this, view);
		postData();
		return view;
	}
	
	private void postData(){
		loading.show();
		String openId = AndroidCheckUtils.toToken(getActivity(), getUserName());
		RequestParams params = new RequestParams();
		// Only page 1 is requested, so at most 30 questions are shown.
		params.put("pageNo", "1");
		params.put("pageSize", "30");
		BaseAsyn ba = new NewBaseAsynImpl(getActivity(), params, handler);
		ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/selectAllUserQuestion/"+openId);
	}
	
	private String changeDate(long time) {
		// format treats the Long as epoch milliseconds; the pattern gives a two-digit year and a
		// 24-hour time.
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yy/MM/dd HH:mm");
		String date = dateformat1.format(time);
		return date;
	}
	
	private List<MyQuestionEntity> changeList(){
		List<MyQuestionEntity> lm = new ArrayList<MyQuestionEntity>();
		// Each entity is changed in place, so list and the returned list hold the same objects in
		// the same order.
		for(MyQuestionEntity m:list){
			String newDate = changeDate(m.getCreateTimeLong());
			m.setCreateTime(newDate);
			lm.add(m);
		}
		return lm;
	}
	
	@OnItemClick(R.id.my_lv)
	public void onImageItemClick(AdapterView<?> parent, View view,
			 int position, long id){
		Intent intent = new Intent(getActivity(),DocChatActivity.class);
		intent.putExtra("questionId", list.get(position).getQuestionId());
		// Opened for a result with code 911, carrying the tapped question's id.
		startActivityForResult(intent, 911);
	}
	
	@OnClick(R.id.memoir_newtalk)
	public void toNewTalk(View btn){
		// A new question is started through IntentUtils with code 234.
		IntentUtils.jumpActivity_Result(getActivity(), 234);
	}
}
