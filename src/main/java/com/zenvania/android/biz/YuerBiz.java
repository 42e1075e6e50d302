/*
 * Date helpers for pregnancy screens: parsing two date text styles, whole-day differences, week
 * labels, weekday names and moving dates back by days. Parsing goes through stringToDate, which
 * picks the pattern from the text, and day counts compare local midnights so the time of day never
 * matters.
 */
package com.zenvania.android.biz;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 孕期日期计算：日期文字 yyyy-MM-dd 或 yyyy年M月d日，孕周，星期
 */
public class YuerBiz {

	/**
	 * One day in milliseconds, used to turn a midnight difference into days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String longToString(long time, String format) {
		// A new SimpleDateFormat per call, so no formatter instance is shared between threads.
		return new SimpleDateFormat(format).format(new Date(time));
	}

	/** 日期文字转 Date，两种格式都可以 */
	public static Date stringToDate(String date) throws ParseException {
		// Text containing 年 is read with the Chinese pattern, all other text as yyyy-MM-dd; a
		// mismatch throws ParseException.
		String format = date.contains("年") ? "yyyy年M月d日" : "yyyy-MM-dd";
		return new SimpleDateFormat(format).parse(date.trim());
	}

	/** 从 start 到 end 相差的天数 */
	public static int daysBetween(String start, String end) throws ParseException {
		return daysBetween(stringToDate(start), stringToDate(end));
	}

	/** 从 start 到 end 相差的天数（按日历日） */
	public static int daysBetween(Date start, Date end) {
		// Both ends move to local midnight first, and rounding absorbs 23- or 25-hour days around
		// daylight saving changes; the result is negative when end is before start.
		return (int) Math.round((dayStart(end) - dayStart(start)) / (double) DAY);
	}

	/** 孕期第 days 天：孕N周+M天 */
	public static String changeWeek(int days) {
		// e.g. days 45: 45 / 7 = 6 and 45 % 7 = 3, giving 孕6周+3天; days 42 gives 孕6周 with no day
		// part.
		int rest = days % 7;
		return "孕" + days / 7 + "周" + (rest == 0 ? "" : "+" + rest + "天");
	}

	/** 孕期第 days 天所在的整周数 */
	public static int changeWeeks(int days) {
		return days / 7;
	}

	public static String getWeek(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes WEEK.
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getWeek(String date) {
		try {
			return getWeek(stringToDate(date).getTime());
		} catch (ParseException e) {
			// Unparseable text gives an empty string instead of an exception.
			return "";
		}
	}

	/** 日期(yyyy-MM-dd)之前 days 天，即由预产期推出末次月经日 */
	public static Date getBeforeDate(String date, int days) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(stringToDate(date));
		// Calendar arithmetic crosses month and year ends; both text styles parse here, not only
		// yyyy-MM-dd.
		c.add(Calendar.DAY_OF_MONTH, -days);
		return c.getTime();
	}

	public static long dateToLong(Date date) {
		return date.getTime();
	}

	private static long dayStart(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
