/*
 * Runs the mall market screen: a left list of top-level categories, a collapsible grid of
 * second-level categories and a paged goods list on the right, plus a popup for choosing a
 * product's color and size before adding it to the cart. Every request goes out through
 * HttpUtils.postEntity with this fragment and a status code, and every reply comes back to
 * onReceiveMsg, which branches on that code (1 second-level categories, 2 left categories, 3 first
 * goods page, 4 collect, 5 specification, 6 cart result, 7 next goods page). The last goods
 * filters, pageNo and currentPage are kept in fields so that pull-to-refresh and load-more can
 * replay the same query. refreshState stops overlapping pulls until onFinished resets it. The area
 * entity's isLast flag picks between the plain and the area-specific server endpoints.
 */
package com.belviro.android.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.FlowLayout;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.adapter.SpecAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.AppMessage;
import com.belviro.android.mall.entity.CategoryGoods;
import com.belviro.android.mall.entity.GoodsList;
import com.belviro.android.mall.entity.GoodsListEntity;
import com.belviro.android.mall.entity.ProductCategory;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.SecondCategory;
import com.belviro.android.mall.entity.Specification.ColorNames;
import com.belviro.android.mall.entity.Specification.FatherData;
import com.belviro.android.mall.entity.Specification.SizeNames;
import com.belviro.android.mall.entity.Specification.Specification;
import com.belviro.android.mall.entity.Specification.Values;
import com.belviro.android.mall.entity.shopCar.CommitResInfo;
import com.belviro.android.mall.utils.ShopCarImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as the XListView listener on the right list, so pull-down calls onRefresh and pull-up
 * calls onLoadMore.
 */
public class MarketFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Top-level category list; its adapter is categoryAdapter, rebuilt on each status 2 reply.
     */
    public ListView leftListView; //商品分类
    /**
     * Goods list with pull-to-refresh and pull-up paging; its adapter is storyDetailAdapter.
     */
    private XListView righttListView;

    private View viewTopFlag; //上方选中item状态标志颜色
    private View grayViewTop; //上方未选状态标志颜色

    private RelativeLayout subRelativeLayout;  //二级分类主layout
    private RelativeLayout rl_category; //分类点击栏
    private GridView subGrid; //二级分类

    private TextView mSecoName; //二级菜单名
    private ImageView up; //二级菜单展开后向上箭头
    private ImageView down;//  二级菜单展开后向下箭头

    private Handler handler = new Handler();
    private ProgressBar mBar;
    private LinearLayout mNoData;
    private RelativeLayout topData;
    private TextView mLocation;
    private LinearLayout mFirstCate;
    private TextView mCateName;
    private RelativeLayout topFlag;
    private List<ProductInfo> storySummary;

    private TextView mGoodsItem1;
    private TextView mGoodsItem2;
    public FlowLayout mFlowLayout_1;
    public FlowLayout mFlowLayout_2;

    private TextView mGoodsPrice;
    private TextView mGoodsStock;
    /**
     * Product id of the product shown in the spec popup; set in getSpecPopu and sent by the
     * popup's commit button.
     */
    private String commitProductId;
    private Button commit;
    private TextView myCount;
    /**
     * Collects the sku pieces picked in the popup via setColorData and setSizeData; a new builder
     * is made each time the popup opens.
     */
    private StringBuilder specPrice;
    /**
     * Rows on the right list. A status 3 reply replaces this list, and a status 7 reply appends to
     * the same list object, which the adapter also holds.
     */
    private List<GoodsListEntity> mGoodsList;
    /**
     * Color options (parent1) from the last spec reply. Whether parent1 and parent2 are empty
     * decides the sku key used for price lookup and which sku params the commit sends.
     */
    private List<FatherData> parent1;
    private List<FatherData> parent2;
    private ShopCarImageUtils imageUtils;
    private TextView mShopCarCount;

    /**
     * Adapter of the second-level grid; replaced by getTotalData and by each status 1 reply, so
     * its selection starts at -1 again.
     */
    private CategoryAdapter11 categoryAdapter11;

    /**
     * Category image, name and layer handed in through firstCate or refresh; the name is also used
     * in initViews to preselect a left row.
     */
    private String mCateImgUrl;
    private String mCateNameText;
    private String mCateLayer;

    /**
     * When true the next toggle opens the second-level panel (up arrow shown); every toggle
     * applies the state and then flips it.
     */
    private Boolean subDown = true; //记录下状态
    private View firstView;
    private TextView tFirstView;
    private RelativeLayout bgFirstView;
    private View grayView;
    private PopupWindow popupWindow;
    public String cSpec;  //处理以后颜色的名称
    /**
     * Size sku of the current popup choice; with cSpec it forms the "color-size" key looked up in
     * values.
     */
    public String sSpec;

    private List<ColorNames> colorNames;
    private List<SizeNames> sizeNames;
    /**
     * Sku rows with price and stock from the last spec reply, searched by setColorData and
     * setSizeData.
     */
    private List<Values> values;
    /**
     * Color part of the product's default sku, matched against the color options to preselect one.
     */
    private  String originalColor = "";  //处理颜色名字
    private  String originalSize = "";
    /**
     * Last color tapped in the popup; setSizeData checks it to decide whether to append "-" before
     * the size sku.
     */
    private ColorNames color;
    private SizeNames size;
    private Double douPrice = 0.0;
    private   SpecAdapter specColorAdapter ;
    private  SpecAdapter specSizeAdapter ;

    /**
     * Values stored in refreshState: LOADING while a pull request is pending, START otherwise.
     */
    public static final int LOADING = 0;
    public static final int START = 1;
    private static final int REFRESHDATA = 10;
    private static final int LOADINGDATA = 11;
    /**
     * Page number reported by the last goods reply; onLoadMore asks for currentPage + 1.
     */
    private int currentPage;
    private int refreshState = START;
    private CategoryAdapter categoryAdapter;
    private StoryDetailAdapter storyDetailAdapter;
    /**
     * Sent as pageNo with each goods request; callers reset it to 1 before loading a new filter.
     */
    private int pageNo = 1;  //初始页码
    private int pageFlag = 0;   //-1 注解不能加载
    /**
     * Filters of the last getGoodsList call, replayed by onRefresh and onLoadMore; null means the
     * filter is left out of the request.
     */
    private String fieldCateLayer = "";
    private String fieldType="";
    private String fieldCol="";
    /**
     * Product whose collect request is pending; the status 4 reply marks the row with this id as
     * collected.
     */
    private Integer mCollectId;
    /**
     * Left categories from the status 2 reply; null until that reply arrives, and click handlers
     * check for that.
     */
    private List<CategoryGoods> list;
    /**
     * Holds the same entries as the grid adapter, in the same order; grid clicks read layer, type
     * and col from here by position.
     */
    private List<SecondCategory> secondList;
    /**
     * Index of the highlighted color or size option in the popup; -1 when none matches the default
     * sku.
     */
    private int selectColor = -1;
    private int selectSize = -1;





    @Override
    public View initViews() {
        // Inflated with no parent; the fragment base class adds the returned view.
        View view = View.inflate(getActivity(), R.layout.fragment_market, null);
        leftListView = (ListView) view.findViewById(R.id.id_left_listview);
        righttListView = ((XListView) view.findViewById(R.id.id_right_listview));
        grayViewTop =  view.findViewById(R.id.right_gray_top);

        righttListView.setPullLoadEnable(true);
        righttListView.setPullRefreshEnable(true);
        righttListView.setXListViewListener(this);
        righttListView.setHeaderDividersEnabled(false);

        subRelativeLayout = (RelativeLayout) view.findViewById(R.id.sub_category);
        rl_category = (RelativeLayout) view.findViewById(R.id.rl_category);

        subGrid = (GridView) view.findViewById(R.id.sub_grid);
        mSecoName = (TextView) view.findViewById(R.id.second_cate_name);
        up = (ImageView) view.findViewById(R.id.id_market_right_up);
        down = (ImageView) view.findViewById(R.id.id_down);
        mBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        mNoData = (LinearLayout) view.findViewById(R.id.ly_no_order);
        topData = (RelativeLayout) view.findViewById(R.id.id_top_data);
        mLocation = (TextView) view.findViewById(R.id.tv_go_shop);
        mFirstCate = (LinearLayout) view.findViewById(R.id.id_top_cate);
        mCateName = (TextView) view.findViewById(R.id.id_cate_name);
        // The cart badge is looked up in the host activity's view tree, not in this fragment's
        // layout.
        mShopCarCount = (TextView) getActivity().findViewById(R.id.id_shop_car_count);
        viewTopFlag =  view.findViewById(R.id.left_red_top_flag);
        topFlag =  (RelativeLayout)view.findViewById(R.id.id_bg);

        imageUtils = new ShopCarImageUtils();
        colorNames = new ArrayList<>();
        sizeNames = new ArrayList<>();
        values = new ArrayList<>();
        // secondList has to exist before getTotalData below, because that method clears it and
        // fills it.
        secondList = new ArrayList<>();

        //默认点击所有分类
        getTotalData();
        // The area's isLast flag picks the listCates or the areaListCates endpoint for the left
        // categories; the reply arrives as status 2.
        if(NewApplication.instance.getAreaEntity().isLast()){
            getClassifyDataLeft(NewApplication.instance.getAreaEntity().getLayer(),true);
        }else{
            getClassifyDataLeft(NewApplication.instance.getAreaEntity().getLayer(),false);
        }
        // Tapping the category bar toggles the second-level panel and its arrows based on subDown,
        // then flips subDown.
        rl_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                up.setVisibility(subDown?View.VISIBLE:View.GONE);
                down.setVisibility(subDown?View.GONE:View.VISIBLE);
                subRelativeLayout.setVisibility(subDown?View.VISIBLE:View.GONE);
                subDown = !subDown;
            }
        });
        // Tapping the panel runs the same toggle; the panel is visible only while subDown is
        // false, so this hides it.
        subRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                up.setVisibility(subDown?View.VISIBLE:View.GONE);
                down.setVisibility(subDown?View.GONE:View.VISIBLE);
                subRelativeLayout.setVisibility(subDown?View.VISIBLE:View.GONE);
                subDown = !subDown;
            }
        });
        // Opens the address picker with request code 7; the result is handled in onActivityResult.
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallChangeAddressActivity.startForResultFromMall(getActivity(),MarketFragment.this,7,false);
            }
        });
        // The "all categories" header returns to the five fixed grid entries, loads unfiltered
        // goods and reloads the left list.
        mFirstCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTotalData();
                if(NewApplication.instance.getAreaEntity().isLast()){
                    getClassifyDataLeft(NewApplication.instance.getAreaEntity().getLayer(),true);
                }else{
                    getClassifyDataLeft(NewApplication.instance.getAreaEntity().getLayer(),false);
                }
            }
        });

         leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // A new category starts paging again from page 1.
                 pageNo = 1;
                 viewTopFlag.setVisibility(View.GONE);
                 grayViewTop.setVisibility(View.VISIBLE);
                 // The scroll is posted to the main-thread handler, so it runs after this click
                 // callback has returned.
                 handler.post(new Runnable() {
                     @Override
                     public void run() {
                         leftListView.smoothScrollToPosition(position);
                     }
                 });

                 // Dims the top "all" header, the reverse of the highlight that getTotalData sets.
                 topFlag.setBackgroundColor(getResources().getColor(R.color.mid_bg));
                 mCateName.setTextColor(getResources().getColor(R.color.release_top_text_color));

                 ((CategoryAdapter)parent.getAdapter()).setSelect(position);
                 // setSelect only stores the index; this notify redraws the rows so the highlight
                 // moves.
                 categoryAdapter.notifyDataSetChanged();
                 // Before the status 2 reply, list is null and the click only updates the
                 // highlight, with no requests.
                 if (list != null) {
                     CategoryGoods leftItem = (CategoryGoods) parent.getAdapter().getItem(position);
                     // For the clicked layer, asks for its second-level categories (status 1) and
                     // the first goods page (status 3).
                     if(NewApplication.instance.getAreaEntity().isLast()){
                         getClassifyData(leftItem.getLayer(), true);
                     }else{
                         getClassifyData(leftItem.getLayer(), false);
                     }

                     // getGoodsList picks its endpoint from isLast by itself, so both branches
                     // send the same request.
                     if(NewApplication.instance.getAreaEntity().isLast()){
                         getGoodsList(list.get(position).getLayer(), null, null,3);
                     }else{
                         getGoodsList(list.get(position).getLayer(),null,null,3);
                     }
                 }
             }
         });

        // Second-level grid click: filters the goods by the chosen entry, updates the bar title
        // and closes the panel.
        subGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("..","..");
                pageNo = 1;
                CategoryGoods item = (CategoryGoods) parent.getAdapter().getItem(position);
                // Entries are read from secondList by position, because it lines up with the grid
                // adapter's list.
                if (secondList != null) {
                    categoryAdapter11.setSelect(position);
                    categoryAdapter11.notifyDataSetChanged();

                    if (NewApplication.instance.getAreaEntity().isLast()) {
                        // Sends the entry's layer, type and col. In the default grid from
                        // getTotalData, the first three entries carry only col ("0"–"2") and the
                        // last two only type ("2", "1").
                        getGoodsList(secondList.get(position).getLayer(), secondList.get(position).getType(),secondList.get(position).getCol(), 3);
                    } else {
                        getGoodsList(secondList.get(position).getLayer(), secondList.get(position).getType(),secondList.get(position).getCol(), 3);
                    }
                    mSecoName.setText("" + secondList.get(position).getText());
                    // Same toggle as the category bar; the panel is open here, so subDown is false
                    // and the panel gets hidden.
                    up.setVisibility(subDown?View.VISIBLE:View.GONE);
                    down.setVisibility(subDown?View.GONE:View.VISIBLE);
                    subRelativeLayout.setVisibility(subDown?View.VISIBLE:View.GONE);
                    subDown = !subDown;
                }
            }
        });

        // If a category name was handed in earlier, highlights the first left row whose text
        // matches it.
        if(mCateNameText!=null){
            for (int i = 0; i <list.size() ; i++) {
                if(mCateNameText.equals(list.get(i).getText())){
                    categoryAdapter.setSelect(i);
                    categoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        return view;
    }

    /**
     * Resets to the "all categories" state: clears the second-level entries, loads page 1 with no
     * filters, highlights the top header and installs the five fixed grid entries.
     */
    private void getTotalData(){
        secondList.clear();
        mSecoName.setText("所有分类");

        pageNo = 1;
        // getGoodsList picks its endpoint from isLast by itself, so both branches send the same
        // request.
        if(NewApplication.instance.getAreaEntity().isLast()){
            getGoodsList(null, null, null,3);
        }else{
            getGoodsList(null, null, null,3);
        }
        // Shows the red flag on the top header and gives it the selected colors.
        viewTopFlag.setVisibility(View.VISIBLE);
        grayViewTop.setVisibility(View.GONE);
        topFlag.setBackgroundColor(getResources().getColor(R.color.mid_item_search));
        mCateName.setTextColor(getResources().getColor(R.color.mall_bg));

        // Display entries for the grid; secondList below is built in the same order so that
        // position i in the grid maps to secondList.get(i).
        CategoryGoods goods1 = new CategoryGoods();
        goods1.setText("新品上市");
        CategoryGoods goods2 = new CategoryGoods();
        goods2.setText("精打细算");
        CategoryGoods goods3 = new CategoryGoods();
        goods3.setText("精品热卖");
        CategoryGoods goods4 = new CategoryGoods();
        goods4.setText("二手市场");
        CategoryGoods goods5 = new CategoryGoods();
        goods5.setText("农资产品");

        // This local list shadows the field list, so the left categories stay as they are.
        List<CategoryGoods> list = new ArrayList<>();
        list.add(goods1);
        list.add(goods2);
        list.add(goods3);
        list.add(goods4);
        list.add(goods5);

        // The filter values for the grid entries: "0", "1", "2" as col for the first three, "2"
        // and "1" as type for the last two.
        SecondCategory mySec1 = new SecondCategory();
        mySec1.setText("新品上市");
        mySec1.setCol("0");
        SecondCategory mySec2 = new SecondCategory();
        mySec2.setText("精打细算");
        mySec2.setCol("1");
        SecondCategory mySec3 = new SecondCategory();
        mySec3.setText("精品热卖");
        mySec3.setCol("2");
        SecondCategory mySec4 = new SecondCategory();
        mySec4.setText("二手市场");
        mySec4.setType("2");
        SecondCategory mySec5 = new SecondCategory();
        mySec5.setText("农资产品");
        mySec5.setType("1");


        secondList.add(mySec1);
        secondList.add(mySec2);
        secondList.add(mySec3);
        secondList.add(mySec4);
        secondList.add(mySec5);

        // A new adapter starts with no grid entry highlighted.
        categoryAdapter11 = new CategoryAdapter11(getActivity(), list);
        subGrid.setAdapter(categoryAdapter11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the address picker (request 7): reloads the second-level categories for the
        // new area; the empty layer leaves cateLayer out of the request.
        if (requestCode == 7) {
            if (resultCode == getActivity().RESULT_OK) {
                if(NewApplication.instance.getAreaEntity().isLast()){
                    getClassifyData("",true);
                }else{
                    getClassifyData("",false);
                }

            }
        }

        // Request 10 returns a category through the extras "name" and "cateLayer"; the name goes
        // on the header and that layer's second-level categories are loaded.
        if (requestCode == 10) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle b = data.getExtras();
                String img = b.getString("img");
                String name = b.getString("name");
                String cateLayer = b.getString("cateLayer");
                mCateName.setText(name);
                if(NewApplication.instance.getAreaEntity().isLast()){
                    getClassifyData(cateLayer,true);
                }else{
                    getClassifyData(cateLayer,false);
                }
                mSecoName.setText("全部分类");
                // Setting subDown to false makes the next three lines hide the panel and show the
                // down arrow; setting it to true afterwards lets the next tap open it.
                subDown = false;
                up.setVisibility(subDown ? View.VISIBLE : View.GONE);
                down.setVisibility(subDown ? View.GONE : View.VISIBLE);
                subRelativeLayout.setVisibility(subDown ? View.VISIBLE : View.GONE);
                subDown = true;
            }
        }
    }

    /**
     * Stores a category handed in from outside; the header name changes only when both img and
     * name are non-null, and the second-level load runs only for a non-null layer.
     */
    public void firstCate(String img, String name, String layer) {
        mCateImgUrl = img;
        mCateNameText = name;
        mCateLayer = layer;
        if (img != null && name != null) {
            mCateName.setText(name);
        }
        if (mCateLayer != null) {
            if(NewApplication.instance.getAreaEntity().isLast()){
                getClassifyData(mCateLayer,true);
            }else{
                getClassifyData(mCateLayer,false);
            }
        }
    }

    //按分类刷新，未指定分类时重新加载全部分类
    public void refresh(String layer, String img, String name) {
        mCateImgUrl = img;
        mCateNameText = name;
        viewTopFlag.setVisibility(View.VISIBLE);
        topFlag.setBackgroundColor(getResources().getColor(R.color.mid_bg));
        mCateName.setTextColor(getResources().getColor(R.color.release_top_text_color));

        // The targeted branch needs the left list loaded and both layer and name given; a row is
        // highlighted only when its layer and its text both match.
        if (list != null&&layer!=null&&name!=null) {
            for (int i = 0; i < list.size(); i++) {
                if(layer.equals(list.get(i).getLayer())&& name.equals(list.get(i).getText())){
                    categoryAdapter.setSelect(i);
                    final int finalI = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            leftListView.smoothScrollToPosition(finalI);
                        }
                    });
                    categoryAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Loads the layer's second-level categories and page 1 of its goods even when no left
            // row matched.
            if(NewApplication.instance.getAreaEntity().isLast()){
                getClassifyData(layer,true);
            }else{
                getClassifyData(layer,false);
            }
            pageNo = 1;
            if(NewApplication.instance.getAreaEntity().isLast()){
                getGoodsList(layer, null, null,3);
            }else{
                getGoodsList(layer,null,null,3);
            }
            viewTopFlag.setVisibility(View.GONE);
        }else{
            // With no usable category, falls back to the "all" state and reloads the left list.
            getTotalData();
            // categoryAdapter is null until the first status 2 reply.
            if(categoryAdapter!=null){
                // No row position equals -1, so this clears the left highlight.
                categoryAdapter.setSelect(-1);
                categoryAdapter.notifyDataSetChanged();
            }
            if(NewApplication.instance.getAreaEntity().isLast()){
                getClassifyDataLeft(NewApplication.instance.getAreaEntity().getLayer(),true);
            }else{
                getClassifyDataLeft(NewApplication.instance.getAreaEntity().getLayer(),false);
            }
            viewTopFlag.setVisibility(View.VISIBLE);
            topFlag.setBackgroundColor(getResources().getColor(R.color.mid_bg));
        }
    }

    //二级分类数据
    private void getClassifyData(String areaLayer,boolean flag) {
        Log.e("","");
        if(CheckNetwork.isNetworkAvailable(getActivity())){
            RequestParams params;
            // flag carries the area's isLast value and picks the rootCates or the areaRootCates
            // endpoint.
            if(flag){
                params = new RequestParams(MyApplication.MALL_HOST + "/productCategory/rootCates");
            }else{
                params = new RequestParams(MyApplication.MALL_HOST + "/productCategory/areaRootCates");
            }
            params.setMultipart(true);
            // Every request in this class carries the query parameter wd=xUtils.
            params.addQueryStringParameter("wd", "xUtils");
            //区数据
            params.addBodyParameter("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
            // A null or empty layer leaves cateLayer out, so the server only gets the area.
            if (areaLayer != null&&!"".equals(areaLayer)) {
                params.addBodyParameter("cateLayer", areaLayer);
            }
            // Status 1 sends the reply to the second-level branch of onReceiveMsg, which also
            // hides the spinner shown below.
            PostEntity postEntity = new PostEntity(this, 1, ProductCategory.class,params);
            HttpUtils.getInstance().postEntity(postEntity);
            mBar.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        }else{
            mBar.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            topData.setVisibility(View.GONE);
        }
    }

    //一级分类展示
    private void getClassifyDataLeft(String areaLayer,boolean flag) {
        RequestParams params;
        if(flag){
            params = new RequestParams(MyApplication.MALL_HOST + "/productCategory/listCates");
        }else{
            params = new RequestParams(MyApplication.MALL_HOST + "/productCategory/areaListCates");
        }
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("areaLayer", areaLayer);
        PostEntity postEntity = new PostEntity(this, 2, ProductCategory.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    //查询商品列表
    private void getGoodsList(String areaLayer, String type, String col, int statue){
        fieldCateLayer = areaLayer;
        fieldType = type;
        fieldCol = col;
        RequestParams params;
        if(NewApplication.instance.getAreaEntity().isLast()){
            params = new RequestParams(MyApplication.MALL_HOST+"/product/cateProductList20");
        }else{
            params = new RequestParams(MyApplication.MALL_HOST+"/product/areaCateProductList");
        }
        params.setMultipart(true);
        params.addQueryStringParameter("wd","xUtils");
        params.addBodyParameter("areaLayer",NewApplication.instance.getAreaEntity().getLayer());

        // Null filters are left out of the request body.
        if(areaLayer!=null){
            params.addBodyParameter("cateLayer",areaLayer);
        }
        if(type!=null)params.addBodyParameter("type",type);
        if(col!=null)params.addBodyParameter("col",col);
        // pageNo is read from the field at call time, so callers set it first; pages hold 20
        // items.
        params.addBodyParameter("pageNo",""+pageNo);
        params.addBodyParameter("pageSize","20");
        PostEntity postEntity = new PostEntity(this,statue,GoodsList.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    //商品规格
    private void getSpecification(String productId){
        RequestParams params = new RequestParams(MyApplication.MALL_HOST+"/productSpec/spec");
        params.setMultipart(true);
        params.addQueryStringParameter("wd","xUtils");
        params.addBodyParameter("productId",productId);
        PostEntity postEntity = new PostEntity(this,5,Specification.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * Builds the full-screen spec popup for a product, fills in name, code and price, asks for the
     * spec data and dims the activity window until the popup is dismissed.
     */
    private void getSpecPopu(String productId, String imgUrl, String goodsName, String code,Double price) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_item_layout, null);
        ImageView GoodsImg = (ImageView) view.findViewById(com.zhihu.matisse.R.id.image);
        TextView GoodsName = (TextView) view.findViewById(R.id.id_name);
        // Kept in fields so the status 5 branch and setColorData/setSizeData can update price and
        // stock.
        mGoodsPrice = (TextView) view.findViewById(R.id.id_price);
        mGoodsStock = (TextView) view.findViewById(R.id.id_stock);

        TextView GoodsNumber = (TextView) view.findViewById(R.id.id_goods_no);
        mGoodsItem1 = (TextView) view.findViewById(R.id.item1);
        mGoodsItem2 = (TextView) view.findViewById(R.id.item2);
        mFlowLayout_1 = (FlowLayout) view.findViewById(R.id.item_gv_1);
        mFlowLayout_2 = (FlowLayout) view.findViewById(R.id.item_gv_2);
        commit = (Button) view.findViewById(R.id.id_commit);
        // A new builder for each popup, so sku pieces from an earlier popup are not carried over.
        specPrice = new StringBuilder();

        //减
        ImageView minCount = (ImageView) view.findViewById(R.id.id_count_down);
        myCount = (TextView) view.findViewById(R.id.id_count);
        //加
        ImageView addCount = (ImageView) view.findViewById(R.id.id_count_up);
        // Increment is blocked only when the new count would pass the stock: with stock 5, count 4
        // becomes 5, while count 5 would become 6 and shows the out-of-stock toast.
        addCount.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String count = myCount.getText().toString();
                int a = Integer.parseInt(count);
                //总库存
                String stock = mGoodsStock.getText().toString();
                int intStock = Integer.parseInt(stock);
                if(++a>=intStock && a!=intStock){
                    Toast.makeText(getActivity(),"库存不足",Toast.LENGTH_SHORT).show();
                }else{
                    myCount.setText(""+a);
                }
            }
        });

        // The count never goes below 1; tapping minus at 1 only shows a toast.
        minCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = myCount.getText().toString();
                int a = Integer.parseInt(count);
                if(a==1)Toast.makeText(getActivity(),"抱歉，商品数量不能小于1件",Toast.LENGTH_SHORT).show();;
                if(a>1){
                    myCount.setText(""+(--a));
                }
            }
        });

        //展示界面
        commitProductId = productId;
        // Loads the product image through xUtils into the popup's image view.
        x.image().bind(GoodsImg, imgUrl);
        GoodsName.setText("" + goodsName);
        GoodsNumber.setText("商品编号:" + code);
        mGoodsPrice.setText("¥" + price);

        // The spec reply arrives later as status 5 and fills the option rows and stock after the
        // popup is shown.
        getSpecification(productId);

        // Focusable popup sized to match its parent on both axes.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // Dims the activity window to 0.6 alpha; the dismiss listener sets it back to 1.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6f;//设置背景透明度
        getActivity().getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
                // Clearing myCount makes the list cart button for goods without specs fall back to
                // a count of "1", and a commit after dismissal read "0".
                myCount = null;
            }
        });
        // Gives the popup a background drawable so touches outside it and the back key can dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored at the bottom of the window that holds the goods list.
        popupWindow.showAtLocation(righttListView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        super.onReceiveMsg(t, status);
        Log.e("", "");

        //获取二级分类菜单
        if(status==1 && t instanceof ProductCategory){
            ProductCategory pro = (ProductCategory) t;
            List<CategoryGoods> myList = pro.getResInfo();
            secondList.clear();
            for (int i = 0; i < myList.size(); i++) {
                SecondCategory sec = new SecondCategory();
                sec.setLayer(pro.getResInfo().get(i).getLayer());
                sec.setText(pro.getResInfo().get(i).getText());
                secondList.add(sec);
            }
            // The grid shows myList, and secondList was built from the same list in the same
            // order, so positions line up.
            categoryAdapter11 = new CategoryAdapter11(getActivity(), myList);
            subGrid.setAdapter(categoryAdapter11);

            // Forces the panel closed with the down arrow showing, then re-arms subDown so the
            // next tap opens it.
            subDown = false;
            up.setVisibility(subDown?View.VISIBLE:View.GONE);
            down.setVisibility(subDown?View.GONE:View.VISIBLE);
            subRelativeLayout.setVisibility(subDown?View.VISIBLE:View.GONE);
            subDown = true;
            mBar.setVisibility(View.GONE);
            mSecoName.setText("所有分类");
        }

        //获取商品左侧一级分类
        if (status == 2 && t instanceof ProductCategory) {
            ProductCategory productCategory = (ProductCategory) t;
            list = productCategory.getResInfo();
            if(list.size()!=0){
                mBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                topData.setVisibility(View.VISIBLE);
                categoryAdapter = new CategoryAdapter(getActivity(), list);
                leftListView.setAdapter(categoryAdapter);
            }else{
                mBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                topData.setVisibility(View.GONE);
            }
        }

        //商品列表
        if (status == 3 && t instanceof GoodsList) {
            GoodsList goodsList = (GoodsList) t;
            mGoodsList = goodsList.getResInfo().getList();
            pageFlag = goodsList.getResInfo().getPageFlag();
            if (pageFlag == -1) {
                righttListView.setPullLoadEnable(false);
            } else {
                righttListView.setPullLoadEnable(true);
            }
            currentPage = goodsList.getResInfo().getCurrentPageNo();
            if (mGoodsList != null) {
                // The adapter wraps the reply's list object, so later status 7 replies that append
                // to mGoodsList show up after a notify.
                storyDetailAdapter = new StoryDetailAdapter(getActivity(), mGoodsList);
                righttListView.setAdapter(storyDetailAdapter);
            }
            mBar.setVisibility(View.GONE);
        }

        //收藏接口
        if(status==4){
            if (t instanceof AppMessage ) {
                AppMessage appMessage = (AppMessage)t;
                if ("success".equals(appMessage.getStateInfo())) {
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();

                    //改变当前的图片
                    for(GoodsListEntity list : mGoodsList) {
                        if(list.getProductId().equals(mCollectId)) {
                            list.setIsCollect(1);
                            storyDetailAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        //规格
        if(status==5){
            if(t instanceof Specification){
                Specification specification= (Specification) t;
                parent1 = new ArrayList<>();
                parent2 = new ArrayList<>();

                // specSku is the product's default sku; the stock shown is that of the values row
                // with the same sku.
                String specSku = specification.getResInfo().getSpecSku();
                List<Values> value = specification.getResInfo().getValues();
                if(value!=null&&!value.isEmpty()){
                    for (int i = 0; i < value.size(); i++) {
                        String tempValue = value.get(i).getSku();
                        if(tempValue.equals(specSku)){
                            mGoodsStock.setText(value.get(i).getStock()+"");
                            break;
                        }
                    }
                }

                if(specification!=null){
                    //处理转化sku--初始化
                    if(specSku!=null&& !TextUtils.isEmpty(specSku)){
                        // A sku with "-" is split at its first dash, e.g. "c1-s2" gives color "c1"
                        // and size "s2"; both become the current choice.
                        if(specSku.contains("-")){
                            originalColor = specSku.substring(0,specSku.indexOf("-"));
                            originalSize = specSku.substring(specSku.indexOf("-")+1,specSku.length());
                            cSpec = originalColor;
                            sSpec =originalSize;
                        }else{
                            // Without a dash the whole sku is used for both matches, and its first
                            // letter decides whether it is the color ("c") or the size ("s")
                            // choice.
                            originalColor = specSku;
                            originalSize = specSku;

                            // specSku was checked to be non-empty above, so taking its first
                            // character is in range.
                            String str = specSku.substring(0,1);
                            if("c".equals(str)){
                                cSpec = specSku;
                            }
                            if("s".equals(str)){
                                sSpec = specSku;
                            }
                        }
                    }

                    // Shows the color row only when color options exist; selectColor becomes the
                    // index of the option whose sku equals the default color part, or -1.
                    if(specification.getResInfo().getColorNames().size()!=0 && !specification.getResInfo().getColorNames().isEmpty()){
                        mGoodsItem1.setVisibility(View.VISIBLE);
                        mFlowLayout_1.setVisibility(View.VISIBLE);
                        mGoodsItem1.setText(specification.getResInfo().getColor());
                        selectColor = -1;
                        for (int i = 0; i < specification.getResInfo().getColorNames().size(); i++) {
                            parent1.add(specification.getResInfo().getColorNames().get(i));

                            String tempColor = specification.getResInfo().getColorNames().get(i).getSku();
                            if(originalColor!=null && originalColor.equals(tempColor)){
                                selectColor = i;
                            }
                        }
                        addItem(parent1,0,selectColor);
                    }else{
                        mGoodsItem1.setVisibility(View.GONE);
                        mFlowLayout_1.setVisibility(View.GONE);
                    }
                    // Same for sizes: the row is shown only when size options exist, preselecting
                    // the one that matches the default size part.
                    if(specification.getResInfo().getSizeNames().size()!=0&&!specification.getResInfo().getSizeNames().isEmpty()){
                        mGoodsItem2.setVisibility(View.VISIBLE);
                        mFlowLayout_2.setVisibility(View.VISIBLE);
                        mGoodsItem2.setText(specification.getResInfo().getSize());
                        selectSize = -1;
                        for (int i = 0; i < specification.getResInfo().getSizeNames().size(); i++) {
                            parent2.add(specification.getResInfo().getSizeNames().get(i));

                            String tempColor = specification.getResInfo().getSizeNames().get(i).getSku();
                            if(originalSize!=null && originalSize.equals(tempColor)){
                                selectSize = i;
                            }
                        }
                        addItem(parent2,1,selectSize);
                    }else{
                        mGoodsItem2.setVisibility(View.GONE);
                        mFlowLayout_2.setVisibility(View.GONE);
                    }
                    // Kept for the price and stock lookups when the user taps an option.
                    if(specification.getResInfo().getValues()!=null){
                        values = specification.getResInfo().getValues();
                    }
                }

                // Set up again on each spec reply. It sends the color sku as "sku" and the size
                // sku as "sku1", each only if that option group exists.
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams params = new RequestParams(MyApplication.MALL_HOST+"/buyCart/inCart");
                        params.setMultipart(true);
                        params.addQueryStringParameter("wd","xUtils");
                        params.addBodyParameter("productId",commitProductId);
                        if(parent1.size()!=0) params.addBodyParameter("sku",cSpec);
                        if(parent2.size()!=0) params.addBodyParameter("sku1",sSpec);

                        // Reads the stock from the popup's text; zero or less stops with a toast.
                        if(Integer.parseInt(mGoodsStock.getText().toString())<=0){
                            Toast.makeText(getActivity(),"库存不足",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // myCount is null after dismissal, giving "0", which falls into the
                        // out-of-stock toast.
                        String count = "0";
                        if(myCount!=null) count = myCount.getText().toString();
                        int ct = Integer.parseInt(count);
                        if(ct>0){
                            params.addBodyParameter("amount",count);
                            params.addBodyParameter("token","1");
                            PostEntity postEntity = new PostEntity(MarketFragment.this,6,CommitResInfo.class,params);
                            HttpUtils.getInstance().postEntity(postEntity);
                            // After sending, the popup closes and the chosen sku parts are cleared
                            // for the next product.
                            popupWindow.dismiss();
                            cSpec = null;
                            sSpec = null;
                        }else{
                            Toast.makeText(getActivity(),"库存不足",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        //提交购物车结果
        if(status==6 && t instanceof CommitResInfo){
            CommitResInfo resInfo = (CommitResInfo)t;
            if(resInfo.getState()==0 && "success".equals(resInfo.getStateInfo())){
                Toast.makeText(getActivity(),"加入购物车成功",Toast.LENGTH_SHORT).show();
            }
            if(resInfo.getState()!=0 &&!"fail".equals(resInfo.getStateInfo())){
                Toast.makeText(getActivity(),resInfo.getStateInfo(),Toast.LENGTH_SHORT).show();
            }
        }

        //分页加载
        if(status==7 && t instanceof GoodsList){
            GoodsList goodsList = (GoodsList) t;
            if (mGoodsList != null) mGoodsList.addAll(goodsList.getResInfo().getList());
            pageFlag = goodsList.getResInfo().getPageFlag();
            if (pageFlag == -1) {
                righttListView.setPullLoadEnable(false);
            } else {
                righttListView.setPullLoadEnable(true);
            }
            currentPage = goodsList.getResInfo().getCurrentPageNo();

            if (mGoodsList != null) {
                storyDetailAdapter.notifyDataSetChanged();
            }
            mBar.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one chip per option to the color layout (type 0) or the size layout (type 1) and
     * highlights the chip at selected. Tapping a chip updates the sku and price, clears that
     * layout and rebuilds it with the tapped index highlighted.
     */
    public void addItem(final List<FatherData> parent, final int type, final int selected) {
        for (int i = 0; i <parent.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.market_spec_item_layout,null);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5,5,5,5);
            textView.setLayoutParams(params);
            // A type other than 0 or 1 creates the chip but adds it to neither layout.
            if(type==0){
                final ColorNames colorType = (ColorNames) parent.get(i);
                textView.setText(colorType.getValue());
                textView.setTag(colorType);
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ColorNames c = (ColorNames) v.getTag();
                        setColorData(c);
                        mFlowLayout_1.removeAllViews();
                        addItem(parent,type,finalI);
                    }
                });
                mFlowLayout_1.addView(textView);
            }else{
             if(1==type){
                 final SizeNames sizeType = (SizeNames) parent.get(i);
                 textView.setText(sizeType.getValue());
                 textView.setTag(sizeType);
                 final int finalI = i;
                 textView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         SizeNames s = (SizeNames) v.getTag();
                         setSizeData(s);
                         mFlowLayout_2.removeAllViews();
                         addItem(parent,type,finalI);
                     }
                 });
                 mFlowLayout_2.addView(textView);
             }
            }

            // Index -1 highlights no chip.
            if(i==selected){
                textView.setBackgroundResource(R.drawable.spec_select_bg);
                textView.setTextColor(getResources().getColor(R.color.mid_item_search));
            }else{
                textView.setBackgroundResource(R.drawable.spec_blank_bg);
                textView.setTextColor(getResources().getColor(R.color.mall_spec_cell_text_color));
            }
        }
    }

    /**
     * Records the tapped color as cSpec and updates price and stock from the first values row
     * whose sku matches. If both groups exist the key is "cSpec-sSpec" (e.g. "c1-s2"), if there
     * are only colors it is cSpec, and if there are only sizes it is sSpec; with no match the
     * previous price and stock stay.
     */
    private void setColorData(ColorNames myColor){
        color = myColor;
        specPrice.append(color.getSku());
        cSpec =  color.getSku();

        //判断它的价格和库存数量，通过上面的values展示
        if(parent1.size()!=0 && parent2.size()!=0){
            for (int i = 0; i < values.size(); i++) {
                if(values.get(i).getSku().equals(cSpec+"-"+sSpec)){
                    mGoodsPrice.setText("¥"+values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock()+"");
                    break;
                }
            }
        }

        if(parent1.size()!=0 && parent2.size()==0){
            for (int i = 0; i < values.size(); i++) {
                if(values.get(i).getSku().equals(cSpec)){
                    mGoodsPrice.setText("¥"+values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock()+"");
                    break;
                }
            }
        }

        if(parent1.size()==0 && parent2.size()!=0){
            for (int i = 0; i < values.size(); i++) {
                if(values.get(i).getSku().equals(sSpec)){
                    mGoodsPrice.setText("¥"+values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock()+"");
                    break;
                }
            }
        }
    }

    /**
     * Records the tapped size as sSpec and looks up price and stock with the same three key rules
     * as setColorData.
     */
    private void setSizeData(SizeNames mySize){
      SizeNames size = mySize;
        // specPrice gets "-" when a color was chosen; otherwise it is emptied before the size sku
        // is appended.
        if(specPrice!=null){
            if(color!=null){
                specPrice.append("-");
            }else{
                specPrice.delete(0,specPrice.length());
            }
            sSpec = "";
            specPrice.append(size.getSku());
        }
        sSpec = size.getSku();

        if(parent1.size()!=0 && parent2.size()!=0){
            for (int i = 0; i < values.size(); i++) {
                if(values.get(i).getSku().equals(cSpec+"-"+sSpec)){
                    mGoodsPrice.setText("¥"+values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock()+"");
                    break;
                }
            }
        }
        if(parent1.size()!=0 && parent2.size()==0){
            for (int i = 0; i < values.size(); i++) {
                if(values.get(i).getSku().equals(cSpec)){
                    mGoodsPrice.setText("¥"+values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock()+"");
                    break;
                }
            }
        }
        if(parent1.size()==0 && parent2.size()!=0){
            for (int i = 0; i < values.size(); i++) {
                if(values.get(i).getSku().equals(sSpec)){
                    mGoodsPrice.setText("¥"+values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock()+"");
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (refreshState != LOADING) {
            pageNo = 1;
            getGoodsList(fieldCateLayer, fieldType,fieldCol,3);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one reported, e.g. currentPage 2 asks for page 3, as
        // status 7, which appends.
        if (refreshState != LOADING) {
            pageNo = currentPage + 1;
            getGoodsList(fieldCateLayer, fieldType,fieldCol,7);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Stops both pull indicators and sets refreshState back to START so the next pull can send
        // a request.
        righttListView.stopRefresh();
        righttListView.stopLoadMore();
        refreshState = START;
    }

    /**
     * Adapter for the left categories; index is the highlighted row, and -1 highlights none.
     */
    class CategoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<CategoryGoods> list;
        private int index = -1;

        public CategoryAdapter(Context mContext, List<CategoryGoods> list) {
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            i++;
            Log.e("yhp", "" + position);
            String str = list.get(position).getText();
            View view = mInflater.inflate(R.layout.product_category_item_layout, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.id_category);
            textView.setText(str);
            if (position == index) {
                firstView = view.findViewById(R.id.left_red);
                grayView = view.findViewById(R.id.right_gray);
                firstView.setVisibility(View.VISIBLE);
                grayView.setVisibility(View.GONE);
                bgFirstView = (RelativeLayout) view.findViewById(R.id.id_bg);
                tFirstView = (TextView) view.findViewById(R.id.id_category);
                bgFirstView.setBackgroundColor(getResources().getColor(R.color.mid_item_search));
                tFirstView.setTextColor(getResources().getColor(R.color.mall_bg));
            }
            return view;
        }

        public void setSelect(int select) {
            this.index = select;
        }

        int i = 0;


    }

    /**
     * Adapter for the second-level grid; mSelect is the highlighted entry, -1 for none.
     */
    class CategoryAdapter11 extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<CategoryGoods> secList;
        private Context mContext;
        private int mSelect = -1;   //选中项


        public CategoryAdapter11(Context mContext, List<CategoryGoods> secList) {
            this.mContext = mContext;
            this.secList = secList;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Only swaps the list; the caller has to call notifyDataSetChanged.
         */
        public void setList(List<CategoryGoods> list) {
            this.secList = list;
        }

        @Override
        public int getCount() {
            return secList.size();
        }

        @Override
        public Object getItem(int position) {
            return secList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String str = secList.get(position).getText();
            View view = mInflater.inflate(R.layout.market_category_item_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.sub_item);
            textView.setText(str);

            if (mSelect == position) {
                textView.setBackgroundResource(R.drawable.subgrid_item);
                textView.setTextColor(mContext.getResources().getColor(R.color.mid_item_search));
            } else {
                textView.setBackgroundResource(R.drawable.spec_blank_bg);
                textView.setTextColor(mContext.getResources().getColor(R.color.mall__tv_color));
            }
            return view;
        }


        public void setSelect(int index) {
            mSelect = index;
        }

    }

    /**
     * Adapter for the goods rows; it wraps the same list that mGoodsList points to, so appends
     * show up after a notify.
     */
    class StoryDetailAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<GoodsListEntity> mGoodsList;

        public StoryDetailAdapter(Context mContext, List<GoodsListEntity> mGoodsList) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
            this.mGoodsList = mGoodsList;
        }

        public void setmGoodsList(List<GoodsListEntity> mGoodsList) {
            this.mGoodsList = mGoodsList;
        }

        @Override
        public int getCount() {
            return mGoodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mGoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are looked up once per new row and cached in a ViewHolder on the row's tag;
            // recycled rows reuse it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.market_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.id_goods_image);
                viewHolder.goodsName = (TextView) convertView.findViewById(R.id.id_goods_name);
                viewHolder.goodsWeight = (TextView) convertView.findViewById(R.id.id_goods_weight);
                viewHolder.goodsDiscount = (TextView) convertView.findViewById(R.id.id_goods_sale);
                viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.id_goods_money);
                viewHolder.goodsCar = (ImageView) convertView.findViewById(R.id.id_goods_car);
                viewHolder.goodsCollection = (ImageView) convertView.findViewById(R.id.id_goods_collection);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //填充数据
            final GoodsListEntity goodsListEntity = mGoodsList.get(position);

            String imageUrl = goodsListEntity.getImage();
            x.image().bind(viewHolder.goodsImage, imageUrl);
            viewHolder.goodsName.setText(goodsListEntity.getName());

            // The discount badge shows only when col is 1: state 1 shows "减", state 2 shows the
            // discount followed by "折" (e.g. 8 gives "8折"), and any other state leaves the text as
            // it was.
            if (goodsListEntity.getCol() != 1) {
                viewHolder.goodsDiscount.setVisibility(View.GONE);
            } else {
                viewHolder.goodsDiscount.setVisibility(View.VISIBLE);
                if (goodsListEntity.getState() == 1) {
                    viewHolder.goodsDiscount.setText("减");
                }
                if (goodsListEntity.getState() == 2) {
                    viewHolder.goodsDiscount.setText(goodsListEntity.getDiscount() + "折");
                }
            }

            viewHolder.goodsPrice.setText("" + goodsListEntity.getSellPrice());
            // isCollect 0 shows the outline icon; any other value shows the pressed icon.
            if (goodsListEntity.getIsCollect() == 0) {
                viewHolder.goodsCollection.setImageResource(R.mipmap.collection);
            } else {
                viewHolder.goodsCollection.setImageResource(R.mipmap.collection_press);
            }

            final ViewHolder holder =  viewHolder;
            viewHolder.goodsCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collecting needs a logged-in user whose validate status is one of the two
                    // listed values; the icon switches to pressed as soon as the request is sent.
                    if (NewApplication.instance.isLogin()) {
                        if (goodsListEntity.getIsCollect() == 1) {
                            Toast.makeText(getActivity(), "已收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
                            if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus) && !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
                                Toast.makeText(getActivity(), "请验证手机",Toast.LENGTH_SHORT).show();
                            } else {
                                //改变
                                mCollectId = goodsListEntity.getProductId();

                                RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/trunkProCollect/collect");
                                params.setMultipart(true);
                                params.addQueryStringParameter("wd", "xUtils");
                                params.addBodyParameter("productId",""+goodsListEntity.getProductId());
                                PostEntity postEntity = new PostEntity(MarketFragment.this, 4, AppMessage.class,params);
                                HttpUtils.getInstance().postEntity(postEntity);
                                holder.goodsCollection.setImageResource(R.mipmap.collection_press);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "亲，登录了才能收藏哦", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            final Bitmap
                    car = BitmapFactory.decodeResource(getResources(), R.mipmap.car),
                    thumb = Bitmap.createScaledBitmap(car, 50, 50, true);

            viewHolder.goodsCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding to the cart needs login and the same validate status check as
                    // collecting.
                    if (!NewApplication.instance.isLogin()) {
                        Toast.makeText(getActivity(),"登录后才能添加到购物车，请先登录", Toast.LENGTH_SHORT).show();
                    } else {
                        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
                        if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus) &&!"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
                            Toast.makeText(getActivity(), "请验证手机",Toast.LENGTH_SHORT).show();
                        } else {
                            //type==1 先选择规格
                            if(goodsListEntity.getType()==1){
                                // Goods of type 1 go through the spec popup, and the cart request
                                // is sent from its commit button.
                                getSpecPopu(goodsListEntity.getProductId()+"",goodsListEntity.getImage(),goodsListEntity.getName(),goodsListEntity.getCode()+"",goodsListEntity.getSellPrice());
                            }
                            //type = 0 加购不需要参数
                            if(goodsListEntity.getType()==0 && goodsListEntity.getTotalCount()!=null) {
                                // Goods of type 0 with a known positive total count are added
                                // directly; the amount is "1" unless a popup count field is still
                                // attached.
                                int iCount = goodsListEntity.getTotalCount();
                                if(iCount>0){
                                    String count = "1";
                                    if(myCount!=null) count = myCount.getText().toString();
                                    commitUnSpecData(goodsListEntity.getProductId()+"", count);
                                }else{
                                    Toast.makeText(getActivity(),"抱歉，库存不足",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });

            //商品详情
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with a ProductInfo carrying product id, store id and
                    // category layer under the "productInfo" extra.
                    ProductInfo proInfo = new ProductInfo();
                    proInfo.setProductId(goodsListEntity.getProductId());
                    proInfo.setStoreId(goodsListEntity.getStoreId());
                    proInfo.setCategoryLayer(goodsListEntity.getCategoryLayer());
                    Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                    intent.putExtra("productInfo",proInfo);
                    startActivity(intent);
                }
            });
            return convertView;
        }


    }

    /**
     * Caches one goods row's views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        ImageView goodsImage;  //商品图片
        TextView goodsName;     //商品名称
        TextView goodsWeight;
        TextView goodsDiscount;  //折扣信息
        TextView goodsPrice;     //商品价格
        ImageView goodsCollection; //收藏
        ImageView goodsCar;        //加入购物车
    }


    /**
     * 商品无规格-加入购物车
     *
     * @param productId
     * @param count
     */
    private void commitUnSpecData(String productId,String count) {
        // Same cart endpoint as the popup commit but without sku params; the reply is handled as
        // status 6.
        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/buyCart/inCart");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("amount",count);
        PostEntity postEntity = new PostEntity(MarketFragment.this, 6, CommitResInfo.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


}
