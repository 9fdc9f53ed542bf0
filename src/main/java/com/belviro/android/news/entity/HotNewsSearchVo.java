package com.belviro.android.news.entity;

import java.io.Serializable;

/**
 * Serializable item of a news listing, carrying display fields, ids, classification and a checked
 * flag; AdminListEntity pages hold lists of it.
 */
public class HotNewsSearchVo implements Serializable {
    /**
     * id and inforId are Integer, so either can stay null when unset, while fromType is an int and
     * reads 0.
     */
    private Integer id;
    private Integer inforId;
    private String title;
    private String summary;
    private String picURL;
    /**
     * Kept as a String; no date parsing happens here.
     */
    private String createTime;
    private String type;
    private String layer;
    private String name;
    private int fromType;
    private String newsType;
    /**
     * Starts false on every new object and is changed through setIsChecked, the setter named after
     * the field as written.
     */
    private boolean isChecked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getInforId() {
        return inforId;
    }

    public void setInforId(Integer inforId) {
        this.inforId = inforId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
