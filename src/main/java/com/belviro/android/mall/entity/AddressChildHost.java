/*
 * Describes one area node as plain fields with getters and setters and no logic. AddressResInfo
 * holds a list of these plus a current one, and AddressLinkedMap holds one under each of its six
 * named fields.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AddressChildHost implements Serializable {

    /**
     * All String fields stay null when their key is missing from the reply.
     */
    private String text;
    private String path;
    private String layer;
    /**
     * level and includeSub are primitive ints, so a missing key leaves them 0 and 0 cannot be told
     * apart from absent.
     */
    private int level;
    private int includeSub;
    private String domain;
    /**
     * Kept as a String, unlike the boolean isLast of ChangeAddresssEntity, so copying one into the
     * other needs a conversion.
     */
    private String isLast;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIncludeSub() {
        return includeSub;
    }

    public void setIncludeSub(int includeSub) {
        this.includeSub = includeSub;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }
}
