/*
 * Holds the category reply as a list of CategoryInfo entries, each with layer, image and text
 * strings. No method does more than get or set a field.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.CategoryList.CategoryInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class CategoryList implements Serializable {

    /**
     * Null when the reply lacks resInfo, or an empty list for an empty array, so callers should
     * check both before indexing.
     */
    private List<CategoryList.CategoryInfo> resInfo;

    public List<CategoryList.CategoryInfo> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<CategoryList.CategoryInfo> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static nested, so Gson can create each entry without a CategoryList instance.
     */
    public static class CategoryInfo implements Serializable {


        /**
         * All three strings stay null when their keys are missing.
         */
        private String layer;
        private String image;
        private String text;

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
