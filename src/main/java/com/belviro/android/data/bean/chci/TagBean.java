package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * One level chosen in the industry picker: its position (tag), the industry's layer and name.
 */
public class TagBean implements Serializable {

    private int tag;
    private String layer;
    private String text;

    public TagBean() {
    }

    public TagBean(int tag, String layer, String text) {
        this.tag = tag;
        this.layer = layer;
        this.text = text;
    }

    /** The level chosen at position tag. */
    public static TagBean covert(int tag, IndustryInterface industry) {
        return new TagBean(tag, industry.getLayer(), industry.getText());
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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
}
