package com.belviro.android.hmt.entity;

import com.belviro.enums.EnumGroupMemberType;
import com.belviro.hmt.domain.UserInfo;
import java.io.Serializable;

public class GroupMemberChild implements Serializable {

    private String groupNickName;

    private EnumGroupMemberType memberType;

    private int typeFirst;

    private UserInfo userInfo;

    private String userName;

    public String getGroupNickName() {
        return groupNickName;
    }

    public EnumGroupMemberType getMemberType() {
        return memberType;
    }

    public int getTypeFirst() {
        return typeFirst;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setTypeFirst(int typeFirst) {
        this.typeFirst = typeFirst;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMemberType(EnumGroupMemberType memberType) {
        this.memberType = memberType;
    }
}
