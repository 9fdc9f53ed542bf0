/*
 * Wraps one int revoke type, set at construction and changeable later; the class itself gives the
 * number no meaning.
 */
package com.belviro.android.hmt.entity;

public class ChatRevokeMessageVo {

    private int revokeMsgType;

    public ChatRevokeMessageVo(int revokeMsgType) {
        this.revokeMsgType = revokeMsgType;
    }

    public int getRevokeMsgType() {
        return revokeMsgType;
    }

    public void setRevokeMsgType(int revokeMsgType) {
        this.revokeMsgType = revokeMsgType;
    }
}
