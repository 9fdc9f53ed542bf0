/*
 * Describes a forwarded message: the old message's id and type, and the new message's type and
 * forward token, through plain accessors that do no checking.
 */
package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * ForwardVo: fields as the server sends them and the screens read them.
 */
public class ForwardVo implements Serializable {

    /**
     * An Integer rather than int, so it can be null when no old message id is given, and callers
     * that unbox it must check for null first.
     */
    private Integer oldMessageId;
    private String newForwardToken;
    private String newMessageType;
    private String oldMessageType;

    public Integer getOldMessageId() {
        return oldMessageId;
    }

    public void setOldMessageId(Integer oldMessageId) {
        this.oldMessageId = oldMessageId;
    }

    public String getNewForwardToken() {
        return newForwardToken;
    }

    public void setNewForwardToken(String newForwardToken) {
        this.newForwardToken = newForwardToken;
    }

    public String getNewMessageType() {
        return newMessageType;
    }

    public void setNewMessageType(String newMessageType) {
        this.newMessageType = newMessageType;
    }

    public String getOldMessageType() {
        return oldMessageType;
    }

    public void setOldMessageType(String oldMessageType) {
        this.oldMessageType = oldMessageType;
    }
}
