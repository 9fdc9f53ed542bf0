/*
 * Holds one shop refund notice message: goods, store, amount, refund text, refund route, note,
 * refund time and title, always typed as MESSAGE_SHOP_REFUND_NOTICE. It is filled either through
 * the no-argument constructor and setters or through the nested Builder, whose build() passes
 * itself to the constructor that copies each value across. Read status, status text and
 * financeDouble are outside the Builder and stay null until set directly.
 */
package com.belviro.android.hmt.entity;

import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.vo.SuperMessage;

public class ShopRefundNoticeEntity  extends SuperMessage {
        private String goodsName;
        private String storeName;
        private Double finance;
        private String refundment;
        private String note;

        /**
         * Values for refundType: 0 marks a refund to a bank card, 1 a refund to the cloud account,
         * per the field comment below.
         */
        public static final int REFUND_TYPE_OF_BANK = 0;
        public static final int REFUND_TYPE_OF_CLOUD = 1;

        /**
         * Integer rather than int, so it is null when neither the Builder nor setRefundType
         * supplied a value, and callers comparing it to the constants must handle that.
         */
        private Integer refundType;//退款方式：0银行卡，1云端

        private String title;

        /**
         * Values for readStatus: 0 means read and 1 unread; readStatus is null until someone sets
         * it.
         */
        public static final int READ_STATUS_HAS_READ = 0;//有阅读
        public static final int READ_STATUS_NOT_READ = 1;//没有阅读
        private Integer readStatus;

        /**
         * Independent of finance; only setFinanceDouble writes it.
         */
        private Double financeDouble;

        private Long refundTime;

        /**
         * Sets only the message type; every other field starts null.
         */
        public ShopRefundNoticeEntity(){
            this.setType(EnumMessageType.MESSAGE_SHOP_REFUND_NOTICE);
        }

        /**
         * Copies all Builder values through the setters, username into the SuperMessage part;
         * values never given to the Builder stay null here.
         */
        public ShopRefundNoticeEntity(Builder b){
            this.setUsername(b.username);
            this.setFinance(b.finance);
            this.setGoodsName(b.goodsName);
            this.setStoreName(b.storeName);

            this.setFinance(b.finance);
            this.setRefundment(b.refundment);
            this.setRefundType(b.refundType);
            this.setNote(b.note);
            this.setRefundTime(b.refundTime);
            this.setTitle(b.title);

            // Applied after the copies so the type is always the refund notice type.
            this.setType(EnumMessageType.MESSAGE_SHOP_REFUND_NOTICE);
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

        public String getRefundment() {
            return refundment;
        }

        public void setRefundment(String refundment) {
            this.refundment = refundment;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getRefundType() {
            return refundType;
        }

        public void setRefundType(Integer refundType) {
            this.refundType = refundType;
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

        public Long getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(Long refundTime) {
            this.refundTime = refundTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Chainable collector for the constructor; every method stores one value and returns this
         * Builder.
         */
        public static class Builder{
            private String goodsName;
            private String storeName;
            private Double finance;
            private String refundment;
            private String note;
            private String username;
            private Integer refundType;
            private Long refundTime;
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
            public Builder refundment(String i){
                this.refundment = i;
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
            /**
             * Expects REFUND_TYPE_OF_BANK or REFUND_TYPE_OF_CLOUD, but any Integer, including
             * null, is stored unchecked.
             */
            public Builder refundType(Integer i){
                this.refundType = i;
                return this;
            }

            public Builder refundTime(Long i){
                this.refundTime = i;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            /**
             * Each call makes a fresh entity from the current Builder values; the Builder stays
             * reusable.
             */
            public ShopRefundNoticeEntity build(){
                return new ShopRefundNoticeEntity(this);
            }

        }
}
