/*
 * Simple screen with a title, a back button that returns with code 197, and a row for calling
 * support.
 */
package com.zenvania.android.acts.shai;

import android.os.Bundle;
import android.view.View;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CallBiz;
import com.zenvania.android.views.CallDialog;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.IntentUtils;

/**晒晒我的宝贝**/
@ContentView(R.layout.juai_shai)
public class ShaiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.center_shai);
		
	}
	
	@OnClick(R.id.comon_back_btn)
	public void titleBack(View btn)
	{
		IntentUtils.jumpActivity_Result(ShaiActivity.this, 197);
	}
	
	@OnClick(R.id.share_call_rl)
	public void call(View btn)
	{
		// The number comes from string resources; the dialog is shown and made immune to outside
		// taps before CallBiz.callService receives it along with that number.
		String mobile = getString(R.string.phonenum);
		CallDialog dialog = new CallDialog(ShaiActivity.this, R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		CallBiz.callService(ShaiActivity.this, dialog, mobile);
	}
	
}
