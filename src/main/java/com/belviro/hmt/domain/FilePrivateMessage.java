/*
 * The private-chat form of a file message: the URL, size and original name as in FileGroupMessage,
 * plus a position string.
 */
package com.belviro.hmt.domain;


/**
 * FilePrivateMessage: fields as the server sends them and the screens read them.
 */
public class FilePrivateMessage extends SuperPrivateMessage {

    private String url;
    private String position;
    /**
     * A boxed Long, so it is null rather than 0 when unset.
     */
    private Long filesize;
    private String originalname;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getFilesize() {
        return filesize;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public String getOriginalname() {
        return originalname;
    }

    public void setOriginalname(String originalname) {
        this.originalname = originalname;
    }
}
