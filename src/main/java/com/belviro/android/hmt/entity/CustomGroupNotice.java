package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomGroupNotice")
public class CustomGroupNotice implements Serializable {

    @Column(name = "date")
    private String date;

    @Column(name = "dealName")
    private String dealName;

    @Column(name = "groupId")
    private String groupId;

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
    private String relationId;

    @Column(name = "remark")
    private String remark;

    @Column(name = "userName")
    private String userName;

    @Column(name = "id", isId = true)
    private int id;

    public String getDate() {
        return date;
    }

    public String getDealName() {
        return dealName;
    }

    public String getGroupId() {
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

    public String getRelationId() {
        return relationId;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
