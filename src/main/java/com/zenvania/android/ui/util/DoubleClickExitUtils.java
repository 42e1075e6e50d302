/*
 * Implements press-back-twice-to-exit for an activity. The first back press shows a toast and
 * opens a two-second window through a Handler on the main looper. A second press inside that
 * window removes the pending reset and calls App.finishApp. When the window expires, the runnable
 * clears the flag and hides the toast.
 */
package com.zenvania.android.ui.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenvania.android.App;

/**
 * 连点2次退出应用的工具
 *
 */
public class DoubleClickExitUtils {
	/**是否2次返回*/
	private boolean isOnKeyBacking;
	private Handler mHandler;
	private final Activity mActivity;
	private Toast mBackToast;

	/**
	 * 创建实现连点2次退出应用的工具实例
	 * @param activity
	 */
	public DoubleClickExitUtils(Activity activity) {
		mActivity = activity;
		mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Posted 2000 ms after the first press. It clears the flag so that a later press starts a new
	 * window.
	 */
	private Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
			if (mBackToast != null) {
				mBackToast.cancel();
			}
		}
	};

	/**
	 * activity onKeyDown 方法
	 * @param app application
	 * @param keyCode 
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(App app, int keyCode, KeyEvent event) {
		boolean mIsExit;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mIsExit = true;
			if (isOnKeyBacking) {
				// Removing the pending reset stops it from running after finishing has begun.
				mHandler.removeCallbacks(onBackTimeRunnable);
				if (mBackToast != null) {
					mBackToast.cancel();
				}
				app.finishApp();
			} else {
				isOnKeyBacking = true;
				if (mBackToast == null) {
					// The toast is created once and reused on every later first press.
					mBackToast = Toast.makeText(mActivity, "2秒内再次点击退出", 2000);
				}
				mBackToast.show();
				mHandler.postDelayed(onBackTimeRunnable, 2000);
			}
		} else {
			mIsExit = false;
		}
		// Returns true for every back key so the activity treats it as consumed, and false for
		// other keys so they are handled normally.
		return mIsExit;
	}
}
