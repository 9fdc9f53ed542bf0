/*
 * Holds one review: user name, purchase and comment dates as Strings, a float score, the text and
 * the product spec string. No method checks or converts anything; every setter stores its argument
 * as given, including null.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SellerComment implements Serializable {

    private String username;
    /**
     * The dates are text, so comparing them needs a parse with a known format. String order
     * matches time order only for fixed-width layouts.
     */
    private String buyDate;
    private String commentDate;
    /**
     * score is a float, so an unset value reads 0.0. The setter takes any value, including
     * negatives or NaN.
     */
    private float score;
    private String content;
    private String productSpec;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }
}
