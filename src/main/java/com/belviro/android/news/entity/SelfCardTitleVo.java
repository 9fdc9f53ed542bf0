/*
 * Holds a title row's text together with a type, cloudLayer and storeId, and reports view type 0
 * to the multi-type adapter.
 */
package com.belviro.android.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelfCardTitleVo implements MultiItemEntity {
    private String title;
    /**
     * Separate from getItemType: changing this value does not change the row layout, which stays
     * 0.
     */
    private int type;
    private String cloudLayer;
    private String storeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCloudLayer() {
        return cloudLayer;
    }

    public void setCloudLayer(String cloudLayer) {
        this.cloudLayer = cloudLayer;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
