/*
 * Shows the about screen from the juai_about layout, wired by IOCView injection, sets its title,
 * and leaves through IntentUtils.jumpActivity_Result with code 198 when the back control is
 * tapped.
 */
package com.zenvania.android.acts.about;

import android.os.Bundle;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

/**
 * --关于我们
 * 
 */
@ContentView(R.layout.juai_about)
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.about_title);
	}

	@OnClick(R.id.title_back_slt)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 198);
	}
}
