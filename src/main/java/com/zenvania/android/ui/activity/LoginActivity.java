/*
 * Logs a user in, either with phone and password or through WeChat. Tapping the login button runs
 * checkInputValue and then posts the phone number, the device openId and an MD5 hash of the
 * password. The WeChat path runs doWXOauth and then getPlatformInfo, which fills the wx* fields
 * before doWxLogin posts them. On success both paths save the user through app and store openId.
 * They then open DueDateActivity when the pregnancy day count is 0; otherwise they store preDate
 * and either broadcast a relogin and finish (when started with LOGIN_OUT true) or open
 * MainActivity.
 */
package com.zenvania.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.config.Config;
import com.zenvania.android.ui.entity.LoginResult;
import com.zenvania.android.ui.util.L;
import com.zenvania.android.ui.util.MD5;
import com.zenvania.android.ui.util.MobileFormat;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用户登录
 * 
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set in onCreate so other screens can reach this one; because the reference is weak, holders
	 * must check get() for null once the activity is gone.
	 */
	public static WeakReference<BaseActivity> loginActivity;
	
	/**
	 * Boolean extra; when true, a successful login sends the relogin broadcast and finishes
	 * instead of opening MainActivity.
	 */
	public static final String LOGIN_OUT = "login_out";
	/**
	 * String extra read only in onNewIntent; any non-empty value sends the user to MainActivity.
	 */
	public static final String CLEARLOGIN = "clear_login";
	
	private EditText login_phone;
	private EditText login_password;
	private Button login_btn;
	private TextView login_forget;
	private ImageView login_weixin;
	private ImageView phone_del;
	private ImageView password_del;
	
	private boolean isLoginOut;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation; a later intent delivered through onNewIntent does not change it.
		isLoginOut = getIntent().getBooleanExtra(LOGIN_OUT, false);
		setContentView(R.layout.login_activity);
		loginActivity = new WeakReference<BaseActivity>(this);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftVisibility(false);
		headerBar.setTitle("登录");
		headerBar.setRightTextAndListener("注册", new OnClickListener() {
			@Override
			public void onClick(View v) {
				goActivity(RegisterActivity.class);
			}
		});
	}

	@Override
	protected void initView() {
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_password = (EditText) findViewById(R.id.login_password);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_forget = (TextView) findViewById(R.id.login_forget);
		login_weixin = (ImageView) findViewById(R.id.login_weixin);
		phone_del =(ImageView) findViewById(R.id.phone_del);
		password_del = (ImageView) findViewById(R.id.password_del);
		
		addEditTextListener();
		
		login_btn.setOnClickListener(this);
		login_forget.setOnClickListener(this);
		login_weixin.setOnClickListener(this);
		// Each clear button empties its field and hides itself; the text watchers show it again as
		// soon as text is entered.
		phone_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				login_phone.setText("");
				phone_del.setVisibility(View.GONE);
			}
		});
		
		password_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				login_password.setText("");
				password_del.setVisibility(View.GONE);
			}
		});
		
	}

	private void addEditTextListener() {
		login_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher only makes the icon visible; only the clear button's handler hides
				// it.
				if (s.toString().length() > 0) {
					phone_del.setVisibility(View.VISIBLE);
				}
			}
		});

		login_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					password_del
							.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	protected void errorResponse(VolleyError error) {
		Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Filled by the getPlatformInfo callback and read by doWxLogin; a key missing from the
	 * platform data leaves the matching field null or holding an earlier attempt's value.
	 */
	private String wxOpenId;
	private String wxName;
	private String wxUnionid;
	private String wxHeadImgUrl;

	private UMWXHandler wxHandler;
	@Override
	public void onClick(View v) {
		// When validation fails, none of the other branches matches login_btn, so the tap does
		// nothing beyond the toast that checkInputValue shows.
		if (v == login_btn && checkInputValue()) {
			loadingDialog.show();
			HashMap<String, String> postParam = new HashMap<String, String>();
			postParam.put("phone", login_phone.getText().toString().trim());
			postParam.put("openId", app.deviceInfo.getOpenId());
			// The trimmed password is hashed on the device, so the server receives only the MD5
			// digest.
			postParam.put("pwd", MD5.encode(login_password.getText()
					.toString().trim()));
			FastJsonRequest<LoginResult> request = new FastJsonRequest<LoginResult>(
					Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/user/login", LoginResult.class, null,
					postParam,new Response.Listener<LoginResult>() {

						@Override
						public void onResponse(LoginResult loginEntity) {
							loadingDialog.dismiss();
							if (loginEntity.result.isSuccess()) {
								showToast("登录成功");
								app.saveUserInfo(loginEntity);
								app.setSharedPreferences(
										"openId",
										app.deviceInfo
												.getOpenId());
								// A non-zero day count means a due date is already known; 0 sends
								// the user to DueDateActivity, which does not finish this screen.
								if (loginEntity.getPregnancyDays() != 0) {
									app.setSharedPreferences(
											"preDate",
											loginEntity.getChildBornDay());
									if(isLoginOut){
										//登录退出
										Intent intent = new Intent("com.zenvania.android.relogin.yes");
										sendBroadcast(intent);
										finish();
									}else{
										goActivity(MainActivity.class);
										finish();
									}
								}
								else {
									goActivity(DueDateActivity.class);
								}
							}
							else if (loginEntity.result.getErrorcode()
									.toString()
									.equals("BIZERROR_SERVICE_USER_007")) {
								// Code 007 still counts as logged in: user info and openId are
								// saved before the due-date screen opens.
								showToast("请设置预产期");
								app.setSharedPreferences(
										"openId",
										app.deviceInfo
												.getOpenId());
								app.saveUserInfo(loginEntity);
								goActivity(DueDateActivity.class);
							} else if (loginEntity.result.getErrorcode()
									.toString()
									.equals("BIZERROR_SERVICE_USER_004")) {
								showToast("密码错误");
							} else if (loginEntity.result.getErrorcode()
									.toString()
									.equals("BIZERROR_SERVICE_USER_003")) {
								showToast("账号不存在");
							} else {
								showToast(loginEntity.result
										.getErrormsg().toString());
							}
						}
					}, errorListener,
					0);
			request.setTag(TAG);
			app.rq.add(request);
		}
		else if(v == login_forget){
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
			intent.putExtra("type", true);
			startActivity(intent);
		}
		else if(v == login_weixin){
			//微信登录
			wxHandler = new UMWXHandler(this,Config.wxId,Config.wxSecret);
	    	wxHandler.addToSocialSDK();
	    	wxHandler.setRefreshTokenAvailable(false);
	    	// OAuth starts only when the WeChat client is installed; otherwise only a toast is
	    	// shown.
	    	if(wxHandler.isClientInstalled()){
	    		doWXOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, "unionid", "openid", "nickname", "headimgurl");
	    	}
	    	else{
	    		showToast("请先安装微信客户端");
	    	}
		}
	}

	/**
	 * The last four arguments are the key names looked up in the platform data map, not values;
	 * onClick passes "unionid", "openid", "nickname" and "headimgurl".
	 */
	private void doWXOauth(final Context context,final SHARE_MEDIA mode,final String unionid,final String openid,final String name,final String headImgUrl){
		app.uLogin.doOauthVerify(context, mode, new SocializeListeners.UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			showToast("开始授权，请稍等……");
		}
		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			showToast("授权错误");
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			showToast("授权完成");
			//自定义获取用户信息
			app.uLogin.getPlatformInfo(context, mode, new SocializeListeners.UMDataListener() {
				@Override
				public void onStart() {
					showToast("获取平台数据开始...");
				}
				@Override
				public void onComplete(int status, Map<String, Object> info) {
					// Only status 200 with a non-null map goes on to doWxLogin; any other result
					// silently ends the WeChat flow.
					if(status == 200 && info != null){
						Set<String> keys = info.keySet();
						// Each key is compared with all four names; a matching value is kept both
						// in its field and in shared preferences.
						for(String key : keys){
							if(key.equals(openid)){
								wxOpenId = info.get(key).toString();
								app.setSharedPreferences("wxOpenId", wxOpenId);
							}
							 if(key.equals(name)){
								wxName = info.get(key).toString();
								app.setSharedPreferences("wxName", wxName);
							}
							 if(key.equals(unionid)){
								wxUnionid = info.get(key).toString();
								app.setSharedPreferences("wxUnionid", wxUnionid);
							}
							 if(key.equals(headImgUrl)){
								 wxHeadImgUrl = info.get(key).toString();
								app.setSharedPreferences("wxHeadimgurl", wxHeadImgUrl);
							 }
						}
						// Called even if some keys were absent, so the request may carry null
						// values.
						doWxLogin();
					}
				}
			}); 
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			showToast("授权取消");
		}
	 });
	}
	
	

	private void doWxLogin(){
		loadingDialog.show();
		HashMap<String, String> postParam = new HashMap<String, String>();
		// Only openId, wxOpenId and nickname are sent; unionid and head image URL are kept in
		// preferences only.
		postParam.put("openId", app.deviceInfo.getOpenId());
		postParam.put("wxOpenId", wxOpenId);
		postParam.put("nickname", wxName);
		FastJsonRequest<LoginResult> request = new FastJsonRequest<LoginResult>(
				Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/user/wxLogin", LoginResult.class, null,
				postParam, new Response.Listener<LoginResult>() {
					@Override
					public void onResponse(LoginResult loginEntity) {
						loadingDialog.dismiss();
						L.e(loginEntity.getPregnancyDays()+"");
						if (loginEntity.result.isSuccess()) {
							app.setSharedPreferences("openId",
									app.deviceInfo.getOpenId());
							app.saveUserInfo(loginEntity);
							// Same branching as the phone login, written the other way round: 0
							// days opens DueDateActivity, otherwise preDate is saved first.
							if (loginEntity.getPregnancyDays() == 0) {
								goActivity(DueDateActivity.class);
							} else {
								app.setSharedPreferences("preDate",
										loginEntity.getChildBornDay());
								if(isLoginOut){
									//登录退出
									Intent intent = new Intent("com.zenvania.android.relogin.yes");
									sendBroadcast(intent);
									finish();
								}else{
									goActivity(MainActivity.class);
									finish();
								}
							}
						} else if ("BIZERROR_SERVICE_USER_005"
								.equals(loginEntity.result.getErrorcode()
										.toString())) {
							//绑定手机号
							Bundle bundle = new Bundle();
							// Code 005 means the WeChat account is not yet bound; its openId and
							// nickname are handed to BindPhoneActivity to finish binding.
							bundle.putString("wxOpenId", wxOpenId);
							bundle.putString("nickname", wxName);
							goActivity(BindPhoneActivity.class, bundle);
						}
						else if ("BIZERROR_SERVICE_USER_007"
									.equals(loginEntity.result.getErrorcode()
											.toString())) {
							// Unlike the phone path, code 007 here opens DueDateActivity without
							// saving user info; any other error code only closes the dialog.
							showToast("请设置预产期");
							goActivity(DueDateActivity.class);
						}
					}
				}, errorListener, 0);
		request.setTag(TAG);
		app.rq.add(request);
	}
	

	private void saveUserInfo(LoginResult loginEntity) {
		App.user.setUserName(loginEntity.getNickname());
		if(TextUtils.isEmpty(loginEntity.getIcon())){
			App.user.setIcon(loginEntity.getIcon());
		}
		if(TextUtils.isEmpty(loginEntity.getBirthday())){
			App.user.setBirthday(loginEntity.getBirthday());
		}
		App.user.setPhone(loginEntity.getPhone());
		App.user.setPregnancyDate(loginEntity.getChildBornDay());
		app.saveLogin(App.user);
	}

	/**
	 * Checks run in this order: empty phone, empty password, then length. A phone shorter than 12
	 * characters, such as "12345678901", must pass MobileFormat.isLawful before the password is
	 * checked. Phones of 12 characters or more skip the format check, so only the password rule
	 * applies. A password shorter than 6 characters, such as "12345", fails in both branches.
	 */
	public boolean checkInputValue() {
		boolean result = false;
		String phone = login_phone.getText().toString().trim();
		String password = login_password.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
		}else if(phone.length()<12){
			MobileFormat mf = new MobileFormat(phone);
			if(!mf.isLawful()){
				showToast("手机号码格式不正确，请重新输入");
			}
			else if(password.length()<6){
				showToast("密码6位以上");
			}
			else {
				result = true;
			}
		} else if(password.length()<6){
			showToast("密码6位以上");
		}
		else {
			result = true;
		}
		return result;
	}
	
	
	/**
	 * 监听退出登录请求
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		L.e("onnewintent", "onnewintent");
		// An intent without extras, or whose CLEARLOGIN value is empty, is only logged; a
		// non-empty value opens MainActivity and finishes this screen.
		if(intent.getExtras() != null){
			String clearLogin = intent.getExtras().getString(CLEARLOGIN);
			if(!TextUtils.isEmpty(clearLogin)){
				L.e("clearLogin", "clearLogin");
				goActivity(MainActivity.class);
				finish();
			}
		}
	}
	
}
