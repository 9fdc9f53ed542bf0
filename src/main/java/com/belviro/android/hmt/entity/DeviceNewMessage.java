/*
 * Pairs a DeviceVo with the title and content of that device's latest message, on top of the
 * fields inherited from SuperMessage. All three are plain holders with no checks, and each stays
 * null until it is set.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.SuperMessage;

/**
 *  每条设备的最新信息
 */
public class DeviceNewMessage extends SuperMessage{

    private DeviceVo deviceVo;
    private String newestTitle;//最新标题内容
    private String newestContent;//最新内容

    public String getNewestTitle() {
        return newestTitle;
    }

    public void setNewestTitle(String newestTitle) {
        this.newestTitle = newestTitle;
    }

    public String getNewestContent() {
        return newestContent;
    }

    public void setNewestContent(String newestContent) {
        this.newestContent = newestContent;
    }

    public DeviceVo getDeviceVo() {
        return deviceVo;
    }

    public void setDeviceVo(DeviceVo deviceVo) {
        this.deviceVo = deviceVo;
    }
}
