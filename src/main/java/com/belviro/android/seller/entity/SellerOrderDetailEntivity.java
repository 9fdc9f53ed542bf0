/*
 * Holds the detail of one seller order. A ResInfo payload carries the order header (Orders), its
 * line items, a coupon, the contact details, the buyer's name and some display strings. Every type
 * here is plain fields with getters and setters and no other logic. The nested classes are inner,
 * not static, so each instance is tied to an enclosing SellerOrderDetailEntivity and must be built
 * through one.
 */
package com.belviro.android.seller.entity;

import com.belviro.android.mall.entity.MallBaseData;

import java.util.Date;
import java.util.List;

public class SellerOrderDetailEntivity extends MallBaseData {
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Each object field here stays null until it is set. afterSaleState is the only field given a
     * default.
     */
    public class ResInfo {
        /**
         * Starts at -1 rather than 0, so a state that was never assigned reads as -1.
         */
        private int afterSaleState = -1;

        public int getAfterSaleState() {
            return afterSaleState;
        }

        public void setAfterSaleState(int afterSaleState) {
            this.afterSaleState = afterSaleState;
        }

        private String reason;
        private Coupon coupon;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        /**
         * setItems stores the list it is given by reference and does not copy it.
         */
        private List<Item> items;
        /**
         * Stored separately from Orders.orderState, and nothing here keeps the two in step.
         */
        private String orderStateName;
        private Orders orders;
        private String paymentWayValue;

        /**
         * Recipient, mobile number and address for the order, in the ContactInfo shape below.
         */
        private ContactInfo ordersContactInfo;

        private String buyerName;

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public String getOrderStateName() {
            return orderStateName;
        }

        public void setOrderStateName(String orderStateName) {
            this.orderStateName = orderStateName;
        }

        public Orders getOrders() {
            return orders;
        }

        public void setOrders(Orders orders) {
            this.orders = orders;
        }

        public String getPaymentWayValue() {
            return paymentWayValue;
        }

        public void setPaymentWayValue(String paymentWayValue) {
            this.paymentWayValue = paymentWayValue;
        }

        public ContactInfo getOrdersContactInfo() {
            return ordersContactInfo;
        }

        public void setOrdersContactInfo(ContactInfo ordersContactInfo) {
            this.ordersContactInfo = ordersContactInfo;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

    }


    /**
     * Order header with code, dates, fees and state for one order, reached through
     * ResInfo.getOrders.
     */
    public class Orders {
        /**
         * Defaults to -1 like the field of the same name in ResInfo. The two copies are separate,
         * and either can be set without the other.
         */
        private int afterSaleState = -1;

        public int getAfterSaleState() {
            return afterSaleState;
        }

        public void setAfterSaleState(int afterSaleState) {
            this.afterSaleState = afterSaleState;
        }

        private String account;

        /**
         * Held as a long, so codes beyond the int range are kept without loss.
         */
        private long code;

        /**
         * createDate and payableDate are java.util.Date objects, and the getters return the same
         * mutable instances that were stored.
         */
        private Date createDate;


        /**
         * Money amounts here are plain double values. Nothing in this class rounds them or checks
         * that deliverFee, productPrice and payableFee agree with totalPrice.
         */
        private double deliverFee;

        private String notices;

        private String orderState;

        private String payOrderImage;

        private Date payableDate;

        private double payableFee;

        private String payableWay;

        private double productPrice;

        private double totalPrice;


        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public Date getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Date createDate) {
            this.createDate = createDate;
        }


        public double getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(double deliverFee) {
            this.deliverFee = deliverFee;
        }

        public String getNotices() {
            return notices;
        }

        public void setNotices(String notices) {
            this.notices = notices;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getPayOrderImage() {
            return payOrderImage;
        }

        public void setPayOrderImage(String payOrderImage) {
            this.payOrderImage = payOrderImage;
        }

        public Date getPayableDate() {
            return payableDate;
        }

        public void setPayableDate(Date payableDate) {
            this.payableDate = payableDate;
        }

        public double getPayableFee() {
            return payableFee;
        }

        public void setPayableFee(double payableFee) {
            this.payableFee = payableFee;
        }

        public String getPayableWay() {
            return payableWay;
        }

        public void setPayableWay(String payableWay) {
            this.payableWay = payableWay;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * One product line with quantity, name, price, snapshot image, product code and parameters,
     * all stored as given.
     */
    public class Item {
        /**
         * An int that is 0 until it is set.
         */
        private int amount;

        private String productName;

        private double productPrice;

        private String snapshotImg;

        private String productCode;
        private String productParams;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public String getSnapshotImg() {
            return snapshotImg;
        }

        public void setSnapshotImg(String snapshotImg) {
            this.snapshotImg = snapshotImg;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductParams() {
            return productParams;
        }

        public void setProductParams(String productParams) {
            this.productParams = productParams;
        }

    }

    public class Coupon {
        /**
         * isUsed defaults to false and usePrice to 0 until they are set.
         */
        private boolean isUsed;
        private double usePrice;

        public boolean isUsed() {
            return isUsed;
        }

        /**
         * The setter is named setIsUsed, while the getter is isUsed.
         */
        public void setIsUsed(boolean used) {
            isUsed = used;
        }

        public double getUsePrice() {
            return usePrice;
        }

        public void setUsePrice(double usePrice) {
            this.usePrice = usePrice;
        }
    }

    /**
     * Delivery contact, with address, mobile and recipients kept as plain strings with no format
     * checks.
     */
    public class ContactInfo {
        private String address;
        private String mobile;
        private String recipients;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRecipients() {
            return recipients;
        }

        public void setRecipients(String recipients) {
            this.recipients = recipients;
        }
    }
}
