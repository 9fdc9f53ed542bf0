/*
 * Holds the points reply in two levels: state and stateInfo at the top, and resInfo wrapping a
 * PointInfoEntity under integral that carries the totals. Reaching the money needs both resInfo
 * and integral to be present.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of integral/get.do: the user's points and money (resInfo.integral).
 */
public class PointStatusEntity implements Serializable {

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

    /**
     * Exists only as the wrapper for integral, mirroring the nested reply shape.
     */
    public static class ResInfo implements Serializable {
        private PointInfoEntity integral;

        public PointInfoEntity getIntegral() {
            return integral;
        }

        public void setIntegral(PointInfoEntity integral) {
            this.integral = integral;
        }

    }
}
