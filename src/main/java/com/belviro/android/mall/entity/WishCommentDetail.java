package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * A seller's reply to a wish (求购), shown by WishCommentAdapter.
 */
public class WishCommentDetail implements Serializable {
    private String storeName;
    private String content;
    private String createDate;

    public String getStoreName() {
        return storeName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
