package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * A message between two users: SuperMessage plus the other user (friendname).
 */
public class SuperPrivateMessage extends SuperMessage {

    private String friendname;

    public String getFriendname() {
        return friendname;
    }

    public void setFriendname(String friendname) {
        this.friendname = friendname;
    }
}
