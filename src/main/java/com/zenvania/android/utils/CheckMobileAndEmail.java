package com.zenvania.android.utils;

/**
 * 手机号、邮箱、密码的格式判断
 */
public class CheckMobileAndEmail {

	public static boolean isNumeric2(String str) {
		return str != null && str.matches("\\d+");
	}

	/** 11 位、1 开头的手机号 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean checkEmail(String email) {
		return CheckStringUtils.checkEmail(email);
	}

	/** 密码 6 到 16 位，字母或数字 */
	public static boolean checkPWD(String pwd) {
		return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
	}
}
