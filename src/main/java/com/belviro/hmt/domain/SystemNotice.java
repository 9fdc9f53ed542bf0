/*
 * Serves as the base for the system notice types, adding a title and a contend string to
 * SuperMessage; both start null and the accessors store values unchanged.
 */
package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * A system notice pushed to the user.
 */
public class SystemNotice extends SuperMessage {

    private String title;
    private String contend;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
