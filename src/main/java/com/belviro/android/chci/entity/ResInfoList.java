/*
 * Serializable value object for one resource entry, carrying area, layer, coordinate, image and
 * count data. Two instances are equal when kqLayer matches and layer matches, with a null or blank
 * layer on both sides also counting as a match. hashCode uses the same two fields, so instances
 * can be placed in hash sets or maps to remove duplicates.
 */
package com.belviro.android.chci.entity;

import com.belviro.android.common.util.StringUtils;

import java.io.Serializable;

public class ResInfoList implements Serializable {
    private String kqLayer;

    private String  kqName;
    private String coordinate;
    private String areaPath;
    private String layer;
    /**
     * An int count that defaults to 0; it plays no part in equals or hashCode.
     */
    private int chciNum;

    private String imageUrlCut;


    public String getImageUrlCut() {
        return imageUrlCut;
    }

    public void setImageUrlCut(String imageUrlCut) {
        this.imageUrlCut = imageUrlCut;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getAreaPath() {
        return areaPath;
    }

    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }

    public int getChciNum() {
        return chciNum;
    }

    public void setChciNum(int chciNum) {
        this.chciNum = chciNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResInfoList)) {
            return false;
        }
        ResInfoList resInfoList = (ResInfoList) obj;

        // If the other side's kqLayer is blank, the result is false, even when another object has
        // the same blank value; only the very same object (checked above) is equal.
        if (StringUtils.isBlank(resInfoList.getKqLayer())){
            return false;
        }

        if (!resInfoList.getKqLayer().equals(this.getKqLayer())){
            return false;
        }

        // Both layers blank counts as a match; for example kqLayer "A" with a null layer equals
        // kqLayer "A" with layer "".
        if (StringUtils.isBlank(this.layer) && StringUtils.isBlank(resInfoList.getLayer())) {
            return true;
        }

        // Only this object's layer can be blank here. For example, this.layer "" and other layer
        // "B" reach this point and the result is false.
        if (StringUtils.isNotEmpty(resInfoList.getLayer()) &&
                resInfoList.getLayer().equals(this.getLayer())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Blank layers all hash to 0, matching equals, which treats them as the same. For example,
        // kqLayer "A" with a null layer and kqLayer "A" with layer " " both give 31 *
        // "A".hashCode().
        int result = kqLayer == null ? 0 : kqLayer.hashCode();
        return 31 * result + (StringUtils.isBlank(layer) ? 0 : layer.hashCode());
    }
}
