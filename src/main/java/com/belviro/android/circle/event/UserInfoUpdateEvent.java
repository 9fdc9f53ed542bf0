package com.belviro.android.circle.event;

import com.belviro.hmt.domain.UserInfo;

/** Posted when a friend's user info (head picture, nickname) came from the server. */
public class UserInfoUpdateEvent {

    private UserInfo userInfo;

    public UserInfoUpdateEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
