package com.belviro.collect_library.storemonitor;

public class CameraRecordListDto implements java.io.Serializable {
    public CameraRecordListDto() {
    }
}
