package com.belviro.android.seller.entity;

import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SortRelations implements Serializable {

    private String categoryLayer;
    private String id;
    private String categoryName;

    public String getCategoryLayer() {
        return categoryLayer;
    }

    public void setCategoryLayer(String categoryLayer) {
        this.categoryLayer = categoryLayer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
