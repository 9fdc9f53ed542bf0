/*
 * Lists the products of a chosen area under category tabs, and lets the user pick a product's
 * color, size and count to add it to the cart or to toggle its collected state. The area layer
 * comes from the application's mall area entity, or from the "areaEntity" intent extra when one is
 * passed. It is replaced whenever the address popup or an activity result supplies a new area, and
 * each change requests the category list again. That response rebuilds the tabs, and the tab
 * selection and second-level grid set selectSecCate, which getRemoteDate sends with areaLayer and
 * the paging fields. Every PostEntity passes this activity and a request code, so each parsed
 * response comes back to onReceiveMsg and is routed by that code. The spec popup must be built by
 * getSpecPopu before its GETSPEC response arrives, because the response handler writes into the
 * views and fields that getSpecPopu assigns.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.com.belviro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.common.view.FlowLayout;
import com.belviro.android.mall.adapter.RemoteProAdapter;
import com.belviro.android.mall.adapter.SpecAdapter;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.AppMessage;
import com.belviro.android.mall.entity.MoreProductList;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.RemoteCateEntity;
import com.belviro.android.mall.entity.Specification.ColorNames;
import com.belviro.android.mall.entity.Specification.FatherData;
import com.belviro.android.mall.entity.Specification.SizeNames;
import com.belviro.android.mall.entity.Specification.Specification;
import com.belviro.android.mall.entity.Specification.Values;
import com.belviro.android.mall.entity.shopCar.CommitResInfo;
import com.belviro.android.mall.utils.ModleJump;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.LoadMoreRecyclerView;
import com.belviro.android.news.entity.AreaEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Receives clicks from the back, area, to-top, reset and submit views and address confirmations
 * from the address popup, and is passed as the response target of each PostEntity it builds.
 */
public class RemoteProActivity extends BaseActivity implements View.OnClickListener, SelecectAddressPop.ConFirmAddressInterface {
    /**
     * Request codes handed to PostEntity and returned as whichRequest in onReceiveMsg; they must
     * stay distinct, because each value selects exactly one branch there.
     */
    private static final int CATEGORY = 0;
    private static final int LOAD = 1;
    private static final int REFRESH = 2;
    public static final int GETSPEC = 7;
    public static final int ADDTOCART = 8;
    public static final int COLLECT = 9;

    private LoadMoreRecyclerView rcPro;
    private ImageView flTotop; // 置顶按钮
    private AppBarLayout appBarLayout;//置顶隐藏布局
    private TabLayout tabLayout;
    private TextView tvDistanceArea;//距离显示地址
    private TextView tvTop;
    /**
     * pageNo is the page to request next, and currentPage is the page number the server last
     * reported; load-more sets pageNo to currentPage + 1, and a refresh resets both to 1.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    private int currentPage = 1;
    private boolean hasNext;
    private RemoteProAdapter remoteAdapter;
    private List<ProductInfo> remoteList;
    /**
     * Backs the product adapter: setProData replaces it with the server's first page, and
     * insertProDate appends later pages to it; setSecected searches it by product id.
     */
    private List<ProductInfo> productInfos;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Area key sent with both the category request and the product request; changing it alone
     * reloads nothing until getRemoteCate or getRemoteDate is called.
     */
    private String areaLayer;
    private LinearLayout lyBack;
    private LinearLayout lyTab;
    private boolean isArea = true;
    private String lastAreaName;//当前显示的地址名字




    /**
     * Currently chosen color and size skus, sent as "sku" and "sku1" by the commit button and
     * combined as "color-size" when price and stock are looked up; both are set to null after a
     * commit.
     */
    public String cSpec;
    public String sSpec;

    public FlowLayout mFlowLayout_1, mFlowLayout_2;

    private ColorNames color;
    private TextView mGoodsItem1, mGoodsItem2;
    private TextView mGoodsPrice;
    private TextView mGoodsStock;
    private Button commit;
    private String commitProductId;
    private PopupWindow popupWindow;
    /**
     * Rebuilt by every GETSPEC response; whether each list is empty decides which sku fields the
     * commit sends and which lookup rule setColorData and setSizeData apply.
     */
    private List<FatherData> colorOptions, sizeOptions;
    private SpecAdapter specColorAdapter;
    private SpecAdapter specSizeAdapter;
    /**
     * Default color and size parts parsed from the spec response's specSku; they only pick which
     * chip starts highlighted.
     */
    private String originalColor = "";
    private String originalSize = "";
    /**
     * Per-sku price and stock rows from the last spec response, searched by sku when a chip is
     * clicked.
     */
    private List<Values> values;
    /**
     * Collects the chosen skus as they are clicked; setColorData only appends to it, while
     * setSizeData appends or clears it.
     */
    private StringBuilder specPrice;
    private TextView myCount;
    private Double douPrice = 0.0;
    private PopupWindow tabPup;
    private GridView secCateGv;
    private View pupView;
    private SecCategoryAdapter secCategoryAdapter;
    /**
     * Layer of the chosen second-level category, sent as cateLayer; SecCategoryAdapter.getView
     * calls equals on it, so it is assigned in setSecCategory before any grid adapter is attached.
     */
    private String selectSecCate;
    private SelecectAddressPop selecectAddressPop;
    /**
     * Area the address popup opens at; it comes from the intent extra, a default root entity, or
     * the last confirmed address.
     */
    private AreaEntity currentAreaEntity;//当前地址实体

    private TextView tvReset;//重置
    private TextView tvSubmit;//提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_pro);

        productInfos = new ArrayList<>();
        tabLayout = findViewById(R.id.tl_first_lable);
        rcPro = findViewById(R.id.rc_pro);
        coordinatorLayout = findViewById(R.id.coordinator);
        appBarLayout = findViewById(R.id.id_appbarlayout);
        lyBack = findViewById(R.id.ly_back);
        lyTab = findViewById(R.id.ly_tab);
        flTotop = findViewById(R.id.fb_to_top);
        tvDistanceArea = findViewById(R.id.tv_distance_area);
        // The tab popup's content is inflated once and reused; the category grid and the reset and
        // submit buttons live inside it, so their lookups go through pupView.
        pupView = View.inflate(this, R.layout.remote_pro_pup, null);
        secCateGv = pupView.findViewById(R.id.gv_sec_cate);
        tvReset = pupView.findViewById(R.id.tv_reset);
        tvSubmit = pupView.findViewById(R.id.tv_submit);


        ModleJump modleJump = new ModleJump(this);
        // Adds the ModleJump view on top of the inflated content layout.
        addContentView(modleJump.getBaseView(), modleJump.getParms());
        // The address popup is anchored to lyTab and reports its choice back through
        // confirmAddress on this activity.
        selecectAddressPop = new SelecectAddressPop(RemoteProActivity.this, lyTab, "");
        selecectAddressPop.setConFirmAddressInterface(this);
        // Runs after every view lookup above, because it attaches listeners to those views and
        // reads the intent.
        initData();

    }


    /**
     * Wires the click listeners, builds the tab popup, works out the starting area, then requests
     * categories and installs the tab, grid and load-more listeners. The area must be resolved
     * before getRemoteCate, because the request reads areaLayer.
     */
    public void initData() {
        lyBack.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);


        lyTab.setOnClickListener(this);
        flTotop.setOnClickListener(this);
        //tab分类商品内容初始化.
        tabPup =  new PopupWindow(pupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rcPro.setHasFixedSize(true);
        // Auto load-more starts enabled; setProData later turns it on or off according to hasNext.
        rcPro.setAutoLoadMoreEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecycleVIew的显示效果
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The application-wide mall area is the default, and the "areaEntity" extra below
        // overrides it when present.
        areaLayer = NewApplication.instance.getMallAreaEntity().getLayer();
        lastAreaName = NewApplication.instance.getMallAreaEntity().getName();



        AreaEntity serializableExtra = (AreaEntity) getIntent().getSerializableExtra("areaEntity"); //当前区域
        currentAreaEntity = serializableExtra;

        if (serializableExtra != null) {
            // Dash-separated detail names are shown with ">" separators, so "A-B-C" is displayed
            // as "A>B>C"; a null detail name falls back to the literal country name.
            lastAreaName = detailNameFromat(currentAreaEntity.getDetailName() == null ? "中国" : currentAreaEntity.getDetailName()); //当前的区域
            areaLayer = currentAreaEntity.getLayer();
        }
        tvDistanceArea.setText("当前：" + lastAreaName);

        rcPro.setLayoutManager(linearLayoutManager);
        // Only categories are requested here; the response adds tabs, TabLayout selects the first
        // tab it adds and fires onTabSelected, and since addLocalCate puts the recommendation
        // entry first, that selection makes the first product refresh.
        getRemoteCate(CATEGORY);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTabTitle = customView.findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextColor(Color.parseColor("#e54247"));

                RemoteCateEntity.FirstGradleCate fi = (RemoteCateEntity.FirstGradleCate) tab.getTag();
                // Tags are set in setTab, so only a tab that was not built there would have none.
                if(fi==null){
                    return;
                }
                if("为您推荐".equals(fi.getText())){
                    if(tabPup.isShowing()){
                        tabPup.dismiss();
                    }
                    // The recommendation tab sends an empty cateLayer.
                    selectSecCate = "";//默认为空
                    getRemoteDate(REFRESH);
                }else{
                    if(!tabPup.isShowing()){
                        showtabPup();
                    }
                    List<RemoteCateEntity.SecGradleCate> list = fi.getChildCates();
                    setSecCategory(list);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTabTitle = customView.findViewById(R.id.tv_tab_title);
                tvTabTitle.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                RemoteCateEntity.FirstGradleCate fi = (RemoteCateEntity.FirstGradleCate) tab.getTag();
                if(fi==null){
                    return;
                }
                if(!(tabPup.isShowing()||"为您推荐".equals(fi.getText()))){
                    showtabPup();
                }else{
                    tabPup.dismiss();
                    getRemoteDate(REFRESH);
                }
            }
        });


        //二级分类item 点击事件

        secCateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter is a SecCategoryAdapter, so getItem returns the clicked
                // SecGradleCate.
                BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
                RemoteCateEntity.SecGradleCate secGradleCate = (RemoteCateEntity.SecGradleCate) adapter.getItem(position);
                if (secGradleCate == null) {
                    return;
                }
               // Only records the choice; notifyDataSetChanged makes getView mark the matching
               // cell, and products are not requested until submit.
               selectSecCate = secGradleCate.getLayer();
                //刷新adapter
                adapter.notifyDataSetChanged();
            }
        });

        rcPro.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the one the server last reported, not after the last
                // page requested.
                pageNo = currentPage + 1;
                getRemoteDate(LOAD);
            }
        });
    }


    /**
     * On API levels above N, positions the popup just below the tab strip and sizes it to the
     * remaining screen height. For example, with a screen height of 1920, the tabs at y 300 and a
     * tab height of 100, the popup is 1520 high and shown at y 400. Older levels use
     * showAsDropDown under the tabs.
     */
    private void showtabPup() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            int[] location = new int[2];
            tabLayout.getLocationOnScreen(location);
            int windowHight = getWindowManager().getDefaultDisplay().getHeight();
            int pupHight = windowHight-location[1]-tabLayout.getHeight();
            tabPup.setHeight(pupHight);
            tabPup.showAtLocation(tabLayout, Gravity.NO_GRAVITY, 0, location[1]+tabLayout.getHeight());
        }else{
            tabPup.showAsDropDown(tabLayout);
        }
    }


    /**
     * Preselects the first child, which addLocalCate makes the "全部商品" entry carrying the parent
     * tab's layer; list.get(0) needs a non-empty list, which addLocalCate guarantees for tabs
     * built by setTab. The adapter is created once and then has its copied list replaced.
     */
    public void setSecCategory(List<RemoteCateEntity.SecGradleCate> list) {
        RemoteCateEntity.SecGradleCate secGradleCate = list.get(0);
        selectSecCate = secGradleCate.getLayer();
        if (secCategoryAdapter == null) {
            secCategoryAdapter = new SecCategoryAdapter(list);
            secCateGv.setAdapter(secCategoryAdapter);
        } else {
            secCategoryAdapter.setList(list);
            secCategoryAdapter.notifyDataSetChanged();
        }
    }

//添加本地分类
public List<RemoteCateEntity.FirstGradleCate> addLocalCate( List<RemoteCateEntity.FirstGradleCate> list){
    RemoteCateEntity remoteCateEntity = new RemoteCateEntity();
    RemoteCateEntity.FirstGradleCate firstGradleCate = remoteCateEntity.new FirstGradleCate();
    firstGradleCate.setText("为您推荐");
    firstGradleCate.setChildCates(new ArrayList<>());
    list.add(0, firstGradleCate);
    for (RemoteCateEntity.FirstGradleCate fir: list){
        RemoteCateEntity.SecGradleCate sec = remoteCateEntity.new SecGradleCate();
        sec.setText("全部商品");
        sec.setLayer(fir.getLayer());
        List<RemoteCateEntity.SecGradleCate> chirdren = fir.getChildCates();
        chirdren.add(0, sec);
    }
    return list;
}



    /**
     * Replaces all tabs with the augmented list; each tab gets a custom title view and carries its
     * FirstGradleCate as tag, which the tab listeners read.
     */
    public void setTab(List<RemoteCateEntity.FirstGradleCate> list1) {
        List<RemoteCateEntity.FirstGradleCate> list = addLocalCate(list1);
        tabLayout.removeAllTabs();
        for (RemoteCateEntity.FirstGradleCate
                firstGradleCate : list) {
            TabLayout.Tab tab = tabLayout.newTab();
            View customView = View.inflate(RemoteProActivity.this, R.layout.mall_remote_tab, null);
            TextView tvTab = customView.findViewById(R.id.tv_tab_title);
            String tit = firstGradleCate.getText();
            tvTab.setText(tit);
            tab.setCustomView(customView);
            tab.setTag(firstGradleCate);
            tabLayout.addTab(tab);
        }
    }


    /**
     * Builds the product list request; REFRESH resets paging to page 1 first, while LOAD uses the
     * pageNo set by the load-more listener.
     */
    public void getRemoteDate(int requestNo) {
        if (requestNo == REFRESH) {
            pageNo = 1;
            currentPage = 1;
        }
        String orderUrl = MyApplication.MALL_HOST + "/product/remoteProducts";
        RequestParams params = new RequestParams(orderUrl, null, null, new String[]{"areaLayer"});
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", areaLayer);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("cateLayer",selectSecCate);
        params.addBodyParameter("flag", "");
        // The response is parsed as MoreProductList and delivered to onReceiveMsg under the same
        // requestNo, which picks between append and replace.
        PostEntity postEntity = new PostEntity(this, requestNo, MoreProductList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * The category list depends on areaLayer alone; its response is handled by the CATEGORY
     * branch.
     */
    private void getRemoteCate(int requestNo) {
        String orderUrl = MyApplication.MALL_HOST + "/productCategory/areaRemoteCates";
        RequestParams params = new RequestParams(orderUrl);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", areaLayer);
        PostEntity postEntity = new PostEntity(this, requestNo, RemoteCateEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Appends a loaded page. hasNext is true unless isLastPage is -1, and currentPage takes the
     * server's page number, so the next load-more increments from it. A null list still ends the
     * loading state. If no adapter exists yet one is created over productInfos; otherwise
     * notifyMoreFinish ends the loading state and refreshes the list.
     */
    public void insertProDate(MoreProductList.ProductWithPage resInfo) {
        List<ProductInfo> list = resInfo.getList();
        int isLastPage = resInfo.getIsLastPage();
        hasNext = false;
        currentPage = resInfo.getPageNo();
        if (isLastPage != -1) {
            hasNext = true;
        }
        if (list == null) {
            rcPro.notifyMoreFinish(hasNext);
            return;
        }

        productInfos.addAll(list);
        if (remoteAdapter == null) {
            remoteAdapter = new RemoteProAdapter(RemoteProActivity.this, productInfos);
            rcPro.setAdapter(remoteAdapter);
        } else {
            rcPro.notifyMoreFinish(hasNext);
        }

    }

    /**
     * Replaces the list with the first page: productInfos now refers to the server list, so later
     * loads append to it. Auto load-more follows hasNext, and an item click opens
     * GoodsDetailActivity with the product as the "productInfo" extra. A null list returns before
     * any adapter is set.
     */
    public void setProData(MoreProductList.ProductWithPage resInfo) {
        List<ProductInfo> list = resInfo.getList();
        int isLastPage = resInfo.getIsLastPage();
        hasNext = false;
        if (isLastPage != -1) {
            hasNext = true;
        }
        if (list == null) return;
        productInfos = list;
        remoteAdapter = new RemoteProAdapter(RemoteProActivity.this, list);
        rcPro.setAutoLoadMoreEnable(hasNext);
        rcPro.setAdapter(remoteAdapter);

        remoteAdapter.setOnItemClickListener(new RemoteProAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                if (data == null) {
                    return;
                }
                ProductInfo productInfo = (ProductInfo) data;
                Intent intent = new Intent(RemoteProActivity.this, GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onReceiveMsg(Object t, int whichRequest) {
        if (whichRequest == CATEGORY) {
            RemoteCateEntity remoteCateEntity = (RemoteCateEntity) t;
            List<RemoteCateEntity.FirstGradleCate> firstGradleCates = remoteCateEntity.getResInfo();

            setTab(firstGradleCates);
        }

        if (whichRequest == LOAD) {
            MoreProductList moreProductList = (MoreProductList) t;
            MoreProductList.ProductWithPage resInfo = moreProductList.getResInfo();
            insertProDate(resInfo);
        }

        if (whichRequest == REFRESH) {
            // Clears the old list, which the previous adapter still holds, before setProData swaps
            // in the new one.
            productInfos.clear();
            MoreProductList moreProductList = (MoreProductList) t;
            MoreProductList.ProductWithPage resInfo = moreProductList.getResInfo();
            setProData(resInfo);
        }

        //获取规格
        if (whichRequest == GETSPEC) {
            Specification specification = (Specification) t;
            int index1 = -1;//记录颜色下标位置，默认没有下标为-1，在判断中，如果有则做对应处理
            int index2 = -1;//记录尺码下标位置，默认没有下标为-1，在判断中，如果有则做对应处理
            colorOptions = new ArrayList<>();
            sizeOptions = new ArrayList<>();
            //记录数据库的库存
            String specSku = specification.getResInfo().getSpecSku();
            List<Values> value = specification.getResInfo().getValues();
            if (value != null && !value.isEmpty()) {
                for (int i = 0; i < value.size(); i++) {
                    String tempValue = value.get(i).getSku();
                    if (tempValue.equals(specSku)) {
                        mGoodsStock.setText(value.get(i).getStock() + "");
                        break;
                    }
                }
            }
            if (specification != null) {
                //获取颜色和尺码
                if (specSku != null && !TextUtils.isEmpty(specSku)) {
                    // A combined sku splits at the first dash, so "c1-s2" gives color "c1" and
                    // size "s2".
                    if (specSku.contains("-")) {
                        originalColor = specSku.substring(0, specSku.indexOf("-"));
                        originalSize = specSku.substring(specSku.indexOf("-") + 1, specSku.length());
                        cSpec = originalColor;
                        sSpec = originalSize;
                    } else {
                        // A sku without a dash is stored as both defaults, and its first letter
                        // decides which spec it fills: "c3" sets cSpec only, and "s3" sets sSpec
                        // only.
                        originalColor = specSku;
                        originalSize = specSku;
                        String firstChar = specSku.substring(0, 1);
                        if ("c".equals(firstChar)) {
                            cSpec = specSku;
                        }
                        if ("s".equals(firstChar)) {
                            sSpec = specSku;
                        }
                    }
                }
                // The color row is shown only when color names exist; index1 stays -1 when no name
                // matches the default, and then no chip is highlighted.
                if (specification.getResInfo().getColorNames().size() != 0 && !specification.getResInfo().getColorNames().isEmpty()) {
                    mGoodsItem1.setVisibility(View.VISIBLE);
                    mFlowLayout_1.setVisibility(View.VISIBLE);
                    mGoodsItem1.setText(specification.getResInfo().getColor());
                    for (int i = 0; i < specification.getResInfo().getColorNames().size(); i++) {
                        colorOptions.add(specification.getResInfo().getColorNames().get(i));
                        String tempColor = specification.getResInfo().getColorNames().get(i).getSku();
                        if (originalColor != null && originalColor.equals(tempColor)) {
                            index1 = i;
                        }
                    }
                    addItem(colorOptions, 0, index1);
                } else {
                    mGoodsItem1.setVisibility(View.GONE);
                    mFlowLayout_1.setVisibility(View.GONE);
                }
                // Same as the color row, using the size names and index2 for the size row.
                if (specification.getResInfo().getSizeNames().size() != 0 && !specification.getResInfo().getSizeNames().isEmpty()) {
                    mGoodsItem2.setVisibility(View.VISIBLE);
                    mFlowLayout_2.setVisibility(View.VISIBLE);
                    mGoodsItem2.setText(specification.getResInfo().getSize());
                    for (int i = 0; i < specification.getResInfo().getSizeNames().size(); i++) {
                        sizeOptions.add(specification.getResInfo().getSizeNames().get(i));
                        String tempColor = specification.getResInfo().getSizeNames().get(i).getSku();
                        if (originalSize != null && originalSize.equals(tempColor)) {
                            index2 = i;
                        }
                    }
                    addItem(sizeOptions, 1, index2);
                } else {
                    mGoodsItem2.setVisibility(View.GONE);
                    mFlowLayout_2.setVisibility(View.GONE);
                }
                if (specification.getResInfo().getValues() != null) {
                    values = specification.getResInfo().getValues();
                }
            }
            // Posts the cart request with the product id saved by getSpecPopu. A sku field is
            // added only for a dimension that has options, and the amount comes from the counter,
            // or "1" when there is none. It then closes the popup and clears both specs so the
            // next product starts with no selection.
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/buyCart/inCart");
                    params.setMultipart(true);
                    params.addQueryStringParameter("wd", "xUtils");
                    params.addBodyParameter("productId", commitProductId);
                    if (colorOptions.size() != 0) {
                        params.addBodyParameter("sku", cSpec);
                    }
                    if (sizeOptions.size() != 0) {
                        params.addBodyParameter("sku1", sSpec);
                    }
                    String count = "1";
                    if (myCount != null) {
                        count = myCount.getText().toString();
                    }
                    params.addBodyParameter("amount", count);
                    params.addBodyParameter("token", "1");
                    PostEntity postEntity = new PostEntity(RemoteProActivity.this, ADDTOCART, CommitResInfo.class, params);
                    HttpUtils.getInstance().postEntity(postEntity);
                    popupWindow.dismiss();
                    cSpec = null;
                    sSpec = null;
                }
            });
        }

        // State 0 with "success" shows the success toast, and any other non-zero state shows the
        // server's text unless that text is "fail", which shows nothing.
        if (whichRequest == ADDTOCART) {
            CommitResInfo resInfo = (CommitResInfo) t;
            if (resInfo.getState() == 0 && "success".equals(resInfo.getStateInfo())) {
                Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
            }
            if (resInfo.getState() != 0 && !"fail".equals(resInfo.getStateInfo())) {
                Toast.makeText(this, resInfo.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
        }

    }



    /**
     * Applies the category chosen in the popup by closing the popup and reloading page 1.
     */
    public void submit() {
        if (tabPup.isShowing()){
            tabPup.dismiss();
        }
        getRemoteDate(REFRESH);
    }

    /**
     * Walks the levels from nation down to street; each present level appends ">" plus its text
     * and overwrites areaLayer, so areaLayer ends at the deepest present level. For example, a
     * nation N and province P with nothing below give "N>P" and P's layer.
     */
    private void setDistanceArea(AddressLinkedMap addressLinkedMap) {
        String LastArea = "";//最后显示的地址
        if (addressLinkedMap == null) {
            return;
        }

        AddressChildHost nation = addressLinkedMap.getNation();
        AddressChildHost province = addressLinkedMap.getProvince();
        AddressChildHost city = addressLinkedMap.getCity();
        AddressChildHost country = addressLinkedMap.getCountry();
        AddressChildHost town = addressLinkedMap.getTown();
        AddressChildHost street = addressLinkedMap.getStreet();

        if (nation != null) {
            LastArea = LastArea + nation.getText();
            areaLayer = nation.getLayer();
        }
        if (province != null) {
            LastArea = LastArea + ">" + province.getText();
            areaLayer = province.getLayer();
        }

        if (city != null) {
            LastArea = LastArea + ">" + city.getText();
            areaLayer = city.getLayer();
        }

        if (country != null) {
            LastArea = LastArea + ">" + country.getText();
            areaLayer = country.getLayer();
        }

        if (town != null) {
            LastArea = LastArea + ">" + town.getText();
            areaLayer = town.getLayer();
        }

        if (street != null) {
            LastArea = LastArea + ">" + street.getText();
            areaLayer = street.getLayer();
        }
        lastAreaName = LastArea;
    }


    /**
     * Reselects the current tab's own layer, which is also the layer of its "全部商品" child, so that
     * cell is marked again; this uses secCategoryAdapter, which exists once an ordinary tab has
     * been selected.
     */
    public void resetCate() {
        int selectPosition = tabLayout.getSelectedTabPosition();
        TabLayout.Tab tab = tabLayout.getTabAt(selectPosition);
        RemoteCateEntity.FirstGradleCate fi = (RemoteCateEntity.FirstGradleCate) tab.getTag();
        if(fi!=null){
            selectSecCate = fi.getLayer();
            secCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_tab:
                // With no area chosen yet, the popup opens at a default root entity named 中国 with
                // a fixed layer string and no father layer.
                if (currentAreaEntity == null) {
                    currentAreaEntity = new AreaEntity();
                    currentAreaEntity.setName("中国");
                    currentAreaEntity.setLayer("bbbbbbbb");
                    currentAreaEntity.setFatherLayer(null);
                    currentAreaEntity.setIsLast(false);
                }
                selecectAddressPop.showNew(currentAreaEntity);
                break;
            case R.id.fb_to_top:
                // Jumps to the first item and re-expands the app bar so that the collapsed header
                // shows again.
                rcPro.scrollToPosition(0);
                appBarLayout.setExpanded(true);
                break;
            case R.id.tv_reset:
                resetCate();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    //去除-
    public String detailNameFromat(String name) {

        if (name == null) return "";
        String[] split = name.split("-");
        String str = "";
        for (int i = 0; i < split.length; i++) {
            str += split[i];
            if (i != split.length - 1) {
                str += ">";
            }
        }
        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

            if (requestCode == 0) {
                AreaEntity serializableExtra = (AreaEntity) data.getSerializableExtra("areaEntity");
                areaLayer = data.getStringExtra("addressUrl");
                lastAreaName = data.getStringExtra("lastName");
                String name = serializableExtra.getDetailName();
                areaLayer = serializableExtra.getLayer();
                lastAreaName = detailNameFromat(name);
                tvDistanceArea.setText("当前：" + lastAreaName);
                getRemoteCate(CATEGORY);
            }
    }




    @Override
    public void confirmAddress(AreaEntity childHost) {
        String name = childHost.getDetailName();
        areaLayer = childHost.getLayer();
        lastAreaName = detailNameFromat(name);
        tvDistanceArea.setText("当前：" + lastAreaName);
        getRemoteCate(CATEGORY);
        currentAreaEntity = childHost;
    }





    /**
     * Builds the spec popup for one product and assigns the views that the GETSPEC branch,
     * addItem, setColorData and setSizeData write into. It then requests the spec data and shows
     * the popup from the bottom with the window dimmed to alpha 0.6 until it is dismissed.
     */
    public void getSpecPopu(ProductInfo productInfo) {

        final String productId = productInfo.getProductId() + "";
        final String imgUrl = productInfo.getImage();
        String goodsName = productInfo.getName();
        String code = productInfo.getCode() + "";
        Double price = productInfo.getSellPrice();
        View inflate = LayoutInflater.from(this).inflate(R.layout.select_item_layout, null);
        ImageView GoodsImg = inflate.findViewById(R.id.image);
        TextView GoodsName = inflate.findViewById(R.id.id_name);
        mGoodsPrice = inflate.findViewById(R.id.id_price);
        mGoodsStock = inflate.findViewById(R.id.id_stock);
        TextView GoodsNumber = inflate.findViewById(R.id.id_goods_no);

        mGoodsItem1 = inflate.findViewById(R.id.item1);
        mGoodsItem2 = inflate.findViewById(R.id.item2);
        mFlowLayout_1 = inflate.findViewById(R.id.item_gv_1);
        mFlowLayout_2 = inflate.findViewById(R.id.item_gv_2);
        commit = inflate.findViewById(R.id.id_commit);
        specPrice = new StringBuilder();


        ImageView minCount = inflate.findViewById(R.id.id_count_down);
        myCount = inflate.findViewById(R.id.id_count);
        ImageView addCount = inflate.findViewById(R.id.id_count_up);

        // Both the counter and the stock text must parse as integers; the stock text is filled in
        // by the spec response or by a chip click. The check num >= stock && num != stock means
        // num > stock, so with a stock of 5 a count of 4 rises to 5, while a count of 5 shows the
        // out-of-stock toast and stays at 5.
        addCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count1 = myCount.getText().toString();
                int num = Integer.parseInt(count1);
                String stock = mGoodsStock.getText().toString();
                int intStock = Integer.parseInt(stock);
                num++;
                if (num >= intStock && num != intStock) {
                    Toast.makeText(RemoteProActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                } else {
                    myCount.setText(num + "");
                }
            }
        });
        // Decrements only while the count is above 1; at 1 it shows the minimum-count toast and
        // leaves the count unchanged.
        minCount.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                String count1 = myCount.getText().toString();
                int num = Integer.parseInt(count1);
                if (num == 1) {
                    Toast.makeText(RemoteProActivity.this, "抱歉，商品数量不能小于1件", Toast.LENGTH_SHORT).show();
                }
                Double douPrice = 0.0;
                if (num > 1) {
                    num--;
                    myCount.setText(num + "");

                }
            }
        });

        // Saved for the commit handler that the GETSPEC branch installs later.
        commitProductId = productId;
        x.image().bind(GoodsImg, imgUrl);
        GoodsName.setText(goodsName + "");
        GoodsNumber.setText("商品编号:" + code);
        //去除double类型数据的小数点尾后两个0
        BigDecimal bgPrice = BigDecimal.valueOf(price).stripTrailingZeros();
        mGoodsPrice.setText("¥" + bgPrice);

        //请求数据简述 颜色和尺码
        getSpecification(productId);

        //设置弹窗
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //设置亮度
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        //监听关闭监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // lyBack only supplies the window to attach to; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        popupWindow.showAtLocation(lyBack, Gravity.BOTTOM, 0, 0);

    }

    //动态布置chip
    public void addItem(final List<FatherData> parent, int type, final int temIndex) {


        for (int i = 0; i < parent.size(); i++) {
            final int finalI = i;
            TextView mTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.market_spec_item_layout, null);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // Margins are given in pixels, not dp.
            params.setMargins(5, 5, 5, 5);

            mTextView.setLayoutParams(params);
            if (type == 0) {
                final ColorNames colorType = (ColorNames) parent.get(i);
                mTextView.setText(colorType.getValue());
                mTextView.setTag(colorType);
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ColorNames c = (ColorNames) v.getTag();
                        setColorData(c);
                        mFlowLayout_1.removeAllViews();
                        addItem(parent, type, finalI);
                    }
                });
                mFlowLayout_1.addView(mTextView);
            } else if (1 == type) {
                final SizeNames sizeType = (SizeNames) parent.get(i);
                mTextView.setText(sizeType.getValue());
                mTextView.setTag(sizeType);
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SizeNames s = (SizeNames) v.getTag();
                        setSizeData(s);
                        mFlowLayout_2.removeAllViews();
                        addItem(parent, type, finalI);
                    }
                });
                mFlowLayout_2.addView(mTextView);
            }

            //更改Chip背景和字体颜色
            if (i == temIndex) {
                mTextView.setBackgroundResource(R.drawable.spec_select_bg);//设置背景
                mTextView.setTextColor(getResources().getColor(R.color.mid_item_search));
            } else {
                mTextView.setBackgroundResource(R.drawable.spec_blank_bg);//设置背景
                mTextView.setTextColor(getResources().getColor(R.color.mall_spec_cell_text_color));
            }

        }

    }

    /**
     * Records the color, then looks up price and stock. With both dimensions it matches the sku
     * "color-size", for example "c1-s2" when sSpec is "s2"; with color only it matches the color
     * sku; with size only it matches the current sSpec. If no row matches, the price and stock
     * keep their previous text.
     */
    private void setColorData(ColorNames myColor) {
        color = myColor;
        specPrice.append(myColor.getSku());
        cSpec = color.getSku();

        if (colorOptions.size() != 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec + "-" + sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }

        if (colorOptions.size() != 0 && sizeOptions.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }

        if (colorOptions.size() == 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    return;
                }
            }
        }


    }

    /**
     * If a color was chosen at any time, a dash is appended to specPrice before the size;
     * otherwise specPrice is cleared first. sSpec then takes the size sku, and price and stock are
     * looked up with the same three rules as setColorData.
     */
    private void setSizeData(SizeNames mySize) {
        SizeNames size = mySize;
        if (specPrice != null) {
            if (color != null) {
                specPrice.append("-");
            } else {
                specPrice.delete(0, specPrice.length());
            }
            sSpec = "";
            specPrice.append(size.getSku());
        }

        sSpec = size.getSku();

        if (colorOptions.size() != 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec + "-" + sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }

        if (colorOptions.size() != 0 && sizeOptions.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }

        if (colorOptions.size() == 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    return;
                }
            }
        }
    }

    //获取商品的规格


    private void getSpecification(String productId) {
        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/productSpec/spec");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId);
        PostEntity postEntity = new PostEntity(this, GETSPEC, Specification.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * Adds a product to the cart with only an id and an amount; the response goes through the same
     * ADDTOCART branch as the spec commit.
     */
    public void commitUnSpecData(String prductId, String count) {

        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/buyCart/inCart");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", prductId);
        params.addBodyParameter("amount", count);

        PostEntity postEntity = new PostEntity(RemoteProActivity.this, ADDTOCART, CommitResInfo.class, params);
        HttpUtils.getInstance().postEntity(postEntity);


    }


    //设置数据收藏和取消收藏数据
    public void setSecected(final String productId, final int state) {

        String path = "";
        if (state == 0) {
            path = MyApplication.MALL_HOST + "/trunkProCollect/collect20";
        } else if (state == 1) {
            path = MyApplication.MALL_HOST + "/product/deleteCollectedProduct";
        }
        RequestParams params = new RequestParams(path);
        params.setMultipart(true);
        params.addBodyParameter("SSOID", NewApplication.instance.getTicketKey());
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId + "");
        params.addBodyParameter("ids", productId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Returns early when there is no loaded product or no adapter to refresh.
                if (productInfos == null || productInfos.size() == 0) {
                    return;
                }
                if (remoteAdapter == null) {
                    return;
                }
                Gson gson = new Gson();
                AppMessage appMessage = gson.fromJson(result, AppMessage.class);

                // On "success", the product whose id string matches has its collected flag set to
                // 1 for state 0 or 0 for state 1, and the list is redrawn.
                if ("success".equals(appMessage.getStateInfo())) {
                    for (int i = 0; i < productInfos.size(); i++) {
                        ProductInfo productInfo = productInfos.get(i);
                        if (productId.equals(productInfo.getProductId() + "")) {
                            if (state == 0) {
                                Toast.makeText(RemoteProActivity.this, "已收藏成功", Toast.LENGTH_SHORT).show();
                                productInfo.setIsCollect(1);
                            } else if (state == 1) {
                                Toast.makeText(RemoteProActivity.this, "已取消成功", Toast.LENGTH_SHORT).show();
                                productInfo.setIsCollect(0);
                            }
                            rcPro.getAdapter().notifyDataSetChanged();
                            break;
                        }
                    }
                    return;
                }


                // State -1 is handed to ToastTools.show.
                if (appMessage.getState() == -1) {
                    ToastTools.show(RemoteProActivity.this);
                }

                // State 1 with "collected" is treated as already collected, and the matching
                // product is marked collected if it was not.
                if (appMessage.getState() == 1) {
                    if ("collected".equals(appMessage.getStateInfo())) {
                        Toast.makeText(RemoteProActivity.this, "已收藏成功", Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < productInfos.size(); i++) {
                            ProductInfo productInfo = productInfos.get(i);
                            if (productId.equals(productInfo.getProductId() + "")) {
                                if (productInfo.getIsCollect() == 0) {
                                    productInfo.setIsCollect(1);
                                }
                                rcPro.getAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    return;
                }


            }

            // Errors, cancellations and completion are ignored, so a failed request changes
            // nothing on screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Grid adapter for second-level categories. It keeps its own copy of the list, so setList
     * replaces the contents without touching the caller's list; a null list becomes an empty one.
     */
    class SecCategoryAdapter extends BaseAdapter {

        List<RemoteCateEntity.SecGradleCate> list;

        public SecCategoryAdapter(List<RemoteCateEntity.SecGradleCate> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = new ArrayList<>();
            this.list.addAll(list);
        }

        /**
         * A null list is ignored and the current contents are kept.
         */
        void setList(List<RemoteCateEntity.SecGradleCate> newList) {
            if (newList != null) {
                this.list.clear();
                this.list.addAll(newList);
            }
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; clicks look items up by position only.
            return 0;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on each call without using convertView. Only the cell whose
            // layer equals selectSecCate is drawn red with its check mark shown, and the others
            // keep the layout's defaults.
            View view = View.inflate(RemoteProActivity.this, R.layout.remote_cate_gv_item, null);
            TextView tvCategory = view.findViewById(R.id.tv_category);
            ImageView ivChecked = view.findViewById(R.id.iv_checked);
            RemoteCateEntity.SecGradleCate secGradleCate = list.get(position);
            String layer = secGradleCate.getLayer();
                if(selectSecCate.equals(layer)){
                    tvCategory.setTextColor(Color.parseColor("#e54247"));
                    ivChecked.setVisibility(View.VISIBLE);
            }
            tvCategory.setText(secGradleCate.getText());
            return view;

        }
    }

}
