/*
 * Pairs an int flag named ivFlag with a link string; neither is checked, and ivFlag defaults to 0.
 */
package com.belviro.android.news.entity;

public class LifeServiceVo {
    private int ivFlag;
    private String link;

    public int getIvFlag() {
        return ivFlag;
    }

    public void setIvFlag(int ivFlag) {
        this.ivFlag = ivFlag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
