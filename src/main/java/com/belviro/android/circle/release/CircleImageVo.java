/*
 * Describes one image in a circle-release image list: a local path, a network URL and some flags,
 * plus a position. Everything is reached through getters and setters. equals and hashCode use the
 * same four fields, so instances behave consistently as map keys or list members.
 */
package com.belviro.android.circle.release;

import java.io.Serializable;

public class CircleImageVo implements Serializable {
    private String localUrl;
    private String netUrl;
    private boolean isUploaded;
    private boolean isAddImage;
    private int position;
    /**
     * Set to false here even though a boolean field already defaults to false, so an item starts
     * unselected.
     */
    private boolean ifSelected = false;
    private boolean ifUploadedNet;

    public CircleImageVo() {
    }

    public CircleImageVo(String localUrl, String netUrl, boolean isUploaded, boolean isAddImage) {
        this.localUrl = localUrl;
        this.netUrl = netUrl;
        this.isUploaded = isUploaded;
        this.isAddImage = isAddImage;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isAddImage() {
        return isAddImage;
    }

    public void setAddImage(boolean addImage) {
        isAddImage = addImage;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public boolean isIfUploadedNet() {
        return ifUploadedNet;
    }

    public void setIfUploadedNet(boolean ifUploadedNet) {
        this.ifUploadedNet = ifUploadedNet;
    }

    /**
     * Equality compares only position, isAddImage, localUrl and netUrl. Toggling isUploaded,
     * ifSelected or ifUploadedNet therefore leaves an item equal to its earlier self, and list
     * lookups such as indexOf still find it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CircleImageVo that = (CircleImageVo) o;
        if (position != that.position) return false;
        if (isAddImage != that.isAddImage) return false;
        if (localUrl != null ? !localUrl.equals(that.localUrl) : that.localUrl != null)
            return false;
        return netUrl != null ? netUrl.equals(that.netUrl) : that.netUrl == null;
    }

    @Override
    public int hashCode() {
        // Null URLs count as 0. For example, both URLs null, position 2 and isAddImage true give
        // 0, then 0, then 31*0+2=2, then 31*2+1=63.
        int result = localUrl != null ? localUrl.hashCode() : 0;
        result = 31 * result + (netUrl != null ? netUrl.hashCode() : 0);
        result = 31 * result + position;
        result = 31 * result + (isAddImage ? 1 : 0);
        return result;
    }
}
