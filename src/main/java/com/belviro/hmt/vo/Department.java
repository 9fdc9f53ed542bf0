package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * Department: fields as the server sends them and the screens read them.
 */
public class Department implements Serializable {
    private String name;

    private String layer;

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
