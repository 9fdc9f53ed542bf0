/*
 * Lets the user pick a place on a map and hands it back to the calling activity, in one of three
 * modes read from the "type" extra. A one-shot location fix centres the camera. Each camera stop
 * not caused by a list tap triggers a reverse geocode, which fills the header text and the
 * province, city, county, town and adCode fields, and a nearby POI search, which rebuilds the
 * list. The confirm button then does one of three things: it crops a map screenshot and returns
 * its path, it returns the chosen place and its levels, or it posts the camera centre to a server.
 * When the caller passes a "pcda" extra, a chosen place instead goes through server area lookups
 * and a drill-down popup before it is saved.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.adapter.LocationListAdapter;
import com.belviro.android.hmt.entity.MyPoiItem;
import com.belviro.android.mall.adapter.SelectAddressListAdapter;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.entity.ScanEntity2;
import com.belviro.hmt.vo.Coordinate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the listener for POI search, device location, camera moves,
 * reverse geocoding and the list's pull events, so every result arrives in one of the callbacks
 * below on this same object.
 */
public class SelectLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        AMapLocationListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, XListView.IXListViewListener {

    /**
     * These three values are what a caller puts in the "type" extra; onClick and onActivityResult
     * branch on them through currentType.
     */
    public static final int TYPE_SELECT_LOCATION_NET = 300;//选择网络地址
    public static final int TYPE_SELECT_LOCATION = 200;//选择地址
    public static final int TYPE_SEND_MAP = 100;//发送地图
    private TextView tvLocation;
    private TextView tvTopRight;
    private RelativeLayout rlCancel;
    private RelativeLayout rlSend;
    private RelativeLayout rlDoSearch;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private ImageView ivMap;
    private ImageView ivCurLocation;
    private TextView tvOneHeadTitle;
    private TextView tvTwoHeadTitle;
    private ImageView ivOneHeadSelect;
    private ImageView ivTwoHeadSelect;
    private LinearLayout oneLl;
    private ConstraintLayout twoLl;
    private XListView listView;
    private MapView mapView;


    //选择地址弹出框
    private View locationPopupWindow;
    private PopupWindow selectPopupWindow;//地址PopupWindow
    private LinearLayout close_select_address;//关闭地址选择窗
    private Button confirm_address;//地址选择框确定按钮
    private TextView select_country;//地址选择：国家
    private TextView select_province;//地址选择：省
    private TextView select_city;//地址选择：市
    private TextView select_county;//地址选择：县
    private TextView select_street;//地址选择：街道
    private TextView select_towm;//地址选择：小区
    private HorizontalScrollView scrollView;
    private ListView addressListView;//地址选择列表
    private AddressEntity mAddressEntity;

    private boolean enableHideAddress = false; //是否可以不选地址
    private boolean useAllPath = false; //是否显示完整地址
    private TextView[] textSelectOne;

    /**
     * Request code for the search screen; onActivityResult acts on a result only when it matches
     * this code and is RESULT_OK.
     */
    private final int CODE_REQUEST_SEARCH = 1;

    /**
     * Stays at the map-sending mode when the caller gives no "type" extra.
     */
    private int currentType = TYPE_SEND_MAP;
    LocationListAdapter adapter;

    /**
     * refreshState is set to LOADING by onLoadMore, which ignores further calls while it holds
     * that value.
     */
    private static final int LOADING = 1;
    private static final int START = 0;

    /**
     * Last device fix from onLocationChanged, null until the first successful fix; the
     * current-location button and upAddress read it.
     */
    private LatLng latLng;
    /**
     * Formatted address of the last reverse-geocoded camera centre, used as the title or address
     * when no list row is selected.
     */
    private String addressDesc = "";
    private View headView;
    private boolean isFirstLocation = true;
    private String provice = "", city = "", county = "", town = "", adCode = "";//层级

    //move search
    private MarkerOptions markerOption;
    /**
     * la and lo hold the camera target from the latest camera stop, updated even when a list tap
     * moved the camera.
     */
    private double la;
    private double lo;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private int refreshState = START;
    private GeocodeSearch geocodeSearch;
    /**
     * Set by a list tap so that the camera stop after its animation skips the geocode and POI
     * search, keeping the list and its selection; each camera stop clears it again.
     */
    private boolean isClickSetloc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        mapView = findViewById(R.id.map_view);
        ivMap = findViewById(R.id.iv_map);
        ivCurLocation = findViewById(R.id.iv_current_location);
        tvLocation = findViewById(R.id.tv_location);
        tvTopRight = findViewById(R.id.tv_top_right);

        rlCancel = findViewById(R.id.rl_cancle);
        rlSend = findViewById(R.id.rl_send);
        rlDoSearch = findViewById(R.id.rl_do_search);
        rlCancel.setOnClickListener(this);
        rlSend.setOnClickListener(this);
        rlDoSearch.setOnClickListener(this);
        // The MapView needs the saved state forwarded before getMap is used, and the lifecycle
        // calls below keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        currentType = getIntent().getIntExtra("type", TYPE_SEND_MAP);//100为发送地图，200为选择地址，300为选择网络地址
        enableHideAddress = getIntent().getBooleanExtra("enableHideAddress", false);
        useAllPath = getIntent().getBooleanExtra("useAllPath", false);

        // Only the map-sending mode labels the top-right button differently; both other modes
        // share one label.
        if (currentType == TYPE_SEND_MAP) {
            tvTopRight.setText("发送");
        } else {
            tvTopRight.setText("确定");
        }
        aMap = mapView.getMap();
        UiSettings uiSetting = aMap.getUiSettings();
        // Gestures for rotation and tilt are turned off below, so the camera stays flat and
        // north-up and a camera target is a plain point.
        uiSetting.setLogoBottomMargin(-50);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);//旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);//俯视
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Starts the one-shot fix; its result comes back in onLocationChanged, which centres the
        // camera and so leads to the first geocode and search.
        locationClient = getLocationClient();
        locationClient.startLocation();

        listView = findViewById(R.id.lv_address);
        // Both pull gestures of the list are switched off here.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        ivCurLocation.setOnClickListener(this);

        // The header has two rows: oneLl, meaning use no location, appears only when
        // enableHideAddress is set, and twoLl stands for the current map centre. Whether
        // ivOneHeadSelect is visible is what backResult reads to decide that no location was
        // chosen.
        headView = LayoutInflater.from(this).inflate(R.layout.select_location_head, null, false);
        tvOneHeadTitle = headView.findViewById(R.id.oneTitle);
        tvTwoHeadTitle = headView.findViewById(R.id.twoTitle);
        ivOneHeadSelect = headView.findViewById(R.id.oneSelect);
        ivTwoHeadSelect = headView.findViewById(R.id.twoSelect);
        oneLl = headView.findViewById(R.id.oneLl);
        twoLl = headView.findViewById(R.id.twoLl);
        if (enableHideAddress) {
            oneLl.setVisibility(View.VISIBLE);
            // The no-location row is shown but starts unticked.
            ivOneHeadSelect.setVisibility(View.GONE);
        } else {
            oneLl.setVisibility(View.GONE);
        }

        // Picking the no-location row clears the list selection (selectView null, adapter position
        // -1), so send and backResult take their header branches.
        oneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivOneHeadSelect.setVisibility(View.VISIBLE);
                ivTwoHeadSelect.setVisibility(View.GONE);
                selectView = null;
                adapter.setSelectedPostion(-1);
                adapter.notifyDataSetChanged();
            }
        });

        // Picking the centre row clears the list selection and moves back to the last camera
        // centre that was geocoded. If there is none yet, it asks for a new fix instead.
        twoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView = null;
                adapter.setSelectedPostion(-1);
                adapter.notifyDataSetChanged();
                ivOneHeadSelect.setVisibility(View.GONE);
                ivTwoHeadSelect.setVisibility(View.VISIBLE);
                if (latLngs != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLngs.latitude, latLngs.longitude), 19f), 400, null);
                } else {
                    locationClient.startLocation();
                }
            }
        });
        listView.addHeaderView(headView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isClickSetloc = true;
                // The item comes through the list's adapter at the raw position, and the null
                // check below skips positions that yield no POI item.
                MyPoiItem myPoiItem = (MyPoiItem) adapterView.getAdapter().getItem(i);
                selectPoi = myPoiItem;
                if (myPoiItem != null) {
                    PoiItem poiItem = myPoiItem.getPoiItem();
                    LatLonPoint llp = poiItem.getLatLonPoint();
                    double lon = llp.getLongitude();
                    double lat = llp.getLatitude();

                    // The camera moves to the POI at zoom 19 over 400 ms; isClickSetloc above
                    // stops that move from rebuilding the list.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 19f), 400, null);

                    // The list's header views come first, so list position i maps to adapter row
                    // i less their count.
                    adapter.setSelectedPostion(i - listView.getHeaderViewsCount());
                    adapter.notifyDataSetChanged();
                    // A non-null selectView is what marks a list row as chosen; send and
                    // backResult then read selectPoi instead of la, lo and addressDesc.
                    selectView = view;
                    ivOneHeadSelect.setVisibility(View.GONE);
                    ivTwoHeadSelect.setVisibility(View.GONE);
                }
            }
        });

        // The popup's content is inflated once here, while the PopupWindow itself is created in
        // booleanIsLast each time a drill-down session starts.
        locationPopupWindow = getLayoutInflater().inflate(R.layout.temp_pop_selecec_address, null, false);
        scrollView = locationPopupWindow.findViewById(R.id.scroll_view);
        select_country = locationPopupWindow.findViewById(R.id.select_country);
        select_province = locationPopupWindow.findViewById(R.id.select_province);
        select_city = locationPopupWindow.findViewById(R.id.select_city);
        select_county = locationPopupWindow.findViewById(R.id.select_county);
        select_street = locationPopupWindow.findViewById(R.id.select_street);
        select_towm = locationPopupWindow.findViewById(R.id.select_towm);
        addressListView = locationPopupWindow.findViewById(R.id.address_listview);
        close_select_address = locationPopupWindow.findViewById(R.id.close_select_address);
        confirm_address = locationPopupWindow.findViewById(R.id.confirm_address);
        // The five level labels run from province to town, so a server path segment at index i
        // goes to textSelectOne[i]; the country label is handled separately.
        textSelectOne = new TextView[]{select_province, select_city, select_county, select_street, select_towm};
        // Confirm stays grey and unclickable until a row in the popup list is tapped.
        confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
        confirm_address.setClickable(false);

        close_select_address.setOnClickListener(this);
        confirm_address.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the map view is destroyed and before
        // the superclass teardown.
        locationClient.stopLocation();
        locationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Moves the selected flag from the previous POI to the given one and moves the tick icon
     * between the two rows through their view holders, then records the new row as selectView.
     */
    private void setSelectPoi(MyPoiItem Poi, View view) {
        if (null != selectPoi) {
            selectPoi.setSelect(false);
        }
        Poi.setSelect(true);//选中
        this.selectPoi = Poi;
        if (null != selectView) {
            LocationListAdapter.ViewHolder holder = (LocationListAdapter.ViewHolder) selectView.getTag();
            holder.ivSelect.setVisibility(View.GONE);
        }
        LocationListAdapter.ViewHolder holdler = (LocationListAdapter.ViewHolder) view.getTag();
        holdler.ivSelect.setVisibility(View.VISIBLE);
        selectView = view;
    }

    private MyPoiItem selectPoi;
    private View selectView;


    /**
     * With one-shot mode the client stops after a single fix, which is why the current-location
     * button and the centre header row call startLocation again when no position is known.
     */
    private AMapLocationClient getLocationClient() {
        AMapLocationClient locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        return locationClient;
    }

    //地图截图裁剪
    private String getMapCrop(Bitmap bmp) {
        Bitmap newBm;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int newWidth = DiPUtils.dip2px(this, 224f);
        int newHeight = DiPUtils.dip2px(this, 95f);
        newBm = Bitmap.createBitmap(bmp, width / 2 - newWidth / 2, height / 2 - newHeight / 2, newWidth, newHeight);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String path = "mapcrop" + UUID.randomUUID().toString();
        String picName = path + ".png";//图片文件名(png格式)
        path = Environment.getExternalStorageDirectory().getPath() + "/.appfiles";
        File f = new File(path, picName);
        if (!f.getParentFile().exists()) {
            f.mkdirs();
        }
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            newBm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return path + "/" + picName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * aMap.clear removes every overlay before one marker is added, so one location marker is left
     * on the map; the default hue icon set first is replaced by the resource icon on the following
     * lines.
     */
    private void addMarkersToMap(LatLng latlng) {
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0F));
        markerOption.position(latlng);
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.current_location));
        markerOption.draggable(true);
        aMap.clear();
        aMap.addMarker(markerOption);
    }

    /**
     * Searches all POIs, with an empty keyword, type and city, inside a 2000 m circle around the
     * point, asking for page 1 with 20 per page. It also replaces the query and poiSearch fields
     * that onLoadMore reuses.
     */
    private void search(double lat, double lon) {
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(1);
        poiSearch = new PoiSearch(this, query);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(lat, lon),
                2000, true);
        poiSearch.setBound(bound);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Each result builds a new adapter that replaces the whole list, and selectView is cleared
        // because the old row views no longer belong to the new data.
        if (poiResult != null && poiResult.getQuery() != null) {
            ArrayList<PoiItem> items = poiResult.getPois();

            List<MyPoiItem> data = new ArrayList<>();
            for (PoiItem item : items) {
                MyPoiItem poi = new MyPoiItem();
                poi.setPoiItem(item);
                data.add(poi);
            }

            adapter = new LocationListAdapter(this, data);
            selectView = null;
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private LatLng latLngs;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The target is stored even for tap-driven moves, so la and lo always follow the camera.
        la = cameraPosition.target.latitude;
        lo = cameraPosition.target.longitude;
        if (!isClickSetloc) {
            latLngs = new LatLng(la, lo);
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // The reverse geocode looks within 50 m of the centre; its answer arrives in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
            search(la, lo);
            // Unless both header ticks are showing, a camera stop drops any list selection and
            // ticks the centre row, so confirming uses la, lo and addressDesc.
            if (ivOneHeadSelect.getVisibility() == View.VISIBLE && ivTwoHeadSelect.getVisibility() == View.VISIBLE) {
            } else {
                selectView = null;
                if (adapter != null) {
                    adapter.setSelectedPostion(-1);
                    adapter.notifyDataSetChanged();
                }
                ivOneHeadSelect.setVisibility(View.GONE);
                ivTwoHeadSelect.setVisibility(View.VISIBLE);
            }

        }
        // Cleared whether or not it was set, so a list tap suppresses the refresh for just the
        // next camera stop.
        isClickSetloc = false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a non-zero error code is ignored, leaving latLng at its previous
        // value or null.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        double longitude = aMapLocation.getLongitude();
        double latitude = aMapLocation.getLatitude();
        latLng = new LatLng(latitude, longitude);
        // The marker marks the device position; the camera move that follows ends in
        // onCameraChangeFinish, which then geocodes and searches around it.
        addMarkersToMap(latLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 19f), 400, null);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            addressDesc = regeocodeAddress.getFormatAddress();
            tvLocation.setText(regeocodeAddress.getFormatAddress());
            // With enableHideAddress the first row gets its fixed label and the second row shows
            // the address; otherwise only the second row is set.
            if (enableHideAddress) {
                tvOneHeadTitle.setText("不使用位置");
                tvTwoHeadTitle.setText(addressDesc);
            } else {
                tvTwoHeadTitle.setText(addressDesc);
            }

            provice = regeocodeAddress.getProvince();
            // For province-level cities the city equals the province or comes back empty, so every
            // level moves up one: district becomes city and township becomes county. town is
            // cleared in this branch.
            if (provice.equals(regeocodeAddress.getCity()) || "".equals(regeocodeAddress.getCity())) {
                city = regeocodeAddress.getDistrict();
                county = regeocodeAddress.getTownship();
                town = "";
                adCode = regeocodeAddress.getAdCode();
            } else {
                // In the usual case the levels map one to one: city to city, district to county
                // and township to town.
                city = regeocodeAddress.getCity();
                county = regeocodeAddress.getDistrict();
                town = regeocodeAddress.getTownship();
                adCode = regeocodeAddress.getAdCode();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_select_address:
                // Closing resets the label for the current level and greys out confirm. Setting
                // index to 0 lets the next booleanIsLast call open a new popup.
                if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                    selectPopupWindow.dismiss();
                    textSelectOne[strings.length - 1].setTextAppearance(this, R.style.selectAddressTextViewWhite);
                    textSelectOne[strings.length - 1].setText("请选择");
                    confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
                    confirm_address.setClickable(false);
                    index = 0;
                }
                break;
            case R.id.confirm_address:
                selectPopupWindow.dismiss();
                textSelectOne[strings.length - 1].setTextAppearance(this, R.style.selectAddressTextViewWhite);
                textSelectOne[strings.length - 1].setText("请选择");
                confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
                confirm_address.setClickable(false);
                //这里是确认的时候改变用户的层级
                String area = posLayer;
                // posLayer is the layer of the row last tapped in the popup list.
                upAddress(area);

                break;
            case R.id.iv_current_location:
                // Returns to the last device fix if there is one; otherwise a new one-shot fix is
                // requested.
                if (latLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 19f), 400, null);
                } else {
                    locationClient.startLocation();
                }
                break;
            case R.id.rl_cancle:
                finish();
                break;
            case R.id.rl_do_search:
                Intent intent = new Intent(SelectLocationActivity.this, SearchMapLocationActivity.class);
                startActivityForResult(intent, CODE_REQUEST_SEARCH);
                break;
            case R.id.rl_send:
                // In map-sending mode, if the storage permission check fails, none of the branches
                // run; onRequestPermissionsResult calls send once a result comes back granted.
                if (currentType == TYPE_SEND_MAP && RequestPermissionUtils.hasPermission(SelectLocationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                    send();
                } else if (currentType == TYPE_SELECT_LOCATION) {
                    backResult();
                } else if (currentType == TYPE_SELECT_LOCATION_NET) {
                    // Arguments go in longitude then latitude order, matching getAddres, and they
                    // are the camera centre rather than any selected POI.
                    getAddres(lo, la);
                }

                break;
        }
    }


    /**
     * The screenshot arrives asynchronously. Its callback crops and saves the image, then takes
     * the title and point from the camera centre when no row is selected, or from the selected POI
     * otherwise. It finishes with title, mapPath and coordinate extras, where mapPath is "" if
     * saving failed.
     */
    private void send() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                String image = getMapCrop(bitmap);
                String title;
                double latitude;
                double longitude;
                if (selectView == null) {
                    title = addressDesc;
                    latitude = la;
                    longitude = lo;
                } else {
                    PoiItem poiItem = selectPoi.getPoiItem();
                    title = poiItem.getTitle();
                    latitude = poiItem.getLatLonPoint().getLatitude();
                    longitude = poiItem.getLatLonPoint().getLongitude();
                }
                Coordinate coordinate = new Coordinate();
                coordinate.setLatitude(latitude);
                coordinate.setLongitude(longitude);
                Intent intent = new Intent();
                intent.putExtra("title", title);
                intent.putExtra("mapPath", image);
                intent.putExtra("coordinate", coordinate);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
            }
        });
    }

    private void backResult() {
        // With no list row chosen, the no-location tick (possible only with enableHideAddress)
        // returns an empty address and no coordinate; every other case returns the camera centre
        // and the geocoded address.
        if (selectView == null) {
            if (enableHideAddress) {
                if (ivOneHeadSelect.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.putExtra("address", "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setBackResult(la, lo, addressDesc);
                }
            } else {
                setBackResult(la, lo, addressDesc);
            }
        } else {
            PoiItem poiItem = selectPoi.getPoiItem();
            LatLonPoint backResult = poiItem.getLatLonPoint();

            // The POI's names are mapped to levels the same way as in onRegeocodeSearched: when
            // province and city match, or the city is empty, the district becomes city and the
            // snippet becomes county.
            provice = poiItem.getProvinceName();
            if (provice.equals(poiItem.getCityName()) || "".equals(poiItem.getCityName())) {
                city = poiItem.getAdName();
                county = poiItem.getSnippet();
                town = "";
                adCode = poiItem.getAdCode();
            } else {
                city = poiItem.getCityName();
                county = poiItem.getAdName();
                town = poiItem.getSnippet();
                adCode = poiItem.getAdCode();
            }
            String allPath = poiItem.getTitle();
            if (useAllPath) {
                // With useAllPath the city, district, snippet and title are joined with no
                // separator between them.
                allPath = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() + poiItem.getTitle();
            }
            setBackResult(backResult.getLatitude(), backResult.getLongitude(), allPath);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // While refreshState is LOADING, further load-more calls return at once.
        if (refreshState == LOADING) return;
        refreshState = LOADING;
        int curPageNum = query.getPageNum() + 1;
        query.setPageSize(curPageNum);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, strings, grantResults);
        // A first result of 0 is PackageManager.PERMISSION_GRANTED; send runs whatever the request
        // code was.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            send();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A search screen closed without returning an Intent leaves this screen unchanged.
        if (null == data) {
            return;
        }
        if (requestCode == CODE_REQUEST_SEARCH && resultCode == RESULT_OK) {//接收搜索界面的地址
            PoiItem pi = data.getParcelableExtra("myPoiItem");
            LatLonPoint latLonPoint = pi.getLatLonPoint();
            // In the map-sending and network modes the camera just moves to the found place. The
            // camera stop that follows then geocodes and searches as a drag would, because
            // isClickSetloc is false.
            if (currentType == TYPE_SEND_MAP) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 19f), 400, null);
            } else if (currentType == TYPE_SELECT_LOCATION_NET) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 19f), 400, null);
            } else {
                // In address-selecting mode the result is returned at once: the path joins city,
                // district and snippet, is replaced by the title when enableHideAddress is set,
                // and the levels are filled with the same shift as elsewhere.
                String allPath = pi.getCityName() + pi.getAdName() + pi.getSnippet();

                provice = pi.getProvinceName();
                if (provice.equals(pi.getCityName()) || "".equals(pi.getCityName())) {
                    city = pi.getAdName();
                    county = pi.getSnippet();
                    town = "";
                    adCode = pi.getAdCode();
                } else {
                    city = pi.getCityName();
                    county = pi.getAdName();
                    town = pi.getSnippet();
                    adCode = pi.getAdCode();
                }

                if (enableHideAddress) {
                    allPath = pi.getTitle();
                }
                setBackResult(latLonPoint.getLatitude(), latLonPoint.getLongitude(), allPath);
            }
        }
    }

    /**
     * When the caller gave no "pcda" extra (null or empty), finishes with the point, the address
     * and the five level fields. With enableHideAddress the address is prefixed by the city and a
     * " · " separator, so city X and path Y give "X · Y". Otherwise it starts the server chain
     * getLayer, booleanIsLast, then the popup and upAddress, which uses neither these coordinates
     * nor allPath.
     */
    private void setBackResult(double latitude, double longitude, String allPath) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("pcda"))) {
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", enableHideAddress ? city + " · " + allPath : allPath);

            intent.putExtra("provice", provice);
            intent.putExtra("city", city);
            intent.putExtra("county", county);
            intent.putExtra("town", town);
            intent.putExtra("adCode", adCode);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            getLayer();
        }
    }


    /**
     * Posts the five level fields and passes the layer the server returns to booleanIsLast. On
     * failure it only shows a toast, leaving the activity open.
     */
    private void getLayer() {
        String path = MyApplication.AREA_HOST + "/getCurrentArea.do";
        Map<String, String> params = new HashMap<>();
        params.put("wd", "xUtils");
        params.put("provice", provice);
        params.put("city", city);
        params.put("county", county);
        params.put("town", town);
        params.put("adCode", adCode);
        HttpManager.getInstance().post(path, params, new BaseCallBack<AreaEntity>() {
            @Override
            public void onFailure(int request, Exception e) {
                ToastTools.show(SelectLocationActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(AreaEntity areaEntity) {
                String layer = areaEntity.getLayer();
                booleanIsLast(layer);
            }
        });
    }


    /**
     * Asks the server for the child areas of a layer. No children means a leaf. Straight from
     * getLayer (index 0) that leaf is saved at once; after a popup tap (index 1) the method only
     * resets index and scrolls, and saving waits for confirm.
     */
    private void booleanIsLast(final String layer) {
        String path = MyApplication.AREA_HOST + "/virtualHost/areaHost.do";
        Map<String, String> params = new HashMap<>();
        params.put("wd", "xUtils");
        params.put("areaLayer", layer);
        HttpManager.getInstance().post(path, params, new BaseCallBack<AddressEntity>() {
            @Override
            public void onFailure(int request, Exception e) {
                ToastTools.show(SelectLocationActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(AddressEntity addressEntity) {
                // With an empty child list the layer is final: the leaf case described above.
                if (addressEntity.getResInfo().getChildHots().size() == 0) {
                    if (index == 0) {
                        upAddress(layer);
                    }
                    index = 0;
                    // the labels run past the screen's right edge: the last one is scrolled into view
                    scrollView.scrollTo((int) select_towm.getX(), 0);
                } else {
                    // The entity is kept so that the popup's row listener reads the children of
                    // this latest level.
                    mAddressEntity = addressEntity;
                    if (index == 0) {
                        // A popup is created only at the start of a session (index 0), so a deeper
                        // level reuses the popup that is showing and just refreshes its labels and
                        // list.
                        selectPopupWindow = new PopupWindow(locationPopupWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                        //设置弹窗显示样式
                        selectPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
                        //设置触摸外层不关闭
                        selectPopupWindow.setFocusable(true);
                        // The window is dimmed to half alpha while the popup shows, and the
                        // dismiss listener restores full alpha however the popup closes.
                        selectPopupWindow.setOutsideTouchable(false);

                        //设置背景半透明
                        backgroundAlpha(0.5f);
                        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(1f);
                            }
                        });
                        selectPopupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
                        select_country.setVisibility(View.VISIBLE);
                        select_country.setText("中国");
                    }
                    // The first child's path split on "-" gives the level names. For "A-B-C", A
                    // and B fill the province and city labels in grey, and the county label stays
                    // as the slot for the current pick.
                    strings = addressEntity.getResInfo().getChildHots().get(0).getPath().split("-");
                    for (int i = 0; i < strings.length; i++) {
                        textSelectOne[i].setVisibility(View.VISIBLE);
                        if (i != strings.length - 1) {
                            textSelectOne[i].setText(strings[i]);
                            textSelectOne[i].setClickable(false);
                            textSelectOne[i].setTextColor(getResources().getColor(R.color.color999999));
                        }
                    }
                    List<com.belviro.android.mall.entity.AddressChildHost> stringList = addressEntity.getResInfo().getChildHots();
                    final SelectAddressListAdapter selectAddressListAdapter = new SelectAddressListAdapter(SelectLocationActivity.this, stringList);
                    addressListView.setAdapter(selectAddressListAdapter);
                    addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // A tap stores the child's layer for confirm, shows its name in the
                            // slot label and enables confirm. It sets index to 1 so a leaf result
                            // waits for confirm, then recurses to load the next level.
                            pos = i;
                            posLayer = mAddressEntity.getResInfo().getChildHots().get(i).getLayer();
                            textSelectOne[strings.length - 1].setText(mAddressEntity.getResInfo().getChildHots().get(i).getText());
                            textSelectOne[strings.length - 1].setTextColor(getResources().getColor(R.color.select_address_selected));
                            confirm_address.setBackgroundColor(getResources().getColor(R.color.select_address_selected));
                            confirm_address.setClickable(true);
                            confirm_address.setAlpha(1.0f);
                            selectAddressListAdapter.setSelectItem(i);
                            selectAddressListAdapter.notifyDataSetChanged();
                            index = 1;

                            booleanIsLast((mAddressEntity.getResInfo().getChildHots().get(i).getLayer()));
                        }
                    });

                }

            }
        });
    }


    private int pos;
    private String posLayer;
    /**
     * index is 0 until a row in the popup list has been tapped in the current session and 1 after;
     * it decides whether a leaf is saved at once and whether a new popup is created.
     */
    private int index = 0;

    /**
     * Changes the alpha of the whole activity window, which is what dims the screen behind the
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Posts the chosen area layer together with the device fix as "longitude,latitude" and type
     * "1". State 0 finishes with RESULT_OK and an empty Intent; any other state shows the server's
     * stateInfo.
     */
    private void upAddress(String area) {
        String path = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/saveAddress.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("kqLayer", area);
        params.put("coordinate", latLng.longitude + "," + latLng.latitude);
        params.put("type", "1");
        HttpManager.getInstance().post(path, params, new BaseCallBack<ScanEntity2>() {
            @Override
            public void onFailure(int request, Exception e) {
                ToastTools.show(SelectLocationActivity.this, "网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 scanEntity) {
                if (scanEntity.getState() == 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastTools.show(SelectLocationActivity.this, scanEntity.getStateInfo());
                }
            }
        });
    }

    /**
     * Shows a loading popup and posts the point. The popup is hidden first in both callbacks.
     * State 0 finishes with the "resInfo" object as a JSON string in the "address" extra; another
     * state shows stateInfo, and a parse failure shows a toast.
     */
    private void getAddres(double longitude, double latitude) {
        showLoadingPop("");
        String url = MyApplication.AREA_HOST + "/getCurrentOnlyByPosition.do";
        Map<String, String> map = new HashMap<>();
        map.put("longitude", longitude + "");
        map.put("latitude", latitude + "");
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int request, Exception e) {
                hindLoadingPop();
                ToastTools.show(SelectLocationActivity.this);
            }

            @Override
            public void onSuccess(String json) {
                hindLoadingPop();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        Intent intent = new Intent();
                        intent.putExtra("address", resInfo.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTools.show(SelectLocationActivity.this);
                }
            }
        });
    }

    /**
     * Level names from the latest child path; its length picks which entry of textSelectOne is the
     * slot for the current pick, and the close and confirm handlers reset that same label.
     */
    private String[] strings;//所有的地址解析
}
