/*
 * Carries four strings with plain getters and setters. Nothing checks that they are filled or that
 * the two coordinate strings parse as numbers.
 */
package com.belviro.android.chci.entity;

import java.io.Serializable;

/**
 * A row of the local area table: an area's name, its parent's and its centre.
 */
public class AddMarker implements Serializable {
    private String superAreaName;
    private String currentAreaName;
    /**
     * Coordinates stay as text, and the longitude field keeps the spelling "longtitude", which
     * matches the area table's column name.
     */
    private String area_latitude;
    private String area_longtitude;

    public String getSuperAreaName() {
        return superAreaName;
    }

    public void setSuperAreaName(String superAreaName) {
        this.superAreaName = superAreaName;
    }

    public String getCurrentAreaName() {
        return currentAreaName;
    }

    public void setCurrentAreaName(String currentAreaName) {
        this.currentAreaName = currentAreaName;
    }

    public String getArea_latitude() {
        return area_latitude;
    }

    public void setArea_latitude(String area_latitude) {
        this.area_latitude = area_latitude;
    }

    public String getArea_longtitude() {
        return area_longtitude;
    }

    public void setArea_longtitude(String area_longtitude) {
        this.area_longtitude = area_longtitude;
    }

}
