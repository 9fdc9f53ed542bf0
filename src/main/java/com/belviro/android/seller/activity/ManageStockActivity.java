/*
 * Drives a stock management screen with three pager pages of products (on sale, presale, off
 * shelf), a row of four product counts, a category filter list and bulk action buttons. Each page
 * is a ManageStockFragment that reports row ticks through addSelect, which builds saleList. The
 * action buttons turn saleList into a comma-separated id request for the change-state endpoint.
 * Every request this class sends goes through getDataFromNet with a STATUS_ code, and
 * onReceiveMsg(Object, int) switches on that code to refresh counts, notify the current page and
 * reset the selection. Switching tab or category clears saleList and reloads the current page with
 * currentCateId.
 */
package com.belviro.android.seller.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.adapter.AllCateGoryAdapter;
import com.belviro.android.seller.adapter.StockPagerAdapter;
import com.belviro.android.seller.entity.AllCateListEntity;
import com.belviro.android.seller.entity.FromSaleEntity;
import com.belviro.android.seller.entity.SockSaleEntity;
import com.belviro.android.seller.entity.SortResInfo;
import com.belviro.android.seller.entity.StateCountEntity;
import com.belviro.android.seller.entity.StateCountResInfo;
import com.belviro.android.seller.fragment.ManageStockFragment;
import com.belviro.android.seller.view.SellerStockItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The activity itself is the listener for tabs, network results, every button, the fragments'
 * selection events and category list clicks, so each handler below tells its sources apart by view
 * id, tab position or request code.
 */
public class ManageStockActivity extends FragmentActivity implements TabLayout.OnTabSelectedListener, JsonInterface, View.OnClickListener, ManageStockFragment.AddSelect, AdapterView.OnItemClickListener {
    /**
     * Request codes handed to getDataFromNet and matched in onReceiveMsg, so each must stay
     * distinct. They are not the product state codes sent as toState; the button handlers choose
     * those separately.
     */
    private static final int STATUS_COUNT_STATE = 0;
    private static final int STATUS_FROM_SALE = 1;
    private static final int STATUS_START_SALE = 2;
    private static final int STATUS_DELETE_SALE = 3;
    private static final int STATUS_GET_ALL_CATELIST = 4;

    private ViewPager viewPager;
    private RelativeLayout back_malls;
    private ImageView addressPic;
    private TextView address_text;
    private TextView adress_finish;
    private TextView adress_name;
    private RelativeLayout rl_search;
    private SellerStockItem total_count;
    private SellerStockItem sale_count;
    private SellerStockItem advance_sell_count;
    private SellerStockItem from_sell_count;
    private ArrayList<String> titleList = null;
    private ArrayList<Fragment> fragmentList;
    private TabLayout tablayout;
    private LinearLayout ll_select_all;
    private CheckBox select_all;
    private Button start_sale;
    private Button from_sell;
    private Button delete_sale;
    /**
     * Products ticked so far, appended as the fragments report them. It is the only input to the
     * change-state and delete requests, and it is emptied whenever the page, category or a result
     * changes, so earlier picks are not carried over.
     */
    private List<SockSaleEntity> saleList;
    private PopupWindow deleteSortWindow;
    private View popupWindow_view;
    private TextView pop_title;
    private TextView delete_message;
    private Button cancle_delete;
    private Button confirm_delete;
    private RelativeLayout all_sort;
    /**
     * Category list from the last category response, with an extra leading entry of id 0 added in
     * onReceiveMsg. It is replaced on each response.
     */
    private List<SortResInfo> sortRelationsList;
    private ListView all_sort_listview;
    private AllCateGoryAdapter allCateGoryAdapter;
    private RelativeLayout rl_all_sort;
    private TextView title;   //显示当前选择专辑的控件

    /**
     * Endpoints on MyApplication.MALL_HOST for the four counts, for bulk state changes (also used
     * for delete, with toState 3) and for the store category list.
     */
    private String countStateUrl = MyApplication.MALL_HOST + "/product/statsProCount";
    private String changeStateUrl = MyApplication.MALL_HOST + "/product/changeProductState";
    private String allCateListUrl = MyApplication.MALL_HOST + "/storeCategory/cateList";
    private int currentCateId = 0;  //请求商品的专辑

    //得到需要管理库存的Fragment
    private ManageStockFragment saleManageStockFragment;
    private ManageStockFragment advanceSaleManageStockFragment;
    private ManageStockFragment fromSaleManageStockFragment;

    /**
     * Order matters here. initView must create every widget and the popup view before initListners
     * attaches handlers to them. Only then does initData start the count request, whose result
     * writes into the count items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_stock);
        //初始化View
        initView();
        //注册监听器
        initListners();
        //初始化数据
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //解决状态栏
        View statusBar = findViewById(R.id.top);
        statusBar.setBackgroundColor(getResources().getColor(R.color.common_red));

        //顶部的返回按钮和搜索框
        back_malls = findViewById(R.id.back_malls);
        addressPic = findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE); //清空按钮不需要显示
        adress_name = findViewById(R.id.adress_name);
        adress_name.setText("库存管理");
        adress_name.setTextColor(getResources().getColor(R.color.white));

        //搜索的RelativeLayout
        rl_search = findViewById(R.id.rl_search);

        //设置4个重要的数据
        total_count = findViewById(R.id.total_count);
        sale_count = findViewById(R.id.sale_count);
        advance_sell_count = findViewById(R.id.advance_sell_count);
        from_sell_count = findViewById(R.id.from_sell_count);

        this.title = findViewById(R.id.title); //显示当前选择专辑的控件

        //设置tablayout
        tablayout = findViewById(R.id.tablayout);
        rl_all_sort = findViewById(R.id.rl_all_sort);

        //1、创建数据源
        titleList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();

        // Titles are in tab order: index 0 is on sale, 1 presale, 2 off shelf. That index is also
        // the pager page and the fragmentList index used throughout.
        titleList.add("出售中");
        titleList.add("预售");
        titleList.add("已下架");


        //2、创建Fragment的数据源
        viewPager = findViewById(R.id.vp_view);
        // Each fragment gets the same index as its position in fragmentList and registers the
        // activity as its selection callback, so ticks reach addSelect.
        saleManageStockFragment = ManageStockFragment.newInstance(0);
        saleManageStockFragment.setOnclick(this);
        fragmentList.add(saleManageStockFragment);
        advanceSaleManageStockFragment = ManageStockFragment.newInstance(1);
        advanceSaleManageStockFragment.setOnclick(this);
        fragmentList.add(advanceSaleManageStockFragment);
        fromSaleManageStockFragment = ManageStockFragment.newInstance(2);
        fromSaleManageStockFragment.setOnclick(this);
        fragmentList.add(fromSaleManageStockFragment);

        //3、创建adapter
        FragmentManager manager = getSupportFragmentManager();
        StockPagerAdapter adapter = new StockPagerAdapter(manager, fragmentList,3);
        //4、设置adapter,绑定关系
        viewPager.setAdapter(adapter);

        // Tabs are added before the tab listener exists, so the first tab's automatic selection
        // does not run onTabSelected.
        for (String title : titleList) {
            getTab(title);
        }

        //绑定选择全部的控件
        ll_select_all = findViewById(R.id.ll_select_all);
        select_all = findViewById(R.id.select_all);

        //绑定按钮控件
        start_sale = findViewById(R.id.start_sale);
        from_sell = findViewById(R.id.from_sell);
        delete_sale = findViewById(R.id.delete_sale);
        all_sort = findViewById(R.id.all_sort);


        saleList = new ArrayList<SockSaleEntity>();

        //给viewerpager设置默认的数据
        int cuttentItem = getIntent().getIntExtra("state", -1);
        //预售默认是1
        if (cuttentItem == 0) {
            // Only an extra "state" of 0 opens the presale page. A missing extra gives -1, and
            // that or any other value falls to the on-sale page. Selecting tab 1 here does not
            // call onTabSelected because initListners has not run yet, so the page is set and
            // loaded by hand.
            viewPager.setCurrentItem(1);
            TabLayout.Tab tabAt = tablayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
            }
            ManageStockFragment fg = (ManageStockFragment) fragmentList.get(1);
            fg.setCurrentPage(1);
            // The page's list exists only after the pager's first layout, so its data is fetched then.
            viewPager.post(() -> fg.initData1(false, 0));
        } else {
            // Page 0 is loaded the same way, with category 0, since no tab callback fires at
            // startup.
            viewPager.setCurrentItem(0);
            ManageStockFragment fg = (ManageStockFragment) fragmentList.get(0);
            fg.setCurrentPage(0);
            viewPager.post(() -> fg.initData1(false, 0));
        }

        // Repeats the button labelling from onTabSelected for the starting page, because that
        // callback was not triggered. Page 0 offers to presale and off shelf, page 1 offers start
        // selling and off shelf, and page 2 offers start selling and to presale.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            start_sale.setVisibility(View.VISIBLE);
            start_sale.setText("转预售");
            from_sell.setText("下架");
        } else if (currentItem == 1) {
            start_sale.setVisibility(View.VISIBLE);
            start_sale.setText("开始销售");
            from_sell.setText("下架");
        } else if (currentItem == 2) {
            start_sale.setVisibility(View.VISIBLE);
            start_sale.setText("开始销售");
            from_sell.setText("转预售");
        }

        all_sort_listview = findViewById(R.id.all_sort_listview);

        //初始化PopwindowView
        popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
        // The delete confirmation view is inflated once and reused by every popup that delteSort
        // creates. Its texts are fixed here.
        pop_title = popupWindow_view.findViewById(R.id.pop_title);
        pop_title.setText("删除产品");
        delete_message = popupWindow_view.findViewById(R.id.delete_message);
        delete_message.setText("确认删除该吗？");
        cancle_delete = popupWindow_view.findViewById(R.id.cancle_delete);
        confirm_delete = popupWindow_view.findViewById(R.id.confirm_delete);
    }


    /**
     * Builds one tab with the item_tab_indicator layout as its custom view and appends it, so tab
     * order follows call order.
     */
    private void getTab(String title1) {
        //创建Tab
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_indicator, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(title1);
        TabLayout.Tab tab = tablayout.newTab();
        tab.setCustomView(view);
        tablayout.addTab(tab);
    }

    /**
     * 初始化监听器
     */
    private void initListners() {
        // Every clickable widget routes to the single onClick below. The pager and tab layout are
        // linked both ways: swipes select the tab, and tab taps move the pager.
        back_malls.setOnClickListener(ManageStockActivity.this);
        rl_search.setOnClickListener(ManageStockActivity.this);
        ll_select_all.setOnClickListener(ManageStockActivity.this);
        start_sale.setOnClickListener(ManageStockActivity.this);
        from_sell.setOnClickListener(ManageStockActivity.this);
        delete_sale.setOnClickListener(ManageStockActivity.this);
        all_sort.setOnClickListener(ManageStockActivity.this);

        //给vp自定义监听器
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        //给TabLayout设置监听器
        tablayout.setOnTabSelectedListener(this);

        //给listView新增监听器
        all_sort_listview.setOnItemClickListener(this);

        // The popup's buttons are bound here even though the popup window itself is only built
        // later, in delteSort.
        cancle_delete.setOnClickListener(ManageStockActivity.this);
        confirm_delete.setOnClickListener(ManageStockActivity.this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Requests the four product counts. It runs at start and again after every state change
        // result, so the numbers follow the server.
        RequestParams params1 = new RequestParams(countStateUrl);
        getDataFromNet(STATUS_COUNT_STATE, StateCountEntity.class, params1);
    }

    /**
     * Sets an 8000 ms connect timeout and up to five retries, then hands the request, result class
     * and code to HttpUtils with this activity as receiver. The same code is what
     * onReceiveMsg(Object, int) switches on.
     */
    private void getDataFromNet(int what, Class clas, RequestParams params) {
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(ManageStockActivity.this, what, clas, params, this);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    /**
     * Joins the ids with commas and posts them with the target state. For ids 12 and 35 the
     * builder holds "12,35," and the trim gives "12,35". Target codes follow the button labels: 0
     * presale, 1 on sale, 2 off shelf, 3 delete. The list must be non-empty, because with no ids
     * the substring end would be -1 and throw. Callers therefore check saleList before use or, for
     * delete, before opening the popup.
     */
    private RequestParams getChangeStateRequestParams(List<SockSaleEntity> saleList1, int i) {
        RequestParams params = new RequestParams(changeStateUrl);

        StringBuilder sb = new StringBuilder();
        for (SockSaleEntity sockSaleEntity : saleList1) {
            sb.append(sockSaleEntity.getId() + ",");
        }

        String ids = sb.toString();
        ids = ids.substring(0, ids.length() - 1);
        params.addBodyParameter("ids", ids);
        params.addBodyParameter("toState", i + "");
        return params;
    }

    /**
     * Runs on tab taps and, through the page change listener, on swipes. It clears the selection
     * so picks from another page are not sent with this page's target states. It then relabels the
     * two action buttons and reloads the new page with the current category.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int tabPosition = tab.getPosition();
        viewPager.setCurrentItem(tabPosition);
        select_all.setChecked(false);
        saleList.clear();

        if (tabPosition == 0) {
            start_sale.setVisibility(View.VISIBLE);
            start_sale.setText("转预售");
            from_sell.setText("下架");
        } else if (tabPosition == 1) {
            start_sale.setVisibility(View.VISIBLE);
            start_sale.setText("开始销售");
            from_sell.setText("下架");
        } else if (tabPosition == 2) {
            start_sale.setVisibility(View.VISIBLE);
            start_sale.setText("开始销售");
            from_sell.setText("转预售");
        }

        // The position doubles as the fragmentList index. Passing true with currentCateId keeps
        // the category filter across tab changes, unlike the startup load, which passes false and
        // 0.
        ManageStockFragment fg = (ManageStockFragment) fragmentList.get(tabPosition);
        fg.initData1(true, currentCateId);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onReceiveMsg(Object t) {

    }

    /**
     * Handles every result from getDataFromNet by request code. A state of 1 shows stateInfo as a
     * toast. Only the category case stops there; the other cases go on to update the screen.
     */
    @Override
    public void onReceiveMsg(Object t, int what) {
        switch (what) {
            case STATUS_COUNT_STATE:
                StateCountEntity entity = (StateCountEntity) t;
                int state = entity.getState();
                if (state == 1) {
                    ToastTools.show(ManageStockActivity.this, entity.getStateInfo());
                }
                // Server fields map to rows as total, P1 on sale, P0 presale and P2 off shelf,
                // matching the state codes 1, 0 and 2 sent by the buttons.
                StateCountResInfo resInfo = entity.getResInfo();
                //设置数据
                total_count.setContent("商品总数", resInfo.getTotal() + "件", true);
                sale_count.setContent("出售中商品", resInfo.getP1() + "件", true);
                advance_sell_count.setContent("预售中商品", resInfo.getP0() + "件", true);
                from_sell_count.setContent("下架商品", resInfo.getP2() + "件", true);
                break;
            // This code serves both the page 0 move to presale and every move made by the second
            // button (off shelf, or to presale from page 2).
            case STATUS_FROM_SALE:
                FromSaleEntity entity1 = (FromSaleEntity) t;
                if (entity1.getState() == 1) {
                    ToastTools.show(ManageStockActivity.this, entity1.getStateInfo());
                }
                int currentItem1 = viewPager.getCurrentItem();
                saleList.clear();
                ManageStockFragment fg = (ManageStockFragment) fragmentList.get(currentItem1);
                // The second argument is the request code (1, 2 or 3 in these cases), so the
                // fragment learns which action finished on which page. The counts are then
                // refetched, and the select-all box is reset since saleList was just emptied.
                fg.changeStateSuccess(viewPager.getCurrentItem(), 1);
                initData();
                if (select_all.isChecked()) {
                    select_all.setChecked(false);
                }
                break;
            case STATUS_START_SALE:
                FromSaleEntity startSaleEntity = (FromSaleEntity) t;
                if (startSaleEntity.getState() == 1) {
                    ToastTools.show(ManageStockActivity.this, startSaleEntity.getStateInfo());
                }
                int currentItem2 = viewPager.getCurrentItem();
                saleList.clear();
                ManageStockFragment fg2 = (ManageStockFragment) fragmentList.get(currentItem2);
                fg2.changeStateSuccess(viewPager.getCurrentItem(), 2);
                initData();
                if (select_all.isChecked()) {
                    select_all.setChecked(false);
                }
                break;
            // The confirmation popup is closed before the result is read, so it does not stay open
            // over the refreshed page.
            case STATUS_DELETE_SALE:
                if (deleteSortWindow != null) {
                    if (deleteSortWindow.isShowing()) {
                        deleteSortWindow.dismiss();
                    }
                }
                FromSaleEntity deleteSaleEntity = (FromSaleEntity) t;
                if (deleteSaleEntity.getState() == 1) {
                    ToastTools.show(ManageStockActivity.this, deleteSaleEntity.getStateInfo());
                }
                int deleteItem = viewPager.getCurrentItem();
                saleList.clear();
                ManageStockFragment fg3 = (ManageStockFragment) fragmentList.get(deleteItem);
                fg3.changeStateSuccess(viewPager.getCurrentItem(), 3);
                initData();
                if (select_all.isChecked()) {
                    select_all.setChecked(false);
                }
                break;
            // When state is not 1, the list gains a leading "all categories" entry with id 0, the
            // same value currentCateId starts with, so choosing it returns the filter to its
            // starting value. The adapter is rebuilt on every response.
            case STATUS_GET_ALL_CATELIST:
                AllCateListEntity allCateListEntity = (AllCateListEntity) t;
                if (allCateListEntity.getState() == 1) {
                    ToastTools.show(ManageStockActivity.this, allCateListEntity.getStateInfo());
                } else {
                    sortRelationsList = allCateListEntity.getResInfo();
                    //把全部分类传入进去
                    SortResInfo sortResInfo = new SortResInfo(0, "全部分类");
                    sortRelationsList.add(0, sortResInfo);

                    //创建Adapter
                    allCateGoryAdapter = new AllCateGoryAdapter(ManageStockActivity.this, sortRelationsList);
                    all_sort_listview.setAdapter(allCateGoryAdapter);
                }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> t, int what) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int what) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Dispatches every click by view id. The three action buttons share a guard: quick repeat taps
     * are dropped by NoDoubleClickUtils, and an empty saleList only shows a toast, so no request
     * is built without ids.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_malls:
                finish();
                break;
            case R.id.rl_search:
                //跳转到搜索Activity
                Intent i = new Intent(ManageStockActivity.this, SearchStockActivity.class);
                startActivity(i);
                break;
            case R.id.ll_select_all:
                // Flips the box first, then asks the current page to tick or untick all its rows.
                // saleList is emptied here only on untick.
                select_all.setChecked(!select_all.isChecked());
                int currentItem = viewPager.getCurrentItem();
                ManageStockFragment fg = (ManageStockFragment) fragmentList.get(currentItem);
                fg.selectAll(currentItem, select_all.isChecked());
                if (!select_all.isChecked()) {
                    saleList.clear();
                }
                break;
            case R.id.start_sale:
                //防止多次点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (saleList == null || saleList.isEmpty()) {
                    ToastTools.show(ManageStockActivity.this, "你还没有选择商品");
                    return;
                }
                //发送网络请求
                int item = viewPager.getCurrentItem();
                //如果是出售中的状态,就是转预售
                if (item == 0) {
                    // Page 0 is on sale, so this button sends target state 0 (presale) under the
                    // FROM_SALE code. Pages 1 and 2 send state 1 (start selling) under START_SALE.
                    RequestParams params = getChangeStateRequestParams(saleList, 0);
                    getDataFromNet(STATUS_FROM_SALE, FromSaleEntity.class, params);
                } else {
                    //如果是其他状态,那就是开始销售
                    RequestParams params = getChangeStateRequestParams(saleList, 1);
                    getDataFromNet(STATUS_START_SALE, FromSaleEntity.class, params);
                }
                break;
            case R.id.from_sell:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (saleList == null || saleList.isEmpty()) {
                    ToastTools.show(ManageStockActivity.this, "你还没有选择商品");
                    return;
                }
                //根据现在的Tablayout的pager坐标,来判断是什么状态下的转变
                int item1 = viewPager.getCurrentItem();
                //出售中-->下架
                if (item1 == 0) {
                    // Pages 0 and 1 both send state 2 (off shelf), and page 2 sends state 0
                    // (presale). All three use the FROM_SALE code, so their results are handled
                    // alike.
                    RequestParams params = getChangeStateRequestParams(saleList, 2);
                    getDataFromNet(STATUS_FROM_SALE, FromSaleEntity.class, params);
                } else if (item1 == 1) {
                    //预售-->下架
                    RequestParams params = getChangeStateRequestParams(saleList, 2);
                    getDataFromNet(STATUS_FROM_SALE, FromSaleEntity.class, params);
                } else if (item1 == 2) {
                    //下架-->预售
                    RequestParams params = getChangeStateRequestParams(saleList, 0);
                    getDataFromNet(STATUS_FROM_SALE, FromSaleEntity.class, params);
                }
                break;
            case R.id.delete_sale:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (saleList == null || saleList.isEmpty()) {
                    ToastTools.show(ManageStockActivity.this, "你还没有选择商品");
                } else {
                    //删除出售商品
                    if (deleteSortWindow == null || !deleteSortWindow.isShowing()) {
                        // A new popup is built only when none is showing, so a second tap cannot
                        // stack windows. The request itself waits for confirm_delete.
                        delteSort();
                    }
                }
                break;
            case R.id.all_sort: {
                // The category list is requested on every tap, even the one that hides it. The
                // list and its container are shown or hidden together, and the list stays empty
                // until the response sets its adapter.
                RequestParams requestParams = new RequestParams(allCateListUrl);
                getDataFromNet(STATUS_GET_ALL_CATELIST, AllCateListEntity.class, requestParams);
                if (all_sort_listview.getVisibility() == View.GONE) {
                    all_sort_listview.setVisibility(View.VISIBLE);
                    rl_all_sort.setVisibility(View.VISIBLE);
                } else {
                    all_sort_listview.setVisibility(View.GONE);
                    rl_all_sort.setVisibility(View.GONE);
                }
                break;
            }
            // This sends whatever saleList holds right now. The popup only opens when the list is
            // non-empty, and the list is cleared after a state change result, when select-all is
            // unchecked, or when the tab or category changes.
            case R.id.confirm_delete: {
                //删除出售商品
                RequestParams params = getChangeStateRequestParams(saleList, 3);
                getDataFromNet(STATUS_DELETE_SALE, FromSaleEntity.class, params);
                break;
            }

            case R.id.cancle_delete: {
                //关闭PopupWindow
                if (deleteSortWindow != null && deleteSortWindow.isShowing()) {
                    deleteSortWindow.dismiss();
                }
                break;
            }
        }
    }

    /**
     * Builds a new 260 dp wide focusable popup around the shared confirmation view and centres it
     * on the screen, with start_sale only supplying the window to attach to. The screen is dimmed
     * to 0.6 alpha while the popup is open. The dismiss listener restores full alpha however it
     * closes: cancel, outside tap or the delete result.
     */
    public void delteSort() {
        // 显示窗口
        deleteSortWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(ManageStockActivity.this, 260), ActionBar.LayoutParams.WRAP_CONTENT, true); // 创建
        // 背景
        deleteSortWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
        // The background drawable, together with focus and outside touch, lets a tap outside the
        // popup or the back key dismiss it.
        deleteSortWindow.setFocusable(true); // 设置是否获得焦点
        // 设置popupwindow之外是否可点击
        deleteSortWindow.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(0.6f);
        deleteSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        deleteSortWindow.showAtLocation(start_sale, Gravity.CENTER,
                0, 0);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity window's own layout params. 1f is fully opaque, and 0.6f
        // is the dimmed value used while the delete popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Called by the fragments when a row is ticked or unticked. currentPage is not used, so
     * saleList holds picks from whichever page sends them, which is why tab changes clear it.
     */
    @Override
    public void addSelect(SockSaleEntity saleEntity, int currentPage, boolean add, boolean isAll) {
        saveOrDeleteId(saleEntity, add, saleList, isAll);
    }

    /**
     * Mirrors the fragment's all-selected flag on the box, then appends or removes the entity.
     * Removal drops the first element equal to saleEntity by its equals, and does nothing if none
     * matches.
     */
    private void saveOrDeleteId(SockSaleEntity saleEntity, boolean add, List<SockSaleEntity> saleList, boolean isAll) {
        select_all.setChecked(isAll);
        if (add) {
            saleList.add(saleEntity);
        } else {
            saleList.remove(saleEntity);
        }
    }

    /**
     * Highlights the tapped category, shows its name in title and stores its id as the filter. It
     * then clears saleList and reloads the current page, so ticks from the old category are not
     * sent. Position 0 is the added all-categories entry with id 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        allCateGoryAdapter.setSelectItem(position);
        allCateGoryAdapter.notifyDataSetChanged();

        List<SortResInfo> list = allCateGoryAdapter.getList();
        SortResInfo sortResInfo = list.get(position);
        title.setText(sortResInfo.getName());
        currentCateId = sortResInfo.getId();
        saleList.clear();

        int index = viewPager.getCurrentItem();
        ManageStockFragment fg = (ManageStockFragment) fragmentList.get(index);
        fg.initData1(true, currentCateId);
    }
}
