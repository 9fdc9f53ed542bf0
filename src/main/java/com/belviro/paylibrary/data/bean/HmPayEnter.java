/*
 * Serializable pay-entry response holding a state code, a state message and a nested result with
 * an integer code and a numeric order number.
 */
package com.belviro.paylibrary.data.bean;

import java.io.Serializable;

public class HmPayEnter implements Serializable {


    /**
     * state : 0
     * stateInfo : 操作成功
     * resInfo : {"code":3,"orderNo":"2019032262540683"}
     */

    private int state;
    private String stateInfo;
    private ResInfoBean resInfo;

    /**
     *
     * @return
     *      0-绑卡成功 已实名
     *      1-绑卡成功 未实名
     *      2-个人实名但未绑卡（前往绑卡）
     */
    public int getState() {
        // An object that was never filled returns 0, which the codes listed above read as card
        // bound and real-name verified.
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
         * code : 3
         * orderNo : 2019032262540683
         */

        private int code;
        /**
         * Stored as a long: a 16-digit number like the sample's fits easily within long's range of
         * about 9.2e18, but any leading zeros would be lost.
         */
        private long orderNo;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }
    }
}
