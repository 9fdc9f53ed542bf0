/*
 * Holds an int state and a url, set and read through plain accessors with no checks.
 */
package com.belviro.android.advertisement.dto;

public class GoInAdvert {
    private int state;
    private String url;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
