/*
 * Lists the user's saved family members, saves one back to the server when asked, and then tells
 * the hosting activity. onCreateView requests all members. The handler parses the reply into list
 * and builds DocSaveQuestionAdapter, passing it this same handler. A message 22 carrying a
 * SaveQuestionEntity stores that entity in dialogSqe and posts it. The save reply, code 90, is
 * forwarded to MyQuestionAcitivity as message 223.
 */
package com.zenvania.android.acts.doc.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.MyQuestionAcitivity;
import com.zenvania.android.adapter.DocSaveQuestionAdapter;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.entity.SaveQuestionEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

import java.util.List;

public class QuestionSaveFragment extends BaseFragment{
	
	@InjectView(R.id.save_lv) private ListView lv;
	@InjectView(R.id.doc_empty) private RelativeLayout empty;
	private SaveQuestionEntity sqe;
	private List<SaveQuestionEntity> list;
	private DocSaveQuestionAdapter adapter;
	/**
	 * Holds the member chosen through message 22 until postAddUserGroup sends it.
	 */
	private SaveQuestionEntity dialogSqe;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Every message first dismisses the loading indicator, then branches on its code.
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String str = (String)msg.obj;
				sqe = (SaveQuestionEntity)NewMyJsonBiz.strToBean(str, SaveQuestionEntity.class);
				list = sqe.getMemberDataList();
				// An empty member list hides the list and shows the empty layout instead.
				if(list.size()==0){
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}else{
					// The adapter receives this handler, so it can post message 22 back here.
					adapter = new DocSaveQuestionAdapter(getActivity(),list,handler);
					lv.setAdapter(adapter);
				}
				break;
			case 22:
				dialogSqe = (SaveQuestionEntity)msg.obj;
				postAddUserGroup();
				break;
			case 90:
				// The host is cast to MyQuestionAcitivity; getActivity can return null once the
				// fragment is detached, hence the check.
				MyQuestionAcitivity ma = (MyQuestionAcitivity)getActivity();
				if(ma != null){
					ma.getHandler().sendEmptyMessage(223);
				}
				break;
			case 91:
				MyQuestionAcitivity maa = (MyQuestionAcitivity)getActivity();
				if(maa != null){
					maa.getHandler().sendEmptyMessage(223);
				}
			default:
				break;
			}
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_doc_questionsave_list, container, false);
		IOCView.injectView(this, view);
		postData();
		return view;
	}
	
	private void postData(){
		String openId = AndroidCheckUtils.toToken(getActivity(), getUserName());
		RequestParams params = new RequestParams();
		loading.show();
		BaseAsyn ba = new NewBaseAsynImpl(getActivity(), params, handler);
		ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/findAllMember/"+openId);
	}
	
	private void postAddUserGroup(){
		String openId = AndroidCheckUtils.toToken(getActivity(), getUserName());
		RequestParams params = new RequestParams();
		params.put("name", dialogSqe.getName());
		params.put("birthday", dialogSqe.getBirthday());
		// gender is turned into a string by concatenation before it is sent.
		params.put("gender", dialogSqe.getGender()+"");
		params.put("memberId",dialogSqe.getMemberId());
		loading.show();
		NewBaseAsynImpl ba =  new NewBaseAsynImpl(getActivity(), params, handler);
		// Code 90 goes with the request and matches the branch that notifies the activity.
		ba.postServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/savaAndUpdateMember/"+openId, 90);
	}
	
	@OnClick(R.id.memoir_newtalk)
	public void toNewTalk(View btn){
		// A new question is started through IntentUtils with code 234.
		IntentUtils.jumpActivity_Result(getActivity(), 234);
	}
}
