package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * IndustryRootBean: fields as the server sends them and the screens read them.
 */
public class IndustryRootBean implements Serializable {
    private String layer;
    private String text;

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
