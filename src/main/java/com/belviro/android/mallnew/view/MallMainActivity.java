/*
 * Runs a mall home screen: a map outlining the user's current area, a collapsing header with
 * search, a two-column grid of function entries, an auto-scrolling strip of nearby brand stores,
 * and a bottom sheet holding a tag planet and a horizontal list of clicked trade tracks. initViews
 * builds the lists and starts location, and the location callback stores the coordinates that the
 * store, track, planet and search requests all read. initDatas creates the map and district
 * search, then looks up the area code whose boundary is drawn. Boundary strings are parsed on a
 * thread pool and handed to a main-thread Handler, tagged with mBoundaryGeneration so that results
 * from a superseded search are dropped. An area change arrives through the address-change result
 * or a RefreshLocation event and reloads the stores.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.event.RefreshLocation;
import com.belviro.android.common.tool.KQBeanUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.AmapLocationUtils;
import com.belviro.android.mallnew.VoiceSearchHelper;
import com.belviro.android.mallnew.adapter.AutoPollAdapter;
import com.belviro.android.mallnew.adapter.MallFuncAdapter;
import com.belviro.android.mallnew.adapter.MyItemDecoration;
import com.belviro.android.mallnew.adapter.MyPlanetAdapter;
import com.belviro.android.mallnew.adapter.PlanetTrackAdapter;
import com.belviro.android.mallnew.presenter.KqLayerAreaEntityPresenter;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.mallnew.vo.BrandStoreVo;
import com.belviro.android.mallnew.vo.MallFuncVo;
import com.belviro.android.mallnew.vo.MallTradeVo;
import com.belviro.android.mallnew.vo.PlanetTrackVo;
import com.belviro.android.news.activity.HungYunCircleActivity;
import com.belviro.android.news.activity.LifeServiceActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.HyStoreListParams;
import com.belviro.android.oa.activity.CommonWebViewActivity;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.MallLineDecoration;
import com.belviro.android.tradecircle.utils.SpaceNoTopBottomDecoration;
import com.belviro.android.widget.AutoPollRecyclerView;
import com.belviro.android.widget.BounceNestedScrollView;
import com.belviro.collect_library.CallBack;
import com.belviro.collect_library.CollectSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.haowen.soulplanet.view.SoulPlanetsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the district-search listener so that onDistrictSearched receives every result of
 * mDistrictSearch, including the fallback searches it starts itself.
 */
public class MallMainActivity extends BaseActivity implements DistrictSearch.OnDistrictSearchListener {

    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.mapView)
    MyMapView mMapView;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.iv_title_search)
    ImageView mIvSearch;
    /**
     * This view is bound by a raw resource id rather than an R constant; the header style switches
     * its image between a white and a black back icon.
     */
    @BindView(2131298606)
    ImageView mIvClose;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_title_location)
    TextView mTvTitleLocation;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rv_functions)
    RecyclerView mRvFunctions;
    @BindView(R.id.rl_open_circle)
    RelativeLayout mRlOpenCircle;
    @BindView(R.id.nestScrollview)
    BounceNestedScrollView mNestedScrollView;
    @BindView(R.id.rv_brands)
    AutoPollRecyclerView mRvBrands;
    @BindView(R.id.rl_close_planet)
    RelativeLayout mRlClosePlanet;
    @BindView(R.id.tv_scroll_title)
    TextView mTvScrollTitle;
    @BindView(R.id.rv_tracks)
    RecyclerView mRvTracks;
    @BindView(R.id.iv_manage_net)
    ImageView mIvManageNet;
    @BindView(R.id.tv_search_store)
    TextView mTvSearch;
    @BindView(R.id.soulPlanetView)
    SoulPlanetsView soulPlanet;

    @BindDimen(R.dimen.dimen30)
    int dimen30;
    @BindDimen(R.dimen.dimen50)
    int dimen50;
    public AMapLocationClient mLocationClient = null;
    /**
     * Keyword used when the area code is null or "0", when the code lookup fails, or when a search
     * returns no district, so the map falls back to the country-level result.
     */
    private String mChina = "中国";
    private AMap mAMap;
    /**
     * Sized CPU_COUNT * 2 + 1 and used only to parse boundary strings off the main thread;
     * onDestroy shuts it down and onDistrictSearched checks isShutdown to ignore results that
     * arrive afterwards.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(NewApplication.CPU_COUNT * 2 + 1);
    private DistrictSearchQuery mDistrictSearchQuery;
    private DistrictSearch mDistrictSearch;
    private PolylineOptions mPolylineOption;
    private BottomSheetBehavior mBehavior;
    /**
     * The sheet state passed last to changePlanetState, -1 before the first call; it stops a
     * repeated callback for the same state from reloading or clearing again, and onLocationSuccess
     * reads it to decide whether planet data is needed.
     */
    private int lastBottomStyleState = -1;
    private MallFuncAdapter mMallFuncAdapter;
    private AutoPollAdapter mAutoPollAdapter;
    private PlanetTrackAdapter mPlanetTrackAdapter;

    public String areaName;
    /**
     * Area layer passed as the area code to the store, brand and circle requests; replaced on a
     * manual address change or a RefreshLocation event.
     */
    public String currentLayer;
    private AreaEntity areaEntity;
    /**
     * Area code whose boundary search was started last; getAdCode compares each lookup result
     * against it and skips the redraw when it is unchanged.
     */
    String adCode = "";
    /**
     * Boolean extra read in initViews; true opens the screen with the bottom sheet expanded.
     */
    public static final String OPEN_BOTTOM_KEY = "OPEN_BOTTOM";
    private boolean mOpenBottom;
    private MyPlanetAdapter mMyPlanetAdapter;
    private VoiceSearchHelper mVoiceSearchHelper;

    /**
     * Starts the screen without the extra, so the bottom sheet opens collapsed because the extra
     * defaults to false.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MallMainActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, boolean openCircle) {
        Intent starter = new Intent(context, MallMainActivity.class);
        starter.putExtra(OPEN_BOTTOM_KEY, openCircle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall_main;
    }

    @Override
    protected void initViews() {
        mOpenBottom = getIntent().getBooleanExtra(OPEN_BOTTOM_KEY, false);
        // Measuring with 0, which is an unspecified MeasureSpec, gives the bar's natural height
        // before layout; the planet view needs that height and the screen height to size itself.
        mRlClosePlanet.measure(0, 0);
        int barHeight = mRlClosePlanet.getMeasuredHeight();
        int screenHeight = ScreenUtils.getScreenHeight();
        soulPlanet.setScreenAndBarHeight(barHeight, screenHeight);
        mVoiceSearchHelper = new VoiceSearchHelper(this);
        mVoiceSearchHelper.setCallBack(new VoiceSearchHelper.CallBack() {
            @Override
            public void onResult(String result) {
                // A recognised voice phrase opens the search screen with that text, subject to the
                // location check in startToVoiceSearch.
                startToVoiceSearch(result);
            }

            @Override
            public void onPopDismiss() {

            }
        });

        areaName = NewApplication.instance.getAreaEntity().getName();
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();
        areaEntity = NewApplication.instance.getAreaEntity();
        mTvLocation.setText(areaName);
        mTvTitleLocation.setText(areaName);

        initRv();
        initPlanetTracks();

        // Location starts before the sheet is set up; until a fix arrives mLatitude and mLongitude
        // stay 0, so the initPlanetData call below returns at once and onLocationSuccess loads the
        // data later.
        initLocation();
        //检测是否具有信息采集权限
        checkState(false);
        //底部extend_mall_cirlce
        mBehavior = BottomSheetBehavior.from(mRlOpenCircle);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanding loads traces and then planet tags, and collapsing clears the planet,
                // so each expansion rebuilds from a fresh request; the guard against
                // lastBottomStyleState skips a callback that repeats the state already handled.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && lastBottomStyleState != BottomSheetBehavior.STATE_EXPANDED) {
                    //展开底部
                    initPlanetData();
                    changePlanetState(getString(R.string.collapse_mall_main), R.color.text_black_color, R.color.efefef, newState);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED && lastBottomStyleState != BottomSheetBehavior.STATE_COLLAPSED) {
                    //收起
                    changePlanetState(getString(R.string.extend_mall_cirlce), R.color.text_black_color, R.color.efefef, newState);
                    //clearAdapter
                    clearPlanet();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        //滑动监听
        mNestedScrollView.setCallBack(new BounceNestedScrollView.Callback() {
            @Override
            public void pullUp() {
                // Pulling up past the end of the bouncing scroll view expands the bottom sheet,
                // which then goes through the expand branch above.
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void pullDown() {

            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Only the fully expanded (offset 0) and fully collapsed ends switch the header
                // style, once on reaching each: the restyled bar is laid out again, which calls back
                // here. Offsets in between keep whichever style was set last.
                if (verticalOffset == 0 && headerStyle != 1) {
                    headerStyle = 1;
                    mIvClose.setImageResource(R.mipmap.back_white);
                    mTvLocation.setVisibility(View.VISIBLE);
                    mTvTitleLocation.setVisibility(View.GONE);
                    mRlSearch.setBackgroundResource(R.drawable.shape_round_white_trans);
                    setTextAppearance(R.style.mall_main_search_expand);
                    mIvSearch.setImageResource(R.mipmap.icon_mall_header_search);
                } else if (verticalOffset != 0 && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && headerStyle != 2) {
                    headerStyle = 2;
                    mIvClose.setImageResource(R.mipmap.icon_back_black);
                    mTvLocation.setVisibility(View.GONE);
                    mTvTitleLocation.setVisibility(View.VISIBLE);
                    mRlSearch.setBackgroundResource(R.drawable.shape_round_white_untrans);
                    setTextAppearance(R.style.mall_main_search_collapse);
                    mIvSearch.setImageResource(R.mipmap.icon_mall_header_search_black);
                }
                // The divider fades in with the collapse: at offset 0 alpha is 0, and with a total
                // scroll range of 300 an offset of -150 gives 0.5 and -300 gives 1.
                mLine.setAlpha(Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange());
            }
        });
        // changePlanetState on the last line records this state in lastBottomStyleState, so a
        // later sheet callback reporting the same state does not run the load or clear again.
        int state = mOpenBottom ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
        mBehavior.setState(state);
        initPlanetData();
        changePlanetState(getString(mOpenBottom ? R.string.collapse_mall_main : R.string.extend_mall_cirlce), R.color.text_black_color, R.color.efefef, state);
    }

    /**
     * Both parts are null-checked because the planet adapter exists only after the first
     * successful tradeStar response.
     */
    private void clearPlanet() {
        if (mMyPlanetAdapter != null) {
            mMyPlanetAdapter.clear();
        }
        if (soulPlanet != null) {
            soulPlanet.removeAllViews();
        }
    }

    /** The header style applied last: 1 expanded, 2 collapsed, 0 none yet. */
    private int headerStyle;

    /**
     * API 23 and above take only a style id; older versions need the context overload.
     */
    private void setTextAppearance(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTvSearch.setTextAppearance(resid);
        } else {
            mTvSearch.setTextAppearance(getApplicationContext(), resid);
        }
    }

    /**
     * 设置星云圈状态，文字，背景色等
     *
     * @param title
     * @param titleColor
     * @param bgColor
     * @param newState
     */
    private void changePlanetState(String title, int titleColor, int bgColor, int newState) {
        mTvScrollTitle.setText(title);
        mTvScrollTitle.setTextColor(ContextCompat.getColor(this, titleColor));
        mRlClosePlanet.setBackgroundColor(ContextCompat.getColor(this, bgColor));
        lastBottomStyleState = newState;
    }

    private void initPlanetTracks() {
        mPlanetTrackAdapter = new PlanetTrackAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvTracks, linearLayoutManager)
                .setHasAnimation(false)
                .setAdapter(mPlanetTrackAdapter)
                .build();
        int screenWidth = ScreenUtils.getScreenWidth();
        // The last argument is the screen width less twice 30dp; on a 1080 px screen at density 3
        // that is 1080 - 2 * 90 = 900 px.
        mRvTracks.addItemDecoration(new MyItemDecoration(5, SizeUtils.dp2px(50), screenWidth - SizeUtils.dp2px(30) * 2));
        mPlanetTrackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click that RxViewUtils.isFastDoubleClick flags for this position within the
                // 500 window is ignored before any request is made.
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                PlanetTrackVo planetTrackVo = mPlanetTrackAdapter.getData().get(position);
                // The track's own stored coordinates are recorded with the click, while the screen
                // it opens uses the device coordinates in startMallCircle.
                clickTrace(planetTrackVo.getLongitude(), planetTrackVo.getDimension(), planetTrackVo.getLabel());
            }
        });
    }

    /**
     * The trace is recorded and the circle screen opened at once, without waiting; on success only
     * the track list is refreshed, because updateTrace(false) does not chain the planet request.
     * The failure object is cast to String for the toast.
     */
    private void clickTrace(double longitude, double dimension, String label) {
        //记录点击轨迹
        MallNewPresenter.tradeAddTrace(longitude, dimension, label, new StringResponseListener() {
            @Override
            public void onSuccess(String result) {
                //更新轨迹列表
                Log.e("trace", "记录轨迹");
                updateTrace(false);
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
        //跳转
        startMallCircle(label);
    }

    /**
     * Builds the circle request from the current device coordinates and area layer, with the label
     * as both trade layer and title; the navigation button passes an empty label.
     */
    private void startMallCircle(String label) {
        HyStoreListParams params = new HyStoreListParams();
        params.setDimension(mLatitude);
        params.setLongitude(mLongitude);
        params.setTradeLayer(label);
        params.setTitle(label);
        params.setAreaCode(currentLayer);

        HungYunCircleActivity.start(this, params);
    }

    private void initPlanetData() {
        // Coordinates of exactly 0,0 are taken as no fix yet; onLocationSuccess calls this again
        // once the sheet is expanded and a fix exists.
        if (mLatitude == 0 && mLongitude == 0) {
            return;
        }
        //更新点击轨迹
        updateTrace(true);
    }

    private void getPlanetData() {
        MallNewPresenter.tradeStar(mLongitude, mLatitude, new ListResponseListener<MallTradeVo>() {
            @Override
            public void onSuccess(List<MallTradeVo> result) {
                // Each success replaces the adapter, and the click listener reads tags from that
                // new adapter, so positions always index the list now on screen.
                mMyPlanetAdapter = new MyPlanetAdapter(result);
                soulPlanet.setAdapter(mMyPlanetAdapter);
                soulPlanet.setOnTagClickListener(new SoulPlanetsView.OnTagClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position) {
                        if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                        MallTradeVo mallTradeVo = mMyPlanetAdapter.getMallTradeVos().get(position);
                        // Planet tags carry no coordinates, so the current device position,
                        // longitude first and mLatitude second, is recorded for the click.
                        clickTrace(mLongitude, mLatitude, mallTradeVo.getLabel());
                    }
                });
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    /**
     * Numbers the tracks by list order through setFlag before display; with first set to true the
     * planet request is made only after the track list arrives, so a failed track request also
     * skips the planet load.
     */
    private void updateTrace(boolean first) {
        MallNewPresenter.tradeTrace(mLongitude, mLatitude, new ListResponseListener<PlanetTrackVo>() {
            @Override
            public void onSuccess(List<PlanetTrackVo> result) {
                for (int i = 0; i < result.size(); i++) {
                    PlanetTrackVo planetTrackVo = result.get(i);
                    planetTrackVo.setFlag(i);
                }
                mPlanetTrackAdapter.setNewData(result);
                //顺序请求
                if (first) {
                    getPlanetData();
                }
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    private void getAdCode(String upLayerLyLevel) {
        KqLayerAreaEntityPresenter.getAreaEntity(upLayerLyLevel, new BeanResponseListener<AreaEntity>() {
            @Override
            public void onSuccess(AreaEntity result) {
                // A lookup that returns the code already drawn leaves the map untouched.
                if (adCode.equals(result.getAdCode())) return;
                // Queued polyline messages are removed and the generation is raised, so boundary
                // work still running for an earlier search is ignored when it posts.
                handler.removeMessages(0);
                mBoundaryGeneration++;
                mAMap.clear();
                adCode = result.getAdCode();
                if (adCode != null) {
                    // Example: a code of "0" or a null code searches by the country keyword, while
                    // "110000" would search for that code directly.
                    if ("0".equals(adCode)) {
                        mDistrictSearchQuery.setKeywords(mChina);
                    } else {
                        mDistrictSearchQuery.setKeywords(adCode);
                    }
                } else {
                    mAMap.clear();
                    mDistrictSearchQuery.setKeywords(mChina);
                }
                mDistrictSearch.searchDistrictAsyn();
            }

            @Override
            public void onFail(Object object) {
                // Any failure of the code lookup still clears the map and draws the country-level
                // result, so the map is never left with a stale outline.
                handler.removeMessages(0);
                mBoundaryGeneration++;
                mAMap.clear();
                mDistrictSearchQuery.setKeywords(mChina);
                mDistrictSearch.searchDistrictAsyn();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        // MapView.onCreate must run before getMap, and the query and listener are attached before
        // getAdCode can start a search.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        //初始化搜索关键字
        mDistrictSearch = new DistrictSearch(this);
        mDistrictSearchQuery = new DistrictSearchQuery();
        mDistrictSearchQuery.setShowBoundary(true);//是否返回边界值
        //设置查询监听
        mDistrictSearch.setOnDistrictSearchListener(this);
        //自定义查询地区
        mDistrictSearch.setQuery(mDistrictSearchQuery);

        //获取地区为第几级的字段
        String upLayerLyLevel = KQBeanUtils.getUpLayerLyLevel(NewApplication.instance.getAreaEntity().getLayer(), 4);
        getAdCode(upLayerLyLevel);
    }

    /**
     * Set from the collect-state response, true only when the result is "1"; it stays false until
     * a response arrives and after a failure.
     */
    boolean hasPermission = false;
    /**
     * Request code for the login screen, distinct from code 2 used for the address change;
     * onActivityResult tells the two apart.
     */
    private final int TOLOGIN = 102;

    /**
     * With toJump true the collection flow starts as soon as the state arrives; startCollect
     * checks hasPermission again and shows a toast when it is still false.
     */
    private void checkState(final boolean toJump) {
        MallNewPresenter.collectState(new StringResponseListener() {
            @Override
            public void onSuccess(String result) {
                hasPermission = result.equals("1");
                if (toJump) {
                    startCollect();
                }
            }

            @Override
            public void onFail(Object object) {
                hasPermission = false;
            }
        });
    }


    private void initLocation() {
        // The listener holds the activity only through a WeakReference, so a location callback
        // arriving after the activity is collected does nothing.
        OnLocatedSuccessListener onLocatedSuccessListener = new OnLocatedSuccessListener(this);
        AmapLocationUtils.INSTANCE.with(this, onLocatedSuccessListener);
    }

    /**
     * Runs on each successful fix: it stores the coordinates, reloads the store strip, and
     * refreshes traces and the planet only when the sheet is currently expanded.
     */
    private void onLocationSuccess(AMapLocation aMapLocation) {
        mLatitude = aMapLocation.getLatitude();
        mLongitude = aMapLocation.getLongitude();
        getStores();
        //获取星云数据
        if (lastBottomStyleState == BottomSheetBehavior.STATE_EXPANDED) {
            initPlanetData();
        }
    }

    private void getStores() {
        // Requests page pageNo with 15 stores for the current layer and position; an empty result
        // leaves the previous list in place and does not restart polling.
        MallNewPresenter.getBrandStores(currentLayer, pageNo, 15, mLatitude, mLongitude, new ListResponseListener<BrandStoreVo>() {
            @Override
            public void onSuccess(List<BrandStoreVo> result) {
                if (!result.isEmpty()) {
                    List<BrandStoreVo> distanceVos = new ArrayList<>();
                    distanceVos.addAll(result);
                    mAutoPollAdapter.setNewData(distanceVos);
                    mRvBrands.start();
                }
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    /**
     * Static so that it holds no implicit reference to the activity; the only link is the weak one
     * below.
     */
    private static final class OnLocatedSuccessListener implements AmapLocationUtils.OnLocatedSuccessListener {

        private WeakReference<MallMainActivity> mallMainActivityWeakReference;

        public OnLocatedSuccessListener(MallMainActivity mallMainActivity) {
            mallMainActivityWeakReference = new WeakReference<>(mallMainActivity);
        }

        @Override
        public void onLocationSuccess(AMapLocation aMapLocation) {
            MallMainActivity mallMainActivity = mallMainActivityWeakReference.get();
            if (mallMainActivity == null) return;
            mallMainActivity.onLocationSuccess(aMapLocation);
        }

        @Override
        public void onLocationFail() {

        }

    }

    private void initRv() {
        mMallFuncAdapter = new MallFuncAdapter();
        // Two columns; the click positions below follow the fixed order built in initFunc.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRvFunctions, gridLayoutManager)
                .setAdapter(mMallFuncAdapter)
                .build();
        mRvFunctions.addItemDecoration(new MallLineDecoration(this));
        initFunc();
        mMallFuncAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                // Positions 0 to 5 match the six icons in initFunc: village list, MallBd, two web
                // pages, life service and information collection.
                switch (position) {
                    case 0:
                        VillageListActivity.start(MallMainActivity.this, currentLayer);
                        break;
                    case 1:
                        MallBdActivity.start(MallMainActivity.this);
                        break;
                    case 2:
                        CommonWebViewActivity.start(MallMainActivity.this, "", "http://admin.portal.example/PartyAffairsCloud.html");
                        break;
                    case 3:
                        CommonWebViewActivity.start(MallMainActivity.this, "", "http://admin.portal.example/GovernmentCloud.html");
                        break;
                    case 4:
                        LifeServiceActivity.start(MallMainActivity.this);
                        break;
                    case 5:
                        // Collection needs a login: the user is sent to login for result, and
                        // onActivityResult then fetches the permission and starts collection.
                        if (!NewApplication.instance.isLogin()) {
                            Intent intent = new Intent(MallMainActivity.this, LoginActivity.class);
                            startActivityForResult(intent, TOLOGIN);
                            return;
                        }
                        // Without a known permission the state is fetched first and collection
                        // starts from its callback; otherwise collection starts at once.
                        if (!hasPermission) {
                            checkState(true);
                        } else {
                            startCollect();
                        }
                        break;
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvBrands.setLayoutManager(linearLayoutManager);
        mAutoPollAdapter = new AutoPollAdapter(this);
        mRvBrands.setAdapter(mAutoPollAdapter);
        mAutoPollAdapter.setOnItemClickListener(new AutoPollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BrandStoreVo brandStoreVo = mAutoPollAdapter.getData().get(position);
                if (RxViewUtils.isFastDoubleClick(position, 500)) return;
                // The store id is turned into a string by concatenation for the shop page.
                ShopFrontPageActivity.start(MallMainActivity.this, brandStoreVo.getStoreId() + "");
            }
        });
        mRvBrands.addItemDecoration(new SpaceNoTopBottomDecoration(15, 10, true));
    }

    private void startCollect() {
        // Only collection with a known permission starts the CollectSdk flow; the success and
        // failure callbacks are left empty.
        if (hasPermission) {
            CollectSdk.INSTANCE.setCollectType("").setRole("collect").setOperation(1).setCallBack(new CallBack() {
                @Override
                public void onCollectSuccess() {

                }

                @Override
                public void onCollectFailed(String error) {

                }
            }).collectWithType();
        } else {
            ToastTools.show("暂无权限");
        }
    }

    private void initFunc() {
        List<MallFuncVo> mallFuncVos = new ArrayList<>();
        String[] funcNames = getResources().getStringArray(R.array.mall_func);
        String[] funcDesc = getResources().getStringArray(R.array.mall_func_desc);
        int[] funcRes = new int[]{R.mipmap.icon_mall_village, R.mipmap.icon_mall_beidou, R.mipmap.icon_mall_party_work,
                R.mipmap.icon_mall_gover_affairs, R.mipmap.icon_mall_service, R.mipmap.icon_mall_info_collection};

        // The loop follows funcNames, so mall_func_desc must have at least as many entries, and
        // funcRes has six icons, one for each click case 0 to 5; the loop index becomes each
        // item's id.
        for (int i = 0; i < funcNames.length; i++) {
            MallFuncVo mallFuncVo = new MallFuncVo(i, funcNames[i], funcDesc[i], funcRes[i]);
            mallFuncVos.add(mallFuncVo);
        }
        mMallFuncAdapter.setNewData(mallFuncVos);
    }

    @OnClick({R.id.rl_back, R.id.tv_navi, R.id.iv_manage_net, R.id.tv_location,
            R.id.rl_search, R.id.tv_brand_more, R.id.tv_title_location, R.id.rl_close_planet, R.id.tv_voice_search})
    public void onViewClicked(View view) {
        // Repeated clicks are filtered per view id, so two different buttons can still be clicked
        // in quick succession.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) return;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_navi:
                startMallCircle("");
                break;
            case R.id.tv_location:
            // Both location labels open the address picker with request code 2, which
            // onActivityResult handles.
            case R.id.tv_title_location:
                MallChangeAddressActivity.startForResultNotMall(this, 2);
                break;
            case R.id.rl_search:
                startToVoiceSearch("");
                break;
            case R.id.tv_brand_more:
                BrandStoresActivity.start(this, currentLayer, mLatitude, mLongitude);
                break;
            case R.id.rl_close_planet:
                // Only the sheet state is toggled here; the sheet callback then does the loading
                // or clearing.
                mBehavior.setState(mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.tv_voice_search:
                mVoiceSearchHelper.showListening(view, true);
                break;
            // The net button and the voice button both open the listening popup; only the voice
            // button passes true.
            case R.id.iv_manage_net:
                mVoiceSearchHelper.showListening(view);
                break;
        }
    }

    private void startToVoiceSearch(String searchKey) {
        // The search needs a position, so coordinates still at 0,0 show a toast and nothing opens.
        if (mLatitude == 0 && mLongitude == 0) {
            ToastTools.show("定位中,请稍后...");
            return;
        }
        VoiceSearchActivity.start(this, searchKey, mLatitude, mLongitude);
    }

    /**
     * Zero until the first fix; several methods treat 0,0 as no location.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the address picker: the new name, layer and area entity are read from its
        // extras, the area is applied app-wide through ChangeAllArea, and the boundary and stores
        // are reloaded.
        if (resultCode == RESULT_OK && requestCode == 2) {
            areaName = data.getStringExtra("lastName");
            currentLayer = data.getStringExtra("addressUrl");
            mTvLocation.setText(areaName);
            mTvTitleLocation.setText(areaName);
            areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
            ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
            //改变地域值的话，重新获取地域点
            String upLayerLyLevel = KQBeanUtils.getUpLayerLyLevel(areaEntity.getLayer(), 4);
            getAdCode(upLayerLyLevel);
            getStores();
        }
        if (resultCode == RESULT_OK && requestCode == TOLOGIN) {
            checkState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocationMessage(@NonNull RefreshLocation location) {
        // The sticky event is removed so it is not delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(location);
        if (isFinishing()) return;
        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        // A missing area entity or an unchanged layer is ignored; otherwise the labels and the
        // store strip are refreshed.
        if (areaEntity == null || TextUtils.equals(currentLayer, areaEntity.getLayer()))
            return;//如果是当前社区不刷新数据
        currentLayer = areaEntity.getLayer();
        areaName = areaEntity.getName();
        mTvLocation.setText(areaName);
        mTvTitleLocation.setText(areaName);

        getStores();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed while the sheet is expanded collapses it and consumes the event;
        // otherwise default key handling applies.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued polyline and camera messages are dropped so none reach the map after it is destroyed.
        mBoundaryGeneration++;
        handler.removeCallbacksAndMessages(null);
        // shutdownNow also makes onDistrictSearched return early for searches still in flight.
        mExecutorService.shutdownNow();
        mMapView.onDestroy();
        if (mVoiceSearchHelper != null) {
            mVoiceSearchHelper.release();
            mVoiceSearchHelper.setCallBack(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is driven by the activity lifecycle, and the brand strip polls only while
        // the screen is resumed.
        mMapView.onResume();
        mRvBrands.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mRvBrands.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is saved through the same bundle that mMapView.onCreate reads in initDatas.
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult == null || districtResult.getDistrict() == null || mExecutorService.isShutdown()) {
            return;
        }
        ArrayList<DistrictItem> district = districtResult.getDistrict();
        // A search with no district clears the map and retries with the country keyword.
        if (district == null || district.size() == 0) {
            //移除边界，添加中国模式
            mAMap.clear();
            mDistrictSearchQuery.setKeywords(mChina);
            mDistrictSearch.searchDistrictAsyn();
            return;
        }
        DistrictItem districtItem = district.get(0);
        if (districtItem == null) {
            return;
        }
        // Each boundary string is one ring of points split by ";", each point being
        // "longitude,latitude" split by ",".
        String[] polyStr = districtItem.districtBoundary();
        if (polyStr.length == 0) {
            return;
        }
        LatLonPoint latLonPoint = districtItem.getCenter();
        // A country-level result only moves the camera to its centre at zoom 0 and draws no
        // outline.
        if (latLonPoint != null && "country".equals(districtItem.getLevel())) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 0));
            return;
        }
        // The generation is captured when the task is submitted, so a search superseded while
        // parsing posts messages that handleMessage drops.
        final int generation = mBoundaryGeneration;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Each run collects into its own point list so the camera bounds cover only the
                // district being drawn now, not earlier searches.
                List<LatLng> points = new ArrayList<>();
                for (String s : polyStr) {
                    String[] lat = s.split(";");
                    PolylineOptions polylineOption = new PolylineOptions();
                    boolean isFirst = true;
                    LatLng firstLatLng = null;
                    for (String pointStr : lat) {
                        String[] lats = pointStr.split(",");
                        if (isFirst) {
                            isFirst = false;
                            // Example: the ring "116.3,39.9;116.4,39.9" gives LatLng(39.9, 116.3)
                            // and LatLng(39.9, 116.4), then the first point is added again to
                            // close the ring, three points in all.
                            firstLatLng = new LatLng(Double.parseDouble(lats[1]),
                                    Double.parseDouble(lats[0]));
                        }

                        LatLng latLng = new LatLng(Double.parseDouble(lats[1]),
                                Double.parseDouble(lats[0]));
                        polylineOption.add(latLng);
                        points.add(latLng);
                    }
                    if (firstLatLng != null) {
                        polylineOption.add(firstLatLng);
                        points.add(firstLatLng);
                    }
                    polylineOption.width(6).color(Color.BLUE);
                    // One message of kind 0 per ring carries its polyline; after all rings, one
                    // message of kind 1 carries all points for the camera.
                    Message message = handler.obtainMessage();
                    message.obj = polylineOption;
                    message.what = 0;
                    message.arg1 = generation;
                    handler.sendMessage(message);
                }
                handler.sendMessage(handler.obtainMessage(1, generation, 0, points));
            }
        });
    }

    /**
     * Holds the points of the last boundary that moved the camera; the handler replaces it with
     * each kind 1 message.
     */
    private List<LatLng> pointList = new ArrayList<>();
    /**
     * Raised whenever the map is cleared for a new code lookup and in onDestroy; boundary messages
     * carrying any other value are ignored.
     */
    private int mBoundaryGeneration;
    /**
     * Created while the activity is constructed, so it runs on the main thread's looper, where the
     * map may be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 != mBoundaryGeneration) return;
            switch (msg.what) {
                case 0:
                    PolylineOptions polylineOptions = (PolylineOptions) msg.obj;
                    mAMap.addPolyline(polylineOptions);
                    break;
                case 1: {
                    pointList = (List<LatLng>) msg.obj;
                    LatLngBounds latLngBounds = getLatLngBounds(pointList);
                    // The camera fits every point of the drawn boundary with 200 pixels of
                    // padding.
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));
                    break;
                }
            }
        }
    };

    /**
     * Includes each point in a bounds builder, so the result is the smallest box covering all
     * rings of the district.
     */
    private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            b.include(p);
        }
        return b.build();
    }
}
