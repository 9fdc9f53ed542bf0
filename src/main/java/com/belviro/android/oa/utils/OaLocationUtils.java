/*
 * Starts a single high-accuracy AMap location fix for an Activity once fine location permission is
 * granted. initLoacation builds the options, attaches the caller's listener, starts the client and
 * returns it, so the caller can stop or release it; results arrive only through the listener.
 */
package com.belviro.android.oa.utils;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belviro.android.common.util.RequestPermissionUtils;

public class OaLocationUtils {
    
    /**
     * 初始化定位
     */
    public static AMapLocationClient initLoacation(Activity activity, AMapLocationListener listener) {
        // When permission is missing, a toast is shown and null is returned without starting
        // anything, so callers must check for null.
        boolean hasPermission = RequestPermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, 111);
        if (!hasPermission) {
            Toast.makeText(activity, "请开启定位权限", Toast.LENGTH_SHORT).show();
            return null;
        }
        AMapLocationClient mLocationClient;
        // 初始化定位
        mLocationClient = new AMapLocationClient(activity);
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否单次定位
        mLocationOption.setOnceLocation(true);
        // 设置是否开启wifi扫描
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        // 设置定位间隔
        mLocationOption.setInterval(2000);
        // 设置定位监听
        mLocationClient.setLocationListener(listener);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // The returned client has already been started, and the caller holds the only reference to
        // it.
        return mLocationClient;
    }
}
