package com.belviro.android.news.entity;

/**
 * An int result code, a message and a url string, stored without checks; url is null until set.
 */
public class ImageEntity {
    private int result;
    private String message;
    private String url;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
