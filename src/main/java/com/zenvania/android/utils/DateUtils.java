/*
 * Parses date strings, measures gaps between dates and builds schedule and countdown labels.
 * zhongjian and youshangjiao make two dates comparable by adding the length of each year between
 * them to the later date's day of year, then choose a label from the day gap. youshangjiao also
 * calls dateDiff for the hour and minute parts. string2Date and formatDate catch their exceptions
 * and return null or an empty string instead.
 */
package com.zenvania.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    /**
     * Compares the calendar days of the two dates, across year ends. Both strings must
     * parse, because string2Date returns null and Calendar.setTime rejects null.
     */
    public static String zhongjian(String curtime, String curforma, String userdate, String userformat) {
        Date curtimedata = string2Date(curtime, curforma);
        Date userdate1 = string2Date(userdate, userformat);
        Calendar cal1 = Calendar.getInstance(); // 当前日期
        cal1.setTime(curtimedata);
        Calendar cal2 = Calendar.getInstance(); // 用户指定日期
        cal2.setTime(userdate1);
        int cal1day = cal1.get(Calendar.DAY_OF_YEAR);
        int cal2day = cal2.get(Calendar.DAY_OF_YEAR);
        // Adds the days of every full year from the earlier year up to the later one. For example,
        // with cur on day 2 of a year and the user date on day 366 of the previous leap year, the
        // first loop adds 366, giving 368 against 366, a gap of 2.
        for (int y = cal2.get(Calendar.YEAR); y < cal1.get(Calendar.YEAR); y++) {
            cal1day += new GregorianCalendar(y, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        for (int y = cal1.get(Calendar.YEAR); y < cal2.get(Calendar.YEAR); y++) {
            cal2day += new GregorianCalendar(y, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        String result = "";
        // A gap below zero (user date after cur) and a gap of two or more both print curtimedata's
        // date with a fixed 10:00, the negative case keeping a trailing space from its pattern.
        // Digits and the colon are not pattern letters, so SimpleDateFormat copies them literally.
        // Gap 1 gives the tomorrow label and gap 0 the today label.
        if (cal1day - cal2day < 0) {
            result = formatDate(curtimedata, "yyyy-MM-dd 10:00 ");
        }
        if (cal1day - cal2day == 1) {
            result = "明天 10:00";
        } else if (cal1day - cal2day == 0) {
            result = "今天 10:00";
        }
        if (cal1day - cal2day >= 2) {
            result = formatDate(curtimedata, "yyyy-MM-dd 10:00");
        }
        return result;
    }

    /**
     * Builds a countdown label. The day gap is the calendar days of cur minus those of end. Hours and
     * minutes come from dateDiff(end, cur), which is cur minus end.
     */
    public static String youshangjiao(String curtimecompare, String curformatcompare, String endCompare, String endformatCompare) {
        Date curtimedata = string2Date(curtimecompare, curformatcompare);
        Date userdate = string2Date(endCompare, endformatCompare);
        Calendar cal1 = Calendar.getInstance(); // 当前日期
        cal1.setTime(curtimedata);
        Calendar cal2 = Calendar.getInstance(); // 用户指定日期
        cal2.setTime(userdate);
        int cal1day = cal1.get(Calendar.DAY_OF_YEAR);
        int cal2day = cal2.get(Calendar.DAY_OF_YEAR);
        for (int y = cal2.get(Calendar.YEAR); y < cal1.get(Calendar.YEAR); y++) {
            cal1day += new GregorianCalendar(y, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        for (int y = cal1.get(Calendar.YEAR); y < cal2.get(Calendar.YEAR); y++) {
            cal2day += new GregorianCalendar(y, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        String result = "";
        // Both values are cur minus end, truncated toward zero. For example, end 08:05 and cur
        // 10:30 on one day give 145 minutes, 2 hours and mindiff 25, so the label reads 2时25分.
        int dateDiff = dateDiff(userdate, curtimedata, 'h');
        int mindiff = dateDiff(userdate, curtimedata, 'm') - dateDiff(userdate, curtimedata, 'h') * 60;
        if (cal1day - cal2day < 0) {
            result = formatDate(curtimedata, "yyyy-MM-dd 10:00 ");
        }
        // On the same calendar day only an hour gap of 0 to 23 gives a label, so when cur is
        // before end, dateDiff is negative and the result stays empty.
        if (cal1day - cal2day == 0) {
            if (dateDiff >= 0 && dateDiff < 24) {
                if (dateDiff == 0) {
                    result = mindiff + "分钟";
                } else {
                    result = String.valueOf(dateDiff) + "时" + mindiff + "分";
                }
            }
        } else if (cal1day - cal2day == 1) {
            // One calendar day apart: end 23:00 and cur 01:10 the next day give 130 minutes, 2
            // hours, mindiff 10. A span of 24 to 47 hours gives the one-day label instead.
            if (dateDiff >= 0 && dateDiff < 24) {
                if (dateDiff == 0) {
                    result = mindiff + "分钟";
                } else {
                    result = String.valueOf(dateDiff) + "时" + mindiff + "分";//dateDiff 表示相差小时 mindiff 表示减去小时后剩余的分钟数
                }
            } else {
                result = "剩 1 天";
            }
        } else if (cal1day - cal2day == 2) {
            result = "剩 2 天";
        }
        if (cal1day - cal2day > 2) {
            result = "剩 " + (cal1day - cal2day) + " 天";
        }
        return result;
    }

    /**
     * 字符串转换为日期
     */
    public static Date string2Date(String str, String formatStr) {
        SimpleDateFormat sdf = null;
        Date date = null;
        try {
            if (str != null && !"".equals(str.trim())) {
                if (formatStr != null) {
                    sdf = new SimpleDateFormat(formatStr);
                } else {
                    // Without a format, slashes become dashes so slash-separated input parses with
                    // the default pattern, which requires the time part as well.
                    str = str.replaceAll("/", "-");
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                date = sdf.parse(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDate(Date date, String type) {
        String s = "";
        try {
            // A null date or a null or empty pattern returns an empty string; an invalid pattern
            // throws inside the try and also ends as an empty string.
            if (type != null && !"".equals(type) && date != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(type);
                s = dateFormat.format(date);
            }
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 得到两个日期间的间隔，单位由 flag 指定（d 天、h 时、m 分、s 秒，其他为毫秒）
     */
    public static int dateDiff(Date startTime, Date endTime, char flag) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        long d = 0;
        try {
            cal1.setTime(startTime);
            cal2.setTime(endTime);
            // Milliseconds of endTime minus startTime; the divisions truncate toward zero, so 90
            // minutes gives 1 for 'h' and minus 90 minutes gives -1.
            long l = cal2.getTimeInMillis() - cal1.getTimeInMillis();
            switch (flag) {
                case 'd':
                    d = l / (1000 * 60 * 60 * 24);
                    break;// 天
                case 'h':
                    d = l / (1000 * 60 * 60);
                    break;// 时
                case 'm':
                    d = l / (1000 * 60);
                    break;// 分
                case 's':
                    d = l / (1000);
                    break;// 秒
                default:
                    d = l;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast keeps only the low 32 bits, so the millisecond default exceeds int range past
        // about 24.8 days.
        return (int) d;
    }

}
