/*
 * Carries the confirmation of an order. The outer class only wraps a nested ResInfo, which holds
 * the store name, a code, an expiry date, the payment way and fee, a payment image, the store user
 * id and the store mobile. Callers read getResInfo() first, which is null if it was never set, and
 * then its getters; every value is a String, with no parsing or checks.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class OrderConfirmInfo implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static nested, so it keeps no reference to the outer object and serializes on its own.
     */
    public static class ResInfo implements Serializable {


        private String storeName;
        private String code;
        /**
         * Kept as text; nothing here turns it into a date, so comparing expiry times needs parsing
         * by the caller.
         */
        private String expiredDate;
        private String payableWay;
        /**
         * A String, like every field here; parse it before using it as an amount.
         */
        private String payableFee;
        private String payImage;
        private String storeUserId;
        private String storeMobile;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public String getPayableWay() {
            return payableWay;
        }

        public void setPayableWay(String payableWay) {
            this.payableWay = payableWay;
        }

        public String getPayableFee() {
            return payableFee;
        }

        public void setPayableFee(String payableFee) {
            this.payableFee = payableFee;
        }

        public String getPayImage() {
            return payImage;
        }

        public void setPayImage(String payImage) {
            this.payImage = payImage;
        }

        public String getStoreUserId() {
            return storeUserId;
        }

        public void setStoreUserId(String storeUserId) {
            this.storeUserId = storeUserId;
        }

        public String getStoreMobile() {
            return storeMobile;
        }

        public void setStoreMobile(String storeMobile) {
            this.storeMobile = storeMobile;
        }
    }
}
