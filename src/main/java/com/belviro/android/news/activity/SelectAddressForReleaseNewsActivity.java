/*
 * Lets the user pick a place for a news post on a map. A one-time location fix centres the camera,
 * and every camera stop reverse-geocodes the centre (filling the header row and location text) and
 * runs a 2000 m POI search around it (filling the list). Tapping a POI row moves the camera there
 * and marks it selected, while isClickSetloc stops that move from re-running both searches;
 * tapping the header row goes back to the map centre. Send, once storage permission is held, takes
 * a map screenshot, saves a centre crop as PNG and returns the chosen address text and a
 * Coordinate in the result intent.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.adapter.LocationListAdapter;
import com.belviro.android.hmt.entity.MyPoiItem;
import com.belviro.hmt.vo.Coordinate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity itself is the listener for the location client, map camera, geocoder, POI search
 * and list, so every asynchronous result lands in its fields.
 */
public class SelectAddressForReleaseNewsActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, AMapLocationListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, XListView.IXListViewListener {

    private AMap aMap;
    private MapView mapView;

    private AMapLocationClient locationClient;
    private MarkerOptions markerOption;
    /**
     * Last successful location fix; it stays null until the first fix, and onClick then requests a
     * new fix instead of recentring.
     */
    private LatLng latLng;

    private ImageView ivMap;
    private ImageView ivCurLocation;
    private TextView tvLocation;

    private XListView listView;

    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    private static final int START = 0;
    private static final int LOADING = 1;

    /**
     * onLoadMore checks this flag and ignores a request while it is LOADING.
     */
    private int refreshState = START;

    private View headView;
    private ImageView ivHeadSelect;

    /**
     * Row view whose check icon is showing; null means no POI is chosen, and send() then falls
     * back to the map centre and addressDesc.
     */
    private View selectView;
    /**
     * Item currently flagged as selected; setSelectPoi clears the previous one so at most one item
     * carries the flag.
     */
    private MyPoiItem selectPoi;
    private RelativeLayout rlCancel;
    private RelativeLayout rlSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_for_release_news);
        mapView = findViewById(R.id.map_view);
        ivMap = findViewById(R.id.iv_map);

        ivCurLocation =  findViewById(R.id.iv_current_location);

        tvLocation = findViewById(R.id.tv_location);
        rlCancel = findViewById(R.id.rl_cancle);
        rlSend = findViewById(R.id.rl_send);
        rlCancel.setOnClickListener(this);
        rlSend.setOnClickListener(this);
        // The MapView has to get onCreate with the saved state before getMap, and it also receives
        // onResume, onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        //获取列表
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图是否可以旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);//设置是否允许倾斜

        //地址解析初始化,逆地址解析，通过位置信息获取POI
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        //高德定位
        locationClient = getLocationClient();
        // The client is set to a single fix, so one result arrives in onLocationChanged per
        // startLocation call.
        locationClient.startLocation();

        listView = (XListView) findViewById(R.id.lv_address);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        ivCurLocation.setOnClickListener(this);
        // The header row reuses the list-item layout with its second text line hidden; its title
        // shows the reverse-geocoded centre and its check icon means "use the map centre".
        headView = LayoutInflater.from(this).inflate(R.layout.location_list_item, listView, false);
        tvHeadTitle = (TextView) headView.findViewById(R.id.tv_name);
        TextView tvLocation = (TextView) headView.findViewById(R.id.tv_location);
        tvLocation.setVisibility(View.GONE);
        ivHeadSelect = (ImageView) headView.findViewById(R.id.iv_select);
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header added, the header position returns a null item, so null here means
                // the header row was tapped.
                MyPoiItem adapterItem = (MyPoiItem) parent.getAdapter().getItem(position);
                if(adapterItem!=null) {
                    // Set before animateCamera so the camera stop this causes does not replace the
                    // list and lose the selection just made.
                    isClickSetloc = true;
                    PoiItem poiItem = adapterItem.getPoiItem();
                    LatLonPoint llp = poiItem.getLatLonPoint();
                    double longitude = llp.getLongitude();
                    double latitude = llp.getLatitude();

                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 19), 400, null);
                    setSelectPoi(adapterItem, view);
                    ivHeadSelect.setVisibility(View.GONE);
                }else {
                    // Header tap: the check icon moves from the selected row back to the header,
                    // and clearing selectView makes send() use the map centre.
                    if(selectView!=null) {
                        LocationListAdapter.ViewHolder selectedHolder = (LocationListAdapter.ViewHolder) selectView.getTag();
                        selectedHolder.ivSelect.setVisibility(View.GONE);
                        selectView = null;
                        ivHeadSelect.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    /**
     * Moves both the data flag and the visible check icon from the old selection to the new row.
     * It relies on each row view's tag being a LocationListAdapter.ViewHolder.
     */
    private void setSelectPoi(MyPoiItem poiItem, View view){
        if(selectPoi!=null) {
            selectPoi.setSelect(false);
        }
        poiItem.setSelect(true);
        selectPoi = poiItem;

        if(selectView!=null) {
            LocationListAdapter.ViewHolder selectedHolder = (LocationListAdapter.ViewHolder) selectView.getTag();
            selectedHolder.ivSelect.setVisibility(View.GONE);
        }
        LocationListAdapter.ViewHolder holder = (LocationListAdapter.ViewHolder) view.getTag();
        holder.ivSelect.setVisibility(View.VISIBLE);
        selectView = view;
    }

    /*
    * 获取高德定位客户端代理
    * */
    private AMapLocationClient getLocationClient(){
        AMapLocationClient locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        return locationClient;
    }

    /**
     * Cuts a rectangle centred on the screenshot, dip2px(224) wide and dip2px(95) high (190/2 in
     * integer maths). For example, if these give 448 and 190 px on a 1080x1920 shot, the crop
     * starts at (540-224, 960-95) = (316, 865). The return value is the absolute PNG path, or ""
     * if writing fails.
     */
    private String getMapCrop(Bitmap bmMapScreenShot){
        int x = bmMapScreenShot.getWidth();
        int y = bmMapScreenShot.getHeight();
        int cropX = 224,cropY = 190;
        int width = DiPUtils.dip2px(this, cropX);
        int height = DiPUtils.dip2px(this, cropY/2);
        Bitmap bmCrop = Bitmap.createBitmap(bmMapScreenShot, x/2-width/2, y/2-height/2, width, height);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmCrop.compress(Bitmap.CompressFormat.PNG, 100, os);
        // A random UUID gives every send its own file name, so earlier crops are not overwritten.
        String fileName = "mapcrop"+UUID.randomUUID().toString()+".png";
        String localImageDir = Environment.getExternalStorageDirectory().getPath()+"/.hongmeng";
        File file = new File(localImageDir, fileName);
        if(!file.getParentFile().exists()){//是否有此文件夹
            file.mkdirs();// 创建文件夹
        }
        if(file.exists()){
            file.delete();
        }
        // try-with-resources closes the stream on both paths; any exception falls through to the
        // empty-string return.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmCrop.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return localImageDir+"/"+fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * aMap.clear removes all earlier markers, so only the marker for the latest location fix stays
     * on the map.
     */
    private void addMarkersToMap(LatLng latlng) {
         markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0f))
                .position(latlng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.current_location))
                .draggable(true);
        aMap.clear();
        aMap.addMarker(markerOption);
    }

    /**
     * Empty keyword, type and city, limited to a 2000 m circle around the point, with 20 results
     * per page starting at page 1. query and poiSearch are kept in fields so onLoadMore can ask
     * for the next page.
     */
    private void search(double latitude, double longitude) {
        query = new PoiSearch.Query("" , "", "");
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索

        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码

        poiSearch = new PoiSearch(this, query);
        // 设置搜索区域为以该点为圆心，其周围2000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000, true));

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * The result code is not checked; a null result or query leaves the list as it is. Otherwise
     * each PoiItem is wrapped and a new adapter replaces the list. Because the old row views are
     * gone, the selection marker is reset to the header.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {

        if (poiResult != null && poiResult.getQuery() != null) {

            ArrayList<PoiItem> pois = poiResult.getPois();

            List<MyPoiItem> listNew = new ArrayList<>();
            for(PoiItem poi:pois){
                MyPoiItem poiItem = new MyPoiItem();
                poiItem.setPoiItem(poi);
                listNew.add(poiItem);
            }
            LocationListAdapter adapter = new LocationListAdapter(this, listNew);

            selectView = null;
            ivHeadSelect.setVisibility(View.VISIBLE);

            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * One-shot flag set by a list tap and cleared at the next camera stop.
     */
    private boolean isClickSetloc;

    /**
     * Latitude of the last camera target; send() uses it when no POI is selected.
     */
    private double la;

    /**
     * Longitude of the last camera target; send() uses it when no POI is selected.
     */
    private double lo;

    private TextView tvHeadTitle;

    /**
     * Runs after gestures and after animations, including the one started by the location fix. It
     * records the target and, unless a list tap caused the move, reverse-geocodes it within 50 m
     * and reloads nearby POIs.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        la = cameraPosition.target.latitude;
        lo = cameraPosition.target.longitude;

        if(!isClickSetloc) {
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            //以最小的范围获取地址表述
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50.0f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            search(la,lo);
        }
        // Cleared after every stop, so only the one stop after a list tap is skipped.
        isClickSetloc = false;
    }

    /**
     * A null result or a non-zero error code is ignored. A good fix is stored, marked, and
     * animated to at zoom 19, which leads to onCameraChangeFinish and the searches.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        double longitude = aMapLocation.getLongitude();
        double latitude = aMapLocation.getLatitude();
        latLng = new LatLng(latitude, longitude);
        addMarkersToMap(latLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 19), 400, null);
    }

    /**
     * Centre description that send() returns when no POI is chosen; it stays empty until the first
     * reverse-geocode result.
     */
    private String addressDesc = "";

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if(regeocodeResult!=null){
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            // City, district, township, street, neighbourhood and building are joined with no
            // separators.
            this.addressDesc = regeocodeAddress.getCity()+regeocodeAddress.getDistrict()+regeocodeAddress.getTownship()+regeocodeAddress.getStreetNumber().getStreet()+regeocodeAddress.getNeighborhood()+regeocodeAddress.getBuilding();
            tvLocation.setText(regeocodeAddress.getFormatAddress());
            tvHeadTitle.setText(addressDesc);
        }
    }

    private GeocodeSearch geocodeSearch;
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * The current-location button recentres on the stored fix, or asks for a fix if none has
     * arrived yet. Send goes ahead at once only if storage permission is already held; otherwise
     * onRequestPermissionsResult calls send after a grant.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_current_location) {
            if(latLng!=null){
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 19), 400, null);
            }else {
                locationClient.startLocation();
            }

        } else if (id == R.id.rl_cancle) {
            finish();

        } else if (id == R.id.rl_send) {
            if (RequestPermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                send();
            }
        }
    }

    /**
     * The screenshot comes back asynchronously, so the result is built inside the callback. When
     * selectView is null the result is addressDesc with the last camera target; otherwise it is
     * the selected POI's title and its own coordinates.
     */
    private void send(){
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

                String mapcrop = getMapCrop(bitmap);
                String address = "";
                double latitude = 0, longitude = 0;

                if(selectView==null){//未选择LOCATIONPOI
                    address = addressDesc;
                    latitude = la;
                    longitude = lo;
                }else {
                    PoiItem selectedPoi = selectPoi.getPoiItem();
                    address = selectedPoi.getTitle();
                    latitude = selectedPoi.getLatLonPoint().getLatitude();
                    longitude = selectedPoi.getLatLonPoint().getLongitude();
                }
                Coordinate coordinate = new Coordinate();
                coordinate.setLatitude(latitude);
                coordinate.setLongitude(longitude);
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_NAME, address);
                intent.putExtra(COORDINATE, coordinate);
                setResult(Activity.RESULT_OK, intent);

                finish();

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    /**
     * Extra keys under which the caller reads the chosen address name and Coordinate from the
     * result intent.
     */
    public static final String ADDRESS_NAME = "ADDRESS_NAME";
    public static final String COORDINATE = "COORDINATE";

    @Override
    public void onRefresh() {

    }

    /**
     * Moves the stored query to the next page and reruns the same search, so search() must have
     * run first for query and poiSearch to be set.
     */
    @Override
    public void onLoadMore() {
        if (refreshState == LOADING) {
            return;
        }
        refreshState = LOADING;
        int cuttenPage = query.getPageNum() + 1;
        query.setPageNum(cuttenPage);
        poiSearch.searchPOIAsyn();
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

    /**
     * Location updates are stopped before the client is destroyed, and the map is released before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    //权限结果返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            send();
        }
    }
}
