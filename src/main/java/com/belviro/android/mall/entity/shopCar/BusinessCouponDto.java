/*
 * Holds one store coupon of a BusinessCouponList reply: its price and condition, start and end
 * dates, a used flag, a state and an id. Values stay as Gson sets them.
 */
package com.belviro.android.mall.entity.shopCar;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class BusinessCouponDto implements Serializable {

    /**
     * Price and condition are text; parse them before comparing amounts.
     */
    private String usePrice;
    private String useCondition;
    private String startDate;
    private String endDate;
    /**
     * Gson matches the field name, so the key is isUsed even though the accessors are getIsUsed
     * and setIsUsed; absent means false.
     */
    private boolean isUsed;
    /**
     * Boxed Integer: state and id are null when absent, and unboxing them to int then throws
     * NullPointerException.
     */
    private Integer state;
    private Integer id;

    public String getUsePrice() {
        return usePrice;
    }

    public void setUsePrice(String usePrice) {
        this.usePrice = usePrice;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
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

    public boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
