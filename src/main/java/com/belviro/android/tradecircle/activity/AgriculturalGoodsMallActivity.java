/*
 * Shows a storefront of agricultural goods for the user's current area. It has a horizontal strip
 * of recommended brands, an expandable category list, a product list that loads page by page, a
 * sub-category filter in a drop-down and a corner menu of extra actions. Each screen section is
 * filled by an HTTP post keyed by the area's layer, and the results go into RecyclerView or
 * ExpandableListView adapters. The fields topPosition and layer hold the current category
 * selection, which expandCommon sets. The filter popup, the scroll-to-load listener and the list
 * requests all read them. Actions that need login start LoginActivity for a result, and
 * onActivityResult picks the action up again by request code.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.AgricultureWebActivity;
import com.belviro.android.agricultural.common.utils.ShopCartUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.view.MaxHeighRecyclerView;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.activity.SearchActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.oa.listener.IntegerResponseListener;
import com.belviro.android.tradecircle.adapter.AgriculturalClassificationOptionAdapter;
import com.belviro.android.tradecircle.adapter.AgriculturalExpandListAdapter;
import com.belviro.android.tradecircle.adapter.AgriculturalShopAdapter;
import com.belviro.android.tradecircle.adapter.BrandRecommendationAdapter;
import com.belviro.android.tradecircle.entity.Agricultural.AgriculturalListEntity;
import com.belviro.android.tradecircle.entity.Agricultural.BrandRecommedEntity;
import com.belviro.android.tradecircle.entity.Agricultural.FarmingCateEntity;
import com.belviro.android.tradecircle.entity.AgriculturalSelectEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgriculturalGoodsMallActivity extends BaseActivity implements View.OnClickListener {
    //登录
    private final int TOLOGIN = 102;
    /**
     * Request code for the login started from the tracing menu item; when it returns with data,
     * onActivityResult re-runs the status check in getChciType.
     */
    private final int TOTRAC = 103;
    private TextView mTvCardNum;
    private RelativeLayout mRlCart;
    private RelativeLayout mRlOptionType;
    private ImageView mImgOptionType;
    private TextView mTvOptionType;
    private MaxHeighRecyclerView mRvAgriculturalClassificationOption;
    private LinearLayout mLlSearchAgricultural;
    private RecyclerView mRvBrandRecommendation;
    private ExpandableListView mElvAgriculturalSelectType;
    private RecyclerView mRvAgriculturalShop;
    private TextView mTvClassOption;
    /**
     * Null until showPopMore first runs, and a new window is built on each call, which is why
     * every menu-item click checks it before dismissing.
     */
    private PopupWindow downPop;//右下角弹出框
    private View popViewMore;//右下角视图
    private View optionView;//分类选择弹出视图
    private ShopCartUtils mShopCartUtils;

    /**
     * Endpoint URLs are joined once, when the instance is built, from the mall host plus a fixed
     * path.
     */
    private String brandRecommedUrl = String.format("%s%s",MyApplication.MALL_HOST,"/v3/productVote/brandRecommedList");
    private String farmingCateUrl = String.format("%s%s",MyApplication.MALL_HOST,"/v3/productCategory/getFarmingCate");
    private String childCateUrl = String.format("%s%s",MyApplication.MALL_HOST,"/v3/productCategory/getChildCateByLayer");
    private String listUrl = String.format("%s%s",MyApplication.MALL_HOST,"/v3/product/listAllByAreaAndCate");

    private String getChciTypeUrl = String.format("%s%s", MyApplication.CHCI_MOBILE_ADMIN_HOST,"/phone/checkCHCIStatus.vhtm" );
    //二级分类层级
    private String layer;
    /**
     * Created anew in showClassificationOptionPop; filter-item clicks dismiss it, and those clicks
     * can only come from inside the shown popup.
     */
    private PopupWindow optionPop;
    private ImageView mImgBack;
    private ImageView mImgMore;
    private Dialog myDialog;
    private AgriculturalExpandListAdapter expandListAdapter;
    //分页，页数、页码
    private int pageNo = 1;
    /**
     * A page returning fewer rows than this marks the end of the list in getShopList.
     */
    private final int pageSize = 15;
    private int lastVisibleItem = 0;
    /**
     * True while a page request is pending, so the scroll listener cannot start a second request
     * for the same page; both callbacks reset it.
     */
    private boolean loadingMore = false;
    /**
     * Set once a short, empty or failed-state page arrives; cleared only when getShopList restarts
     * from page 1.
     */
    private boolean noMorePages = false;

    private AgriculturalShopAdapter shopAdapter;
    /**
     * Group index of the current category selection. Group 0 is the recommended mode: paging is
     * off there, and filter clicks call getTopShop instead of getShopList.
     */
    private int topPosition;
    private AgriculturalClassificationOptionAdapter optionAdapter;

    /**
     * Convenience launcher; only the context is needed, and no extras are passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AgriculturalGoodsMallActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agricultural;
    }

    @Override
    protected void initViews() {
        // Views must be bound before creatRecycler runs, because it sets adapters on them and
        // fires the first requests.
        initView();
        creatRecycler();
    }

    @Override
    protected void initDatas() {
        // Also called again after a login return and on each cart-update event, so the badge
        // tracks the server count; a failure shows 0.
        ShopCartUtils.getGoodsCounts(new IntegerResponseListener() {
            @Override
            public void onSuccess(Integer json) {
                setCartCount(json);
            }

            @Override
            public void onFail(Object json) {
                setCartCount(0);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Caps the badge text: a count of 150 shows "99+" and 42 shows "42". A zero count, or an
     * activity that is finishing, shows "0".
     */
    private void setCartCount(Integer count) {
        if (isFinishing() || count == 0) {
            mTvCardNum.setText("0");
            return;
        }
        mTvCardNum.setText(count > 99 ? "99+"  : ""+count);
    }

    private void creatRecycler() {
        LinearLayoutManager brandRecommendationManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvBrandRecommendation.setLayoutManager(brandRecommendationManager);

        LinearLayoutManager shopManager = new LinearLayoutManager(this);
        mRvAgriculturalShop.setLayoutManager(shopManager);

        // The filter options inside the drop-down are laid out three per row.
        GridLayoutManager classificationOptionManager = new GridLayoutManager(this, 3);
        mRvAgriculturalClassificationOption.setLayoutManager(classificationOptionManager);

        // Both requests are fired here, and their callbacks later build the brand strip and the
        // category list.
        getBrandRecommendList();
        getFarmingCateList();

        //分类筛选children
        optionAdapter = new AgriculturalClassificationOptionAdapter(this,mRvAgriculturalClassificationOption);
        mRvAgriculturalClassificationOption.setAdapter(optionAdapter);
        // A filter pick closes the popup, stores the picked layer in the shared field and reloads
        // products for the current mode.
        optionAdapter.setOnItemClickListener(new AgriculturalClassificationOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                optionPop.dismiss();
                layer = optionAdapter.getList().get(position).getLayer();
                mTvClassOption.setText(optionAdapter.getList().get(position).getText());
                // In recommended mode the layer is passed as the type for getTopShop; otherwise
                // the list restarts from page 1 with the new layer.
                if(topPosition == 0){
                    getTopShop(layer);
                }else{
                    getShopList(false);
                }
            }
        });
        shopAdapter = new AgriculturalShopAdapter(this);
        mRvAgriculturalShop.setAdapter(shopAdapter);

        //滑动到底部，造成加载更多
        mRvAgriculturalShop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = shopManager.findLastVisibleItemPosition();
                // Loads the next page only when scrolling stops with the last item visible.
                // Example: with 15 items, a last visible index of 14 passes both 14 >= 13 and 14 +
                // 1 == 15. Recommended mode never pages, and neither a pending request nor a
                // finished list starts one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem>=13 && lastVisibleItem+1 == shopAdapter.getItemCount()
                        && topPosition != 0 && !loadingMore && !noMorePages) {
                    // Status 1 is shown while the page request is pending; the callbacks later
                    // replace it with 0 or 2.
                    shopAdapter.changeMoreStatus(1);
                    getShopList(true);
                    //到达底部
                }
            }
        });
        //item点击事件
        shopAdapter.setOnItemClickListener(new AgriculturalShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds the detail key from the tapped row and passes "npsc" as it stands to the
                // detail screen.
                ProductInfo productInfo = new ProductInfo();
                productInfo.setId(shopAdapter.getList().get(position).getId());
                productInfo.setProductId(shopAdapter.getList().get(position).getProductId());
                productInfo.setCategoryLayer(shopAdapter.getList().get(position).getCategoryLayer());
                productInfo.setStoreId(shopAdapter.getList().get(position).getStoreId());
                GoodsDetailActivity.start(AgriculturalGoodsMallActivity.this,productInfo,"npsc");
            }
        });
        //item购物车点击事件
        shopAdapter.setOnItemCartClickListener(new AgriculturalShopAdapter.OnItemCartClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without login this opens LoginActivity with no result code, so the add is not
                // retried after login.
                if(!NewApplication.instance.isLogin()){
                    Intent intent = new Intent(AgriculturalGoodsMallActivity.this,LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The popup is anchored to the tapped view before the product is added.
                mShopCartUtils.initPop(view);
                mShopCartUtils.addToShopCart(shopAdapter.getList().get(position).getProductId());
            }
        });
    }

    //品牌推荐
    private void getBrandRecommendList() {
        Map<String, String> params = new HashMap<>();
        params.put("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        params.put("pageNo", "1");
        params.put("pageSize", "6");
        HttpManager.getInstance().post(brandRecommedUrl, params, new BaseCallBack<BrandRecommedEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(BrandRecommedEntity brandRecommedEntity) {
                if(brandRecommedEntity.getState() != 0) return;
                if(brandRecommedEntity.getResInfo().size() == 0) return;
                createBrandRecommend(brandRecommedEntity.getResInfo());
            }
        });
    }

    //分类列表
    private void getFarmingCateList() {
        Map<String, String> params = new HashMap<>();
        params.put("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        HttpManager.getInstance().post(farmingCateUrl, params, new BaseCallBack<FarmingCateEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(FarmingCateEntity farmingCateEntity) {
                if(farmingCateEntity.getState() != 0) return;
                if(farmingCateEntity.getResInfo().size() == 0) return;
                createFarmingCate(farmingCateEntity.getResInfo());
            }
        });
    }

    //分类筛选children列表
    private void getChildCateList() {
        Map<String, String> params = new HashMap<>();
        params.put("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        params.put("category", layer);
        HttpManager.getInstance().post(childCateUrl, params, new BaseCallBack<AgriculturalSelectEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(AgriculturalSelectEntity agriculturalSelectEntity) {
                if(agriculturalSelectEntity.getState() != 0) return;
                optionAdapter.addList(agriculturalSelectEntity.getResInfo());
            }
        });
    }

    //农货集散列表
    private void getShopList(boolean ifLoad) {
        if(!ifLoad){
            pageNo = 1;
            noMorePages = false;
            shopAdapter.clearList();
        }
        loadingMore = true;
        Map<String, String> params = new HashMap<>();
        params.put("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        params.put("category", layer);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().post(listUrl, params, new BaseCallBack<AgriculturalListEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                loadingMore = false;
                shopAdapter.changeMoreStatus(0);
            }

            @Override
            public void onSuccess(AgriculturalListEntity agriculturalListEntity) {
                loadingMore = false;
                // A non-zero state or an empty page both end paging, showing status 2 without
                // touching pageNo.
                if(agriculturalListEntity.getState() != 0) {
                    noMorePages = true;
                    shopAdapter.changeMoreStatus(2);
                    return;
                }
                if(agriculturalListEntity.getResInfo().size() == 0) {
                    noMorePages = true;
                    shopAdapter.changeMoreStatus(2);
                    return;
                }
                // pageNo moves on only after a non-empty page. Example: 15 rows on page 1 give
                // pageNo 2 and status 0; then 7 rows give pageNo 3, noMorePages and status 2.
                pageNo++;
                if (agriculturalListEntity.getResInfo().size() < pageSize) {
                    noMorePages = true;
                    shopAdapter.changeMoreStatus(2);
                } else {
                    shopAdapter.changeMoreStatus(0);
                }
                shopAdapter.addList(agriculturalListEntity.getResInfo());
            }
        });
    }

    /**
     * A new adapter is set for each response. A tap uses the item id for both id and productId and
     * opens the detail screen with a "productInfo" extra.
     */
    private void createBrandRecommend(List<BrandRecommedEntity.ResInfoBean> resInfo) {
        BrandRecommendationAdapter brandAdapter = new BrandRecommendationAdapter(this,resInfo);
        mRvBrandRecommendation.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BrandRecommendationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setId(resInfo.get(position).getId());
                productInfo.setProductId(resInfo.get(position).getId());
                productInfo.setCategoryLayer(resInfo.get(position).getCategoryLayer());
                productInfo.setStoreId(resInfo.get(position).getStoreId());
                Intent intent = new Intent(AgriculturalGoodsMallActivity.this,GoodsDetailActivity.class);
                intent.putExtra("productInfo",productInfo);
                startActivity(intent);
            }
        });

    }

    /**
     * Inserts a synthetic group with no children at index 0 of the received list itself. Group 0
     * is therefore always the recommended mode, and every server group moves down one index.
     */
    private void createFarmingCate(List<FarmingCateEntity.ResInfoBean> resInfo) {
        FarmingCateEntity farmingCateEntity = new FarmingCateEntity();
        FarmingCateEntity.ResInfoBean resInfoBean = farmingCateEntity.new ResInfoBean();
        resInfoBean.setText("农优推荐");
        resInfoBean.setChildCates(new ArrayList<FarmingCateEntity.ResInfoBean.ChildCatesBean>());
        resInfo.add(0,resInfoBean);

        expandListAdapter = new AgriculturalExpandListAdapter(resInfo);
        mElvAgriculturalSelectType.setAdapter(expandListAdapter);
        // The group is expanded before the expand listener is attached, so the listener does not
        // fire here; expandCommon is called directly to select group 0.
        mElvAgriculturalSelectType.expandGroup(0);
        expandCommon(resInfo,0,0);
        //仅打开一组
        mElvAgriculturalSelectType.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so only one group stays open at a time.
                for (int i = 0; i < expandListAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mElvAgriculturalSelectType.collapseGroup(i);
                    }
                }
                //延迟定位到展开的组
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mElvAgriculturalSelectType.setSelectedGroup(groupPosition);
                    }
                }, 150);
                // Expanding a group selects its first child (index 0). A group other than 0
                // with no children loads nothing.
                expandCommon(resInfo,groupPosition,0);
                // A new group resets the filter label, because the filter options now belong to
                // the new category.
                mTvClassOption.setText("所有分类");
            }
        });

        //点击子列表
        mElvAgriculturalSelectType.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                expandCommon(resInfo,groupPosition,childPosition);
                mTvClassOption.setText("所有分类");
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * Records the group, highlights the chosen row and loads data. Group 0 fetches recommended
     * categories. Other groups take the layer of the chosen child, then load its filter options
     * and product page 1. Example: group 2, child 1 uses childCates[1].getLayer(). A missing list
     * or an index out of range stops after highlighting, with nothing loaded.
     */
    private void expandCommon(List<FarmingCateEntity.ResInfoBean> resInfo, int groupPosition, int childPosition) {
        topPosition = groupPosition;
        expandListAdapter.setSelectedItem(groupPosition, childPosition);//保存当前选中item位置
        expandListAdapter.notifyDataSetChanged();
        if(groupPosition == 0){
            getToptype();
        }else{
            if(resInfo.get(groupPosition).getChildCates() == null || resInfo.get(groupPosition).getChildCates().size() <= childPosition) return;
            layer = resInfo.get(groupPosition).getChildCates().get(childPosition).getLayer();
            getChildCateList();
            getShopList(false);
        }
    }

    //控件布局
    private void initView() {
        // The cart helper is built here, before any row click can use it.
        mShopCartUtils = new ShopCartUtils(this);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgMore = (ImageView) findViewById(R.id.img_more);
        mTvCardNum = (TextView) findViewById(R.id.tv_card_num);
        mRlCart = (RelativeLayout) findViewById(R.id.rl_cart);
        mLlSearchAgricultural = (LinearLayout) findViewById(R.id.ll_search_agricultural);
        mRvBrandRecommendation = (RecyclerView) findViewById(R.id.rv_brand_recommendation);
        mElvAgriculturalSelectType = (ExpandableListView) findViewById(R.id.elv_agricultural_select_type);
        mRvAgriculturalShop = (RecyclerView) findViewById(R.id.rv_agricultural_shop);
        mTvClassOption = (TextView) findViewById(R.id.tv_class_option);
        mRlOptionType = (RelativeLayout) findViewById(R.id.rl_option_type);
        mImgOptionType = (ImageView) findViewById(R.id.img_option_type);
        mTvOptionType = (TextView) findViewById(R.id.tv_option_type);

        mRlOptionType.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgMore.setOnClickListener(this);
        mRlCart.setOnClickListener(this);
        mLlSearchAgricultural.setOnClickListener(this);
        //右下角弹出
        popViewMore = LayoutInflater.from(this).inflate(R.layout.agricultural_popview, null);
        LinearLayout popAd = (LinearLayout) popViewMore.findViewById(R.id.ll_ad);
        LinearLayout popQuotes = (LinearLayout) popViewMore.findViewById(R.id.ll_quotes);
        LinearLayout popScan = (LinearLayout) popViewMore.findViewById(R.id.ll_scan);
        LinearLayout popTrance = (LinearLayout) popViewMore.findViewById(R.id.ll_trance);

        popAd.setOnClickListener(this);
        popQuotes.setOnClickListener(this);
        popScan.setOnClickListener(this);
        popTrance.setOnClickListener(this);
        //筛选
        optionView = LayoutInflater.from(this).inflate(R.layout.agricultural_option_popview, null);
        mRvAgriculturalClassificationOption = (MaxHeighRecyclerView) optionView.findViewById(R.id.rv_agricultural_classification_option);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header views, the corner-menu items and the dialog buttons, so
        // this switch covers all of them.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_more:
                showPopMore();
                break;
            case R.id.rl_cart:
                // Without login, LoginActivity is started with TOLOGIN, and onActivityResult opens
                // the cart page when it returns with data.
                if(!NewApplication.instance.isLogin()){
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivityForResult(intent,TOLOGIN);
                    return;
                }
                Intent cartIntent = new Intent(this,MainMarketActivity.class);
                // The cart is reached through the market activity with page index 3.
                cartIntent.putExtra("pageNum",3);
                startActivity(cartIntent);
                break;
            case R.id.ll_search_agricultural:
                Intent intent = new Intent(this,SearchActivity.class);
                intent.putExtra("pageType","product");
                startActivity(intent);
                break;
            case R.id.rl_option_type://分类
                showClassificationOptionPop();
                break;
            // This item only closes the menu and starts nothing.
            case R.id.ll_ad:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                break;
            case R.id.ll_quotes:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                AgricultureWebActivity.jumpAct(this, 2, null);
                break;
            case R.id.ll_scan:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                startActivity(scanIntent);
                break;
            case R.id.ll_trance:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                tracingApplication();
                break;
            // These ids exist only in the dialog from showDialog, so myDialog has been assigned
            // before either case can run.
            case R.id.dialog_confirm:
                myDialog.dismiss();
                RequstResultActivity.start(this,"init_status",null);
                break;
            case R.id.dialog_cancle:
                myDialog.dismiss();
                break;
            default:
                break;
        }
    }

    //溯源申请查询是否申请过
    private void tracingApplication() {
        if(!NewApplication.instance.isLogin()){
            Intent intent = new Intent(this,LoginActivity.class);
            startActivityForResult(intent,TOTRAC);
            return;
        }
        getChciType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent does nothing, so a login cancelled without data neither
        // refreshes the count nor opens the cart or the tracing check.
        if(data == null) return;
        if(requestCode == TOLOGIN){
            // After a cart-triggered login, the badge is refreshed and the cart page is opened,
            // finishing the action that was interrupted.
            initDatas();
            Intent cartIntent = new Intent(this,MainMarketActivity.class);
            cartIntent.putExtra("pageNum",3);
            startActivity(cartIntent);
        }
        if(requestCode == TOTRAC){
            getChciType();
        }
    }

    //分类开启popWindow
    private void showClassificationOptionPop() {
        // Switches the filter header to its "up" icon and green text while the popup is open; the
        // dismiss listener restores the "down" icon and grey text.
        mImgOptionType.setImageResource(R.mipmap.agricultural_classification_option_up);
        mTvOptionType.setTextColor(Color.parseColor("#02c354"));
        optionPop = new PopupWindow(optionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the window dismiss it.
        optionPop.setBackgroundDrawable(new BitmapDrawable());
        optionPop.setFocusable(true);
        optionPop.setOutsideTouchable(true);
        optionPop.showAsDropDown(mRlOptionType);
        optionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgOptionType.setImageResource(R.mipmap.agricultural_classification_option_down);
                mTvOptionType.setTextColor(Color.parseColor("#666666"));
            }
        });
    }

    //右下角开启popWindow
    private void showPopMore() {
        // A new focusable window is built around the shared menu view on each call and dropped
        // below the more button.
        downPop = new PopupWindow(popViewMore, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        downPop.showAsDropDown(mImgMore);
    }

    /**
     * Runs on the main thread when the cart changes elsewhere; a finishing activity skips the
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartUpdateEvent(EBCommEvent.UpdateShopCartEvent event) {
        if (isFinishing())
            return;
        initDatas();
    }

    //溯源申请查询是否申请过
    private void getChciType() {
        Map<String, String> map = new HashMap<>();
        HttpManager.getInstance().post(getChciTypeUrl, map, new BaseCallBack<ChciStates>() {

            @Override
            public void onFailure(int code, Exception e) {
            }

            @Override
            public void onSuccess(ChciStates chciStates) {
                if (chciStates.getState() == 0) {
                    AgriculturalTraceActivity.start(AgriculturalGoodsMallActivity.this);
                } else {
                    showDialog();
                }
            }
        });
    }
    /**
     * A new dialog is built on each call. Its buttons go through onClick, and the content height
     * of 85 dp is converted to pixels for the current screen.
     */
    private void showDialog() {
        myDialog = new Dialog(this, R.style.MyDialogStyle);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.r_dialogview);
        TextView dContent = myDialog.findViewById(R.id.dialog_content);
        TextView dCancle = myDialog.findViewById(R.id.dialog_cancle);
        TextView dConfirm = myDialog.findViewById(R.id.dialog_confirm);
        dCancle.setOnClickListener(this);
        dConfirm.setOnClickListener(this);
        dContent.setText(R.string.ag);
        dContent.setTextSize(15);
        ViewGroup.LayoutParams lp = dContent.getLayoutParams();
        lp.height = DiPUtils.dip2px(this, 85);
        dContent.setLayoutParams(lp);
        dCancle.setText("取消");
        dConfirm.setText("开通");
        dCancle.setTextColor(Color.parseColor("#666666"));
        dConfirm.setTextColor(Color.parseColor("#027bff"));
        myDialog.show();
    }

    //获取农优推荐商品分类
    private void getToptype(){
        String url = MyApplication.MALL_HOST+"/v3/farmRecommendedProduct/getFarmRecommendedCate";
        Map<String, String> map = new HashMap<>();
        HttpManager.getInstance().post(url, map, new BaseCallBack<AgriculturalSelectEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(AgriculturalSelectEntity agriculturalSelectEntity) {
                if(agriculturalSelectEntity.getState() != 0) return;
                optionAdapter.addList(agriculturalSelectEntity.getResInfo());
                if(agriculturalSelectEntity.getResInfo().isEmpty()) return;
                // Products for the first recommended category load immediately when the result
                // list is not empty.
                getTopShop(agriculturalSelectEntity.getResInfo().get(0).getLayer());
            }
        });
    }
    //获取农优推荐商品
    private void getTopShop(String type){
        String url = MyApplication.MALL_HOST+"/v3/farmRecommendedProduct/getFarmRecommendedProduct";
        Map<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("areaLayer", NewApplication.instance.getAreaEntity().getLayer());
        HttpManager.getInstance().post(url, map, new BaseCallBack<AgriculturalListEntity>() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public void onSuccess(AgriculturalListEntity agriculturalListEntity) {
                shopAdapter.clearList();
                shopAdapter.changeMoreStatus(2);
                shopAdapter.addList(agriculturalListEntity.getResInfo());
            }
        });
    }
}
