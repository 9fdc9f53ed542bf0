/*
 * Models an order detail reply. The outer class only wraps a ResInfo, which gathers the order as a
 * ShowsItem, the contact block, a coupon, the product lines and store contact strings. Every type
 * here implements Serializable and refers only to Serializable types or lists of them, so the
 * whole graph can be written by Java serialization if the List implementation in use is
 * serializable too. No method computes anything: getters return the stored references, so callers
 * share, and can change, the same lists and objects.
 */
package com.belviro.android.mall.entity.Orders;

import java.util.Date;
import java.util.List;
import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class OrderDetailEntity implements Serializable {

    /**
     * Null until set, so callers must check it before reading nested fields.
     */
    private OrderDetailEntity.ResInfo resInfo;

    public OrderDetailEntity.ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(OrderDetailEntity.ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {


        /**
         * The order reuses ShowsItem, the type the order list and pay replies also use, so all
         * three share one field layout.
         */
        private ShowsItem orders;
        private OrderContentInfo ordersContactInfo;
        /**
         * A primitive int, so it reads 0 both when the value was 0 and when it was never set, and
         * the two cases cannot be told apart.
         */
        private int afterSaleState;
        private Coupon coupon;
        private String paymentWayValue;
        /**
         * Has the same element type as ShowsItem.items, but this list and orders.getItems() are
         * separate references and nothing keeps them in step.
         */
        private List<ShowsProductItem> items;
        private String storeUserId;
        private String storeMobile;

        public ShowsItem getOrders() {
            return orders;
        }

        public void setOrders(ShowsItem orders) {
            this.orders = orders;
        }

        public OrderContentInfo getOrdersContactInfo() {
            return ordersContactInfo;
        }

        public void setOrdersContactInfo(OrderContentInfo ordersContactInfo) {
            this.ordersContactInfo = ordersContactInfo;
        }

        public int getAfterSaleState() {
            return afterSaleState;
        }

        public void setAfterSaleState(int afterSaleState) {
            this.afterSaleState = afterSaleState;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        public String getPaymentWayValue() {
            return paymentWayValue;
        }

        public void setPaymentWayValue(String paymentWayValue) {
            this.paymentWayValue = paymentWayValue;
        }

        public List<ShowsProductItem> getItems() {
            return items;
        }

        public void setItems(List<ShowsProductItem> items) {
            this.items = items;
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

        /**
         * isUsed is a primitive boolean that defaults to false. useCondition and usePrice are kept
         * as strings, so any arithmetic on them needs parsing and must handle null or malformed
         * text.
         */
        public static class Coupon implements Serializable {


            private boolean isUsed;
            private String useCondition;
            private String usePrice;

            public boolean getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(boolean isUsed) {
                this.isUsed = isUsed;
            }

            public String getUseCondition() {
                return useCondition;
            }

            public void setUseCondition(String useCondition) {
                this.useCondition = useCondition;
            }

            public String getUsePrice() {
                return usePrice;
            }

            public void setUsePrice(String usePrice) {
                this.usePrice = usePrice;
            }
        }

        /**
         * Holds a boxed store id that is null when absent, a store name, account, a payable Date
         * and a user id, plus a nested PayOrderImage type that declares no members.
         */
        public static class Orders implements Serializable {


            /**
             * Boxed, so unboxing a null store id into an int throws NullPointerException.
             */
            private Integer storeId;
            private PayOrderImage payOrderImage;
            private String storeName;
            private String account;
            /**
             * java.util.Date is mutable and the getter hands back the stored instance, so changing
             * the returned object changes this one.
             */
            private Date payableDate;
            private String userId;

            public Integer getStoreId() {
                return storeId;
            }

            public void setStoreId(Integer storeId) {
                this.storeId = storeId;
            }

            public PayOrderImage getPayOrderImage() {
                return payOrderImage;
            }

            public void setPayOrderImage(PayOrderImage payOrderImage) {
                this.payOrderImage = payOrderImage;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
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

            public static class PayOrderImage implements Serializable {


            }
        }
    }
}
