/*
 * Persistent record of one material entry, mapped by the xUtils database library to the table
 * "ChciMaterial". Each field with a @Column annotation becomes a column of that name, and id is
 * the primary key. The class holds only data: every annotated field has a plain getter and setter,
 * with no checks or conversions.
 */
package com.belviro.android.chci.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ChciMaterial")
public class ChciMaterial {

    private String NOT_LAST = "NO";

    /**
     * An int column, so a row built without setLevel stores 0 rather than null.
     */
    @Column(name = "level")
    private int level;

    @Column(name = "coordinate")
    private String coordinate;

    /**
     * isId = true makes this the primary-key column that xUtils uses to find, update and delete
     * the row; the other annotated fields are plain columns.
     */
    @Column(isId = true, name ="id")
    private int id;

    @Column(name = "userName")
    private String userName;

    @Column(name = "siteName")
    private String siteName;

    @Column(name = "tradeLayer")
    private String tradeLayer;

    @Column(name = "tradeName")
    private String tradeName;

    @Column(name = "arealayer")
    private String arealayer;

    @Column(name = "areaName")
    private String areaName;

    /**
     * Stored as a text flag rather than a boolean, so callers compare strings to read it.
     */
    @Column(name = "islast")
    private String islast;



    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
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

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getTradeLayer() {
        return tradeLayer;
    }

    public void setTradeLayer(String tradeLayer) {
        this.tradeLayer = tradeLayer;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getArealayer() {
        return arealayer;
    }

    public void setArealayer(String arealayer) {
        this.arealayer = arealayer;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getIslast() {
        return islast;
    }

    public void setIslast(String islast) {
        this.islast = islast;
    }
}
