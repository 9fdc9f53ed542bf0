package com.belviro.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the chat protocol ("yyyy-MM-dd HH:mm:ss") and short display forms.
 */
public class TimeUtils {

	public static final String ALL_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** "yyyy-MM-dd HH:mm:ss", or "" for null. */
	public static String getAllDateTime(Date date) {
		if (date == null) return "";
		return new SimpleDateFormat(ALL_DATE_TIME, Locale.CHINA).format(date);
	}

	/** Parses "yyyy-MM-dd HH:mm:ss". */
	public static Date parseAllDateTime(String time) throws ParseException {
		if (time == null) throw new ParseException("null", 0);
		return new SimpleDateFormat(ALL_DATE_TIME, Locale.CHINA).parse(time.trim());
	}

	/** "yyyy-MM-dd", or "" for null. */
	public static String getSimDate(Date date) {
		if (date == null) return "";
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** "HH:mm", or "" for null. */
	public static String getSimTime(Date date) {
		if (date == null) return "";
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}
}
