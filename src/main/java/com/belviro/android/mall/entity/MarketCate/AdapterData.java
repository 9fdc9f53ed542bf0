package com.belviro.android.mall.entity.MarketCate;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class AdapterData implements Serializable {

    private String type;
    private List<AdapterChild> childrens;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AdapterChild> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<AdapterChild> childrens) {
        this.childrens = childrens;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
