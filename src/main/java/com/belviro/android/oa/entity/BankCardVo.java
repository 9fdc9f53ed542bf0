/*
 * A plain Serializable holder for one card. id and cardType are boxed and may be null; the other
 * fields are null or 0 when unset.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * A bank card bound to the wallet; state 2 means verified.
 */
public class BankCardVo implements Serializable {
    /**
     * Boxed: unboxing a null id into a long throws NullPointerException.
     */
    private Long id;
    private String bankName;
    private String bankCardNum;
    private String bankType;
    /**
     * Boxed like id, so it can be null; unboxing a null value into an int throws.
     */
    private Integer cardType;
    private String cardHolder;
    private String phone;
    /**
     * Primitive, so an unset state reads 0, which is not the verified value 2.
     */
    private int state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
