package com.belviro.android.oa.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day/time text conversions of the leave, overtime and make-up punch forms. Days are
 * "yyyy-MM-dd", minutes "yyyy-MM-dd HH:mm".
 */
public class TimeUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String[] WEEKS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    public static String dateToDay(Date date) {
        return new SimpleDateFormat(DAY, Locale.getDefault()).format(date);
    }

    public static Date dayToDate(String day) {
        return parseToDate(day, new SimpleDateFormat(DAY, Locale.getDefault()));
    }

    public static String dateTomm(Date date) {
        return new SimpleDateFormat(MINUTE, Locale.getDefault()).format(date);
    }

    public static Date mmToDate(String time) {
        return parseToDate(time, new SimpleDateFormat(MINUTE, Locale.getDefault()));
    }

    /**
     * null when the text does not fit the format.
     */
    public static Date parseToDate(String time, SimpleDateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Hour of day (0-23) of time read with format; 0 when it does not fit.
     */
    public static int getHour(String time, SimpleDateFormat format) {
        Date date = parseToDate(time, format);
        if (date == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The week day of date as the rule's work-day key: "MON" ... "SUN" (the team rule's workDay
     * joins these with "_").
     */
    public static String getUpEWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The days a punch may still be made up for: today and the 6 days before, as "yyyy-MM-dd".
     */
    public static List<String> getRemedyCardWeekList() {
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            days.add(dateToDay(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    public static String getAllDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secondToTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
