/*
 * Item source for WheelView covering every integer from min to max inclusive, with index 0 at min.
 * Text is the value through the optional format plus the adapter's label; subclasses decide which
 * items are gray.
 */
package com.zenvania.android.datapicker.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮的数据:min..max,按 format 显示,加上 label
 */
public class NumericWheelAdapter {
	protected final Context context;
	private final int min;
	private final int max;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int min, int max) {
		this(context, min, max, null);
	}

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		this.context = context;
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getItemsCount() {
		// Inclusive range, e.g. min 1 and max 12 give 12 items.
		return max - min + 1;
	}

	public int getValue(int index) {
		return min + index;
	}

	public String getItemText(int index) {
		int v = getValue(index);
		// e.g. format %02d turns 5 into 05; without a format the plain number is used.
		return (format != null ? String.format(format, v) : String.valueOf(v)) + label;
	}

	/** 该项是否置灰(不可选范围) */
	public boolean isGray(int index) {
		return false;
	}
}
