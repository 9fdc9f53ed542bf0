/*
 * Wraps a paged product list reply. Its resInfo holds the GoodsListEntity list, the paging numbers
 * and the same spec fields as Carousel.ResInfo. Here resInfo is a single object, while in Carousel
 * it is a list, so the two replies cannot share one parse type.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.Specification.Values;
import java.util.List;
import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class GoodsList implements Serializable {

    /**
     * Means GoodsList.ResInfo, the nested type below, because the simple name resolves to the
     * member type before any other ResInfo.
     */
    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Static nested, so Gson creates it without a GoodsList instance.
     */
    public static class ResInfo implements Serializable {


        /**
         * Null when the key is missing and empty for an empty array; code that appends pages
         * should check both.
         */
        private List<GoodsListEntity> list;
        /**
         * pageFlag and currentPageNo read 0 when absent, as in GoodsJudgeResInfo.
         */
        private int pageFlag;
        private int currentPageNo;
        private String specSku;
        /**
         * Values is imported from Specification, so its fields follow that class.
         */
        private List<Values> values;
        /**
         * Object lists hold whatever Gson's default mapping gives for untyped JSON (String,
         * Double, Boolean, maps or lists), so each element must be cast before use.
         */
        private List<Object> colorNames;
        private String color;
        private List<Object> sizeNames;
        private String size;

        public List<GoodsListEntity> getList() {
            return list;
        }

        public void setList(List<GoodsListEntity> list) {
            this.list = list;
        }

        public int getPageFlag() {
            return pageFlag;
        }

        public void setPageFlag(int pageFlag) {
            this.pageFlag = pageFlag;
        }

        public int getCurrentPageNo() {
            return currentPageNo;
        }

        public void setCurrentPageNo(int currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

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
    }
}
