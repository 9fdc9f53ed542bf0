/*
 * Pairs one FCLike with an Integer status, both given to the constructor. It implements
 * Serializable, and nothing here gives meaning to the status values.
 */
package com.belviro.android.circle.network.entity;

import java.io.Serializable;

public class IncrementFCLikeVo implements Serializable {

    private Integer status;

    private FCLike fcLike;

    public IncrementFCLikeVo(Integer status, FCLike fcLike) {
        this.status = status;
        this.fcLike = fcLike;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public FCLike getFcLike() {
        return fcLike;
    }

    public void setFcLike(FCLike fcLike) {
        this.fcLike = fcLike;
    }
}
