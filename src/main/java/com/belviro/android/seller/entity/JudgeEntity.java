package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class JudgeEntity implements Serializable {

    private SellerComment comment;
    private String orderItem;
    private String sourcesName;

    public SellerComment getComment() {
        return comment;
    }

    public void setComment(SellerComment comment) {
        this.comment = comment;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public String getSourcesName() {
        return sourcesName;
    }

    public void setSourcesName(String sourcesName) {
        this.sourcesName = sourcesName;
    }
}
