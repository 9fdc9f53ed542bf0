package com.belviro.android.hmt.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the chat part.
 */
public class DateUtils {

    /** The time of a history message; a missing time counts as now. */
    public static Date getHistoryEntityDate(Date date) {
        return date == null ? new Date() : date;
    }

    /**
     * -1 when date is on the same day as now, 0 when it is the day before, 1 otherwise.
     */
    public static int isYeaterday(Date date, Date now) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date today = format.parse(format.format(now));
        long dayStart = today.getTime();
        long time = date.getTime();
        if (time >= dayStart && time < dayStart + 24L * 3600 * 1000) {
            return -1;
        }
        if (time >= dayStart - 24L * 3600 * 1000 && time < dayStart) {
            return 0;
        }
        return 1;
    }

    public static String longToString(long time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static Date stringToDate(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1..12 */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
