/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences（文件名 PREFERENCE_NAME，私有模式）的读写。 */
public class PreferencesUtils {

	public static String PREFERENCE_NAME = "objsp_preferences";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return sp(context).edit().putString(key, value).commit();
	}

	/** 没有该键时返回 ""。 */
	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defaultValue) {
		return sp(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return sp(context).edit().putInt(key, value).commit();
	}

	/** 没有该键时返回 -1。 */
	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, -1);
	}

	public static boolean putLong(Context context, String key, long value) {
		return sp(context).edit().putLong(key, value).commit();
	}

	/** 没有该键时返回 -1。 */
	public static long getLong(Context context, String key) {
		return sp(context).getLong(key, -1);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return sp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return sp(context).getBoolean(key, defaultValue);
	}

	public static boolean removeSomeThing(Context context, String key) {
		return sp(context).edit().remove(key).commit();
	}
}
