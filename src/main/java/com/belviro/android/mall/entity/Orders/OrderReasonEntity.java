package com.belviro.android.mall.entity.Orders;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class OrderReasonEntity implements Serializable {

    private List<Reason> resInfo;

    public List<Reason> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<Reason> resInfo) {
        this.resInfo = resInfo;
    }

    public static class Reason implements Serializable {


        private int id;
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
