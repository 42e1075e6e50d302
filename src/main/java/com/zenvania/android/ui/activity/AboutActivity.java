/*
 * BaseActivity calls initView from setContentView, so the version label is filled as soon as
 * onCreate sets the layout. The header offers only a back button.
 */
package com.zenvania.android.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.ui.base.BaseActivity;

/**
 * 关于:应用名称和版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call goes through BaseActivity, which wraps the layout under the header and then
		// calls initView, so the version view must already exist in about_activity.
		setContentView(R.layout.about_activity);
	}

	@Override
	protected void initTitleBar() {
		headerBar.setTitle("关于我们");
		headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initView() {
		String version = "";
		try {
			// If the package lookup fails, version stays empty and the label shows only the app
			// name followed by a space.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name_pregnancy) + " " + version);
	}

	@Override
	protected void errorResponse(VolleyError error) {
	}
}
