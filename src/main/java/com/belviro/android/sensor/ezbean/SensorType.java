/*
 * Maps device-origin strings and detector subtype names to icons, detector checks and defence
 * support, and holds the defence mode values. getDeviceIcon and isDetector both take the second
 * dash-separated field of an origin through getDeviceType and match it against the code constants.
 * isDetectorSupportDefence works on subtype names instead of origins. The DEFENCE_ constants are
 * the values the box screen posts when it changes mode and compares with a device's stored
 * defence.
 */
package com.belviro.android.sensor.ezbean;

import com.example.com.belviro.R;
import com.belviro.android.sensor.view.StringUtil;

public class SensorType {
    public static String gatewaySerial = "";

    /**
     * Type codes are compared with the second field of a device origin; they must stay
     * compile-time constants because getDeviceIcon and isDetector use them as switch case labels.
     */
    public static final String cameraCode = "C6H";
    public static final String gatewayCode = "A1C";

    // 传感器设备
    public static final String pirCode = "T1";
    public static final String doorCode = "T2";
    public static final String callhelpCode = "T3";
    public static final String curtainCode = "T5";
    public static final String alertorCode = "T9";
    public static final String waterCode = "T10";
    public static final String teleControlCode = "K2";

    /**
     * Defence mode values; BoxActivity posts them as the mode string (8 becomes "8") and maps them
     * to radio button positions, so changing one changes both the request and the shown selection.
     */
    public static final int DEFENCE_ATHOME = 8;
    public static final int DEFENCE_OUTER = 16;
    public static final int DEFENCE_SLEEP = 0;

    /**
     * Detector subtype names, matched without regard to case by isDetectorSupportDefence.
     */
    public static final String ALERTOR = "ALERTOR";
    public static final String GAS = "GAS";
    public static final String FIRE = "FIRE";
    public static final String WATERLOGGING = "WATERLOGGING";
    public static final String MAGNETOMETER = "MAGNETOMETER";
    public static final String MOVE_MAGNETOMETER = "MOVE_MAGNETOMETER";
    public static final String CURTAIN = "CURTAIN";
    public static final String CALLHELP = "CALLHELP";
    public static final String PIR = "PIR";
    public static final String TELECONTROL = "TELECONTROL";
    public static final String KEYBOARD = "KEYBOARD";

    public static final String I = "I";
    public static final String O = "O";
    public static final String V = "V";

    /**
     * 通过设备类型返回对应的图标
     */
    public static int getDeviceIcon(String origin) {
        // A missing origin or a type with no case below keeps this default icon.
        int result = R.drawable.camera_link;
        String type = getDeviceType(origin);
        if (type == null)
            return result;
        // The null check above is needed because a switch on a null String throws.
        switch (type) {
            case cameraCode:
                result = R.drawable.device_camera;
                break;
            case teleControlCode:
                result = R.drawable.device_remote;
                break;
            case waterCode:
                result = R.drawable.device_water;
                break;
            case alertorCode:
                result = R.drawable.device_alertor;
                break;
            case curtainCode:
                result = R.drawable.device_curtain;
                break;
            case callhelpCode:
                result = R.mipmap.device_callhelp;
                break;
            case doorCode:
                result = R.drawable.device_door;
                break;
            case pirCode:
                result = R.drawable.device_infrared;
                break;
            case gatewayCode:
                result = R.mipmap.ez_gateway_icon;
                break;
        }
        return result;
    }

    /**
     * 通过deviceOrigin返回deviceType
     *
     * @return 设备类型deviceType
     */
    private static String getDeviceType(String deviceOrigin) {
        // A non-null origin must hold at least one dash; the type is the field between the first
        // and second dash, so "AB-T2-01" gives "T2", which getDeviceIcon maps to the door icon.
        if (StringUtil.isNull(deviceOrigin))
            return null;
        else
            return deviceOrigin.split("-")[1];
    }

    /**
     * 通过deviceOrigin判断是否为探测器
     */
    public static boolean isDetector(String deviceOrigin) {
        // Only types with a case below give true; camera, gateway and any unknown code give false.
        boolean result = false;
        String deviceType = getDeviceType(deviceOrigin);
        if (deviceType == null)
            return result;
        switch (deviceType) {
            case pirCode:
            case doorCode:
            case callhelpCode:
            case curtainCode:
            case alertorCode:
            case waterCode:
            case teleControlCode:
                return true;
            case cameraCode:
            case gatewayCode:
                return false;
        }
        return result;
    }

    /**
     * @param deviceType detectorSubType
     */
    public static boolean isDetectorSupportDefence(String deviceType){
       // Only the PIR, CURTAIN, MAGNETOMETER and MOVE_MAGNETOMETER subtypes support defence, so
       // "pir" gives true and "GAS" gives false; deviceType must not be null.
       return deviceType.equalsIgnoreCase(PIR) || deviceType.equalsIgnoreCase(CURTAIN) || deviceType.equalsIgnoreCase(MAGNETOMETER) || deviceType.equalsIgnoreCase(MOVE_MAGNETOMETER);
    }

}
