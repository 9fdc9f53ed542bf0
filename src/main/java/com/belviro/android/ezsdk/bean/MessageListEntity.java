/*
 * Holds a list reply as a code, a message and a list of alarm entries. The outer class is not
 * Serializable while each EZAlarmInfo entry is, so a single entry can travel in an Intent or
 * Bundle but the whole reply cannot.
 */
package com.belviro.android.ezsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of open.ys7.com alarm/list: the account's alarm messages.
 */
public class MessageListEntity {

    /**
     * The code is kept as a String, so any success check has to compare text, not numbers.
     */
    private String code;
    private String msg;
    /**
     * Stays null unless setData is called, so a reply without a list gives null here and callers
     * must guard before iterating.
     */
    private List<EZAlarmInfo> data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<EZAlarmInfo> getData() { return data; }
    public void setData(List<EZAlarmInfo> data) { this.data = data; }

    public static class EZAlarmInfo implements Serializable {
        private String alarmId;
        private String alarmName;
        private int alarmType;
        private long alarmTime;
        private String alarmPicUrl;
        private String deviceSerial;
        /**
         * An int flag rather than a boolean, so it keeps whatever number is set and is 0 if never
         * set.
         */
        private int isChecked;

        public String getAlarmId() { return alarmId; }
        public void setAlarmId(String alarmId) { this.alarmId = alarmId; }
        public String getAlarmName() { return alarmName; }
        public void setAlarmName(String alarmName) { this.alarmName = alarmName; }
        public int getAlarmType() { return alarmType; }
        public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
        public long getAlarmTime() { return alarmTime; }
        public void setAlarmTime(long alarmTime) { this.alarmTime = alarmTime; }
        public String getAlarmPicUrl() { return alarmPicUrl; }
        public void setAlarmPicUrl(String alarmPicUrl) { this.alarmPicUrl = alarmPicUrl; }
        public String getDeviceSerial() { return deviceSerial; }
        public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
        public int getIsChecked() { return isChecked; }
        public void setIsChecked(int isChecked) { this.isChecked = isChecked; }
    }
}
