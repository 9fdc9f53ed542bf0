package com.belviro.android.news.entity;

import java.io.Serializable;

/**
 * Serializable category record with a changeable checked flag kept beside the data; inforId is an
 * Integer and can be null, while type is held as text.
 */
public class ClassifyVo implements Serializable {
    private Integer inforId;
    private String layer;
    private String name;
    private String type;
    /**
     * Because the field is named isChecked, its accessors are isChecked() and setIsChecked; it
     * starts false.
     */
    private boolean isChecked;

    public Integer getInforId() {
        return inforId;
    }

    public void setInforId(Integer inforId) {
        this.inforId = inforId;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
