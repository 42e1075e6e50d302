package com.objsp.framework.utils;

import android.content.Context;

public class ScreenUtils {

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
