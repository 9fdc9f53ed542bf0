/*
 * Carries the same url, shinkUrl and bytes as PicGroupMessage, plus a position, but builds on
 * SuperPrivateMessage instead.
 */
package com.belviro.hmt.domain;


/**
 * PicUploadMessage: fields as the server sends them and the screens read them.
 */
public class PicUploadMessage extends SuperPrivateMessage {

    private String url;
    private String shinkUrl;
    /**
     * setBytes keeps the caller's array itself and getBytes hands out that same array, so copy it
     * before changing it if this message must stay as sent.
     */
    private byte[] bytes;
    private String position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShinkUrl() {
        return shinkUrl;
    }

    public void setShinkUrl(String shinkUrl) {
        this.shinkUrl = shinkUrl;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
