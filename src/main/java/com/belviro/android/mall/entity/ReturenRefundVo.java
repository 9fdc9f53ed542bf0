/*
 * Maps a server reply about a return or refund. The top level carries state and stateInfo. resInfo
 * holds the request's own state, reason, description, check date, refund price, refusal reason and
 * refusal description, plus the ordered items. Gson fills the static nested classes from the
 * nested JSON objects, so a screen reads getResInfo() first and then getOrdersItems(). The outer
 * state and ResInfoBean's state come from different JSON levels, so reading one never yields the
 * other.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.ReturenRefundVo.ResInfoBean.OrdersItemsBean;
import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class ReturenRefundVo implements Serializable {

    /**
     * A primitive int, so a reply without a state key leaves it at 0, the same value the class
     * comment gives for success.
     */
    private int state;
    /**
     * Null if the reply has no resInfo object, so check it before reading the nested fields.
     */
    private ResInfoBean resInfo;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Static, so instances need no enclosing ReturenRefundVo and can be built and serialized on
     * their own.
     */
    public static class ResInfoBean implements Serializable {


        /**
         * The request's own status, taken from the nested JSON object and separate from the outer
         * reply state; a missing key reads as 0.
         */
        private int state;
        private String reason;
        private String description;
        private String checkDate;
        /**
         * Held as text rather than a number, so any arithmetic on it needs parsing first.
         */
        private String refundPrice;
        private String refuseReason;
        private String refuseDescription;
        /**
         * One entry per product line of the order; null when the key is absent.
         */
        private List<ReturenRefundVo.ResInfoBean.OrdersItemsBean> ordersItems;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            this.refundPrice = refundPrice;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getRefuseDescription() {
            return refuseDescription;
        }

        public void setRefuseDescription(String refuseDescription) {
            this.refuseDescription = refuseDescription;
        }

        public List<ReturenRefundVo.ResInfoBean.OrdersItemsBean> getOrdersItems() {
            return ordersItems;
        }

        public void setOrdersItems(List<ReturenRefundVo.ResInfoBean.OrdersItemsBean> ordersItems) {
            this.ordersItems = ordersItems;
        }

        /**
         * Has the same six fields as RetreatGoodsVo, with productId boxed and amount primitive, so
         * a missing amount reads as 0 while a missing productId stays null.
         */
        public static class OrdersItemsBean implements Serializable {


            /**
             * A primitive double, so an absent key reads as 0.0.
             */
            private double productPrice;
            private String snapshotImg;
            private String productParams;
            private String productName;
            private Integer productId;
            private int amount;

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

            public Integer getProductId() {
                return productId;
            }

            public void setProductId(Integer productId) {
                this.productId = productId;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }
}
