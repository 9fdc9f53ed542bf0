/*
 * Response shape matching the sample below: a numeric state, a state message and a nested result
 * with mobile, code and message id. All values arrive through setters, and nothing is checked or
 * derived here.
 */
package com.belviro.paylibrary.data.bean;

public class HmCheckEnter {


    /**
     * state : 0
     * stateInfo : 操作成功
     * resInfo : {"code":"88003248","messageId":"5852304210060047307"}
     */

    private int state;
    private String stateInfo;
    /**
     * Stays null until setResInfo runs, so callers must check it before reading code or messageId.
     */
    private ResInfoBean resInfo;

    /**
     * An unfilled object returns 0, the same state the sample pairs with a success message, so
     * state alone cannot tell "never filled" from success.
     */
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
     * Nested result payload; mobile is declared but absent from the sample, so it stays null
     * unless it is set.
     */
    public static class ResInfoBean {
        /**
         * code : 88003248
         * messageId : 5852304210060047307
         */

        private String mobile;
        private String code;
        private String messageId;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
    }
}
