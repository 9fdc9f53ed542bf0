package com.belviro.collect_library.comm.entity;

public class CameraDeviceDto implements java.io.Serializable {
    public CameraDeviceDto() {
    }
}
