/*
 * Consultation chat screen: loads the conversation for the questionId extra and posts the user's
 * replies to the doctor service. Both requests go through NewBaseAsynImpl with handler as the
 * callback, and the loading dialog is shown before each request and dismissed on every handled
 * message. A saved reply (what 99) clears the input and starts a fresh load, so the list is
 * rebuilt from the server rather than appended locally.
 */
package com.zenvania.android.acts.doc.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.ChatAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.ChatContentEntity;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;

import java.util.List;

/**
 * 咨询对话：显示一个问题（extra questionId）的全部消息，并发送用户的回复
 */
@ContentView(R.layout.juai_talk_doc)
public class DocChatActivity extends BaseActivity {

	/**
	 * Base of the doctor service; load and save paths are appended to it together with the openId.
	 */
	private static final String URL = "http://203.0.113.10:8081/JuaiService/service/rest/doctor/";

	@InjectView(R.id.chat_lv)
	private ListView lv;
	@InjectView(R.id.chat_et)
	private EditText et;
	private String questionId;

	/**
	 * Runs on the main thread; dismissing first closes the loading dialog for any result,
	 * including ones no case handles.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				// what 0 carries the conversation JSON in obj; a new adapter replaces the old one
				// on each load.
				ChatContentEntity cce = NewMyJsonBiz.strToBean((String) msg.obj, ChatContentEntity.class);
				List<ChatContentEntity> list = cce.getAnswerList();
				if (list != null) {
					lv.setAdapter(new ChatAdapter(DocChatActivity.this, list, imageLoader));
					// Scrolls to the last entry of the list.
					lv.setSelection(list.size() - 1);
				}
				break;
			case 99:// 回复已保存，重新加载对话
				et.setText("");
				postData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before anything uses lv or et.
		IOCView.injectView(this);
		super.setTitle(R.string.doc_chat_title);
		// Read before postData, since the load URL ends with the question id.
		questionId = getIntent().getStringExtra("questionId");
		postData();
	}

	@OnClick(R.id.title_back)
	public void titleBack(View btn) {
		finish();
	}

	@OnClick(R.id.chat_send)
	public void send(View btn) {
		// Trimmed, so a reply of only spaces counts as empty and no request is sent.
		String text = et.getText().toString().trim();
		if (text.equals("")) {
			DialogBiz.customDialog(this, true, "请输入回复内容", null, 0);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("questionId", questionId);
		params.put("type", "0");
		params.put("description", text);
		loading.show();
		// The reply fields go in the POST body and the openId in the path; result code 99 routes
		// the response to the reload case.
		new NewBaseAsynImpl(this, params, handler).postServer(URL + "savaAnswer/" + openId(), 99);
	}

	private void postData() {
		loading.show();
		new NewBaseAsynImpl(this, new RequestParams(), handler).getServer(URL + "answer/" + openId() + "/" + questionId);
	}

	/**
	 * Derived per request from the current user name, not cached.
	 */
	private String openId() {
		return AndroidCheckUtils.toToken(this, getUserName());
	}
}
