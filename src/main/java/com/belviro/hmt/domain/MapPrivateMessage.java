/*
 * Adds a location to a SuperPrivateMessage through five plain-accessor fields. They match
 * MapGroupMessage field for field, so a copy between the two needs no renaming.
 */
package com.belviro.hmt.domain;


/**
 * MapPrivateMessage: fields as the server sends them and the screens read them.
 */
public class MapPrivateMessage extends SuperPrivateMessage {

    private String position;
    private String detailAddr;
    /**
     * longitude and latitude are primitive doubles defaulting to 0.0, so missing coordinates read
     * as 0.0 rather than null, and nothing checks their ranges.
     */
    private double longitude;
    private String mapPicUrl;
    private double latitude;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMapPicUrl() {
        return mapPicUrl;
    }

    public void setMapPicUrl(String mapPicUrl) {
        this.mapPicUrl = mapPicUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
