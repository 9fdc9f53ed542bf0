/*
 * Process-wide holder of the last values reported by the cloud detail menu. One screen writes
 * through the setters on getInstance(), and another reads the same object later. Nothing clears
 * the fields, so stale values stay until they are overwritten.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * What the cloud page's detail menu last reported (shared across the cloud screens).
 */
public class MyCloudChageBackEntity implements Serializable {
    /**
     * Static, so it is not part of serialized state. A deserialized copy is a separate object from
     * this shared one.
     */
    private static MyCloudChageBackEntity instance;

    /**
     * Lazily creates the single shared object on first call. Being synchronized stops two threads
     * from both seeing null and making two objects. The class keeps Java's implicit public
     * constructor, so only objects taken from here are shared.
     */
    public static synchronized MyCloudChageBackEntity getInstance() {
        if (instance == null) {
            instance = new MyCloudChageBackEntity();
        }
        return instance;
    }

    /**
     * Every field is a String, flags such as isMySite and dataType included, so compare them as
     * text.
     */
    private String title;
    private String picture;
    private String url;
    private String infoId;
    private String type;
    private String dataType;
    private String isMySite;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIsMySite() {
        return isMySite;
    }

    public void setIsMySite(String isMySite) {
        this.isMySite = isMySite;
    }

}
