/*
 * A plain Serializable holder, so it can be put in an Intent or Bundle; fields that are never set
 * stay 0.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * An approved application shown on a day of the punch history.
 */
public class ApplicationResultVo implements Serializable {
    private int applicationId;
    private int applicationType;
    /**
     * startTime and endTime bound the application's span and are stored as received, without
     * checks.
     */
    private long startTime;
    private long endTime;

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
