/*
 * Holds one card message sent between two users, with the same card fields as SelfCardGroupMessage
 * over the friend field of SuperPrivateMessage. The two types share no common card superclass, so
 * a field added here does not appear in the group form; accessors pass values through unchanged.
 */
package com.belviro.hmt.domain;


/**
 * SelfCardPrivateMessage: fields as the server sends them and the screens read them.
 */
public class SelfCardPrivateMessage extends SuperPrivateMessage {

    private String realName;
    private String cardPicUrl;
    private String company;
    private String companyPosition;
    /**
     * Boxed Integer that may be null; check it before unboxing to int.
     */
    private Integer cardId;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }
}
