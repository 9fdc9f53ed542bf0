/*
 * Holds the dividend total reply: state and stateInfo at the top and a ResInfo whose single
 * userFee value is the total. The amount is a double, so it carries binary floating-point
 * rounding.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the total-dividend query: resInfo.userFee.
 */
public class TotalDividentEntity implements Serializable {

    private int state;
    private String stateInfo;
    private ResInfo resInfo;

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

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {
        /**
         * Zero when unset, which cannot be told apart from a real zero total.
         */
        private double userFee;

        public double getUserFee() {
            return userFee;
        }

        public void setUserFee(double userFee) {
            this.userFee = userFee;
        }

    }
}
