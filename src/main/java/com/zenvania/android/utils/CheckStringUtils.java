/*
 * Checks whether a login name is all digits or shaped like an email address; null fails both
 * checks.
 */
package com.zenvania.android.utils;

/**
 * 登录名的格式判断
 */
public class CheckStringUtils {

	/** 全是数字（可当作手机号） */
	public static boolean isLong(String str) {
		return str != null && str.matches("\\d+");
	}

	public static boolean checkEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
