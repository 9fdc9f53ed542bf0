package com.belviro.android.oa.utils;

/**
 * 请假时间
 */
public class LeaveTimeLen {
    /**
     * Works in hundredths of an hour. For example, 10 hours at 8 per day gives "1天2.0小时". workHour
     * under 0.01 makes the divisor 0 and throws ArithmeticException.
     */
    public static String getStr(double timeLength, double workHour) {

        int day = (int) (timeLength * 100) / (int) (workHour * 100);

        //转换保留两位小数
        double hour = (int) (timeLength * 100) % (int) (workHour * 100) / 100.0;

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
