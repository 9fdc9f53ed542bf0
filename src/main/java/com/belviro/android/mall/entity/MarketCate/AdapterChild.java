/*
 * Carries one child cell of a category list: an image, a text and a layer, all Strings, set
 * through either constructor or through the setters.
 */
package com.belviro.android.mall.entity.MarketCate;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AdapterChild implements Serializable {

    private String childImg;
    private String childText;
    private String layer;

    /**
     * Leaves all three fields null; the three-argument constructor sets them in one step, in the
     * order image, text, layer.
     */
    public AdapterChild() {
    }

    public AdapterChild(String childImg, String childText, String layer) {
        this.childImg = childImg;
        this.childText = childText;
        this.layer = layer;
    }

    public String getChildImg() {
        return childImg;
    }

    public void setChildImg(String childImg) {
        this.childImg = childImg;
    }

    public String getChildText() {
        return childText;
    }

    public void setChildText(String childText) {
        this.childText = childText;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }
}
