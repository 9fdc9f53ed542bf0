/*
 * Describes one member of a group: the user name and UserInfo, the group id, the member's nickname
 * in that group, their member type and the member's id, each set and read through plain accessors.
 */
package com.belviro.hmt.vo;

import com.belviro.hmt.domain.UserInfo;
import java.io.Serializable;

/**
 * GroupMemberVo: fields as the server sends them and the screens read them.
 */
public class GroupMemberVo implements Serializable {

    private String userName;
    /**
     * Kept apart from userName, and nothing here keeps the two consistent.
     */
    private UserInfo userInfo;
    /**
     * An Integer, so it is null until set, and unboxing it before then throws a
     * NullPointerException.
     */
    private Integer groupId;
    private String groupNickName;
    private com.belviro.enums.EnumGroupMemberType memberType;
    /**
     * A String, while groupId is an Integer.
     */
    private String groupMemberId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public com.belviro.enums.EnumGroupMemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(com.belviro.enums.EnumGroupMemberType memberType) {
        this.memberType = memberType;
    }

    public String getGroupMemberId() {
        return groupMemberId;
    }

    public void setGroupMemberId(String groupMemberId) {
        this.groupMemberId = groupMemberId;
    }
}
