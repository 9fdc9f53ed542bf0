/*
 * Pairs a SelfCard with a delete flag; the only constructor sets both, and the setters can replace
 * either one later.
 */
package com.belviro.android.news.entity;

import com.belviro.android.hmt.entity.SelfCard;

public class CardEvent {
    private SelfCard selfCard;
    private boolean delete;

    public CardEvent(SelfCard selfCard, boolean delete) {
        this.selfCard = selfCard;
        this.delete = delete;
    }

    public SelfCard getSelfCard() {
        return selfCard;
    }

    public void setSelfCard(SelfCard selfCard) {
        this.selfCard = selfCard;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
