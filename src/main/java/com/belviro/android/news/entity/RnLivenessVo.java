/*
 * Holds two string values, liveness and speed_time, each with a getter and setter. Both stay null
 * until set.
 */
package com.belviro.android.news.entity;

public class RnLivenessVo {

    private String liveness;
    private String speed_time;

    public String getLiveness() {
        return liveness;
    }

    public void setLiveness(String liveness) {
        this.liveness = liveness;
    }

    public String getSpeed_time() {
        return speed_time;
    }

    public void setSpeed_time(String speed_time) {
        this.speed_time = speed_time;
    }
}
