/*
 * One Serializable bill entry: a time, an amount, an id, a text and an EnumBillType saying whether
 * it is an income, payment or refund notice.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * Bill: fields as the server sends them and the screens read them.
 */
public class Bill implements Serializable {

    /**
     * The getter returns the stored Date object itself, so changing that object changes this bill.
     */
    private java.util.Date time;
    /**
     * A double. It reads 0.0, and id reads 0, until they are set.
     */
    private double money;
    private int id;
    private String info;
    /**
     * Null until set, so it holds none of the three notice kinds.
     */
    private com.belviro.enums.EnumBillType billtype;

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public com.belviro.enums.EnumBillType getBilltype() {
        return billtype;
    }

    public void setBilltype(com.belviro.enums.EnumBillType billtype) {
        this.billtype = billtype;
    }
}
