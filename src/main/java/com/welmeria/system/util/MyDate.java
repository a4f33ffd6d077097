/*
 * Formats, parses and compares date-time strings in the yyyy-MM-dd HH:mm:ss pattern, turns dates
 * into Unix seconds, moves dates back by a number of days, and renders "time ago" text. Each call
 * builds its own SimpleDateFormat instead of sharing one. When parsing fails, the methods return
 * an empty string, false, or the input itself, depending on the method.
 */
package com.welmeria.system.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description：日期工具类，日期时间统一为"yyyy-MM-dd HH:mm:ss"（如 2017-03-17 11:09:58）
 */
public class MyDate {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateEN() {
        return getDateEN(PATTERN);
    }

    /**
     * 按给定格式取当前时间，如 "yyyy-MM-dd"、"yyyy-MM"、"yyyy"
     */
    public static String getDateEN(String pattern) {
        // The device's default time zone applies; Locale.CHINA only fixes the digits and names
        // used.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前年份，如 "2017"
     */
    public static String getDateYear() {
        return getDateEN("yyyy");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成Unix时间戳（秒），解析失败返回空串
     */
    public static String getTimestamp(String date) {
        try {
            // Parsing uses the device time zone, so the same text can give different seconds on
            // devices in different zones.
            return getTimestamp(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期转成Unix时间戳（秒）
     */
    public static String getTimestamp(Date date) {
        // Integer division drops the milliseconds; for example, 1489720198500 ms gives
        // "1489720198".
        return String.valueOf(date.getTime() / 1000);
    }

    /**
     * 给定日期的day天前
     */
    public static Date getDateBefore(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding a negative count lets Calendar roll back across month and year ends; for example,
        // 2017-03-01 minus 1 day is 2017-02-28.
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        return calendar.getTime();
    }

    /**
     * 开始时间是否晚于结束时间（格式 yyyy-MM-dd HH:mm:ss），相等返回false，解析失败返回false
     */
    public static boolean compareDate(String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        try {
            // after is strict, so equal times give false.
            return format.parse(begin).after(format.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 距现在多久："刚刚"、"5分钟前"、"3小时前"、"2天前"、"4个月前"、"1年前"，
     * 格式不对原样返回
     */
    public static String getTimeFormatText(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Unparseable text is returned unchanged rather than as "".
            return time;
        }
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Months count as 30 days and years as 360 days, so the text is approximate.
        long month = 30 * day;
        long year = 12 * month;
        // A time in the future gives a negative diff, which falls into the first branch and reads
        // "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            // Each unit is rounded down; for example, a diff of 150000 ms is 2 minutes and gives
            // "2分钟前".
            return diff / minute + "分钟前";
        }
        if (diff < day) {
            return diff / hour + "小时前";
        }
        if (diff < month) {
            return diff / day + "天前";
        }
        if (diff < year) {
            return diff / month + "个月前";
        }
        return diff / year + "年前";
    }
}
