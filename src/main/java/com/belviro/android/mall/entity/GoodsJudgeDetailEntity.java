package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * One review of a product (/comment/productComments), shown by GoodsJudgeAdapter; the keys are
 * those of the seller's review (SellerComment).
 */
public class GoodsJudgeDetailEntity implements Serializable {
    private String username;
    private String commentDate;
    private float score;
    private String content;
    private String productSpec;

    public String getUsername() {
        return username;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getProductSpec() {
        return productSpec;
    }
}
