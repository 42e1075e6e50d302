/*
 * Confirmation dialog for calling customer service: it inflates its layout in onCreate and hands
 * out the number text and the two buttons. The getters return null until onCreate has run on the
 * first show(), so callers set the number and click handlers after showing it.
 */
package com.zenvania.android.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 拨打客服电话的确认框（号码、拨打、取消）；按钮在 show() 之后才有，由 CallBiz 设置
 */
public class CallDialog extends Dialog {

	private TextView phoneTv;
	private Button btnCall, btnCancel;

	public CallDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_dialog_call);
		phoneTv = (TextView) findViewById(R.id.call_phone);
		btnCall = (Button) findViewById(R.id.call_ok);
		btnCancel = (Button) findViewById(R.id.call_cancel);
	}

	public TextView getPhoneTv() {
		return phoneTv;
	}

	public Button getBtnCall() {
		return btnCall;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}
}
