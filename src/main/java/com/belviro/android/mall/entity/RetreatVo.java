/*
 * Gathers a return request: the order id, a reason, a free-text description and the list of
 * RetreatGoodsVo lines being returned. All are plain fields with unchecked getters and setters.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class RetreatVo implements Serializable {

    /**
     * Null until set or filled; holds one entry per product line, each with its own amount and
     * price.
     */
    private List<RetreatGoodsVo> list;
    private int orderId;
    private String reason;
    private String description;

    public List<RetreatGoodsVo> getList() {
        return list;
    }

    public void setList(List<RetreatGoodsVo> list) {
        this.list = list;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
