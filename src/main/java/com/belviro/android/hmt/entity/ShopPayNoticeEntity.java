/*
 * Holds one shop payment notice message: goods, store, amount, payment text, note, pay time and
 * title, always typed as MESSAGE_SHOP_PAY_NOTICE. Instances come either from the no-argument
 * constructor plus setters, or from the nested Builder, whose build() hands itself to the
 * Builder-taking constructor that copies its fields. The Builder carries no read status, status
 * text or financeDouble, so those stay null until their setters are called.
 */
package com.belviro.android.hmt.entity;

import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.vo.SuperMessage;

public class ShopPayNoticeEntity extends SuperMessage {
    private String goodsName;
    private String storeName;
    /**
     * Amount the Builder fills; nothing here ties it to financeDouble, so each is set on its own.
     */
    private Double finance;
    private String payment;
    private String note;

    private String title;

    /**
     * Values meant for readStatus: 0 marks the notice as read and 1 as unread; the field itself is
     * an Integer and stays null until set.
     */
    public static final int READ_STATUS_HAS_READ = 0;//有阅读
    public static final int READ_STATUS_NOT_READ = 1;//没有阅读
    private Integer readStatus;

    /**
     * Second amount field that neither constructor touches; it only changes through
     * setFinanceDouble.
     */
    private Double financeDouble;

    private Long payTime;

    /**
     * Leaves every notice field null and only fixes the message type, so callers must fill the
     * rest with setters.
     */
    public ShopPayNoticeEntity(){
        this.setType(EnumMessageType.MESSAGE_SHOP_PAY_NOTICE);
    }

    /**
     * Copies each Builder field through the setters; username goes to the SuperMessage part. Any
     * Builder field never set arrives here as null.
     */
    public ShopPayNoticeEntity(Builder b){
        this.setUsername(b.username);
        this.setFinance(b.finance);
        this.setGoodsName(b.goodsName);
        this.setStoreName(b.storeName);

        this.setFinance(b.finance);
        this.setPayment(b.payment);
        this.setNote(b.note);
        this.setPayTime(b.payTime);
        this.setTitle(b.title);

        // Set last, so the type is MESSAGE_SHOP_PAY_NOTICE whatever the Builder held.
        this.setType(EnumMessageType.MESSAGE_SHOP_PAY_NOTICE);
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Double getFinance() {
        return finance;
    }

    public void setFinance(Double finance) {
        this.finance = finance;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** The notice's status text as the server sends it (ShopPayNotice/ShopRefundNotice.status). */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Double getFinanceDouble() {
        return financeDouble;
    }

    public void setFinanceDouble(Double financeDouble) {
        this.financeDouble = financeDouble;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fluent collector for the constructor's inputs; each method stores one value and returns the
     * same Builder so calls can be chained in any order.
     */
    public static class Builder{
        private String goodsName;
        private String storeName;
        private Double finance;
        private String payment;
        private String note;
        private String username;
        private Long payTime;
        private String title;

        public Builder goodsName(String i){
            this.goodsName = i;
            return this;
        }
        public Builder storeName(String i){
            this.storeName = i;
            return this;
        }
        public Builder finance(Double i){
            this.finance = i;
            return this;
        }
        public Builder payment(String i){
            this.payment = i;
            return this;
        }
        public Builder note(String i){
            this.note = i;
            return this;
        }
        public Builder username(String i){
            this.username = i;
            return this;
        }
        public Builder payTime(Long i){
            this.payTime = i;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Builds a new entity on each call from the Builder's current values, so one Builder can
         * produce several entities.
         */
        public ShopPayNoticeEntity build(){
            return new ShopPayNoticeEntity(this);
        }

    }

}
