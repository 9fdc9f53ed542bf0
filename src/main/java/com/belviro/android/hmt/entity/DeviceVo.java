/*
 * A plain record with title, contend, a creation time kept as a string, and an ifException flag;
 * every field has a getter and a setter.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class DeviceVo implements Serializable {
    private String title;
    private String contend;
    private String createTime;
    /**
     * false by default, so a record whose flag is never set reads as not an exception.
     */
    private boolean ifException;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isIfException() {
        return ifException;
    }

    public void setIfException(boolean ifException) {
        this.ifException = ifException;
    }
}
