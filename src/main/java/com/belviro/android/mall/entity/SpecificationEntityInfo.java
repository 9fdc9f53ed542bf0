/*
 * Holds one product's specification choices as Gson fills them: the chosen color and size, the
 * lists of color and size options, the values list, the SKU, type, stock and code. The object only
 * stores and returns data. Each getter hands back the stored field itself, so a caller that
 * changes a returned list changes this object. Keys missing from the reply leave objects null and
 * the int type 0.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class SpecificationEntityInfo implements Serializable {

    private String color;
    private String size;
    /**
     * Option lists may be null when the reply lacks the key; Java serialization of this object
     * also needs their element types to be Serializable.
     */
    private List<GoodsSpec> colorNames;
    private List<GoodsSpec> sizeNames;
    private List<GoodsSock> values;
    private String specSku;
    /**
     * Primitive int, so an absent key reads as 0, the same as a sent zero.
     */
    private int type;
    /**
     * Stock arrives as text and may be null; parse it before any arithmetic.
     */
    private String stock;
    private String code;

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

    public List<GoodsSpec> getColorNames() {
        return colorNames;
    }

    public void setColorNames(List<GoodsSpec> colorNames) {
        this.colorNames = colorNames;
    }

    public List<GoodsSpec> getSizeNames() {
        return sizeNames;
    }

    public void setSizeNames(List<GoodsSpec> sizeNames) {
        this.sizeNames = sizeNames;
    }

    public List<GoodsSock> getValues() {
        return values;
    }

    public void setValues(List<GoodsSock> values) {
        this.values = values;
    }

    public String getSpecSku() {
        return specSku;
    }

    public void setSpecSku(String specSku) {
        this.specSku = specSku;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
