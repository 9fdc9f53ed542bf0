/*
 * Holds a list of HmtChatSystemBgsDto entries, null until set; the getter returns that same list
 * reference.
 */
package com.belviro.android.hmt.entity;

import java.util.List;

public class ChatSystemBgs {

    private List<HmtChatSystemBgsDto> chatBgs;

    public List<HmtChatSystemBgsDto> getChatBgs() {
        return chatBgs;
    }

    public void setChatBgs(List<HmtChatSystemBgsDto> chatBgs) {
        this.chatBgs = chatBgs;
    }
}
