/*
 * Runs the agricultural home screen. A header with an ad banner sits above a six-span grid. The
 * grid starts with fixed category tiles, and the brand, product and poverty-relief items fetched
 * for the current area layer are appended after them. Each pull-to-refresh reloads both the list
 * and the banner; automatic refreshes are also scheduled at startup, after an area change and on a
 * location event. The area name and layer come first from the global application area entity, and
 * later from the address-picker result or location events. currentLayer is the key sent with every
 * fetch, and taps are routed by item type or header tag to other screens or to the cart helper.
 */
package com.belviro.android.agricultural.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.AgricultureWebActivity;
import com.belviro.android.agricultural.GreenbaseWebActivity;
import com.belviro.android.agricultural.brand.BrandActivity;
import com.belviro.android.agricultural.common.data.dto.AgriBannerDTO;
import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.common.data.vo.AgriCategoryVo;
import com.belviro.android.agricultural.common.data.vo.AgriTopViewVo;
import com.belviro.android.agricultural.common.data.vo.InformationsBean;
import com.belviro.android.agricultural.common.data.vo.ProductVoteDtosBean;
import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.agricultural.common.presenter.AgriMainPresenter;
import com.belviro.android.agricultural.common.utils.ShopCartUtils;
import com.belviro.android.agricultural.index.adapter.AgriItemDecoration;
import com.belviro.android.agricultural.index.adapter.AgriMainAdapter;
import com.belviro.android.agricultural.intelligent.IntelligentAgriMainActivity;
import com.belviro.android.agricultural.poor.HelpPoorMainActivity;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.event.RefreshLocation;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.ScreenUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.presenter.NewInfoPresenter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.IntegerResponseListener;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.tradecircle.activity.AgriculturalGoodsMallActivity;
import com.belviro.android.tradecircle.entity.RecommendVo;
import com.belviro.android.widget.BottomBarView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgriculturalMainActivity extends BaseActivity {

    /**
     * Cart icon whose message count is the badge set by setCartCount; clicks on it go to
     * onViewClicked, which opens the cart or the login screen.
     */
    @BindView(R.id.iv_shopping_cart)
    BottomBarView mShopCart;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AgriMainPresenter mAgriMainPresenter;

    private CommonAdapterHelper mAdapterHelper;
    private AgriMainAdapter mAgriMainAdapter;

    /**
     * Items from the last non-empty banner response; a banner click uses its position as an index
     * here, so this list must be the same one handed to mBanner.setImages.
     */
    private List<AgriBannerDTO> mBannerDatas;
    private Banner mBanner;
    private ShopCartUtils mShopCartUtils;


    /**
     * Name shown after the title prefix. onStart, the picker result and location events each
     * reassign it.
     */
    public String areaName;
    /**
     * Area layer sent with the banner and list requests and handed to ToDistanceActivity and
     * IntelligentAgriMainActivity.
     */
    public String currentLayer;
    /**
     * Parallel resource arrays: entry i of each becomes the category tile with type i, so
     * categoryDesc needs at least as many entries as categoryNames.
     */
    private String[] categoryNames;
    private String[] categoryDesc;
    private AreaEntity areaEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agricultural_main;
    }

    @Override
    protected void initViews() {
        categoryNames = getResources().getStringArray(R.array.category_names);
        categoryDesc = getResources().getStringArray(R.array.category_desc);
        mAgriMainPresenter = new AgriMainPresenter(this);
        mShopCartUtils = new ShopCartUtils(this);

        // The application must already hold an area entity here, since its name and layer are read
        // without a null check.
        areaName = NewApplication.instance.getAreaEntity().getName();
        currentLayer = NewApplication.instance.getAreaEntity().getLayer();
        areaEntity = NewApplication.instance.getAreaEntity();

        mTvTitle.setText("农品" + areaName);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts with no data; getListDatas sets the category tiles once the first refresh runs.
        mAgriMainAdapter = new AgriMainAdapter(null);
        // Keeps the header shown together with the no-data view, so the banner stays above an
        // empty list.
        mAgriMainAdapter.setHeaderFooterEmpty(true, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        mAdapterHelper = new CommonAdapterHelper.Builder(this)
                .setRecyclerView(mRecyclerView, gridLayoutManager)
                .setAdapter(mAgriMainAdapter)
                .setNoDataView(R.layout.info_nodata_view)
                .build();
        // mBanner is only assigned inside addHeaderView, and onStart and onStop use it, so this
        // call must stay in the initViews path.
        addHeaderView();
        mRecyclerView.addItemDecoration(new AgriItemDecoration());

        initClickLisenter();
        // Runs last because its autoRefresh starts the first load, which needs the adapter,
        // listeners and banner prepared above.
        initSmartRefresh();
    }

    private void initClickLisenter() {
        mAgriMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list; the item's class must match its
                // item type for the casts in setRvItemClick to succeed.
                AgriBaseVo agriBaseVo = mAgriMainAdapter.getData().get(position);
                setRvItemClick(agriBaseVo);
            }
        });
        mAgriMainAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AgriBaseVo agriBaseVo = mAgriMainAdapter.getData().get(position);
                // A tv_more tap assumes the row is an AgriTopViewVo title row, and a cart-icon tap
                // assumes a RowsBean product row.
                if (view.getId() == R.id.tv_more) {
                    setClickMoreEvent(agriBaseVo);
                } else if (view.getId() == R.id.iv_add_shopping_cart) {
                    RowsBean rowsBean = (RowsBean) agriBaseVo;
                    //加入购物车
                    mShopCartUtils.initPop(view);
                    mShopCartUtils.addToShopCart(rowsBean.getId());
                }
            }
        });
    }

    /**
     * Type 1 is a category tile, 3 a brand recommendation, 4 a poverty-relief article and 5 a
     * product; other types are ignored. Type 3 passes getId() as is, while type 5 unboxes it with
     * intValue().
     */
    private void setRvItemClick(AgriBaseVo agriBaseVo) {
        switch (agriBaseVo.getItemType()) {
            case 1:
                setCategoryClickEvent(agriBaseVo);
                break;
            case 3:
                ProductVoteDtosBean brandRecommedVo = (ProductVoteDtosBean) agriBaseVo;
                //详情
                GoodsDetailActivity.start(this, brandRecommedVo.getId(), 0, "npsc");
                break;
            case 4:
                //扶贫帮扶
                InformationsBean helpPoorVo = (InformationsBean) agriBaseVo;
                //详情
                RecommendVo.InfoListBean infoListBean = new RecommendVo.InfoListBean();
                infoListBean.setTitle(helpPoorVo.getTitle());
                infoListBean.setSummary(helpPoorVo.getSummary());
                infoListBean.setListSrc(helpPoorVo.getListSrc());
                infoListBean.setInfoUrl(helpPoorVo.getInfoUrl());
                AgricultureWebActivity.jumpAct(this, 1, infoListBean);

                break;
            case 5:
                RowsBean distanceVo = (RowsBean) agriBaseVo;
                //进入商品详情
                GoodsDetailActivity.start(this, distanceVo.getId().intValue(), 0, "npsc");
                break;
            default:
                break;
        }
    }

    /**
     * Picks the destination from the title row's tag string resource id; a row tagged
     * str_agri_to_distance, for example, opens ToDistanceActivity for currentLayer, and unknown
     * tags do nothing.
     */
    private void setClickMoreEvent(AgriBaseVo agriBaseVo) {
        AgriTopViewVo topViewVo = (AgriTopViewVo) agriBaseVo;
        switch (topViewVo.getTagResId()) {
            case R.string.str_agri_to_distance:
                ToDistanceActivity.start(this, currentLayer);
                break;
            case R.string.str_agri_brand_recommod:
                BrandActivity.start(this);
                break;
            case R.string.str_agri_help_poor:
                HelpPoorMainActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * The tile type is its index in categoryNames, so resource order decides the destination:
     * index 0 opens BrandActivity, index 5 opens IntelligentAgriMainActivity with the layer, and
     * any index above 5 does nothing.
     */
    private void setCategoryClickEvent(AgriBaseVo agriBaseVo) {
        AgriCategoryVo helpPoorVo = (AgriCategoryVo) agriBaseVo;
        switch (helpPoorVo.getType()) {
            case 0:
                //品牌入驻
                BrandActivity.start(this);
                break;
            case 1://农品商城
                AgriculturalGoodsMallActivity.start(this);
                break;
            case 2://智慧绿坝
                GreenbaseWebActivity.start(this);
                break;
            case 3://扶贫帮扶
                HelpPoorMainActivity.start(this);
                break;
            case 4:
                // Opens the web screen in mode 3 without an article.
                AgricultureWebActivity.jumpAct(this, 3, null);
                break;
            case 5://智慧智农口
                IntelligentAgriMainActivity.start(this, currentLayer);
                break;
            default:
                break;
        }
    }

    private void initSmartRefresh() {
        //设置刷新回调
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both requests start together, but only the list callback finishes the refresh,
                // so the banner response may land after the spinner has stopped.
                getListDatas();
                getBannerDatas();
            }
        });
        // Load-more is off because the list is one fixed page rebuilt on each refresh.
        mSmartRefresh.setEnableLoadMore(false);
        // Schedules a refresh after 200 ms, which runs onRefresh and therefore the first data
        // load.
        mSmartRefresh.autoRefresh(200);
    }

    private void addHeaderView() {
        View view = View.inflate(this, R.layout.banner_agri_categories_layout, null);
        mAgriMainAdapter.addHeaderView(view);
        mBanner = view.findViewById(R.id.banner);

        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int mainLayoutHeight = screenWidth;
        // Two fifths of the screen width plus the remainder of twice the width divided by 5; width
        // 1080 gives 2160/5 = 432 plus 0, while width 1081 gives 432 plus 2 = 434.
        int bannerHeight = (mainLayoutHeight * 2) / 5 + (mainLayoutHeight * 2) % 5;
        layoutParams.height = bannerHeight;
        mBanner.setLayoutParams(layoutParams);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Banner items are AgriBannerDTO objects rather than URLs, so the loader casts path and
        // loads its image URL, passing the loading image for both image arguments.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                AgriBannerDTO bannerDTO = (AgriBannerDTO) path;
                ImageUtils.loadImg(context, imageView,
                        bannerDTO.getImageUrl(),
                        R.mipmap.img_banner_loading,
                        R.mipmap.img_banner_loading);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes mBannerDatas, which holds the same list given to setImages.
                AgriBannerDTO bannerDTO = mBannerDatas.get(position);
                // 统计广告点击数
                NewInfoPresenter.adClick(bannerDTO.getId());
                SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(AgriculturalMainActivity.this,  bannerDTO.getLink(), true);
            }
        });
    }

    private void getBannerDatas() {
        // Fetches banners for currentLayer with the fixed argument "8".
        AgriMainPresenter.getBannerDatas(currentLayer, "8",
                new ListResponseListener<AgriBannerDTO>() {
                    @Override
                    public void onSuccess(List<AgriBannerDTO> result) {
                        // An empty response returns early, leaving the previous images and
                        // mBannerDatas as they were.
                        if (result.isEmpty()) {
                            return;
                        }
                        mBannerDatas = result;
                        mBanner.setImages(result);
                        mBanner.start();
                    }

                    @Override
                    public void onFail(Object object) {
                        // The failure payload is cast to String and must be one.
                        ToastTools.show((String) object);
                    }
                });
    }

    @Override
    protected void initDatas() {
        // Only the cart badge loads here; list and banner data come from the refresh scheduled in
        // initSmartRefresh.
        setShopCartCount();
    }
    private void setShopCartCount() {
        // When logged out, no request is made and the badge keeps its current value.
        if (!NewApplication.instance.isLogin()){
            return;
        }
        ShopCartUtils.getGoodsCounts(new IntegerResponseListener() {
            @Override
            public void onSuccess(Integer result) {
                setCartCount(result);
            }

            @Override
            public void onFail(Object object) {
                // A failed count request shows 0 on the badge.
                setCartCount(0);
            }
        });
    }
    /**设置底部购物车和提示*/
    private void setCartCount(Integer count){
        // Responses can arrive after the screen starts finishing; those are dropped, and a null
        // count shows as 0.
        if (isFinishing()){
            return;
        }
        mShopCart.setMessageCount(count == null ? 0 : count);
    }
    /**
     * Rebuilds the list from scratch. The category tiles replace all data at once, and then the
     * response for currentLayer is appended after them. With six names, fetched items start at
     * data index 6.
     */
    private void getListDatas() {
        int categoryLength = categoryNames.length;
        List<AgriBaseVo> categoriesList = new ArrayList<>();
        for (int i = 0; i < categoryLength; i++) {
            // Each tile's type is its loop index, which setCategoryClickEvent switches on.
            categoriesList.add(new AgriCategoryVo(categoryNames[i],categoryDesc[i], i));
        }
        mAgriMainAdapter.setNewData(categoriesList);

        AgriMainPresenter.getBrandAndPoor(currentLayer,1,5,"home",new ListResponseListener<AgriBaseVo> (){
            @Override
            public void onSuccess(List<AgriBaseVo> result) {
                // Ends the refresh before appending, and on failure the category tiles set above
                // stay in place.
                mSmartRefresh.finishRefresh(true);
                mAgriMainAdapter.addData(result);
            }

            @Override
            public void onFail(Object object) {
                mSmartRefresh.finishRefresh(false);
                ToastTools.show((String) object);
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_title, R.id.iv_shopping_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The address picker is opened with request code 2, which onActivityResult checks.
            case R.id.tv_title:
                //这里跳转到更改地址的界面
                MallChangeAddressActivity.startForResultNotMall(this, 2);
                break;
            case R.id.iv_shopping_cart:
                jumpToCart();
                break;
            default:
                break;
        }
    }

    private void jumpToCart() {
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainMarketActivity.class);
            // 进入市场购物车页面
            intent.putExtra("pageNum", 3);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's result is handled: the new name, layer and area come from its
        // extras, ChangeAllArea applies the area, and a delayed refresh reloads data for the new
        // layer.
        if (resultCode == RESULT_OK && requestCode == 2) {
            areaName = data.getStringExtra("lastName");
            currentLayer = data.getStringExtra("addressUrl");
            mTvTitle.setText("农品" + areaName);
            areaEntity =  (AreaEntity) data.getSerializableExtra("areaEntity");
            ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);

            if (null != mSmartRefresh) {
                mSmartRefresh.autoRefresh(200);
            }
        }
    }
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto play restarts here and stops in onStop. The title name is re-read from the global
        // area each time the screen starts, while currentLayer is left unchanged.
        mBanner.startAutoPlay();
        areaName = NewApplication.instance.getAreaEntity().getName();
        mTvTitle.setText("农品" + areaName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLocationMessage(RefreshLocation refreshLocationMsg) {//刷新地址
        // Removing the sticky event keeps it from being delivered again to subscribers that
        // register later.
        EventBus.getDefault().removeStickyEvent(refreshLocationMsg);
        if (isFinishing()){
            return;
        }


        AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
        // TextUtils.equals treats two nulls as equal and does not throw on null; the name and
        // title change only when the layer differs.
        if (null != areaEntity && !TextUtils.equals(currentLayer, areaEntity.getLayer())) {
            currentLayer = areaEntity.getLayer();
            areaName = areaEntity.getName();
            mTvTitle.setText("农品" + areaName);
        }

        // A new refresh is skipped while one is running, so the list is not rebuilt twice at once.
        if (!mSmartRefresh.isRefreshing()) {
            mSmartRefresh.autoRefresh(200);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartUpdateEvent(EBCommEvent.UpdateShopCartEvent event){
        if (isFinishing()){
            return;
        }

        // Re-queries the server count after any cart change, subject to the login check in
        // setShopCartCount.
        setShopCartCount();
    }
    /**
     * Opens this screen with no extras; the area comes from the application's global area entity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AgriculturalMainActivity.class);
        context.startActivity(starter);
    }
}
