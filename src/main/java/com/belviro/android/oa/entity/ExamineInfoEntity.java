/*
 * Wraps one application in the reply shape state, stateInfo, resInfo.
 * getResInfo().getExamineInfo() can return null at either step.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of examine/getExamineInfo.do.
 */
public class ExamineInfoEntity implements Serializable {
    /**
     * Numeric result code; stateInfo carries the text that goes with it.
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
     * Inner envelope holding the single ExamineInfo; it is static so it can be created on its own.
     */
    public static class ResInfoBean implements Serializable {
        private ExamineInfo examineInfo;

        public ExamineInfo getExamineInfo() {
            return examineInfo;
        }

        public void setExamineInfo(ExamineInfo examineInfo) {
            this.examineInfo = examineInfo;
        }

    }
}
