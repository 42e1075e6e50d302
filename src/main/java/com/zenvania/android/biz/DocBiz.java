/*
 * Opens a DocDialog in the add_dialog style, handing it the caller's handler so the dialog's
 * result comes back as a message.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.os.Handler;

import com.zenvania.android.R;
import com.zenvania.android.acts.doc.DocDialog;
import com.zenvania.android.entity.SaveQuestionEntity;

/**
 * 咨询档案对话框：新增（sqe 为 null）或编辑一位家庭成员，结果以 what 发给 handler（取消为 24）
 */
public class DocBiz {

	private Context context;
	private Handler handler;

	public DocBiz(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void customDialog(String title, int what, SaveQuestionEntity sqe) {
		DocDialog dialog = new DocDialog(context, R.style.add_dialog);
		dialog.setParams(handler, what, title);
		// Handler, what and title are set before show() and the member data after it; keep this
		// order, since a Dialog's onCreate runs during its first show().
		dialog.show();
		dialog.setParams(sqe);
	}
}
