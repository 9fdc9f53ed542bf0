/*
 * Payment-confirmation response holding a numeric state, a state message and a nested result with
 * the total fee and the pay way. It is a plain data holder with no logic beyond getters and
 * setters.
 */
package com.belviro.paylibrary.data.bean;

public class HmConfirmPayEnter {

    /**
     * state : 0
     * stateInfo : 操作成功
     * resInfo : {"totalFee":9162.35,"payWay":"4"}
     */

    private int state;
    private String stateInfo;
    /**
     * Null until set; check it before reading totalFee or payWay.
     */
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
         * totalFee : 9162.35
         * payWay : 4
         */

        private double totalFee;
        /**
         * Kept as text, as in the sample's "4", so a comparison with a number needs a conversion.
         */
        private String payWay;

        /**
         * The fee is a binary double, so a value such as 9162.35 is held only approximately; round
         * it before displaying or comparing.
         */
        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }
    }
}
