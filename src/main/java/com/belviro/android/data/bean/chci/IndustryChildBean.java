/*
 * Holds one industry entry: its text and layer strings, a selected flag and a path string, all
 * read and written through plain accessors.
 */
package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * IndustryChildBean: fields as the server sends them and the screens read them.
 */
public class IndustryChildBean implements Serializable {

    private String layer;
    private String text;
    /**
     * False by default, including after either constructor.
     */
    private boolean selected;
    private String path;

    public IndustryChildBean() {
    }

    /**
     * Sets only text and layer; path stays null and selected false.
     */
    public IndustryChildBean(String text, String layer) {
        this.text = text;
        this.layer = layer;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
