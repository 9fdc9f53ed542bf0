package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CommentScore implements Serializable {

    private String realRate;
    private String serverRate;
    private String deliverRate;

    public String getRealRate() {
        return realRate;
    }

    public void setRealRate(String realRate) {
        this.realRate = realRate;
    }

    public String getServerRate() {
        return serverRate;
    }

    public void setServerRate(String serverRate) {
        this.serverRate = serverRate;
    }

    public String getDeliverRate() {
        return deliverRate;
    }

    public void setDeliverRate(String deliverRate) {
        this.deliverRate = deliverRate;
    }
}
