/*
 * Converts a dip value to whole pixels by multiplying by screen density and rounding to the
 * nearest integer.
 */
package com.zenvania.android.ui.util;

import android.content.Context;

/**
 * 工具
 */
public class UtilTools {
	public static int dip2Px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
