/*
 * Holds a reply whose resInfo carries the myAtdLast list of FengyunPushMsg items plus three
 * counters.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import java.io.Serializable;

public class FengyunPushEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<FengyunPushMsg> myAtdLast;
        /**
         * infototal and storeId are boxed, so they read null when unset, and unboxing that null
         * into an int throws NullPointerException; total is a primitive and reads 0 instead.
         */
        private Integer infototal;
        private Integer storeId;
        private int total;

        public List<FengyunPushMsg> getMyAtdLast() {
            return myAtdLast;
        }

        public Integer getInfototal() {
            return infototal;
        }

        public Integer getStoreId() {
            return storeId;
        }

        public int getTotal() {
            return total;
        }
    }


}
