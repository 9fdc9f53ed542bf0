/*
 * Wraps a nested ResInfo that holds four order counts, each kept as a String: new, day, month and
 * total. The outer object carries only resInfo and has no state or stateInfo field, so a reply's
 * status is not read through this type. Callers go through getResInfo() to the count getters and
 * must check resInfo for null first, since it stays null until set.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class OrderCountEntivity implements Serializable {

    private OrderCountEntivity.ResInfo resInfo;

    public OrderCountEntivity.ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(OrderCountEntivity.ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static, so instances need no enclosing OrderCountEntivity. It must stay Serializable, or
     * Java serialization of the outer object throws NotSerializableException.
     */
    public static class ResInfo implements Serializable {


        /**
         * The counts are Strings and can be shown as they are; arithmetic on them needs a parse
         * and a null check.
         */
        private String newOrder;
        private String dayOrder;
        private String monthOrder;
        private String totalOrder;

        public String getNewOrder() {
            return newOrder;
        }

        public void setNewOrder(String newOrder) {
            this.newOrder = newOrder;
        }

        public String getDayOrder() {
            return dayOrder;
        }

        public void setDayOrder(String dayOrder) {
            this.dayOrder = dayOrder;
        }

        public String getMonthOrder() {
            return monthOrder;
        }

        public void setMonthOrder(String monthOrder) {
            this.monthOrder = monthOrder;
        }

        public String getTotalOrder() {
            return totalOrder;
        }

        public void setTotalOrder(String totalOrder) {
            this.totalOrder = totalOrder;
        }
    }
}
