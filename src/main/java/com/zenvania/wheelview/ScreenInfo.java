/*
 * Reports the activity's display width and height in pixels, read from its resources' display
 * metrics on each call.
 */
package com.zenvania.wheelview;

import android.app.Activity;

/**
 * 屏幕尺寸
 */
public class ScreenInfo {
	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getWidth() {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
