/*
 * Chat message model for forwarding a personal card, extending ChatEntity with a single SelfCard
 * value that is read and replaced through plain accessors.
 */
package com.belviro.android.data;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.SelfCard;

public class ForwardPersonalCardEntity extends ChatEntity {
    private SelfCard selfCard;

    public SelfCard getSelfCard() {
        return selfCard;
    }

    public void setSelfCard(SelfCard selfCard) {
        this.selfCard = selfCard;
    }
}
