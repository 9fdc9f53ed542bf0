/*
 * Holds one displayed notice: eight text or number fields with getters and setters, plus two click
 * flags that a single setter keeps in step.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class GroupNoticesShow implements Serializable {

    private String nickName;

    private String noticeId;

    private String picUrl;

    /**
     * relationId is an Integer and reads null when unset.
     */
    private Integer relationId;

    private String state;

    private String tipDown;

    private String tipUp;

    private String type;

    /**
     * clcik and isclcik both default to false. setIsclcik writes the same value to both, so after
     * any call to it they are equal.
     */
    private boolean clcik;

    private boolean isclcik;

    public String getNickName() {
        return nickName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public String getState() {
        return state;
    }

    public String getTipDown() {
        return tipDown;
    }

    public String getTipUp() {
        return tipUp;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads clcik, not isclcik; because setIsclcik assigns both, the two give the same answer, so
     * setIsclcik(true) makes this return true.
     */
    public boolean isclcik() {
        return clcik;
    }

    public void setIsclcik(boolean isclcik) {
        this.isclcik = isclcik;
        this.clcik = isclcik;
    }

    public void setTipDown(String tipDown) {
        this.tipDown = tipDown;
    }

    public void setTipUp(String tipUp) {
        this.tipUp = tipUp;
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public void setState(String state) {
        this.state = state;
    }
    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }
}
