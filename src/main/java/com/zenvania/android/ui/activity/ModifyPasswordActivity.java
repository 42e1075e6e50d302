/*
 * One screen serves two flows, changing the logged-in user's password and resetting a forgotten
 * one, chosen by the boolean MODIFYTYPE extra. The mode decides whether the phone number is typed
 * into modify_phone or read from App.user. The code button validates the phone and posts it with a
 * random code and an MD5 token. The submit button runs checkInputValue, then posts the phone, the
 * code and the MD5 of the new password to the reset or modify endpoint. Each response dismisses
 * loadingDialog and reports the outcome in a toast.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.util.MD5;
import com.zenvania.android.ui.util.MobileFormat;
import com.zenvania.android.ui.view.GetValidateCodeButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText modify_phone, modify_password, modify_password_two, modify_code;
	private GetValidateCodeButton get_code;
	private Button modify_btn;
	private TextView show_phone;
	private RelativeLayout ps_layout, ip_layout;
	private ImageView phone_del, password_del, repassword_del;
	private boolean isForgetPassword;
	public static final String MODIFYTYPE = "type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra(MODIFYTYPE, false)) {
			headerBar.setTitle("忘记密码");
			isForgetPassword = true;
		}
		setContentView(R.layout.modify_password_activity);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headerBar.setTitle("修改密码");
	}

	@Override
	protected void initView() {
		modify_phone = (EditText) findViewById(R.id.modify_phone);
		modify_password = (EditText) findViewById(R.id.modify_password);
		modify_password_two = (EditText) findViewById(R.id.modify_password_two);
		modify_code = (EditText) findViewById(R.id.modify_code);
		get_code = (GetValidateCodeButton) findViewById(R.id.get_code);
		modify_btn = (Button) findViewById(R.id.modify_btn);
		show_phone = (TextView)findViewById(R.id.show_phone);

		ps_layout = (RelativeLayout) findViewById(R.id.ps_layout);
		ip_layout = (RelativeLayout) findViewById(R.id.ip_layout);

		phone_del = (ImageView) findViewById(R.id.phone_del);
		password_del = (ImageView) findViewById(R.id.password_del);
		repassword_del = (ImageView) findViewById(R.id.repassword_del);
		// forgotten password: the phone number is typed in; otherwise the logged-in user's number is shown
		if(isForgetPassword){
			
			ps_layout.setVisibility(View.GONE);
			ip_layout.setVisibility(View.VISIBLE);
		}else{
			ps_layout.setVisibility(View.VISIBLE);
			ip_layout.setVisibility(View.GONE);
			show_phone.setText(App.user.getPhone());
		}
		// Each field's delete icon appears once the field has text, and tapping it clears the
		// field and hides the icon again.
		addEditTextListener();
		get_code.setOnClickListener(this);
		modify_btn.setOnClickListener(this);
		phone_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				modify_phone.setText("");
				phone_del.setVisibility(View.GONE);
			}
		});
		password_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				modify_password.setText("");
				password_del.setVisibility(View.GONE);
			}
		});
		repassword_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				modify_password_two.setText("");
				repassword_del.setVisibility(View.GONE);
			}
		});
	}

	private void addEditTextListener() {
		modify_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The icon is hidden only by its own click; erasing the text by hand leaves it
				// visible.
				if (s.toString().length() > 0) {
					phone_del.setVisibility(View.VISIBLE);
				}
			}
		});
		modify_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					password_del.setVisibility(View.VISIBLE);
				}
			}
		});
		modify_password_two.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
		// Both buttons share this phone value, so it is read once before branching on which view
		// was clicked.
		String phone;
		if(isForgetPassword){
			phone = modify_phone.getText().toString().trim();
		}else{
			phone = App.user.getPhone();
		}
		if (v == get_code) {
			if (TextUtils.isEmpty(phone)){
				showToast("手机号为空");
			}
			else if (checkPhone(phone)) {
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				postParam.put("phone", phone);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Random random = new Random();
				// nextInt(1000) yields 0 to 999 with no padding, so 42 is sent as "42", not "042".
				String code = random.nextInt(1000) + "";
				// token is the MD5 of the salted current date and the random code
				StringBuilder sb = new StringBuilder();
				sb.append("<TOKEN_SALT_PREFIX>");
				sb.append(simpleDateFormat.format(new Date()));
				sb.append("<TOKEN_SALT_SUFFIX>");
				sb.append(code);
				// The hashed string joins the salt pieces, the device's local date as yyyy-MM-dd
				// and the code, so the token changes with both the day and the code.
				postParam.put("token", MD5.encode(sb.toString()));
				postParam.put("code", code);
				
					// This request always sends the fixed type "002", whichever mode the screen is
					// in.
					postParam.put("type", "002");

				FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(
						Request.Method.POST, "http://203.0.113.10:8083/AppService/service/rest/user/msg",
						BaseResultResponse.class, null, postParam,
						new Response.Listener<BaseResultResponse>() {
							@Override
							public void onResponse(BaseResultResponse registerResultResponse) {
								loadingDialog.dismiss();
								if (registerResultResponse.result.isSuccess()) {
									// The code button is disabled only after the server reports
									// success; on failure it stays usable so the user can retry.
									get_code.setDisable();
									showToast("验证码发送成功");
								} else {
									// One known error code is mapped to a generic system-error
									// toast, and every other failure shows the server's own
									// message.
									if ("BIZERROR_SERVICE_MSG_001"
											.equals(registerResultResponse.result.getErrorcode().toString()))
										showToast("系统错误");
									else
										showToast(registerResultResponse.result.getErrormsg().toString());
								}
							}
						}, errorListener, 0L);
				// Tagging with TAG groups this request with the activity's other queued requests
				// under one tag.
				request.setTag(TAG);
				app.rq.add(request);
			}
		} else if (v == modify_btn) {
			if (checkInputValue()) {
				loadingDialog.show();
				HashMap<String, String> postParam = new HashMap<String, String>();
				postParam.put("phone", phone);
				postParam.put("code", modify_code.getText().toString().trim());
				// The password is hashed with MD5 before sending, while the verification code is
				// sent as typed.
				postParam.put("pwd", MD5.encode(modify_password.getText().toString().trim()));
				String url;
				if(isForgetPassword){
					url = "http://203.0.113.10:8083/AppService/service/rest/user/resetPwd";
				}else{
					url = "http://203.0.113.10:8083/AppService/service/rest/user/modifyPwd";
					// openId is added only on the modify path, not in a forgotten-password reset.
					postParam.put("openId", app.deviceInfo.getOpenId());
				}
				FastJsonRequest<BaseResultResponse> request = new FastJsonRequest<BaseResultResponse>(
						Request.Method.POST, url, BaseResultResponse.class, null, postParam,
						new Response.Listener<BaseResultResponse>() {
							@Override
							public void onResponse(BaseResultResponse registerResultResponse) {
								loadingDialog.dismiss();
								if (registerResultResponse.result.isSuccess()) {
									showToast("修改成功");
									// The screen closes only on success; on failure the fields
									// stay filled for correction.
									finish();
								} else {
									if ("BIZERROR_SERVICE_USER_003"
											.equals(registerResultResponse.result.getErrorcode().toString()))
										showToast("手机账号不存在");
									else
										showToast(registerResultResponse.result.getErrormsg().toString());
								}
							}
						}, errorListener, 0L);
				request.setTag(TAG);
				app.rq.add(request);
			}
		}
	}

	/**
	 * Checks run in a fixed order, show a toast for the first failure and return false. The phone
	 * is checked only in forgotten-password mode. For example, "abc123" with a confirmation of
	 * "abc124" passes the emptiness and length checks but fails the equality check.
	 */
	public boolean checkInputValue() {
		String phone = modify_phone.getText().toString().trim();
		String password = modify_password.getText().toString().trim();
		String password_two = modify_password_two.getText().toString().trim();
		String code = modify_code.getText().toString().trim();

		if (isForgetPassword && TextUtils.isEmpty(phone))
			showToast("请输入手机号");
		else if (TextUtils.isEmpty(password))
			showToast("请输入密码");
		else if (TextUtils.isEmpty(password_two))
			showToast("再次输入密码为空");
		else if (TextUtils.isEmpty(code))
			showToast("请输入验证码");
		else if (!isForgetPassword || checkPhone(phone)) {
			// Lengths are measured after trimming, so a padded five-character password is
			// rejected.
			if (password.length() < 6)
				showToast("请设6位以上密码");
			else if (password_two.length() < 6)
				showToast("请设6位以上密码");
			else if (!password.equals(password_two))
				showToast("两次输入的密码不一致");
			else if (code.length() < 6)
				showToast("请输6位验证码");
			else
				return true;
		}
		return false;
	}

	/**
	 * Numbers of 12 or more characters are rejected outright; shorter ones, such as an 11-digit
	 * mobile number, are passed to MobileFormat.isLawful. Either failure shows the same format
	 * toast.
	 */
	public boolean checkPhone(String phone) {
		if (phone.length() < 12) {
			MobileFormat mf = new MobileFormat(phone);
			if (!mf.isLawful()) {
				showToast("手机号码格式不正确，请重新输入");
				return false;
			}
		} else {
			showToast("手机号码格式不正确，请重新输入");
			return false;
		}
		return true;
	}

}
