/*
 * Maps a draft of the post form onto an xUtils table, where each annotated field is one column
 * read and written through its annotation. Most values are stored as text, including ids and the
 * effectMonth count, while only the row id and picStatus are Integer. Values coming from Info,
 * HmClass or Node therefore need converting when a draft is saved or restored.
 */
package com.belviro.android.news.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Draft of the (old) info post form, one per user, restored when the form opens again.
 */
@Table(name = "NewsDraftEntity")
public class NewsDraftEntity {
    /**
     * isId marks this column as the table's primary key.
     */
    @Column(name = "id", isId = true)
    private Integer id;

    /**
     * Ties the draft to a user; a row saved with this left null belongs to no user.
     */
    @Column(name = "userName")
    private String userName;

    @Column(name = "title")
    private String title;

    /**
     * Both the field and the column are spelled contend; renaming the column name changes which
     * stored column is read, and rows saved earlier would no longer map to this field.
     */
    @Column(name = "contend")
    private String contend;

    @Column(name = "type")
    private String type;

    @Column(name = "kqLayer")
    private String kqLayer;

    @Column(name = "addressName")
    private String addressName;

    /**
     * Stored as text, while HmClass.id is an Integer, so the value needs converting when copied
     * between them.
     */
    @Column(name = "classifyId")
    private String classifyId;

    @Column(name = "classifyName")
    private String classifyName;

    /**
     * Also text here, unlike the Integer secondId of HmClass and the int secondId of Node.
     */
    @Column(name = "secondId")
    private String secondId;

    @Column(name = "connectUser")
    private String connectUser;

    @Column(name = "connectTel")
    private String connectTel;

    @Column(name = "connectAddress")
    private String connectAddress;

    /**
     * The same free text as Info.coordinate, with no format imposed by this class.
     */
    @Column(name = "coordinate")
    private String coordinate;

    /**
     * Text here but an int in Info; a blank or non-numeric string makes Integer.parseInt throw
     * NumberFormatException when read back.
     */
    @Column(name = "effectMonth")
    private String effectMonth;

    @Column(name = "picUrl")
    private String picUrl;

    /**
     * Integer like HmClass.picStatus, so a draft that never set it reads null rather than 0.
     */
    @Column(name = "picStatus")
    private Integer picStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContend() {
        return contend;
    }

    public void setContend(String contend) {
        this.contend = contend;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getConnectUser() {
        return connectUser;
    }

    public void setConnectUser(String connectUser) {
        this.connectUser = connectUser;
    }

    public String getConnectTel() {
        return connectTel;
    }

    public void setConnectTel(String connectTel) {
        this.connectTel = connectTel;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getEffectMonth() {
        return effectMonth;
    }

    public void setEffectMonth(String effectMonth) {
        this.effectMonth = effectMonth;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(Integer picStatus) {
        this.picStatus = picStatus;
    }
}
