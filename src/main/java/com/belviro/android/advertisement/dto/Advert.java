/*
 * Plain data holder for one advert row: an integer id, type and status, plus an image count and
 * yesterday's show count, click count and cost. The count and cost figures are held as strings
 * rather than numbers, so any arithmetic on them needs parsing first. Every setter stores its
 * value unchanged and every getter returns it as stored.
 */
package com.belviro.android.advertisement.dto;

public class Advert {
    //广告ID
    private int adId;
    //图片数量
    private String imageCount;
    //广告类型
    private int type;
    //广告状态
    private int status;
    //昨日展示次数
    private String yesterdayShow;
    //昨日点击次数
    private String yesterdayClick;
    //昨日花费
    private String yesterdayCost;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getYesterdayShow() {
        return yesterdayShow;
    }

    public void setYesterdayShow(String yesterdayShow) {
        this.yesterdayShow = yesterdayShow;
    }

    public String getYesterdayClick() {
        return yesterdayClick;
    }

    public void setYesterdayClick(String yesterdayClick) {
        this.yesterdayClick = yesterdayClick;
    }

    public String getYesterdayCost() {
        return yesterdayCost;
    }

    public void setYesterdayCost(String yesterdayCost) {
        this.yesterdayCost = yesterdayCost;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
