/*
 * Builds and runs a mall home screen. It is a pull-to-refresh list whose header holds a banner
 * pager, three product grids, a category strip and a nearby-store strip, and whose rows are
 * products from a remote area. refreshPage sends one request per section, each tagged with a state
 * code, and every reply returns through onReceiveMsg, which switches on that code to build the
 * matching adapter. The area layer, read through setLayer from the application's area entity, is
 * sent with every section request and decides whether a reused view reloads. A spec sheet built by
 * getSpecPopu is filled by the GETSPEC reply and posts cart additions that come back as ADDTOCART,
 * while the collect calls update remote rows in place. A weakly held handler advances the banner
 * every three seconds.
 */
package com.belviro.android.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XScrollView;
import com.viewpagerindicator.CirclePageIndicator;
import com.belviro.android.agricultural.common.data.dto.AgriBannerDTO;
import com.belviro.android.agricultural.common.presenter.AgriMainPresenter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.FlowLayout;
import com.belviro.android.mall.activity.AccurateCountActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.RemoteProActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.adapter.AccurateCountAdapter;
import com.belviro.android.mall.adapter.GalleryAdapter;
import com.belviro.android.mall.adapter.HomeBannerAdapter;
import com.belviro.android.mall.adapter.HotSaleAdapter;
import com.belviro.android.mall.adapter.NearStoreAdapter;
import com.belviro.android.mall.adapter.NewCommodityAdapter;
import com.belviro.android.mall.adapter.ProductClassfyAdapter;
import com.belviro.android.mall.adapter.RemoteAdapter;
import com.belviro.android.mall.adapter.SpecAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.AppMessage;
import com.belviro.android.mall.entity.Carousel;
import com.belviro.android.mall.entity.CategoryList;
import com.belviro.android.mall.entity.MoreProductList;
import com.belviro.android.mall.entity.NearStoreList;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.ProductList;
import com.belviro.android.mall.entity.Specification.ColorNames;
import com.belviro.android.mall.entity.Specification.FatherData;
import com.belviro.android.mall.entity.Specification.SizeNames;
import com.belviro.android.mall.entity.Specification.Specification;
import com.belviro.android.mall.entity.Specification.Values;
import com.belviro.android.mall.entity.StoreEntity;
import com.belviro.android.mall.entity.shopCar.CommitResInfo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.listener.ListResponseListener;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as its own listener for taps, pull-to-refresh and address confirmation, so one onClick
 * switch and one onRefresh serve every control wired in initViews and initdata1.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, XScrollView.IXScrollViewListener, XListView.IXListViewListener, SelecectAddressPop.ConFirmAddressInterface {

    /**
     * LOADING and START are values of the state field, not request codes. They reuse 0 and 1,
     * which also name NEWSCOMMDITY and ACCURATECOUNT, so the two sets must be kept apart.
     */
    private static final int LOADING = 0;
    /**
     * Request codes handed to each PostEntity and switched on in onReceiveMsg. Codes 0, 1 and 2
     * are the three product grids and match the type strings "0", "1" and "2" sent by refreshPage.
     */
    private static final int ACCURATECOUNT = 1;
    private static final int HOTSALE = 2;
    private static final int CLASSFY = 3;
    private static final int NEARSTORE = 4;
    private static final int CAROUSEL = 5;
    private static final int REMOTE = 6;
    private static final int NEWSCOMMDITY = 0;
    private static final int START = 1;
    /**
     * Public codes for the spec sheet flow: GETSPEC tags the spec reply and ADDTOCART tags the
     * cart reply, both handled in onReceiveMsg.
     */
    public static final int GETSPEC = 7;
    public static final int ADDTOCART = 8;
    public static final int COLLECT = 9;
    /**
     * Root view, built once by initViews and returned again on later calls; it is also where the
     * spec sheet popup is shown.
     */
    private View fragView;
    private ViewPager viewPager;

    /**
     * Header added to lvContent; it holds the banner pager, the three grids and the two horizontal
     * strips.
     */
    private View mainView;
    private RecyclerView classfyRecyclerView, nearStoreRecyclerView;

    private RelativeLayout rlNews;
    private ScrollView scrollView;

    private NearStoreAdapter nearStoreAdapter;



    private GridView gridView1, gridView2, gridView3;
    private ListView listView;
    private GalleryAdapter classfyAdapter;
    private HotSaleAdapter hotSaleAdapter;
    private AccurateCountAdapter accurateCountAdapter;
    private NewCommodityAdapter newCommodityAdapter;
    private SpecAdapter specColorAdapter;
    private SpecAdapter specSizeAdapter;
    private CirclePageIndicator circlePageIndicator;
    private int requestStatus = -1;


    private boolean carouselFlag = true;
    /**
     * Set by setLayer: true when the area layer differs from the one last stored, which includes
     * the first call, while layer is still null.
     */
    private boolean needRefresh;


    /**
     * Refresh guard: LOADING while a pull-to-refresh runs, START otherwise; onRefresh reads it and
     * onFinished resets it.
     */
    private int state = START;


    /**
     * Rows of the remote list as last received. The collect callbacks change these objects in
     * place and then notify remoteAdapter.
     */
    private List<ProductInfo> remoteList;
    private View distanceFoot;
    private LinearLayout lyDisFoot;

    private XListView lvContent;
    private LinearLayout lyTab;
    /**
     * Area layer sent as areaLayer with every section request; replaced only by setLayer.
     */
    private String layer;
    private TextView tvAccurateCountMore;

    private Handler mHandler;




    /**
     * True when the selected area entity is not a last level; passed on to refreshPage.
     */
    private boolean isArea;

    private TextView tvDistanceArea;

    public String pid;
    /**
     * Color and size parts of the product's default sku, taken in the GETSPEC branch and used to
     * pick which chip starts highlighted.
     */
    private String originalColor = "";
    private String originalSize = "";
    private Double douPrice = 0.0;
    private Integer index = 0;

    /**
     * Advances the banner one page and wraps to the first page after the last; with no adapter it
     * goes to page 0. Example: with 4 pages, page 1 moves to 2 and page 3 moves to 0.
     */
    private void processHandler() {
        int oldIndex = viewPager.getCurrentItem();
        int newIndex = 0;
        if (viewPager.getAdapter() != null) {
            if (oldIndex < viewPager.getAdapter().getCount() - 1) {
                newIndex = oldIndex + 1;
            }
        }
        viewPager.setCurrentItem(newIndex);
        // Reschedules itself, so one message keeps the loop going every 3000 ms for as long as the
        // handler can still reach the fragment.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }
    private RemoteAdapter remoteAdapter;
    private TextView tvHotSaleMore;
    private TextView tvGoAwayMore;
    private TextView tvNewCommodityMore;


    private String remoteName;

    private String remoteLayer;

    /**
     * Area of the remote products from the last REMOTE reply; the footer tap passes it to
     * RemoteProActivity, and it is null until that reply arrives.
     */
    private AddressLinkedMap remoteAreaEntity;

    @Override
    public View initViews() {
        // Must run before the reuse check, because it sets needRefresh by comparing the current
        // area layer with the stored one.
        setLayer();
        // The inflated view is built once and reused on later calls. A reused view only refreshes
        // when the area layer has changed since the last call; its header's lists are laid out again.
        if (fragView != null) {
            if (needRefresh) {
                lvContent.autoRefresh();
            }
            relayoutHeaderLists();
            return fragView;
        }
        // First call only: inflates the outer list layout; the header comes from a separate
        // inflation into mainView.
        fragView = View.inflate(getActivity(), R.layout.fragment_mall_home2, null);

        lvContent = fragView.findViewById(R.id.lv_all);
        lvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-load is turned off, which is why onLoadMore has nothing to do.
        lvContent.setPullLoadEnable(false);
        lvContent.setXListViewListener(this);

        mainView = View.inflate(getActivity(), R.layout.fragment_mall_home, null);
        rlNews = mainView.findViewById(R.id.rl_new_commodity);
        classfyRecyclerView = mainView.findViewById(R.id.rv_com_classfy);
        nearStoreRecyclerView = mainView.findViewById(R.id.rv_near_store);

        tvNewCommodityMore = mainView.findViewById(R.id.tv_new_more);
        tvAccurateCountMore = mainView.findViewById(R.id.tv_accurate_more);
        tvHotSaleMore =  mainView.findViewById(R.id.tv_hotsale_more);
        tvGoAwayMore = mainView.findViewById(R.id.tv_goaway_more);

        viewPager = (ViewPager) mainView.findViewById(R.id.vp_carousel);
        circlePageIndicator = (CirclePageIndicator) mainView.findViewById(R.id.indicator);
        gridView1 = (GridView) mainView.findViewById(R.id.gv1);
        gridView2 = (GridView) mainView.findViewById(R.id.gv2);
        gridView3 = (GridView) mainView.findViewById(R.id.gv3);
        listView = (ListView) mainView.findViewById(R.id.lv4);
        tvDistanceArea = (TextView) mainView.findViewById(R.id.tv_distance_area);
        lyTab = (LinearLayout) mainView.findViewById(R.id.ly_tab);
        // Footer row added below the remote list; its inner layout is the tap target that opens
        // the remote product page.
        distanceFoot = View.inflate(getActivity(),
                R.layout.disable_list_footview, null);
        lyDisFoot = distanceFoot.findViewById(R.id.ly_disable_foot);
        lvContent.addFooterView(distanceFoot);
        tvGoAwayMore = (TextView) mainView.findViewById(R.id.tv_goaway_more);
        classfyRecyclerView.setLayoutManager(getManager());
        nearStoreRecyclerView.setLayoutManager(getManager());
        popupView = View.inflate(getActivity(), R.layout.hmt_home_popup, null);

        // Needs the views found above, because it wires their listeners and builds the address
        // picker on tvNewCommodityMore.
        initdata1();

        // Starts every section request. The replies land in onReceiveMsg, which writes to the
        // views found above, so those must be set first.
        refreshPage(isArea);
        // The handler holds the fragment weakly; this first delayed message starts the
        // three-second banner loop in processHandler.
        mHandler = new HandlerImple(HomeFragment.this);
        mHandler.sendEmptyMessageDelayed(0,3000);

        // The header goes in before setAdapter, as ListView on older Android versions requires.
        // The empty adapter is replaced when the REMOTE reply arrives.
        lvContent.addHeaderView(mainView);
        lvContent.setAdapter(new RemoteAdapter(getActivity(), new ArrayList<ProductInfo>()));
        return fragView;
    }

    /**
     * Sends seven independent requests: three product lists of types 0, 1 and 2, categories,
     * nearby stores, banners and remote products. Replies may return in any order, and each
     * updates only its own section.
     */
    public void refreshPage(boolean isArea) {
        getProducts("0", NEWSCOMMDITY, isArea);
        getProducts("1", ACCURATECOUNT, isArea);
        getProducts("2", HOTSALE, isArea);
        getGallaryData(1, CLASSFY,isArea);
        getGallaryData(2, NEARSTORE,isArea);
        initBanner();
        getRemoteDate();
    }
    /**
     * Loads banners for the current layer through the presenter, with "24" passed as given. An
     * empty list leaves the pager's earlier adapter and indicator in place.
     */
    public void initBanner(){
        AgriMainPresenter.getBannerDatas(layer, "24",new ListResponseListener<AgriBannerDTO>() {
            @Override
            public void onSuccess(final List<AgriBannerDTO> bannerList) {
                if(bannerList.isEmpty()){
                    return;
                }
                viewPager.setAdapter(new HomeBannerAdapter(bannerList, getContext()));
                circlePageIndicator.setViewPager(viewPager);
            }
            @Override
            public void onFail(Object object) {
                // The failure payload is cast to String, so the presenter must hand a message
                // string here.
                ToastTools.show((String) object);
            }
        });
    }

    /**
     * Called with a picked area: a non-last area sets isArea, and the sections reload only when
     * the picked layer differs from the one already shown.
     */
    public void refreshPage(AreaEntity areaEntity) {
        this.isArea = !areaEntity.isLast();
        setLayer();
        if (needRefresh) {
            refreshPage(this.isArea);
        }

    }

    /**
     * Example: stored "A" with current "A" gives needRefresh false, while current "B" gives true
     * and stores "B". On the first call the stored layer is null, so equals returns false and
     * needRefresh is true.
     */
    private void setLayer() {
        String newlayer = NewApplication.instance.getAreaEntity().getLayer();
        needRefresh = !newlayer.equals(layer);
        this.layer = newlayer;
    }

    /**
     * Walks the levels from nation down to street. Each present level is appended to a breadcrumb
     * and overwrites remoteLayer and currentAreaEntity, so the deepest present level wins.
     * Example: nation N, province P, no city and country C give "N>P>C" with C's layer. When
     * nation is absent the text starts with ">".
     */
    private void setDistanceArea(AddressLinkedMap entity) {
        if (entity == null) {
            return;
        }
        AddressChildHost nation = entity.getNation();
        AddressChildHost province = entity.getProvince();
        AddressChildHost city = entity.getCity();
        AddressChildHost country = entity.getCountry();
        AddressChildHost town = entity.getTown();
        AddressChildHost street = entity.getStreet();
        String name = "";
        if (nation != null) {
            name = name + nation.getText();
            remoteLayer = nation.getLayer();
            currentAreaEntity = getCurrentAreaEntity(nation);
        }
        if (province != null) {
            name = name + ">" + province.getText();
            remoteLayer = province.getLayer();
            currentAreaEntity = getCurrentAreaEntity(province);

        }
        if (city != null) {
            name = name + ">" + city.getText();
            remoteLayer = city.getLayer();
            currentAreaEntity = getCurrentAreaEntity(city);

        }
        if (country != null) {
            name = name + ">" + country.getText();
            remoteLayer = country.getLayer();
            currentAreaEntity = getCurrentAreaEntity(country);

        }
        if (town != null) {
            name = name + ">" + town.getText();
            remoteLayer = town.getLayer();
            currentAreaEntity = getCurrentAreaEntity(town);

        }
        if (street != null) {
            name = name + ">" + street.getText();
            remoteLayer = street.getLayer();
            currentAreaEntity = getCurrentAreaEntity(street);

        }
        this.remoteName = name;
        // The breadcrumb is shown after a fixed label prefix.
        tvDistanceArea.setText("当前：" + name);

    }

    /**
     * Turns one address level into an area entity holding its text and layer; isLast is always
     * false here.
     */
    public AreaEntity getCurrentAreaEntity(AddressChildHost address) {
        AreaEntity currentEntity = new AreaEntity();
        currentEntity.setName(address.getText());
        currentEntity.setLayer(address.getLayer());
        currentEntity.setIsLast(false);
        return currentEntity;
    }


    /**
     * A new horizontal manager on each call, because a RecyclerView layout manager can be attached
     * to only one view and both strips need one.
     */
    public LinearLayoutManager getManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return manager;
    }

    /**
     * Posts for carousel items in the current layer. The state argument becomes the reply code,
     * and the CAROUSEL branch expects Carousel data with it.
     */
    public void getCarousel(int state) {
        String url = MyApplication.MALL_HOST + "/businessAdv/carousel";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        String layer = this.layer;
        params.addBodyParameter("areaLayer", this.layer);
        PostEntity<Carousel> entity = new PostEntity<Carousel>(this, state, Carousel.class, params);
        HttpUtils.getInstance().postCacheEntity(entity);
    }

    /**
     * A non-last area in the application's area entity switches the request to the area variant of
     * the product list endpoint.
     */
    public void getProducts(String type, int state, boolean isArea) {
        String url = MyApplication.MALL_HOST + "/product/productList";
        if (!NewApplication.instance.getAreaEntity().isLast()) {
            url = MyApplication.MALL_HOST + "/product/areaProductList";
        }
        // Passed as the request's cache keys, so cached replies are told apart by type and
        // areaLayer.
        String[] keys = {"type", "areaLayer"};
        RequestParams params = new RequestParams(url, null, null, keys);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", this.layer);
        params.addBodyParameter("type", type);
        PostEntity<ProductList> entity = new PostEntity<ProductList>(this, state, ProductList.class, params);
        HttpUtils.getInstance().postCacheEntity(entity);
    }

    /**
     * Requests only the first page of 15 remote products for the current layer; the reply arrives
     * as REMOTE.
     */
    public void getRemoteDate() {
        String url = MyApplication.MALL_HOST + "/product/remoteProducts";
        String[] keys = {"areaLayer"};
        RequestParams params = new RequestParams(url, null, null, keys);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", this.layer);
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "15");
        PostEntity<MoreProductList> entity = new PostEntity<MoreProductList>(this, REMOTE, MoreProductList.class, params);
        HttpUtils.getInstance().postCacheEntity(entity);
    }

    /**
     * Category 1 loads the category strip as CategoryList, and any other value loads nearby stores
     * as NearStoreList. Each endpoint has an area variant, used when the area entity is not last.
     */
    public void getGallaryData(int category, int state, boolean isArea) {
        String url;
        Class classType;
        if (category == 1) {
            url = MyApplication.MALL_HOST + "/productCategory/listCates";
            if (!NewApplication.instance.getAreaEntity().isLast()) {
                url = MyApplication.MALL_HOST + "/productCategory/areaListCates";
            }
            classType = CategoryList.class;
        } else {
            url = MyApplication.MALL_HOST + "/storeAptitude/nearStore";
            if (!NewApplication.instance.getAreaEntity().isLast()) {
                url = MyApplication.MALL_HOST + "/storeAptitude/areaNearStore";
            }
            classType = NearStoreList.class;
        }
        String[] keys = {"areaLayer"};
        RequestParams params = new RequestParams(url, null, null, keys);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("areaLayer", this.layer);
        PostEntity entity = new PostEntity(this, state, classType, params);
        HttpUtils.getInstance().postCacheEntity(entity);
    }

    private TextView mGoodsStock;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Wires listeners once, on the first initViews call. The three more links start hidden, and
     * onReceiveMsg shows them when a section has more items.
     */
    public void initdata1() {
        selecectAddressPop = new SelecectAddressPop(getActivity(), tvNewCommodityMore,"");
        selecectAddressPop.setConFirmAddressInterface(this);
        tvNewCommodityMore.setVisibility(View.GONE);
        tvHotSaleMore.setVisibility(View.GONE);
        tvAccurateCountMore.setVisibility(View.GONE);
        tvNewCommodityMore.setOnClickListener(this);
        tvHotSaleMore.setOnClickListener(this);
        tvAccurateCountMore.setOnClickListener(this);
        lyDisFoot.setOnClickListener(this);
        lyTab.setOnClickListener(this);

        // The three grids and the outer list share one rule: the tapped item, read back from the
        // adapter, opens the goods detail page, and a null item is ignored.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                if (productInfo == null) return;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                startActivity(intent);
            }
        });

        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                if (productInfo == null) return;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                startActivity(intent);

            }
        });
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                if (productInfo == null) return;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                startActivity(intent);

            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With headers or footers present, ListView wraps the adapter, and those rows
                // carry no data item, so taps on the header or footer end at the null check.
                ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                if (productInfo == null) return;
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Dims the activity window to 0.8 alpha while popupWindow shows and restores full alpha on
     * dismiss. popupWindow must already be set, since the restore is attached as its dismiss
     * listener.
     */
    public void setWindowBackground() {
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.8f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Closes any open popup and shows a new one holding popupView below the anchor. A focusable
     * popup with a background drawable is closed by an outside tap or by back.
     */
    public void popupWindow(View anchor) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] loaction = new int[2];
        anchor.getLocationInWindow(loaction);
        setWindowBackground();
        popupWindow.showAsDropDown(anchor);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceiveMsg(Object t, int state) {
        // Product grid replies, codes 0, 1 and 2, matching the types "0", "1" and "2".
        if ((state == 0) | (state == 1) | (state == 2)) {
            ProductList productList = (ProductList) t;
            List<ProductInfo> productInfos = productList.getResInfo();
            if (productInfos == null) return;
            boolean isMore = false;
            // At most six items are shown. Example: 9 items become the first 6 and the more link
            // shows; 4 items in a non-last area hide it.
            if (productInfos.size() > 6) {
                isMore = true;
                productInfos = productInfos.subList(0, 6);

            }
            // In a last-level area the more link always shows, whatever the count.
            if (NewApplication.instance.getAreaEntity().isLast()) {
                isMore = true;
            }
            if (state == 0) {
                if (isMore) {
                    tvNewCommodityMore.setVisibility(View.VISIBLE);
                } else {
                    tvNewCommodityMore.setVisibility(View.GONE);
                }
                newCommodityAdapter = new NewCommodityAdapter(getActivity(), productInfos, gridView1);
                ViewGroup.LayoutParams params = gridView1.getLayoutParams();
                if ((productInfos.size() > 0) && (productInfos.size() <= 3)) {
                } else if ((productInfos.size() > 3)) {
                } else if ((productInfos.size() > 3) && (productInfos.size() <= 6)) {
                }
                gridView1.setAdapter(newCommodityAdapter);
            }
            if (state == 1) {
                if (isMore) {
                    tvAccurateCountMore.setVisibility(View.VISIBLE);
                } else {
                    tvAccurateCountMore.setVisibility(View.GONE);
                }
                accurateCountAdapter = new AccurateCountAdapter(getActivity(), productInfos);
                ViewGroup.LayoutParams params2 = gridView2.getLayoutParams();
                if ((productInfos.size() > 0) && (productInfos.size() <= 3)) {
                } else if ((productInfos.size() > 3)) {
                } else if ((productInfos.size() > 3) && (productInfos.size() <= 6)) {
                }
                gridView2.setAdapter(accurateCountAdapter);
            }
            if (state == 2) {
                if (isMore) {
                    tvHotSaleMore.setVisibility(View.VISIBLE);
                } else {
                    tvHotSaleMore.setVisibility(View.GONE);
                }
                // Unlike the other two grid adapters, HotSaleAdapter is also given this fragment.
                hotSaleAdapter = new HotSaleAdapter(getActivity(), productInfos, this);
                ViewGroup.LayoutParams params3 = gridView3.getLayoutParams();
                if ((productInfos.size() > 0) && (productInfos.size() <= 2)) {
                } else if ((productInfos.size() > 2)
                        && (productInfos.size() <= 4)) {
                } else if ((productInfos.size() > 4)&& (productInfos.size() <= 6)) {
                }
                gridView3.setAdapter(hotSaleAdapter);
            }
        }
        // remoteName and remoteLayer first take the reply's message. setDistanceArea then
        // overwrites them from the area whenever an area is present; without one they keep the
        // message.
        if (state == REMOTE) {
            MoreProductList moreProductList = (MoreProductList) t;
            MoreProductList.ProductWithPage productWithPage = moreProductList.getResInfo();
            List<ProductInfo> productInfos = productWithPage.getList();
            remoteName = productWithPage.getMsg();
            remoteLayer = productWithPage.getMsg();
            remoteAreaEntity = productWithPage.getArea();
            setDistanceArea(remoteAreaEntity);
            // Kept so the collect callbacks can find rows by product id and flag them.
            remoteList = productInfos;
            remoteAdapter = new RemoteAdapter(getActivity(), productInfos, this);
            lvContent.setAdapter(remoteAdapter);
            // The new adapter takes the header off the window and on again.
            relayoutHeaderLists();
        }

        // Tapping a category passes its layer, image and text to the host activity, which must be
        // a MainMarketActivity for the cast to hold.
        if (state == CLASSFY) {
            CategoryList categoryList = (CategoryList) t;
            if (categoryList == null) return;
            List<CategoryList.CategoryInfo> categoryInfo = categoryList.getResInfo();
            ProductClassfyAdapter adapter = new ProductClassfyAdapter(getActivity(), categoryInfo);
            classfyAdapter = adapter;
            classfyRecyclerView.setAdapter(adapter);
            classfyAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, Object object) {
                    TreasureExploreUtils.INSTANCE.explore(1116);
                    CategoryList.CategoryInfo info = (CategoryList.CategoryInfo) object;
                    ((MainMarketActivity) getActivity()).setItem(info.getLayer(), 1, info.getImage(), info.getText());
                }
            });
        }
        // The footer tap that switches the host to page 2 is wired only when more than 15 stores
        // return. Example: 16 stores wire it, 15 do not.
        if (state == NEARSTORE) {
            NearStoreList nearStoreList = (NearStoreList) t;
            if (nearStoreList == null) return;
            List<StoreEntity> entities = nearStoreList.getResInfo();
            nearStoreAdapter = new NearStoreAdapter(getActivity(), entities);
            boolean isMore = entities.size() > 15;
            if (isMore) {
                nearStoreAdapter.setFootClicklistener(new NearStoreAdapter.OnFootClickListener() {
                    @Override
                    public void footClick() {
                        ((MainMarketActivity) getActivity()).setSelectPage(2);
                    }
                });
            }

            nearStoreRecyclerView.setAdapter(nearStoreAdapter);
            nearStoreAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, Object object) {
                    StoreEntity info = (StoreEntity) object;
                    ShopFrontPageActivity.start(getActivity(), String.valueOf(info.getId()));
                }
            });
        }

        // Banner pager fed from carousel data, with the indicator bound again to the new adapter.
        if (state == CAROUSEL) {
            Carousel carousel = (Carousel) t;
            List<Carousel.ResInfo> resInfo = carousel.getResInfo();
            viewPager.setAdapter(new VpAdapter(resInfo));
            circlePageIndicator.setViewPager(viewPager);
        }
        // Fills the spec sheet built by getSpecPopu. The views written here are assigned there, so
        // this branch depends on getSpecPopu having run first.
        if (state == GETSPEC) {
            Specification specificationList = (Specification) t;
            // Chip data for colors and sizes, rebuilt on each reply. Whether each list is empty
            // later tells the cart post and the price lookups which sku parts exist.
            parent1 = new ArrayList<>();
            parent2 = new ArrayList<>();

            String skuP = specificationList.getResInfo().getSpecSku();

            // Shows the stock of the value whose sku equals the default sku; with no match the
            // stock text stays as it was.
            List<Values> values = specificationList.getResInfo().getValues();
            if(values!=null && !values.isEmpty()){
                for (int i = 0;i<values.size();i++) {
                    String skuVal = values.get(i).getSku();
                    if (skuVal.equals(skuP)) {
                        mGoodsStock.setText("" + values.get(i).getStock());
                        break;
                    }
                }
            }
            if (specificationList != null) {

                if (skuP != null && !TextUtils.isEmpty(skuP)) {
                    // Splits the default sku at the first dash: "c1-s2" gives color "c1" and size
                    // "s2", which are preselected as cSpec and sSpec.
                    if (skuP.contains("-")) {
                        originalColor = skuP.substring(0, skuP.indexOf("-"));
                        originalSize = skuP.substring(skuP.indexOf("-") + 1, skuP.length());
                        cSpec = originalColor;
                        sSpec = originalSize;
                    } else {
                        // Without a dash, both parts hold the whole sku and its first letter, c or
                        // s, decides which selection it fills. Example: "s3" sets only sSpec.
                        originalColor = skuP;
                        originalSize = skuP;
                        String str = skuP.substring(0, 1);
                        if ("c".equals(str)) {
                            cSpec = skuP;
                        }
                        if ("s".equals(str)) {
                            sSpec = skuP;
                        }
                    }

                }
                if (specificationList.getResInfo().getColorNames().size() != 0 && !specificationList.getResInfo().getColorNames().isEmpty()) {
                    // -1 leaves every chip unhighlighted, because addItem marks only the index it
                    // is given.
                    int firstColorPosition = -1;
                    mGoodsItem1.setVisibility(View.VISIBLE);
                    mFlowLayout_1.setVisibility(View.VISIBLE);
                    mGoodsItem1.setText(specificationList.getResInfo().getColor());
                    for (int i = 0; i < specificationList.getResInfo().getColorNames().size(); i++) {
                        parent1.add(specificationList.getResInfo().getColorNames().get(i));
                        String sku = specificationList.getResInfo().getColorNames().get(i).getSku();
                        if (originalColor != null && originalColor.equals(sku)) {
                            firstColorPosition = i;
                        }
                    }
                    // Type 0 builds color chips in the first flow layout; type 1 below builds size
                    // chips in the second.
                    addItem(parent1, 0, firstColorPosition);
                } else {
                    mGoodsItem1.setVisibility(View.GONE);
                    mFlowLayout_1.setVisibility(View.GONE);
                }

                if (specificationList.getResInfo().getSizeNames().size() != 0 && !specificationList.getResInfo().getSizeNames().isEmpty()) {
                    int firstSizePosition = -1;
                    mGoodsItem2.setVisibility(View.VISIBLE);
                    mFlowLayout_2.setVisibility(View.VISIBLE);
                    mGoodsItem2.setText(specificationList.getResInfo().getSize());

                    for (int i = 0; i < specificationList.getResInfo().getSizeNames().size(); i++) {
                        parent2.add(specificationList.getResInfo().getSizeNames().get(i));
                        String sku = specificationList.getResInfo().getSizeNames().get(i).getSku();
                        if (originalSize != null && originalSize.equals(sku)) {
                            firstSizePosition = i;
                        }
                    }
                    addItem(parent2, 1, firstSizePosition);
                } else {
                    mGoodsItem2.setVisibility(View.GONE);
                    mFlowLayout_2.setVisibility(View.GONE);
                }
                // Kept for the price and stock lookups in setColorData and setSizeData, and never
                // null after this point.
                if (specificationList.getResInfo().getValues() != null) {
                    this.values = specificationList.getResInfo().getValues();
                } else {
                    this.values = new ArrayList<>();
                }
            }
            // Set again on every spec reply, replacing the previous listener.
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams(
                            MyApplication.MALL_HOST
                                    + "/buyCart/inCart");
                    params.setMultipart(true);
                    params.addQueryStringParameter("wd", "xUtils");
                    params.addBodyParameter("productId", commitProductId);
                    // sku carries the color part and sku1 the size part, each sent only when that
                    // dimension has chips.
                    if (parent1.size() != 0) {
                        params.addBodyParameter("sku", cSpec);
                    }
                    if (parent2.size() != 0) {
                        params.addBodyParameter("sku1", sSpec);
                    }
                    // The amount defaults to 1 when the count view is absent.
                    String count = "1";
                    if (myCount != null) {
                        count = myCount.getText().toString();
                    }
                    params.addBodyParameter("amount", count);
                    params.addBodyParameter("token", "1");
                    PostEntity<CommitResInfo> entity = new PostEntity<CommitResInfo>(HomeFragment.this, ADDTOCART, CommitResInfo.class, params);
                    HttpUtils.getInstance().postEntity(entity);
                    popupWindow.dismiss();
                    // Selections are cleared after sending, so the next sheet starts from its own
                    // default sku.
                    cSpec = null;
                    sSpec = null;
                }
            });
        }

        // State 0 with "success" shows a success toast. Any nonzero state whose text is not "fail"
        // shows that text, and every other reply shows nothing.
        if (state == ADDTOCART) {
            CommitResInfo commitResInfo = (CommitResInfo) t;
            if (commitResInfo.getState() == 0
                    && "success".equals(commitResInfo.getStateInfo())) {
                Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
            }
            if (commitResInfo.getState() != 0 && !"fail".equals(commitResInfo.getStateInfo())) {
                Toast.makeText(getActivity(), commitResInfo.getStateInfo(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Adds one chip per entry to the color flow (type 0) or the size flow (type 1) and highlights
     * the chip at index selected. A tap records the choice, clears that flow and rebuilds it with
     * the tapped index highlighted. Chips are appended, so the flow must be empty on the first
     * call, as it is in a fresh sheet.
     */
    public void addItem(final List<FatherData> parent, final int type, int selected) {
        for (int i = 0; i < parent.size(); i++) {

            final TextView TextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.market_spec_item_layout, null);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            TextView.setLayoutParams(params);
            if (type == 0) {
                ColorNames colorType = (ColorNames) parent.get(i);
                TextView.setText(colorType.getValue());
                TextView.setTag(colorType);
                final int finalI = i;
                TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ColorNames c = (ColorNames) v.getTag();
                        setColorData(c);
                        mFlowLayout_1.removeAllViews();
                        addItem(parent, type, finalI);
                    }
                });
                mFlowLayout_1.addView(TextView);
            }
            else if (1 == type) {
                final SizeNames sizeType = (SizeNames) parent.get(i);
                TextView.setText(sizeType.getValue());
                TextView.setTag(sizeType);
                final int finalI = i;
                TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SizeNames s = (SizeNames) v.getTag();
                        setSizeData(s);
                        mFlowLayout_2.removeAllViews();
                        addItem(parent, type, finalI);
                    }
                });
                mFlowLayout_2.addView(TextView);
            }
            // Exactly one chip gets the selected background and text color when selected is a
            // valid index; all others get the blank style.
            if (i == selected) {
                TextView.setBackgroundResource(R.drawable.spec_select_bg);
                TextView.setTextColor(getResources().getColor(R.color.mid_item_search));
            } else {
                TextView.setBackgroundResource(R.drawable.spec_blank_bg);
                TextView.setTextColor(getResources().getColor(R.color.mall_spec_cell_text_color));
            }

        }
    }

    /**
     * Last color chosen; setSizeData checks it to decide whether the size joins specPrice after a
     * dash.
     */
    private ColorNames color;

    /**
     * Records the chosen color sku, then looks up price and stock using the key that fits the
     * sheet's dimensions: color, dash and size when both exist, or color alone when only colors
     * exist. Example: cSpec "c1" with sSpec "s2" looks for "c1-s2", and the first match wins.
     */
    private void setColorData(ColorNames myColor) {
        color = myColor;
        specPrice.append(myColor.getSku());
        cSpec = color.getSku();
        if (parent1.size() != 0 && parent2.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec + "-" + sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText("" + values.get(i).getStock());
                    break;
                }
            }
        }
        if (parent1.size() != 0 && parent2.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText("" + values.get(i).getStock());
                    break;
                }
            }
        }
        if (parent1.size() == 0 && parent2.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText("" + values.get(i).getStock());
                    break;
                }
            }
        }
    }

    /**
     * Currently chosen color and size skus. They are set from the default sku and by chip taps,
     * and cleared after a cart post.
     */
    public String cSpec;
    public String sSpec;
    /**
     * Product of the open spec sheet, set by getSpecPopu and sent by the commit button.
     */
    private String commitProductId;
    private StringBuilder specPrice;
    /**
     * Chip data for the open sheet; parent1 holds colors and parent2 holds sizes.
     */
    private List<FatherData> parent1, parent2;
    private List<Values> values;

    /**
     * Records the size sku, then runs the same lookup as setColorData. When specPrice exists, it
     * gains a dash before the size if a color was chosen, or is emptied first otherwise.
     */
    private void setSizeData(SizeNames sizeType) {
        SizeNames mySize = sizeType;
        if (specPrice != null) {
            if (color != null) {
                specPrice.append("-");
            } else {
                specPrice.delete(0, specPrice.length());
            }
            sSpec = "";
            specPrice.append(mySize.getSku());
        }
        sSpec = mySize.getSku();
        if (parent1.size() != 0 && parent2.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec + "-" + sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText("" + values.get(i).getStock());
                    break;
                }
            }

        }
        if (parent1.size() != 0 && parent2.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText("" + values.get(i).getStock());
                    break;
                }
            }
        }
        if (parent1.size() == 0 && parent2.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText("" + values.get(i).getStock());
                    break;
                }
            }
        }
    }


    /**
     * Ends the refresh guard: state returns to START so onRefresh accepts the next pull, and the
     * list's refresh header closes.
     */
    @Override
    public void onFinished() {
        state = START;
        lvContent.stopRefresh();
    }

    /**
     * The header's lists, taken off the window and put on again, hold their items as changed,
     * and ignore taps, until they are laid out again.
     */
    private void relayoutHeaderLists() {
        gridView1.requestLayout();
        gridView2.requestLayout();
        gridView3.requestLayout();
        listView.requestLayout();
    }

    /**
     * One intent serves the three more links. pageType 0, 1 and 2 match the product types of the
     * three grids, and isArea is true when the area entity is not last.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), AccurateCountActivity.class);
        switch (v.getId()) {
            case R.id.tv_new_more:
                TreasureExploreUtils.INSTANCE.explore(1118);
                intent.putExtra("pageType", 0);
                intent.putExtra("isArea", !NewApplication.instance.getAreaEntity().isLast());
                startActivity(intent);
                break;
            case R.id.tv_accurate_more:
                TreasureExploreUtils.INSTANCE.explore(1118);
                intent.putExtra("pageType", 1);
                intent.putExtra("isArea", !NewApplication.instance.getAreaEntity().isLast());
                startActivity(intent);
                break;
            case R.id.tv_hotsale_more:
                TreasureExploreUtils.INSTANCE.explore(1118);
                intent.putExtra("pageType", 2);
                intent.putExtra("isArea", !NewApplication.instance.getAreaEntity().isLast());
                startActivity(intent);
                break;
            // The footer opens the remote product page with the area from the last REMOTE reply,
            // which is null before that reply.
            case R.id.ly_disable_foot:
                Intent intent2 = new Intent(getActivity(), RemoteProActivity.class);
                intent2.putExtra("remoteAreaEntity", remoteAreaEntity);
                startActivity(intent2);
                break;
            case R.id.ly_tab:

                // Until setDistanceArea has set currentAreaEntity, the picker opens on a fixed
                // root entity with no parent.
                if (currentAreaEntity==null) {
                    currentAreaEntity = new AreaEntity();
                    currentAreaEntity.setName("中国");
                    currentAreaEntity.setLayer("bbbbbbbb");
                    currentAreaEntity.setFatherLayer(null);
                    currentAreaEntity.setIsLast(false);
                }
                selecectAddressPop.showNew(currentAreaEntity);
                break;
            default:
                break;
        }
    }

    private TextView myCount;

    /**
     * Ignores a pull while one is running; only onFinished lifts the guard.
     */
    @Override
    public void onRefresh() {
        if (this.state != LOADING) {
            this.state = LOADING;
            refreshPage(this.isArea);
        }
    }


    private AreaEntity currentAreaEntity;

    private SelecectAddressPop selecectAddressPop;

    /**
     * Loading more is disabled in initViews, so there is nothing to do here.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Pager adapter for CAROUSEL replies: one image page per item, with pages created and removed
     * as the pager asks.
     */
    class VpAdapter extends PagerAdapter {

        private List<Carousel.ResInfo> carouselList;

        public VpAdapter(List<Carousel.ResInfo> carouselList) {
            this.carouselList = carouselList;
        }

        @Override
        public int getCount() {
            return carouselList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check matches a page to
            // its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imgView = new ImageView(getActivity());
            String imageUrl = carouselList.get(position).getImage();

            // Each image fades in from 0.1 to full alpha over 500 ms, and center crop fills the
            // page.
            AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
            anim.setDuration(500);

            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setAnimation(anim).setConfig(null).build();
            x.image().bind(imgView, imageUrl, imageOptions);

            container.addView(imgView);
            return imgView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager has let go, the reverse of the add in
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 5) {
                Intent intent2 = new Intent(getActivity(), RemoteProActivity.class);
                AddressLinkedMap entity = (AddressLinkedMap) data.getSerializableExtra("addressLinkedMap");
                AreaEntity entity1 = (AreaEntity) data.getSerializableExtra("areaEntity");
                intent2.putExtra("remoteAreaEntity", entity);
                intent2.putExtra("areaEntity", entity1);
                startActivity(intent2);

            }

        }

    }

    @Override
    public void confirmAddress(AreaEntity areaEntity) {
        Intent intent2 = new Intent(getActivity(), RemoteProActivity.class);
        intent2.putExtra("areaEntity", areaEntity);
        startActivity(intent2);
    }

    /**
     * Downloads and decodes an image synchronously, then sets it on the view from the UI thread.
     * Android forbids network calls on the main thread, so this must run off it. On any failure
     * the bitmap stays null and the view is cleared.
     */
    public Bitmap getHttpBitmap(final String url, final ImageView imageView) {
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // Six-second connect timeout; no read timeout is set here.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            final InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap finalBitmap = bitmap;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(finalBitmap);
            }
        });
        return bitmap;
    }

    /**
     * Builds the full-screen spec sheet for one product. It inflates the layout, stores the views
     * that the GETSPEC branch and chip handlers write to, wires the quantity buttons, fills in
     * name, code and price, requests the specs and shows the popup at the bottom of the fragment.
     * The field assignments must come before getSpecification, whose reply uses them.
     */
    public void getSpecPopu(ProductInfo productInfo) {
        String productId = "" + productInfo.getProductId();
        String imgUrl = productInfo.getImage();
        String goodsName = productInfo.getName();
        String code = "" + productInfo.getCode();
        Double price = productInfo.getSellPrice();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_item_layout, null);
        final ImageView GoodsImg = (ImageView) view.findViewById(com.zhihu.matisse.R.id.image);
        TextView GoodsName = (TextView) view.findViewById(R.id.id_name);
        mGoodsPrice = (TextView) view.findViewById(R.id.id_price);
        mGoodsStock = (TextView) view.findViewById(R.id.id_stock);
        TextView GoodsNumber = (TextView) view.findViewById(R.id.id_goods_no);
        mGoodsItem1 = (TextView) view.findViewById(R.id.item1);
        mGoodsItem2 = (TextView) view.findViewById(R.id.item2);
        mFlowLayout_1 = (FlowLayout) view.findViewById(R.id.item_gv_1);
        mFlowLayout_2 = (FlowLayout) view.findViewById(R.id.item_gv_2);
        commit = (Button) view.findViewById(R.id.id_commit);
        specPrice = new StringBuilder();
        ImageView minCount = (ImageView) view.findViewById(R.id.id_count_down);
        myCount = (TextView) view.findViewById(R.id.id_count);
        ImageView addCount = (ImageView) view.findViewById(R.id.id_count_up);
        addCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Increments only up to the shown stock. Example: count 3 with stock 4 shows 4;
                // count 4 with stock 4 gives 5, over the stock, so a shortage toast appears and
                // the count stays. Both texts must parse as integers.
                String count = myCount.getText().toString();
                int a = Integer.parseInt(count);
                String stock = mGoodsStock.getText().toString();
                int intStock = Integer.parseInt(stock);
                if ((++a < intStock) || (a == intStock)) {
                    myCount.setText(a + "");
                } else {
                    Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                }
            }
        });
        minCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String count = myCount.getText().toString();
                int a = Integer.parseInt(count);
                // The count never drops below 1: at 1 a toast appears, and above 1 it falls by
                // one.
                if (a == 1) {
                    Toast.makeText(getActivity(), "抱歉，商品数量不能小于1件", Toast.LENGTH_SHORT).show();
                }
                if (a > 1) {
                    myCount.setText((--a) + "");
                }
            }
        });
        this.commitProductId = productId;

        x.image().bind(GoodsImg, imgUrl);
        GoodsName.setText("" + goodsName);
        GoodsNumber.setText("商品编号:" + code);
        // Removes trailing zeros without scientific notation: 12.50 shows as 12.5 and 100.0 as
        // 100.
        String bgPrice = BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
        mGoodsPrice.setText("¥" + bgPrice);
        getSpecification(productId);
        // Focusable popup over the whole screen. The window is dimmed to 0.6 alpha and restored on
        // dismiss.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(fragView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Flow layouts for color and size chips, reassigned each time getSpecPopu builds a sheet.
     */
    public FlowLayout mFlowLayout_1, mFlowLayout_2;
    private TextView mGoodsPrice, mGoodsItem1, mGoodsItem2;
    private Button commit;

    /**
     * Uses postEntity rather than the cached post of the section loaders; the reply arrives as
     * GETSPEC.
     */
    private void getSpecification(String productId) {
        RequestParams params = new RequestParams(
                MyApplication.MALL_HOST + "/productSpec/spec");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId);
        PostEntity<Specification> entity = new PostEntity<Specification>(this, GETSPEC, Specification.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Adds a product without spec choices to the cart, sending only the product id and amount; the
     * reply is handled as ADDTOCART.
     */
    public void commitUnSpecData(String productId, String count) {
        RequestParams params = new RequestParams(
                MyApplication.MALL_HOST + "/buyCart/inCart");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("amount", count);
        PostEntity<CommitResInfo> entity = new PostEntity<CommitResInfo>(this, ADDTOCART, CommitResInfo.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }


    /**
     * State 0 collects a product and state 1 removes a collected one. The id is sent as both
     * productId and ids, with the login ticket as SSOID. The reply is parsed here, not in
     * onReceiveMsg.
     */
    public void setSecected(final String productId, final int state) {
        String url = "";
        if (state == 0) {
            url = MyApplication.MALL_HOST + "/trunkProCollect/collect20";
        } else if (state == 1) {
            url = MyApplication.MALL_HOST + "/product/deleteCollectedProduct";
        }
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("ids", productId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply is ignored when there is no remote list or adapter, since only remote
                // rows carry the collect flag set below.
                if (remoteList == null || remoteList.size() == 0) return;
                if (remoteAdapter == null) return;
                Gson gson = new Gson();
                AppMessage appMessage = gson.fromJson(result, AppMessage.class);
                // On success only the first row with the id changes: 1 after collect, 0 after
                // removal, then the list redraws.
                if ("success".equals(appMessage.getStateInfo())) {
                    for (ProductInfo p : remoteList) {
                        if (productId.equals("" + p.getProductId())) {
                            if (state == 0) {
                                p.setIsCollect(1);
                                Toast.makeText(getActivity(), "已收藏成功", Toast.LENGTH_SHORT).show();
                            } else if (state == 1) {
                                p.setIsCollect(0);
                                Toast.makeText(getActivity(), "已取消成功", Toast.LENGTH_SHORT).show();
                            }
                            remoteAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    // State -1 shows the default toast from ToastTools.
                    if (appMessage.getState() == -1) {
                        ToastTools.show(getActivity());
                    }
                    // A "collected" reply with state 1 counts as already collected: the row is set
                    // to 1 if it was 0.
                    if (appMessage.getState() == 1 && "collected".equals(appMessage.getStateInfo())) {
                        Toast.makeText(getActivity(), "已收藏成功", Toast.LENGTH_SHORT).show();
                        for (ProductInfo p : remoteList) {
                            if (productId.equals("" + p.getProductId())) {
                                if (p.getIsCollect() == 0) {
                                    p.setIsCollect(1);
                                }
                                remoteAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastTools.show(getActivity());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Posts to the same collect endpoint that setSecected uses for state 0. On success it flips
     * the row's flag, 0 to 1 and any other value to 0.
     */
    public void cancelSelected(final String productId) {
        RequestParams params = new RequestParams(
                MyApplication.MALL_HOST + "/trunkProCollect/collect20");
        params.setMultipart(true);
        params.addBodyParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (remoteList == null || remoteList.size() == 0) return;
                if (remoteAdapter == null) return;
                Gson gson = new Gson();
                AppMessage appMessage = gson.fromJson(result, AppMessage.class);
                if ("success".equals(appMessage.getStateInfo())) {
                    for (ProductInfo p : remoteList) {
                        if (productId.equals("" + p.getProductId())) {
                            if (p.getIsCollect() == 0) {
                                p.setIsCollect(1);
                            } else {
                                p.setIsCollect(0);
                            }
                            remoteAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    if (appMessage.getState() == -1) {
                        ToastTools.show(getActivity());
                    }
                    // As in setSecected, a "collected" reply with state 1 marks the row as
                    // collected when it was 0.
                    if (appMessage.getState() == 1 && "collected".equals(appMessage.getStateInfo())) {
                        Toast.makeText(getActivity(), "产品已收藏", Toast.LENGTH_SHORT).show();
                        for (ProductInfo p : remoteList) {
                            if (productId.equals("" + p.getProductId())) {
                                if (p.getIsCollect() == 0) {
                                    p.setIsCollect(1);
                                }
                                remoteAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }

                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Banner timer handler that holds the fragment weakly, so a pending delayed message does not
     * keep a finished fragment reachable.
     */
    private static class HandlerImple extends Handler {
        private WeakReference<HomeFragment> weakReference;

        public HandlerImple(HomeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = weakReference.get();
            // Once the fragment is gone, processHandler is not called and nothing is rescheduled,
            // so the banner loop stops.
            if (fragment == null) return;
            fragment.processHandler();
        }

    }

}
