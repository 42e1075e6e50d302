/*
 * Shows the signed-in user's questions in a list, or an empty panel that leads to asking a new
 * question. When the view is built it checks the saved login state: logged out, it hands the
 * handler and code 33 to LoginBiz.toLogin; logged in, it requests the first page of up to 30
 * questions. The handler receives results: what 0 carries JSON text that is parsed, reformatted
 * and bound to the list, and what 33 opens the login screen. mList is shared between the handler
 * and the item click, which reads it by position.
 */
package com.zenvania.android.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.NewAskActivity;
import com.zenvania.android.acts.doc.chat.DocChatActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.adapter.DocMyQuestionAdapter;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.entity.MyQuestionEntity;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.LoadingDialog;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DoctorFragment extends Fragment {

	@InjectView(R.id.index_doc_lv)
	private ListView lv;
	@InjectView(R.id.doc_empty)
	private RelativeLayout empty;
	@InjectView(R.id.title_back)
	private ImageButton leftBtn;
	@InjectView(R.id.tv_title)
	private TextView title;
	@InjectView(R.id.img_right)
	private ImageButton rightBtn;

	private DocMyQuestionAdapter mAdapter;
	private MyQuestionEntity mqe;
	private List<MyQuestionEntity> mList;
	private LoadingDialog loading;
	/**
	 * Every message first dismisses the loading dialog, so the dialog must exist before any
	 * message arrives; onCreateView creates it before any request is made.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String str = (String) msg.obj;
				mqe = NewMyJsonBiz.strToBean(str, MyQuestionEntity.class);
				mList = mqe.getMyQuestionDataList();
				// A missing or empty list hides the list view and shows the empty panel, whose
				// click leads to the ask screen.
				if (mList == null || mList.size() == 0) {
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				} else {
					// changeList rewrites each item's createTime before the adapter sees it.
					mAdapter = new DocMyQuestionAdapter(getActivity(), changeList());
					lv.setAdapter(mAdapter);
				}
				break;
			// >>>>>>>>>>>>>>>>>>>>未登录，跳转登陆界面>>>>>>>>>>>>>>>>>>>>>>>>
			case 33:
				// Request code 237 marks the login screen's result.
				IntentUtils.jumpActivity_ForResult(getActivity(), LoginActivity.class, 237, false);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_index_doc, container, false);
		IOCView.injectView(this, view);
		// Created before postMyData, which shows it; the handler dismisses it when a result
		// arrives.
		loading = new LoadingDialog(getActivity());
		loading.setCanceledOnTouchOutside(false);

		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.VISIBLE);
		title.setText(R.string.doc_title);
		rightBtn.setImageResource(R.drawable.my_add);
		if (!isLogin()) {
			LoginBiz.toLogin(getActivity(), handler, 33);
		} else {
			postMyData();
		}
		return view;
	}

	// >>>>>>>>>添加提问按钮>>>>>>>>>>>>>
	@OnClick(R.id.img_right)
	public void rightBtn(View btn) {
		// Same login check as on open, so a logged-out tap starts login instead of opening the ask
		// screen.
		if (!isLogin()) {
			LoginBiz.toLogin(getActivity(), handler, 33);
		} else {
			emptyBtnMethod();
		}
	}

	// >>>>>>>>>提问>>>>>>>>>>>>>
	@OnClick(R.id.doc_empty)
	public void toNewTalk(View btn) {
		emptyBtnMethod();
	}

	@OnItemClick(R.id.index_doc_lv)
	public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), DocChatActivity.class);
		// position indexes mList directly; changeList keeps the same items in the same order, so
		// list rows and mList positions line up. Request code 911 marks the chat screen's result.
		intent.putExtra("questionId", mList.get(position).getQuestionId());
		startActivityForResult(intent, 911);
	}

	private void postMyData() {
		// The token comes from the stored user name and is appended to the request path, so it
		// names whose questions are fetched.
		String openId = AndroidCheckUtils.toToken(getActivity(), getUserName());
		RequestParams params = new RequestParams();
		params.put("pageNo", "1");
		params.put("pageSize", "30");
		loading.show();
		// The async request reports back through this fragment's handler.
		BaseAsyn ba = new NewBaseAsynImpl(getActivity(), params, handler);
		// <<<<<<<<<<<<<<<<<<<<<获取数据<<<<<<<<<<<<<<<<<<<<<<<<<
		ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/familyMember/selectAllUserQuestion/" + openId);
	}

	/**
	 * Updates each item in place (the new list holds the same objects), so mList also carries the
	 * formatted times afterwards.
	 */
	private List<MyQuestionEntity> changeList() {
		List<MyQuestionEntity> lm = new ArrayList<MyQuestionEntity>();
		for (MyQuestionEntity m : mList) {
			String newDate = changeDate(m.getCreateTimeLong());
			m.setCreateTime(newDate);
			lm.add(m);
		}
		return lm;
	}

	// 提交时间
	private String changeDate(long time) {

		// A new formatter per call, using the device's default time zone and locale; the long is
		// boxed and DateFormat reads a Number as milliseconds since the epoch. Two-digit year,
		// 24-hour clock, so an afternoon time shows as, for example, 14:05.
		SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm");
		String date = format.format(time);
		return date;
	}

	// >>>>>>>>>>>>>>>>>>>>>提问>>>>>>>>>>>>>>>>>>>>>>>
	private void emptyBtnMethod() {
		IntentUtils.jumpActivity(getActivity(), NewAskActivity.class, false);
	}

	/** 是否已经登录 **/
	public boolean isLogin() {
		// Both must hold: the saved flag is true, and the stored name (Constants.USER_NAME when
		// none is saved) differs from the R.string.user_name text.
		boolean log = PreferencesUtils.getBoolean(getActivity(), "isLogin", false);
		boolean name = PreferencesUtils.getString(getActivity(), "userName", Constants.USER_NAME)
				.equals(getString(R.string.user_name));
		return log && !name;
	}

	public String getUserName() {
		String userName = PreferencesUtils.getString(getActivity(), "userName", Constants.USER_NAME);
		// Returns the stored name, or Constants.USER_NAME when none is saved, and returns "" for
		// an empty name.
		if (StringUtils.isEmpty(userName) || userName.equals("")) {
			userName = "";
		}
		return userName;
	}

}
