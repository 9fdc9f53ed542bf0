/*
 * Serializable area record with plain accessors: layer, name and fatherLayer strings, address
 * text, path, domain, an optional level, adCode, a coordinate and an isLast flag.
 */
package com.belviro.collect_library.comm.entity.locate;

public class AreaEntity implements java.io.Serializable {

    /**
     * Leaves every object field null, both coordinates at 0.0 and isLast false; callers fill it
     * through the setters.
     */
    public AreaEntity() {
    }

    /**
     * Fills only layer, name and isLast; fatherLayer, the address fields, path, domain, level and
     * adCode stay null and both coordinates stay 0.0.
     */
    public AreaEntity(String layer, String name, boolean isLast) {
        this.layer = layer;
        this.name = name;
        this.isLast = isLast;
    }

    private String layer;
    private String name;
    private String fatherLayer;
    private String detailName;
    private String detailAddress;
    private String path;
    private String domain;
    /**
     * Boxed so an unknown level can be null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer level;
    private String adCode;
    /**
     * Primitive doubles default to 0.0, so an entry never given a position cannot be told apart
     * from one at latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    private boolean isLast;

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherLayer() {
        return fatherLayer;
    }

    public void setFatherLayer(String fatherLayer) {
        this.fatherLayer = fatherLayer;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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

    /**
     * The accessors are isIsLast and setIsLast, which bean-style tools read as a property named
     * isLast.
     */
    public boolean isIsLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }
}
