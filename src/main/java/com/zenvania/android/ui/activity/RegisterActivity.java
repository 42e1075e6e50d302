/*
 * Registration screen where the user enters a phone number, a password twice and an SMS code.
 * Tapping get_code checks the phone number, then posts it to the message endpoint along with a
 * random code and an MD5 token. Tapping regist_btn runs checkInputValue, then posts the phone,
 * code, device openId and the MD5 of the password to the register endpoint. On success it saves
 * the user, updates shared preferences and opens DueDateActivity. Each text field has a delete
 * icon that appears once text is typed and clears the field when tapped.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.entity.LoginResult;
import com.zenvania.android.ui.util.MD5;
import com.zenvania.android.ui.util.MobileFormat;
import com.zenvania.android.ui.view.GetValidateCodeButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 注册页面
 * 
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private GetValidateCodeButton get_code;
	private EditText regist_phone, regist_password,regist_code,regist_password_two;
	private Button regist_btn;
	private ImageView phone_del, password_del,repassword_del;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerBar.setTitle("注册");
	}

	@Override
	protected void initView() {
		regist_phone = (EditText) findViewById(R.id.regist_phone);
		regist_password = (EditText) findViewById(R.id.regist_password);
		regist_password_two = (EditText) findViewById(R.id.regist_password_two);
		regist_code = (EditText) findViewById(R.id.regist_code);
		get_code = (GetValidateCodeButton) findViewById(R.id.get_code);
		regist_btn = (Button) findViewById(R.id.regist_btn);
		phone_del = (ImageView) findViewById(R.id.phone_del);
		password_del = (ImageView) findViewById(R.id.password_del);
		repassword_del=(ImageView)findViewById(R.id.repassword_del);

		// The text watchers must be attached here, after the fields and delete icons have been
		// looked up.
		addEditTextListener();
		get_code.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
		phone_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regist_phone.setText("");
				// setText("") fires afterTextChanged with empty text. That does not re-show the
				// icon, because the watcher only shows it when the length is greater than 0, so
				// hiding it here is final until the user types again.
				phone_del.setVisibility(View.GONE);
			}
		});
		password_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regist_password.setText("");
				password_del.setVisibility(View.GONE);
			}
		});
		
		
		repassword_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regist_password_two.setText("");
				repassword_del.setVisibility(View.GONE);
			}
		});
		
	}

	private void addEditTextListener() {
		regist_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher only ever shows the icon. If the user deletes the text with the
				// keyboard, the icon stays visible until it is tapped.
				if (s.toString().length() > 0) {
					phone_del.setVisibility(View.VISIBLE);
				}
			}
		});

		regist_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					password_del.setVisibility(View.VISIBLE);
				}
			}
		});
		
		regist_password_two.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					repassword_del.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {
	}

	@Override
	public void onClick(View v) {
		if (v == get_code) {
			// Input is trimmed, so a field holding only spaces counts as empty.
			String phone=regist_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号为空");
			}else if(checkPhone(phone)){
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				postParam.put("phone", regist_phone.getText().toString().trim());
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Random random=new Random();
				// A random value from 0 to 999 as a plain decimal string with no padding; for
				// example, 7 becomes "7".
				String code=random.nextInt(1000)+"";
				StringBuilder sb = new StringBuilder();
				// The token hashes a fixed prefix, the device's current date as yyyy-MM-dd, a
				// fixed middle part and the code, in that order. The same code therefore gives a
				// different token on another day.
				sb.append("#(#&")
						.append(simpleDateFormat.format(new Date()))
						.append(")*#&").append(code);
				postParam.put("token", MD5.encode(sb.toString()));
				postParam.put("code", code);	
				postParam.put("type", "001");
				FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(Request.Method.POST,
						"http://203.0.113.10:8083/JuaiService2/service/rest/user/msg",
						BaseResultResponse.class,
						null,
						postParam, 
						new Response.Listener<BaseResultResponse>() {
						@Override
						public void onResponse(BaseResultResponse loginRegEntity) {
							loadingDialog.dismiss();
							// setDisable runs on every parsed response, before the result is
							// checked, whether the send succeeded or failed.
							get_code.setDisable();
							if (loginRegEntity.result.isSuccess()) {
								showToast("验证码发送成功");
							} else if("BIZERROR_SERVICE_MSG_001".equals(loginRegEntity.result.getErrorcode().toString())){
								showToast("系统错误");
							}else {
								showToast(loginRegEntity.result.getErrormsg().toString());
							} 
						}  
					},errorListener, 0L);
				request.setTag(TAG);
				app.rq.add(request);
			}
		} else if (v == regist_btn) {
			// checkInputValue has already shown a toast for the first rule that failed, so a false
			// result simply ends the click.
			if (checkInputValue()) {
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				postParam.put("phone", regist_phone.getText().toString().trim());
				postParam.put("code", regist_code.getText().toString().trim());
				postParam.put("openId", app.deviceInfo.getOpenId());
				// The trimmed password is MD5-hashed before sending. Leading and trailing spaces
				// are dropped, so "abc123 " and "abc123" register the same password.
				postParam.put("pwd",
						MD5.encode(regist_password.getText().toString().trim()));
				FastJsonRequest<LoginResult> request = new FastJsonRequest<LoginResult>(Request.Method.POST,
						"http://203.0.113.10:8083/JuaiService2/service/rest/user/register",
						LoginResult.class,
						null,
						postParam, new Response.Listener<LoginResult>() {

							@Override
							public void onResponse(LoginResult loginResult) {
								loadingDialog.dismiss();
								if (loginResult.result.isSuccess()) {
									showToast("注册成功");
									// On success the steps run in order: store the login result,
									// record the device openId, reset "preDate" to an empty
									// string, then open DueDateActivity.
									app.saveUserInfo(loginResult);
									app.setSharedPreferences("openId",app.deviceInfo.getOpenId());
									app.setSharedPreferences("preDate","");
									goActivity(DueDateActivity.class);
								} else if("BIZERROR_SERVICE_USER_001".equals(loginResult.result.getErrorcode().toString())){
									showToast("该账号已存在");
								}else{
									showToast(loginResult.result.getErrormsg().toString());
								}
							}
						}, errorListener, 0L);
				request.setTag(TAG);
				app.rq.add(request);
			}
		}
	}
	
	/**
	 * Checks the rules in a fixed order and shows a toast only for the first one that fails.
	 * First, each field must be non-empty, in the order phone, password, repeat, code. Then the
	 * phone format must be valid. Then both passwords need at least 6 characters and must match,
	 * and the code needs at least 6 characters. For example, a 5-character password fails at the
	 * length check even if the phone number is valid. Returns true only when every rule passes.
	 */
	public boolean checkInputValue() { 
		String phone=regist_phone.getText().toString().trim();
		String password=regist_password.getText().toString().trim();
		String password_two=regist_password_two.getText().toString().trim();
		String code=regist_code.getText().toString().trim();
		boolean flages=false;
		if(TextUtils.isEmpty(phone)){
			showToast("请输入手机号");
		}else if(TextUtils.isEmpty(password)){
			showToast("请输入密码");
		}else if(TextUtils.isEmpty(password_two)){
			showToast("再次输入密码为空");
		}else if(TextUtils.isEmpty(code)){
			showToast("请输入验证码");
		}else if(checkPhone(phone)){
			if(password.length()<6){
				showToast("请设6位以上密码");
			}else if(password_two.length()<6){
				showToast("请设6位以上密码");
			}else if(!password.equals(password_two)){
				showToast("两次输入的密码不一致");
			}else if(code.length()<6){
				showToast("请输6位验证码");
			}else{
				flages=true;
			}
		}
		return flages;
	}
	
	/**
	 * Delegates to MobileFormat. If isLawful() is false, it shows a format toast and returns
	 * false, so callers need no message of their own.
	 */
	public boolean checkPhone(String phone){
		MobileFormat mf = new MobileFormat(phone);
		if (!mf.isLawful()) {
			showToast("手机号码格式不正确，请重新输入");
			return false;
		}
		return true;
	}

}
