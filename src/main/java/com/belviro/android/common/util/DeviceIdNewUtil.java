/*
 * Hands out the build-derived device id from DeviceIdUtils, the Android id and the brand and
 * model. getDeviceIdWithPermission reports the id and model only after the phone-state request
 * comes back granted.
 */
package com.belviro.android.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * This device's id (from the build data) and its brand/model; getDeviceIdWithPermission asks for
 * the phone-state permission first.
 */
public class DeviceIdNewUtil {

    public interface CallBack {
        void success(String deviceId, DeviceModel deviceModel);

        void failure(String result);
    }

    public static class DeviceModel {
        private final String brand;
        private final String model;

        public DeviceModel(String brand, String model) {
            this.brand = brand;
            this.model = model;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }
    }

    public static String getSystemId() {
        return DeviceIdUtils.getUniquePsuedoID();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id is reported as an empty string.
        return id == null ? "" : id;
    }

    public static DeviceModel getDeviceModel() {
        return new DeviceModel(Build.BRAND, Build.MODEL);
    }

    public static void getDeviceIdWithPermission(Activity activity, final CallBack callBack) {
        // The result arrives through the callback, never as a return value: success with id and
        // model, or failure with a message saying the phone-state permission was not granted.
        RxPermissionUtils.request(activity, granted -> {
            if (granted) {
                callBack.success(getSystemId(), getDeviceModel());
            } else {
                callBack.failure("未获得读取手机状态的权限");
            }
        },
                Manifest.permission.READ_PHONE_STATE);
    }
}
