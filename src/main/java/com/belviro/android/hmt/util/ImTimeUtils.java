/*
 * Gives the current time as a TimeUtils-formatted string, or as a Date parsed back from that
 * string; if parsing fails, the unformatted current Date is returned.
 */
package com.belviro.android.hmt.util;

import com.belviro.tools.TimeUtils;

import java.text.ParseException;
import java.util.Date;

public class ImTimeUtils {
	
	public static Date getNowDate(){
		String timStates = TimeUtils.getAllDateTime(new Date());
		Date nowDate = null;
		try {
			nowDate = TimeUtils.parseAllDateTime(timStates);
		} catch (ParseException e) {
			nowDate = new Date();
		}
		return nowDate;
	}
	
	public static String getNowStrDate(){
		return TimeUtils.getAllDateTime(new Date());
	}
}
