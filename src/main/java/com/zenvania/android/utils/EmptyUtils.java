package com.zenvania.android.utils;

/**
 * 判空工具
 */
public class EmptyUtils {

	/** null 或长度为 0 的字符串为空 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
