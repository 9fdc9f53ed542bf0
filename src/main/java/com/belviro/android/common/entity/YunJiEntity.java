/*
 * Describes one entry by an int image flag, a title and a package name string; accessors only
 * store and return.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * YunJiEntity: fields as the server sends them and the screens read them.
 */
public class YunJiEntity implements Serializable {

    private int imgFlag;
    private String title;
    /**
     * Plain text, with no check that it names an installed package.
     */
    private String packageName;

    public int getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(int imgFlag) {
        this.imgFlag = imgFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
