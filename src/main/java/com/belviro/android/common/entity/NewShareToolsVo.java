/*
 * Describes one share-tools entry by an int icon, a display name and an int flag; every accessor
 * just stores or returns its field, with no checks.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * NewShareToolsVo: fields as the server sends them and the screens read them.
 */
public class NewShareToolsVo implements Serializable {

    /**
     * An int, not a path or URL.
     */
    private int shareIcon;
    private String shareName;
    private int shareFlag;

    public int getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }
}
