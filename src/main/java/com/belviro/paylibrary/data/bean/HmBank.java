/*
 * Reply holding a list of bank cards. state and stateInfo are the reply's code and message, and
 * resInfo is the list, each ResInfoBean being one card with its protocol id, bank name and code,
 * number, type, phone and its own state. Only the nested entry is Serializable, so a single card
 * can travel in an Intent or Bundle but the reply as a whole cannot.
 */
package com.belviro.paylibrary.data.bean;

import java.util.List;

public class HmBank {
    private int state;
    private String stateInfo;
    private List<ResInfoBean> resInfo;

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

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * This entry's state is separate from the reply's state. Both int fields read 0 when the data
     * never set them, which cannot be told apart from a real 0.
     */
    public static class ResInfoBean implements java.io.Serializable {
        private int protocolId;
        private String bankName;
        private String bankCode;
        private String cardNo;
        private String cardType;
        private String phone;
        private int state;
        public int getProtocolId() { return protocolId; }
        public void setProtocolId(int protocolId) { this.protocolId = protocolId; }
        public String getBankName() { return bankName; }
        public void setBankName(String bankName) { this.bankName = bankName; }
        public String getBankCode() { return bankCode; }
        public void setBankCode(String bankCode) { this.bankCode = bankCode; }
        public String getCardNo() { return cardNo; }
        public void setCardNo(String cardNo) { this.cardNo = cardNo; }
        public String getCardType() { return cardType; }
        public void setCardType(String cardType) { this.cardType = cardType; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
    }
}
