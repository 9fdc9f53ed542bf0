/*
 * Models a paged list of orders. ResInfo holds isLastPage, pageNo and a list of OrderEntity; each
 * OrderEntity holds an id, a state string, a code, a creation Date, an after-sale state and a list
 * of Item lines. Data is read from outer to inner: getResInfo().getList() yields the orders, and
 * each order's getItems() yields its lines. Unlike the other reply classes here, it has state but
 * no stateInfo. All three nested classes are static and Serializable, so the whole tree serializes
 * with the outer object.
 */
package com.belviro.android.seller.entity;

import java.util.Date;
import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class SellerOrdersEntity implements Serializable {

    private int state;
    /**
     * resInfo is null until set, so check it before walking to the order list.
     */
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * One order line. All five values, price and amount included, are Strings, so totals need a
     * parse and a null check for each field.
     */
    public static class Item implements Serializable {


        private String snapshotImg;
        private String productParams;
        private String productName;
        private String productPrice;
        private String amount;

        public String getSnapshotImg() {
            return snapshotImg;
        }

        public void setSnapshotImg(String snapshotImg) {
            this.snapshotImg = snapshotImg;
        }

        public String getProductParams() {
            return productParams;
        }

        public void setProductParams(String productParams) {
            this.productParams = productParams;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public static class OrderEntity implements Serializable {


        private int orderId;
        /**
         * The setter stores the caller's list by reference.
         */
        private List<SellerOrdersEntity.Item> items;
        private String orderState;
        private String orderCode;
        /**
         * createDate is a mutable java.util.Date. The getter returns the same object, so changing
         * it changes this order.
         */
        private Date createDate;
        /**
         * afterSaleState is an int that reads 0 when unset, while orderState is a String.
         */
        private int afterSaleState;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public List<SellerOrdersEntity.Item> getItems() {
            return items;
        }

        public void setItems(List<SellerOrdersEntity.Item> items) {
            this.items = items;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public Date getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Date createDate) {
            this.createDate = createDate;
        }

        public int getAfterSaleState() {
            return afterSaleState;
        }

        public void setAfterSaleState(int afterSaleState) {
            this.afterSaleState = afterSaleState;
        }
    }

    public static class ResInfo implements Serializable {


        /**
         * isLastPage is an int, not a boolean, and this class attaches no meaning to its values.
         * The caller's own rule decides when paging stops.
         */
        private int isLastPage;
        /**
         * pageNo is stored as given, with no range check.
         */
        private int pageNo;
        private List<SellerOrdersEntity.OrderEntity> list;

        public int getIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(int isLastPage) {
            this.isLastPage = isLastPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public List<SellerOrdersEntity.OrderEntity> getList() {
            return list;
        }

        public void setList(List<SellerOrdersEntity.OrderEntity> list) {
            this.list = list;
        }
    }
}
