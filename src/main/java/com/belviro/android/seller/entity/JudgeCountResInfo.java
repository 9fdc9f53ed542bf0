/*
 * Review count summary: total, good, medium and poor counts as strings, plus a good rate as a
 * double.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class JudgeCountResInfo implements Serializable {

    /**
     * The counts are strings while goodRate is a number, so a caller that compares or sums counts
     * must parse them first, e.g. "12" to 12.
     */
    private String totalCount;
    private String goodCount;
    private String mediumCount;
    private String poorCount;
    /**
     * The rate is stored as sent and is not derived here from goodCount and totalCount.
     */
    private double goodRate;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getMediumCount() {
        return mediumCount;
    }

    public void setMediumCount(String mediumCount) {
        this.mediumCount = mediumCount;
    }

    public String getPoorCount() {
        return poorCount;
    }

    public void setPoorCount(String poorCount) {
        this.poorCount = poorCount;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }
}
