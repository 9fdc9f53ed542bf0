/*
 * Serializable description of a card being bound: its type, owner and ID number, bank and
 * sub-branch, credit-card expiry and security code, reserved phone and a verification code. Values
 * pass through setters unchecked. toString builds an &-joined summary that hides all but the tail
 * of the card and ID numbers and all of the security code, using the mask helper.
 */
package com.belviro.paylibrary.data.binding;

import java.io.Serializable;

public class BankCardVo implements Serializable {

    /**
     * The two values meant for cardType; setCardType does not check them, so any other integer is
     * stored as given.
     */
    public static final int TYPE_DEPOSIT_CARD = 0;
    public static final int TYPE_CREDIT_CARD = 1;
    /**
     * New cards start as deposit cards and as not certified until the setters change them.
     */
    private int cardType = TYPE_DEPOSIT_CARD;
    private boolean isCertificate = false;//是否实名认证
    /**
     * Boxed so it can stay null before an id is assigned; toString then prints "cardId=null".
     */
    private Integer cardId;
    private String cardNum;
    private String enterpriseName;//企业是公司名称
    private String cardOwner;
    private String cardIdNum;//法人身份证
    private String subBranchBank;//支行
    private String creditCardExpireDate;//有效期
    private String cardSafeNum;//安全码
    private String cardReservedPhoneNum;
    private String bankName;
    private String verificationCode;

    public String getBankName() {
        return bankName;
    }

    public Integer getCardId() {
        return cardId;
    }

    public String getCardIdNum() {
        return cardIdNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public String getCardReservedPhoneNum() {
        return cardReservedPhoneNum;
    }

    public String getCardSafeNum() {
        return cardSafeNum;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCreditCardExpireDate() {
        return creditCardExpireDate;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getSubBranchBank() {
        return subBranchBank;
    }

    public boolean isCertificate() {
        return isCertificate;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public void setCardIdNum(String cardIdNum) {
        this.cardIdNum = cardIdNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public void setCardReservedPhoneNum(String cardReservedPhoneNum) {
        this.cardReservedPhoneNum = cardReservedPhoneNum;
    }

    public void setCardSafeNum(String cardSafeNum) {
        this.cardSafeNum = cardSafeNum;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCertificate(boolean certificate) {
        isCertificate = certificate;
    }

    public void setCreditCardExpireDate(String creditCardExpireDate) {
        this.creditCardExpireDate = creditCardExpireDate;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setSubBranchBank(String subBranchBank) {
        this.subBranchBank = subBranchBank;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        // Joins fields with & rather than commas; owner, expiry date and reserved phone appear as
        // stored, while bankName, enterpriseName, subBranchBank and verificationCode are left out.
        return "BankCardVo{" +
                "cardType=" + cardType +
                "&cardId=" + cardId + "&cardNum=" + mask(cardNum, 4) + "&cardOwner=" + cardOwner + "&cardIdNum=" + mask(cardIdNum, 4) +
                "&creditCardExpireDate=" + creditCardExpireDate + "&cardSafeNum=" + mask(cardSafeNum, 0) + "&cardReservedPhoneNum=" + cardReservedPhoneNum + '}';
    }

    /**
     * Shows at most visible trailing characters, capped at half the length by integer division,
     * behind a fixed "****" prefix. For example, a 16-character number with visible 4 shows min(4,
     * 8) = 4, giving "****" plus its last four. A 6-character value shows min(4, 3) = 3, and
     * visible 0 always yields just "****".
     */
    private static String mask(String value, int visible) {
        // Null passes through, so toString prints "null" for an unset field.
        if (value == null) {
            return null;
        }
        // An empty or one-character value gives shown = 0, and substring(length) returns "", so
        // the result is just "****".
        int shown = Math.min(visible, value.length() / 2);
        return "****" + value.substring(value.length() - shown);
    }
}
