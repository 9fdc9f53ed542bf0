/*
 * An article item holding an id, title, summary, url, int type and a list of picture sources. Its
 * item type and span size are fixed constants, so every article lays out the same whatever its
 * fields hold.
 */
package com.belviro.android.agricultural.common.data.vo;

import java.util.List;

/**
 * A help-the-poor article of the farm home (item type 4).
 */
public class InformationsBean implements AgriBaseVo {
    private int id;
    private String title;
    private String summary;
    private String infoUrl;
    /**
     * Stored data only, separate from getItemType, which never reads it.
     */
    private int type;
    /**
     * Stored and returned by reference, and null rather than empty when never set.
     */
    private List<String> listSrc;

    @Override
    public int getItemType() {
        return 4;
    }

    /**
     * 1 of these share a grid row.
     */
    @Override
    public int getSpanSize() {
        return 1;
    }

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getListSrc() {
        return listSrc;
    }

    public void setListSrc(List<String> listSrc) {
        this.listSrc = listSrc;
    }
}
