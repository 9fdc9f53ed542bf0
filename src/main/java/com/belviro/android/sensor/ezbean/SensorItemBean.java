/*
 * Gson target for the detector/list reply, read as the base code and msg plus a data array of
 * SensorItem objects. Each SensorItem mirrors one detector's JSON object field by field, and being
 * Serializable lets a list of them be passed between screens in Intent extras.
 */
package com.belviro.android.sensor.ezbean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of detector/list: the detectors paired with one gateway.
 */
public class SensorItemBean extends EzBaseResult {

    /**
     * Null when the reply has no data field, so callers must check it before iterating.
     */
    private List<SensorItem> data;

    public List<SensorItem> getData() {
        return data;
    }

    public void setData(List<SensorItem> data) {
        this.data = data;
    }

    public static class SensorItem implements Serializable {
        private String detectorSerial;
        private String detectorType;
        /**
         * Numeric codes kept exactly as the reply gives them; Gson leaves these ints at 0 when a
         * key is missing, so 0 also means absent.
         */
        private int detectorState;
        private String detectorTypeName;
        private String location;
        private int zfStatus;
        private int uvStatus;
        private int iwcStatus;
        private int olStatus;
        /**
         * Three per-mode enable flags, read and written as ints just as the server sends them,
         * with no conversion to boolean.
         */
        private int atHomeEnable;
        private int outerEnable;
        private int sleepEnable;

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
        public int getOuterEnable() { return outerEnable; }
        public void setOuterEnable(int outerEnable) { this.outerEnable = outerEnable; }
        public int getSleepEnable() { return sleepEnable; }
        public void setSleepEnable(int sleepEnable) { this.sleepEnable = sleepEnable; }
    }
}
