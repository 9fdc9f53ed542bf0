/*
 * Holds one camera device record: ids, live stream address, serial number, verification code,
 * status and times. Two getters return formatted text instead of the raw field. getName falls back
 * to a fixed title, and getOfflineTime returns a labelled string only while status equals the
 * offline constant declared at the top.
 */
package com.belviro.collect_library.comm.entity;

public class CameraUrlDto {

    /**
     * These are the values compared against status. A newly built object has status 0, so it
     * counts as this initial state until setStatus is called.
     */
    public static final int DEVICE_STATUS_OF_INITE = 0;

    public static final int DEVICE_STATUS_OF_ONLINE = 1;

    public static final int DEVICE_STATUS_OF_OFFLINE = 2;

    private String id;
    private String kqLayer;
    private String name;
    private String liveUrl;
    private String serialNo;
    private String verificationCode;
    private String relationId;
    private int collectType;
    private int status;
    private String createTime;
    private boolean whereDelete;
    private String offlineTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getName() {
        // Null and empty both return the fixed title '监控详情', so this never returns null, and a
        // blank name looks the same as a missing one.
        if (name == null || name.isEmpty()) {
            return "监控详情";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isWhereDelete() {
        return whereDelete;
    }

    public void setWhereDelete(boolean whereDelete) {
        this.whereDelete = whereDelete;
    }

    public String getOfflineTime() {
        // Returns empty for any status other than 2 (offline), and also empty when offline with no
        // time set. Otherwise it adds the '离线时间：' label, so status 2 with offlineTime 'T' gives
        // '离线时间：T'. Changing the status later changes the output even though offlineTime stays the
        // same.
        return status != DEVICE_STATUS_OF_OFFLINE ? "" : (offlineTime == null || offlineTime.isEmpty() ? "" : "离线时间："+offlineTime);
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }
}
