/*
 * Describes one selectable item by an int icon id, an icon URL string and a name; accessors only
 * store and return, so choosing between the id and the URL is up to the reader.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * RevisionEntity: fields as the server sends them and the screens read them.
 */
public class RevisionEntity implements Serializable {

    /**
     * Defaults to zero when unset.
     */
    private int selectIconId;
    private String selectIconUrl;
    private String selectName;

    public int getSelectIconId() {
        return selectIconId;
    }

    public void setSelectIconId(int selectIconId) {
        this.selectIconId = selectIconId;
    }

    public String getSelectIconUrl() {
        return selectIconUrl;
    }

    public void setSelectIconUrl(String selectIconUrl) {
        this.selectIconUrl = selectIconUrl;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
