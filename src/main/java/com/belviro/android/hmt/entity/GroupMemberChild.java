package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class GroupMemberChild implements Serializable {

    private String groupNickName;

    private String memberType;

    private String typeFirst;

    private String userInfo;

    private String userName;

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getTypeFirst() {
        return typeFirst;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setTypeFirst(String typeFirst) {
        this.typeFirst = typeFirst;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
