/*
 * Extends the add-friend message with a string direction flag, set through the constructor or the
 * setter and never validated here.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.AddFriendNewMessage;

public class AddFriendWithTypeMessage extends AddFriendNewMessage {

    private String isSend;  //1：发送的，0：接收的

    public AddFriendWithTypeMessage(String send) {
        isSend = send;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
