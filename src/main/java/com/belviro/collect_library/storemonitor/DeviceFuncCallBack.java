package com.belviro.collect_library.storemonitor;

/**
 * The device menu's "report a problem" entry (with the snapshot URL, empty to take one now).
 */
public interface DeviceFuncCallBack {
    void errorReport(String captureUrl);
}
