/*
 * Holds a voice clip posted in a group: a position, a length, raw bytes, a file name and a link,
 * over the group fields of SuperGroupMessage.
 */
package com.belviro.hmt.domain;


/**
 * VoiceGroupMessage: fields as the server sends them and the screens read them.
 */
public class VoiceGroupMessage extends SuperGroupMessage {

    private String position;
    private Integer senconds;
    /**
     * The byte array is stored and returned by reference, not copied, so writing into the returned
     * array changes this message.
     */
    private byte[] bytes;
    private String filename;
    private String url;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getSenconds() {
        return senconds;
    }

    public void setSenconds(Integer senconds) {
        this.senconds = senconds;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
