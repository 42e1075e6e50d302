/*
 * isLawful accepts only 11 digits: a 1, then 3 to 9, then nine more digits; null fails.
 */
package com.zenvania.android.ui.util;

/**
 * 手机号格式校验(中国大陆 11 位手机号)
 */
public class MobileFormat {
	private final String phone;

	public MobileFormat(String phone) {
		this.phone = phone;
	}

	public boolean isLawful() {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
