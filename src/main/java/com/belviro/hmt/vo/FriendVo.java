/*
 * Pairs a Friend record with the friend's UserInfoVo, which also carries their online flag.
 */
package com.belviro.hmt.vo;

import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.domain.Friend;
import java.io.Serializable;

/**
 * FriendVo: fields as the server sends them and the screens read them.
 */
public class FriendVo implements Serializable {

    private Friend friend;
    private UserInfoVo friendInfo;

    /**
     * Leaves both fields null until the setters are called.
     */
    public FriendVo() {
    }

    /**
     * Stores both references as given, without copying them or checking them for null.
     */
    public FriendVo(Friend friend, UserInfoVo friendInfo) {
        this.friend = friend;
        this.friendInfo = friendInfo;
    }

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public UserInfoVo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(UserInfoVo friendInfo) {
        this.friendInfo = friendInfo;
    }
}
