/*
 * Models the order-confirmation reply. state and stateInfo sit beside a ResInfo that carries
 * prices, goods grouped per shop in Store entries, goods listed under noDeliver, and orderInfo.
 * Each Store holds its cart goods, PayWay choices, Coupon list and deliverFee. Cart goods are
 * typed as Orders.MyShopCarGoods under its full name, because inside ResInfo and Store the simple
 * name MyShopCarGoods would resolve to the nested class of the same name declared there.
 */
package com.belviro.android.mall.entity;

import java.util.List;
import com.belviro.android.mall.entity.payment.PayWay;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class ConfirmOrderEntity implements Serializable {

    private ConfirmOrderEntity.ResInfo resInfo;
    private int state;
    private String stateInfo;

    public ConfirmOrderEntity.ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ConfirmOrderEntity.ResInfo resInfo) {
        this.resInfo = resInfo;
    }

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

    public static class ResInfo implements Serializable {


        /**
         * shouldPrice is a primitive double (0.0 when missing), while totalPrice is a boxed Double
         * (null when missing), so only totalPrice needs a null check before use.
         */
        private double shouldPrice;
        private Double totalPrice;
        /**
         * A String, like Store.deliverFee, so adding or comparing fees needs a parse first.
         */
        private String deliverPrice;
        /**
         * Primitive int, so it is 0 when the key is absent.
         */
        private int hasNotCodNum;
        /**
         * Per-shop groups; Gson builds each element as ConfirmOrderEntity.Store from the declared
         * generic type.
         */
        private List<ConfirmOrderEntity.Store> storeBuyCartDtos;
        /**
         * Written with the full name so that it does not resolve to ResInfo.MyShopCarGoods, a
         * nested class with no fields.
         */
        private List<com.belviro.android.mall.entity.Orders.MyShopCarGoods> noDeliver;
        /**
         * Points to OrderInfo, a type nested in Orders.OrderPayEntity, again written with its full
         * name.
         */
        private List<com.belviro.android.mall.entity.Orders.OrderPayEntity.OrderInfo> orderInfo;

        public double getShouldPrice() {
            return shouldPrice;
        }

        public void setShouldPrice(double shouldPrice) {
            this.shouldPrice = shouldPrice;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getDeliverPrice() {
            return deliverPrice;
        }

        public void setDeliverPrice(String deliverPrice) {
            this.deliverPrice = deliverPrice;
        }

        public int getHasNotCodNum() {
            return hasNotCodNum;
        }

        public void setHasNotCodNum(int hasNotCodNum) {
            this.hasNotCodNum = hasNotCodNum;
        }

        public List<ConfirmOrderEntity.Store> getStoreBuyCartDtos() {
            return storeBuyCartDtos;
        }

        public void setStoreBuyCartDtos(List<ConfirmOrderEntity.Store> storeBuyCartDtos) {
            this.storeBuyCartDtos = storeBuyCartDtos;
        }

        public List<com.belviro.android.mall.entity.Orders.MyShopCarGoods> getNoDeliver() {
            return noDeliver;
        }

        public void setNoDeliver(List<com.belviro.android.mall.entity.Orders.MyShopCarGoods> noDeliver) {
            this.noDeliver = noDeliver;
        }

        public List<com.belviro.android.mall.entity.Orders.OrderPayEntity.OrderInfo> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<com.belviro.android.mall.entity.Orders.OrderPayEntity.OrderInfo> orderInfo) {
            this.orderInfo = orderInfo;
        }

        public static class MyShopCarGoods implements Serializable {


        }
    }

    /**
     * One entry per shop in storeBuyCartDtos; static nested, so Gson can create it without an
     * outer instance.
     */
    public static class Store implements Serializable {


        /**
         * Uses the full name for the same reason as in ResInfo, here to avoid
         * Store.MyShopCarGoods.
         */
        private List<com.belviro.android.mall.entity.Orders.MyShopCarGoods> buyCarts;
        private List<PayWay> payManages;
        /**
         * Declared as ArrayList rather than List, so setCouponList only accepts an ArrayList; Gson
         * builds an ArrayList for this type.
         */
        private ArrayList<Coupon> couponList;
        /**
         * storeId is an int here but a String in Coupon and CommodityParameter, so matching a
         * coupon to its shop needs a conversion.
         */
        private int storeId;
        private String storeName;
        private String deliverFee;

        public List<com.belviro.android.mall.entity.Orders.MyShopCarGoods> getBuyCarts() {
            return buyCarts;
        }

        public void setBuyCarts(List<com.belviro.android.mall.entity.Orders.MyShopCarGoods> buyCarts) {
            this.buyCarts = buyCarts;
        }

        public List<PayWay> getPayManages() {
            return payManages;
        }

        public void setPayManages(List<PayWay> payManages) {
            this.payManages = payManages;
        }

        public ArrayList<Coupon> getCouponList() {
            return couponList;
        }

        public void setCouponList(ArrayList<Coupon> couponList) {
            this.couponList = couponList;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(String deliverFee) {
            this.deliverFee = deliverFee;
        }

        public static class MyShopCarGoods implements Serializable {


        }
    }
}
