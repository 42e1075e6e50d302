/*
 * Signs a user in either with account and password or through WeChat authorization, and records
 * the outcome in preferences. Button handlers build RequestParams and post them through
 * BaseAsynImpl, and the replies come back to the single Handler field, where msg.what picks the
 * branch: 0 and 55 carry login results, 94 carries the WeChat and QQ app keys, and 13 reports that
 * WeChat authorization has filled the we field. WeChat login needs those keys first, so onCreate
 * fetches them until they are cached and otherwise builds the UMWXHandler from the cached values.
 */
package com.zenvania.android.acts.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.mobile.ForgetPasswordActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.ClearImageBiz;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.MobileCheckBiz;
import com.zenvania.android.biz.WXOauthBiz;
import com.zenvania.android.entity.AppID_Secret;
import com.zenvania.android.entity.LoginRegEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.entity.WXEntity;
import com.zenvania.android.utils.CheckStringUtils;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MD5;
import com.objsp.framework.utils.MyLog;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@ContentView(R.layout.juai_login)
public class LoginActivity extends BaseActivity implements TextWatcher {

	/**
	 * Holds the typed account name, or the WeChat nickname once message 13 arrives; both login
	 * paths send it and saveUserName stores it.
	 */
	private String uName;
	private String uPwd;
	@InjectView(R.id.log_username)
	private EditText username;

	@InjectView(R.id.log_password)
	private EditText password;

	@InjectView(R.id.wxlogin)
	private LinearLayout wxLogin;

	@InjectView(R.id.username_del)
	private ImageView username_del;

	@InjectView(R.id.password_del)
	private ImageView password_del;

	@InjectView(R.id.login_forget)
	private TextView forgetPWD;

	private MobileCheckBiz biz;
	/**
	 * Parsed reply of the last login request; saveUserName reads the nickname, mom age and phone
	 * verification status from it.
	 */
	private LoginRegEntity lre;

	private String wxUnionid;

	/**
	 * Assigned by doWXOauth and read when message 13 arrives, so authorization has to run before
	 * that message is handled.
	 */
	private WXEntity we;

	private AppID_Secret as;

	/**
	 * Stays null until the WeChat app id and secret are known, either from the cache in onCreate
	 * or from saveDatas; wxLogin checks it.
	 */
	private UMWXHandler wxHandler;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply hides the loading dialog first, including message 13, after which
			// wxLoginPost shows it again for the second request.
			loading.dismiss();
			ServerJson baseObj;
			String datas;
			switch (msg.what) {

			case 0:
				baseObj = (ServerJson) msg.obj;
				datas = baseObj.datas;
				lre = MyJsonBiz.strToBean(datas, LoginRegEntity.class);
				// Password login reports its outcome in isLogin, while WeChat login in case 55
				// uses result; both go through equalsMethod with the same codes.
				equalsMethod(lre.getIsLogin());
				break;

			case 2:
				MyLog.e("失败");
				break;

			case 1:
				MyLog.e("异常");
				break;
            case 55:
                baseObj = (ServerJson) msg.obj;
                datas = baseObj.datas;
                lre = MyJsonBiz.strToBean(datas, LoginRegEntity.class);
                equalsMethod(lre.getResult());
                break;
			// 微信授权返回的用户信息
			case 13:
				// The nickname replaces uName here, so a later saveUserName stores the WeChat
				// nickname as the user name.
				uName = we.getWxName();
				wxUnionid = we.getWxUnionid();
				// The union id is written to preferences before the server call, so it is kept
				// even if the WeChat login then fails.
				PreferencesUtils.putString(LoginActivity.this, "wxUnionId", wxUnionid);
				wxLoginPost();
				break;
			// 获取第三方登录的信息（QQ,微信）
            case 94:
				baseObj = (ServerJson) msg.obj;
				datas = baseObj.datas;
				as = MyJsonBiz.strToBean(datas, AppID_Secret.class);
				saveDatas();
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

		super.setTitle(R.string.login);
		super.setRight(getResources().getString(R.string.reg));

		username.addTextChangedListener(this);
		password.addTextChangedListener(this);

		biz = new MobileCheckBiz(this);

		// isGetQQWX is set only in saveDatas, so the config request runs on each start until one
		// reply has been parsed.
		if (!PreferencesUtils.getBoolean(LoginActivity.this, "isGetQQWX",false)) {
			getQQ_WX();
		} else {
			wxHandler = new UMWXHandler(this,PreferencesUtils.getString(LoginActivity.this, "wxAppId"),
							PreferencesUtils.getString(LoginActivity.this,"wxSecret"));
			wxHandler.addToSocialSDK();

		}
		
	}

	public void getEditTextValue() {
		uName = username.getText().toString().trim();
		uPwd = password.getText().toString().trim();
	}

	@OnClick(R.id.titleLeft)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 0x0bd);
	}

	@OnClick(R.id.titleRight)
	public void toReg(View btn) {
		IntentUtils.jumpActivity_ForResult(this, RegActivity.class, 0x0de, false);
	}

	@OnClick(R.id.login_forget)
	public void forgetPWD(View btn) {
		forgetPWD.setTextColor(getResources().getColor(R.color.login_title));
		IntentUtils.jumpActivity_ForResult(this,ForgetPasswordActivity.class,0x0df,false);
	}

	// 登录提交
	@OnClick(R.id.submit)
	public void login(View btn) {

		getEditTextValue();
		// Nothing is sent unless MobileCheckBiz accepts the trimmed name and password.
		boolean bool = biz.checkLoginSubmit(uName, uPwd);
		if (bool) {
			RequestParams params = new RequestParams();
			params.put("account", uName);
			// 加密
			params.put("password", MD5.encode(uPwd));
			// openId生成
			params.put("openId",AndroidCheckUtils.toToken(this, uName));
			// The same source value "3" is sent with the password login, the WeChat login and the
			// registration request.
			params.put("source", "3");
			params.put("registrationId",PreferencesUtils.getString(this, "RegistrationId"));
			params.put("childBirth",PreferencesUtils.getString(LoginActivity.this,"lastDaysStr"));
			params.put("momBirth",PreferencesUtils.getString(LoginActivity.this,"momBirthdayDate"));

			// The config and WeChat requests pass 94 and 55 so the handler can tell them apart;
			// this call passes no code, and case 0 is the branch that parses a password-login
			// reply.
			BaseAsyn ba = new BaseAsynImpl(this, params, handler);
			loading.show();
			ba.postServer("http://www.service.example/loginApi/login.do");
		 }

	}

	// 第三方登录信息获取
	private void getQQ_WX() {
		RequestParams params = new RequestParams();
		// No parameters are needed; the reply arrives as message 94 and goes to saveDatas.
		BaseAsyn ba = new BaseAsynImpl(this, params, handler);
		ba.postServer("http://www.service.example/configApi/config.do",
				94);
	}

	// 保存QQ、WX
	private void saveDatas() {
		// Setting isGetQQWX makes later onCreate calls rebuild the WeChat handler from these
		// cached keys instead of asking the server again.
		PreferencesUtils.putBoolean(LoginActivity.this, "isGetQQWX", true);
		PreferencesUtils.putString(LoginActivity.this, "wxAppId", as.getWxId());
		PreferencesUtils.putString(LoginActivity.this, "wxSecret",as.getWxSecret());

		PreferencesUtils.putString(LoginActivity.this, "qqAppId", as.getQqId());
		PreferencesUtils.putString(LoginActivity.this, "qqSecret",as.getQqSecret());

		// Registering the handler here lets a WeChat tap right after the first config reply work
		// without restarting the activity.
		wxHandler = new UMWXHandler(this, as.getWxId(), as.getWxSecret());
		wxHandler.addToSocialSDK();
	}

	// 微信登陆提交
	private void wxLoginPost() {

		RequestParams params = new RequestParams();
		// utf-8 is a charset every Java platform must support, so the catch is not expected to
		// run; if it did, the request would still be posted with whatever parameters were put
		// before the failure.
		try {
			// openId
			params.put("openId",AndroidCheckUtils.toToken(this, uName));
			params.put("wxOpenId", wxUnionid);
			params.put("name", URLEncoder.encode(uName, "utf-8"));
			params.put("source", "3");
			params.put("registrationId",PreferencesUtils.getString(this, "RegistrationId"));
			params.put("childBirth",PreferencesUtils.getString(LoginActivity.this,"lastDaysStr"));
			params.put("momBirth",PreferencesUtils.getString(LoginActivity.this,"momBirthdayDate"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BaseAsynImpl ba = new BaseAsynImpl(this, params, handler);
		loading.show();
		ba.postServer("http://www.service.example/loginApi/weiXinLoginNew.do",55);
	}

	// 微信登录事件
	@OnClick(R.id.wxlogin)
	public void wxLogin(View btn) {
		// Without cached keys the tap only starts the config request; the user has to tap again
		// after message 94 has built the handler.
		if (wxHandler == null) {
			getQQ_WX();
			return;
		}
		wxLogin.setBackgroundResource(R.drawable.wxlogin_bg_press);
		wxHandler.setRefreshTokenAvailable(false);
		doWXOauth();
	}

	// 清空用户名
	@OnClick(R.id.username_del)
	public void clearUser(View btn) {
		username.setText("");
	}

	// 清空密码
	@OnClick(R.id.password_del)
	public void clearPWD(View btn) {
		password.setText("");
	}

	// 微信授权
	private void doWXOauth() {
		// WXOauthBiz is given this activity's handler, and the entity it returns is what case 13
		// reads.
		we = WXOauthBiz.doWXOauth(uLogin, this, SHARE_MEDIA.WEIXIN, "unionid",
				"openid", "nickname", handler);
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
		boolean Sign1;
		boolean Sign2;
		// Each clear icon follows only its own field; for example, typing a name while the
		// password is empty passes true for username_del and false for password_del.
		if (username.getText().length() > 0) {
			Sign1 = true;
		} else {
			Sign1 = false;
		}
		if (password.getText().length() > 0) {
			Sign2 = true;
		} else {
			Sign2 = false;
		}
		ClearImageBiz.clearMethod(Sign1, username_del);
		ClearImageBiz.clearMethod(Sign2, password_del);

	}

	private void equalsMethod(String result) {
		// Code "0" opens the wrong-password dialog, "2" the unknown-user dialog and "1" saves the
		// session; any other value leaves the screen as it is.
		if (result.equals("0")) {
			DialogBiz.customDialog(LoginActivity.this, true,
					"您输入的密码好像不对哦", null, 0);
		} else if (result.equals("2")) { // 用户名不存在
			DialogBiz.customDialog(LoginActivity.this, true,
					"您输入的用户名不存在哦", null, 0);
		} else if (result.equals("1")) {
			saveUserName();
		}
	}

	private void saveUserName() {
		// The name is also saved as emailName only when it passes the email check, so a non-email
		// account leaves that key untouched.
		if (CheckStringUtils.checkEmail(uName)) {
			PreferencesUtils.putString(this, "emailName", uName);
		}
		PreferencesUtils.putString(this, "nickName", lre.getNickname());
		PreferencesUtils.putString(this, "userName", uName);
		PreferencesUtils.putBoolean(this, "isLogin", true);
		PreferencesUtils.putBoolean(this, "usercenterPost", true);
		PreferencesUtils.putString(this, "momBirthday", lre.getMomAge());

		// An empty verification status leaves isMobileCheck as it was; "0" clears it and any other
		// value sets it.
		if(!StringUtils.isEmpty(lre.getPhoneVerifyStatus())){
			if(lre.getPhoneVerifyStatus().equals("0")){
				PreferencesUtils.putBoolean(LoginActivity.this, "isMobileCheck",false);
			}else{
				PreferencesUtils.putBoolean(LoginActivity.this, "isMobileCheck", true);
			}
		}
		StringUtils.isEmpty(lre.getChildBirth());
		// Leaves with the same result code as the back button, after all preferences are written.
		IntentUtils.jumpActivity_Result(this, 0x0bd);

	}

}
