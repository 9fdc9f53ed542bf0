/*
 * Builds xUtils RequestParams for each cloud API call: the URL comes from EzHttpUrl and the body
 * carries the access token plus the call's own fields. The builders only prepare requests; callers
 * send them, as HomeDeviceAdapter does with x.http().post. The token is read from NewApplication's
 * SDK when the params are built, so a request carries the token current at build time. Every
 * builder except captureCamera reads the SDK and its token without a null check, so they must only
 * be called once both exist, or they throw NullPointerException.
 */
package com.belviro.android.sensor.ezbean;

import com.belviro.android.common.activity.NewApplication;

import org.xutils.http.RequestParams;

/**
 * @Content：输入参数获取
 */

public class EzHttpManager {

    /**
     * The instance is created eagerly but holds no state; every builder is static and can be
     * called without it.
     */
    private static EzHttpManager ourInstance = new EzHttpManager();

    public static EzHttpManager getInstance() {
        return ourInstance;
    }

    private EzHttpManager() {
    }

    /**
     * Device types are matched against these codes by substring in HomeDeviceAdapter, not by
     * equality.
     */
    public static final String gatewayDevice = "A1C";
    public static final String cameraDevice = "C6H";


    //1、获取设备列表，pageStart 分页起始页，pageSize 行数
    public static RequestParams getDeviceList(String pageStart, String pageSize) {
        // Paging values are passed through unchanged as strings; nothing here checks that they are
        // numeric.
        RequestParams params = new RequestParams(EzHttpUrl.getDeviceListUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("pageStart", pageStart);
        params.addBodyParameter("pageSize", pageSize);
        return params;
    }


    //2、获取报警设备列表
    public static RequestParams getDetectorList(String deviceSerial) {
        RequestParams params = new RequestParams(EzHttpUrl.getDetectorListUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //3、设置主机报警模式，deviceSerial 网关序列号，isDefence：0睡眠，8在家，16外出
    public static RequestParams setDefenceMode(String deviceSerial, String defenceMode) {
        // The mode values 0, 8 and 16 are the same codes the adapters use for sleep, at-home and
        // away.
        RequestParams params = new RequestParams(EzHttpUrl.setDefenceModeUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("isDefence", defenceMode);
        return params;
    }

    //4、解除主机与传感器的报警状态，解除本体报警， deviceSerial 网关序列号
    public static RequestParams cancelAlarm(String deviceSerial) {
        // Only the gateway serial is sent, so the call applies to the gateway as a whole rather
        // than to one sensor.
        RequestParams params = new RequestParams(EzHttpUrl.cancelAlarmUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //5、添加设备，deviceSerial:设备序列号，validateCode:验证码
    public static RequestParams addDevice(String deviceSerial, String validateCode) {
        // The validate code is sent as given; the error code 20010 in EzErrorCodeHandler is the
        // message for a wrong code.
        RequestParams params = new RequestParams(EzHttpUrl.addDeviceUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("validateCode", validateCode);
        return params;
    }

    //6、修改设备名称，deviceSerial 网关序列号
    public static RequestParams renameDevice(String deviceSerial, String deviceName) {
        // The new name goes under the key deviceName here, while renameDetector sends its name
        // under newName.
        RequestParams params = new RequestParams(EzHttpUrl.renameDeviceUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("deviceName", deviceName);
        return params;
    }

    //7、修改传感器名称.deviceSerial:设备序列号，detectorSerial:传感器序列号
    public static RequestParams renameDetector(String deviceSerial, String detectorSerial, String deviceName) {
        RequestParams params = new RequestParams(EzHttpUrl.renameDetectorUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("detectorSerial", detectorSerial);
        // The name parameter is named deviceName in the method but is sent under the key newName.
        params.addBodyParameter("newName", deviceName);
        return params;
    }

    //8、删除设备，deviceSerial 网关序列号
    public static RequestParams deleteDevice(String deviceSerial) {
        RequestParams params = new RequestParams(EzHttpUrl.deleteDeviceUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //9、删除传感器，deviceSerial 网关序列号，detectorSerial 传感器序列号
    public static RequestParams deleteDetector(String deviceSerial, String detectorSerial) {
        // Both serials are needed because a sensor is addressed through the gateway it belongs to.
        RequestParams params = new RequestParams(EzHttpUrl.deleteDetectorUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("detectorSerial", detectorSerial);
        return params;
    }

    //10、截图，deviceSerial：设备序列号，channelNo：通道号
    public static RequestParams captureCamera(String deviceSerial, String channelNo) {
        // Unlike the other builders, this one checks the SDK and token first, so it can be called
        // from list binding before login completes.
        RequestParams params = new RequestParams(EzHttpUrl.captureUrl());
        if (NewApplication.getOpenSDK() != null
                && NewApplication.getOpenSDK().getEZAccessToken() != null){
            //SDK或令牌为空时不带accessToken
            params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        }
        // Without a token the request still goes out with only the serial and channel number.
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("channelNo", channelNo);
        return params;
    }

    //11、查询设备信息
    public static RequestParams getSingleDeviceInfo(String deviceSerial) {
        RequestParams params = new RequestParams(EzHttpUrl.getSingleDeviceInfoUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //12、设置设备/传感器的报警声音，deviceSerial：网关序列号，type:0静音 1：传感器声音
    public static RequestParams setAlarmSound(String deviceSerial, int type) {
        // The int type is sent as a decimal string, e.g. 0 becomes "0" for mute and 1 becomes "1"
        // for sensor sound.
        RequestParams params = new RequestParams(EzHttpUrl.setAlarmSoundUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("type", String.valueOf(type));
        return params;
    }

    //13、订阅报警，deviceSerial：网关序列号
    public static RequestParams subscribeMsg(String deviceSerial) {
        // Subscribing and unsubscribing take the same single serial, so a caller pairs them with
        // the same gateway serial.
        RequestParams params = new RequestParams(EzHttpUrl.subscribeMsgUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //14、取消订阅报警，deviceSerial：网关序列号
    public static RequestParams unsubscribeMsg(String deviceSerial) {
        RequestParams params = new RequestParams(EzHttpUrl.unsubscribeMsgUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //15、设备设防，deviceSerial：网关序列号，detectorSerial：探测器序列号，safeMode：设防模式，enable：0：撤防，1：设防
    public static RequestParams setDetectorMode(String deviceSerial, String detectorSerial, int safeMode, int enable) {
        // Mode and enable flag are sent as decimal strings, e.g. safeMode 16 and enable 1 become
        // "16" and "1" to arm a detector for away mode.
        RequestParams params = new RequestParams(EzHttpUrl.setDetectorModeUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("detectorSerial", detectorSerial);
        params.addBodyParameter("safeMode", String.valueOf(safeMode));
        params.addBodyParameter("enable", String.valueOf(enable));
        return params;
    }


    //16、开启视频加密，deviceSerial：设备序列号
    public static RequestParams openVideoEncrpy(String deviceSerial) {
        RequestParams params = new RequestParams(EzHttpUrl.openVideoEncrpyUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        return params;
    }

    //17、关闭视频加密，deviceSerial：设备序列号，validateCode:验证码
    public static RequestParams closeVideoEncrpy(String deviceSerial, String validateCode) {
        // Closing encryption needs the device's validate code, while opening it needs only the
        // serial.
        RequestParams params = new RequestParams(EzHttpUrl.closeVideoEncrpyUrl());
        params.addBodyParameter("accessToken", NewApplication.getOpenSDK().getEZAccessToken().getAccessToken());
        params.addBodyParameter("deviceSerial", deviceSerial);
        params.addBodyParameter("validateCode", validateCode);
        return params;
    }

}
