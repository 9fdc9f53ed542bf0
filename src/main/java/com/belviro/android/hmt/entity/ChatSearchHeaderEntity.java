/*
 * Header row for a category in a search list, reporting view type 0 to a multi-type adapter. It
 * keeps the category name, whether it is the first header, a page type and a child count.
 */
package com.belviro.android.hmt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatSearchHeaderEntity implements MultiItemEntity {

    private String categoryName;
    private boolean ifFirst;
    //页面类型
    private int pageType;
    private int childSize;

    /**
     * Leaves childSize at 0; use the four-argument constructor when the count is known.
     */
    public ChatSearchHeaderEntity(String categoryName, boolean ifFirst, int pageType) {
        this.categoryName = categoryName;
        this.ifFirst = ifFirst;
        this.pageType = pageType;
    }

    public ChatSearchHeaderEntity(String categoryName, boolean ifFirst, int pageType, int childSize) {
        this.categoryName = categoryName;
        this.ifFirst = ifFirst;
        this.pageType = pageType;
        this.childSize = childSize;
    }


    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isIfFirst() {
        return ifFirst;
    }

    public void setIfFirst(boolean ifFirst) {
        this.ifFirst = ifFirst;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    @Override
    public int getItemType() {
        // Fixed at 0 for every header, so all headers share one layout whatever their pageType or
        // childSize.
        return 0;
    }
}
