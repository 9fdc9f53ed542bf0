/*
 * Serializable record of one day's overtime: an id and a time tip string.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * An overtime record of a day.
 */
public class OverTimeResultEntity implements Serializable {
    /**
     * An int id, so an absent id reads as 0.
     */
    private int overTimeId;
    /**
     * Ready-made text, kept as given rather than as a time value.
     */
    private String overTimeClockTimetips;

    public int getOverTimeId() {
        return overTimeId;
    }

    public void setOverTimeId(int overTimeId) {
        this.overTimeId = overTimeId;
    }

    public String getOverTimeClockTimetips() {
        return overTimeClockTimetips;
    }

    public void setOverTimeClockTimetips(String overTimeClockTimetips) {
        this.overTimeClockTimetips = overTimeClockTimetips;
    }

}
