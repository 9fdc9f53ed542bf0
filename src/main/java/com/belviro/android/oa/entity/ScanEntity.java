/*
 * Models a scan reply: an outer numeric state and message, and a ResInfoBean with the scanned
 * device's details. The outer state is an int while the nested state is a String, so the two are
 * compared in different ways. ResInfoBean mixes primitives, which default to 0 or false, with
 * boxed Integer fields, which start null and so can record that a value was never sent. All fields
 * are set and read through plain accessors with no checks.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of a terminal code scan: state 0 means found; resInfo.state is the device's stock state (NO_STORE, NO_OUTPUT, NO_SELL, SOLD, ALLOW_EXCHANGE, FAULT, APPLYING).
 */
public class ScanEntity implements Serializable {
    /**
     * A new object starts at 0, the value the class comment gives for found, so state alone does
     * not show whether a reply was filled in.
     */
    private int state;
    private String stateInfo;
    /**
     * Null until set; check it before reading any device detail.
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

    public static class ResInfoBean implements Serializable {
        /**
         * The stock state is a String, so compare it with equals, not ==.
         */
        private String state;
        private String version;
        private String storeDate;
        /**
         * Integer rather than int, so it may be null; unboxing a null into an int throws
         * NullPointerException, and faultState below behaves the same way.
         */
        private Integer saleState;
        private Integer faultState;
        /**
         * Dates are kept as text and never parsed here.
         */
        private String sellDate;
        private String activeDate;
        private String bindName;
        private String applyDate;
        /**
         * A primitive int, so unlike saleState it cannot be null and reads 0 when unset.
         */
        private int activeState;
        /**
         * Reads false when unset.
         */
        private boolean belongSaler;
        private String phone;
        /**
         * Three separate text fields sharing the back prefix; nothing ties them together or
         * requires all three to be present.
         */
        private String backName;
        private String backPhone;
        private String backAddress;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getStoreDate() {
            return storeDate;
        }

        public void setStoreDate(String storeDate) {
            this.storeDate = storeDate;
        }

        public Integer getSaleState() {
            return saleState;
        }

        public void setSaleState(Integer saleState) {
            this.saleState = saleState;
        }

        public Integer getFaultState() {
            return faultState;
        }

        public void setFaultState(Integer faultState) {
            this.faultState = faultState;
        }

        public String getSellDate() {
            return sellDate;
        }

        public void setSellDate(String sellDate) {
            this.sellDate = sellDate;
        }

        public String getActiveDate() {
            return activeDate;
        }

        public void setActiveDate(String activeDate) {
            this.activeDate = activeDate;
        }

        public String getBindName() {
            return bindName;
        }

        public void setBindName(String bindName) {
            this.bindName = bindName;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public int getActiveState() {
            return activeState;
        }

        public void setActiveState(int activeState) {
            this.activeState = activeState;
        }

        public boolean isBelongSaler() {
            return belongSaler;
        }

        public void setBelongSaler(boolean belongSaler) {
            this.belongSaler = belongSaler;
        }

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
