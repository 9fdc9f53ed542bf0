/*
 * Builds the full address of each Ezviz open-platform call by appending its API path to one fixed
 * host prefix. The methods take no arguments, keep no state and build a new string on each call,
 * so callers may fetch a URL at any time. None of them adds request parameters.
 */
package com.belviro.android.sensor.ezbean;

/**
 * Ezviz open platform (open.ys7.com) endpoints used through EzHttpManager; every call is a form POST
 * carrying the SDK access token.
 */
public class EzHttpUrl {

    /**
     * Ends with a slash so each path below is appended without one of its own, e.g. HOST +
     * "device/list" ends in .../api/lapp/device/list.
     */
    private static final String HOST = "https://open.ys7.com/api/lapp/";

    public static String getDeviceListUrl() { return HOST + "device/list"; }

    public static String getDetectorListUrl() { return HOST + "detector/list"; }

    public static String setDefenceModeUrl() { return HOST + "device/defence/set"; }

    public static String cancelAlarmUrl() { return HOST + "detector/cancelAlarm"; }

    public static String addDeviceUrl() { return HOST + "device/add"; }

    public static String renameDeviceUrl() { return HOST + "device/name/update"; }

    public static String renameDetectorUrl() { return HOST + "detector/name/change"; }

    public static String deleteDeviceUrl() { return HOST + "device/delete"; }

    public static String deleteDetectorUrl() { return HOST + "detector/delete"; }

    public static String captureUrl() { return HOST + "device/capture"; }

    public static String getSingleDeviceInfoUrl() { return HOST + "device/info"; }

    public static String setAlarmSoundUrl() { return HOST + "device/alarm/sound/set"; }

    public static String subscribeMsgUrl() { return HOST + "device/message/subscribe"; }

    public static String unsubscribeMsgUrl() { return HOST + "device/message/unsubscribe"; }

    public static String setDetectorModeUrl() { return HOST + "detector/status/set"; }

    public static String openVideoEncrpyUrl() { return HOST + "device/encrypt/on"; }

    public static String closeVideoEncrpyUrl() { return HOST + "device/encrypt/off"; }
}
