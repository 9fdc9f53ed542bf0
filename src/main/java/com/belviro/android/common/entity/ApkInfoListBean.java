/*
 * One app of the store list: id, icon, label, size, package name and download link. Serializable
 * so a chosen app can be handed to another screen whole.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * ApkInfoListBean: fields as the server sends them and the screens read them.
 */
public class ApkInfoListBean implements Serializable {

    private String id;
    private String applicationIcon;
    /**
     * The spelling applicationLable is part of the getter and setter names too; renaming it
     * changes the property name that any name-based mapping relies on.
     */
    private String applicationLable;
    /**
     * A long, so sizes past 2,147,483,647 (the int limit) fit; the unit is whatever the server
     * sends.
     */
    private long applicationSize;
    private String packageName;
    private String applicationLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationIcon() {
        return applicationIcon;
    }

    public void setApplicationIcon(String applicationIcon) {
        this.applicationIcon = applicationIcon;
    }

    public String getApplicationLable() {
        return applicationLable;
    }

    public void setApplicationLable(String applicationLable) {
        this.applicationLable = applicationLable;
    }

    public long getApplicationSize() {
        return applicationSize;
    }

    public void setApplicationSize(long applicationSize) {
        this.applicationSize = applicationSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApplicationLink() {
        return applicationLink;
    }

    public void setApplicationLink(String applicationLink) {
        this.applicationLink = applicationLink;
    }
}
