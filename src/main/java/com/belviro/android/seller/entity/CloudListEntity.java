/*
 * Parsed reply holding a state code and a list of bank card entries. Each entry has a bank name
 * and type, a card number, a card type, a user name and a relation date.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class CloudListEntity implements Serializable {

    private int state;
    /**
     * Null when the reply has no resInfo key; an empty list is a separate case the caller may also
     * need to handle.
     */
    private List<ResInfoBean> resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static nested, so the parser can create entries without an outer instance.
     */
    public static class ResInfoBean implements Serializable {


        private String bankName;
        /**
         * cardType is the only numeric field; a missing key gives 0, which cannot be told apart
         * from a real 0.
         */
        private int cardType;
        /**
         * The card number is kept as a string, so long digit runs are not rounded or overflowed as
         * a number would be.
         */
        private String bankCardNum;
        private String bankType;
        private String userName;
        /**
         * relationDate is an unparsed string in whatever format the server sends.
         */
        private String relationDate;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getBankCardNum() {
            return bankCardNum;
        }

        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }

        public String getBankType() {
            return bankType;
        }

        public void setBankType(String bankType) {
            this.bankType = bankType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRelationDate() {
            return relationDate;
        }

        public void setRelationDate(String relationDate) {
            this.relationDate = relationDate;
        }
    }
}
