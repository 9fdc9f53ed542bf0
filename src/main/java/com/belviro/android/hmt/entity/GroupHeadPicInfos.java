/*
 * Holds one background entry. backgroundUrl and id are read-only here, while selected is a flag
 * that defaults to false and changes only through setSelected.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class GroupHeadPicInfos implements Serializable {

    private String backgroundUrl;

    private int id;

    private boolean selected;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
