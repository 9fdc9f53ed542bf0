package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * Bill: fields as the server sends them and the screens read them.
 */
public class Bill implements Serializable {

    private String time;
    private String money;
    private String id;
    private String info;
    private com.belviro.enums.EnumBillType billtype;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
