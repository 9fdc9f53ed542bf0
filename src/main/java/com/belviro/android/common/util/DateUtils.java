/*
 * Parses date text with several patterns and formats dates for lists. Every call builds its own
 * SimpleDateFormat, so nothing is shared between threads. Text that cannot be parsed is returned
 * unchanged, and null becomes an empty string.
 */
package com.belviro.android.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display forms of dates in lists: "刚刚 / n分钟前 / 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm /
 * yyyy-MM-dd", plain dates and week days.
 */
public class DateUtils {

    private static final String ALL = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) return null;
        // Patterns are tried from the longest down: "2020-05-01 08:30" fails the seconds pattern
        // and matches the second one.
        for (String f : new String[]{ALL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** A "yyyy-MM-dd HH:mm:ss" text as shown in lists (today: HH:mm, yesterday, this year: MM-dd HH:mm). */
    public static String getDateFormDate(String time) {
        Date date = parse(time);
        // An unreadable date is shown as the raw text instead of an empty string.
        return date == null ? (time == null ? "" : time) : fromToday(date);
    }

    public static String getDateForm(String time) {
        return getDateFormDate(time);
    }

    public static String getDateForm(long time) {
        return fromToday(new Date(time));
    }

    /** How long ago the date was, in list form. */
    public static String fromToday(Date date) {
        if (date == null) return "";
        long diff = System.currentTimeMillis() - date.getTime();
        // Less than a minute ago gives "just now" (刚刚), and less than an hour gives whole minutes:
        // 150 s ago yields "2分钟前". Future times skip both checks.
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / 60000L + "分钟前";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is worked out on a calendar moved back one day, so 31 December still counts as
        // yesterday on 1 January.
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) return "昨天 " + hm;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Only within the same year; a future date this year gives a negative count and falls
            // through to "MM-dd HH:mm".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) return "今天 " + hm;
            if (days == 1) return "昨天 " + hm;
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        // Dates in another year lose the time of day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm" of a time in milliseconds. */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String getDate(Long time) {
        return time == null ? "" : getDate(time.longValue());
    }

    public static String getDate(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : getDate(date.getTime());
    }

    /** The week day ("星期一"...) of a date text. */
    public static String getWeek(String time) {
        Date date = parse(time);
        if (date == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Calendar numbers Sunday as 1, so index 0 of the array holds Sunday.
        return days[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
