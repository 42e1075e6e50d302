/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). It is a stand-in:
 * push is not rebuilt, every call does nothing and no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
