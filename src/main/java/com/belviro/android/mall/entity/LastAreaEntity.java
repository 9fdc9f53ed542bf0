/*
 * Stores one remembered area choice as a row of the local LastAreaEntity table, with each
 * annotated field mapped to the column of the same name: a date, a type, a layer and a name.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the local database (xUtils), also handed between screens.
 */
@Table(name = "LastAreaEntity")
public class LastAreaEntity implements Serializable {

    /**
     * isId makes this the row's key column; no accessor in this class reads or writes it.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Kept as a java.util.Date rather than as text.
     */
    @Column(name = "date")
    private Date date;
    @Column(name = "type")
    private String type;
    @Column(name = "lastLayer")
    private String lastLayer;
    @Column(name = "lastName")
    private String lastName;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastLayer() {
        return lastLayer;
    }

    public void setLastLayer(String lastLayer) {
        this.lastLayer = lastLayer;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
