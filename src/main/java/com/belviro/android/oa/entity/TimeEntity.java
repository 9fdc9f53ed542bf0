/*
 * Carries a reply with an int state, a message and a ResInfoBean that holds one double,
 * timeLength; no unit for that value is stated in this class.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of the overtime length calculation.
 */
public class TimeEntity implements Serializable {
    private int state;
    private String stateInfo;
    private ResInfoBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean implements Serializable {
        /**
         * A double, so fractional lengths are kept. It reads 0.0 when unset, and getResInfo itself
         * returns null until setResInfo is called.
         */
        private double timeLength;

        public double getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(double timeLength) {
            this.timeLength = timeLength;
        }

    }
}
