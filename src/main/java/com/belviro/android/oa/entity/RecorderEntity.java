/*
 * Holds one day's attendance summary: the day as text, an unusual flag, first and last clock
 * times, filled-in clock times, two shortfall counts and three lists of related records. It is a
 * bean with no logic. Each getter hands back the very reference or value the setter stored, so the
 * lists are shared with the caller rather than copied, and any list may be null until set.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The punch record of one day (yearMonthDay "yyyy-MM-dd").
 */
public class RecorderEntity implements Serializable {
    private String yearMonthDay;
    private boolean ifUnusual;
    /**
     * Clock times are stored as text with no format check; a null or empty value passes through as
     * it is.
     */
    private String firstClockTime;
    private String lastClockTime;
    private String inFillClockTime;
    private String outFillClockTime;
    /**
     * Both shortfall counts are longs that read 0 when unset, which looks the same as no shortfall
     * at all.
     */
    private long lateMissSeconds;
    private long leaveEarlyMissSeconds;
    /**
     * All three lists stay null on a new object and no empty list is supplied, so code that loops
     * over them must check for null first.
     */
    private List<OutRecordersEntity> outRecorders;
    private List<OverTimeResultEntity> overTimeResultVos;
    private List<ApplicationResultVo> applicationResultVos;

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public boolean isIfUnusual() {
        return ifUnusual;
    }

    public void setIfUnusual(boolean ifUnusual) {
        this.ifUnusual = ifUnusual;
    }

    public String getFirstClockTime() {
        return firstClockTime;
    }

    public void setFirstClockTime(String firstClockTime) {
        this.firstClockTime = firstClockTime;
    }

    public String getLastClockTime() {
        return lastClockTime;
    }

    public void setLastClockTime(String lastClockTime) {
        this.lastClockTime = lastClockTime;
    }

    public String getInFillClockTime() {
        return inFillClockTime;
    }

    public void setInFillClockTime(String inFillClockTime) {
        this.inFillClockTime = inFillClockTime;
    }

    public String getOutFillClockTime() {
        return outFillClockTime;
    }

    public void setOutFillClockTime(String outFillClockTime) {
        this.outFillClockTime = outFillClockTime;
    }

    public long getLateMissSeconds() {
        return lateMissSeconds;
    }

    public void setLateMissSeconds(long lateMissSeconds) {
        this.lateMissSeconds = lateMissSeconds;
    }

    public long getLeaveEarlyMissSeconds() {
        return leaveEarlyMissSeconds;
    }

    public void setLeaveEarlyMissSeconds(long leaveEarlyMissSeconds) {
        this.leaveEarlyMissSeconds = leaveEarlyMissSeconds;
    }

    public List<OutRecordersEntity> getOutRecorders() {
        return outRecorders;
    }

    public void setOutRecorders(List<OutRecordersEntity> outRecorders) {
        this.outRecorders = outRecorders;
    }

    public List<OverTimeResultEntity> getOverTimeResultVos() {
        return overTimeResultVos;
    }

    public void setOverTimeResultVos(List<OverTimeResultEntity> overTimeResultVos) {
        this.overTimeResultVos = overTimeResultVos;
    }

    public List<ApplicationResultVo> getApplicationResultVos() {
        return applicationResultVos;
    }

    public void setApplicationResultVos(List<ApplicationResultVo> applicationResultVos) {
        this.applicationResultVos = applicationResultVos;
    }

}
