/*
 * Wraps the list of bound cards. getBankCards returns null until setBankCards is called, so
 * callers check before iterating.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bound bank cards.
 */
public class BankListDto implements Serializable {
    private List<BankCardVo> bankCards;

    public List<BankCardVo> getBankCards() {
        return bankCards;
    }

    public void setBankCards(List<BankCardVo> bankCards) {
        this.bankCards = bankCards;
    }

}
