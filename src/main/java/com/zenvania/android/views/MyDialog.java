/*
 * Message dialog built from a layout passed in, with a message text plus OK and cancel buttons
 * looked up by fixed ids. The views are found in onCreate, which runs on the first show().
 * setBtnTv, setleftBtn, setRightBtn and the button getters therefore work only after showing. A
 * layout without the cancel id leaves that button null.
 */
package com.zenvania.android.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenvania.android.R;

/**
 * 提示对话框：layout 为 juai_dialog_single（只有确定）或 juai_dialog_double（取消在左，确定在右）。
 * 按钮在 show() 之后才有。
 */
public class MyDialog extends Dialog {

	private int layout;
	private TextView msgTv;
	private Button btnOk, btnCancel;

	public MyDialog(Activity context, int theme, int layout) {
		super(context, theme);
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		msgTv = (TextView) findViewById(R.id.dialog_tv);
		btnOk = (Button) findViewById(R.id.dialog_ok);
		btnCancel = (Button) findViewById(R.id.dialog_cancel);
	}

	public void setBtnTv(String text) {
		msgTv.setText(text);
	}

	public Button getBtnOk() {
		return btnOk;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public void setleftBtn(String left) {
		btnCancel.setText(left);
	}

	public void setRightBtn(String right) {
		btnOk.setText(right);
	}
}
