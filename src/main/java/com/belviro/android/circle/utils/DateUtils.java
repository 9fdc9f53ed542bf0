/*
 * Formats a Date relative to the current time. One form serves feed rows and one serves message
 * rows. Both use Calendar checks for today, yesterday and this year.
 */
package com.belviro.android.circle.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Short relative times for the circle feed and the message list. */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** Feed time: 刚刚, N分钟前, N小时前, 昨天, then MM-dd this year or yyyy-MM-dd. */
    public static String getShortTime(Date date) {
        if (date == null) return "";
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future gives a negative difference and also shows as just now.
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        // The hours text appears only while the time is still today, for example 3h10m ago gives
        // "3小时前". Ninety minutes ago, across midnight, gives "昨天" instead.
        if (isSameDay(date, 0)) return diff / HOUR + "小时前";
        if (isSameDay(date, -1)) return "昨天";
        return format(date, isThisYear(date) ? "MM-dd" : "yyyy-MM-dd");
    }

    /** Message time: HH:mm today, 昨天 HH:mm, MM-dd HH:mm this year, else yyyy-MM-dd. */
    public static String getShortTimes(Date date) {
        if (date == null) return "";
        if (isSameDay(date, 0)) return format(date, "HH:mm");
        if (isSameDay(date, -1)) return "昨天 " + format(date, "HH:mm");
        return format(date, isThisYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    private static String format(Date date, String pattern) {
        // A new formatter is made for each call, with the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Compares the year and day of year of the date with those of today shifted by dayOffset days.
     * An offset of -1 also handles crossing the year boundary.
     */
    private static boolean isSameDay(Date date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return day.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isThisYear(Date date) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }
}
