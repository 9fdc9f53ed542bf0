/*
 * Each instance runs one positioning pass. startLocation configures and starts an AMap client, and
 * onLocationChanged takes the first report, stops the client, stores the coordinates in the static
 * fields and posts them to the area URL through HttpManager. The server's reply or any error then
 * reaches the MapLocationInterface, and every call to it runs on the main thread.
 */
package com.belviro.android.common.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.news.entity.AreaEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * One location lookup: AMap gives the device's position, then the area server turns it into the
 * app's area (layer code and name) through the given URL (by default AREA_HOST/locationGroup.do,
 * params latitude, longitude, adCode; reply {state, stateInfo, resInfo: AreaEntity}).
 * The result goes to the MapLocationInterface on the main thread.
 */
public class AMapLocation implements AMapLocationListener {

    /** The last position AMap reported to any lookup (0 until the first one). */
    public static double latitude;
    public static double longitude;

    private final Context mContext;
    private final MapLocationInterface mapLocationInterface;
    /**
     * once sets AMap's single-fix option, whetherSet picks the location mode and url is fixed at
     * construction.
     */
    private final boolean once;
    private final int whetherSet;
    private final String url;
    /**
     * Non-null only from startLocation until the first report arrives.
     */
    private AMapLocationClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AMapLocation(Context context, MapLocationInterface mapLocationInterface) {
        this(context, mapLocationInterface, 0, true, null);
    }

    /**
     * @param whetherSet location mode: 1 battery saving, 2 device sensors only, else high accuracy
     */
    public AMapLocation(Context context, MapLocationInterface mapLocationInterface, int whetherSet) {
        this(context, mapLocationInterface, whetherSet, true, null);
    }

    public AMapLocation(Context context, MapLocationInterface mapLocationInterface, boolean once) {
        this(context, mapLocationInterface, 0, once, null);
    }

    /** @param url the area server's lookup URL */
    public AMapLocation(Context context, MapLocationInterface mapLocationInterface, boolean once, String url) {
        this(context, mapLocationInterface, 0, once, url);
    }

    private AMapLocation(Context context, MapLocationInterface mapLocationInterface, int whetherSet, boolean once, String url) {
        // Only the application context is kept, so an Activity passed in is not held while the
        // lookup runs.
        this.mContext = context.getApplicationContext();
        this.mapLocationInterface = mapLocationInterface;
        this.whetherSet = whetherSet;
        this.once = once;
        // A null or empty URL falls back to the default area lookup.
        this.url = url == null || url.isEmpty() ? MyApplication.AREA_HOST + "/locationGroup.do" : url;
    }

    public void startLocation() {
        client = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        switch (whetherSet) {
            case 1:
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                break;
            case 2:
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                break;
            default:
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                break;
        }
        option.setOnceLocation(once);
        // The address is requested so location.getAddress() can fill detailAddress when the server
        // gives none.
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation location) {
        // The client is stopped and destroyed on the first report, so only one position is handled
        // even when once is false.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        // A non-zero AMap error code ends the lookup with AMap's error text, and a null location
        // gets a fixed message. Both are posted to the main thread like the server results.
        if (location == null || location.getErrorCode() != 0) {
            final String error = location == null ? "定位失败" : location.getErrorInfo();
            mainHandler.post(() -> mapLocationInterface.onLocationError(error));
            return;
        }
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // Class-qualified because the locals shadow the static fields. They are set before the
        // server call, so they hold the position even when the area lookup fails.
        AMapLocation.latitude = latitude;
        AMapLocation.longitude = longitude;
        Map<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // adCode is sent only when AMap gave one.
        if (location.getAdCode() != null) params.put("adCode", location.getAdCode());
        final String address = location.getAddress();
        // HttpManager.post adds SSOID when logged in and delivers both outcomes on the main
        // thread.
        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResultBeanObj<AreaEntity>>() {
            @Override
            public void onSuccess(BaseResultBeanObj<AreaEntity> result) {
                // Only state 0 with a non-null resInfo counts as success; otherwise the server's
                // stateInfo is passed on as the error.
                if (result == null || result.getState() != 0 || result.getResInfo() == null) {
                    mapLocationInterface.onLocationError(result == null ? "定位失败" : result.getStateInfo());
                    return;
                }
                AreaEntity area = result.getResInfo();
                // The device coordinates replace whatever the server put in the entity; the AMap
                // address is used only when the server gave no detail address.
                area.setLatitude(latitude);
                area.setLongitude(longitude);
                if (area.getDetailAddress() == null) area.setDetailAddress(address);
                mapLocationInterface.onLocationSuccess(area);
            }

            @Override
            public void onFailure(int code, Exception e) {
                // HTTP and parse failures all give the same fixed message, and the code and
                // exception are dropped.
                mapLocationInterface.onLocationError("定位失败");
            }
        });
    }
}
