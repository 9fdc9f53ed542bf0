/*
 * Describes one red packet as a Serializable bean. It holds identity (uuid and id), an
 * EnumPacketsType and an EnumSendtype, a username, an amount and a count, an EnumPacketStatus, a
 * remark, user display fields, a time string, and friend and group fields. LuckyRedPackets,
 * NormalRedPackets and PasswordRedPackets extend it, adding totalmoney, nothing and password
 * respectively, so code handling RedPackets also receives those subtypes. All accessors are plain,
 * and no field is checked against another.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumPacketStatus;
import com.belviro.enums.EnumSendtype;

import java.io.Serializable;

/**
 * RedPackets: fields as the server sends them and the screens read them.
 */
public class RedPackets implements Serializable {
    /**
     * uuid is a String key kept apart from the Integer id. Both may be null, and nothing here ties
     * one to the other.
     */
    private String uuid;

    private Integer id;
    private com.belviro.enums.EnumPacketsType packettype;
    private String username;
    private EnumSendtype sendtype;
    /**
     * money is a Double and num an Integer, and both are nullable. No code here splits money
     * across num or checks that either is positive.
     */
    private Double money;
    private Integer num;
    private EnumPacketStatus packetsstatus;
    private String remark;
    private String userMarkName;
    private String userHeadPic;
    /**
     * time is a String here while RedPacketsRecorde keeps a java.util.Date, so moving values
     * between them needs parsing or formatting.
     */
    private String time;
    private String friendname;
    private String groupmark;
    private String groupName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public com.belviro.enums.EnumPacketsType getPackettype() {
        return packettype;
    }

    public void setPackettype(com.belviro.enums.EnumPacketsType packettype) {
        this.packettype = packettype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public EnumSendtype getSendtype() {
        return sendtype;
    }

    public void setSendtype(EnumSendtype sendtype) {
        this.sendtype = sendtype;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public EnumPacketStatus getPacketsstatus() {
        return packetsstatus;
    }

    public void setPacketsstatus(EnumPacketStatus packetsstatus) {
        this.packetsstatus = packetsstatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserMarkName() {
        return userMarkName;
    }

    public void setUserMarkName(String userMarkName) {
        this.userMarkName = userMarkName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }

    public String getGroupmark() {
        return groupmark;
    }

    public void setGroupmark(String groupmark) {
        this.groupmark = groupmark;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
