/*
 * Chat message model for a forwarded contact card: it adds one UserInfo value, read and replaced
 * through plain accessors, to everything ChatEntity already carries.
 */
package com.belviro.android.data;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.hmt.domain.UserInfo;

/**
 * 转发名片的model
 */
public class ForwardCardEntity extends ChatEntity {
    private UserInfo friendCard;

    public UserInfo getFriendCard() {
        return friendCard;
    }

    public void setFriendCard(UserInfo friendCard) {
        this.friendCard = friendCard;
    }
}
