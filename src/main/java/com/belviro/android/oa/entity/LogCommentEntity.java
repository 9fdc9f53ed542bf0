/*
 * Reply envelope for a log's comments. state and stateInfo report the result and resInfo holds the
 * list; any step may be null.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the log comment list.
 */
public class LogCommentEntity implements Serializable {
    /**
     * Numeric result code; stateInfo is the matching message.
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

    /**
     * Inner envelope; it is static so it can be created on its own.
     */
    public static class ResInfoBean implements Serializable {
        /**
         * Items are WorkRecorderComment; null until set.
         */
        private List<WorkRecorderComment> comments;

        public List<WorkRecorderComment> getComments() {
            return comments;
        }

        public void setComments(List<WorkRecorderComment> comments) {
            this.comments = comments;
        }

    }
}
