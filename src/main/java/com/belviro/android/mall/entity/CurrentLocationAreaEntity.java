/*
 * Keeps an area record (type, layer, name and date) as an xUtils table row. It holds no logic and
 * does not override equals, so two rows compare by identity.
 */
package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the local database (xUtils), also handed between screens.
 */
@Table(name = "CurrentLocationAreaEntity")
public class CurrentLocationAreaEntity implements Serializable {

    /**
     * The key column; with no accessor, only xUtils reads and sets it.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "date")
    private Date date;
    /**
     * Free text; nothing here limits which values it may take.
     */
    @Column(name = "type")
    private String type;
    @Column(name = "currentLayer")
    private String currentLayer;
    @Column(name = "currentName")
    private String currentName;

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

    public String getCurrentLayer() {
        return currentLayer;
    }

    public void setCurrentLayer(String currentLayer) {
        this.currentLayer = currentLayer;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }
}
