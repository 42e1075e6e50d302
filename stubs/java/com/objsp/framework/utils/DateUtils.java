/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/** 当前时间 "yyyy-MM-dd HH:mm:ss"：调用方取第一个空格前的日期部分。 */
	public static String getDateCN() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
