package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class JudgeProductEntity implements Serializable {

    private int state;
    private String stateInfo;
    private JudgeProductResInfo resInfo;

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

    public JudgeProductResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(JudgeProductResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
