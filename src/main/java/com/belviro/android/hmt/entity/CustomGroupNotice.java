package com.belviro.android.hmt.entity;

import java.util.Date;
import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomGroupNotice")
public class CustomGroupNotice implements Serializable {

    @Column(name = "date")
    private Date date;

    @Column(name = "dealName")
    private String dealName;

    /**
     * groupId and relationId are Integer columns, so a missing value stays null rather than 0, and
     * unboxing it into an int without a check throws NullPointerException.
     */
    @Column(name = "groupId")
    private Integer groupId;

    @Column(name = "groupName")
    private String groupName;

    @Column(name = "groupPic")
    private String groupPic;

    @Column(name = "memberName")
    private String memberName;

    @Column(name = "noticeId")
    private String noticeId;

    @Column(name = "noticeType")
    private String noticeType;

    @Column(name = "relationId")
    private Integer relationId;

    @Column(name = "remark")
    private String remark;

    @Column(name = "userName")
    private String userName;

    @Column(name = "id", isId = true)
    private int id;

    public Date getDate() {
        return date;
    }

    public String getDealName() {
        return dealName;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }
}
