/*
 * Records a chat background in the HmtChatBgDto table through xUtils, with user name and unique id
 * columns alongside three URL columns for the remote, local and resized local image locations. It
 * does not extend GroupChatEntity and has no builder; rows are made with the no-argument
 * constructor, or with the four-argument one followed by setters.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HmtChatBgDto")
public class HmtChatBgDto {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "userName")
    private String userName;
    @Column(name = "uniqueId")
    private String uniqueId;
    @Column(name = "customUrl")
    private String customUrl;
    @Column(name = "customLocalUrl")
    private String customLocalUrl;
    @Column(name = "customResizeLocalUrl")
    private String customResizeLocalUrl;

    public HmtChatBgDto() {
    }

    /**
     * Sets only four columns: id stays 0 and customResizeLocalUrl stays null until their setters
     * are called, so a resized path has to be added separately.
     */
    public HmtChatBgDto(String userName, String uniqueId, String customUrl,String customLocalUrl) {
        this.userName = userName;
        this.uniqueId = uniqueId;
        this.customUrl = customUrl;
        this.customLocalUrl = customLocalUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getCustomLocalUrl() {
        return customLocalUrl;
    }

    public void setCustomLocalUrl(String customLocalUrl) {
        this.customLocalUrl = customLocalUrl;
    }

    public String getCustomResizeLocalUrl() {
        return customResizeLocalUrl;
    }

    public void setCustomResizeLocalUrl(String customResizeLocalUrl) {
        this.customResizeLocalUrl = customResizeLocalUrl;
    }

}
