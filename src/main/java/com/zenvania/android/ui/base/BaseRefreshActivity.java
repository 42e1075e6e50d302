/*
 * Activity base that reacts to the relogin broadcast. A receiver registered in onCreate and
 * removed in onDestroy calls the subclass's loginSuccessToRefresh whenever an intent with the
 * RELOGIN action arrives while the activity exists.
 */
package com.zenvania.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 重新登录后需要刷新的页面:收到登录页的 relogin 广播时调用 loginSuccessToRefresh()
 */
public abstract class BaseRefreshActivity extends BaseActivity {
	public static final String RELOGIN = "com.zenvania.android.relogin.yes";

	private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loginSuccessToRefresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(reloginReceiver, new IntentFilter(RELOGIN));
	}

	public abstract void loginSuccessToRefresh();

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(reloginReceiver);
		super.onDestroy();
	}
}
