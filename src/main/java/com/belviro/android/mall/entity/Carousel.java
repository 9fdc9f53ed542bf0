/*
 * Wraps a list of ResInfo items under resInfo. Each item carries the same spec fields as
 * GoodsList.ResInfo (specSku, values, colorNames, color, sizeNames and size) and adds an image.
 * The shape of each Values element comes from Specification.Values.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.Specification.Values;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class Carousel implements Serializable {

    /**
     * Null when the reply has no resInfo key, but an empty list when it is an empty JSON array, so
     * callers should check both.
     */
    private List<Carousel.ResInfo> resInfo;

    public List<Carousel.ResInfo> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<Carousel.ResInfo> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static nested, so each element exists without a Carousel instance and Gson can build it
     * alone.
     */
    public static class ResInfo implements Serializable {


        private String specSku;
        private List<Values> values;
        /**
         * Typed as Object lists, so Gson fills them with its default mapping for untyped JSON
         * (String, Double, Boolean, maps or lists), and readers must cast each element.
         */
        private List<Object> colorNames;
        private String color;
        private List<Object> sizeNames;
        /**
         * color and size are single strings that sit apart from the name lists, and nothing here
         * keeps them in step.
         */
        private String size;
        private String image;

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

        public List<Object> getColorNames() {
            return colorNames;
        }

        public void setColorNames(List<Object> colorNames) {
            this.colorNames = colorNames;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<Object> getSizeNames() {
            return sizeNames;
        }

        public void setSizeNames(List<Object> sizeNames) {
            this.sizeNames = sizeNames;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public static class Collection implements Serializable {


        }
    }
}
