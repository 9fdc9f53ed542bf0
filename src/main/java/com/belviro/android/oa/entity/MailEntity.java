/*
 * Model of the service-contact reply. It has the usual state and stateInfo plus resInfo with four
 * strings: a contact phone and the return name, phone and address. All fields stay null, or 0 for
 * state, when the reply lacks them, so screens must check resInfo before reading the contact or
 * return details.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Service contact of a repair: the phone to call and the return address.
 */
public class MailEntity implements Serializable {
    /**
     * It is 0 when missing, so an absent state looks the same as an explicit 0.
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

    /**
     * Every field is a String, so numbers such as phones keep their exact text, leading zeros
     * included.
     */
    public static class ResInfoBean implements Serializable {
        /**
         * The contact phone, kept separate from backPhone. Don't mix the two when showing the
         * return address.
         */
        private String phone;
        /**
         * backName, backPhone and backAddress together describe where the item is sent back to.
         * Show them as a set.
         */
        private String backName;
        private String backPhone;
        private String backAddress;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBackName() {
            return backName;
        }

        public void setBackName(String backName) {
            this.backName = backName;
        }

        public String getBackPhone() {
            return backPhone;
        }

        public void setBackPhone(String backPhone) {
            this.backPhone = backPhone;
        }

        public String getBackAddress() {
            return backAddress;
        }

        public void setBackAddress(String backAddress) {
            this.backAddress = backAddress;
        }

    }
}
