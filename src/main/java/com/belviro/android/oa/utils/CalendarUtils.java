/*
 * Gets one location fix and then asks the server for clock-in rule data at that spot.
 * startLocation stores the listener, releases any earlier client and starts a one-shot,
 * high-accuracy fix with no cache. mLocationListener takes the first non-null answer: a failure
 * goes to the listener, and a success saves the coordinates and calls getLocationFromNet, which
 * posts them and hands the server's result to the same listener. mLocationClient is shared by
 * startLocation and destroyLocation, and isAnswered limits each request to one answer.
 */
package com.belviro.android.oa.utils;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.oa.entity.PunchStartReceiveEntity;
import com.belviro.android.oa.entity.PunchStartResEntity;
import com.belviro.android.oa.listener.BeanResponseListener;

import java.util.HashMap;

/**
 * 打卡日历
 */
public class CalendarUtils {


    /**
     * Logs the location failure only the first time for this object; nothing resets it.
     */
    private boolean isLocalFail = false;
    /**
     * Set once the current request has answered, so a late second answer does not reach
     * mListener again.
     */
    private boolean isAnswered = false;
    /**
     * Coordinates of the last successful fix, starting at 0, and sent to the server as strings.
     */
    private double Longitude = 0;// 经度
    private double Latitude = 0;// 纬度

    AMapLocationClient mLocationClient;
    BeanResponseListener mListener;

    public AMapLocationClient startLocation(Activity activity, BeanResponseListener<PunchStartResEntity> mListener) {

        this.mListener = mListener;
        // Cleared on each start, so the new request's fix can answer even after an earlier one
        // did.
        isAnswered = false;

        // An earlier client is stopped, unhooked and destroyed before the field is replaced.
        destroyLocation();

        mLocationClient = new AMapLocationClient(activity);
        AMapLocationClientOption option = new AMapLocationClientOption()
                //是否返回地址信息
                .setNeedAddress(true)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setOnceLocation(true)
                .setMockEnable(false)
                .setWifiActiveScan(true)
                .setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(option);

        mLocationClient.stopLocation();
        //启动定位
        mLocationClient.startLocation();
        // The same client stays in mLocationClient, so destroyLocation can still release it.
        return mLocationClient;
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // With no client this returns at once, so calling it twice or before startLocation does
        // nothing.
        if (mLocationClient == null) {
            return;
        }
        //停止定位
        mLocationClient.stopLocation();
        // 移除监听器
        mLocationClient.unRegisterLocationListener(mLocationListener);
        //销毁定位客户端
        mLocationClient.onDestroy();
        mLocationClient = null;
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null fixes are ignored without setting isAnswered, so a later fix can still answer.
            if (aMapLocation != null && !isAnswered) {
                isAnswered = true;
                // In AMap, error code 0 means the fix succeeded.
                if (aMapLocation.getErrorCode() == 0) {
                    if (aMapLocation.getAddress() != null && !"".equals(aMapLocation.getAddress())) {
                        aMapLocation.getAddress();
                    }
                    Longitude = aMapLocation.getLongitude();
                    Latitude = aMapLocation.getLatitude();

                    // The server is only asked after a successful fix, using the coordinates just
                    // saved.
                    getLocationFromNet();

                } else {
                    // A failed fix is reported to mListener and logged.
                    if (mListener != null) {
                        mListener.onFail("定位失败");
                    }
                    if (!isLocalFail) {

                        Log.e("CalendarUtils", "定位失败！");
                        isLocalFail = true;

                    }
                }

            }
        }

    };

    private void getLocationFromNet() {

        String url = MyApplication.OA_HOST + "/team_rule/get.do";

        HashMap<String, String> params = new HashMap<String, String>();
        // "" + double uses Java's default text, so 116.397 becomes "116.397".
        params.put("clockLongitude", "" + Longitude);
        params.put("clockLatitude", "" + Latitude);

        HttpManager.getInstance().post(url, params, new BaseCallBack<PunchStartReceiveEntity>() {
            @Override
            public void onFailure(int errorEvent, Exception e) {
                mListener.onFail("网络连接失败");
            }

            @Override
            public void onSuccess(PunchStartReceiveEntity receiveEntity) {
                if (receiveEntity != null && mListener != null) {
                    PunchStartResEntity startInfoEntity = receiveEntity.getResInfo();
                    // Only the resInfo part of the response reaches the listener.
                    mListener.onSuccess(startInfoEntity);

                } else {
                    mListener.onFail("返回结果为空");
                }
            }
        });


    }

}
