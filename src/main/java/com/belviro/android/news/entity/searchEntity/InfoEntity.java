/*
 * Plain data holder for one search result item, filled from and read back through its getters and
 * setters with no logic of its own. It carries the item's text, its category information, its
 * media fields and a list of pictures. Nothing is validated or converted on the way in or out.
 */
package com.belviro.android.news.entity.searchEntity;

import java.util.List;

public class InfoEntity {
    private String infoId;
    private String infoTitle;
    private String infoContent;
    /**
     * Boxed, so it stays null when the source omits it, and callers unboxing it must check first.
     */
    private Integer viewType;
    private String vidloSrc;
    private String vidloImgSrc;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either are seen by both.
     */
    private List<String> infoPic;
    private String mediaSource;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String pubDate;
    private String cateId;
    private String secondName;
    private String cateName;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    public String getVidloSrc() {
        return vidloSrc;
    }

    public void setVidloSrc(String vidloSrc) {
        this.vidloSrc = vidloSrc;
    }

    public String getVidloImgSrc() {
        return vidloImgSrc;
    }

    public void setVidloImgSrc(String vidloImgSrc) {
        this.vidloImgSrc = vidloImgSrc;
    }

    public List<String> getInfoPic() {
        return infoPic;
    }

    public void setInfoPic(List<String> infoPic) {
        this.infoPic = infoPic;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
