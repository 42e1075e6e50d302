package com.objsp.framework.utils;

public class StringUtils {

	/** null 或长度为 0。 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
