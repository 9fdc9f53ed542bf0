/*
 * Serializable record of one punch with its id, time, type, status and location.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * One punch: clockType 1 check-in, 3 check-out; status 0 normal, 1 late, 2 early.
 */
public class PunchInfoEntity implements Serializable {
    private int id;
    /**
     * A long with no unit or time zone fixed by this class. It is 0 when absent.
     */
    private long clockTime;
    private int clockType;
    /**
     * An int code, so a missing status reads as 0, the same as an explicit 0.
     */
    private int status;
    private String clockLocation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    public int getClockType() {
        return clockType;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getClockLocation() {
        return clockLocation;
    }

    public void setClockLocation(String clockLocation) {
        this.clockLocation = clockLocation;
    }

}
