/*
 * Serializable record of one punch made away from the office: its time and location.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A punch made away from the office.
 */
public class OutRecordersEntity implements Serializable {
    /**
     * A long with no unit fixed here. It reads 0 when absent.
     */
    private long clockTime;
    private String clockLocation;

    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    public String getClockLocation() {
        return clockLocation;
    }

    public void setClockLocation(String clockLocation) {
        this.clockLocation = clockLocation;
    }

}
