package com.belviro.android.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Returns its type field as the MultiItemEntity item type, so the value passed to setType decides
 * which view type a row gets.
 */
public class InfoBaseObj implements MultiItemEntity {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
