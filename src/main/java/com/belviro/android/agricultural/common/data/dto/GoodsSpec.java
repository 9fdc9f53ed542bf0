/*
 * Groups a product's name, code, image and chosen colour and size with three lists of the mall's
 * Specification types: colour names, size names and values. It only stores and returns them.
 * Nothing here links a colour or size to an entry of values, so matching a choice to its sku falls
 * to the code that reads the lists. Being Serializable, it can go into a Bundle only if those
 * element types are serializable too.
 */
package com.belviro.android.agricultural.common.data.dto;

import com.belviro.android.mall.entity.Specification.ColorNames;
import com.belviro.android.mall.entity.Specification.SizeNames;
import com.belviro.android.mall.entity.Specification.Values;
import java.io.Serializable;
import java.util.List;

/**
 * The specs of a product: its colour and size choices and a price/stock per sku.
 */
public class GoodsSpec implements Serializable {
    private String name;
    private String code;
    private String image;
    private String color;
    private String size;
    private List<ColorNames> colorNames;
    private List<SizeNames> sizeNames;
    private List<Values> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public List<ColorNames> getColorNames() {
        return colorNames;
    }

    public void setColorNames(List<ColorNames> colorNames) {
        this.colorNames = colorNames;
    }

    public List<SizeNames> getSizeNames() {
        return sizeNames;
    }

    public void setSizeNames(List<SizeNames> sizeNames) {
        this.sizeNames = sizeNames;
    }

    public List<Values> getValues() {
        return values;
    }

    public void setValues(List<Values> values) {
        this.values = values;
    }

}
