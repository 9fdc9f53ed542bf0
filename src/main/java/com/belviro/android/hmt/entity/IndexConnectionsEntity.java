/*
 * Carries a result whose BaseResult part is extended with a user count, one head image URL, and
 * two separate SelfCard lists, selfCards and recommendSelfCards, all handled by plain accessors.
 */
package com.belviro.android.hmt.entity;

import com.belviro.android.data.bean.BaseResult;

import java.util.List;

public class IndexConnectionsEntity extends BaseResult {

    private int userCount;
    private String kqHeadUrl;
    /**
     * Both lists stay null until their setters are called, so readers must handle null as well as
     * empty.
     */
    private List<SelfCard> selfCards;
    private List<SelfCard> recommendSelfCards;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getKqHeadUrl() {
        return kqHeadUrl;
    }

    public void setKqHeadUrl(String kqHeadUrl) {
        this.kqHeadUrl = kqHeadUrl;
    }

    public List<SelfCard> getSelfCards() {
        return selfCards;
    }

    public void setSelfCards(List<SelfCard> selfCards) {
        this.selfCards = selfCards;
    }

    public List<SelfCard> getRecommendSelfCards() {
        return recommendSelfCards;
    }

    public void setRecommendSelfCards(List<SelfCard> recommendSelfCards) {
        this.recommendSelfCards = recommendSelfCards;
    }
}
