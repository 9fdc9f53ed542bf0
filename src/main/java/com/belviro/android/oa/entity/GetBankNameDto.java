/*
 * Holds the bank name, card type and bank type for one card.
 */
package com.belviro.android.oa.entity;

public class GetBankNameDto {
    private String cardBankName;
    private Integer cardType;
    private String bankType;

    public String getCardBankName() {
        return cardBankName;
    }

    public void setCardBankName(String cardBankName) {
        this.cardBankName = cardBankName;
    }

    public Integer getCardType() {
        // A missing card type reads as 1.
        return cardType == null ? 1 : cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    /**
     * Joins the three fields as name=value pairs separated by &, using the raw cardType, so a
     * missing type prints as null here even though the getter gives 1.
     */
    @Override
    public String toString() {
        return "ResInfoBean{" +
                "cardBankName=" + cardBankName + "&cardType=" + cardType + "&bankType="
                + bankType;
    }

}
