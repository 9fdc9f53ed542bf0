/*
 * Local row for a request to join a group, mapped by xUtils to the NoticeRequestAddGroupEntity
 * table. Besides the group name, picture and noticeId it stores requestor, friendName and groupId,
 * which are only written through this class. state is the one field beyond the display data with
 * both a getter and a setter, so it can be read and updated after the row exists.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NoticeRequestAddGroupEntity")
public class NoticeRequestAddGroupEntity implements Serializable {

    @Column(name = "groupName")
    private String groupName;

    @Column(name = "noticeId")
    private String noticeId;

    @Column(name = "picUrl")
    private String picUrl;

    /**
     * Free text; this class defines no allowed values, so the code that reads it and the code that
     * writes it must agree on them.
     */
    @Column(name = "state")
    private String state;

    @Column(name = "userName")
    private String userName;

    /**
     * Primary key; only the xUtils mapping fills it.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "friendName")
    private String friendName;

    @Column(name = "requestor")
    private String requestor;

    /**
     * Boxed, so a row saved without a group id holds null.
     */
    @Column(name = "groupId")
    private Integer groupId;

    public String getGroupName() {
        return groupName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getState() {
        return state;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
