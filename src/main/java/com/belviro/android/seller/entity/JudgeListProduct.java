/*
 * Holds one product's summary: an int id, image and name strings, a double rate and a comment
 * count kept as text. Each setter stores its argument as given, with no checks.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class JudgeListProduct implements Serializable {

    private int id;
    private String image;
    private String name;
    /**
     * goodRate is a primitive double, so a value that is never set reads as 0.0 rather than null.
     */
    private double goodRate;
    /**
     * commentCount is a String, not a number; any arithmetic on it needs a parse and a null check
     * first.
     */
    private String commentCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
}
