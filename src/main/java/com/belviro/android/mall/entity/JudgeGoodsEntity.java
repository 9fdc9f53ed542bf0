package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class JudgeGoodsEntity implements Serializable {

    private String snapshotImg;
    private String commentStatus;
    private String id;
    private String orderId;
    private String productId;
    private String productName;
    private String productParams;

    public String getSnapshotImg() {
        return snapshotImg;
    }

    public void setSnapshotImg(String snapshotImg) {
        this.snapshotImg = snapshotImg;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductParams() {
        return productParams;
    }

    public void setProductParams(String productParams) {
        this.productParams = productParams;
    }

    /** One goods of an order, by its id: a reviewed goods comes back as a copy (through a parcel) and is found again by equals. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JudgeGoodsEntity)) return false;
        return Objects.equals(id, ((JudgeGoodsEntity) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
