/*
 * Groups two event types about card collections: one carrying the id of a card whose collection is
 * cancelled plus a flag about that id, and one carrying the SelfCardCollection that was added. The
 * interface itself declares no methods; classes nested in an interface are implicitly public and
 * static, so both can be created without any enclosing instance.
 */
package com.belviro.android.news.entity;

import com.belviro.android.hmt.entity.SelfCardCollection;

public interface CardCollectionEvent {

    class CancelCollectionEvent{


        public boolean isSelfCardId() {
            return isSelfCardId;
        }

        public void setSelfCardId(boolean selfCardId) {
            isSelfCardId = selfCardId;
        }
        public CancelCollectionEvent(Integer cardId, boolean isSelfCardId) {
            this.cardId = cardId;
            this.isSelfCardId = isSelfCardId;
        }

        /**
         * Exposed through isSelfCardId and setSelfCardId; the constructor sets it together with
         * cardId.
         */
        private boolean isSelfCardId;
        private Integer cardId;

        public Integer getCardId() {
            return cardId;
        }

        public void setCardId(Integer cardId) {
            this.cardId = cardId;
        }
    }

    class  AddCollectionEvent{

        private SelfCardCollection selfCard;

        public AddCollectionEvent(SelfCardCollection selfCard) {
            this.selfCard = selfCard;
        }

        public SelfCardCollection getSelfCard() {
            return selfCard;
        }

        public void setSelfCard(SelfCardCollection selfCard) {
            this.selfCard = selfCard;
        }
    }
}
