/*
 * Serializable holder for one bank card: protocol id, number, type, owner, certificate number,
 * phone, expiry text validthru, cvv2, person name and bank name. It only carries data; each getter
 * returns the field exactly as set, with no checking or formatting.
 */
package com.belviro.paylibrary.data.dto;

public class BankCardInfoDto implements java.io.Serializable {
    /**
     * protocolId is a boxed Integer, so it can be null when a card has none, while cardType is a
     * plain int that reads 0 if never set. DepositCardDto keeps protocolId as a String instead, so
     * values copied between the two need converting.
     */
    private Integer protocolId;
    private String cardNo;
    private int cardType;
    private String owner;
    private String certNo;
    private String phone;
    private String validthru;
    private String cvv2;
    private String personName;
    private String bankName;

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidthru() {
        return validthru;
    }

    public void setValidthru(String validthru) {
        this.validthru = validthru;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
