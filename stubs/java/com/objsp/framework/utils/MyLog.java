/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

import android.util.Log;

public class MyLog {

	private static final String TAG = "MyLog";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
