/*
 * Formats a Date as date-only, time-only or full date-time text using fixed patterns, and parses
 * full date-time text back into a Date. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between calls.
 */
package com.belviro.android.hmt.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {
	public static final String SIMPLE_DATE_FOARTMAT = "yyyy-MM-dd";
	public static final String SIMPLE_TIME_FOARTMAT = "HH:mm:ss";
	public static final String ALL_DATE_FOARTMAT = "yyyy-MM-dd HH:mm:ss";
	
	public static synchronized  String getSimDate(Date nowDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(SIMPLE_DATE_FOARTMAT);
		return formatter.format(nowDate);
	}
	
	public static synchronized  String getSimTime(Date nowDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(SIMPLE_TIME_FOARTMAT);
		return formatter.format(nowDate);
	}
	
	public static  String getAllDateTime(Date nowDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(ALL_DATE_FOARTMAT);
		return formatter.format(nowDate);
	}
	
	 /**
	  * A parse failure is caught and printed, and the caller gets null instead of an exception.
	  * Text must begin with the full pattern, so a date-only string fails and yields null.
	  */
	 public static synchronized Date parseAllDateTime(String nowDate){
	    	SimpleDateFormat allDateTile = new SimpleDateFormat(ALL_DATE_FOARTMAT);
	    	try {
				return allDateTile.parse(nowDate);
			}catch (Exception ex) {
				ex.printStackTrace();
			}
	    	return null;
	    }
}
