/*
 * Maps one row of the LocalCustomExpressions table through xUtils annotations, each field bound to
 * the column named in its @Column. Every column except id has both a getter and a setter, so a row
 * is built up field by field.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "LocalCustomExpressions")
public class LocalCustomExpressions implements Serializable {

    @Column(name = "gifUuId")
    private String gifUuId;

    /**
     * locaUrl and netUrl are separate columns; nothing here derives one from the other or requires
     * both to be set.
     */
    @Column(name = "locaUrl")
    private String locaUrl;

    /**
     * netId is stored as a String in this table, so it is compared as text.
     */
    @Column(name = "netId")
    private String netId;

    @Column(name = "netUrl")
    private String netUrl;

    @Column(name = "type")
    private String type;

    @Column(name = "userName")
    private String userName;

    /**
     * option and select are independent flags, both false by default, each changed only through
     * its own setter.
     */
    @Column(name = "option")
    private boolean option;

    @Column(name = "select")
    private boolean select;

    /**
     * isId = true makes id the table's primary key column; this class has no getter or setter for
     * it.
     */
    @Column(name = "id", isId = true)
    private int id;

    public String getGifUuId() {
        return gifUuId;
    }

    public String getLocaUrl() {
        return locaUrl;
    }

    public String getNetId() {
        return netId;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isOption() {
        return option;
    }

    public boolean isSelect() {
        return select;
    }

    public void setLocaUrl(String locaUrl) {
        this.locaUrl = locaUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setGifUuId(String gifUuId) {
        this.gifUuId = gifUuId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }
}
