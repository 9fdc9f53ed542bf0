/*
 * Holds the state of one photo slot: two flags, a photo path, a hint text and an int background
 * image id, all with plain accessors.
 */
package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * PhotoVerifyBean: fields as the server sends them and the screens read them.
 */
public class PhotoVerifyBean implements Serializable {

    private boolean square;
    private boolean setted;
    private String photoPath;
    private String hint;
    /**
     * An int id, 0 unless set by the constructor or the setter.
     */
    private int bgImgId;

    public PhotoVerifyBean() {
    }

    /**
     * Note the argument order: hint comes before photoPath, unlike the field order, so swapped
     * string arguments compile without error.
     */
    public PhotoVerifyBean(boolean square, boolean setted, String hint, String photoPath, int bgImgId) {
        this.square = square;
        this.setted = setted;
        this.hint = hint;
        this.photoPath = photoPath;
        this.bgImgId = bgImgId;
    }

    public boolean isSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    public boolean isSetted() {
        return setted;
    }

    public void setSetted(boolean setted) {
        this.setted = setted;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getBgImgId() {
        return bgImgId;
    }

    public void setBgImgId(int bgImgId) {
        this.bgImgId = bgImgId;
    }
}
