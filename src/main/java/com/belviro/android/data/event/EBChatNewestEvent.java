/*
 * Event object pairing the newest local message entity with a delete flag, the single shape that
 * the class comment names for both chats and group chats. Both values come from the constructor
 * and can be replaced through setters. ifDelete is a primitive boolean, so unlike the boxed flags
 * used elsewhere it can never be null.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.NewestLocalMessageEntity;

/**
 * 统一 最新的一条 消息  , 聊天 , 群聊 return
 */

public class EBChatNewestEvent {
    private NewestLocalMessageEntity newestLocalMessageEntity;
    private boolean ifDelete;

    public EBChatNewestEvent(NewestLocalMessageEntity newestLocalMessageEntity, boolean ifDelete) {
        this.newestLocalMessageEntity = newestLocalMessageEntity;
        this.ifDelete = ifDelete;
    }

    public NewestLocalMessageEntity getNewestLocalMessageEntity() {
        return newestLocalMessageEntity;
    }

    public void setNewestLocalMessageEntity(NewestLocalMessageEntity newestLocalMessageEntity) {
        this.newestLocalMessageEntity = newestLocalMessageEntity;
    }

    /**
     * The getter keeps the field's if prefix after is, which gives the name isIfDelete.
     */
    public boolean isIfDelete() {
        return ifDelete;
    }

    public void setIfDelete(boolean ifDelete) {
        this.ifDelete = ifDelete;
    }
}
