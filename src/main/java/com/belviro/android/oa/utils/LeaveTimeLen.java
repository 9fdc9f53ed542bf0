package com.belviro.android.oa.utils;

/**
 * 请假时间
 */
public class LeaveTimeLen {
    /**
     * Works in hundredths of an hour. For example, 10 hours at 8 per day gives "1天2.0小时". workHour
     * under 0.005 rounds the divisor to 0 and throws ArithmeticException.
     */
    public static String getStr(double timeLength, double workHour) {

        int day = (int) Math.round(timeLength * 100) / (int) Math.round(workHour * 100);

        //转换保留两位小数
        double hour = (int) Math.round(timeLength * 100) % (int) Math.round(workHour * 100) / 100.0;

        String str;
        if (day <= 0) {
            str = hour + "小时";
        } else {
            str = day + "天";
            if (hour > 0) {
                str = str + hour + "小时";
            }
        }

        return str;
    }
}
