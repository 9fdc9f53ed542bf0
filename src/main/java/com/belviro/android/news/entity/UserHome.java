/*
 * Carries the state and stateInfo pair with a nested ResInfoBean holding an ifInit flag and a list
 * of UserHomeSetting entries.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class UserHome {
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

    public static class ResInfoBean {
        /**
         * A primitive boolean, false when unset, so an absent value reads the same as an explicit
         * false.
         */
        private boolean ifInit;
        /**
         * Null until set; callers should treat null and empty alike before iterating.
         */
        private List<UserHomeSetting> userHomeSettings;

        public boolean isIfInit() {
            return ifInit;
        }

        public void setIfInit(boolean ifInit) {
            this.ifInit = ifInit;
        }

        public List<UserHomeSetting> getUserHomeSettings() {
            return userHomeSettings;
        }

        public void setUserHomeSettings(List<UserHomeSetting> userHomeSettings) {
            this.userHomeSettings = userHomeSettings;
        }
    }
}
