/*
 * Two levels: the top pair of state and its text, and a nested bean whose single int is read as
 * integral; accessors only store and return.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * Reply of treasure/explore.do: state (0 = points given) and the points won (resInfo.integral).
 */
public class TreasureExploreEntity implements Serializable {

    /**
     * An int, so an unset state also reads zero, the same value the class comment gives for points
     * given.
     */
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
         * Whole points only; zero when unset.
         */
        private int integral;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
