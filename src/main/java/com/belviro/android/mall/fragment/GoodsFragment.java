/*
 * Drives a product detail page: initData requests the product by the pid argument, and updatePage
 * fills the image pager, name, prices, low-stock notice, delivery options and collect icon from
 * the response, then requests a recommendation list for the grid. Each request carries a status
 * code into PostEntity, and updatePage switches on the same codes to cast and handle the matching
 * response type. A spec popup built by getSpecPopu lets the user pick color, size and quantity.
 * These choices go into the shared tempGoodsSpec, which buyGoods and addToCart read to build their
 * sku and amount parameters. The host GoodsDetailActivity calls in through BuyOrAddGoods,
 * registered in onAttach, and the grid adapter calls in through SaveOrAddGoods for recommended
 * items, tracked in proDetailLike. Actions that need the product return early until the detail
 * response has set proDetail.
 */
package com.belviro.android.mall.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.BuyEditTextUtil;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.CountdownView;
import com.belviro.android.common.view.FlowLayout;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.adapter.DeliverAdapter;
import com.belviro.android.mall.adapter.GoodsGridAdapter;
import com.belviro.android.mall.adapter.GoodsPagerAdapter;
import com.belviro.android.mall.entity.AddGoodsTocartEntity;
import com.belviro.android.mall.entity.ConfirmOrderEntity;
import com.belviro.android.mall.entity.DeliverInfo;
import com.belviro.android.mall.entity.GoodsDetailEntity;
import com.belviro.android.mall.entity.GoodsDetailResInfo;
import com.belviro.android.mall.entity.GoodsSock;
import com.belviro.android.mall.entity.GoodsSpec;
import com.belviro.android.mall.entity.GuessLikeEntity;
import com.belviro.android.mall.entity.ProDetail;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.SaveGoodsEntity;
import com.belviro.android.mall.entity.SpecificationEntity;
import com.belviro.android.mall.entity.SpecificationEntityInfo;
import com.belviro.android.mall.entity.TempGoodsSpec;
import com.belviro.android.mall.persenter.StoreTracksUtils;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.PhoneProving;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.ScrollGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click handler for its own views and for the delivery popup, as the item-click
 * handler for both the grid and the delivery list, and as the callback target for the grid adapter
 * and the host activity; onClick and onItemClick tell the sources apart by view id.
 */
public class GoodsFragment extends GoodsBaseFragment implements View.OnClickListener, GoodsGridAdapter.SaveOrAddGoods, AdapterView.OnItemClickListener, GoodsDetailActivity.BuyOrAddGoods {

    private View goodsView;

    private TextView goods_price;
    private TextView goodsName;
    private TextView goods_now_select_color;
    private TextView tvSupportCloudCoin;
    private TextView tv_deliverInfo;
    private TextView tv_you_like;

    /**
     * Status code for the spec response of a recommended item; updatePage uses it to fill
     * proDetailLike and open the spec popup for that item.
     */
    public static final int SELECT_SPECIFICATION_LIKE=10;
    /**
     * Endpoints are joined with MallApplication's host when the field is initialised, so the host
     * value must already be set when the fragment is created.
     */
    private String buyNowUrl = MyApplication.MALL_HOST + "/orders/confirmOneOrder20";
    private String goodsDetailUrl = MyApplication.MALL_HOST + "/product/detail20";
    private String goodsGuessLikeUrl = MyApplication.MALL_HOST + "/product/guessLike";
    /**
     * Used instead of goodsGuessLikeUrl when the current area entity reports isLast() as false.
     */
    private String farGoodsGuessLikeUrl = MyApplication.MALL_HOST + "/product/areaGuessLike";
    /**
     * These codes travel with each PostEntity and pick the branch in updatePage, so each value
     * must stay distinct from the others.
     */
    public static final int STATUS_GOODS_DETAIL = 1;//商品详情
    public static final int STATUS_GOODS_SAVE=2;//商品收藏
    public static final int STATUS_GOODS_ADDCART=3;//加入购物车
    public static final int STATUS_GOODS_BUYNOW=4;//立即购买
    public static final int STATUS_GOODS_GUESS=11;//猜你喜欢
    public static final int STATUS_SAVE_LILE_GOODS = 8;//喜欢的商品列表收藏
    /**
     * Unlike its neighbours this code is private; the only handler that reads it is the grid's
     * un-collect path.
     */
    private static final int STATUS_DELETE_LILE_GOODS = 12;
    public static final int STATUS_DELETE_GOODS = 13;
    private ViewPager imgViewPager;
    private TextView current_img_page;
    private TextView total_img_page;
    private RelativeLayout rl_select_spec;
    private TextView goods_ship_price;
    private LinearLayout goods_deliver_info;

    private ScrollGridView goodsGridView;
    private GoodsGridAdapter goodsGridAdapter;
    /**
     * Response body of the detail request, kept so promotion dates, cart count and delivery
     * options can be read from it.
     */
    private GoodsDetailResInfo goodsDetailResInfo;

    private CountdownView mCvCountdownView;
    /**
     * Recommended item most recently collected, un-collected or added from the grid; the save,
     * delete and spec branches of updatePage match grid entries and the main product against its
     * id.
     */
    private ProDetail proDetailLike;

    private View promotion;

    private TextView number_now_price;
    private TextView original_price;
    private DeliverInfo deliverInfo;
    /**
     * Delivery options from the detail response; entry 0 becomes deliverInfo by default, and a tap
     * in the delivery list replaces it.
     */
    private List<DeliverInfo> deliverInfoList;
    private String addToCartlUrl = MyApplication.MALL_HOST + "/buyCart/inCart";
    private String saveGoodsUrl= MyApplication.MALL_HOST+"/trunkProCollect/collect";
    private String deleteCollectedProduct = MyApplication.MALL_HOST + "/product/deleteCollectedProduct";
    /**
     * Null until the detail response arrives; most public actions check it before use.
     */
    public ProDetail proDetail;
    /**
     * Data behind the recommendation grid, so onItemClick indexes into it by grid position; it is
     * replaced on each recommendation response.
     */
    private List<ProDetail> goodsDetailMoreEntityList;
    /**
     * Read from the fragment arguments and sent as the product id in the detail, buy-now and
     * collect requests.
     */
    public String pid;
    private String storeId;
    private TextView goodsStockSpec;
    private TextView goodsNameSpec;
    private TextView goodsPriceSpec;
    private PopupWindow deliverPop;
    private LinearLayout close_deliver;
    private View deliverPopView;
    private Button goodsCommitSpec;
    private TextView goodsNumberSpec;
    private TextView goodsGoodsItem1Spec;
    private TextView goodsGoodsItem2Spec;
    /**
     * currentColor and currentSize hold display values for the summary line, while originalColor
     * and originalSize hold the sku parts parsed from the product's specSku.
     */
    private String currentId;
    private String currentPrice;
    private String currentColor;
    private String currentSize;
    private String originalColor;
    private String originalSize;

    private FlowLayout mFlowLayout_1;
    private FlowLayout mFlowLayout_2;
    private String currentStock;
    /**
     * Index of the highlighted chip in each flow row; -1 matches no index, so no chip is
     * highlighted.
     */
    private int selectColor = -1;
    private int selectSize = -1;
    private GridView gridViewSpec1;
    private GridView gridViewSpec2;
    private ImageView goodsImgSpec;
    private ListView deliverInfoListview;
    private DeliverAdapter deliverAdapter;
    private View popView;
    private ImageView minCount;
    private TextView myCount;
    private ImageView addCount;
    private EditText etCount;
    /**
     * Quantity sent by the last addToCart call, reported to the activity when the add-to-cart
     * response succeeds.
     */
    private int currentCount;
    private String commitProductId;
    private String cSpec1;
    private String sSpec1;
    private String goodsSpecPriceSpec;
    private LinearLayout ll_lack_stock;
    private TextView lack_stock;
    private List<GoodsSock> values;
    private String goodsLikeSpec;
    private String goodsLikeCpec;
    /**
     * Shared selection state: product id, color sku, size sku, confirmed quantity and the stock
     * count for the chosen variant; getSpecPopu clears the sku parts when the popup opens for a
     * different product.
     */
    private TempGoodsSpec tempGoodsSpec;

    /**
     * The whitespace pass runs first and removes every whitespace character, including spaces
     * between words. Then tags and "&nbsp;" are removed: "<p>Green Tea</p>&nbsp;" becomes
     * "GreenTea".
     */
    String regFormat = "\\s*|\t|\r|\n";
    /**
     * Matches any HTML tag such as "<br/>" for removal from product names.
     */
    String regTag = "<[^>]*>";
    String blankSpace = "&nbsp;";
    private String specificationUrl = MyApplication.MALL_HOST + "/productSpec/spec";

    /**
     * Taken from the fragment arguments and passed unchanged into the cart and buy requests and
     * into the order screen.
     */
    private String original;
    /**
     * Set from the detail response and sent with the recommendation request, so that request can
     * only follow the detail response.
     */
    private String cateLayer;//商品分类层级
    /**
     * Helper bound to the delivery text view; its popup is shown when the user's account lacks a
     * phone validation status.
     */
    private PhoneProving phoneProving;
    private int specCount;

    /**
     * Builds the page from the inflated layout and returns it to the base fragment; the delivery
     * popup view must be inflated before initListners, which attaches listeners to views inside
     * it.
     */
    @Override
    public View initViews() {
        goodsView = View.inflate(getActivity(), R.layout.fragment_goods, null);
        current_img_page = (TextView) goodsView.findViewById(R.id.current_img_page);
        total_img_page = (TextView) goodsView.findViewById(R.id.total_img_page);
        imgViewPager = (ViewPager) goodsView.findViewById(R.id.goods_img_container);
        goods_price = (TextView) goodsView.findViewById(R.id.goods_price);
        goodsName = (TextView) goodsView.findViewById(R.id.goodsName);
        goods_now_select_color = (TextView) goodsView.findViewById(R.id.goods_now_select_color);
        tvSupportCloudCoin = (TextView) goodsView.findViewById(R.id.tv_support_cloud_coin);
        tv_deliverInfo = (TextView) goodsView.findViewById(R.id.tv_deliverInfo);
        tv_you_like = (TextView) goodsView.findViewById(R.id.tv_you_like);
        rl_select_spec = (RelativeLayout) goodsView.findViewById(R.id.rl_select_spec);
        goods_ship_price = (TextView) goodsView.findViewById(R.id.goods_ship_price);
        goods_deliver_info = (LinearLayout) goodsView.findViewById(R.id.goods_deliver_info);
        mCvCountdownView = (CountdownView) goodsView.findViewById(R.id.cv_countdownViewTest4);
        goodsGridView = (ScrollGridView) goodsView.findViewById(R.id.recyclerView_one);
        promotion = goodsView.findViewById(R.id.promotion);
        promotion.setVisibility(View.GONE);
        number_now_price=(TextView) goodsView.findViewById(R.id.number_now_price);
        original_price=(TextView) goodsView.findViewById(R.id.original_price);
        // Draws the market price with a line through it, so it reads as the old price beside the
        // sell price.
        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ll_lack_stock=(LinearLayout) goodsView.findViewById(R.id.ll_lack_stock);
        lack_stock=(TextView) goodsView.findViewById(R.id.lack_stock);
        // Creates close_deliver and deliverInfoListview, which initListners needs; reversing these
        // calls would throw when listeners are set.
        initDeliverInfoPop();
        values =new ArrayList<>();
        phoneProving = new PhoneProving(getActivity(),tv_deliverInfo);
        // Starts empty, so the first spec popup sees a null product id and keeps no earlier
        // selection.
        tempGoodsSpec = new TempGoodsSpec();
        initListners();

        return goodsView;
    }

    /**
     * Inflated once; each delivery PopupWindow created in onClick wraps this same view, so its
     * list adapter and selection persist between openings.
     */
    private void initDeliverInfoPop() {
        deliverPopView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_show_counttime, null);
        close_deliver = (LinearLayout) deliverPopView.findViewById(R.id.close_deliver);
        deliverInfoListview = (ListView) deliverPopView.findViewById(R.id.deliverInfo);
    }

    /**
     * Inflates a fresh spec layout on every call, so every spec view field points at the newest
     * popup and older popups' views are dropped; the quantity field starts with the last confirmed
     * count, if any.
     */
    private void initPop() {
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.select_item_layout, null);
        // The image view id comes from the Matisse library's resources, not the app's own R class.
        goodsImgSpec = (ImageView) popView.findViewById(com.zhihu.matisse.R.id.image);
        goodsNameSpec = (TextView) popView.findViewById(R.id.id_name);
        goodsPriceSpec = (TextView) popView.findViewById(R.id.id_price);
        goodsStockSpec = (TextView) popView.findViewById(R.id.id_stock);
        goodsNumberSpec = (TextView) popView.findViewById(R.id.id_goods_no);
        goodsGoodsItem1Spec = (TextView) popView.findViewById(R.id.item1);
        goodsGoodsItem2Spec = (TextView) popView.findViewById(R.id.item2);
        goodsCommitSpec = (Button) popView.findViewById(R.id.id_commit);
        mFlowLayout_1 = (FlowLayout) popView.findViewById(R.id.item_gv_1);
        mFlowLayout_2 = (FlowLayout) popView.findViewById(R.id.item_gv_2);
        minCount = (ImageView) popView.findViewById(R.id.id_count_down);
        myCount = (TextView) popView.findViewById(R.id.id_count);
        etCount = (EditText) popView.findViewById(R.id.et_count);
        // The read-only count view is hidden and the editable field takes its place as the
        // quantity source read by the buttons and by confirmSelect.
        myCount.setVisibility(View.GONE);
        if(tempGoodsSpec!=null){
            String sellCount = tempGoodsSpec.getSelectCount();
            if(!TextUtils.isEmpty(sellCount)){
                etCount.setText(sellCount);
            }

        }
        etCount.setVisibility(View.VISIBLE);
        // Keeps the typed quantity within 1 and the stock count held in tempGoodsSpec.
        etCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String count = editable.toString();
                if(TextUtils.isEmpty(count))return;
                // With zero stock any entry is cleared; the re-entrant call then sees empty text
                // and returns at the check above, so the stock toast shows once per keystroke.
                if(tempGoodsSpec.getCount()==0){
                    etCount.setText(null);
                    ToastTools.show(getActivity(),"库存不足");
                    return;
                }
                // A lone "0" becomes "1" so the quantity never drops below one through typing.
                if(TextUtils.equals(count,"0")){
                    etCount.setText("1");
                    etCount.setSelection(1);
                }else{
                    // Strips one leading zero, e.g. "05" becomes "5"; the outer call goes on with
                    // the old "05", and parseInt still reads it as 5.
                    if(count.startsWith("0")){
                        editable.replace(0,1,"");
                    }
                    if (Integer.parseInt(count)>tempGoodsSpec.getCount()){
                        etCount.setText(String.valueOf(tempGoodsSpec.getCount()));
                        etCount.setSelection(etCount.getText().toString().length());
                        ToastTools.show(getActivity(),"库存不足");
                    }
                }
            }
        });
        // losePoint is applied once when the field is built, and searchPoint runs on each touch;
        // returning false leaves the touch unconsumed, so the EditText still handles focus and
        // cursor placement.
        BuyEditTextUtil.losePoint(getContext(),etCount);
        etCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                BuyEditTextUtil.searchPoint(getContext(),etCount);
                return false;
            }
        });
        // Bound last; its click listener is attached later in getSpecPopu, where the stock limit
        // for the chosen product is known.
        addCount = (ImageView) popView.findViewById(R.id.id_count_up);
    }



    /**
     * Both popups' controls route to this fragment's onClick and onItemClick, which must have a
     * case for each id registered here.
     */
    private void initListners() {
        rl_select_spec.setOnClickListener(this);
        goods_deliver_info.setOnClickListener(this);
        goodsGridView.setOnItemClickListener(this);
        deliverInfoListview.setOnItemClickListener(this);
        close_deliver.setOnClickListener(this);


    }

    /**
     * Sets up the image pager and the page counter; the ImageView list is given to the adapter
     * empty, and click listeners go on whatever views it holds once the adapter is built.
     */
    private void initImgViewPager(final List<String> list) {
        final List<ImageView> imageViewList = new ArrayList<>();
        GoodsPagerAdapter goodsPagerAdapter = new GoodsPagerAdapter(getActivity(), this, list, imageViewList);
        imgViewPager.setAdapter(goodsPagerAdapter);
        // The pager index is zero-based, so the first image shows as "1" of list.size().
        total_img_page.setText("" + list.size());
        current_img_page.setText("" + (imgViewPager.getCurrentItem() + 1));
        // A new listener is added on every call, so each detail response that reaches this method
        // adds another one to the same pager.
        imgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_img_page.setText("" + (imgViewPager.getCurrentItem() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (final ImageView imageView : imageViewList) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds one PhotoEntity per image URL, marked "YES" as real and carrying the
                    // network URL, so the viewer opens at the pager's current page with the full
                    // set.
                    List<PhotoEntity> lists = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        PhotoEntity photoEntity = new PhotoEntity();
                        photoEntity.setIsReal("YES");
                        photoEntity.setNetUrl(list.get(i));
                        lists.add(photoEntity);
                    }
                    ((GoodsDetailActivity) getActivity()).pictureViewerUtils.showPv(imgViewPager.getCurrentItem(), lists, imageView);
                }
            });
        }

    }

    /**
     * Opens the picture viewer from a prebuilt list at the current pager position; the host must
     * be a GoodsDetailActivity or the cast throws.
     */
    public void showPv(List<PhotoEntity> lists, View view) {
        ((GoodsDetailActivity)getActivity()).pictureViewerUtils.showPv(imgViewPager.getCurrentItem(), lists, view);
    }

    /**
     * Reads pid and original from the arguments before the detail request is built; without
     * arguments, pid stays as it was and goes into the request unchanged.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            pid = bundle.getString("pid");
            original = bundle.getString("original");
        }

        getDataFromNet(STATUS_GOODS_DETAIL, goodsDetailUrl, GoodsDetailEntity.class);
    }

    /**
     * Shared request builder for the detail and recommendation calls: pid is added only for
     * detail, cateLayer only for recommendations, and the area layer for both, with an 8 second
     * connect timeout and up to 5 retries.
     */
    private void getDataFromNet(int status, String url, Class classObj) {
        RequestParams params = new RequestParams(url);
        if(status==STATUS_GOODS_DETAIL){
            params.addBodyParameter("pid", pid);
        }
        params.addBodyParameter("areaLayer",NewApplication.instance.getAreaEntity().getLayer());
        if(status==STATUS_GOODS_GUESS){
            params.addBodyParameter("cateLayer",cateLayer);
        }
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        // This constructor also receives the activity and is posted through newPostEntity, unlike
        // the other requests in this fragment, which use postEntity.
        PostEntity postEntity=new PostEntity(this,status,classObj,params,getActivity());
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    @Override
    public void updatePage(Object object, int status) {
        switch (status) {
            case STATUS_GOODS_DETAIL:
                final GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity) object;
                goodsDetailResInfo = goodsDetailEntity.getResInfo();

                GoodsDetailActivity goodsDetailActivity = (GoodsDetailActivity) getActivity();
                // Called before proDetail is assigned; saveTrack does its own null check on the
                // detail it is given.
                saveTrack(goodsDetailResInfo.getProDetail());

                proDetail = goodsDetailResInfo.getProDetail();
                int col = proDetail.getCol();
                // A col value of 1 marks a promotion: the block is shown with a countdown, and any
                // other value hides it.
                if (1 == col) {
                    promotion.setVisibility(View.VISIBLE);
                    Date currentDate = goodsDetailResInfo.getCurrentDate();
                    long currentMills = currentDate.getTime();
                    try {
                        Date promotionDate = proDetail.getPromotionEndDate();
                        long promotionMills = promotionDate.getTime();
                        // The remaining time uses the server's current date, not the device clock.
                        // Example: end 10:00:00 and server time 09:59:00 give 60000 ms to the
                        // countdown.
                        long time = promotionMills - currentMills;
                        mCvCountdownView.start(time);
                        tvSupportCloudCoin.setVisibility(proDetail.isSupportCoinPay() ? View.VISIBLE : View.GONE);
                    } catch (NullPointerException nullException) {
                    }
                } else {
                    promotion.setVisibility(View.GONE);
                }

                // Passes the cart count from the detail response to the activity so its cart badge
                // is right as soon as the page loads.
                goodsDetailActivity.addCartSuccess(goodsDetailResInfo.getGoodsCount());

                List<String> imgList = proDetail.getImages();
                initImgViewPager(imgList);
                storeId = proDetail.getStoreId();//店铺id;
                cateLayer=proDetail.getCategoryLayer();
                String name = proDetail.getName();
                if(TextUtils.isEmpty(name)){
                    name="";
                }else {
                    // Cleans the name for plain display; see the note on regFormat for how spaces
                    // are handled.
                    name=name.replaceAll(regFormat,"")
                            .replaceAll(regTag,"")
                            .replaceAll(blankSpace,"");
                }
                goodsName.setText(name);

                goods_price.setText(proDetail.getSellPrice());
                number_now_price.setText(proDetail.getSellPrice());
                original_price.setText("原价：￥"+proDetail.getMarketPrice());
                int currentTotalCount = proDetail.getCurrentAmount();
                // Shows the low-stock notice from the product's overall stock before any variant
                // is chosen.
                showLackStock(currentTotalCount,proDetail.getUnit());
                //凑数显示商品选择的数量和单位;
                String productParams = proDetail.getProductParams();
                // Shows the parameters followed by a default quantity of one, e.g. "Red L 1pcs"
                // for parameters "Red L" and unit "pcs"; without parameters only "1pcs" appears.
                if(productParams!=null&&!TextUtils.isEmpty(productParams)){//判断是否有颜色和尺寸
                    goods_now_select_color.setText(productParams+" "+"1"+proDetail.getUnit());
                }else {
                    goods_now_select_color.setText("1"+proDetail.getUnit());
                }
                proDetail.getValues();


                deliverInfoList  = goodsDetailResInfo.getDeliverInfo();
                // The first delivery option is the default. Type is turned into a string before
                // comparison, so it matches whether it is held as a number or text; types other
                // than 1 and 2 leave the shipping price text unchanged.
                if (deliverInfoList != null && !deliverInfoList.isEmpty()) {
                    deliverInfo = deliverInfoList.get(0);
                    if ("1".equals(deliverInfo.getType() + "")) {
                        goods_ship_price.setText("免费配送");
                    } else if ("2".equals(deliverInfo.getType() + "")) {
                        // Example: price 8 and quota 99 give "8元（满99元包邮）".
                        goods_ship_price.setText(deliverInfo.getPrice()+ "元"+"（满"+deliverInfo.getQuota()+"元包邮）");
                    }
                    tv_deliverInfo.setText(deliverInfo.getAreaName());
                }

                // Only the collected state changes the icon here; an uncollected product keeps the
                // layout's default icon.
                if ("1".equals(proDetail.getIsCollect())) {
                    goodsDetailActivity.changeSaveStatus(R.mipmap.save_success, false);
                }

                // The area entity decides between the nearby and the far recommendation endpoint;
                // both responses come back under STATUS_GOODS_GUESS.
                if(NewApplication.instance.getAreaEntity().isLast()){//附近 猜你喜欢
                    getDataFromNet(STATUS_GOODS_GUESS, goodsGuessLikeUrl,GuessLikeEntity.class);
                }else {//远方 猜你喜欢
                    getDataFromNet(STATUS_GOODS_GUESS, farGoodsGuessLikeUrl,GuessLikeEntity.class);
                }

                break;
            case STATUS_GOODS_SAVE:
                SaveGoodsEntity saveGoodsEntity = (SaveGoodsEntity) object;
                String stateInfo = saveGoodsEntity.getStateInfo();

                // Success is decided by the stateInfo text "success", not by the numeric state
                // that the other collect branches check.
                if ("success".equals(stateInfo)) {
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    GoodsDetailActivity goodsDetailActivity1 = (GoodsDetailActivity) getActivity();
                    goodsDetailActivity1.changeSaveStatus(R.mipmap.save_success, true);
                    proDetail.setIsCollect("1");
                    // Marks the same product as collected in the recommendation grid, matched by
                    // id, so the grid and the page icon agree.
                    if (proDetail != null && goodsDetailMoreEntityList != null) {
                        for (ProDetail tempGoodsDetailMoreEntity : goodsDetailMoreEntityList) {
                            if (tempGoodsDetailMoreEntity.getId().equals(proDetail.getId())) {
                                tempGoodsDetailMoreEntity.setIsCollect("1");
                                goodsGridAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case STATUS_GOODS_ADDCART:
                AddGoodsTocartEntity addGoodsTocartEntity = (AddGoodsTocartEntity) object;

                AddGoodsTocartEntity.AddGoodsTocartResInfo addGoodsTocartResInfo = addGoodsTocartEntity.getResInfo();
                String message = addGoodsTocartResInfo.getMessage();
                // Success and stock failure are told apart by comparing the server's message text;
                // any other message produces no toast and keeps the popup open.
                if ("成功添加".equals(message)) {
                    Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    GoodsDetailActivity goodsDetailActivity1 = (GoodsDetailActivity) getActivity();
                    // Reports currentCount, the amount addToCart stored when it sent this request.
                    goodsDetailActivity1.addCartSuccess(currentCount);

                } else if ("库存不足".equals(message)) {
                    Toast.makeText(getActivity(), "库存不足，加入购物车失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case STATUS_GOODS_BUYNOW:
                ConfirmOrderEntity confirmOrderEntity = (ConfirmOrderEntity) object;
                int buyNowState = confirmOrderEntity.getState();
                // State 0 opens the order screen with the buy-now result and the current spec
                // selection; -1 shows the generic failure toast, and 1 shows the server's own
                // text.
                if (buyNowState == 0) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
                    intent.putExtra("pageType","goodDetail");
                    intent.putExtra("storeIds", storeId);
                    intent.putExtra("shopCarIds", pid);
                    intent.putExtra("confirmOrderEntity", confirmOrderEntity);
                    intent.putExtra("tempGoodsSpec", tempGoodsSpec);
                    // deliverInfo is not null here, because buyGoods returns before sending a
                    // buy-now request without one.
                    intent.putExtra("address", deliverInfo.getAreaLayer());
                    intent.putExtra("original",original);
                    getActivity().startActivity(intent);
                } else if (-1 == buyNowState) {
                    ToastTools.show(getActivity());
                } else if (1 == buyNowState) {
                    String stateInfo1 = confirmOrderEntity.getStateInfo();
                    Toast.makeText(getActivity(), stateInfo1, Toast.LENGTH_SHORT).show();
                }
                break;
            case STATUS_GOODS_GUESS:
                GuessLikeEntity guessLikeEntity = (GuessLikeEntity) object;
                // A null response or an empty list hides the recommendation header and leaves any
                // earlier grid adapter in place.
                if (guessLikeEntity == null) {
                    return;
                }
                goodsDetailMoreEntityList = guessLikeEntity.getResInfo();

                if (goodsDetailMoreEntityList == null||goodsDetailMoreEntityList.isEmpty()) {
                    tv_you_like.setVisibility(View.GONE);
                    return;
                }
                tv_you_like.setVisibility(View.VISIBLE);

                // A new adapter is built for each response and wired back to this fragment for its
                // collect and cart buttons.
                goodsGridAdapter = new GoodsGridAdapter(getActivity(), goodsDetailMoreEntityList);
                goodsGridAdapter.setOnclicked(this);
                goodsGridView.setAdapter(goodsGridAdapter);
                break;

            case STATUS_SAVE_LILE_GOODS:
                SaveGoodsEntity saveGoodsLikeEntity = (SaveGoodsEntity) object;
                int saveGoodsLiketate = saveGoodsLikeEntity.getState();
                // On success the grid entry matching proDetailLike is marked collected, and if it
                // is also the product on this page, the page icon and proDetail change as well.
                if (saveGoodsLiketate == 0) {
                    if (proDetailLike != null) {
                        for (ProDetail tempGoodsDetailMoreEntity : goodsDetailMoreEntityList) {
                            if (tempGoodsDetailMoreEntity.getId().equals(proDetailLike.getId())) {
                                tempGoodsDetailMoreEntity.setIsCollect("1");
                                goodsGridAdapter.notifyDataSetChanged();
                            }
                        }

                        if (proDetail.getId().equals(proDetailLike.getId())) {
                            GoodsDetailActivity goodsDetailActivity1 = (GoodsDetailActivity) getActivity();
                            goodsDetailActivity1.changeSaveStatus(R.mipmap.save_success, true);
                            proDetail.setIsCollect("1");
                        }
                    }
                }
                break;

            case STATUS_DELETE_LILE_GOODS:
                SaveGoodsEntity deleteGoodsLikeEntity = (SaveGoodsEntity) object;
                int deleteGoodsLiketate = deleteGoodsLikeEntity.getState();
                // Mirror of the collect branch above, setting isCollect back to "0" and restoring
                // the plain save icon.
                if (deleteGoodsLiketate == 0) {
                    if (proDetailLike != null) {
                        for (ProDetail tempGoodsDetailMoreEntity : goodsDetailMoreEntityList) {
                            if (tempGoodsDetailMoreEntity.getId().equals(proDetailLike.getId())) {
                                tempGoodsDetailMoreEntity.setIsCollect("0");
                                goodsGridAdapter.notifyDataSetChanged();
                            }
                        }

                        if (proDetail.getId().equals(proDetailLike.getId())) {
                            GoodsDetailActivity goodsDetailActivity1 = (GoodsDetailActivity) getActivity();
                            goodsDetailActivity1.changeSaveStatus(R.mipmap.save, true);
                            proDetail.setIsCollect("0");
                        }
                    }

                } else if (-1 == deleteGoodsLiketate) {
                    ToastTools.show(getActivity());
                } else if (1 == deleteGoodsLiketate) {
                    Toast.makeText(getActivity(), deleteGoodsLikeEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
                break;

            case SELECT_SPECIFICATION_LIKE:
                SpecificationEntity specificationEntity = (SpecificationEntity) object;
                if (specificationEntity == null) {
                    return;
                }
                // Copies the fetched spec data into proDetailLike and opens the popup for it.
                // totalCount counts the non-empty color and size labels, so a product with only a
                // color gets 1 and one with both gets 2.
                SpecificationEntityInfo specificationEntityInfo = specificationEntity.getResInfo();
                String color = specificationEntityInfo.getColor();
                String size = specificationEntityInfo.getSize();
                int totalCount = 0;
                if (TextUtils.isEmpty(color)&&TextUtils.isEmpty(size)) {
                    // Product type "0" marks an item with no spec labels; addToCart sends sku
                    // parameters only for type "1".
                    proDetailLike.setProductType("0");
                }else {
                    proDetailLike.setProductType("1");
                    if(!TextUtils.isEmpty(color)&&!TextUtils.isEmpty(size)){
                        totalCount=2;
                    }else {
                        totalCount=1;
                    }
                }
                if (!TextUtils.isEmpty(color)) {
                    proDetailLike.setColor(color);
                    if (specificationEntityInfo.getColorNames() != null)
                        proDetailLike.setColorNames(specificationEntityInfo.getColorNames());
                }
                if (!TextUtils.isEmpty(size)) {
                    proDetailLike.setSize(size);
                    if (specificationEntityInfo.getSizeNames() != null)
                        proDetailLike.setSizeNames(specificationEntityInfo.getSizeNames());
                }
                if (specificationEntityInfo.getValues() != null) {
                    proDetailLike.setValues(specificationEntityInfo.getValues());
                }
                String specSku = specificationEntityInfo.getSpecSku();
                if (specSku != null) {
                    proDetailLike.setSpecSku(specSku);
                }
                // Type 1 takes the stock of the value whose sku equals specSku, and type 0 takes
                // the item's overall stock; a null specSku matches no value, so the total count is
                // left unchanged.
                int type = specificationEntityInfo.getType();
                String tempValue = null;
                if (1 == type) {
                    List<GoodsSock> value = specificationEntityInfo.getValues();
                    if (value != null && !value.isEmpty()) {
                        for (int valueIndex = 0; valueIndex < value.size(); valueIndex++) {
                            tempValue = value.get(valueIndex).getSku();
                            if (tempValue.equals(specSku)) {
                                proDetailLike.setTotalCount(value.get(valueIndex).getStock());
                                break;
                            }
                        }
                    }
                } else if(type==0) {
                    proDetailLike.setTotalCount(specificationEntityInfo.getStock());
                }
                proDetailLike.setCode(specificationEntityInfo.getCode());
                // Opened in "add" mode, so confirming the popup adds this recommended item to the
                // cart; the status code only reaches addToCart for reopening the popup, as that
                // request is always tagged STATUS_GOODS_ADDCART.
                getSpecPopu(proDetailLike, totalCount,STATUS_SAVE_LILE_GOODS,"add");
                break;
            case STATUS_DELETE_GOODS:
                SaveGoodsEntity deleteGoodsEntity = (SaveGoodsEntity) object;
                int deleteGoodstate = deleteGoodsEntity.getState();
                // Un-collect of the main product: state 0 updates the icon, proDetail and any
                // matching grid entries, while -1 and 1 report failure the same way as the other
                // delete branch.
                if (deleteGoodstate == 0) {
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    GoodsDetailActivity goodsDetailActivity1 = (GoodsDetailActivity) getActivity();
                    goodsDetailActivity1.changeSaveStatus(R.mipmap.save, true);
                    proDetail.setIsCollect("0");

                    if (proDetail != null && goodsDetailMoreEntityList != null) {
                        for (ProDetail tempGoodsDetailMoreEntity : goodsDetailMoreEntityList) {
                            if (tempGoodsDetailMoreEntity.getId().equals(proDetail.getId())) {
                                tempGoodsDetailMoreEntity.setIsCollect("0");
                                goodsGridAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (-1 == deleteGoodstate) {
                    ToastTools.show(getActivity());
                } else if (1 == deleteGoodstate) {
                    Toast.makeText(getActivity(), deleteGoodsEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 保存足迹
     * @param proDetail
     */
    private void saveTrack(ProDetail proDetail) {
        // The detail response passes its ProDetail here before checking it, so this guard keeps a
        // missing detail from reaching the tracking call.
        if(proDetail == null) {
            return;
        }
        StoreTracksUtils.INSTANCE.saveVisitTrack(proDetail.getStoreId(),proDetail.getStoreName(),proDetail.getStoreImage());
    }

    /**
     * 显示库存紧张
     */
    private void showLackStock(int totalCount, String str) {
        // Only stock from 1 to 5 shows the notice, e.g. 3 with unit "pcs" shows
        // "库存紧张，仅剩3pcs,请尽快购买"; both 0 and 6 hide it.
        if(totalCount>0&&totalCount<=5){
            ll_lack_stock.setVisibility(View.VISIBLE);
            lack_stock.setText("库存紧张，仅剩"+totalCount+str+",请尽快购买");
        }else {
            ll_lack_stock.setVisibility(View.GONE);
        }

    }

    @Override
    public void connectFailed() {
        ToastTools.show(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_spec:
                // The spec row opens the popup in "select" mode, which only records the choice and
                // refreshes the summary; the add-cart status is forwarded only so a later reopen
                // uses it.
                int totalSpec = getTotalSpec();
                selectSpecPop("select",STATUS_GOODS_ADDCART,totalSpec);
                break;
            case R.id.goods_deliver_info:
                // With no delivery options there is nothing to choose, so the row does nothing.
                if (deliverInfoList==null||deliverInfoList.isEmpty()) return;

                // The adapter is created once and keeps the list from the detail response it was
                // built with.
                if (deliverAdapter == null) {
                    deliverAdapter = new DeliverAdapter(getActivity(), deliverInfoList);
                    deliverInfoListview.setAdapter(deliverAdapter);
                }
                // A new PopupWindow wraps the same view on every click; it fills the width, is
                // 410dp tall and is focusable so taps outside and the back key can close it.
                deliverPop = new PopupWindow(deliverPopView, ViewGroup.LayoutParams.MATCH_PARENT, DiPUtils.dip2px(getActivity(), 410), true);
                // A background drawable is set so that outside touches can dismiss the popup on
                // platform versions that need one.
                deliverPop.setBackgroundDrawable(new BitmapDrawable());
                deliverPop.setAnimationStyle(R.style.popwindow_anim_style);
                deliverPop.showAtLocation(goods_price, Gravity.BOTTOM, 0, 0);
                deliverPop.setFocusable(true);
                deliverPop.setOutsideTouchable(true);
                // Dims the activity window behind the popup; the dismiss listener restores full
                // opacity however the popup closes.
                backgroundAlpha(0.5F);
                deliverPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0F);
                    }
                });
                break;
            case R.id.close_deliver:
                if (deliverPop != null && deliverPop.isShowing()) {
                    deliverPop.dismiss();
                }
                break;
        }
    }
    /**
     * popuWindow弹起时背景影黑变暗
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, not just the fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Counts the product's non-empty spec labels, so 0 means no spec choice, 1 a color or a size,
     * and 2 both; it returns 0 until proDetail is set.
     */
    public int getTotalSpec() {
        int totalSpec=0;
        if(proDetail!=null){
            String color = proDetail.getColor();
            String size = proDetail.getSize();
            if(!TextUtils.isEmpty(color)){//判断是否有颜色
                totalSpec++;
            }
            if(!TextUtils.isEmpty(size)){//判断是否有尺寸
                totalSpec++;
            }
        }
        return totalSpec;
    }

    /**
     * Sends the buy-now request from tempGoodsSpec. When a type "1" product lacks a needed spec,
     * the "buy" caller gets the popup and the "select" caller returns with nothing sent.
     */
    public void buyGoods(String ispopupwindow, int totalSpec) {
        String color=tempGoodsSpec.getcSpec();
        String size = tempGoodsSpec.getsSpec();
        String selectCount = tempGoodsSpec.getSelectCount();

        RequestParams buyNowParams = new RequestParams(buyNowUrl);
        buyNowParams.addBodyParameter("storeId", storeId);
        buyNowParams.addBodyParameter("productId", pid);
        buyNowParams.addBodyParameter("original",original);
        // Products whose type is not "1" are bought without any sku parameter.
        if("1".equals(proDetail.getProductType())){
            if (totalSpec == 2) {//两种规格
                if ( color==null|| size==null) {
                    if("buy".equals(ispopupwindow)){//不是加入购物车弹起pop;
                        selectSpecPop("buy",STATUS_GOODS_ADDCART,totalSpec);
                    }
                    return;
                }else {
                    // Two specs are sent as one joined sku, e.g. color "c1" and size "s2" give
                    // "c1-s2".
                    buyNowParams.addBodyParameter("sku",color+"-"+size);
                }
            } else if(totalSpec==1) {
                if (color==null&&size==null) {
                    if("buy".equals(ispopupwindow)){//不是加入购物车弹起pop;
                        selectSpecPop("buy",STATUS_GOODS_ADDCART,totalSpec);
                    }
                    return;
                }else {
                    // With one spec, the color is used when set, and otherwise the size.
                    if(color!=null){
                        buyNowParams.addBodyParameter("sku",color);
                    }else {
                        buyNowParams.addBodyParameter("sku",size);
                    }
                }
            }
        }
        // An empty or missing confirmed quantity falls back to one unit.
        if (selectCount != null && !selectCount.isEmpty()) {
            buyNowParams.addBodyParameter("amount", selectCount);
        } else {
            buyNowParams.addBodyParameter("amount", "1");
        }
        //配送地址;
        if(deliverInfo==null){
            Toast.makeText(getActivity(),"请选择配送地区",Toast.LENGTH_SHORT).show();
            return;
        }
        buyNowParams.addBodyParameter("areaLayer",deliverInfo.getAreaLayer());
        buyNowParams.addBodyParameter("token", "3");
        buyNowParams.setConnectTimeout(8000);
        buyNowParams.setMaxRetryCount(5);
        // Tagged STATUS_GOODS_BUYNOW, so the response reaches the order branch of updatePage.
        PostEntity buyNowPostEntity = new PostEntity(this, STATUS_GOODS_BUYNOW, ConfirmOrderEntity.class, buyNowParams);
        HttpUtils.getInstance().postEntity(buyNowPostEntity);
    }
    /**
     * Spec popup currently in use; showSpecPop replaces it on each opening, and it stays null
     * until the first one.
     */
    private PopupWindow popupWindow;

    /**
     * Opens the spec popup for the page's own product; nothing happens before the detail response
     * arrives.
     */
    private void selectSpecPop(String popSelectPage, int status,int totalSpec) {
        if(proDetail==null)return;
        getSpecPopu(proDetail,totalSpec,status,popSelectPage);

    }

    /**
     *
     * @param tempProDetail
     * @param totalSpec 规则总数
     * @param status
     */
    public void getSpecPopu(final ProDetail tempProDetail, final int totalSpec, int status, final String popSelectPage){

        // Opening the popup for a different product clears the chosen color and size and reloads
        // the stock count; reopening for the same product keeps the earlier choice. The first
        // opening has no stored id, so nothing is cleared.
        if(tempGoodsSpec.getpId()!=null&&!tempProDetail.getId().equals(tempGoodsSpec.getpId())){
            tempGoodsSpec.setcSpec(null);
            tempGoodsSpec.setsSpec(null);
            if(tempProDetail.getTotalCount()!=null){
                tempGoodsSpec.setCount(Integer.valueOf(tempProDetail.getTotalCount()));
            }
        }

        tempGoodsSpec.setpId(tempProDetail.getId());

        // initPop must come first, because showSpecPop builds the PopupWindow around the freshly
        // inflated popView.
        initPop();
        //弹出
        showSpecPop();
        commitProductId = tempProDetail.getId();//productId
        x.image().bind(goodsImgSpec, tempProDetail.getImage());
        goodsNameSpec.setText(""+tempProDetail.getName());
        goodsNumberSpec.setText("商品编号:" + tempProDetail.getCode());
        final String specSku = tempProDetail.getSpecSku();
        // With specs, price and stock come from the value whose sku equals the product's specSku;
        // when none matches, those views and the stored count keep their earlier contents. Without
        // specs, the product-level price and total count are used, and that count must be numeric
        // text for parseInt.
        if (totalSpec != 0) {
            int tempCount=0;
            List<GoodsSock> tempValues1 =  tempProDetail.getValues();
            for (int i = 0; i < tempValues1.size(); i++) {
                if (tempValues1.get(i).getSku().equals(specSku)) {
                    goodsPriceSpec.setText("¥" + tempValues1.get(i).getPrice());
                    goodsStockSpec.setText(tempValues1.get(i).getStock() + tempProDetail.getUnit());
                    currentPrice = tempValues1.get(i).getPrice();
                    currentStock = tempValues1.get(i).getStock();
                    tempCount=Integer.valueOf(tempValues1.get(i).getStock());
                    tempGoodsSpec.setCount(tempCount);
                    checkConfirmEnabled(tempCount);

                    break;
                }
            }
        } else {
            goodsPriceSpec.setText("¥" + tempProDetail.getSellPrice());
            goodsStockSpec.setText(tempProDetail.getTotalCount() + tempProDetail.getUnit());
            int tempCount = Integer.parseInt(tempProDetail.getTotalCount());
            tempGoodsSpec.setCount(tempCount);
            checkConfirmEnabled(tempCount);
        }
        // Splits a two-part sku at the first dash, e.g. "c1-s2" gives color "c1" and size "s2"; a
        // sku without a dash fills both fields, so a single-spec product preselects in whichever
        // row it has. A null or empty sku leaves both fields as they were.
        if (specSku == null || TextUtils.isEmpty(specSku)) {

        } else {

            if (specSku.contains("-")) {
                originalColor = specSku.substring(0, specSku.indexOf("-"));//颜色
                originalSize = specSku.substring(specSku.indexOf("-") + 1, specSku.length());//尺寸
            } else {
                originalColor = specSku;
                originalSize = specSku;
            }
        }
        //规则拼装
        List<GoodsSpec> colorNamesList = tempProDetail.getColorNames();
        if (colorNamesList.size() != 0 && !colorNamesList.isEmpty()) {
            //颜色
            goodsGoodsItem1Spec.setVisibility(View.VISIBLE);
            mFlowLayout_1.setVisibility(View.VISIBLE);
            goodsGoodsItem1Spec.setText(tempProDetail.getColor());
            String tempColor=null;
            // Finds the color chip matching the preselected sku part, so addItem highlights it and
            // the summary can use its display value.
            for (int i = 0; i < colorNamesList.size(); i++) {
                tempColor=colorNamesList.get(i).getSku();
                if(originalColor!=null&&originalColor.equals(tempColor)){
                    selectColor=i;
                    currentColor=colorNamesList.get(i).getValue();
                }
            }
            addItem(tempProDetail.getColorNames(), 0, selectColor,tempProDetail,totalSpec);

        } else {
            goodsGoodsItem1Spec.setVisibility(View.GONE);
            mFlowLayout_1.setVisibility(View.GONE);
        }
        // Same preselection for sizes, drawn into the second flow row.
        List<GoodsSpec> sizeNameGoodsSpecList = tempProDetail.getSizeNames();
        if (sizeNameGoodsSpecList.size() != 0 && !sizeNameGoodsSpecList.isEmpty()) {
            goodsGoodsItem2Spec.setVisibility(View.VISIBLE);
            mFlowLayout_2.setVisibility(View.VISIBLE);
            goodsGoodsItem2Spec.setText(tempProDetail.getSize());
            String tempColor=null;
            for (int j=0;j< sizeNameGoodsSpecList.size();j++) {
                tempColor=sizeNameGoodsSpecList.get(j).getSku();
                if(originalSize!=null&&originalSize.equals(tempColor)){
                    selectSize=j;
                    currentSize=sizeNameGoodsSpecList.get(j).getValue();
                }
            }
            addItem(tempProDetail.getSizeNames(), 1, selectSize,tempProDetail,totalSpec);
        } else {
            goodsGoodsItem2Spec.setVisibility(View.GONE);
            mFlowLayout_2.setVisibility(View.GONE);
        }

        // Keeps the product's sku value list in the field when one is present; a null list leaves
        // the earlier values in place.
        if(tempProDetail.getValues()!=null){
            values = tempProDetail.getValues();
        }
        // The increment is blocked at the stock count held in tempGoodsSpec, e.g. with stock 2 a
        // field showing 2 stays at 2 and a toast appears; an empty field is ignored.
        addCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String count = etCount.getText().toString();
                if(TextUtils.isEmpty(count))return;

                     int a = Integer.parseInt(count);

                    a++;
                    if(a<=tempGoodsSpec.getCount()){
                        etCount.setText("" + a);
                        etCount.setSelection(etCount.getText().toString().length());
                    }else {
                        ToastTools.show(getActivity(),"库存不足");
                    }
            }
        });
        // The decrement stops at 1, and a toast appears when the field already shows 1.
        minCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String count = etCount.getText().toString();
                if(TextUtils.isEmpty(count))return;

                int a = Integer.parseInt(count);
                if(a==1){
                    Toast.makeText(getActivity(),"抱歉，商品数量不能小于1件",Toast.LENGTH_SHORT).show();
                }
                if (a > 1) {
                    a--;
                    etCount.setText("" + a);
                    etCount.setSelection(etCount.getText().toString().length());
                }
            }
        });
        // Confirm hides the keyboard first, then applies the choice using the product, mode, spec
        // count and status captured when the popup was built.
        goodsCommitSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                confirmSelect(tempProDetail,popSelectPage,totalSpec,status);
            }
        });
    }

    /**
     * Commits the popup's choice: it stores the quantity, refreshes the low-stock notice, fills
     * unchosen specs from the preselected sku parts, and then acts on the mode: "select" records,
     * "add" adds to the cart, and "buy" places the order.
     */
    private void confirmSelect(ProDetail tempProDetail, String popSelectPage, int totalSpec, int status) {

        String color=tempGoodsSpec.getcSpec();
        String size = tempGoodsSpec.getsSpec();
        String selectCount = etCount.getText().toString();
        if(TextUtils.isEmpty(selectCount)){
            tempGoodsSpec.setSelectCount("1");
        }else {
            tempGoodsSpec.setSelectCount(selectCount);
        }

        // The page's low-stock notice now reflects the chosen variant's stock instead of the
        // product total.
        showLackStock(tempGoodsSpec.getCount(),tempProDetail.getUnit());

        // If the user confirms without tapping a color chip, the preselected color from specSku is
        // used; the size is handled the same way below.
        if(tempProDetail.getColorNames()!=null&&!tempProDetail.getColorNames().isEmpty()&& color==null){
            color=originalColor;
            tempGoodsSpec.setcSpec(originalColor);
        }
        if(tempProDetail.getSizeNames()!=null&&!tempProDetail.getSizeNames().isEmpty()&& size==null){
            size=originalSize;
            tempGoodsSpec.setsSpec(originalSize);
        }

        if ("select".equals(popSelectPage)) {
            // The popup closes only when enough specs are known: both for two-spec products,
            // either one for single-spec products, and at once for products without specs. The
            // summary line is refreshed in every case.
            if (totalSpec == 2) {
                if (color != null && size != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            } else if (totalSpec == 1) {
                if (color != null || size != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            } else {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            showSpec(tempProDetail);
        } else if ("add".equals(popSelectPage)) {
            if (status == STATUS_GOODS_ADDCART) {//加入购物车弹起pop;
                // Stops here, before addToCart, when the page's product has not loaded yet.
                if (proDetail == null) return;
                showSpec(tempProDetail);
            }
            // The "add" flag lets addToCart reopen the popup if a required spec is still missing.
            addToCart("add", status,tempProDetail.getId(),tempProDetail.getProductType(),totalSpec);
        } else if ("buy".equals(popSelectPage)) {
            showSpec(tempProDetail);
            // "select" tells buyGoods not to open the popup again if a spec is still missing.
            buyGoods("select", totalSpec);
        }
    }

    /**
     * Shows the spec popup full screen from the bottom and dims the window to 0.6; the dismiss
     * listener sets alpha back to 1 on the same attributes object.
     */
    private void showSpecPop() {
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ,true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.6F;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1;
                getActivity().getWindow().setAttributes(params);
            }
        });
        // The anchor view only provides the window to attach to; the popup itself is placed by
        // Gravity.BOTTOM.
        popupWindow.showAtLocation(goods_deliver_info, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rebuilds the page's selection line from the display values and confirmed quantity, e.g.
     * color "Red", size "L", count "2" and unit "pcs" give "Red L  2pcs". The branch is chosen by
     * which sku parts are set, but the text shows currentColor and currentSize.
     */
    private void showSpec(ProDetail mProDetail) {
        String color=tempGoodsSpec.getcSpec();
        String size = tempGoodsSpec.getsSpec();
        String selectCount = tempGoodsSpec.getSelectCount();
        if (color != null && size != null) {
            goods_now_select_color.setText(currentColor + " " + currentSize + "  " + selectCount+mProDetail.getUnit());
            goods_now_select_color.setVisibility(View.VISIBLE);
        } else if (color != null) {
            goods_now_select_color.setText(currentColor + "  " + selectCount+mProDetail.getUnit());
            goods_now_select_color.setVisibility(View.VISIBLE);
        } else if (size != null) {
            goods_now_select_color.setText(currentSize + "  " + selectCount+mProDetail.getUnit());
            goods_now_select_color.setVisibility(View.VISIBLE);
        } else {
            goods_now_select_color.setText(selectCount+mProDetail.getUnit());
        }
        // The main price switches to the chosen variant's price once one has been found.
        if (currentPrice != null)
            goods_price.setText(currentPrice);
    }


    /**
     * Sends the add-to-cart request from tempGoodsSpec. For a type "1" product with a required
     * spec missing, it opens the popup when s is "add" and none is showing, then returns without
     * sending anything.
     */
    public void addToCart(String s, int status,String productId,String productType,int totalSpec) {//添加到购物车

        RequestParams params = new RequestParams(addToCartlUrl);
        params.addBodyParameter("productId", productId);
        params.addBodyParameter("original",original);
        String color=tempGoodsSpec.getcSpec();
        String size = tempGoodsSpec.getsSpec();
        String selectCount = tempGoodsSpec.getSelectCount();
        if("1".equals(productType)){
            if (totalSpec == 2) {
                if (color==null||size==null) {
                    if ("add".equals(s)) {
                        // Avoids opening a second popup on top of one already showing.
                        if (popupWindow == null || !popupWindow.isShowing()) {
                            selectSpecPop("add", status,totalSpec);
                        }
                    }
                    return;
                }
            } else if(totalSpec==1){
                if (color == null&&size==null) {
                    if ("add".equals(s)) {
                        if (popupWindow == null || !popupWindow.isShowing()) {
                            selectSpecPop("add", status,totalSpec);
                        }
                    }
                    return;
                }
            }
            // Sku parameters are added only for type "1" products; other types are added by
            // product id and amount alone.
            getGoodsSpec(params, color, size);

        }

        params.addBodyParameter("token", "1");
        if (selectCount != null && !selectCount.isEmpty()) {
            params.addBodyParameter("amount", selectCount);
            // Stored so the success handler can add the same amount to the activity's cart count;
            // the text comes from the digit-only quantity field.
            currentCount = Integer.parseInt(selectCount);
        } else {
            params.addBodyParameter("amount", "1");//默认加入一件
            currentCount = 1;
        }
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        // Always tagged STATUS_GOODS_ADDCART whatever status was passed in, so every add-to-cart
        // response goes to the same branch.
        PostEntity postEntity = new PostEntity(this, STATUS_GOODS_ADDCART, AddGoodsTocartEntity.class, params);

        HttpUtils.getInstance().postEntity(postEntity);

    }

    /**
     * The cart request sends color and size as separate "sku" and "sku1" fields, while the buy-now
     * request joins them with a dash.
     */
    private void getGoodsSpec(RequestParams params, String c, String s) {
        if (c != null && s != null) {
            params.addBodyParameter("sku", c);
            params.addBodyParameter("sku1", s);
        } else if (c != null) {
            params.addBodyParameter("sku", c);
        } else if (s != null) {
            params.addBodyParameter("sku1", s);
        }
    }

    /**
     * One collect request serves the page's product and grid items; the status code decides which
     * updatePage branch updates the views.
     */
    public void saveGoods(String id,int status) {
        RequestParams saveParams = new RequestParams(saveGoodsUrl);
        saveParams.addBodyParameter("productId",id);
        saveParams.addBodyParameter("token", "11");
        saveParams.setConnectTimeout(8000);
        saveParams.setMaxRetryCount(5);
        PostEntity savePostEntity = new PostEntity(this, status, SaveGoodsEntity.class, saveParams);
        HttpUtils.getInstance().postEntity(savePostEntity);
    }
    /**
     * Same request shape as saveGoods, but the product id is sent under "ids" to the delete
     * endpoint.
     */
    public void deleteSaveGoods(String id,int status) {
        RequestParams saveParams = new RequestParams(deleteCollectedProduct);
        saveParams.addBodyParameter("ids",id);
        saveParams.addBodyParameter("token", "11");
        saveParams.setConnectTimeout(8000);
        saveParams.setMaxRetryCount(5);
        PostEntity savePostEntity = new PostEntity(this, status, SaveGoodsEntity.class, saveParams);
        HttpUtils.getInstance().postEntity(savePostEntity);
    }
    @Override
    public void saveGoods(ProDetail goodsDetailMoreEntity) {//喜欢的商品列表收藏
        proDetailLike = goodsDetailMoreEntity;
        if(!NewApplication.instance.isLogin()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        boolean isProveSave = provPhone();
        if(isProveSave){
            if ("1".equals(goodsDetailMoreEntity.getIsCollect())) {
                deleteSaveGoods(goodsDetailMoreEntity.getId(),STATUS_DELETE_LILE_GOODS);//取消收藏
            } else {
                saveGoods(goodsDetailMoreEntity.getId(),STATUS_SAVE_LILE_GOODS);
            }

        }
    }

    @Override
    public void addGoodsTocart(ProDetail goodsDetailMoreEntity) {
        if(!NewApplication.instance.isLogin()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        boolean isProveAdd = provPhone();
        if(!isProveAdd){//未验证手机 return
            return;
        }
        proDetailLike = goodsDetailMoreEntity;
        int type = goodsDetailMoreEntity.getType();
        // An item of type 0 is added directly as one unit; for any other type the spec request is
        // sent first, and its response opens the popup.
        if (type == 0) {
            RequestParams params = new RequestParams(addToCartlUrl);
            params.addBodyParameter("productId",goodsDetailMoreEntity.getId());
            params.addBodyParameter("token", "1");
            params.addBodyParameter("amount", "1");//默认加入一件
            params.addBodyParameter("original",original);
            params.setConnectTimeout(8000);
            params.setMaxRetryCount(5);
            PostEntity postEntity = new PostEntity(this, STATUS_GOODS_ADDCART, AddGoodsTocartEntity.class, params);

            HttpUtils.getInstance().postEntity(postEntity);

        } else {
            getSpecification(goodsDetailMoreEntity.getId());
        }
    }

    /**
     * Fetches one product's spec labels, values and stock as a multipart request with an extra
     * query parameter; the response arrives under SELECT_SPECIFICATION_LIKE.
     */
    private void getSpecification(String productId) {

        RequestParams params = new RequestParams(specificationUrl);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", productId);
        PostEntity postEntity = new PostEntity(this, SELECT_SPECIFICATION_LIKE, SpecificationEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.recyclerView_one:

                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                ProDetail goodsDetailMoreEntity = goodsDetailMoreEntityList.get(position);

                ProductInfo productInfo = new ProductInfo();
                // Product and store ids are parsed as int, so both must be numeric strings; the
                // category layer is the one of the product on this page.
                productInfo.setProductId(Integer.parseInt(goodsDetailMoreEntity.getId()));
                productInfo.setCategoryLayer(cateLayer);
                productInfo.setStoreId(Integer.parseInt(goodsDetailMoreEntity.getStoreId()));
                intent.putExtra("productInfo",productInfo);

                startActivity(intent);
                break;
            case R.id.deliverInfo:
                if (deliverAdapter != null) {
                    // Highlights the tapped row inside the adapter before deliverInfo changes, so
                    // the list shows the new choice the next time the popup opens.
                    deliverAdapter.setSelectItem(position);
                    deliverAdapter.notifyDataSetChanged();
                }
                // Shipping text is formatted the same way as for the default option in the detail
                // response.
                deliverInfo = deliverInfoList.get(position);
                if ("1".equals(deliverInfo.getType() + "")) {
                    goods_ship_price.setText("免费配送");
                } else if ("2".equals(deliverInfo.getType() + "")) {
                    goods_ship_price.setText(deliverInfo.getPrice() + "元"+"（满"+deliverInfo.getQuota()+"元包邮）");
                }
                tv_deliverInfo.setText(deliverInfo.getAreaName());
                if (deliverPop != null && deliverPop.isShowing()) {
                    deliverPop.dismiss();
                }
                break;

        }
    }

    /**
     * Passes only for the two validation statuses checked here; any other status shows the phone
     * validation popup and returns false.
     */
    public boolean phoneProving(){
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if("ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus)||"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)){
            return true;
        }else {
            phoneProving.popupWindow();
            return false;
        }
    }


    /**
     * Builds a 500 ms linear animation that fades and scales the target from 0.2 to full size
     * together; the caller must start it.
     */
    private AnimatorSet getEnterAnimator(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    @Override
    public void buyGoods() {
        boolean isProveBuy = provPhone();
        if(!isProveBuy){
            return;
        }
        if (proDetail == null) return;
        int totalSpec = getTotalSpec();
      if(totalSpec==0) {
          buyGoods("buy", totalSpec);
      }else {
          if (tempGoodsSpec.getpId()!=null&&tempGoodsSpec.getpId().equals(proDetail.getId())) {
              buyGoods("buy", totalSpec);
          } else {
              getSpecPopu(proDetail, totalSpec, STATUS_GOODS_BUYNOW, "buy");
          }
      }
    }
    @Override
    public void jumpToChat() {
        if (proDetail == null) return;
        String userId = proDetail.getUserId();
        ContactSellerUtils.contactSller(getActivity(),userId);
    }

    @Override
    public void jumpToChatWithGoodPrice(ShareTools.ShareUrlModel shareModelChat) {

        if (proDetail == null) return;
        String userId = proDetail.getUserId();
        shareModelChat.setPrice(String.valueOf(proDetail.getSellPrice()));
        Gson gson = new Gson();
        ContactSellerUtils.contactSller(getActivity(),userId,gson.toJson(shareModelChat));
    }

    @Override
    public void saveGoods() {
        if (proDetail == null)return;
        if ("1".equals(proDetail.getIsCollect())) {
            deleteSaveGoods(pid,STATUS_DELETE_GOODS);//取消收藏
        } else {
            saveGoods(pid, STATUS_GOODS_SAVE);
        }
    }

    @Override
    public void jumpToShop() {
        if (proDetail == null) return;

        ShopFrontPageActivity.start(getActivity(),proDetail.getStoreId());
    }

    @Override
    public void addGoods() {
        boolean isProveAdd = provPhone();
        if(!isProveAdd){
            return;
        }
        if (proDetail == null) return;
        int totalSpec = getTotalSpec();
        if(totalSpec==0){//无规格
            addToCart("add", STATUS_GOODS_ADDCART,proDetail.getId(),proDetail.getProductType(),totalSpec);
        }else {//有规格
            if (tempGoodsSpec.getpId()!=null&&tempGoodsSpec.getpId().equals(proDetail.getId())) {
                addToCart("add", STATUS_GOODS_ADDCART,proDetail.getId(),proDetail.getProductType(),totalSpec);
            } else {
                getSpecPopu(proDetail, totalSpec, STATUS_GOODS_ADDCART, "add");
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((GoodsDetailActivity) activity).setBuyOrAddGoods(this);

    }

    /**
     * Same check as phoneProving(); this one is used by the buy, add and collect flows.
     */
    public boolean provPhone(){
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if("ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus)||"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)){
            return true;
        }else {
            phoneProving.popupWindow();
            return false;
        }
    }


    /**
     * Fills one flow row with a chip per spec, color chips when type is 0 and size chips when type
     * is 1, and highlights the one at index selected. Tapping a chip records it, then clears and
     * rebuilds the whole row with that chip highlighted.
     */
    public void addItem(final List<GoodsSpec> parent, final int type,int selected, final ProDetail tempProDetail, final int totalCount) {

            for(int i=0;i<parent.size();i++){

                    final TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.market_spec_item_layout, null);
                    FlowLayout.LayoutParams marginLayoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are set in pixels, 5 on each side, not in dp.
                    marginLayoutParams.setMargins(5,5,5,5);
                    textView.setLayoutParams(marginLayoutParams);
                    if (type == 0) {
                        final int finalI = i;
                        final GoodsSpec colorType = parent.get(i);
                        textView.setText(colorType.getValue());
                        textView.setTag(colorType);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoodsSpec c = (GoodsSpec) v.getTag();//GoodSpec
                                // The spec count passed on is the totalCount argument, the
                                // dimensions of the product this popup shows.
                                setColorData(c, tempProDetail,totalCount);
                                mFlowLayout_1.removeAllViews();
                                addItem(parent,type,finalI,tempProDetail,totalCount);
                            }
                        });

                        mFlowLayout_1.addView(textView);
                    } else if (1 == type) {
                        final int finalI1 = i;
                        final GoodsSpec sizeType = parent.get(i);
                        textView.setText(sizeType.getValue());
                        textView.setTag(sizeType);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoodsSpec s = (GoodsSpec) v.getTag();//GoodSpec
                                setSizeData(s, tempProDetail,totalCount);
                                mFlowLayout_2.removeAllViews();
                                addItem(parent,type,finalI1,tempProDetail,totalCount);
                            }
                        });
                        mFlowLayout_2.addView(textView);
                    }
                    // A selected value of -1 matches no index, so every chip is drawn unselected.
                    if (i==selected){
                        textView.setBackgroundResource(R.drawable.spec_select_bg);
                        textView.setTextColor(getResources().getColor(R.color.mid_item_search));
                    }else {
                        textView.setBackgroundResource(R.drawable.spec_blank_bg);
                        textView.setTextColor(getResources().getColor(R.color.mall_spec_cell_text_color));
                    }
            }

    }


    /**
     * Records the tapped size and looks up its variant. With two specs the key is color plus size,
     * using the preselected color if none was tapped; with one spec it is the size alone. The
     * matching value sets price, stock, count limit and confirm state.
     */
    private void setSizeData(GoodsSpec goodsSpec, ProDetail tempProDetail, int totalSpec) {

        String size = goodsSpec.getSku();
        tempGoodsSpec.setsSpec(size);

        currentSize = goodsSpec.getValue();
        List<GoodsSock> tempaSizeValues =  tempProDetail.getValues();
        String color=tempGoodsSpec.getcSpec();
        if(totalSpec==2){
            if (color  != null) {
                goodsSpecPriceSpec = color + "-" + size;
                for (int i = 0; i < tempaSizeValues.size(); i++) {
                    if (tempaSizeValues.get(i).getSku().equals(goodsSpecPriceSpec)) {
                        goodsPriceSpec.setText("¥" + tempaSizeValues.get(i).getPrice());
                        goodsStockSpec.setText(tempaSizeValues.get(i).getStock() + tempProDetail.getUnit());
                        currentPrice = tempaSizeValues.get(i).getPrice();
                        currentStock = tempaSizeValues.get(i).getStock();
                        int tempCount = Integer.valueOf(tempaSizeValues.get(i).getStock());
                        tempGoodsSpec.setCount(tempCount);
                        checkConfirmEnabled(tempCount);
                        break;
                    }
                }
            } else {
                // Example: preselected color "c1" and tapped size "s3" give the key "c1-s3"; when
                // no value has that sku, price and stock keep their earlier values.
                goodsSpecPriceSpec = originalColor + "-" + size;
                for (int i = 0; i < tempaSizeValues.size(); i++) {
                    if (tempaSizeValues.get(i).getSku().equals(goodsSpecPriceSpec)) {
                        goodsPriceSpec.setText("¥" + tempaSizeValues.get(i).getPrice());
                        goodsStockSpec.setText(tempaSizeValues.get(i).getStock() + tempProDetail.getUnit());
                        currentPrice = tempaSizeValues.get(i).getPrice();
                        currentStock = tempaSizeValues.get(i).getStock();
                        int tempCount = Integer.valueOf(tempaSizeValues.get(i).getStock());
                        tempGoodsSpec.setCount(tempCount);
                        checkConfirmEnabled(tempCount);
                        break;
                    }
                }
            }
        }else {
            goodsSpecPriceSpec = size;
            for (int i = 0; i < tempaSizeValues.size(); i++) {
                if (tempaSizeValues.get(i).getSku().equals(goodsSpecPriceSpec)) {
                    goodsPriceSpec.setText("¥" + tempaSizeValues.get(i).getPrice());
                    goodsStockSpec.setText(tempaSizeValues.get(i).getStock() + tempProDetail.getUnit());
                    currentPrice = tempaSizeValues.get(i).getPrice();
                    currentStock = tempaSizeValues.get(i).getStock();
                    int tempCount = Integer.valueOf(tempaSizeValues.get(i).getStock());
                    tempGoodsSpec.setCount(tempCount);
                    checkConfirmEnabled(tempCount);
                    break;
                }
            }
        }

        // Saving the key into the product makes the next popup for this product preselect the same
        // chips.
        tempProDetail.setSpecSku(goodsSpecPriceSpec);

    }


    /**
     * Mirror of setSizeData for a tapped color, pairing it with the chosen size or, if none was
     * chosen, the preselected one.
     */
    private void setColorData(GoodsSpec goodsSpec, ProDetail tempProDetail, int totalSpec) {
         String color = goodsSpec.getSku();//记录颜色规格;
         tempGoodsSpec.setcSpec(color);

         currentColor = goodsSpec.getValue();
        List<GoodsSock> tempValues =  tempProDetail.getValues();
        String size = tempGoodsSpec.getsSpec();
        if(totalSpec==2){
            if (size  != null) {
                goodsSpecPriceSpec = color + "-" + size;
                for (int i = 0; i < tempValues.size(); i++) {
                    if (tempValues.get(i).getSku().equals(goodsSpecPriceSpec)) {
                        goodsPriceSpec.setText("¥" + tempValues.get(i).getPrice());
                        goodsStockSpec.setText(tempValues.get(i).getStock() + tempProDetail.getUnit());
                        currentPrice = tempValues.get(i).getPrice();
                        currentStock = tempValues.get(i).getStock();
                        int tempCount = Integer.valueOf(tempValues.get(i).getStock());
                        tempGoodsSpec.setCount(tempCount);
                        checkConfirmEnabled(tempCount);
                        break;
                    }
                }
            } else {
                // Example: tapped color "c2" with no chosen size and preselected size "s1" give
                // the key "c2-s1".
                goodsSpecPriceSpec = color + "-" + originalSize;
                for (int i = 0; i < tempValues.size(); i++) {
                    if (tempValues.get(i).getSku().equals(goodsSpecPriceSpec)) {
                        goodsPriceSpec.setText("¥" + tempValues.get(i).getPrice());
                        goodsStockSpec.setText(tempValues.get(i).getStock() + tempProDetail.getUnit());
                        currentPrice = tempValues.get(i).getPrice();
                        currentStock = tempValues.get(i).getStock();
                        int tempCount = Integer.valueOf(tempValues.get(i).getStock());
                        tempGoodsSpec.setCount(tempCount);
                        checkConfirmEnabled(tempCount);
                        break;
                    }
                }
            }
        }else {
            goodsSpecPriceSpec = color;
            for (int i = 0; i < tempValues.size(); i++) {
                if (tempValues.get(i).getSku().equals(goodsSpecPriceSpec)) {
                    goodsPriceSpec.setText("¥" + tempValues.get(i).getPrice());
                    goodsStockSpec.setText(tempValues.get(i).getStock() + tempProDetail.getUnit());
                    currentPrice = tempValues.get(i).getPrice();
                    currentStock = tempValues.get(i).getStock();
                    int tempCount = Integer.valueOf(tempValues.get(i).getStock());
                    tempGoodsSpec.setCount(tempCount);
                    checkConfirmEnabled(tempCount);
                    break;
                }
            }
        }

        // Stores the color-based key so reopening the popup preselects it; with one spec this is
        // the color sku alone.
        tempProDetail.setSpecSku(goodsSpecPriceSpec);
    }

    /**
     * Zero or negative stock greys out and disables the confirm button; any positive stock
     * re-enables it in red. goodsCommitSpec must already be bound by initPop, so this is only
     * reached from the popup flows.
     */
    private void checkConfirmEnabled(int tempCount) {
        if (tempCount<=0){
            goodsCommitSpec.setEnabled(false);
            goodsCommitSpec.setBackgroundColor(getResources().getColor(R.color.grey_color));
        }else {
            goodsCommitSpec.setEnabled(true);
            goodsCommitSpec.setBackgroundColor(getResources().getColor(R.color.common_red));
        }
    }
}
