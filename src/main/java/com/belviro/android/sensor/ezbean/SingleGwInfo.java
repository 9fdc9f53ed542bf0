/*
 * Gson target for the device/info reply: the base code and msg plus a single data object rather
 * than a list, parsed into SingleDeviceInfo. That object is Serializable, so the details of one
 * device can be put into an Intent extra.
 */
package com.belviro.android.sensor.ezbean;

import java.io.Serializable;

/**
 * Reply of device/info: one device's details.
 */
public class SingleGwInfo extends EzBaseResult {

    /**
     * Null when the reply has no data object.
     */
    private SingleDeviceInfo data;

    public SingleDeviceInfo getData() {
        return data;
    }

    public void setData(SingleDeviceInfo data) {
        this.data = data;
    }

    public static class SingleDeviceInfo implements Serializable {
        private String deviceSerial;
        private String deviceName;
        private String model;
        /**
         * The int fields from here on are raw server codes; Gson sets them to 0 when a key is
         * absent, so 0 is ambiguous.
         */
        private int status;
        private int defence;
        private int isEncrypt;
        private int alarmSoundMode;
        private int offlineNotify;

        public String getDeviceSerial() { return deviceSerial; }
        public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getDefence() { return defence; }
        public void setDefence(int defence) { this.defence = defence; }
        public int getIsEncrypt() { return isEncrypt; }
        public void setIsEncrypt(int isEncrypt) { this.isEncrypt = isEncrypt; }
        public int getAlarmSoundMode() { return alarmSoundMode; }
        public void setAlarmSoundMode(int alarmSoundMode) { this.alarmSoundMode = alarmSoundMode; }
        public int getOfflineNotify() { return offlineNotify; }
        public void setOfflineNotify(int offlineNotify) { this.offlineNotify = offlineNotify; }
    }
}
