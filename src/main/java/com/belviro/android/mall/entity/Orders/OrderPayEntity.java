/*
 * Wraps a pay reply whose ResInfo holds a list of OrderInfo entries, each pairing a ShowsItem
 * order with a store name. Nothing here validates, sorts or totals that list.
 */
package com.belviro.android.mall.entity.Orders;

import java.util.List;
import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class OrderPayEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class OrderInfo implements Serializable {


        /**
         * Reuses ShowsItem, so the order's price, fees and product lines are read through that
         * type.
         */
        private ShowsItem order;
        private String storeName;

        public ShowsItem getOrder() {
            return order;
        }

        public void setOrder(ShowsItem order) {
            this.order = order;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    public static class ResInfo implements Serializable {


        /**
         * Written with the fully qualified nested name, it refers to the same OrderInfo declared
         * above. It is null when unset and may be empty.
         */
        private List<com.belviro.android.mall.entity.Orders.OrderPayEntity.OrderInfo> orderInfo;

        public List<com.belviro.android.mall.entity.Orders.OrderPayEntity.OrderInfo> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<com.belviro.android.mall.entity.Orders.OrderPayEntity.OrderInfo> orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
