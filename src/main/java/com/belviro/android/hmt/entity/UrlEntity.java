/*
 * Serializable pair of a URL and its display name, filled only by the two-argument constructor and
 * read back through the getters.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class UrlEntity implements Serializable {

    public UrlEntity() {
    }

    public UrlEntity(String urlName, String url) {
        this.urlName = urlName;
        this.url = url;
    }

    private String url;

    private String urlName;

    public String getUrl() {
        return url;
    }

    public String getUrlName() {
        return urlName;
    }
}
