/*
 * Pairs an index with an array of image URLs; callers must keep index between 0 and urls.length -
 * 1, since the class does not check it.
 */
package com.belviro.android.news.entity;

public class ShowPicObj {
    private int index;
    private String[] urls;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
