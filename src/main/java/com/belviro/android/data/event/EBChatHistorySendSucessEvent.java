/*
 * Event object carrying the single ChatEntity that a successful send refers to; it is set at
 * construction and can be read or replaced through accessors.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.ChatEntity;

/**
 *  发消息成功
 */

public class EBChatHistorySendSucessEvent {
    private ChatEntity chatEntity;

    public EBChatHistorySendSucessEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }
}
