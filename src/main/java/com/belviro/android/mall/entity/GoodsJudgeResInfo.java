/*
 * Holds one page of product reviews: the review list plus currentPageNo, pageFlag, commentCount
 * and goodRate. It is reached through GoodsJudgeEntity.getResInfo().
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class GoodsJudgeResInfo implements Serializable {

    /**
     * currentPageNo and pageFlag are ints that read 0 when missing; nothing here gives them a
     * paging rule.
     */
    private int currentPageNo;
    private int pageFlag;
    /**
     * Null when the key is absent, or an empty list for an empty array.
     */
    private List<GoodsJudgeDetailEntity> list;
    /**
     * Text, while the page numbers above are ints, so showing it needs no conversion but
     * arithmetic does.
     */
    private String commentCount;
    /**
     * Primitive float, so it is 0.0 when the key is missing.
     */
    private float goodRate;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    public List<GoodsJudgeDetailEntity> getList() {
        return list;
    }

    public void setList(List<GoodsJudgeDetailEntity> list) {
        this.list = list;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public float getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(float goodRate) {
        this.goodRate = goodRate;
    }
}
