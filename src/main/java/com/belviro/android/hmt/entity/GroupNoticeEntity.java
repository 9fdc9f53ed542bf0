/*
 * Maps one row of the GroupNoticeEntity table through xUtils annotations, each field bound to the
 * column named in its @Column. Every column has a setter, and every column except loginUserName
 * has a getter, so a row is built with setters and read back with getters.
 */
package com.belviro.android.hmt.entity;

import java.util.Date;
import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GroupNoticeEntity")
public class GroupNoticeEntity implements Serializable {

    @Column(name = "contend")
    private String contend;

    @Column(name = "dealUserName")
    private String dealUserName;

    @Column(name = "groupHeadPic")
    private String groupHeadPic;

    /**
     * groupId and netId are Integer, so they can be null, and unboxing a null one into an int
     * throws NullPointerException.
     */
    @Column(name = "groupId")
    private Integer groupId;

    @Column(name = "groupName")
    private String groupName;

    /**
     * isId = true makes id the table's primary key column.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "memberUserName")
    private String memberUserName;

    @Column(name = "netId")
    private Integer netId;

    @Column(name = "picUrl")
    private String picUrl;

    @Column(name = "remark")
    private String remark;

    /**
     * state is stored as a String, not a number, so any comparison on it is a text comparison.
     */
    @Column(name = "state")
    private String state;

    /**
     * time is a java.util.Date, which is mutable. setTime and getTime pass the same reference
     * through, so changing the returned Date changes this entity too.
     */
    @Column(name = "time")
    private Date time;

    @Column(name = "title")
    private String title;

    @Column(name = "type")
    private String type;

    /**
     * loginUserName has a setter but no getter in this class.
     */
    @Column(name = "loginUserName")
    private String loginUserName;

    public String getContend() {
        return contend;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public String getGroupHeadPic() {
        return groupHeadPic;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public Integer getNetId() {
        return netId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public Date getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setGroupHeadPic(String groupHeadPic) {
        this.groupHeadPic = groupHeadPic;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setNetId(Integer netId) {
        this.netId = netId;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
