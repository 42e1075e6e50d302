/*
 * Registers a phone-number account in two server steps: first a verification code is requested for
 * the number, then the number, the code and the MD5 of the password are posted. The input fields,
 * the sendCheck button, the timer and timeNum values and the isSend and isSendOkay flags are
 * inherited and shared with MobileCheckBiz, which validates input. The TextWatcher callbacks keep
 * the clear icons and the send button in step with the fields, and every reply reaches one Handler
 * where msg.what picks the branch. A successful registration stores the session in preferences and
 * opens MainActivity.
 */
package com.zenvania.android.acts.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.mobile.base.BaseMobileActivity;
import com.zenvania.android.biz.ClearImageBiz;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.MobileCheckBiz;
import com.zenvania.android.entity.LoginRegEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MD5;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

@ContentView(R.layout.juai_regist)
public class RegActivity extends BaseMobileActivity implements TextWatcher {

	private MobileCheckBiz biz;
	private LoginRegEntity lre;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast runs for every message, NUM included, before the branch is known.
			ServerJson baseObj = (ServerJson) msg.obj;
			ServerJson sj;
			String datas;
			loading.dismiss();
			switch (msg.what) {
			case NUM:
				// The NUM message is handed to MobileCheckBiz, and its boolean replaces isSend,
				// which decides whether the phone field stays locked.
				isSend = biz.handlerMethod();
				break;

			case 0:
				datas = baseObj.datas;
				sj = MyJsonBiz.strToBean(datas, ServerJson.class);
				// Only result "0" is reported; any other result of the code request shows nothing.
				if (sj.getResult().equals("0")) {
					DialogBiz.customDialog(RegActivity.this, true,
							"发送验证码失败，请稍后尝试",null, 0);
				}

				break;
			case 94:
				datas = baseObj.datas;
				lre = MyJsonBiz.strToBean(datas, LoginRegEntity.class);
				// isRegister "0" means the number is already registered and "1" logs the user in;
				// any other value does nothing.
				if (lre.getIsRegister().equals("0")) {
					DialogBiz.customDialog(RegActivity.this, true,"该手机号已经注册，请更换手机号码", null, 0);
				} else if (lre.getIsRegister().equals("1")) {
					saveUserName();
				}

				break;

			case 1:
				// Only error code "11", a wrong verification code, gets a dialog; other failures
				// stay silent.
				if (baseObj.getErrcode().equals("11")) {
					DialogBiz.customDialog(RegActivity.this, true, "验证码错误，请重新注册",null, 0);
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		setBaseTitle(R.string.reg);
		setBaseRight(R.string.login);
		initBaseView(true);
		regInput();
		// MobileCheckBiz is given this activity's handler, so its NUM messages reach the switch
		// above.
		biz = new MobileCheckBiz(this, handler, timer, sendCheck, timeNum);

	}

	private void regInput() {
		phoneNumber.addTextChangedListener(this);
		password.addTextChangedListener(this);
		agPwd.addTextChangedListener(this);
	}

	@OnClick(R.id.titleLeft)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 0x14d);
	}

	@OnClick(R.id.titleRight)
	public void toLogin(View btn) {
		IntentUtils.jumpActivity_Result(this, 0x14d);
	}

	// 去验证
	@OnClick(R.id.sendCheck)
	public void sendMobileCheck(View btn) {

		// isSendOkay turns true only after afterTextChanged sees more than ten characters in the
		// phone field; once a code has been sent, another tap skips validation and simply requests
		// a new code.
		if (isSendOkay) {
			if (!isSend) {
				getEidtTextValue(true, false);
				isSend = biz.sendCheckButton(number);
				if (isSend) {
					// The number is locked once a code is requested, so the number submitted later
					// is the one that received the code.
					phoneNumber.setEnabled(false);
					phone_number_del.setVisibility(View.GONE);
					postCheck();
				}
			} else {
				postCheck();
			}
		}
	}

	// 清除用户名
	@OnClick(R.id.phone_number_del)
	public void clearUser(View btn) {
		// Clearing is refused while a code is outstanding, matching the locked phone field.
		if (!isSend) {
			phoneNumber.setText("");
		}
	}

	// 清除用户密码
	@OnClick(R.id.password_del)
	public void clearPWD(View btn) {
		password.setText("");
	}

	// 清除确认密码
	@OnClick(R.id.agpassword_del)
	public void clearAgPWD(View btn) {
		agPwd.setText("");
	}

	// 注册提交
	@OnClick(R.id.reg_submit)
	public void toRegSubmit(View btn) {
		getEidtTextValue(false, false);
		// Phone, code, password and repeated password are all checked by MobileCheckBiz before any
		// request is sent.
		boolean bool = biz.checkSubmit(number, check, pwdEt, agPwdEt);
		if (bool) {
			postSubmit();
		}
	}

	// 验证码给服务器发信息请求
	private void postCheck() {
		RequestParams params = new RequestParams();
		params.put("phone", number);
		loading.show();
		BaseAsyn ba = new BaseAsynImpl(this, params, handler);
		ba.postServer("http://www.service.example/msgApi/sendMsg.do");
	}

	// 提交给服务器注册请求
	private void postSubmit() {
		RequestParams params = new RequestParams();
		params.put("account", number);
		// 加密
		params.put("password", MD5.encode(pwdEt));
		params.put("accountType", "1");
		// openId生成
		params.put("openId",AndroidCheckUtils.toToken(this, number));
		params.put("source", "3");
		params.put("msgCode", check);
		
		params.put("registrationId",PreferencesUtils.getString(this, "RegistrationId"));
		params.put("childBirth",PreferencesUtils.getString(RegActivity.this,"lastDaysStr"));
		params.put("momBirth",PreferencesUtils.getString(RegActivity.this,"momBirthdayDate"));
		
		BaseAsynImpl ba = new BaseAsynImpl(this, params, handler);
		loading.show();
		// Code 94 routes this reply to the registration branch; postCheck passes no code, and its
		// reply is parsed in case 0.
		ba.postServer("http://www.service.example/registerApi/register_6_8.do", 94);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean Sign_phone;
		boolean Sign_pwd;
		boolean Sign_agPwd;
		boolean phoneLong;
		if (phoneNumber.getText().length() > 0) {
			Sign_phone = true;
		} else {
			Sign_phone = false;
		}
		if (password.getText().length() > 0) {
			Sign_pwd = true;
		} else {
			Sign_pwd = false;
		}
		if (agPwd.getText().length() > 0) {
			Sign_agPwd = true;
		} else {
			Sign_agPwd = false;
		}
		// An 11-digit number gives length 11 > 10, so phoneLong is true; setTextParams then
		// decides the sendCheck state and its return becomes isSendOkay.
		if (phoneNumber.getText().length() > 10) {
			phoneLong = true;
		} else {
			phoneLong = false;
		}
		// While a code is outstanding the phone field is locked, so its clear icon and the
		// send-button state are left untouched.
		if (!isSend) {
			ClearImageBiz.clearMethod(Sign_phone, phone_number_del);
			isSendOkay = ClearImageBiz.setTextParams(this, phoneLong, sendCheck);
		}
		ClearImageBiz.clearMethod(Sign_pwd, password_del);
		ClearImageBiz.clearMethod(Sign_agPwd, agpassword_del);

	}

	private void saveUserName() {
		
		// isMobileCheck is only ever set to true here; any other status leaves the stored value
		// unchanged.
		if("1".equals(lre.getPhoneVerifyStatus())){
			PreferencesUtils.putBoolean(RegActivity.this, "isMobileCheck",true);
		}
		
		PreferencesUtils.putString(this, "userName", number);
		// The phone number is stored as both the user name and the nickname.
		PreferencesUtils.putString(this, "nickName", number);
		PreferencesUtils.putBoolean(this, "isLogin", true);
		PreferencesUtils.putBoolean(this, "usercenterPost", true);
		PreferencesUtils.putString(this, "momBirthday", lre.getMomAge());

		// A non-empty childBirth must be an integer string, since Integer.valueOf throws on
		// anything else.
		if (!StringUtils.isEmpty(lre.getChildBirth())) {
			PreferencesUtils.putInt(this, "intDays",Integer.valueOf(lre.getChildBirth()));
		}
		IntentUtils.jumpActivity(this, MainActivity.class, true);

	}

}
