package com.belviro.collect_library.storemonitor;

/**
 * The device menu's "show the stream address" entry.
 */
public interface DeviceFunc2CallBack {
    void showDeviceUrl();
}
