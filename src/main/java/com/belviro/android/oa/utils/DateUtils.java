package com.belviro.android.oa.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the OA screens: millis to text, rule times ("HH:mm") and today's fields.
 */
public class DateUtils {

    public static String longToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * time is millis written as text; other text is returned unchanged.
     */
    public static String longToString(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return longToString(Long.parseLong(time.trim()), format);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String dateToString(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Same as longToString(String, String): millis as text, anything else kept as it is.
     */
    public static String dateToString(String time, String format) {
        return longToString(time, format);
    }

    public static long stringToLong(String time, String format) throws ParseException {
        return stringToDate(time, format).getTime();
    }

    public static Date stringToDate(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
    }

    /**
     * A rule time "HH:mm" or "HH:mm:ss" shortened to "HH:mm".
     */
    public static String getClockTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String[] parts = time.trim().split(" ");
        String hm = parts[parts.length - 1];
        return hm.length() > 5 ? hm.substring(0, 5) : hm;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or "HH:mm:ss") shortened to "HH:mm".
     */
    public static String strTimeToShortestTime(String time) {
        return getClockTime(time);
    }

    /**
     * Whether the time of day of now (millis) is at or after the rule time "HH:mm".
     */
    public static boolean isOverTime(long now, String clockTime) {
        if (TextUtils.isEmpty(clockTime)) {
            return false;
        }
        String[] hm = getClockTime(clockTime).split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        int nowMinutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int ruleMinutes = Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
        return nowMinutes >= ruleMinutes;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month.
     */
    public static int getToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Now as "MM-dd HH:mm".
     */
    public static String getNowShortHour() {
        return longToString(System.currentTimeMillis(), "MM-dd HH:mm");
    }
}
