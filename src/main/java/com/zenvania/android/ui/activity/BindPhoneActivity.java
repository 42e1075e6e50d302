/*
 * Verifies a phone number and completes a login with an SMS code. The get-code button checks the
 * phone and POSTs a code request. The bind button checks the phone and a six-digit code, then
 * POSTs them with the device openId and the wxOpenId and nickname from the intent extras. A
 * successful login saves the user info, then opens the due-date screen when no birth day is set
 * and the login screen otherwise. Two error codes instead lead to setting a password or to the
 * due-date screen.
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

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{
    private EditText bind_phone;
    private GetValidateCodeButton get_code;
    private EditText bind_code;
    private Button bind_btn;
    private ImageView phone_del;
    /**
     * Holds the intent extras and is also reused to carry the phone and code to
     * SetPasswordActivity, so the bind path needs extras to be present.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity);
        bundle=getIntent().getExtras();
    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerBar.setTitle("验证手机");
    }

    @Override
    protected void initView() {
        bind_phone= (EditText) findViewById(R.id.bind_phone);
        bind_code= (EditText) findViewById(R.id.bind_code);
        get_code= (GetValidateCodeButton) findViewById(R.id.get_code);
        bind_btn= (Button) findViewById(R.id.bind_btn);
        phone_del= (ImageView) findViewById(R.id.phone_del);

        get_code.setOnClickListener(this);
        bind_btn.setOnClickListener(this);
        phone_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bind_phone.setText("");
            }
        });

        bind_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including clearing the field, shows the delete icon; nothing in this
                // class hides it again.
                phone_del.setVisibility(android.view.View.VISIBLE);
            }
        });
    }

    @Override
    protected void errorResponse(VolleyError error) {

    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity to tell apart the two buttons registered with this
        // listener.
        if(view==get_code) {
            String phone = bind_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号为空");
            } else if (checkPhone(phone)) {
                loadingDialog.show();
                HashMap<String, String> postParam = new HashMap<String, String>();
                // Reads the field again rather than reusing phone; it gives the same trimmed
                // value.
                postParam.put("phone", bind_phone.getText().toString().trim());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   //设置日期格式
                Random random=new Random();
                // nextInt(1000) gives 0 to 999, and the same value goes into both the hashed token
                // and the code parameter.
                String randomCode=String.valueOf(random.nextInt(1000));
                // The token is the MD5 of fixed text around today's date in yyyy-MM-dd form and
                // the random code, so it differs by day and by request.
                postParam.put("token", MD5.encode("#(#&"+format.format(new Date()) + ")*#&"+randomCode));
                postParam.put("code", randomCode);
                postParam.put("type", "001");

                FastJsonRequest request = new FastJsonRequest<BaseResultResponse>(Request.Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/user/msg", BaseResultResponse.class, null, postParam, new Response.Listener<BaseResultResponse>() {
                    @Override
                    public void onResponse(BaseResultResponse response) {
                        loadingDialog.dismiss();
                        // setDisable runs for every parsed response, success or failure, but not
                        // when the request fails before a response is parsed.
                        get_code.setDisable();
                        if (response.result.isSuccess()) {
                            showToast("验证码发送成功");

                        } else {
                            // This one error code gets a generic system-error toast; any other
                            // code shows the server's message.
                            if ("BIZERROR_SERVICE_MSG_001".equals(response.result.getErrorcode().toString())) {
                                showToast("系统错误");
                            } else {
                                showToast(response.result.getErrormsg().toString());
                            }
                        }
                    }
                }, errorListener, 0);
                request.setTag(TAG);
                app.rq.add(request);
            }
        }else if(view==bind_btn){

            if (checkInputValue()) {
                loadingDialog.show();
                HashMap<String, String> postParam = new HashMap<String, String>();
                postParam.put("phone", bind_phone.getText().toString().trim());
                postParam.put("openId", app.deviceInfo.getOpenId());
                postParam.put("wxOpenId",bundle.getString("wxOpenId"));
                postParam.put("nickname",bundle.getString("nickname"));
                // Sent trimmed; checkInputValue has already confirmed it is exactly six
                // characters.
                postParam.put("code", bind_code.getText().toString().trim());

                FastJsonRequest request = new FastJsonRequest<LoginResult>(Request.Method.POST, "http://203.0.113.10:8083/JuaiService2/service/rest/user/wxLogin", LoginResult.class, null, postParam, new Response.Listener<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult response) {
                        loadingDialog.dismiss();
                        if (response.result.isSuccess()) {
                            // 保存登录信息
                            app.saveUserInfo(response);
                            // openId and preDate are stored before navigation, and the birth day
                            // stored as preDate also decides which screen comes next.
                            app.setSharedPreferences("openId", app.deviceInfo.getOpenId());
                            app.setSharedPreferences("preDate", response.getChildBornDay());
                            if (TextUtils.isEmpty(response.getChildBornDay())) {
                                goActivity(DueDateActivity.class);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("clear_login", "yes");
                                goActivity(LoginActivity.class, bundle);
                            }
                        } else {
                            if ("BIZERROR_SERVICE_USER_006".equals(response.result.getErrorcode().toString())) {
                                // Reuses the intent bundle, so the extras it already holds travel
                                // to SetPasswordActivity along with the phone and code.
                                bundle.putString("phone",bind_phone.getText().toString().trim());
                                bundle.putString("code", bind_code.getText().toString().trim());
                                goActivity(SetPasswordActivity.class,bundle);
                            } else if ("BIZERROR_SERVICE_USER_007".equals(response.result.getErrorcode().toString())) {
                                // This code is handled as a login with no due date: preDate is
                                // stored empty, the user info is saved and the due-date screen
                                // opens.
                                app.setSharedPreferences("openId", app.deviceInfo.getOpenId());
                                app.setSharedPreferences("preDate", "");
                                app.saveUserInfo(response);
                                goActivity(DueDateActivity.class);
                            } else {
                                showToast(response.result.getErrormsg().toString());
                            }

                        }
                    }
                }, errorListener, 0);
                request.setTag(TAG);
                app.rq.add(request);

            }

        }
    }


    /**
     * Checks run in order: phone present, code present, phone format, then a code length of
     * exactly 6. Only the first failure is toasted, and state stays false unless all pass.
     */
    public boolean checkInputValue() {
        boolean state = false;
        String phone = bind_phone.getText().toString().trim();
        String code= bind_code.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        }else if (TextUtils.isEmpty(code)) {
             showToast("请输入验证码");
        } else if (checkPhone(phone)) {
            if (code.length() != 6) {
                showToast("请输6位验证码");
            } else {
                state = true;
            }
        }

        return state;
    }

    /**
     * Input of 12 or more characters is rejected outright, and shorter input must pass
     * MobileFormat.isLawful; callers rule out empty input before calling.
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
