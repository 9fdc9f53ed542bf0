/*
 * Records one order notice as a row of the NotifyOrderEntivity table: the order id, a read state,
 * a code and a creation time, each in the column of the same name.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;
import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the local database (xUtils), also handed between screens.
 */
@Table(name = "NotifyOrderEntivity")
public class NotifyOrderEntivity implements Serializable {

    /**
     * isId makes this the key column; the class offers no getter or setter for it.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * An int, so an order id that was never set reads and is stored as 0.
     */
    @Column(name = "orderId")
    private int orderId;
    @Column(name = "readState")
    private String readState;
    @Column(name = "code")
    private String code;
    @Column(name = "createDate")
    private Date createDate;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
