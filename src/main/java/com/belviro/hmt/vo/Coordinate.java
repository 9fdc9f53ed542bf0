/*
 * Holds a longitude and latitude pair plus a free-form data string, through plain accessors that
 * store whatever they are given.
 */
package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * Coordinate: fields as the server sends them and the screens read them.
 */
public class Coordinate implements Serializable {

    /**
     * Both coordinates are primitive doubles and read 0.0 until set, so an unset point cannot be
     * told apart from 0,0.
     */
    private double longitude;
    private double latitude;
    private String data;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
