/*
 * Locally stored group member row, mapped by xUtils to the NewCustomGroupMemberEntivity table with
 * one column per field. Names, nickname, member type, picture URL and userName can be written and
 * read. groupMemId and groupId can only be written through this class, so they are reached only as
 * stored columns.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NewCustomGroupMemberEntivity")
public class NewCustomGroupMemberEntivity implements Serializable {

    @Column(name = "groupMemName")
    private String groupMemName;

    @Column(name = "groupMemNickName")
    private String groupMemNickName;

    /**
     * Member type is stored as text; this class gives its values no meaning.
     */
    @Column(name = "groupMemberType")
    private String groupMemberType;

    @Column(name = "picURL")
    private String picURL;

    @Column(name = "userName")
    private String userName;

    /**
     * Primary key column; it has no setter, so its value comes only from the xUtils mapping.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "groupMemId")
    private String groupMemId;

    /**
     * Boxed, so the column holds null when no group id was set.
     */
    @Column(name = "groupId")
    private Integer groupId;

    public String getGroupMemName() {
        return groupMemName;
    }

    public String getGroupMemNickName() {
        return groupMemNickName;
    }

    public String getGroupMemberType() {
        return groupMemberType;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getUserName() {
        return userName;
    }

    public void setGroupMemNickName(String groupMemNickName) {
        this.groupMemNickName = groupMemNickName;
    }

    public void setGroupMemberType(String groupMemberType) {
        this.groupMemberType = groupMemberType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGroupMemId(String groupMemId) {
        this.groupMemId = groupMemId;
    }

    public void setGroupMemName(String groupMemName) {
        this.groupMemName = groupMemName;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
