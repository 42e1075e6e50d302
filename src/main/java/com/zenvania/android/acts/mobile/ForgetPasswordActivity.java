/*
 * Drives a password-reset screen. The user enters a phone number, asks for a verification code,
 * then submits that code with a new password and its confirmation. Each keystroke in any of the
 * three inputs updates their clear icons. While no code is pending, it also sets whether the send
 * button works (isSendOkay). MobileCheckBiz must start its countdown before the code request is
 * posted. Countdown ticks (NUM) and network replies both come back through the one handler.
 */
package com.zenvania.android.acts.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.acts.mobile.base.BaseMobileActivity;
import com.zenvania.android.biz.ClearImageBiz;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.MobileCheckBiz;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MD5;

/**
 * <p>
 * Title: ForgetPasswordActivity
 * </p>
 * <p>
 * Description:忘记密码Act
 * </p>
 */
@ContentView (R.layout.juai_forget_password)
public class ForgetPasswordActivity extends BaseMobileActivity implements TextWatcher {

	// 业务层面

	private MobileCheckBiz biz;

	// 消息处理
	private Handler handler = new Handler () {
		// Dismisses the loading dialog first for every message, countdown ticks included, and then
		// branches on msg.what.
		@Override
		public void handleMessage(Message msg) {
			loading.dismiss();
			ServerJson sj;
			switch (msg.what) {
			case NUM:
				// handlerMethod's return value becomes the new isSend. That value gates
				// sendMobileCheck, clearUser and the phone part of afterTextChanged.
				isSend = biz.handlerMethod();
				break;
			case 45:
				// postSubmit posts with code 45, so the password-change reply arrives here. The
				// screen then leaves through the same jumpActivity_Result call with 334 that the
				// back button makes.
				IntentUtils.jumpActivity_Result(ForgetPasswordActivity.this, 334);
				break;
			case 0:
				ServerJson baseObj = (ServerJson) msg.obj;
				String datas = baseObj.datas;
				// The reply's datas string is itself JSON and is parsed into a second ServerJson.
				// Only a result of "0" shows a dialog; any other result shows nothing.
				sj = MyJsonBiz.strToBean(datas, ServerJson.class);
				if (sj.getResult().equals("0")){
					DialogBiz.customDialog(ForgetPasswordActivity.this, true,
								"\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5",
								null, 0);
				}
				break;
			case 1:
				// Here msg.obj is used directly as the parsed object, unlike case 0. Only errcode
				// "11" produces a dialog.
				sj = (ServerJson) msg.obj;
				if (sj.getErrcode().equals("11"))
					DialogBiz.customDialog(ForgetPasswordActivity.this, true,
							"\u60a8\u7684\u9a8c\u8bc1\u7801\u6709\u8bef\u54e6",
							null, 0);
				break;
			default:
				break;
			}
		}
	};

	// ------------------------重载方法引用------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保证全面IOC注入
		IOCView.injectView(this);

		// Runs after injection and before regInput and the MobileCheckBiz constructor, because
		// both use the inherited view fields.
		setBaseTitle(R.string.forgotpwd);
		initBaseView(true);
		regInput();
		// 业务层面初始化
		biz = new MobileCheckBiz(this, handler, timer, sendCheck, timeNum);
	}

	// ------------------------初始化方法(业务配合)...........................
	/**
	 * 注册输入框事件
	 */
	private void regInput() {
		// All three inputs share this activity as their watcher, so any keystroke re-evaluates
		// every field in afterTextChanged.
		phoneNumber.addTextChangedListener(this);
		password.addTextChangedListener(this);
		agPwd.addTextChangedListener(this);
	}

	/**
	 * 返回上一页
	 */
	@OnClick (R.id.title_back)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 334);
	}

	/**
	 * 发送验证码
	 */
	@OnClick (R.id.send_mobile_check)
	public void sendMobileCheck(View btn) {
		// isSendOkay comes from ClearImageBiz.setTextParams in afterTextChanged. It is given true
		// only when the phone number has more than 10 characters and no code is pending.
		if (isSendOkay) {
			// 发送倒计时成功,开始向服务器发送请求验证码的请求
			if (!isSend) {
				// Reads the inputs into fields before number is used; the flags differ from
				// toSubmit's (false, false).
				getEidtTextValue(true, false);
				isSend = biz.sendCheckButton(number);

				// The number is locked and its clear icon hidden only after the countdown has
				// started, so the number sent cannot be edited mid-countdown.
				if (isSend) {
					phoneNumber.setEnabled(false);
					phone_number_del.setVisibility(View.GONE);
					postCheck();
				}
			} else {
				// A tap while isSend is true shows a dialog instead of sending again.
				DialogBiz.customDialog(ForgetPasswordActivity.this, true,
						"\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019", null, 0);
			}
		}
	}

	/**
	 * 清除输入的手机号
	 */
	@OnClick (R.id.phone_number_del)
	public void clearUser(View btn) {
		// While a code is pending the number is kept, matching the disabled input.
		if (!isSend)
			phoneNumber.setText("");
	}

	/**
	 * 清除输入密码
	 */
	@OnClick (R.id.password_del)
	public void clearPWD(View btn) {
		password.setText("");
	}

	/**
	 * 清除输入的确认密码
	 */
	@OnClick (R.id.agpassword_del)
	public void clearAgPWD(View btn) {
		agPwd.setText("");
	}

	/**
	 * 提交修改密码
	 */
	@OnClick (R.id.submit)
	public void toSubmit(View btn) {
		getEidtTextValue(false, false);
		// Checking the number, code, password and confirmation is left to biz; the request is
		// posted only if it returns true.
		boolean valid = biz.checkSubmit(number, check, pwdEt, agPwdEt);
		if (valid)
			postSubmit();
	}

	// ------------------------网络请求(与业务配合)...........................
	/**
	 * 发送验证码的网络请求
	 */
	private void postCheck() {
		RequestParams params = new RequestParams();
		params.put("phone", number);
		loading.show();
		// The reply is delivered to handler; no message code is passed here, unlike postSubmit's
		// 45.
		BaseAsynImpl baseAsynImpl = new BaseAsynImpl(ForgetPasswordActivity.this, params, handler);
		baseAsynImpl.postServer("https://www.api.example/msgApi/sendMsg.do");
	}

	/**
	 * 提交新密码的网络请求
	 */
	private void postSubmit() {
		RequestParams params = new RequestParams();
		params.put("account", number);
		// The password goes out as MD5.encode of the typed text, while the code is sent unchanged.
		params.put("newPsd", MD5.encode(pwdEt));
		params.put("msgCode", check);
		loading.show();
		BaseAsynImpl baseAsynImpl = new BaseAsynImpl(ForgetPasswordActivity.this, params, handler);
		baseAsynImpl.postServer("https://www.api.example/registerApi/modifyPassWord.do", 45);
	}

	// ------------------------TextWatcher的三个接口方法....................

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean signPhone = phoneNumber.getText().length() > 0 ? true : false;
		boolean signPwd = password.getText().length() > 0 ? true : false;
		boolean signAgPwd = agPwd.getText().length() > 0 ? true : false;

		// More than 10 characters are needed, so 11 characters is the shortest number that enables
		// sending.
		boolean phoneLong = phoneNumber.getText().length() > 10 ? true : false;

		// 发送验证码部分
		if (!isSend) {
			// While a code is pending, the phone clear icon and the send button are left as they
			// are.
			ClearImageBiz.clearMethod(signPhone, phone_number_del);
			isSendOkay = ClearImageBiz.setTextParams(this, phoneLong, sendCheck);
		}

		// The password clear icons follow their own fields whatever isSend is.
		ClearImageBiz.clearMethod(signPwd, password_del);
		ClearImageBiz.clearMethod(signAgPwd, agpassword_del);
	}
}
