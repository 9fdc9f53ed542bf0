/*
 * Serializable record of one packet entry: an EnumRecoderType, an amount, username, friendmarkname
 * and friendheadpic, a java.util.Date time and an EnumPacketsType, with plain accessors.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * RedPacketsRecorde: fields as the server sends them and the screens read them.
 */
public class RedPacketsRecorde implements Serializable {

    private com.belviro.enums.EnumRecoderType type;
    private Double money;
    private String username;
    private String friendmarkname;
    private String friendheadpic;
    /**
     * The Date is stored and returned by reference, and Date is mutable, so changing the returned
     * Date changes this record too.
     */
    private java.util.Date time;
    /**
     * The property is pacekettype, spelled unlike packettype in RedPackets. Renaming either one
     * changes the bean property name that name-based mappers use.
     */
    private com.belviro.enums.EnumPacketsType pacekettype;

    public com.belviro.enums.EnumRecoderType getType() {
        return type;
    }

    public void setType(com.belviro.enums.EnumRecoderType type) {
        this.type = type;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFriendmarkname() {
        return friendmarkname;
    }

    public void setFriendmarkname(String friendmarkname) {
        this.friendmarkname = friendmarkname;
    }

    public String getFriendheadpic() {
        return friendheadpic;
    }

    public void setFriendheadpic(String friendheadpic) {
        this.friendheadpic = friendheadpic;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    public com.belviro.enums.EnumPacketsType getPacekettype() {
        return pacekettype;
    }

    public void setPacekettype(com.belviro.enums.EnumPacketsType pacekettype) {
        this.pacekettype = pacekettype;
    }
}
