package com.belviro.android.sensor.ezbean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Local copy of a detector's arming flags per mode, one row per (detectorSerial, userName); kept by
 * DefenceBeanDao.
 */
@Table(name = "defence_bean")
public class DefenceBean implements Serializable {

    /**
     * Generated key, which is 0 on a fresh bean; the code changes it only through setId.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userName")
    private String userName;
    @Column(name = "gatewaySerial")
    private String gatewaySerial;
    @Column(name = "detectorSerial")
    private String detectorSerial;
    @Column(name = "detectorType")
    private String detectorType;
    @Column(name = "detectorState")
    private int detectorState;
    @Column(name = "detectorTypeName")
    private String detectorTypeName;
    @Column(name = "location")
    private String location;
    @Column(name = "olStatus")
    private int olStatus;
    @Column(name = "atHomeEnable")
    private int atHomeEnable;
    @Column(name = "outsideEnable")
    private int outsideEnable;
    @Column(name = "sleepEnable")
    private int sleepEnable;

    /**
     * The item must be non-null, or the first getter call throws NullPointerException. Fields are
     * copied one by one, and the String fields share the item's String objects, which cannot
     * change.
     */
    public static DefenceBean covertSensorItem(String userId, SensorItemBean.SensorItem item, String gatewaySerial) {
        DefenceBean bean = new DefenceBean();
        // The user comes from the userId argument, not from the item, so the same item saved for
        // two users gives two rows.
        bean.userName = userId;
        bean.gatewaySerial = gatewaySerial;
        bean.detectorSerial = item.getDetectorSerial();
        bean.detectorType = item.getDetectorType();
        bean.detectorState = item.getDetectorState();
        bean.detectorTypeName = item.getDetectorTypeName();
        bean.location = item.getLocation();
        bean.olStatus = item.getOlStatus();
        bean.atHomeEnable = item.getAtHomeEnable();
        // The outsideEnable column is filled from the item's getOuterEnable, since the names
        // differ between the two types.
        bean.outsideEnable = item.getOuterEnable();
        bean.sleepEnable = item.getSleepEnable();
        return bean;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getGatewaySerial() { return gatewaySerial; }
    public void setGatewaySerial(String gatewaySerial) { this.gatewaySerial = gatewaySerial; }
    public String getDetectorSerial() { return detectorSerial; }
    public void setDetectorSerial(String detectorSerial) { this.detectorSerial = detectorSerial; }
    public String getDetectorType() { return detectorType; }
    public void setDetectorType(String detectorType) { this.detectorType = detectorType; }
    public int getDetectorState() { return detectorState; }
    public void setDetectorState(int detectorState) { this.detectorState = detectorState; }
    public String getDetectorTypeName() { return detectorTypeName; }
    public void setDetectorTypeName(String detectorTypeName) { this.detectorTypeName = detectorTypeName; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public int getOlStatus() { return olStatus; }
    public void setOlStatus(int olStatus) { this.olStatus = olStatus; }
    public int getAtHomeEnable() { return atHomeEnable; }
    public void setAtHomeEnable(int atHomeEnable) { this.atHomeEnable = atHomeEnable; }
    public int getOutsideEnable() { return outsideEnable; }
    public void setOutsideEnable(int outsideEnable) { this.outsideEnable = outsideEnable; }
    public int getSleepEnable() { return sleepEnable; }
    public void setSleepEnable(int sleepEnable) { this.sleepEnable = sleepEnable; }
}
