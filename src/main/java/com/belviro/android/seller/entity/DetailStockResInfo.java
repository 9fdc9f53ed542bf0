/*
 * Stock details for a product: the colour and size options as SkuEntity lists, a list of
 * ValueEntity values, and separate colour and size strings.
 */
package com.belviro.android.seller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class DetailStockResInfo implements Serializable {

    /**
     * Each list is null when its key is missing, so callers must check before iterating.
     */
    private List<SkuEntity> colorNames;
    private List<SkuEntity> sizeNames;
    private List<ValueEntity> values;
    /**
     * color and size are single strings kept beside the option lists; nothing here ties them to an
     * entry in those lists.
     */
    private String color;
    private String size;

    public List<SkuEntity> getColorNames() {
        return colorNames;
    }

    public void setColorNames(List<SkuEntity> colorNames) {
        this.colorNames = colorNames;
    }

    public List<SkuEntity> getSizeNames() {
        return sizeNames;
    }

    public void setSizeNames(List<SkuEntity> sizeNames) {
        this.sizeNames = sizeNames;
    }

    public List<ValueEntity> getValues() {
        return values;
    }

    public void setValues(List<ValueEntity> values) {
        this.values = values;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Has no fields or methods, so an instance carries no data.
     */
    public static class Collection implements Serializable {


    }
}
