/*
 * Describes one order: identifiers, prices, dates, store and buyer details, state strings, and its
 * product lines as ShowsProductItem. The order list, detail and pay replies all share this type,
 * so a field change here affects all three. Besides plain get/set pairs it holds a mutable check
 * flag, and a nested PayOrderImage type carries a single empty flag.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class ShowsItem implements Serializable {

    /**
     * id is an int while code is a long, so code can hold values beyond the int range. Both read 0
     * when unset.
     */
    private int id;
    private long code;
    private String notices;
    /**
     * totalPrice is a double while deliverFee and payableFee are strings, so summing them needs
     * parsing, and double rounding applies: for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double totalPrice;
    /**
     * Date objects are mutable and returned as stored, so copy one before changing it to avoid
     * altering this order.
     */
    private Date createDate;
    private String payableWay;
    private String deliverFee;
    private String payableFee;
    /**
     * Boxed, so a missing store id stays null, and unboxing it throws NullPointerException.
     */
    private Integer storeId;
    private String storeName;
    /**
     * Kept as a string, so comparisons must match its exact text.
     */
    private String orderState;
    /**
     * Defaults to false, and nothing in this class reads or changes it except isCheck and
     * setCheck.
     */
    private boolean check;
    /**
     * A primitive int, so an unset after-sale state reads as 0.
     */
    private int afterSaleState;
    private String storeUserId;
    private String storeMobile;
    /**
     * The getter returns the stored list, which is null when unset, so loops over it need a null
     * check.
     */
    private List<ShowsProductItem> items;
    private String payOrderImage;
    private String account;
    private Date payableDate;
    private String userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getPayableWay() {
        return payableWay;
    }

    public void setPayableWay(String payableWay) {
        this.payableWay = payableWay;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getPayableFee() {
        return payableFee;
    }

    public void setPayableFee(String payableFee) {
        this.payableFee = payableFee;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getAfterSaleState() {
        return afterSaleState;
    }

    public void setAfterSaleState(int afterSaleState) {
        this.afterSaleState = afterSaleState;
    }

    public String getStoreUserId() {
        return storeUserId;
    }

    public void setStoreUserId(String storeUserId) {
        this.storeUserId = storeUserId;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public void setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
    }

    public List<ShowsProductItem> getItems() {
        return items;
    }

    public void setItems(List<ShowsProductItem> items) {
        this.items = items;
    }

    public String getPayOrderImage() {
        return payOrderImage;
    }

    public void setPayOrderImage(String payOrderImage) {
        this.payOrderImage = payOrderImage;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Date getPayableDate() {
        return payableDate;
    }

    public void setPayableDate(Date payableDate) {
        this.payableDate = payableDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declares a single boolean, empty, that defaults to false. It is a separate type from the
     * payOrderImage string field.
     */
    public static class PayOrderImage implements Serializable {


        private boolean empty;

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
