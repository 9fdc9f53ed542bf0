/*
 * Holds one industry level with text and layer strings and two flags, all reached through
 * accessors.
 */
package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * IndustryInterface: fields as the server sends them and the screens read them.
 */
public class IndustryInterface implements Serializable {

    private String text;
    private String layer;
    /**
     * Public, so it can be changed directly as well as through setLast; both reach the same field.
     */
    public boolean isLast;
    private boolean frist;

    public IndustryInterface() {
    }

    /**
     * Sets only text and layer; both flags stay false.
     */
    public IndustryInterface(String text, String layer) {
        this.text = text;
        this.layer = layer;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        this.isLast = last;
    }

    public boolean isFrist() {
        return frist;
    }

    public void setFrist(boolean frist) {
        this.frist = frist;
    }
}
