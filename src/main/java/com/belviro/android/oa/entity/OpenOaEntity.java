/*
 * Reply model for the open-office price query: state and stateInfo, then resInfo with two amounts,
 * the yearly office fee and the user's balance.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of oaOffice/phoneOpenOA.do: the yearly OA fee and the user's balance.
 */
public class OpenOaEntity implements Serializable {
    /**
     * It is 0 when missing, so it cannot be told apart from an explicit 0.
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
        /**
         * Both amounts are binary doubles, so exact money compares can be off by rounding. A
         * missing amount reads as 0.0, so a zero fee and an absent one look the same.
         */
        private double openOaMoney;
        private double userFinance;

        public double getOpenOaMoney() {
            return openOaMoney;
        }

        public void setOpenOaMoney(double openOaMoney) {
            this.openOaMoney = openOaMoney;
        }

        public double getUserFinance() {
            return userFinance;
        }

        public void setUserFinance(double userFinance) {
            this.userFinance = userFinance;
        }

    }
}
