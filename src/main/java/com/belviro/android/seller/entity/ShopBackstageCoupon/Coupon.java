/*
 * Describes one coupon: an int state and id, a topic, two counts, a use price and condition, and
 * start and end dates. Every value except state and id is a String, so numbers such as count and
 * usePrice must be parsed before any arithmetic. Nothing here checks that effectUseCount stays
 * within count or that the dates are in order.
 */
package com.belviro.android.seller.entity.ShopBackstageCoupon;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class Coupon implements Serializable {

    /**
     * state is a primitive int, so it reads 0 when unset, and so does id.
     */
    private int state;
    private String topic;
    /**
     * count and effectUseCount are text, and parsing null or non-digit text throws.
     */
    private String count;
    private String effectUseCount;
    /**
     * usePrice and useCondition are stored as given, and no check ties one to the other.
     */
    private String usePrice;
    private String useCondition;
    /**
     * startDate and endDate are Strings, so comparing them needs a parse in a known format.
     */
    private String startDate;
    private String endDate;
    private int id;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEffectUseCount() {
        return effectUseCount;
    }

    public void setEffectUseCount(String effectUseCount) {
        this.effectUseCount = effectUseCount;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
