/*
 * Holds a reply made of an int state and a nested ResInfo of four counters. Every member is a
 * plain get/set pair with no checks, so each value is whatever was last stored.
 */
package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class OrderCount implements Serializable {

    /**
     * A primitive, so an instance created without a value reports 0 here.
     */
    private int state;
    private OrderCount.ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public OrderCount.ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(OrderCount.ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {


        /**
         * The four counters are boxed Integers, so an absent value stays null, and unboxing a
         * getter result into an int throws NullPointerException.
         */
        private Integer n1;
        private Integer n2;
        private Integer n3;
        private Integer n4;

        public Integer getN1() {
            return n1;
        }

        public void setN1(Integer n1) {
            this.n1 = n1;
        }

        public Integer getN2() {
            return n2;
        }

        public void setN2(Integer n2) {
            this.n2 = n2;
        }

        public Integer getN3() {
            return n3;
        }

        public void setN3(Integer n3) {
            this.n3 = n3;
        }

        public Integer getN4() {
            return n4;
        }

        public void setN4(Integer n4) {
            this.n4 = n4;
        }
    }
}
