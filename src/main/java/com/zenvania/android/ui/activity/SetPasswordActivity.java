/*
 * Collects a new password twice, checks it on the device, then posts its MD5 hash to the wxLogin
 * endpoint together with the phone, code, nickname and wxOpenId taken from the launch intent's
 * extras. initView finds the two fields, their clear icons and the submit button, and wires them
 * up. onClick runs checkInputValue first and sends the request only when it returns true. On a
 * successful reply, or on one specific error code, the user info is saved and DueDateActivity
 * opens; any other reply shows the server's message.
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
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.LoginResult;
import com.zenvania.android.ui.util.MD5;

import java.util.HashMap;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private EditText sp_password;
    private EditText sp_password_two;
    private Button sp_btn;
    private ImageView password_del,repassword_del;
    /**
     * Extras from the launching intent, kept for onClick. onClick reads phone, wxOpenId, nickname
     * and code from it, so the launching screen is expected to supply them.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_activity);
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBar.setTitle("输入密码");
    }

    @Override
    protected void initView() {
        sp_password = (EditText)findViewById(R.id.sp_password);
        sp_password_two = (EditText)findViewById(R.id.sp_password_two);
        sp_btn = (Button)findViewById(R.id.sp_btn);
        password_del = (ImageView)findViewById(R.id.password_del);
        repassword_del = (ImageView)findViewById(R.id.repassword_del);

        addEditTextListener();

        sp_btn.setOnClickListener(this);

        password_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to an empty string fires afterTextChanged with no text. The
                // watcher only shows the icon for non-empty text, so the icon stays hidden after
                // this.
                sp_password.setText("");
                password_del.setVisibility(View.GONE);
            }
        });
        repassword_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_password_two.setText("");
                repassword_del.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows each field's clear icon as soon as the field holds any text. Deleting characters by
     * hand never hides the icon again; only the two clear handlers in initView hide it.
     */
    private void addEditTextListener(){
        sp_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0) {
                    password_del.setVisibility(View.VISIBLE);
                }
            }
        });
        sp_password_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0) {
                    repassword_del.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void errorResponse(VolleyError error) {

    }

    @Override
    public void onClick(View v) {
        // Any failed rule has already shown its toast inside checkInputValue, so this returns
        // before the loading dialog appears.
        if (!checkInputValue()) {
            return;
        }
        loadingDialog.show();
        HashMap<String,String> postParam=new HashMap<String,String>();
        postParam.put("phone",bundle.getString("phone"));
        // openId comes from the device info, not from the intent. The same value is stored under
        // openId when the reply succeeds.
        postParam.put("openId",app.deviceInfo.getOpenId());
        postParam.put("wxOpenId",bundle.getString("wxOpenId"));
        postParam.put("nickname",bundle.getString("nickname"));
        // The trimmed first field is hashed with MD5.encode, and only the hash goes into the map.
        // The trimming matches checkInputValue, so " abcdef " passes validation and is sent as the
        // hash of "abcdef".
        postParam.put("pwd",MD5.encode(sp_password.getText().toString().trim()));
        postParam.put("code",bundle.getString("code"));
         FastJsonRequest request = new FastJsonRequest<LoginResult>(Request.Method.POST,
                "http://203.0.113.10:8083/AppService/service/rest/user/wxLogin", LoginResult.class, null,
                 postParam, new Response.Listener<LoginResult>() {
            @Override
            public void onResponse(LoginResult loginEntity) {
                loadingDialog.dismiss();

                // On success the device openId is stored and preDate is blanked. SplashActivity
                // sends the next launch to DueDateActivity while preDate is empty, which matches
                // the screen opened here.
                if (loginEntity.result.isSuccess()) {

                    app.setSharedPreferences("openId", app.deviceInfo.getOpenId());
                    app.setSharedPreferences("preDate","");

                    app.saveUserInfo(loginEntity);
                    goActivity(DueDateActivity.class);
                } else if ("BIZERROR_SERVICE_USER_007".equals(loginEntity.result.getErrorcode().toString())){
                    showToast("请设置预产期");
                    app.setSharedPreferences("openId", app.deviceInfo.getOpenId());
                    app.saveUserInfo(loginEntity);
                    goActivity(DueDateActivity.class);
                }else{
                    // Any other failure shows the error message the server returned.
                    showToast(loginEntity.result.getErrormsg().toString());
                }

            }
        }, errorListener, 0);
        request.setTag(TAG);
        app.rq.add(request);
    }

    private void saveUserInfo(LoginResult loginEntity) {
        App.user.setUserName(loginEntity.getNickname());
        if (TextUtils.isEmpty(loginEntity.getIcon())) {
            App.user.setIcon(loginEntity.getIcon());
        }
        if (TextUtils.isEmpty(loginEntity.getBirthday())) {
            App.user.setBirthday(loginEntity.getBirthday());
        }
        App.user.setPhone(loginEntity.getPhone());
        app.saveLogin(App.user);
    }


    /**
     * Checks the trimmed fields in a fixed order: first non-empty, second non-empty, first at
     * least six characters, second at least six characters, then both equal. Only the first rule
     * that fails is toasted. For example, "abc123" and "abc12" fail the second field's length rule
     * before the mismatch rule is reached, and the method returns false.
     */
    public boolean checkInputValue(){
        boolean isValid=false;
        String password=sp_password.getText().toString().trim();
        String password_two = sp_password_two.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        }else if (TextUtils.isEmpty(password_two)){
            showToast("再次输入密码为空");
        }else if (password.length() < 6) {
            showToast("请设6位以上密码");
        }else if (password_two.length()<6){
            showToast("请设6位以上密码");
        }else if (!password.equals(password_two)){
            showToast("两次输入的密码不一致");
        }else{
            isValid = true;
        }
        return isValid;
    }
}
