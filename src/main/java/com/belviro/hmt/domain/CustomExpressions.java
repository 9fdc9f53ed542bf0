package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * CustomExpressions: fields as the server sends them and the screens read them.
 */
public class CustomExpressions implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
