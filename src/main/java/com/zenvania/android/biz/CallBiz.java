/*
 * Prepares a CallDialog for a phone number: shows the number, the call button dismisses and opens
 * the dialer with it filled in, and cancel only dismisses.
 */
package com.zenvania.android.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvania.android.views.CallDialog;

/**
 * 拨打客服电话：对话框显示号码，点拨打打开拨号界面
 */
public class CallBiz {

	/**
	 * Only sets text and listeners and does not show the dialog. ACTION_DIAL does not place the
	 * call itself, so no call permission is needed.
	 */
	public static void callService(final Activity act, final CallDialog dialog, final String phone) {
		dialog.getPhoneTv().setText(phone);
		dialog.getBtnCall().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
		dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
