/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text null, and
 * e without a tag uses pregnancy.
 */
package com.zenvania.android.ui.util;

import android.util.Log;

/**
 * 日志
 */
public class L {
	private static final String TAG = "pregnancy";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
