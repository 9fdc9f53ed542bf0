/*
 * Describes a user as seen when checking friendship: id, nickname, picture, online flag, area,
 * motto and whether they are a friend. It uses plain accessors, some of them under two names.
 */
package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * UserIsFriend: fields as the server sends them and the screens read them.
 */
public class UserIsFriend implements Serializable {

    private String userId;
    private String nickName;
    private String picUrl;
    /**
     * A primitive boolean that defaults to false; isIsOnline and getIsOnline both return it.
     */
    private boolean isOnline;
    private String area;
    private String motto;
    /**
     * A Boolean object, so it can be null as well as true or false, and unboxing a null value
     * throws a NullPointerException.
     */
    private Boolean isFriend;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    /**
     * Returns the wrapper object as it is, null included.
     */
    public Boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean getIsOnline() {
        return isOnline;
    }
}
