/*
 * One entry of an attachment list: either an image or the add entry, told apart by type.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * An uploaded attachment (type 0 image, 1 the add button entry).
 */
public class FileEntity implements Serializable {
    private String imgUrl;
    /**
     * Defaults to 0, so a new entry counts as an image until it is set to 1.
     */
    private int type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
