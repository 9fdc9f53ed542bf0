/*
 * Reply to a message request. state and stateInfo give the status, and resInfo carries a code and
 * a messageId as Strings. The nested ResInfoBean is not Serializable, so unlike the card entries
 * it cannot be put into an Intent extra as is.
 */
package com.belviro.paylibrary.data.bean;

public class HmMessageEnter {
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
     * resInfo stays null until it is set, so reading getResInfo().getCode() on a reply without it
     * throws.
     */
    public static class ResInfoBean {
        private String code;
        private String messageId;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getMessageId() { return messageId; }
        public void setMessageId(String messageId) { this.messageId = messageId; }
    }
}
