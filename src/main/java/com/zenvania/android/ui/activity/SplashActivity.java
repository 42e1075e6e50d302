/*
 * Launch screen that waits 1.5 seconds, opens the problem database once, and then goes to the
 * first screen that applies. That is GuideActivity if first_start is empty, LoginActivity if
 * openId is empty, DueDateActivity if preDate is empty, and MainActivity otherwise. Each branch
 * finishes the splash so that Back does not return to it.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.db.ProblemDbHelper;

public class SplashActivity extends BaseActivity {
    private Handler handler = new Handler();
    private TextView text;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ProblemDbHelper dbHelper = new ProblemDbHelper(SplashActivity.this);
            // The database is opened for writing and closed at once, here on the main thread,
            // before any routing happens.
            dbHelper.getWritableDatabase().close();

            if (TextUtils.isEmpty(app.getSharedPreferences("first_start"))) {
                goActivity(GuideActivity.class);
                finish();
                return;
            }
            if (TextUtils.isEmpty(app.getSharedPreferences("openId"))) {
                goActivity(LoginActivity.class);
                finish();
                return;
            }else if (TextUtils.isEmpty(app.getSharedPreferences("preDate"))){
                goActivity(DueDateActivity.class);
                finish();
                return;
            }

            goActivity(MainActivity.class);
            finish();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        text = (TextView) findViewById(R.id.text);

        handler.postDelayed(runnable, 1500);


    }

    @Override
    protected void initTitleBar() {
        headerBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void errorResponse(VolleyError error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops it from opening a screen if the splash is destroyed
        // within the 1500 ms delay.
        handler.removeCallbacks(runnable);
    }


}
