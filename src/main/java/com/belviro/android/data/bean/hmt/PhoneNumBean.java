/*
 * Mirrors the nested reply so that getResInfo().getPhoneNum() yields the bound number; unlike
 * AlreadyRNBean it declares state and stateInfo itself instead of extending BaseResult.
 */
package com.belviro.android.data.bean.hmt;

import java.io.Serializable;

/**
 * Reply of the real-name check: {state, stateInfo, resInfo: {phoneNum}}, the phone number the
 * account is bound to.
 */
public class PhoneNumBean implements Serializable {

    /**
     * An int that is 0 when nothing sets it, so a missing state cannot be told apart from a state
     * of 0.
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
        private String phoneNum;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }
    }
}
