/*
 * Day wheel that reuses the month adapter's graying rules unchanged.
 */
package com.zenvania.android.datapicker.wheelview.adapter;

import android.content.Context;

/**
 * 日的滚轮,置灰规则同月
 */
public class NumericWheelDayAdapter extends NumericWheelMonthAdapter {
	public NumericWheelDayAdapter(Context context, int min, int max, String format, int low, int high, int isGray) {
		super(context, min, max, format, low, high, isGray);
	}
}
