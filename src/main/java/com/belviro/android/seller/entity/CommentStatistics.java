/*
 * Holds comment totals split into good, medium and poor, each with a count and a rate.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CommentStatistics implements Serializable {

    /**
     * Rates are doubles stored as sent; nothing here derives them from the counts, so rates and
     * counts agree only if the server makes them agree.
     */
    private double goodRate;
    private double mediumRate;
    private double poorRate;
    /**
     * Counts are ints, so a missing key reads as 0 rather than null.
     */
    private int goodCount;
    private int mediumCount;
    private int poorCount;

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public double getMediumRate() {
        return mediumRate;
    }

    public void setMediumRate(double mediumRate) {
        this.mediumRate = mediumRate;
    }

    public double getPoorRate() {
        return poorRate;
    }

    public void setPoorRate(double poorRate) {
        this.poorRate = poorRate;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getMediumCount() {
        return mediumCount;
    }

    public void setMediumCount(int mediumCount) {
        this.mediumCount = mediumCount;
    }

    public int getPoorCount() {
        return poorCount;
    }

    public void setPoorCount(int poorCount) {
        this.poorCount = poorCount;
    }
}
