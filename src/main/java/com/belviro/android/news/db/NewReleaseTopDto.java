/*
 * Describes one row of the NewReleaseTopDto table, the header record of a release: title, cover
 * image paths, style settings, contact and location details, and the release type. Annotated
 * fields map to columns through xUtils, and NewReleaseTopInstance reads, saves and deletes these
 * rows by login user and release type. The list of NewReleaseDto items has no column annotation,
 * so it travels with the object in memory only; those item rows are stored and fetched separately
 * through NewReleasInstance with the same user and release-type filter.
 */
package com.belviro.android.news.db;

import com.belviro.android.common.activity.NewApplication;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NewReleaseTopDto")
public class NewReleaseTopDto implements Serializable {
    /**
     * Primary key; being an Integer it is null until the row is loaded or saved through
     * saveBindingId in NewReleaseTopInstance, which binds the key back onto the object.
     */
    @Column(name = "id", isId = true)
    private Integer id;

    @Column(name = "title")
    private String title;

    @Column(name = "editCover")
    private boolean editCover;

    @Column(name = "coverUrl")
    private String coverUrl;

    @Column(name = "coverNetUrl")
    private String coverNetUrl;

    /**
     * Defaults to the login user at the moment the object is constructed, so an object built
     * before the user changes keeps the earlier name unless it is set again. NewReleaseTopInstance
     * only finds or deletes rows whose loginUser equals the current login name.
     */
    @Column(name = "loginUser")
    private String loginUser = NewApplication.instance.getLoginUserName();

    @Column(name = "styleNum")
    private int styleNum;

    @Column(name = "styleBackground")
    private String styleBackground;

    @Column(name = "type")
    private int type;

    /**
     * Second filter key, used together with loginUser by NewReleaseTopInstance; when several rows
     * share a user and release type, getAllData there returns only the first.
     */
    @Column(name = "releaseType")
    private String releaseType;

    @Column(name = "kqLayer")
    private String kqLayer; //空气盒子layer

    @Column(name = "connectUser")
    private String connectUser;

    @Column(name = "connectTel")
    private String connectTel;

    @Column(name = "connectAddress")
    private String connectAddress;

    @Column(name = "kqAddress")
    private String kqAddress;

    @Column(name = "coordinate")
    private String coordinate;

    /**
     * Plain int column, so an unset value is stored as 0 rather than null.
     */
    @Column(name = "effectMonth")
    private int effectMonth;

    @Column(name = "infoId")
    private String infoId;

    /**
     * No column annotation, so this list is not written to the NewReleaseTopDto table; the items
     * live as NewReleaseDto rows and must be saved and read through NewReleasInstance.
     */
    private List<NewReleaseDto> newReleaseDtos;



    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * Null for a new object until the row is saved with its key bound back or read from the table.
     */
    public Integer getId() {

        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEditCover() {
        return editCover;
    }

    public void setEditCover(boolean editCover) {
        this.editCover = editCover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverNetUrl() {
        return coverNetUrl;
    }

    public void setCoverNetUrl(String coverNetUrl) {
        this.coverNetUrl = coverNetUrl;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public int getStyleNum() {
        return styleNum;
    }

    public void setStyleNum(int styleNum) {
        this.styleNum = styleNum;
    }

    public String getStyleBackground() {
        return styleBackground;
    }

    public void setStyleBackground(String styleBackground) {
        this.styleBackground = styleBackground;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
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

    public int getEffectMonth() {
        return effectMonth;
    }

    public void setEffectMonth(int effectMonth) {
        this.effectMonth = effectMonth;
    }

    public List<NewReleaseDto> getNewReleaseDtos() {
        return newReleaseDtos;
    }

    public void setNewReleaseDtos(List<NewReleaseDto> newReleaseDtos) {
        this.newReleaseDtos = newReleaseDtos;
    }

    public String getKqAddress() {

        return kqAddress;
    }

    public void setKqAddress(String kqAddress) {
        this.kqAddress = kqAddress;
    }
}
