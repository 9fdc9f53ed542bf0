/*
 * Adds text content, an EnumMessageStatus, a position and a title to the fields inherited from
 * SuperGroupMessage, all reached through plain accessors.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumMessageStatus;

/**
 * GroupMessage: fields as the server sends them and the screens read them.
 */
public class GroupMessage extends SuperGroupMessage {

    private String contend;
    /**
     * status starts null, and the setter stores whatever it gets, so a message can pass through
     * with no status until one is set.
     */
    private EnumMessageStatus status;
    private String position;
    private String title;

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public EnumMessageStatus getStatus() {
        return status;
    }

    public void setStatus(EnumMessageStatus status) {
        this.status = status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
