/*
 * Shows a map of chip-count markers per area above a paged list of chips, and lets the user drill
 * from area counts down to single photo markers. At startup the current area comes from
 * NewApplication, area coordinates come from a local SQLite table, and two independent requests go
 * out: AreaMarker for map markers and getDateFromServer for list pages. The marker mode is held in
 * zoomLevel and showSingleMarker. Levels 1 and 2 draw name-and-count markers placed by database
 * coordinates, and level 3 draws image markers placed by server coordinates. After the first
 * camera fit, each finished camera move computes a radius from the visible width and asks the
 * server for nearby areas, adding only those not yet in areaList.
 */
package com.belviro.android.chci.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.belviro.android.chci.entity.AddMapMarkerEntity;
import com.belviro.android.chci.entity.AddMarker;
import com.belviro.android.chci.entity.DBManager;
import com.belviro.android.chci.entity.ResInfoList;
import com.belviro.android.chci.openchci.persenter.ChciStatusLisner;
import com.belviro.android.chci.openchci.persenter.ChciStatusPresenter;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.NewMainDownItem;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.android.hmt.tool.CircleImageView;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.news.entity.AreaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, camera, marker-click and status listener. The map and the list
 * share marker_layer, pageNo and mapChciList, so every reload resets these together before it
 * sends a request.
 */
public class MapChciActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener,AMap.OnMarkerClickListener, ChciStatusLisner {

    /*******页面标签*****/
    private ImageView mIvBack;
    private ImageView mIvBack2;
    private TextView mTvTop;
    private LinearLayout mLySelectLocation;
    private RelativeLayout mRlSearch;
    private RelativeLayout mRlMore;
    //下拉菜单
    private NewMainDownItem yun_login, agent, scan, myCard, add_friend, add_hudie;

    /**
     * Built anew by initPop each time the more button opens it, while popView is inflated once in
     * init and reused.
     */
    private PopupWindow downPop;
    private View popView;

    private ImageView mImgRefresh;
    private TextView mChciSelectArea;
    private ImageView mChciSlipon;

    private RelativeLayout rlTop;
    private RelativeLayout rlTitle;

    /**
     * The chip list. Its adapter gets the whole accumulated mapChciList on each page, and its
     * footer state is set through changeMoreStatus with 0, 1 or 2.
     */
    private RecyclerView mListView;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlShowMessage; //云超当前的芯片是空，显示这个页面，否则还是显示原本的页面

    private RelativeLayout rl_transparent; //透明的遮罩，防止滑动过程被意外点击

    /*******地图*****/
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;

    /**
     * Rebuilt by addMarker and addSingleMarker from every position they place, then used by
     * AreaMarker to fit the camera.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * 云超芯片
     *
     **/
    private MyMapAdapter adapter;
    /**
     * All list pages loaded so far for the current marker_layer; it is cleared before a different
     * area is reloaded.
     */
    private List<ChciListEntity.ChciEntity> mapChciList = new ArrayList<>();

    //startActivityForResult 的请求码
    private final int CHANGE_ADDRESS = 0, REQUEST_LOCATION = 1, YUN_ZHONGDUAN = 2, AGENT = 3, MYCARD = 4, ADD_FRIEND = 5;

    /**
     * Chips per list request: 15 at levels 1 and 2, and 99999 at level 3, so one request there
     * fetches everything and paging stops.
     */
    private int pageSize = 15;
    /**
     * 1-based page index sent with each list request. It is raised before a next-page load and
     * lowered again if that load fails.
     */
    private int pageNo = 1;
    //滑动状态监听
    private LinearLayoutManager mLayoutManager;
    /**
     * Target position for the second step of moveToPosition, used in onScrolled while move is
     * true.
     */
    private int mToPosition;
    private boolean move;

    //列表最后一个可见项的位置
    private int lastVisibleItem = 0;

    //标注现在marker的名字
    private String marker_name, old_marker_name, marker_layer, old_marker_layer;

    //放大前marker的图标
    private Bitmap bitmapLast;


    /**
     * Areas or chips currently shown as markers. pinchZoom drops incoming entries already held
     * here and appends the rest, and a change of zoom level clears this list together with the
     * map.
     */
    private List<ResInfoList> areaList = new ArrayList<>();

    //屏幕分辨率，根据分辨率判断放大倍数，然后返回对应的数据
    private DisplayMetrics dm;
    /**
     * Pixel width of the screen times the map's scale per pixel, divided by 2000, set in
     * onCameraChangeFinish. The thresholds 800 and 100 split it into levels 1, 2 and 3.
     */
    private float radius;

    //底部所有芯片视图界面缩放动画
    private boolean ifUp; //判断当前底部视图的状态

    private boolean showSingleMarker = false;//控制是否需要显示单个marker
    /**
     * zoomLevel is the marker mode now in force, and oldZoomLevel is the mode the current markers
     * were drawn for. When the two differ, the map and areaList are cleared.
     */
    private int zoomLevel = -1, oldZoomLevel = -1;

    //数据库
    private DBManager dbManager;
    /**
     * Open database plus the query parameters reused by getLocationMessage and addPinchZoomMarker.
     * selection switches between superAreaName and currentAreaName lookups.
     */
    private SQLiteDatabase sqLiteDatabase;
    private String[] columns;
    private String selection;
    private String[] selectionArgs;

    //首次打开地图
    private boolean isFirst = true;
    private float oldZoom = 16;

    //view handler
    private Handler handler;

    /**
     * Fetches status for the first popup item and reports back through the ChciStatusLisner
     * methods implemented here, such as hideProgress.
     */
    private ChciStatusPresenter chciStatusPresenter;

    /**
     * Layout params of the bottom panel, changed in place to switch its height between the
     * collapsed and expanded values.
     */
    private ViewGroup.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_chci);
        init(savedInstanceState);
        initView();
    }

    /**
     * Creates the map, the database handle and the views, and wires the list and drag listeners.
     * initView must run after this, because it uses mUiSettings, aMap and the views set here.
     */
    private void init(Bundle savedInstanceState) {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // On a fresh activity aMap is null, so the map and its UI settings are taken from the
        // MapView once.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // The helper is given the package name, and the returned sqLiteDatabase is reused for
        // every area lookup in this activity.
        dbManager = new DBManager(this);
        sqLiteDatabase = dbManager.DBManager(this.getPackageName());

        // Columns read from the area table: parent name, own name, latitude and longitude.
        columns = new String[]{"superAreaName", "currentAreaName", "area_latitude", "area_longtitude"};

        selection = "superAreaName=?";
        // A one-slot array; getLocationMessage overwrites its element with the current area name
        // before each query.
        selectionArgs = new String[1];

        rlTop = findViewById(R.id.rl1);
        rlTitle = findViewById(R.id.rl_title);
        mListView = findViewById(R.id.list_view);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack2 = findViewById(R.id.iv_back2);
        mTvTop = findViewById(R.id.tv_top);
        mLySelectLocation = findViewById(R.id.ly_select_location);
        mRlMore = findViewById(R.id.rl_more);
        mRlSearch = findViewById(R.id.rl_search);
        mImgRefresh = findViewById(R.id.img_refresh);
        mChciSelectArea = findViewById(R.id.chci_select_area);
        mChciSlipon = findViewById(R.id.chci_slipon);
        mRlShowMessage = findViewById(R.id.rl_show_message);
        rl_transparent = findViewById(R.id.rl_transparent);
        mRlContent = findViewById(R.id.rl_content);
        lp = mRlContent.getLayoutParams();

        mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        adapter = new MyMapAdapter(this);
        mListView.setAdapter(adapter);

        popView = LayoutInflater.from(this).inflate(R.layout.pop_new_main_down, null);

        yun_login = popView.findViewById(R.id.message);
        agent = popView.findViewById(R.id.redPackets);
        agent.setVisibility(View.VISIBLE);
        myCard = popView.findViewById(R.id.email);
        scan = popView.findViewById(R.id.scan);
        add_friend = popView.findViewById(R.id.add_friend);
        add_hudie = popView.findViewById(R.id.add_hudie);

        yun_login.setContent(R.mipmap.chci_zhongduan, "云终端接入", false);
        agent.setContent(R.mipmap.agent, "服务商", false);
        myCard.setContent(R.mipmap.my_card, "我的名片", false);
        scan.setContent(R.mipmap.info_scan, "扫一扫", false);
        add_friend.setContent(R.mipmap.info_add_friend, "添加好友", false);
        add_hudie.setContent(R.mipmap.info_add_fly, "添加蝴蝶", false);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At level 3 the full set arrives in one request, so the footer is set to finished
                // and no page is requested.
                if (showSingleMarker) {
                    adapter.changeMoreStatus(2);
                } else {
                    // A next page is requested only once scrolling stops with the last adapter
                    // item visible. For example, with 16 adapter items a lastVisibleItem of 15
                    // triggers the request.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        adapter.changeMoreStatus(1);
                        pageNo += 1;
                        getDateFromServer(1, "");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stored here so the idle check in onScrollStateChanged can compare it with the
                // item count.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Second step of moveToPosition. Once scrollToPosition has brought the target into
                // view, it is scrolled by its top offset up to the top edge. For example, target
                // 12 with first visible item 9 reads child 3.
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

        // Detects vertical drags on the panel header: ACTION_DOWN stores the start Y, and
        // ACTION_UP compares it with the end Y.
        rlTop.setOnTouchListener(new View.OnTouchListener() {

            private float myY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        myY = event.getY();

                        break;

                    case MotionEvent.ACTION_UP:

                        // A drag up of more than 20 pixels expands the panel only when it is
                        // collapsed, and a drag down of more than 20 collapses it only when
                        // expanded; shorter moves change nothing. For example, a start of 300 and
                        // an end of 250 gives -50, which expands.
                        if ((event.getY() - myY < -20) && !ifUp) {//上滑

                            // The expanded height comes from DiPUtils.Dp2Px with 490, and the
                            // collapsed height from 237. The title slides away, and the overlay
                            // then blocks touches behind the list.
                            lp.height = DiPUtils.Dp2Px(MapChciActivity.this, 490);
                            mRlContent.setLayoutParams(lp);

                            rlTitle.startAnimation(myAnimation_translate_up);
                            mChciSlipon.setImageResource(R.mipmap.chci_slipon2);
                            rl_transparent.setVisibility(View.VISIBLE);
                            rlTitle.setVisibility(View.GONE);

                            ifUp = !ifUp;
                        } else if ((event.getY() - myY > 20) && ifUp) {//下滑

                            lp.height = DiPUtils.Dp2Px(MapChciActivity.this, 237);
                            mRlContent.setLayoutParams(lp);

                            rlTitle.startAnimation(myAnimation_translate_down);
                            mChciSlipon.setImageResource(R.mipmap.chci_slipon);
                            rl_transparent.setVisibility(View.GONE);
                            rlTitle.setVisibility(View.VISIBLE);

                            ifUp = !ifUp;
                        }

                        break;

                }

                // Returning false leaves the event to the view's own handling, so the rlTop click
                // listener set in initView still receives it.
                return false;

            }

        });


    }

    private void initView() {
        chciStatusPresenter = new ChciStatusPresenter(this, this);

        mIvBack.setOnClickListener(this);
        mIvBack2.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        mLySelectLocation.setOnClickListener(this);
        mRlMore.setOnClickListener(this);
        mRlSearch.setOnClickListener(this);
        mImgRefresh.setOnClickListener(this);
        yun_login.setOnClickListener(this);
        agent.setOnClickListener(this);
        myCard.setOnClickListener(this);
        scan.setOnClickListener(this);
        add_friend.setOnClickListener(this);
        add_hudie.setOnClickListener(this);

        // Both animations move the title 100 pixels over 500 ms: up runs from 0 to -100 when
        // expanding, and down runs from -100 to 0 when collapsing.
        myAnimation_translate_up = new TranslateAnimation(0.0f, 0.0f, 0.0f, -100.0f);
        myAnimation_translate_up.setDuration(500);

        myAnimation_translate_down = new TranslateAnimation(0.0f, 0.0f, -100.0f, 0.0f);
        myAnimation_translate_down.setDuration(500);

        // The zoom buttons and rotation and tilt gestures are turned off, so the user cannot
        // rotate or tilt the camera.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // Consuming every touch here stops the map behind the expanded panel from reacting.
        rl_transparent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The starting area is stored twice. marker_name and marker_layer change as the user
        // drills down, while the old_ pair keeps the base area that onCameraChangeFinish goes back
        // to.
        old_marker_name = marker_name = NewApplication.instance.getAreaEntity().getName();
        old_marker_layer = marker_layer = NewApplication.instance.getAreaEntity().getLayer();
        mTvTop.setText(marker_name);
        mChciSelectArea.setText(marker_name);

        // Map markers and the first list page are requested independently, and neither waits for
        // the other.
        getLocationMessage();
        getDateFromServer(0, "");
    }

    /**
     * Picks the marker mode from the length of marker_layer and then requests markers. Lengths 8
     * and 10 load the current area's child rows from the database into mTotalLists for placing
     * count markers, giving levels 1 and 2 with paged lists. Any other length gives level 3, with
     * photo markers and one unpaged list request.
     */
    private void getLocationMessage() {
        if (marker_layer.length() == 8) {
            selection = "superAreaName=?";
            selectionArgs[0] = marker_name;
            mTotalLists = dbManager.query(sqLiteDatabase, columns, selection, selectionArgs);
            showSingleMarker = false;
            pageSize = 15;
            zoomLevel = 1;
            oldZoomLevel = 1;
        } else if (marker_layer.length() == 10) {
            selection = "superAreaName=?";
            selectionArgs[0] = marker_name;
            mTotalLists = dbManager.query(sqLiteDatabase, columns, selection, selectionArgs);
            showSingleMarker = false;
            pageSize = 15;
            zoomLevel = 2;
            oldZoomLevel = 2;
        } else {
            // No database query is made here, because level 3 markers are placed by coordinates
            // carried in the server response.
            showSingleMarker = true;
            pageSize = 99999;
            zoomLevel = 3;
            oldZoomLevel = 3;
        }

        AreaMarker();
    }

    /**
     * Requests counts or chips under marker_layer and draws them. Only the resInfo list of a
     * state-0 response is used; a failure or a non-zero state leaves the map as it is.
     */
    private void AreaMarker() {
        String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/getCHCINumByKqLayer.vhtm";
        Map<String, String> params = new HashMap<>();
        // Layers longer than 12 characters are cut to their first 12 before sending, so a
        // 14-character layer asks for data under its 12-character prefix. The startsWith filter
        // below then narrows the result back to marker_layer.
        if (marker_layer.length() > 12) {
            params.put("kqLayer", marker_layer.substring(0, 12));
        } else {
            params.put("kqLayer", marker_layer);
        }
        HttpManager.getInstance().post(url, params, new BaseCallBack<AddMapMarkerEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(AddMapMarkerEntity aMMEntity) {
                if (aMMEntity.getState() == 0) {
                    if (aMMEntity.getResInfo() != null) {
                        // resInfo is turned back into JSON and parsed again, so it is read as a
                        // typed list of ResInfoList.
                        Gson gson = new Gson();
                        List<ResInfoList> areaList2 = gson.fromJson(gson.toJson(aMMEntity.getResInfo()), new TypeToken<List<ResInfoList>>() {
                        }.getType());
                        // areaList is replaced, not extended, and keeps only entries whose layer
                        // begins with marker_layer.
                        areaList.clear();
                        for (int i = 0; i < areaList2.size(); i++) {
                            if (areaList2.get(i).getKqLayer().startsWith(marker_layer)) {
                                areaList.add(areaList2.get(i));
                            }
                        }
                        // Marker and camera work is posted with runOnUiThread, which runs it at
                        // once if the callback is already on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //如果是一级/二级
                                if (!showSingleMarker) {
                                    //在这里标注一级或者二级的
                                    aMap.setMaxZoomLevel(7.5f);
                                    // The zoom is capped at 7.5 before the bounds animation, so
                                    // the fit cannot zoom in past that level even when all markers
                                    // sit close together. The cap is lifted 100 ms later.
                                    addMarker();
                                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), DiPUtils.Dp2Px(MapChciActivity.this, 70)));

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            aMap.resetMinMaxZoomPreference();
                                        }
                                    }, 100);

                                } else {
                                    //在这里标注三级的
                                    aMap.setMinZoomLevel(7.5f);
                                    // Photo markers appear one by one as their images load, but
                                    // boundsBuilder is filled synchronously, so the delayed fit
                                    // below already covers every placed coordinate. The 7.5 floor
                                    // stops that fit from zooming out below 7.5.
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
            }
        });
    }

    //一级和二级的标注方法
    private void addMarker() {
        // A new builder on each call, so the fit in AreaMarker covers only this batch.
        boundsBuilder = new LatLngBounds.Builder();

        ArrayList<MarkerOptions> list = new ArrayList<>();
        List<Object> listObjts = new ArrayList<>();
        // Each server area is matched by name against every database row. An area matching two
        // rows gets two markers, and one matching none gets no marker.
        for (int i = 0; i < areaList.size(); i++) {
            for (int j = 0; j < mTotalLists.size(); j++) {
                if (areaList.get(i).getKqName().equals(mTotalLists.get(j).getCurrentAreaName())) {
                    final View view = LayoutInflater.from(this).inflate(R.layout.totle_marker, null);
                    TextView mTvName = view.findViewById(R.id.tv_name);
                    TextView mTvNum = view.findViewById(R.id.tv_num);
                    mTvName.setText(areaList.get(i).getKqName());
                    mTvNum.setText(areaList.get(i).getChciNum() + "个");
                    // Double.valueOf throws NullPointerException on a null coordinate string, so
                    // rows without coordinates are skipped. The options and data objects are added
                    // together only after parsing, which keeps the two lists aligned.
                    try {
                        LatLng latLng = new LatLng(Double.valueOf(mTotalLists.get(j).getArea_latitude()), Double.valueOf(mTotalLists.get(j).getArea_longtitude()));
                        final MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng).draggable(false);
                        listObjts.add(areaList.get(i));
                        list.add(markerOptions);

                        boundsBuilder.include(latLng);
                    } catch (NullPointerException e) {

                    }

                }
            }
        }

        // Markers are paired with their ResInfoList by index, which relies on addMarkers returning
        // them in input order. onMarkerClick reads the object back.
        ArrayList<Marker> markers = aMap.addMarkers(list, false);
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setObject(listObjts.get(i));
        }
    }

    //缩放到三级的标注方法
    private void addSingleMarker(List<ResInfoList> areaList) {
        // Places one photo marker for each entry that has both an image URL and a coordinate. The
        // coordinate is parsed as x,y and turned into LatLng(y, x), so x is the longitude, the
        // same order pinchZoom sends.
        boundsBuilder = new LatLngBounds.Builder();
        ArrayList<MarkerOptions> list = new ArrayList<>();
        List<Object> listObjts = new ArrayList<>();
        double randX;
        double randY;
        // Records the coordinates already used in this call, so repeated positions can be spread
        // apart.
        Map<String, String> select = new HashMap<>();
        for (int i = 0; i < areaList.size(); i++) {

            final View view = LayoutInflater.from(this).inflate(R.layout.single_marker, null);

            CircleImageView unSelectView = view.findViewById(R.id.view_unSelect);

            ResInfoList resInfoList = areaList.get(i);

            if (!TextUtils.isEmpty(resInfoList.getImageUrlCut()) && !TextUtils.isEmpty(resInfoList.getCoordinate())) {

                // The first entry at a coordinate gets the exact point, and later ones get up to
                // 1/3000 added to each axis. For example, with two chips at 120.1,30.2, the second
                // lands between 120.1 and about 120.10033, and between 30.2 and about 30.20033.
                if (TextUtils.isEmpty(select.get(resInfoList.getCoordinate()))) {
                    select.put(resInfoList.getCoordinate(), "1");
                    randX = Double.valueOf(resInfoList.getCoordinate().split(",")[0]);
                    randY = Double.valueOf(resInfoList.getCoordinate().split(",")[1]);
                } else {
                    randX = Double.valueOf(resInfoList.getCoordinate().split(",")[0]) + Math.random() / 3000;
                    randY = Double.valueOf(resInfoList.getCoordinate().split(",")[1]) + Math.random() / 3000;
                    select.put(resInfoList.getCoordinate(), "1");
                }

                LatLng latLng = new LatLng(randY, randX);
                final MarkerOptions markerOptions = new MarkerOptions().position(latLng).draggable(false);
                listObjts.add(areaList.get(i));
                list.add(markerOptions);

                // The position is added to the bounds before the image loads, so the bounds also
                // count entries whose image later fails.
                boundsBuilder.include(latLng);

                // The marker goes on the map only in the success callback, once the image is in
                // the inflated view, because fromView captures the view as it is at that moment.
                // The PhotoTag tag lets zoom changes, refresh and onDestroy cancel pending loads.
                Picasso.with(this).load(resInfoList.getImageUrlCut())
                        .tag("PhotoTag")
                        .into(unSelectView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                                Marker marker = aMap.addMarker(markerOptions);
                                marker.setObject(resInfoList);
                            }

                            @Override
                            public void onError() {
                            }
                        });

            }
        }

        select.clear();


    }

    //缩放后按区域标注数量，坐标取自数据库
    private void addPinchZoomMarker(List<ResInfoList> areaList) {
        // Draws name-and-count markers for areas returned by pinchZoom. Each area is looked up by
        // name in the database using the current selection, which onCameraChangeFinish sets to
        // currentAreaName.
        ArrayList<MarkerOptions> list = new ArrayList<>();
        List<Object> listObjts = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.totle_marker, null);
            TextView mTvName = view.findViewById(R.id.tv_name);
            TextView mTvNum = view.findViewById(R.id.tv_num);
            mTvName.setText(areaList.get(i).getKqName());
            mTvNum.setText(areaList.get(i).getChciNum() + "个");

            try {
                String[] selectionArgs = new String[]{areaList.get(i).getKqName()};
                // A missing row, or a row without coordinates, ends in a NullPointerException that
                // is caught below, and that area gets no marker.
                AddMarker mLists = dbManager.query2(sqLiteDatabase, columns, selection, selectionArgs);
                LatLng latLng = new LatLng(Double.valueOf(mLists.getArea_latitude()), Double.valueOf(mLists.getArea_longtitude()));
                final MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).position(latLng).draggable(false);
                listObjts.add(areaList.get(i));
                list.add(markerOptions);
            } catch (NullPointerException e) {

            }


        }

        // Uses the same index pairing as addMarker. These markers are not added to boundsBuilder,
        // so the camera stays where the user left it.
        ArrayList<Marker> markers = aMap.addMarkers(list, false);
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setObject(listObjts.get(i));
        }

    }

    /**
     * 获取后台数据
     *
     * @param loadType 为0时若无数据则显示空提示页
     * @param layer    需要定位到的芯片layer，可为空
     */
    public void getDateFromServer(int loadType, String layer) {
        // Posts pageNo, pageSize and marker_layer for one list page. A non-empty layer marks a
        // request made to reveal that chip after a photo-marker click.
        String url = MyApplication.CHCI_HOST + "/jsonListSpace.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("wd", "xUtils");
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("kqLayer", marker_layer);
        HttpManager.getInstance().post(url, params, new BaseCallBack<ChciListEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed next page is requested again on the next scroll to the end.
                        if (loadType == 1 && TextUtils.isEmpty(layer) && pageNo > 1) {
                            pageNo -= 1;
                            adapter.changeMoreStatus(0);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final ChciListEntity chciListEntity) {
                final List<ChciListEntity.ChciEntity> list = chciListEntity.getResultSet().getListSpace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty page hides the footer loader. Only an initial load (loadType 0)
                        // also swaps the list for the empty message, so a later empty page keeps
                        // the chips already shown.
                        if (list == null || list.size() == 0) {
                            adapter.changeMoreStatus(2);        //如果没有数据了，隐藏底部的加载动画。
                            if (loadType == 0) {
                                mListView.setVisibility(View.GONE);
                                mRlShowMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The new page is appended, and the whole accumulated list is handed
                            // to the adapter.
                            mapChciList.addAll(list);
                            adapter.addList(mapChciList);
                            // The footer is hidden while fewer than 15 chips are loaded in total,
                            // and otherwise left ready for the next page. For example, 15 chips
                            // then 7 more gives 22, which keeps it at 0.
                            if (mapChciList.size() < 15) {
                                adapter.changeMoreStatus(2);
                            } else {
                                adapter.changeMoreStatus(0);
                            }

                            // With no target layer the list is shown. With a target layer, the
                            // list is shown, scrolls to the matching chip and the footer loader is
                            // hidden; if no chip matches, it is not scrolled.
                            if (TextUtils.isEmpty(layer)) {
                                mListView.setVisibility(View.VISIBLE);
                                mRlShowMessage.setVisibility(View.GONE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                mRlShowMessage.setVisibility(View.GONE);
                                for (int a = 0; a < mapChciList.size(); a++) {
                                    if (layer.equals(mapChciList.get(a).getLayer())) {
                                        adapter.changeMoreStatus(2);        //如果没有数据了，隐藏底部的加载动画。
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
     * Title slide animations, created in initView and shared by the drag listener and the rlTop
     * click.
     */
    private TranslateAnimation myAnimation_translate_up, myAnimation_translate_down;

    //recycleview 移动到任意项
    private void moveToPosition(int n) {

        // Scrolls the list so item n ends up at the top, using the positions of the first and last
        // attached children. With items 3 to 8 attached: n 2 uses scrollToPosition, n 5 scrolls by
        // the top of child 2, and n 12 uses scrollToPosition and sets move so onScrolled finishes
        // the alignment.
        int firstItem = mListView.getChildLayoutPosition(mListView.getChildAt(0));
        int lastItem = mListView.getChildLayoutPosition(mListView.getChildAt(mListView.getChildCount() - 1));
        if (n <= firstItem) {
            mListView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int movePosition = n - firstItem;
            int top = mListView.getChildAt(movePosition).getTop();
            mListView.scrollBy(0, top);
        } else {
            mListView.scrollToPosition(n);
            mToPosition = n;
            move = true;
        }

    }

    /**
     * 缩放模式下的请求
     *
     * @param cameraPosition 当前摄像头位置
     * @param radius          查询半径
     */
    private void pinchZoom(CameraPosition cameraPosition, float radius) {
        // Asks for areas or chips within radius of the camera target, sending the centre as
        // longitude,latitude.
        String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/realTimeRefreshKq.vhtm";
        Map<String, String> params = new HashMap<>();
        params.put("coordinate", cameraPosition.target.longitude + "," + cameraPosition.target.latitude);
        params.put("radius", "" + radius);
        HttpManager.getInstance().post(url, params, new BaseCallBack<AddMapMarkerEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(AddMapMarkerEntity aMMEntity) {
                if (aMMEntity.getState() == 0) {
                    if (aMMEntity.getResInfo() != null) {
                        Gson gson = new Gson();
                        List<ResInfoList> pinkZoomRelInfoList = gson.fromJson(gson.toJson(aMMEntity.getResInfo()), new TypeToken<List<ResInfoList>>() {
                        }.getType());
                        if (pinkZoomRelInfoList == null || pinkZoomRelInfoList.isEmpty())
                            return;

                        // Entries already in areaList, as judged through indexOf, are removed so a
                        // repeated query adds no duplicate markers. If every entry was already
                        // present, nothing is drawn.
                        for (Iterator<ResInfoList> iterator = pinkZoomRelInfoList.iterator(); iterator.hasNext(); ) {
                            ResInfoList infoList = iterator.next();
                            if (checkAreaExsit(infoList)) {
                                iterator.remove();
                            }
                        }
                        if (pinkZoomRelInfoList.isEmpty()) {
                            return;
                        }

                        ResInfoList firstPinkZoomResInfo = pinkZoomRelInfoList.get(0);
                        // The new entries are appended to areaList before the UI post, so a
                        // response arriving next already sees them as present.
                        MapChciActivity.this.areaList.addAll(pinkZoomRelInfoList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The marker kind is chosen once, from the first entry. A blank
                                // layer means area counts placed from the database; otherwise the
                                // entries become photo markers placed by their own coordinates.
                                if (StringUtils.isBlank(firstPinkZoomResInfo.getLayer())) {
                                    addPinchZoomMarker(pinkZoomRelInfoList);
                                } else {
                                    addSingleMarker(pinkZoomRelInfoList);
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 判断之前是否添加已添加过相应的区域
     *
     * @param areaList 要判断的区域
     * @return 若有存在相同值的data对象，返回true; 否则, 返回false
     */
    private boolean checkAreaExsit(ResInfoList areaList) {
        // indexOf compares with equals, so the result depends on how ResInfoList defines equality.
        // The parameter hides the field, hence this.areaList.
        int index = this.areaList.indexOf(areaList);
        return index >= 0;
    }


    /**
     * Runs after every camera move, including moves the code animates itself. The radius is pixel
     * width times scale per pixel over 2000. With 1080 pixels, a scale of 2000 gives 1080 (level
     * 1), 500 gives 270 (level 2), and 100 gives 54 (level 3).
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Skips exactly one camera-finish event after isFirst is set. Marker clicks in area mode,
        // refresh and address change set it, so the camera move their reload causes does not
        // start a radius query.
        if (isFirst) {
            isFirst = false;
            return;
        }

        radius = dm.widthPixels * aMap.getScalePerPixel() / 2000;

        Log.e(MapChciActivity.class.getName(), cameraPosition.zoom + "------" + radius);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any camera move drops a drilled-down area or a selected photo, and returns the
                // names used by later list loads to the base area.
                marker_name = old_marker_name;
                marker_layer = old_marker_layer;

                if (radius >= 800) {
                    // At level 1, a repeated move within the same level sends no query; levels 2
                    // and 3 query after every move.
                    if (zoomLevel != 1) {
                        zoomLevel = 1;
                        showSingleMarker = false;
                        selection = "currentAreaName=?";
                        // Markers and areaList are cleared only when the level changes, so within
                        // one level new markers are added beside the old ones.
                        if (oldZoomLevel != zoomLevel) {
                            oldZoomLevel = zoomLevel;
                            Picasso.with(MapChciActivity.this).cancelTag("PhotoTag");
                            aMap.clear();
                            areaList.clear();
                        }

                        pinchZoom(cameraPosition, radius);
                    }
                } else if (radius >= 100 && radius < 800) {
                    zoomLevel = 2;
                    showSingleMarker = false;
                    selection = "currentAreaName=?";
                    if (oldZoomLevel != zoomLevel) {
                        oldZoomLevel = zoomLevel;
                        Picasso.with(MapChciActivity.this).cancelTag("PhotoTag");
                        aMap.clear();
                        areaList.clear();
                    }
                    pinchZoom(cameraPosition, radius);
                } else {
                    zoomLevel = 3;
                    showSingleMarker = true;
                    if (oldZoomLevel != zoomLevel) {
                        oldZoomLevel = zoomLevel;
                        Picasso.with(MapChciActivity.this).cancelTag("PhotoTag");
                        aMap.clear();
                        areaList.clear();
                    }
                    pinchZoom(cameraPosition, radius);
                }

            }
        });

    }

    /**
     * Intermediate camera frames are ignored, and all work waits for the finish event.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Database rows of the child areas of the current level 1 or 2 area, filled by
     * getLocationMessage and matched by name in addMarker.
     */
    private List<AddMarker> mTotalLists;

    /**
     * Returns true in both modes, so the map does not apply its own marker-click handling. In
     * count mode it drills into the clicked area, much like a refresh with that area. In photo
     * mode it enlarges the clicked marker and brings its chip into the list.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Restart paging at page 1 for any reload.
        pageNo = 1;
        adapter.changeMoreStatus(1);
        ResInfoList mResInfoList = (ResInfoList) marker.getObject();
        if (!showSingleMarker) {
            // Ignore the camera move caused by the reload below.
            isFirst = true;
            aMap.clear();
            mapChciList.clear();
            marker_name = mResInfoList.getKqName();
            marker_layer = mResInfoList.getKqLayer();
            mChciSelectArea.setText(marker_name);

            getLocationMessage();
            getDateFromServer(0, "");
        } else {
            marker_name = mResInfoList.getKqName();
            marker_layer = mResInfoList.getKqLayer();
            mChciSelectArea.setText(marker_name);

            // The previous handler restores the icon of the marker enlarged before. This message
            // is queued ahead of the 10 ms delayed markerAni, so it runs before bitmapLast is
            // overwritten with the new marker's icon.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    markerAni(marker);
                }
            }, 10);


            // If the chip is already loaded, the list just scrolls to it. Otherwise a page is
            // requested with the chip's layer as target; it appends to mapChciList, with pageNo
            // back at 1.
            for (int a = 0; a < mapChciList.size(); a++) {
                if (mResInfoList.getLayer().equals(mapChciList.get(a).getLayer())) {
                    adapter.changeMoreStatus(2);        //如果没有数据了，隐藏底部的加载动画。
                    moveToPosition(a);
                    return true;
                }
            }

            getDateFromServer(1, mResInfoList.getLayer());
        }

        return true;
    }

    // marker的动画
    private void markerAni(final Marker marker) {

        // Swaps the marker to the larger single_marker2 picture. The marker stays hidden until the
        // image loads, then shows with the new icon, and its old bitmap is kept in bitmapLast for
        // the handler below.
        marker.setVisible(false);
        bitmapLast = marker.getIcons().get(0).getBitmap();

        ResInfoList mResInfoList = (ResInfoList) marker.getObject();
        final View view = LayoutInflater.from(this).inflate(R.layout.single_marker2, null);
        CircleImageView unSelectView = view.findViewById(R.id.view_unSelect);

        Picasso.with(this).load(mResInfoList.getImageUrlCut())
                .tag("PhotoTag")
                .into(unSelectView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        marker.setVisible(true);
                        marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    }

                    @Override
                    public void onError() {
                    }
                });

        // A new handler tied to this marker replaces the old one, so the next photo click restores
        // this marker.
        if (handler != null) {
            handler = null;
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapLast));
                }
            }
        };
    }


    /**
     * Only results with data and RESULT_OK are handled. Apart from CHANGE_ADDRESS, these codes
     * come from LoginActivity, which the popup items start when the user is logged out, and they
     * continue to the item's target after login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_ADDRESS:

                    String addressName = data.getStringExtra("lastName");
                    data.getStringExtra("addressUrl");
                    if (addressName != null) {
                        mTvTop.setText(addressName);
                        mChciSelectArea.setText(addressName);
                    }
                    AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                    // The chosen area is applied through ChangeAllArea, and the reload below reads
                    // it back from NewApplication, so both pairs of marker names take the new area
                    // as their base.
                    ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);

                    aMap.clear();
                    mapChciList.clear();
                    pageNo = 1;
                    isFirst = true;

                    old_marker_name = marker_name = NewApplication.instance.getAreaEntity().getName();
                    old_marker_layer = marker_layer = NewApplication.instance.getAreaEntity().getLayer();
                    getLocationMessage();
                    getDateFromServer(0, "");

                    break;

                case YUN_ZHONGDUAN:
                    RequstResultActivity.start(this, "init_status", null);
                    break;
                case AGENT:
                    startNewBrowserActivity("http://agent.sample-portal.example/office_agents");
                    break;
                case MYCARD:
                    startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/myCard.vhtm");
                    break;

                case ADD_FRIEND:
                    Intent add = new Intent(this, SearchPeopleActivity.class);
                    startActivity(add);
                    break;
            }
        }
    }


    /**
     * Cancelling the PhotoTag loads keeps their callbacks from touching the map after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        Picasso.with(this).cancelTag("PhotoTag");
    }

    /**
     * Each lifecycle step is passed on to mapView, which needs these calls to follow the
     * activity's own.
     */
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Handles the title bar, the drag header, the refresh button and the six popup items. Each
     * popup item first closes the popup if it is showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_back2:
                finish();
                break;

            case R.id.ly_select_location:
                MallChangeAddressActivity.startForResultNotMall(this, CHANGE_ADDRESS);
                break;

            // A tap on the header toggles the panel the same way as the drag in init, choosing the
            // direction from ifUp.
            case R.id.rl1:
                if (ifUp) {
                    lp.height = DiPUtils.Dp2Px(this, 237);
                    mRlContent.setLayoutParams(lp);

                    rlTitle.startAnimation(myAnimation_translate_down);
                    mChciSlipon.setImageResource(R.mipmap.chci_slipon);
                    rl_transparent.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.VISIBLE);

                } else {
                    lp.height = DiPUtils.Dp2Px(this, 490);
                    mRlContent.setLayoutParams(lp);

                    rlTitle.startAnimation(myAnimation_translate_up);
                    mChciSlipon.setImageResource(R.mipmap.chci_slipon2);
                    rl_transparent.setVisibility(View.VISIBLE);
                    rlTitle.setVisibility(View.GONE);
                }
                ifUp = !ifUp;
                break;
            case R.id.img_refresh:
                // Taps within 1000 ms of the previous one are ignored, as judged by
                // NoDoubleClickUtils.
                if (NoDoubleClickUtils.isDoubleClick(1000)) {
                    return;
                }

                aMap.clear();
                mapChciList.clear();
                pageNo = 1;
                isFirst = true;
                Picasso.with(this).cancelTag("PhotoTag");

                // Refresh reloads the area held by NewApplication, but leaves old_marker_name and
                // old_marker_layer as they were.
                marker_name = NewApplication.instance.getAreaEntity().getName();
                marker_layer = NewApplication.instance.getAreaEntity().getLayer();
                mChciSelectArea.setText(NewApplication.instance.getAreaEntity().getName());
                adapter.changeMoreStatus(1);
                getLocationMessage();
                getDateFromServer(0, "");

                break;
            case R.id.rl_search:
                Intent searchIntent = new Intent(this, NewSearchChciActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.rl_more:

                //判断快速点击
                if (NoDoubleClickUtils.isDoubleClick(1000))
                    return;

                // The more button toggles the popup: a showing popup is dismissed, and otherwise a
                // new one is built and shown.
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                } else {
                    initPop();
                }

                break;

            case R.id.message:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                // When logged in, a loading popup is shown and the presenter is asked for status,
                // and hideProgress closes it. When logged out, login starts with YUN_ZHONGDUAN,
                // and onActivityResult then opens RequstResultActivity.
                if (NewApplication.instance.isLogin()) {
                    showLoadingPop("");
                    chciStatusPresenter.getChciStau();
                } else {
                    Intent user = new Intent(this,LoginActivity.class);
                    startActivityForResult(user,YUN_ZHONGDUAN);
                }
                break;

            case R.id.redPackets:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (NewApplication.instance.isLogin()) {
                    startNewBrowserActivity("http://agents.sample-portal.example/home");
                } else {
                    Intent user = new Intent(this,LoginActivity.class);
                    startActivityForResult(user,AGENT);
                }

                break;
            case R.id.email:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }

                if (NewApplication.instance.isLogin()) {
                    startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/myCard.vhtm");
                } else {
                    Intent user = new Intent(this,LoginActivity.class);
                    startActivityForResult(user,MYCARD);
                }
                break;
            case R.id.scan:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                startActivity(scanIntent);
                break;
            case R.id.add_friend:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }

                if (NewApplication.instance.isLogin()) {
                    Intent add = new Intent(this, SearchPeopleActivity.class);
                    startActivity(add);
                }else {
                    Intent user = new Intent(this,LoginActivity.class);
                    startActivityForResult(user,ADD_FRIEND);
                }

                break;
            case R.id.add_hudie:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent addIntent = new Intent(this, DownLoadCodeActivity.class);
                startActivity(addIntent);
                break;
        }
    }

    /**
     * Opens ChciSearchActivity with the page address passed as the url extra.
     */
    private void startNewActivity(String url){
        Intent intend = new Intent(this, ChciSearchActivity.class);
        intend.putExtra("url",url);
        startActivity(intend);
    }

    /**
     * Builds the full address through UrlTools.getTotalPathURL with LOGIN_HOST2, then opens it
     * with an ACTION_VIEW intent.
     */
    private void startNewBrowserActivity(String url){
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, url);
        Uri u = Uri.parse(processUrl);
        Intent urlIntend = new Intent(Intent.ACTION_VIEW, u);
        startActivity(urlIntend);
    }

    /**
     * Shows popView below the more button as a focusable popup. The background drawable, together
     * with outside touch, lets a touch outside the popup close it.
     */
    private void initPop() {
        downPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.showAsDropDown(mRlMore);

        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        downPop.update();
    }

    /**
     * Called back by ChciStatusPresenter through ChciStatusLisner, and closes the loading popup
     * opened for the first menu item.
     */
    @Override
    public void hideProgress() {
        hindLoadingPop();
    }
}
