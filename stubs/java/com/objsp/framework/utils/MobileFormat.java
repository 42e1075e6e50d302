/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

/** 手机号格式：11 位数字，1 开头，第二位 3-9。 */
public class MobileFormat {

	private final String number;

	public MobileFormat(String number) {
		this.number = number;
	}

	public boolean isLawful() {
		return number != null && number.matches("1[3-9]\\d{9}");
	}
}
