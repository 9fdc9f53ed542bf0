/*
 * Reply model for a punch request: state and stateInfo, then resInfo wrapping the punch record the
 * server made.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of clock_recorder/clock.do.
 */
public class PunchReceiveEntity implements Serializable {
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

    /**
     * Wraps a single PunchInfoEntity rather than a list.
     */
    public static class ResInfoBean implements Serializable {
        /**
         * Null when the reply has no record, so check it before reading the punch time or status.
         */
        private PunchInfoEntity clockRecorder;

        public PunchInfoEntity getClockRecorder() {
            return clockRecorder;
        }

        public void setClockRecorder(PunchInfoEntity clockRecorder) {
            this.clockRecorder = clockRecorder;
        }

    }
}
