/*
 * Serializable record with an int id, a list of image strings, a username and a contend text, all
 * stored unchanged.
 */
package com.belviro.android.tradecircle.entity.myArea;

import java.util.List;

public class CircleSubject implements java.io.Serializable {
    private int id;
    /**
     * Stored by reference; the setter keeps the caller's list, so later changes to it are visible
     * through getImages, and a null passed in stays null.
     */
    private List<String> images;
    private String username;
    private String contend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }
}
