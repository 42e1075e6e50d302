/*
 * Base for the phone-number screens. It owns a Timer that is created in onCreate and cancelled in
 * onDestroy. It looks up the phone, code and optional password widgets, and copies their trimmed
 * text into String fields for subclasses to check. Subclasses must call initBaseView after their
 * layout is set and before getEidtTextValue.
 */
package com.zenvania.android.acts.mobile.base;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;

import java.util.Timer;

/**
 * 手机验证化接口基类
 */
public class BaseMobileActivity extends BaseActivity {
	/**
	 * The what value of each countdown tick that MobileCheckBiz posts to a subclass's handler.
	 */
	protected static final int NUM = 111;
	// 判断是否发送成功
	protected boolean isSendOkay = false;
	protected boolean isSend = false;

	protected int timeNum = 60;

	protected Timer timer;
	// 四个文本框对象
	protected EditText phoneNumber;
	protected EditText checkNumber;
	protected EditText password;
	protected EditText agPwd;
	
	//删除输入框的按钮初始化
	protected ImageView phone_number_del;
	protected ImageView password_del;
	protected ImageView agpassword_del;
	//文本框的输入值
	protected String number;
	protected String check;
	protected String pwdEt;
	protected String agPwdEt;
	
	// 获取验证码
	protected TextView sendCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so subclasses can schedule tasks on it; onDestroy cancels it so that no
		// scheduled task runs after the activity is gone.
		timer = new Timer();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Looks the widgets up in the current content view, so it must run after the layout is set;
	 * with hasPwd false the two password fields and their delete buttons stay null.
	 */
	public void initBaseView(boolean hasPwd) {
		sendCheck = (TextView) findViewById(R.id.check_number_btn);
		phoneNumber = (EditText) findViewById(R.id.phone_number);
		checkNumber = (EditText) findViewById(R.id.check_number);
		phone_number_del=(ImageView) findViewById(R.id.phone_number_del);
		if (hasPwd) {
			password = (EditText) findViewById(R.id.password);
			agPwd = (EditText) findViewById(R.id.agpassword);
			password_del=(ImageView) findViewById(R.id.password_del);
			agpassword_del=(ImageView) findViewById(R.id.agpassword_del);
		}
	}

	public void setBaseTitle(int rId) {
		super.setTitle(rId);
	}

	public void setBaseRight(int rId) {
		// Resolves the string resource to text first, because the parent's setRight is called with
		// a String.
		super.setRight(getResources().getString(rId));
	}

	/**
	 * justPhoneNumber wins when both flags are true; with both false it also reads the two
	 * password fields, which are only set when initBaseView ran with hasPwd true.
	 */
	public void getEidtTextValue(boolean justPhoneNumber, boolean justNeedCheck) {
		if (justPhoneNumber){
			number = phoneNumber.getText().toString().trim();
		}else if(justNeedCheck){
			number = phoneNumber.getText().toString().trim();
			check = checkNumber.getText().toString().trim();
		}else{
			number = phoneNumber.getText().toString().trim();
			check = checkNumber.getText().toString().trim();
			pwdEt = password.getText().toString().trim();
			agPwdEt = agPwd.getText().toString().trim();
		}
	}
}
