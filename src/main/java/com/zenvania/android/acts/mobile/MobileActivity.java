/*
 * Drives a phone-verification screen. The user enters a phone number, asks for a code, then
 * submits the code with identifiers taken from the login name and from preferences. Only the phone
 * input is watched; while no code is pending it sets the clear icon and whether sending is
 * allowed. Sending needs a logged-in user, and the MobileCheckBiz countdown must start before the
 * code request is posted. The verification reply comes back on the handler under code 45. jump()
 * then shows a dialog, or for any other result stores the verified state in preferences and
 * leaves.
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
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;

/**
 * <p>
 * Title: MobileActivity
 * </p>
 * <p>
 * Description:手机验证界面
 * </p>
 */
@ContentView (R.layout.juai_mobile_check)
public class MobileActivity extends BaseMobileActivity implements TextWatcher {

	// 业务层面

	private MobileCheckBiz biz;

	// 消息处理
	private Handler handler = new Handler () {
		// Dismisses the loading dialog first for every message, countdown ticks included.
		@Override
		public void handleMessage(Message msg) {
			loading.dismiss();
			ServerJson sj;
			switch (msg.what) {
			case 0:
				ServerJson baseObj = (ServerJson) msg.obj;
				String datas = baseObj.datas;
				// datas is parsed into a second ServerJson. A dialog appears only when the result
				// is "0".
				sj = MyJsonBiz.strToBean(datas, ServerJson.class);
				if (sj.getResult().equals("0")){
					DialogBiz.customDialog(MobileActivity.this, true,
								"\u53d1\u9001\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5",
								null, 0);
				}
				break;
			case 45:
				// postSubmit posts with code 45, so its reply lands here. The parsed datas object
				// is handed to jump.
				baseObj = (ServerJson) msg.obj;
				datas = baseObj.datas;

				sj = MyJsonBiz.strToBean(datas, ServerJson.class);
				jump(sj);
				break;
			case NUM:
				// The countdown's return value replaces isSend, which gates sending and the phone
				// field logic.
				isSend = biz.handlerMethod();
				break;
			default:
				break;
			}
		}
	};

	// ------------------------重载方法引用-----------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保证全面IOC注入
		IOCView.injectView(this);
		// Runs after injection and before the listener and MobileCheckBiz are set up, because both
		// use inherited view fields.
		setBaseTitle(R.string.mobile_title);
		initBaseView(false);
		// Only the phone field is watched; the code field is read only when submitting.
		phoneNumber.addTextChangedListener(this);
		// 业务层面初始化
		biz = new MobileCheckBiz(this, handler, timer, sendCheck, timeNum);
	}

	// ------------------------初始化方法(业务配合)...........................
	/**
	 * 返回上一页
	 */
	@OnClick (R.id.title_back)
	public void titleBack(View btn) {
		// Uses 180, the same code jump passes after a successful check.
		IntentUtils.jumpActivity_Result(this, 180);
	}
	/**
	 * 发送验证码
	 */
	@OnClick (R.id.send_mobile_check)
	public void sendMobileCheck(View btn) {
		if (isSendOkay) {
			// 发送验证码成功,开始计时

			if (!isSend) {
				// When not logged in, postCheck is called only for its login dialog: no countdown
				// starts and nothing is posted.
				if (!isLogin()) {
					postCheck();
					return;
				}
				getEidtTextValue(true, false);
				isSend = biz.sendCheckButton(number);

				if (isSend) {
					// The number is locked only after the countdown starts, so the number that was
					// sent stays fixed.
					phoneNumber.setEnabled(false);
					phone_number_del.setVisibility(View.GONE);
					// 当计时开始，向服务器发送验证码请求
					postCheck();
				}
			} else {
				// A tap while a code is pending shows a dialog instead of sending again.
				DialogBiz.customDialog(MobileActivity.this, true,
						"\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019", null, 0);
			}
		}
	}

	/**
	 * 清除输入的手机号
	 */
	@OnClick (R.id.phone_number_del)
	public void clearUser(View btn) {
		if (!isSend)
			phoneNumber.setText("");
	}

	/**
	 * 提交
	 */
	@OnClick (R.id.submit)
	public void toSubmit(View btn) {
		// The flags (false, true) differ from ForgetPasswordActivity's submit. checkSubmit takes
		// just the number and the code here.
		getEidtTextValue(false, true);
		boolean valid = biz.checkSubmit(number, check);
		if (valid)
			postSubmit();
	}

	// ------------------------网络请求(与业务配合)...........................
	/**
	 * 发送验证码的网络请求
	 */
	private void postCheck() {
		// Checked again because sendMobileCheck's not-logged-in path deliberately ends up here.
		if(!isLogin()){
			DialogBiz.customDialog(this, true, "\u60a8\u8fd8\u672a\u767b\u9646\u54e6\uff0c\u8bf7\u5148\u767b\u5f55",
					null, 0);
		}else{
			RequestParams params = new RequestParams();
			params.put("phone", number);
			loading.show();
			BaseAsynImpl baseAsynImpl = new BaseAsynImpl(
					MobileActivity.this, params, handler);
			baseAsynImpl.postServer("https://www.api.example/msgApi/sendMsg.do");
		}
	}

	/**
	 * 提交验证码的网络请求
	 */
	private void postSubmit() {
		RequestParams params = new RequestParams();

		// openId is built by AndroidCheckUtils.toToken from the current user name. wxOpenId and
		// email are read from preferences under wxUnionId and emailName.
		params.put("openId", AndroidCheckUtils.toToken(this,this.getUserName()));
		params.put("phone", number);
		params.put("msgCode", check);
		params.put("wxOpenId", PreferencesUtils.getString(MobileActivity.this, "wxUnionId"));
		params.put("email", PreferencesUtils.getString(MobileActivity.this, "emailName"));
		loading.show();
		BaseAsynImpl baseAsynImpl = new BaseAsynImpl(MobileActivity.this, params, handler);
		// The 45 here is the msg.what the handler matches to route this reply to jump.
		baseAsynImpl.postServer("https://www.api.example/msgApi/checkMsg.do", 45);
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
		// More than 10 characters enables sending; for example 11 gives true and 10 gives false.
		boolean phoneLong = phoneNumber.getText().length() > 10 ? true : false;

		// 发送验证码部分
		if (!isSend) {
			// While a code is pending the clear icon and send button keep their state.
			ClearImageBiz.clearMethod(signPhone, phone_number_del);
			isSendOkay = ClearImageBiz.setTextParams(this, phoneLong, sendCheck);
		}
	}
	
	private void jump(ServerJson sj) {
		// Results "0", "2" and "3" each show their own dialog. Any other value, including "1" or
		// an empty string, is taken as success.
		if (sj.getResult().equals("0")){
			DialogBiz.customDialog(MobileActivity.this, true, "\u60a8\u7684\u9a8c\u8bc1\u7801\u6709\u8bef\u54e6",
					null, 0);
		}
		else if (sj.getResult().equals("2")){
			DialogBiz.customDialog(MobileActivity.this, true, "\u9a8c\u8bc1\u7801\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001",
					null, 0);
		}
		else if (sj.getResult().equals("3")){
			DialogBiz.customDialog(MobileActivity.this, true, "\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5",
					null, 0);
		}
		else {
			// On success, isMobileCheck and usercenterPost are stored as true and the checked
			// number as userPhoneNumber. The screen then leaves with 180.
			PreferencesUtils.putBoolean(this, "isMobileCheck", true);
			PreferencesUtils.putBoolean(this, "usercenterPost", true);
			PreferencesUtils.putString(this, "userPhoneNumber",number);
			
			IntentUtils.jumpActivity_Result(this, 180);
		}
	}
}
