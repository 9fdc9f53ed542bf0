/*
 * Records one goods line as a row of the NotifyOrderItemEntivity table: its params, name, price,
 * amount and snapshot image, each in the column of the same name.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the local database (xUtils), also handed between screens.
 */
@Table(name = "NotifyOrderItemEntivity")
public class NotifyOrderItemEntivity implements Serializable {

    /**
     * isId makes this the key column; no accessor in this class exposes it.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "productParams")
    private String productParams;
    @Column(name = "productName")
    private String productName;
    /**
     * productPrice and amount are Strings, so any arithmetic on them needs parsing first, and text
     * that is not a number fails at that point with NumberFormatException.
     */
    @Column(name = "productPrice")
    private String productPrice;
    @Column(name = "amount")
    private String amount;
    @Column(name = "snapshotImg")
    private String snapshotImg;

    public String getProductParams() {
        return productParams;
    }

    public void setProductParams(String productParams) {
        this.productParams = productParams;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSnapshotImg() {
        return snapshotImg;
    }

    public void setSnapshotImg(String snapshotImg) {
        this.snapshotImg = snapshotImg;
    }
}
