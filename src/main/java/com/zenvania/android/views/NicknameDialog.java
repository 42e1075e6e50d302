/*
 * A dialog that inflates a caller-chosen layout and exposes its OK button and nickname field
 * through static fields, so code without the instance can reach them. onCreate and onStart look
 * both views up, and onStop clears them only if they still belong to this dialog.
 */
package com.zenvania.android.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.zenvania.android.R;
import com.zenvania.android.utils.Constants;

public class NicknameDialog extends Dialog{

	private static Button btn_ok;
	private int view;
	private static EditText nickname;
	
	public NicknameDialog(Context context) {
		super(context);
	}
	public NicknameDialog(Context context,int theme,int view) {
		super(context, theme);
		this.view=view;
	}
	public NicknameDialog(Context context, int theme) {
		super(context, theme);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		btn_ok = (Button) findViewById(R.id.dialog_ok);
		nickname=(EditText)findViewById(R.id.nick_name);
	}
	@Override
	protected void onStart() {
		super.onStart();
		btn_ok = (Button) findViewById(R.id.dialog_ok);
		nickname=(EditText)findViewById(R.id.nick_name);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// This identity check stops a dialog that stops after another one has started from
		// clearing that other dialog's views.
		if (btn_ok == findViewById(R.id.dialog_ok)) {
			btn_ok = null;
			nickname = null;
		}
	}
	public static Button getBtnOk() {
		return btn_ok;
	}
	public void setRightBtn(String right){
		btn_ok.setText(right);
	}
	public static void getNickName(){
		// Needs a started dialog, since nickname is null before onCreate or after onStop.
		Constants.NICK_NAME = nickname.getText().toString().trim();
	}
}
