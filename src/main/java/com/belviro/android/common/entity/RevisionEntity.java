package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * RevisionEntity: fields as the server sends them and the screens read them.
 */
public class RevisionEntity implements Serializable {

    private String selectIconId;
    private String selectIconUrl;
    private String selectName;

    public String getSelectIconId() {
        return selectIconId;
    }

    public void setSelectIconId(String selectIconId) {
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
