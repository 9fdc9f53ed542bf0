/*
 * The result of checking a card number, carried as a Serializable object.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Card-number check: the card's type code (DC debit, CC credit) and bank.
 */
public class CheckBankTypeDto implements Serializable {
    /**
     * False by default, so an unset result reads as not validated.
     */
    private boolean validated;
    /**
     * Held as text, not as a number; null when unset.
     */
    private String cardType;
    private String bank;

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

}
