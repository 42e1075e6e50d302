/*
 * Parses price text into a BigDecimal rounded half-up to two places, with blank text read as zero
 * and non-numeric text throwing NumberFormatException.
 */
package com.zenvania.android.utils;

import java.math.BigDecimal;

/**
 * 价格文字转 BigDecimal
 */
public class ChangeString {

	/** 保留两位小数（四舍五入），空值为 0.00 */
	public static BigDecimal changeBig(String str) {
		if (str == null || str.trim().length() == 0) {
			str = "0";
		}
		return new BigDecimal(str.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
}
