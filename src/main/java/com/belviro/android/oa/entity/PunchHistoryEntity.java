/*
 * Reply model for the month's punch history: state and stateInfo, then resInfo holding the list of
 * day records. Callers must null-check resInfo and its list, which stays null when the reply has
 * none.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of clock_recorder/get.do: the month's day records.
 */
public class PunchHistoryEntity implements Serializable {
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
         * Elements are RecorderEntity day records. An empty month may come as null instead of an
         * empty list.
         */
        private List<RecorderEntity> listRecorder;

        public List<RecorderEntity> getListRecorder() {
            return listRecorder;
        }

        public void setListRecorder(List<RecorderEntity> listRecorder) {
            this.listRecorder = listRecorder;
        }

    }
}
