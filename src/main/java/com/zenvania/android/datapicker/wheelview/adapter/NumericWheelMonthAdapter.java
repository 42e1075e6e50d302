/*
 * Numeric wheel source whose gray items are chosen by a mode and a low/high bound, compared
 * against item values rather than indices.
 */
package com.zenvania.android.datapicker.wheelview.adapter;

import android.content.Context;

/**
 * 可置灰的数字滚轮:isGray -1 全灰,0 [low,high] 以外灰(-1 表示不限),1 不灰,3 小于 low 灰,4 大于 high 灰
 */
public class NumericWheelMonthAdapter extends NumericWheelAdapter {
	private final int low;
	private final int high;
	private final int grayMode;

	public NumericWheelMonthAdapter(Context context, int min, int max, String format, int low, int high, int isGray) {
		super(context, min, max, format);
		this.low = low;
		this.high = high;
		this.grayMode = isGray;
	}

	@Override
	public boolean isGray(int index) {
		int v = getValue(index);
		switch (grayMode) {
		case -1:
			return true;
		case 0:
			// e.g. low 3 and high 9: values 1, 2 and 10 upward are gray; a bound of -1 is ignored.
			return (low != -1 && v < low) || (high != -1 && v > high);
		case 3:
			// Modes 3 and 4 use the bound as is, without the -1 check of mode 0; any other mode, 1
			// included, grays nothing.
			return v < low;
		case 4:
			return v > high;
		default:
			return false;
		}
	}
}
