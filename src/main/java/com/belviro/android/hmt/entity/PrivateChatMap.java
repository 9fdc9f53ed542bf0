/*
 * Stores a location message: longitude and latitude, the path of a map snapshot, a detailed
 * address, and send and download markers. The coordinates are boxed Doubles, so a map built
 * without them holds null rather than zero. The builder sets the coordinates, the snapshot and the
 * address. The two markers start at their defaults and change only through setters.
 */
package com.belviro.android.hmt.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 地图位置
 */
@Table(name = "PrivateChatMapHistroy")
public class PrivateChatMap extends PrivateChatEntity {

    //经度
    @Column(name = "longitude")
    private Double longitude;

    //纬度
    @Column(name = "latitude")
    private Double latitude;

    //地图截图
    @Column(name = "mapPath")
    private String mapPath;

    /**
     * Starts as the name of IS_SEND_LOADING; the builder does not touch it.
     */
    @Column(name = "isSendOk")
    private String isSendOk = EnumLocalMessageType.IS_SEND_LOADING.name();

    /**
     * Starts as the string NO until setIsGetNet replaces it.
     */
    @Column(name = "isGetNet")
    private String isGetNet = "NO";

    //详细地址
    @Column(name = "detailAddr")
    private String detailAddr;

    public PrivateChatMap(){

    }

    /**
     * Copies the four location values after the inherited ones. No range check is made on
     * longitude or latitude.
     */
    public PrivateChatMap(Builder builder){
        super(builder);
        this.longitude = builder.longitude;
        this.latitude = builder.latitude;
        this.mapPath = builder.mapPath;
        this.detailAddr = builder.detailAddr;
    }

    public static class Builder extends PrivateChatEntity.Builder{

        private Double longitude;

        private Double latitude;

        private String mapPath;

        private String detailAddr;

        public Builder longitude(Double longitude){
            this.longitude = longitude ;
            return this ;
        }

        public Builder latitude(Double latitude){
            this.latitude = latitude ;
            return this ;
        }

        public Builder mapPath(String mapPath){
            this.mapPath = mapPath ;
            return this ;
        }

        public Builder detailAddr(String detailAddr){
            this.detailAddr = detailAddr ;
            return this ;
        }

        public PrivateChatMap build(){
            return new PrivateChatMap(this);
        }

    }

    /**
     * Returns null when no longitude was given, so a caller that unboxes it to double must check
     * for null first.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public String getIsSendOk() {
        return isSendOk;
    }

    public void setIsSendOk(String isSendOk) {
        this.isSendOk = isSendOk;
    }

    public String getIsGetNet() {
        return isGetNet;
    }

    public void setIsGetNet(String isGetNet) {
        this.isGetNet = isGetNet;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }
}
