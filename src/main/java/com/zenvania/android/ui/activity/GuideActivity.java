/*
 * Single-button screen with the shared header hidden. All of its work happens in the click handler
 * that initView sets up.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.base.BaseActivity;

/**
 * 首次启动的引导页:点"开始使用"记下已启动过(first_start),进入登录
 */
public class GuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setVisibility(View.GONE);
	}

	@Override
	protected void initView() {
		Button guide_btn = (Button) findViewById(R.id.guide_btn);
		guide_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is written before navigating, so it is saved even if the user leaves
				// the login screen at once.
				app.setSharedPreferences("first_start", "no");
				goActivity(LoginActivity.class);
				// finish removes the guide from the back stack, so pressing Back on the login
				// screen does not return here.
				finish();
			}
		});
	}

	@Override
	protected void errorResponse(VolleyError error) {
	}
}
