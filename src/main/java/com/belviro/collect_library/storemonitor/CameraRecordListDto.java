package com.belviro.collect_library.storemonitor;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a camera's recordings (device/getDateRecorders): the day and its recorded spans.
 */
public class CameraRecordListDto implements Serializable {
    private String dayDate;
    private List<Recorder> deviceRecorderList;

    public String getDayDate() { return dayDate; }
    public void setDayDate(String dayDate) { this.dayDate = dayDate; }
    public List<Recorder> getDeviceRecorderList() { return deviceRecorderList; }
    public void setDeviceRecorderList(List<Recorder> deviceRecorderList) { this.deviceRecorderList = deviceRecorderList; }

    /** One recorded span: start, end ("yyyy-MM-dd HH:mm:ss") and the URL that plays it. */
    public static class Recorder implements Serializable {
        private String startDateStr;
        private String endDateStr;
        private String historyUrl;

        public String getStartDateStr() { return startDateStr; }
        public void setStartDateStr(String startDateStr) { this.startDateStr = startDateStr; }
        public String getEndDateStr() { return endDateStr; }
        public void setEndDateStr(String endDateStr) { this.endDateStr = endDateStr; }
        public String getHistoryUrl() { return historyUrl; }
        public void setHistoryUrl(String historyUrl) { this.historyUrl = historyUrl; }
    }
}
