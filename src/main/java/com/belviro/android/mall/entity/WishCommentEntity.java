package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class WishCommentEntity implements Serializable {

    private WishiCommentResInfo resInfo;

    public WishiCommentResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(WishiCommentResInfo resInfo) {
        this.resInfo = resInfo;
    }
}
