/*
 * Shows a map of areas and spots next to a paged list of spots, and keeps the two in step. Area
 * mode puts one count marker per child area, with its position read from a local SQLite table.
 * Photo mode puts one image marker per spot. Each camera stop turns the visible width into a
 * radius that picks a mode and asks the server for nearby items to add. Marker clicks drill into
 * an area or scroll the list to that spot. The area fields (marker_name, marker_layer), the mode
 * fields (showSingleMarker, zoomLevel) and areaList tie the map requests, marker building and list
 * requests together.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belviro.android.chci.activity.ChciListEntity;
import com.belviro.android.chci.activity.MyMapAdapter;
import com.belviro.android.chci.entity.AddMapMarkerEntity;
import com.belviro.android.chci.entity.AddMarker;
import com.belviro.android.chci.entity.DBManager;
import com.belviro.android.chci.entity.ResInfoList;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.hmt.tool.CircleImageView;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChciFragment extends BaseFragment implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, ChciStatusLisner {
    private MapView mapView;
    private AMap aMap;
    private RecyclerView mListView;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout rlTitle, mRlShowMessage;
    private TextView tvApply, mChciSelectArea;
    private ImageView mImgRefresh;
    private MyMapAdapter adapter;
    private Bitmap bitmapLast;
    /**
     * zoomLevel is the current mode: 1 and 2 are area modes, 3 is photo mode. oldZoomLevel is the
     * mode whose markers are on the map now, so markers are cleared only when the mode changes.
     */
    private int zoomLevel = -1, oldZoomLevel = -1;
    private DisplayMetrics dm;
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Half the visible map width in kilometres, set on each camera stop and sent as the search
     * radius.
     */
    private float r;
    private UiSettings mUiSettings;
    private DBManager dbManager;
    private SQLiteDatabase sqLiteDatabase;
    private String[] columns;
    /**
     * marker_name and marker_layer describe the area in use; the old_ pair keeps the starting
     * area, which every camera stop restores.
     */
    private String marker_name, old_marker_name, selection, marker_layer, old_marker_layer;
    private String[] selectionArgs;
    /**
     * Server items already on the map; pinchZoom checks it to skip items it has already placed.
     */
    private List<ResInfoList> areaList = new ArrayList<>();
    /**
     * Local database rows for the child areas of the current area, used to place area markers.
     */
    private List<AddMarker> mTotalLists;
    private int lastVisibleItem = 0;
    /**
     * True in photo mode; it also stops list paging, because that mode requests all rows in one
     * page.
     */
    private boolean showSingleMarker = false;
    /**
     * Every list row loaded so far, across pages; the adapter is always given this whole list.
     */
    private List<ChciListEntity.ChciEntity> mapChciList=new ArrayList<>();
    private Handler handler;
    /**
     * mToPosition and move hold a scroll target that onScrolled must finish once the row has been
     * laid out.
     */
    private int mToPosition;
    private boolean move;
    private ChciStatusPresenter chciStatusPresenter;
    /**
     * When true, the next camera stop is ignored.
     */
    private boolean isFirst=true;
    private final int YUN_ZHONGDUAN = 2;
    private String getChciTypeUrl = String.format("%s%s", MyApplication.CHCI_MOBILE_ADMIN_HOST, "/phone/checkCHCIStatus.vhtm");
    /**
     * Layout inflated by BaseFragment into view, which onActivityCreated reads from.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_map_chci;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mapView.onCreate has to run before initMessage calls getMap, and initMessage has to run
        // before listenerView, which uses aMap and the views found there.
        super.onActivityCreated(savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        chciStatusPresenter=new ChciStatusPresenter(getContext(),this);
        initMessage();
        listenerView();
    }
    /**
     * Registers the listeners, then starts the first load: the starting area comes from the app's
     * area entity, then the map markers, then list page pageNo, then the apply button state.
     */
    private void listenerView() {
        mImgRefresh.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        old_marker_name =  marker_name=NewApplication.instance.getAreaEntity().getName();
        old_marker_layer = marker_layer=NewApplication.instance.getAreaEntity().getLayer();
        mChciSelectArea.setText(marker_name);
        getLocationMessage();
        getDateFromServer(0,"");
        // A user who is not logged in always sees the apply button; tapping it opens the login
        // screen.
        if(NewApplication.instance.isLogin()){
            getChciType();
        }else{
            tvApply.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks the server whether the apply button should show: state 0 hides it, any other state
     * shows it. On failure the button keeps its current visibility.
     */
    private void getChciType() {
        Map<String, String> map = new HashMap<>();
        HttpManager.getInstance().post(getChciTypeUrl, map, new BaseCallBack<ChciStates>() {
            @Override
            public void onFailure(int code, Exception e) {}
            @Override
            public void onSuccess(ChciStates chciStates) {
                if (chciStates.getState()==0) {
                    tvApply.setVisibility(View.GONE);
                } else {
                    tvApply.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Opens the local area database, closing any earlier handle first so only one stays open. It
     * then finds the views and sets up the list and map controls.
     */
    private void initMessage() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        if (sqLiteDatabase != null) sqLiteDatabase.close();
        dbManager = new DBManager(getActivity());
        sqLiteDatabase = dbManager.DBManager(getActivity().getPackageName());
        columns = new String[]{"superAreaName", "currentAreaName", "area_latitude", "area_longtitude"};
        // Default query matches rows by their parent area name; onCameraChangeFinish switches it
        // to current area name for lookups by single area.
        selection = "superAreaName" + "=?";
        selectionArgs = new String[1];
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        tvApply = (TextView) view.findViewById(R.id.tv_apply);
        mListView = (RecyclerView) view.findViewById(R.id.list_view);
        mImgRefresh = (ImageView) view.findViewById(R.id.img_refresh);
        mChciSelectArea = (TextView) view.findViewById(R.id.chci_select_area);
        ImageView mChciSlipon = (ImageView) view.findViewById(R.id.chci_slipon);
        mRlShowMessage = (RelativeLayout) view.findViewById(R.id.rl_show_message);
        rlTitle.setVisibility(View.GONE);
        mChciSlipon.setVisibility(View.GONE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(mLayoutManager);
        adapter = new MyMapAdapter(getActivity());
        mListView.setAdapter(adapter);
        mUiSettings.setZoomControlsEnabled(false);//是否显示缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);  //是否显示定位按钮
        mUiSettings.setRotateGesturesEnabled(false);//地图角度旋转手势
        mUiSettings.setTiltGesturesEnabled(false);//地图倾斜手势
        // Pages the list in area mode. For example, with 15 rows loaded, lastVisibleItem 14 gives
        // 14 + 1 == 15 once scrolling stops, so pageNo goes up and the next page is requested with
        // loadType 1.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (showSingleMarker) {
                    adapter.changeMoreStatus(2);
                } else {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        adapter.changeMoreStatus(1);
                        pageNo++;
                        getDateFromServer(1,"");
                    }
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for the paging check above.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Finishes a moveToPosition jump to a row below the screen: the row is now laid
                // out, so its top offset can be scrolled to the top.
                if (move) {
                    move = false;
                    int n = mToPosition - mLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mListView.getChildCount()) {
                        int top = mListView.getChildAt(n).getTop();
                        mListView.scrollBy(0, top);
                    }
                }
            }
        });
    }
    //判断区域级别
    private void getLocationMessage() {
        if (marker_layer.length() == 8) {
            selection = "superAreaName" + "=?";
            selectionArgs[0] = marker_name;
            mTotalLists = dbManager.query(sqLiteDatabase, columns, selection, selectionArgs);
            showSingleMarker = false;
            pageSize=15;
            zoomLevel = 1;
            oldZoomLevel=1;
        } else if (marker_layer.length() == 10) {
            selection = "superAreaName" + "=?";
            selectionArgs[0] = marker_name;
            mTotalLists = dbManager.query(sqLiteDatabase, columns, selection, selectionArgs);
            showSingleMarker = false;
            pageSize=15;
            zoomLevel = 2;
            oldZoomLevel=2;
        } else {
            showSingleMarker = true;
            pageSize = 99999;
            zoomLevel = 3;
            oldZoomLevel=3;
        }
        // AreaMarker reads mTotalLists and showSingleMarker, so both must be set first.
        AreaMarker();
    }
    //请求设置区域
    private void AreaMarker() {
        String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/getCHCINumByKqLayer.vhtm";
        Map<String, String> params = new HashMap<>();
        if (marker_layer.length() > 12) {
            params.put("kqLayer", marker_layer.substring(0, 12));
        } else {
            params.put("kqLayer", marker_layer);
        }
        HttpManager.getInstance().post(url, params, new BaseCallBack<AddMapMarkerEntity>() {
            @Override
            public void onFailure(int code, Exception e) {}

            @Override
            public void onSuccess(AddMapMarkerEntity aMMEntity) {
                if (aMMEntity.getState() == 0 && aMMEntity.getResInfo() != null) {
                    Gson gson = new Gson();
                    // The response items are turned back into JSON and read again to get typed
                    // ResInfoList objects.
                    List<ResInfoList> fetchedList = gson.fromJson(gson.toJson(aMMEntity.getResInfo()), new TypeToken<List<ResInfoList>>() {
                    }.getType());
                    areaList.clear();
                    for (int i = 0; i < fetchedList.size(); i++) {
                        if (fetchedList.get(i).getKqLayer().startsWith(marker_layer)) {
                            areaList.add(fetchedList.get(i));
                        }
                    }
                    // The fragment may already be detached when the reply arrives.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Area mode caps zoom at 7.5 while it fits the camera to all area
                            // markers with 60 dp padding, then removes the cap after 100 ms. Photo
                            // mode sets a 7.5 floor instead and fits the bounds after 100 ms
                            // without padding.
                            if (!showSingleMarker) {
                                aMap.setMaxZoomLevel(7.5F);
                                addMarker();
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), DiPUtils.Dp2Px(getActivity(), 60)));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        aMap.resetMinMaxZoomPreference();
                                    }
                                }, 100);
                            } else {
                                aMap.setMinZoomLevel(7.5F);
                                addSingleMarker(areaList);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0));
                                        aMap.resetMinMaxZoomPreference();
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            }
        });
    }
    //添加标记点
    private void addMarker() {
        boundsBuilder = new LatLngBounds.Builder();
        ArrayList<MarkerOptions> list = new ArrayList<>();
        List<Object> listObjts = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            for (int j = 0; j < mTotalLists.size(); j++) {
                if (areaList.get(i).getKqName().equals(mTotalLists.get(j).getCurrentAreaName())) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.totle_marker, null);
                    TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView mTvNum = (TextView) view.findViewById(R.id.tv_num);
                    mTvName.setText(areaList.get(i).getKqName());
                    mTvNum.setText(areaList.get(i).getChciNum() + "个");
                    MarkerOptions markerOptions = null;
                    try {
                        // A row with a missing coordinate makes Double.valueOf throw
                        // NullPointerException; that area is then skipped, so list and listObjts
                        // stay the same length.
                        LatLng latLng = new LatLng(Double.valueOf(mTotalLists.get(j).getArea_latitude()), Double.valueOf(mTotalLists.get(j).getArea_longtitude()));
                        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng).draggable(false);
                        listObjts.add(areaList.get(i));
                        list.add(markerOptions);
                        boundsBuilder.include(latLng);
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
        // Markers come back in the order of list, so index i pairs each one with its area object;
        // onMarkerClick reads that object back as a ResInfoList.
        ArrayList<Marker> markers = aMap.addMarkers(list, false);
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setObject(listObjts.get(i));
        }
    }
    /**
     * Builds one photo marker per item that has both an image URL and a coordinate. The coordinate
     * reads as "longitude,latitude". Each marker is added only once Picasso has loaded its image
     * into the inflated view, so markers show up one by one and in no fixed order.
     */
    private void addSingleMarker(List<ResInfoList> areaList) {
        boundsBuilder = new LatLngBounds.Builder();
        ArrayList<MarkerOptions> list = new ArrayList<>();
        List<Object> listObjts = new ArrayList<>();
        MarkerOptions markerOptions = null;
        Map<String, String> select = new HashMap<>();
        for (int i = 0; i < areaList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.single_marker, null);
            CircleImageView unSelectView = (CircleImageView) view.findViewById(R.id.view_unSelect);
            ResInfoList resInfoList = areaList.get(i);
            if (!TextUtils.isEmpty(resInfoList.getImageUrlCut()) && !TextUtils.isEmpty(resInfoList.getCoordinate())) {
                double lon, lat;
                // The first item at a coordinate goes on it exactly. Later items at the same spot
                // are moved by up to 1/3000 of a degree on each axis so they don't sit on top of
                // each other.
                if (TextUtils.isEmpty(select.get(resInfoList.getCoordinate()))) {
                    select.put(resInfoList.getCoordinate(), "1");
                    lon = Double.valueOf(resInfoList.getCoordinate().split(",")[0]);
                    lat = Double.valueOf(resInfoList.getCoordinate().split(",")[1]);
                } else {
                    lon = Double.valueOf(resInfoList.getCoordinate().split(",")[0]) + Math.random() / 3000;
                    lat = Double.valueOf(resInfoList.getCoordinate().split(",")[1]) + Math.random() / 3000;
                    select.put(resInfoList.getCoordinate(), "1");
                }
                LatLng latLng = new LatLng(lat, lon);
                markerOptions = new MarkerOptions().position(latLng).draggable(false);
                listObjts.add(areaList.get(i));
                list.add(markerOptions);
                boundsBuilder.include(latLng);
                MarkerOptions finalMarkerOptions = markerOptions;
                // Tagged loads can be cancelled as a group when the map is cleared or the fragment
                // is destroyed.
                Picasso.with(getActivity()).load(resInfoList.getImageUrlCut()).tag("PhotoTag").into(unSelectView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The icon is made from the view after the image is set, so the picture is
                        // part of the bitmap.
                        finalMarkerOptions.icon(BitmapDescriptorFactory.fromView(view));
                        Marker marker = aMap.addMarker(finalMarkerOptions);
                        marker.setObject(resInfoList);
                    }
                    @Override
                    public void onError() { }
                });
            }
        }
        select.clear();
    }
    //动态添加标记点
    private void addPinchZoomMarker(List<ResInfoList> areaList) {
        ArrayList<MarkerOptions> list = new ArrayList<>();
        List<Object> listObjts = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.totle_marker, null);
            TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
            TextView mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mTvName.setText(areaList.get(i).getKqName());
            mTvNum.setText(areaList.get(i).getChciNum() + "个");
            MarkerOptions markerOptions = null;
            try {
                String[] selectionArgs = new String[]{areaList.get(i).getKqName()};
                AddMarker areaRow = dbManager.query2(sqLiteDatabase, columns, selection, selectionArgs);
                LatLng latLng = new LatLng(Double.valueOf(areaRow.getArea_latitude()), Double.valueOf(areaRow.getArea_longtitude()));
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng).draggable(false);
                listObjts.add(areaList.get(i));
                list.add(markerOptions);
            } catch (NullPointerException e) {}
        }
        ArrayList<Marker> markers = aMap.addMarkers(list, false);
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setObject(listObjts.get(i));
        }
    }
    //请求列表服务器
    public void getDateFromServer(int loadType, String layer) {
        String url=MyApplication.CHCI_HOST+"/jsonListSpace.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("wd", "xUtils");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("kqLayer", marker_layer);
        HttpManager.getInstance().post(url, params, new BaseCallBack<ChciListEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                // A failed next page is requested again on the next scroll to the end.
                if (loadType == 1 && TextUtils.isEmpty(layer) && pageNo > 1) {
                    pageNo--;
                    adapter.changeMoreStatus(0);
                }
            }
            @Override
            public void onSuccess(ChciListEntity chciListEntity) {
                List<ChciListEntity.ChciEntity> list = chciListEntity.getResultSet().getListSpace();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.size() == 0) {
                            // Footer status 2 is used whenever no further page is to be asked for.
                            // 1 is set while a page loads, and 0 means more may follow.
                            adapter.changeMoreStatus(2);
                            if (loadType==0) {
                                mListView.setVisibility(View.GONE);
                                mRlShowMessage.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mapChciList.addAll(list);
                            adapter.addList(mapChciList);
                            // The check is on the total rows loaded, so a first page of fewer than
                            // 15 rows ends paging.
                            if (mapChciList.size() < 15) {
                                adapter.changeMoreStatus(2);
                            } else {
                                adapter.changeMoreStatus(0);
                            }
                            // With a layer given, the list is shown too, and it scrolls to the
                            // first row whose layer matches.
                            if (TextUtils.isEmpty(layer)) {
                                mListView.setVisibility(View.VISIBLE);
                                mRlShowMessage.setVisibility(View.GONE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                mRlShowMessage.setVisibility(View.GONE);
                                for (int a = 0; a < mapChciList.size(); a++) {
                                    if (layer.equals(mapChciList.get(a).getLayer())) {
                                        // Once the wanted row is found, paging stops so the scroll
                                        // is not followed by another page load.
                                        adapter.changeMoreStatus(2);
                                        moveToPosition(a);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Scrolls so row n sits at the top of the list. For example, with rows 3 to 8 on screen and n
     * = 5, child 5 - 3 = 2 is scrolled by its top offset. A row above the screen is brought in by
     * scrollToPosition. A row below it is first scrolled into view, then lifted to the top in
     * onScrolled.
     */
    private void moveToPosition(int n) {
        int firstItem = mListView.getChildLayoutPosition(mListView.getChildAt(0));
        int lastItem = mListView.getChildLayoutPosition(mListView.getChildAt(mListView.getChildCount() - 1));
        if (n <= firstItem) {
            mListView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int i = n - firstItem;
            int top = mListView.getChildAt(i).getTop();
            mListView.scrollBy(0, top);
        } else {
            mListView.scrollToPosition(n);
            mToPosition = n;
            move = true;
        }
    }
    //获取动态数据
    private void pinchZoom(final CameraPosition cameraPosition, float r) {
        String  url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/realTimeRefreshKq.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("coordinate", cameraPosition.target.longitude + "," + cameraPosition.target.latitude);
        params.put("radius", r + "");
        HttpManager.getInstance().post(url, params, new BaseCallBack<AddMapMarkerEntity>() {
            @Override
            public void onFailure(int code, Exception e) {}

            @Override
            public void onSuccess(AddMapMarkerEntity aMMEntity) {
                if (aMMEntity.getState() == 0 && aMMEntity.getResInfo() != null) {
                    Gson gson = new Gson();
                    final List<ResInfoList> pinkZoomRelInfoList = gson.fromJson(gson.toJson(aMMEntity.getResInfo()), new TypeToken<List<ResInfoList>>() {
                    }.getType());
                    if (pinkZoomRelInfoList == null || pinkZoomRelInfoList.isEmpty()) return;
                    //移除已经有的元素
                    for (Iterator<ResInfoList> iterator = pinkZoomRelInfoList.iterator(); iterator.hasNext(); ) {
                        ResInfoList infoList = iterator.next();
                        // Leaves only new items, so repeated camera stops over the same ground add
                        // no second markers.
                        if (checkAreaExsit(infoList)) iterator.remove();
                    }
                    if (pinkZoomRelInfoList.isEmpty()) return;
                    final ResInfoList firstPinkZoomResInfo = pinkZoomRelInfoList.get(0);
                    areaList.addAll(pinkZoomRelInfoList);
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isBlank(firstPinkZoomResInfo.getLayer())) {
                                addPinchZoomMarker(pinkZoomRelInfoList);
                            } else {
                                addSingleMarker(pinkZoomRelInfoList);
                            }
                        }
                    });
                }
            }
        });
    }
    //验证区域是否存在
    private boolean checkAreaExsit(ResInfoList resInfoList) {
        int index = areaList.indexOf(resInfoList);
        if (index >= 0) return true;
        return false;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs each of these lifecycle calls passed on to keep its state and rendering in
        // step with the fragment.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops pending image loads so no callback adds markers after the map is destroyed, and
        // closes the database opened in initMessage.
        Picasso.with(getActivity()).cancelTag("PhotoTag");
        if (sqLiteDatabase != null) sqLiteDatabase.close();
    }
    @Override
    public void initview() {

    }
    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_refresh:
                // Taps within 1000 ms of the last one are ignored.
                if (NoDoubleClickUtils.isDoubleClick(1000)) return;
                // Resets to the top-level area: map, list and paging are cleared. isFirst is set
                // so the camera fit that follows does not start a radius query.
                aMap.clear();
                mapChciList.clear();
                pageNo=1;
                isFirst=true;
                Picasso.with(getActivity()).cancelTag("PhotoTag");
                marker_name="中国";
                marker_layer="bbbbbbbb";
                mChciSelectArea.setText("中国");
                adapter.changeMoreStatus(1);
                getLocationMessage();
                getDateFromServer(0,"");
                break;
            case R.id.tv_apply:
                if(NewApplication.instance.isLogin()){
                    // The loading popup stays until the presenter calls hideProgress.
                    showLoadingPop("");
                    chciStatusPresenter.getChciStau();
                }else{
                    Intent loginIntent=new Intent(getActivity(), LoginActivity.class);
                    // Request code 2 is handled in onActivityResult.
                    startActivityForResult(loginIntent,2);
                }
                break;
        }
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The first camera stop after isFirst is set to true (on start, on refresh and on a marker
        // click in area mode) is ignored, so the camera animation started by those actions does
        // not trigger a radius query.
        if(isFirst){
            isFirst=false;
            return;
        }
        // The width in pixels times metres per pixel gives the width in metres; dividing by 2000
        // gives half of it in kilometres. For example, 1080 px at 2000 m per pixel gives r = 1080,
        // which is mode 1. At 500 m per pixel r is 270, mode 2. At 50 m per pixel r is 27, photo
        // mode.
        r = (dm.widthPixels * aMap.getScalePerPixel() / 2000);//当前地图显示宽度的一半（千米）
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                marker_name = old_marker_name;
                marker_layer = old_marker_layer;
                if (r >= 800) {
                    // Once in mode 1, later stops at that scale make no request; modes 2 and 3
                    // query on every stop.
                    if (zoomLevel!=1) {
                        zoomLevel = 1;
                        showSingleMarker = false;
                        selection = "currentAreaName" + "=?";
                        // Markers are cleared only when the mode changes, so markers added within
                        // one mode build up.
                        if(oldZoomLevel!=zoomLevel){
                            oldZoomLevel=zoomLevel;
                            // Image loads for the cleared markers are cancelled.
                            Picasso.with(getActivity()).cancelTag("PhotoTag");
                            aMap.clear();
                            areaList.clear();
                        }
                        pinchZoom(cameraPosition, r);
                    }
                } else if (r >= 100 && r < 800) {
                    zoomLevel = 2;
                    showSingleMarker = false;
                    selection = "currentAreaName" + "=?";
                    if(oldZoomLevel!=zoomLevel){
                        oldZoomLevel=zoomLevel;
                        Picasso.with(getActivity()).cancelTag("PhotoTag");
                        aMap.clear();
                        areaList.clear();
                    }
                    pinchZoom(cameraPosition, r);
                } else {
                    zoomLevel = 3;
                    showSingleMarker = true;
                    if(oldZoomLevel!=zoomLevel){
                        oldZoomLevel=zoomLevel;
                        Picasso.with(getActivity()).cancelTag("PhotoTag");
                        aMap.clear();
                        areaList.clear();
                    }
                    pinchZoom(cameraPosition, r);
                }
            }
        });
    }

    //标记点击事件
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Every click restarts paging at page 1 and shows the loading footer.
        pageNo=1;
        adapter.changeMoreStatus(1);
        final ResInfoList mResInfoList = (ResInfoList) marker.getObject();
        // In area mode a click drills into that area: map and list are cleared and both load again
        // for its name and layer. isFirst makes the camera fit that follows not trigger a radius
        // query.
        if (!showSingleMarker) {//多个市场
            isFirst=true;
            aMap.clear();
            mapChciList.clear();
            marker_name = mResInfoList.getKqName();
            marker_layer = mResInfoList.getKqLayer();
            mChciSelectArea.setText(marker_name);
            getLocationMessage();
            getDateFromServer(0,"");
        } else {//单个市场
            marker_name = mResInfoList.getKqName();
            marker_layer = mResInfoList.getKqLayer();
            mChciSelectArea.setText(marker_name);
            // Message 1 goes to the handler made by the last markerAni call, which puts the old
            // icon back on the marker clicked before.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            //异步修改图标
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    markerAni(marker);
                }
            }, 10);
            // If the clicked spot is already in the loaded rows, the list just scrolls to it.
            // Otherwise the list is reloaded from page 1 of the spot's area and looks for it by
            // layer.
            for (int b = 0; b < mapChciList.size(); b++) {
                if (mResInfoList.getLayer().equals(mapChciList.get(b).getLayer())) {
                    adapter.changeMoreStatus(2);
                    moveToPosition(b);
                    return true;
                }
            }
            mapChciList.clear();
            getDateFromServer(1,mResInfoList.getLayer());
        }
        // Returns true so the click counts as handled.
        return true;
    }
    //设置动画
    private void markerAni(Marker marker) {
        marker.setVisible(false);
        bitmapLast = marker.getIcons().get(0).getBitmap();
        final ResInfoList mResInfoList = (ResInfoList) marker.getObject();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.single_marker2, null);
        CircleImageView unSelectView = (CircleImageView) view.findViewById(R.id.view_unSelect);
        Picasso.with(getActivity()).load(mResInfoList.getImageUrlCut()).tag("PhotoTag").into(unSelectView, new Callback() {
            @Override
            public void onSuccess() {
                marker.setVisible(true);
                marker.setIcon(BitmapDescriptorFactory.fromView(view));
            }
            @Override
            public void onError() { }
        });

        if (handler != null) handler = null;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapLast));
                }
            }
        };
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled.
        if (data == null||resultCode!=Activity.RESULT_OK) return;
        switch (requestCode) {
            case 2:
                // After a login from the apply button, the button's visibility is checked again.
                getChciType();
            break;
        }
    }
    @Override
    public void hideProgress() {
        // Called by the presenter when its status request is done, to close the popup opened on
        // apply.
        hindLoadingPop();
    }
}
