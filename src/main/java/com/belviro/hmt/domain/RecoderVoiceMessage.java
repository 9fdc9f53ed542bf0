/*
 * Adds a recording to SuperPrivateMessage: its bytes, a file name, a position, a seconds count and
 * a URL, all through plain accessors.
 */
package com.belviro.hmt.domain;


/**
 * RecoderVoiceMessage: fields as the server sends them and the screens read them.
 */
public class RecoderVoiceMessage extends SuperPrivateMessage {

    /**
     * The byte array is stored and returned by reference, so changes to it by any holder show
     * here.
     */
    private byte[] bytes;
    private String fileName;
    private String position;
    /**
     * seconds is an Integer and stays null until set, so unboxing it for arithmetic without a
     * check throws NullPointerException.
     */
    private Integer seconds;
    private String url;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
