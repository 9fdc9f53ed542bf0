/*
 * Event object carrying a single ChatEntity, fixed at construction and replaceable through its
 * setter, for whoever handles the deletion notice.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.ChatEntity;

/**
 * 删除聊天记录,刷新UI
 */

public class EBChatHistoryDeleteSucessEvent {
    private ChatEntity chatEntity;

    public EBChatHistoryDeleteSucessEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }

    public ChatEntity getChatEntity() {
        return chatEntity;
    }

    public void setChatEntity(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }
}
