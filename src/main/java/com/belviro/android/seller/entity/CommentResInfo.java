package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CommentResInfo implements Serializable {

    private CommentStatistics commentStatistics;
    private JudgeListProduct product;

    public CommentStatistics getCommentStatistics() {
        return commentStatistics;
    }

    public void setCommentStatistics(CommentStatistics commentStatistics) {
        this.commentStatistics = commentStatistics;
    }

    public JudgeListProduct getProduct() {
        return product;
    }

    public void setProduct(JudgeListProduct product) {
        this.product = product;
    }
}
