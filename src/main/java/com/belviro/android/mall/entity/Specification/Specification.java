/*
 * Describes a product's specification choices. resInfo lists price and stock entries per SKU,
 * colour and size options each tied to a sku, single color and size strings, and a specSku. Gson
 * fills these from nested JSON arrays into Values, ColorNames and SizeNames.
 */
package com.belviro.android.mall.entity.Specification;

import java.util.List;
import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class Specification implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * A static nested class, so Gson and Java serialization build it without an enclosing
     * Specification.
     */
    public static class ResInfo implements Serializable {


        private String specSku;
        /**
         * Holds one Values entry per SKU, each with price and stock as strings.
         */
        private List<Values> values;
        private List<ColorNames> colorNames;
        /**
         * color and size are single strings, separate from the colorNames and sizeNames option
         * lists.
         */
        private String color;
        private List<SizeNames> sizeNames;
        private String size;

        public String getSpecSku() {
            return specSku;
        }

        public void setSpecSku(String specSku) {
            this.specSku = specSku;
        }

        public List<Values> getValues() {
            return values;
        }

        public void setValues(List<Values> values) {
            this.values = values;
        }

        public List<ColorNames> getColorNames() {
            return colorNames;
        }

        public void setColorNames(List<ColorNames> colorNames) {
            this.colorNames = colorNames;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<SizeNames> getSizeNames() {
            return sizeNames;
        }

        public void setSizeNames(List<SizeNames> sizeNames) {
            this.sizeNames = sizeNames;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
