/*
 * Serializable record of one item with counts, timing, media and text fields, all reached through
 * plain getters and setters with no checks or copies. Every field is a primitive, a String, an
 * Integer or a List, so Java serialization also needs the stored images list to be a serializable
 * implementation. The ints and longs read 0 when unset, while status is an Integer and may be
 * null.
 */
package com.belviro.android.tradecircle.entity;

import java.util.List;

public class Exhibation implements java.io.Serializable {
    private int id;
    private int lookcount;
    /**
     * Integer rather than int, so it can be null; unboxing getStatus() into an int throws
     * NullPointerException when it is.
     */
    private Integer status;
    /**
     * starttime, endtime and nowDate are longs, so values past the int range fit; nothing here
     * checks that starttime comes before endtime.
     */
    private long starttime;
    private long endtime;
    private long nowDate;
    /**
     * boothnum and validBoothCount are separate counts; nothing here keeps validBoothCount at or
     * below boothnum.
     */
    private int boothnum;
    private int validBoothCount;
    private int sellerCount;
    private int exhibitCount;
    /**
     * type and publicityway are free Strings; nothing here limits them to a fixed set of values.
     */
    private String type;
    private String headpic;
    private String name;
    private String publicityway;
    private String videoPic;
    private String video;
    /**
     * Null until set; readers must handle a missing list as well as an empty one.
     */
    private List<String> images;
    private String kqName;
    /**
     * Defaults to false until setFollow is called.
     */
    private boolean follow;
    private String summary;
    private String username;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLookcount() {
        return lookcount;
    }

    public void setLookcount(int lookcount) {
        this.lookcount = lookcount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getNowDate() {
        return nowDate;
    }

    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    public int getBoothnum() {
        return boothnum;
    }

    public void setBoothnum(int boothnum) {
        this.boothnum = boothnum;
    }

    public int getValidBoothCount() {
        return validBoothCount;
    }

    public void setValidBoothCount(int validBoothCount) {
        this.validBoothCount = validBoothCount;
    }

    public int getSellerCount() {
        return sellerCount;
    }

    public void setSellerCount(int sellerCount) {
        this.sellerCount = sellerCount;
    }

    public int getExhibitCount() {
        return exhibitCount;
    }

    public void setExhibitCount(int exhibitCount) {
        this.exhibitCount = exhibitCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublicityway() {
        return publicityway;
    }

    public void setPublicityway(String publicityway) {
        this.publicityway = publicityway;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list by reference, so a later change to that list shows through
     * getImages().
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
