/*
 * An xUtils row of a set with title, instruction, head picture, url and an ifDownload flag, owned
 * by userName. Its key is not generated: setId takes the string id and stores it both as the int
 * key and as netId. So one call keeps the two in step.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DynamicEntity")
public class DynamicEntity implements Serializable {

    @Column(name = "headPic")
    private String headPic;

    /**
     * With autoGen = false, setId must run before saving; otherwise the key stays 0.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    @Column(name = "instruction")
    private String instruction;

    @Column(name = "titile")
    private String titile;

    @Column(name = "url")
    private String url;

    /**
     * false until setIfDownload is called; isIfDownload reads it back.
     */
    @Column(name = "ifDownload")
    private boolean ifDownload;

    @Column(name = "userName")
    private String userName;

    @Column(name = "netId")
    private String netId;

    public String getHeadPic() {
        return headPic;
    }

    public int getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getTitile() {
        return titile;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIfDownload() {
        return ifDownload;
    }

    public void setIfDownload(boolean ifDownload) {
        this.ifDownload = ifDownload;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The set's server id, kept as the row id and as netId (the column DynamicDBUtils looks rows up by). */
    public void setId(String id) {
        // parseInt throws NumberFormatException on a null or non-numeric id before netId is
        // touched, so a failed call changes neither field. For example, "15" gives id 15 and netId
        // "15", while "015" gives id 15 and netId "015".
        this.id = Integer.parseInt(id);
        this.netId = id;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
