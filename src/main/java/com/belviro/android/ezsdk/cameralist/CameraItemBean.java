package com.belviro.android.ezsdk.cameralist;

import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * One device of the camera list, with a flag for the list's header rows.
 */
public class CameraItemBean {

    private boolean isHeader;
    private EZDeviceInfo ezDeviceInfo;

    public CameraItemBean(boolean isHeader, EZDeviceInfo ezDeviceInfo) {
        this.isHeader = isHeader;
        this.ezDeviceInfo = ezDeviceInfo;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public EZDeviceInfo getEzDeviceInfo() {
        return ezDeviceInfo;
    }
}
