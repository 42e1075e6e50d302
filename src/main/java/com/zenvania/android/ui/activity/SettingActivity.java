/*
 * Settings screen that shows the installed version name and the combined size of two cache
 * directories. It offers actions to change the password, clear the caches, check for an update and
 * log out. fillView runs once from initView to fill in the version and cache size texts. The
 * update check runs on an AsyncTask that compares the local APK version with the server's, then
 * either opens VersionActivity or shows a toast; onStop cancels that task. Logging out posts the
 * device openId. On success it clears the stored login state, opens LoginActivity, and finishes
 * this screen and MainActivity if it is still alive.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.bean.UserInfo;
import com.zenvania.android.ui.entity.BaseResultResponse;
import com.zenvania.android.ui.util.FileUtil;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.biz.J_VersionUtils;
import com.zenvania.android.acts.version.VersionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView set_modify_password, check_version, clear_storage, set_give_good,set_advice;
    private Button cancle_btn;
    /**
     * Held so that onStop can cancel the most recent check. Each tap on set_check_layout replaces
     * it with a new task.
     */
    private AsyncTask<Void, Void, Integer> serviceVersion;
    /**
     * Written on the background thread in doInBackground, then read in onPostExecute to pass to
     * VersionActivity.
     */
    private UpdateInfo updateInfo;
    private RelativeLayout set_check_layout, set_clear_storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBar.setTitle("设置");
    }

    @Override
    protected void initView() {
        set_modify_password = (TextView) findViewById(R.id.set_modify_password);
        check_version = (TextView) findViewById(R.id.check_version);
        clear_storage = (TextView) findViewById(R.id.clear_storage);
        set_give_good = (TextView) findViewById(R.id.set_give_good);
        set_advice = (TextView) findViewById(R.id.set_advice);
        cancle_btn = (Button) findViewById(R.id.cancle_btn);
        set_check_layout = (RelativeLayout) findViewById(R.id.set_check_layout);
        set_clear_storage = (RelativeLayout) findViewById(R.id.set_clear_storage);

        fillView();

        set_modify_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(ModifyPasswordActivity.class);
            }
        });

        set_clear_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears Volley's request cache and both image loader caches, then shows 0KB
                // without measuring the directories again.
                app.rq.getCache().clear();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                clear_storage.setText("0KB");
            }
        });

        cancle_btn.setOnClickListener(this);
        set_check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
    }

    /**
     * doInBackground returns 1 when the server's version is higher than the installed one and 0
     * when it is equal or lower. For example, installed 12 and server 13 give 1.
     */
    private void checkVersion() {
        serviceVersion = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                J_VersionUtils updateUtil = new J_VersionUtils(SettingActivity.this);
                Integer versionChange = 0;
                try {
                    updateInfo = updateUtil.getServiceVersion();
                    int apkVersion = J_VersionUtils.getApkVersion(SettingActivity.this);
                    if (apkVersion < updateInfo.getVersion()) {
                        versionChange = 1;
                    } else {
                        versionChange = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception maps to -1, including the NullPointerException raised when
                    // getServiceVersion returns null. onPostExecute shows -1 as a failure toast.
                    versionChange = -1;
                }
                return versionChange;
            }
            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                if (integer == 1) {
                    Intent intent = new Intent(SettingActivity.this, VersionActivity.class);
                    // The UpdateInfo goes into the intent through putExtra, so its type has to fit
                    // one of the Serializable or Parcelable overloads.
                    intent.putExtra("update", updateInfo);
                    startActivity(intent);
                }else if (integer == 0){
                    showToast("当前已是最新版");
                }else {
                    showToast("检查版本失败");
                }
            }
        };
        serviceVersion.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // serviceVersion is null until the first check. cancel(true) may interrupt the background
        // thread, and a cancelled task does not run onPostExecute.
        if (serviceVersion != null) {
            serviceVersion.cancel(true);
        }
    }

    /**
     * If getPackageInfo throws, pi stays null and the version text keeps whatever the layout set.
     * The cache size is computed in either case.
     */
    private void fillView(){
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi!=null){
            check_version.setText("当前版本 "+pi.versionName);
        }

        caculateCacheSize();
    }


    /**
     * Adds the size of Volley's folder under getCacheDir to the size of the directory
     * StorageUtils.getOwnCacheDirectory returns. A total of zero keeps the literal 0KB; any larger
     * total is formatted by FileUtil.formatFileSize.
     */
    private void caculateCacheSize() {
        long fileSize = 0;
        String cacheSize = "0KB";
        File cacheVolleyDir = new File(getCacheDir(), "volley");
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "MommyLove/Cache");
        fileSize += FileUtil.getDirSize(cacheVolleyDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        if (fileSize > 0) {
            cacheSize = FileUtil.formatFileSize(fileSize);
        }
        clear_storage.setText(cacheSize);
    }

    @Override
    protected void errorResponse(VolleyError error) {

    }

    @Override
    public void onClick(View v) {
        // Only cancle_btn is routed to this listener; the other rows have their own anonymous
        // listeners.
        if(v == cancle_btn){
            loadingDialog.show();
            HashMap<String, String> postParam = new HashMap<String, String>();
            postParam.put("openId", app.deviceInfo.getOpenId());

            FastJsonRequest request = new FastJsonRequest<BaseResultResponse>(Request.Method.POST,
                    "http://203.0.113.10:8083/AppService/service/rest/user/loginOut", BaseResultResponse.class, null,
                    postParam,
                    new Response.Listener<BaseResultResponse>() {
                        @Override
                        public void onResponse(BaseResultResponse loginEntity) {
                            loadingDialog.dismiss();
                            if (loginEntity.result.isSuccess()) {
                                // Blanking openId and saving an empty UserInfo means
                                // SplashActivity's openId check sends the next launch to
                                // LoginActivity.
                                app.setSharedPreferences("openId", "");
                                app.setSharedPreferences("preDate","");
                                app.saveLogin(new UserInfo());
                                goActivity(LoginActivity.class);
                                // The reference's get() may return null once the main screen is
                                // gone, so both the field and its target are checked before
                                // finishing it.
                                if (MainActivity.mainActivity != null
                                        && MainActivity.mainActivity.get() != null) {
                                    MainActivity.mainActivity.get().finish();
                                }
                                finish();
                            } else {
                                // Every unsuccessful result shows the same generic toast; the
                                // server's error text is not shown.
                                showToast("系统错误");
                            }
                        }
                    }, errorListener, 0);
            request.setTag(TAG);
            app.rq.add(request);
        }
    }
}
