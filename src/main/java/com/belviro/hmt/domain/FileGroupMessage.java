/*
 * A group message carrying a file: its size, original name and URL, on top of SuperGroupMessage.
 */
package com.belviro.hmt.domain;


/**
 * FileGroupMessage: fields as the server sends them and the screens read them.
 */
public class FileGroupMessage extends SuperGroupMessage {

    /**
     * A boxed Long, so it is null until set.
     */
    private Long filesize;
    private String originalname;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
