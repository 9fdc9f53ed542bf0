/*
 * Holds one money transfer between two users: the amount, both user names, a remark, an id, a
 * status and two timestamps. It does not extend SuperMessage and implements Serializable, so it
 * can be written with Java serialization.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * TransferAccount: fields as the server sends them and the screens read them.
 */
public class TransferAccount implements Serializable {
    /** status 0: sent and not yet taken (1 received, -1 sent back). */
    public static final Integer STATUS_OF_NOT_RECEIVE = 0;
    /**
     * Both times stay null until set; the getters return the stored mutable Date objects, so edits
     * to them change this record.
     */
    private java.util.Date receiveTime;
    private java.util.Date transferTime;

    /**
     * money is a boxed Integer here while TransferAccountMessage carries the amount as a Double
     * finance, so moving between the two needs a conversion.
     */
    private Integer money;
    private String username;
    private String friendname;
    private String remark;
    private Integer id;
    /**
     * Compare with STATUS_OF_NOT_RECEIVE through equals; unboxing a null status throws
     * NullPointerException.
     */
    private Integer status;

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public java.util.Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(java.util.Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public java.util.Date getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(java.util.Date transferTime) {
        this.transferTime = transferTime;
    }
}
