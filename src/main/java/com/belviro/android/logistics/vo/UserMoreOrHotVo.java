package com.belviro.android.logistics.vo;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class UserMoreOrHotVo implements Serializable {

    private int state;
    private UserMoreOrHotVo.ResInfoBean resInfo;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public UserMoreOrHotVo.ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(UserMoreOrHotVo.ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public static class ResInfoBean implements Serializable {



        public static class HotBean implements Serializable {


        }

        public static class UseMostBean implements Serializable {


        }
    }
}
