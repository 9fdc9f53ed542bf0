/*
 * Event object carrying one AddFriendMessageEntity for a delete event; the constructor sets it,
 * and the accessors read it or replace it before a receiver handles it.
 */
package com.belviro.android.data.event;

import com.belviro.android.hmt.entity.AddFriendMessageEntity;

public class AddFriendMessageEntityDeleteEvent {
    private AddFriendMessageEntity addFriendMessageEntity;

    public AddFriendMessageEntityDeleteEvent(AddFriendMessageEntity addFriendMessageEntity) {
        this.addFriendMessageEntity = addFriendMessageEntity;
    }

    public AddFriendMessageEntity getAddFriendMessageEntity() {
        return addFriendMessageEntity;
    }

    public void setAddFriendMessageEntity(AddFriendMessageEntity addFriendMessageEntity) {
        this.addFriendMessageEntity = addFriendMessageEntity;
    }
}
