/*
 * Holds the password and the latitude and longitude sent for a face-to-face request, through plain
 * accessors with no checks.
 */
package com.belviro.hmt.vo;

import java.io.Serializable;

/**
 * FaceToFaceVo: fields as the server sends them and the screens read them.
 */
public class FaceToFaceVo implements Serializable {

    /**
     * Kept as a plain String with no masking or clearing.
     */
    private String password;
    /**
     * Primitive doubles read 0.0 until set, so a missing position looks like 0,0.
     */
    private double latitude;
    private double longitude;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
