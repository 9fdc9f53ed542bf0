/*
 * Maps one picture record to the xUtils database table PicUrlEntity, each field stored in the
 * column its annotation names, and also serves as a serializable value object. The two-argument
 * constructor fills only the net and local URLs, leaving the other columns null and the id zero.
 */
package com.belviro.android.common.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * PicUrlEntity: fields as the server sends them and the screens read them.
 */
@Table(name = "PicUrlEntity")
public class PicUrlEntity implements Serializable {
    /**
     * Database-generated primary key: a new object holds zero until the database layer assigns it
     * on insert.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "isGetNet")
    private String isGetNet;
    @Column(name = "picRealPath")
    private String picRealPath;
    @Column(name = "thumPicPath")
    private String thumPicPath;
    @Column(name = "localUrl")
    private String localUrl;
    @Column(name = "netUrl")
    private String netUrl;

    /**
     * Declaring the two-argument constructor removes Java's default one, so this keeps a
     * no-argument constructor for code that builds an empty object and then fills its fields.
     */
    public PicUrlEntity() {
    }

    /** A picture's server URL and the local file it was uploaded from or downloaded to. */
    public PicUrlEntity(String netUrl, String localUrl) {
        this.netUrl = netUrl;
        this.localUrl = localUrl;
    }

    public String getIsGetNet() {
        return isGetNet;
    }

    public void setIsGetNet(String isGetNet) {
        this.isGetNet = isGetNet;
    }

    public String getPicRealPath() {
        return picRealPath;
    }

    public void setPicRealPath(String picRealPath) {
        this.picRealPath = picRealPath;
    }

    public String getThumPicPath() {
        return thumPicPath;
    }

    public void setThumPicPath(String thumPicPath) {
        this.thumPicPath = thumPicPath;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
