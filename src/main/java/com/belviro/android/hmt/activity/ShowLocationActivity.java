/*
 * Shows a target place on an AMap map and lets the user hand it to the Baidu or AMap navigation
 * app. onCreate binds views and the navigation popup and passes savedInstanceState to the MapView.
 * init reads lat, lon and title extras, centres the map at zoom 19, places the target marker and
 * starts a one-shot location request. The fix reaches aMapOnLocationChanged through a weakly held
 * listener, which stores latLng and adds a current-location marker. The popup buttons check that
 * the app is installed by scanning installed packages, then launch it with a route URI built from
 * the target.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.hmt.entity.AppInfo;
import com.belviro.android.mall.utils.ToastTools;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ShowLocationActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private AMap aMap;
    private MapView mapView;
    private MarkerOptions markerOption;
    private TextView tvLocation;
    private AMapLocationClient locationClient;
    private AMapLocationListenerImpl aMapLocationListener;
    private ImageView ivLocationWay;
    private View pupView;
    private PopupWindow popupWindow;
    private TextView tvCancel;
    private TextView tvBaiduMap;
    private TextView tvGdMap;
    private String title="";
    private String currentTitle="";
    /**
     * latLngTaget holds the destination from the extras and is set in init; latLng holds the
     * device's own fix and stays null until a successful location callback.
     */
    private LatLng latLngTaget;
    private  LatLng latLng;
    /**
     * getMapApps checks these packages in this order, so its result follows the same order.
     */
    public static String[] paks = new String[]{
            "com.baidu.BaiduMap",//百度地图
            "com.autonavi.minimap",//高德地图
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        ivLocationWay = (ImageView) findViewById(R.id.iv_location_way);
        // The popup content is inflated once here, and each popSelector call wraps this same view
        // in a new PopupWindow.
        pupView = View.inflate(this, R.layout.navigaviton_select_pup,null);
        tvBaiduMap = (TextView) pupView.findViewById(R.id.baidu_map);
        tvGdMap = (TextView) pupView.findViewById(R.id.gd_map);
        tvCancel = (TextView) pupView.findViewById(R.id.tv_cancel);
        tvBaiduMap.setOnClickListener(this);
        tvGdMap.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        rlBack.setOnClickListener(this);
        ivLocationWay.setOnClickListener(this);
         mapView = (MapView) findViewById(R.id.map_view);
        // The MapView has to get onCreate with the saved state before getMap is called on the next
        // lines.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        init();
    }


    private void init() {
        // Missing extras default to 0.0, so without them the camera and marker go to latitude 0,
        // longitude 0.
        double lat = getIntent().getDoubleExtra("lat", 0D);
        double lon = getIntent().getDoubleExtra("lon", 0D);
        latLngTaget=new LatLng(lat, lon);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Zoom level 19 puts the view close in on the target marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 19));// 初始化地图缩放级别
        addMarkersToMap(new LatLng(lat, lon));
        locationClient=getLocationClient();
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // locationClient is always assigned in init during onCreate, so it is non-null here. It is
        // destroyed before the map and before super.onDestroy.
        locationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }


    private AMapLocationClient getLocationClient() {
        AMapLocationClient locationClient=new AMapLocationClient(this);
        AMapLocationClientOption locationOption=new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // The listener is kept in a field as well as registered with the client; it holds the
        // activity only through a weak reference.
        locationClient.setLocationListener(aMapLocationListener=new AMapLocationListenerImpl(this));
        return locationClient;
    }

    private void addMarkersToMap(LatLng latlng) {
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                .defaultMarker(210.0F))
                .position(latlng)
                 .icon(BitmapDescriptorFactory.fromResource(R.mipmap.center_location))
                  .draggable(true);
        // clear removes every marker before the target is added, so the target is the first
        // marker; the current-location marker added later does not clear, so both remain.
        aMap.clear();
        aMap.addMarker(markerOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_location_way:
                popSelector();
                break;
            case R.id.baidu_map:
                // The installed check comes first because launching an intent that no app can
                // handle throws ActivityNotFoundException; the early return leaves the popup open.
                boolean hasApp = hasApp("com.baidu.BaiduMap");
                if(!hasApp){
                    ToastTools.show(this,"未检测到百度地图，请先安装");
                    return;
                }
                startBaiduMap();
                break;
            case R.id.gd_map:
                boolean  hasGdApp = hasApp("com.autonavi.minimap");
                if(!hasGdApp){
                    ToastTools.show(this,"未检测到高德地图，请先安装");
                    return;
                }
                 startGdMap();
                break;
            case R.id.tv_cancel:
                 // popupWindow is always set before this point, because the cancel button only
                 // shows inside a popup created by popSelector.
                 popupWindow.dismiss();
                break;

        }
    }


    private void startBaiduMap() {
        if(latLng==null){
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                + latLngTaget.latitude + ","
                + latLngTaget.longitude   + "|name:"+Uri.encode(title)+"&mode=driving"));
        startActivity(intent);
    }
    private void startGdMap() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // setPackage limits the VIEW intent to the AMap app, which hasApp already confirmed is
        // installed; dlat and dlon carry the target coordinates and dname carries the title.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse("amapuri://route/plan/?dlat="+latLngTaget.latitude +"&dlon="+latLngTaget.longitude+"&dname="+title+"&dev=0&t=0"));
        startActivity(intent);
    }

    private void popSelector() {
        // A fresh full-width popup is built for each tap. Being focusable, it takes key input
        // while it is shown, and it is anchored to the bottom of the window that holds rlBack.
        popupWindow = new  PopupWindow(pupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
          popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
         popupWindow.showAtLocation(rlBack,  Gravity.BOTTOM, 0, 0);
    }

    /**
     * Static with a WeakReference, so the location client holding this listener does not keep a
     * finished activity alive; callbacks after the activity is collected are dropped.
     */
    private static class AMapLocationListenerImpl implements AMapLocationListener {
        private WeakReference<ShowLocationActivity> weakReference;
        public AMapLocationListenerImpl(ShowLocationActivity activity) {
            this.weakReference=new WeakReference<>(activity);
        }
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if(aMapLocation==null){
                return;
            }
            ShowLocationActivity activity = weakReference.get();
            if(activity==null){
                return;
            }
            activity.aMapOnLocationChanged(aMapLocation);
        }
    }

    private void aMapOnLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code means the fix failed. latLng then stays null and the Baidu option
        // keeps doing nothing.
        if (aMapLocation.getErrorCode() != 0) {
            return;
        }
        double lon = aMapLocation.getLongitude();
         double lat = aMapLocation.getLatitude();
         latLng = new LatLng(lat, lon);
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0F))
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location))
                .draggable(true);
        currentTitle = aMapLocation.getLocationDetail();
        aMap.addMarker(markerOption);
     }

    /**
     * Scans the full installed-package list linearly and returns null when no entry's package name
     * matches; flag 0 requests only basic package information.
     */
    public AppInfo getAppInfoByPak(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for(PackageInfo pi : pinfo ){
            if(packageName.equals(pi.packageName)){
                AppInfo tmpInfo =new AppInfo();
                tmpInfo.setAppName(pi.applicationInfo.loadLabel(pm).toString());
                tmpInfo.setPackageName(pi.packageName);
                tmpInfo.setVersionName(pi.versionName);
                tmpInfo.setVersionCode(pi.versionCode);
                tmpInfo.setAppIcon(pi.applicationInfo.loadIcon(pm));
                return tmpInfo;
            }
        }

        return null;
    }

    public boolean hasApp(String pak){
        AppInfo appinfo = getAppInfoByPak(this, pak);
        return appinfo != null;
    }

    /**
     * Returns only the listed map apps that are installed, in paks order, and returns an empty
     * list when none are.
     */
    public List<AppInfo> getMapApps(Context context){
        List<AppInfo> apps = new LinkedList<>();
        for(String pak:paks){
            AppInfo appinfo = getAppInfoByPak(context, pak);
            if(appinfo != null){
                apps.add(appinfo);
            }
        }
        return apps;
    }
}
