/*
 * Gson target for the device/list reply: the base code and msg plus a data array. Each element
 * becomes a DeviceItem, which can sit in a multi-type list and be put into an Intent or Bundle
 * extra because it is Serializable.
 */
package com.belviro.android.sensor.ezbean;

import com.belviro.android.agricultural.common.data.BaseMultiItem;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of device/list: the account's Ezviz devices (cameras "C6H...", gateways "A1C...").
 */
public class EzDeviceListBean extends EzBaseResult {

    /**
     * Stays null when the reply has no data field, so check it before iterating.
     */
    private List<DeviceItem> data;

    public List<DeviceItem> getData() {
        return data;
    }

    public void setData(List<DeviceItem> data) {
        this.data = data;
    }

    /**
     * One device; shown as item type 2 (EzDeviceAdapter.DEVICE_EZ) of the intelligent-device list.
     */
    public static class DeviceItem implements BaseMultiItem, Serializable {
        private String id;
        private String deviceSerial;
        private String deviceName;
        private String deviceType;
        /**
         * Gson leaves int fields at 0 when the key is missing, so 0 here cannot be told apart from
         * an absent status, and the same holds for defence.
         */
        private int status;
        private int defence;
        private String deviceVersion;

        @Override
        public int getItemType() {
            // A fixed item type, so every device row maps to the same type whatever its
            // deviceType.
            return 2;
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDeviceSerial() { return deviceSerial; }
        public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getDeviceType() { return deviceType; }
        public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getDefence() { return defence; }
        public void setDefence(int defence) { this.defence = defence; }
        public String getDeviceVersion() { return deviceVersion; }
        public void setDeviceVersion(String deviceVersion) { this.deviceVersion = deviceVersion; }
    }
}
