/*
 * Holds one camera device record as plain state: each field is a private property with a matching
 * getter and setter, and no method checks, converts or links the values. It implements
 * java.io.Serializable and holds only strings and an int, so an instance can be written out and
 * read back whole by Java serialization. Each field keeps the last value set, and a string field
 * that was never set reads as null.
 */
package com.belviro.collect_library.comm.entity;

public class CameraDeviceDto implements java.io.Serializable {
    private String id;
    private String name;
    private String serialNo;
    /**
     * A primitive int, so a record whose status was never set reports 0, not null.
     */
    private int status;
    /**
     * Kept as text; this class never parses or checks its format.
     */
    private String abnormalTime;
    private String liveUrl;
    private String kqLayer;
    private String collectType;
    private String relationId;
    private String channelNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAbnormalTime() {
        return abnormalTime;
    }

    public void setAbnormalTime(String abnormalTime) {
        this.abnormalTime = abnormalTime;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }
}
