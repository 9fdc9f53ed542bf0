/*
 * Wraps a list of SelfCard objects so they can be passed or parsed as one object.
 */
package com.belviro.android.news.entity;

import com.belviro.android.hmt.entity.SelfCard;

import java.util.List;

public class SearchSelfcardList {
    /**
     * Package-private rather than private, so classes in this package can read it directly.
     */
    List<SelfCard> selfCards;

    public List<SelfCard> getSelfCards() {
        return selfCards;
    }

    public void setSelfCards(List<SelfCard> selfCards) {
        this.selfCards = selfCards;
    }


}
