/*
 * Second-level news entry under a website. It holds id, layer, title, picture, summary, begin and
 * edit times, preformatted distance and read-count strings, a type and a link. Its only logic is
 * getItemType, which chooses the adapter view type from infoType. All fields keep their Java
 * defaults until set: 0 for numbers and null for strings.
 */
package com.belviro.android.news.entity.localwebsite;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 第二层是新闻
 */
public class LocalWebsiteNewsLevel implements MultiItemEntity {

    //新闻id
    private int id;
    //所属分层
    private String spacelayer;
    //标题
    private String title;
    //图片
    private String picSrc;
    //摘要
    private String summary;
    //开始时间
    private long beginTime;
    //最后编辑时间
    private long editTime;
    //距今时间
    private String distanceTime;
    //阅读量
    private String readNumber;
    //新闻type
    private int infoType;
    //新闻地址
    private String infoUrl;

    /**
     * These are per-instance fields, not static constants. getItemType compares infoType with
     * NEWS_TEXT, while NEWS_PIC is not read in this class.
     */
    private int NEWS_TEXT = 0;
    private int NEWS_PIC = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSpacelayer() {
        return spacelayer;
    }

    public void setSpacelayer(String spacelayer) {
        this.spacelayer = spacelayer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public String getDistanceTime() {
        return distanceTime;
    }

    public void setDistanceTime(String distanceTime) {
        this.distanceTime = distanceTime;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    @Override
    public int getItemType() {
        // An infoType of 0 gives view type 2. Any other value, such as 1 or 7, gives view type 1.
        // An entry whose infoType was never set therefore takes the text layout.
        return infoType == NEWS_TEXT ? 2 : 1;
    }

}
