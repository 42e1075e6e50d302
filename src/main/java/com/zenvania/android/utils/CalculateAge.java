/*
 * Turns a birth date into age text measured against the current time. It counts whole calendar
 * months and falls back to days when less than one month has passed. A birth date in the future
 * throws IllegalArgumentException.
 */
package com.zenvania.android.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 由出生日期算年龄文字：满一岁为“N岁M个月”，满一月为“M个月”，否则为“N天”
 */
public class CalculateAge {

	public String getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		if (birth.after(now)) {
			throw new IllegalArgumentException("出生日期晚于今天");
		}
		int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH)
				- birth.get(Calendar.MONTH);
		// A month counts only once its day is reached: for someone born on the 15th, the 10th of
		// the month three years and three months later gives 39 − 1 = 38 months, shown as "3岁2个月".
		if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		if (months >= 12) {
			return months / 12 + "岁" + (months % 12 == 0 ? "" : months % 12 + "个月");
		}
		if (months > 0) {
			return months + "个月";
		}
		// Whole 24-hour spans since the birth moment.
		long days = (now.getTimeInMillis() - birth.getTimeInMillis()) / (24L * 3600 * 1000);
		return days + "天";
	}
}
