package com.belviro.android.news.entity;

/** Reply of a single file upload: the stored file's URL. */
public class UpFileVo {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
