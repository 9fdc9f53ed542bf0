package com.belviro.android.news.entity;

import java.io.Serializable;

/**
 * Serializable triple of id, title and icon id; iconId is a plain int, so an unset icon reads 0
 * rather than null.
 */
public class ClassfyEntity implements Serializable {
    private int id;
    private String title;
    private int iconId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
