/*
 * Pairs one FCComment with an Integer status; both are set together by the constructor. It is
 * Serializable, and the status codes are not interpreted anywhere in this class.
 */
package com.belviro.android.circle.network.entity;

import java.io.Serializable;

public class IncrementFCCommnentVo implements Serializable {

    private Integer status;

    private FCComment fcComment;

    public IncrementFCCommnentVo(Integer status, FCComment fcComment) {
        this.status = status;
        this.fcComment = fcComment;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public FCComment getFcComment() {
        return fcComment;
    }

    public void setFcComment(FCComment fcComment) {
        this.fcComment = fcComment;
    }
}
