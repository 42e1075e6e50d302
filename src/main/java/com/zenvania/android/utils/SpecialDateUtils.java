/*
 * Turns a target date and a current date, both given as text with their own patterns, into short
 * Chinese display strings. Both public formatters parse through string2Date and compare whole
 * calendar days with calendarDayDiff. youshangjiao also uses dateDiff for the hour and minute
 * remainder. string2Date and formatDate swallow parse and format errors, returning null or an
 * empty string instead.
 */
package com.zenvania.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SpecialDateUtils {
	/**
	 * 按与当前日期相差的天数返回 10:00 的显示文字
	 */
	public static String zhongjian(String d, String dformat, String nowDate,
			String nowDateFormat) {
		Date d2 = string2Date(d, dformat);
		Date d1 = string2Date(nowDate, nowDateFormat);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(d1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(d2);
		// Difference in calendar days, counted across year boundaries.
		int dateDiffDofY = calendarDayDiff(calendar1, calendar2);
		String returnStr = "";
		// Past dates and dates two or more days ahead show the formatted date. The digits 10:00 in
		// the pattern are literal text to SimpleDateFormat, so these branches always show 10:00.
		// The past-date pattern also keeps a trailing space.
		if (dateDiffDofY < 0) {
			returnStr = formatDate(d2, "yyyy-MM-dd 10:00 ");
		}
		if (dateDiffDofY == 0) {
			returnStr = "今天 10:00";
		}
		if (dateDiffDofY == 1) {
			returnStr = "明天 10:00";
		}
		if (dateDiffDofY >= 2) {
			returnStr = formatDate(d2, "yyyy-MM-dd 10:00");
		}

		return returnStr;
	}

	/**
	 * 返回距目标时间的剩余时间文字（时分或天数）
	 */
	public static String youshangjiao(String d, String dformat, String nowDate,
			String nowDateFormat) {
		Date d2 = string2Date(d, dformat);
		Date d1 = string2Date(nowDate, nowDateFormat);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(d1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(d2);
		int dateDiffDofY = calendarDayDiff(calendar1, calendar2);
		// Whole hours and total minutes are truncated toward zero. The minute remainder subtracts
		// the whole hours: 90 minutes ahead gives 1 hour and 30 minutes, shown as 1时30分.
		int dateDiffHofD = dateDiff(d1, d2, 'h');
		int dateDiffMofD = dateDiff(d1, d2, 'm') - (dateDiffHofD * 60);
		String returnStr = "";
		if (dateDiffDofY < 0) {
			returnStr = formatDate(d2, "yyyy-MM-dd 10:00 ");
		}
		if (dateDiffDofY == 0) {
			if (dateDiffHofD >= 0 && dateDiffHofD < 24) {
				if (dateDiffHofD == 0) {
					returnStr = dateDiffMofD + "分钟";
				} else {
					returnStr = String.valueOf(dateDiffHofD) + "时"
							+ dateDiffMofD + "分";
				}
			}
		}
		if (dateDiffDofY == 1) {
			// A target on the next calendar day can still be under 24 hours away. For example,
			// with now at 23:00 and the target at 01:00 next day, the day difference is 1 and the
			// hours are 2, so the text is 2时0分 rather than a day count.
			if (dateDiffHofD >= 0 && dateDiffHofD < 24) {
				if (dateDiffHofD == 0) {
					returnStr = dateDiffMofD + "分钟";
				} else {
					returnStr = String.valueOf(dateDiffHofD) + "时"
							+ dateDiffMofD + "分";
				}
			} else {
				returnStr = "剩 1 天";
			}
		}
		if (dateDiffDofY == 2) {
			returnStr = "剩 2 天";
		}
		if (dateDiffDofY > 2) {
			returnStr = "剩 " + dateDiffDofY + " 天";
		}
		return returnStr;
	}

	/**
	 * String转Date
	 * 
	 * @param datetext
	 *            String
	 * @param format
	 *            String
	 * @return Date
	 */
	public static Date string2Date(String datetext, String format) {
		Date date = null;
		try {
			if (datetext != null && !"".equals(datetext.trim())) {
				SimpleDateFormat df = null;
				if (format != null) {
					df = new SimpleDateFormat(format);
				} else {
					// With no format given, slashes become dashes so that both separator styles
					// parse with the default pattern.
					datetext = datetext.replaceAll("/", "-");
					df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				}
				date = df.parse(datetext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 根据格式格式化日期字符串
	 * 
	 * @param date
	 *            Date
	 * @param format
	 *            String
	 * @return String
	 */
	public static String formatDate(Date date, String format) {
		String s = "";
		try {
			if (format != null && !"".equals(format) && date != null) {
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				s = formatter.format(date);
			}
		} catch (Exception e) {

		}
		return s;
	}

	/**
	 * @param date1
	 * @param date2
	 * @param target
	 *            d/h/m/s，其他值返回毫秒差
	 * @return date2 与 date1 的差值
	 */
	public static int dateDiff(Date date1, Date date2, char target) {
		try {
			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();
			calendar1.setTime(date1);
			calendar2.setTime(date2);
			long msec = calendar2.getTimeInMillis()
					- calendar1.getTimeInMillis();
			switch (target) {
			case 'd':
				// Integer division truncates, so 47 hours gives 1 day. The plain millisecond case
				// only fits an int for spans up to about 24.8 days.
				return (int) (msec / (1000 * 60 * 60 * 24));
			case 'h':
				return (int) (msec / (1000 * 60 * 60));
			case 'm':
				return (int) (msec / (1000 * 60));
			case 's':
				return (int) (msec / 1000);
			default:
				return (int) msec;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static int calendarDayDiff(Calendar from, Calendar to) {
		// Works on clones so the callers' calendars keep their time of day.
		Calendar c1 = (Calendar) from.clone();
		Calendar c2 = (Calendar) to.clone();
		for (Calendar c : new Calendar[] { c1, c2 }) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		// Rounding absorbs daylight-saving days: a 23-hour day gives about 0.96, which rounds to
		// 1.
		return (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis())
				/ (1000.0 * 60 * 60 * 24));
	}
}
