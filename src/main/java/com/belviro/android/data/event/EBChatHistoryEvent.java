/*
 * Event object carrying a batch of chat records plus two flags for whoever receives it. All three
 * values come from the constructor. The flags are boxed Booleans, so they may be null, and
 * unboxing a null flag directly throws a NullPointerException.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.ChatEntity;

import java.util.List;

/**
 *    这个类 主要是 为了在更新聊天记录的时候使用
 */

public class EBChatHistoryEvent {
    private List<ChatEntity> chatEntitys;
    private Boolean ifAppendAfter;
    private Boolean ifInMessage;

    /**
     * Arguments are stored as given; the list is not copied, so any later change the caller makes
     * to it is seen through getChatEntitys.
     */
    public EBChatHistoryEvent(List<ChatEntity> chatEntitys, Boolean ifAppendAfter, Boolean ifInMessage) {
        this.chatEntitys = chatEntitys;
        this.ifAppendAfter = ifAppendAfter;
        this.ifInMessage = ifInMessage;
    }

    public List<ChatEntity> getChatEntitys() {
        return chatEntitys;
    }

    public void setChatEntitys(List<ChatEntity> chatEntitys) {
        this.chatEntitys = chatEntitys;
    }

    public Boolean getIfAppendAfter() {
        return ifAppendAfter;
    }

    public void setIfAppendAfter(Boolean ifAppendAfter) {
        this.ifAppendAfter = ifAppendAfter;
    }

    public Boolean getIfInMessage() {
        return ifInMessage;
    }

    public void setIfInMessage(Boolean ifInMessage) {
        this.ifInMessage = ifInMessage;
    }
}
