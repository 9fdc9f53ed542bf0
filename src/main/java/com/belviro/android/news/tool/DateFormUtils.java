/*
 * Turns a past Date into a coarse Chinese relative-time label, using the largest unit the elapsed
 * milliseconds exceed; a null date gives null.
 */
package com.belviro.android.news.tool;

import java.util.Date;

/**
 * 
 * 类描述：时间格式化工具类<br>
 */
public class DateFormUtils {
	private static final long minute = 60 * 1000;// 1分钟
	private static final long hour = 60 * minute;// 1小时
	private static final long day = 24 * hour;// 1天
	/**
	 * A month is fixed at 31 days and a year at 12 such months, which is 372 days.
	 */
	private static final long month = 31 * day;// 月
	private static final long year = 12 * month;// 年

	/**
	 * 
	 * [以相对时间文字输出，如：3天前/5分钟前/刚刚]
	 */
	public static String getTimeFormatText(Date date) {
		if (date == null) {
			return null;
		}
		long diff = new Date().getTime() - date.getTime();
		long r = 0;
		// Strict > with truncating division: 90 minutes is 5,400,000 ms, giving 1个小时前; exactly
		// 60,000 ms or a future date gives 刚刚.
		if (diff > year) {
			r = (diff / year);
			return r + "年前";
		}
		if (diff > month) {
			r = (diff / month);
			return r + "个月前";
		}
		if (diff > day) {
			r = (diff / day);
			return r + "天前";
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + "个小时前";
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + "分钟前";
		}

		return "刚刚";
	}
}
