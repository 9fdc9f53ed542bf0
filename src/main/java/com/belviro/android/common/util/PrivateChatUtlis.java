/*
 * Opens the chat screen for one contact by building a ContactPersonFriend from a FriendVo and
 * starting ChatActivityNew with it.
 */
package com.belviro.android.common.util;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

public class PrivateChatUtlis {

    public static void jumpPrivateChat(Context context, FriendVo friendVo) {
        Friend friend = friendVo.getFriend();
        UserInfoVo userInfoVo = friendVo.getFriendInfo();
        ContactPersonFriend contactPersonFriend = null;
        // Without a Friend record the user's nickname is shown; with one, the friend's markname is
        // used instead. Both cases take the head picture and id from the user info.
        if (friend == null) {
            contactPersonFriend = new ContactPersonFriend(userInfoVo.getUserInfo().getHeadpic(), userInfoVo.getUserInfo().getNickname(), userInfoVo.getUserInfo().getUserid());
        } else {
            contactPersonFriend = new ContactPersonFriend(userInfoVo.getUserInfo().getHeadpic(), friend.getMarkname(), userInfoVo.getUserInfo().getUserid());
        }
        Intent intent = new Intent(context, ChatActivityNew.class);
        intent.putExtra("contactPerson", contactPersonFriend);
        // The screen receives the contact under the key contactPerson and a count of 0.
        intent.putExtra("count", 0);
        context.startActivity(intent);
    }


}
