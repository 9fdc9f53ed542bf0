/*
 * Account-information response: a numeric state, a state message and a nested result with a
 * phone-bound flag, a balance and a password-set flag. It is a plain holder filled through
 * setters, with no checks of its own.
 */
package com.belviro.paylibrary.data.bean;

import java.io.Serializable;

/**
 * 账户信息
 */
public class HmPersonEnter implements Serializable {

    /**
     * state : 0
     * stateInfo : 操作成功
     * resInfo : {"isBandPhone":true,"balance":"9111.349","isHavePayPassword":true}
     */

    private int state;
    private String stateInfo;
    /**
     * Null until setResInfo runs, so callers must check it before reading the balance or the
     * flags.
     */
    private ResInfoBean resInfo;//用户信息详情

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
         * isBandPhone : true    是否绑定了手机
         * balance : 9111.349    当前余额
         * isHavePayPassword : true  是否设置了密码
         */

        private boolean isBandPhone;
        /**
         * Held as a double, although the sample gives the balance as quoted text such as
         * "9111.349", so that text has to be turned into a number when the object is filled.
         */
        private double balance;
        private boolean isHavePayPassword;

        /**
         * Both flags default to false, so an unfilled result reads as no phone bound and no
         * payment password set.
         */
        public boolean isIsBandPhone() {
            return isBandPhone;
        }

        public void setIsBandPhone(boolean isBandPhone) {
            this.isBandPhone = isBandPhone;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public boolean isIsHavePayPassword() {
            return isHavePayPassword;
        }

        public void setIsHavePayPassword(boolean isHavePayPassword) {
            this.isHavePayPassword = isHavePayPassword;
        }
    }
}
