/*
 * Holds one coupon as plain fields with getters and setters; ConfirmOrderEntity.Store keeps a list
 * of these for each shop. Numbers that may be missing are boxed (usePrice, id, useCondition and
 * userId) and stay null, while state and isUsed default to 0 and false.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class Coupon implements Serializable {

    /**
     * usePrice and useCondition are boxed Doubles; comparing either with a price needs a null
     * check first, because unboxing null throws.
     */
    private Double usePrice;
    private Integer id;
    private Double useCondition;
    private String storeName;
    /**
     * startDate, endDate, formatStartDate and formatEndDate are four independent strings. Nothing
     * here derives the formatted pair from the raw pair, so setting one leaves the other
     * unchanged.
     */
    private String startDate;
    private String endDate;
    /**
     * A String here, unlike the int storeId of ConfirmOrderEntity.Store.
     */
    private String storeId;
    private String formatStartDate;
    private String formatEndDate;
    private Integer userId;
    private int state;
    /**
     * Gson maps this field to the JSON key isUsed; its accessors are getIsUsed and setIsUsed
     * rather than an isUsed() getter.
     */
    private boolean isUsed;

    public Double getUsePrice() {
        return usePrice;
    }

    public void setUsePrice(Double usePrice) {
        this.usePrice = usePrice;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(Double useCondition) {
        this.useCondition = useCondition;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getFormatStartDate() {
        return formatStartDate;
    }

    public void setFormatStartDate(String formatStartDate) {
        this.formatStartDate = formatStartDate;
    }

    public String getFormatEndDate() {
        return formatEndDate;
    }

    public void setFormatEndDate(String formatEndDate) {
        this.formatEndDate = formatEndDate;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }
}
