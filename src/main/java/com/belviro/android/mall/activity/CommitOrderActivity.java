/*
 * Runs the order-confirmation screen for both the shopping-cart flow and the single-product flow,
 * which it chooses by the "pageType" extra ("goodDetail" means single product). It starts by
 * drawing the ConfirmOrderEntity passed in the intent, then loads the default address and asks the
 * server for confirmation data again with that address's area. reconmbinData flattens each store
 * into typed rows: a store header, its products, a pay-mode row, and then any undeliverable
 * products. It also keeps the deliverable rows in canBeServed, which the coupon totals and both
 * submit builders read. The GoodsAdapter keeps per-store notes and pay modes in its own maps, and
 * the footer radio group and the per-store choices update each other. Every request carries an
 * integer type that comes back to onReceiveMsg, which uses it to decide whether to re-render, open
 * the popup, start payment or move to another screen.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EmojiInputFilter;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.entity.ConfirmOrderEntity;
import com.belviro.android.mall.entity.Coupon;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.CommitOrderEntity;
import com.belviro.android.mall.entity.Orders.EntityTypeBase;
import com.belviro.android.mall.entity.Orders.MyShopCarGoods;
import com.belviro.android.mall.entity.Orders.OrderPayEntity;
import com.belviro.android.mall.entity.ReceiptAddressEvent;
import com.belviro.android.mall.entity.ReceiptEntityResInfo;
import com.belviro.android.mall.entity.ShopAddressVo;
import com.belviro.android.mall.entity.TempGoodsSpec;
import com.belviro.android.mall.entity.payment.PayWay;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.persenter.StoreTracksUtils;
import com.belviro.android.mall.utils.NumFormatUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.CustomRadioGroup;
import com.belviro.android.mall.view.MyEditText;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.kotlin.sign_in.SignPresenter;
import com.belviro.kotlin.sign_in.vo.BuyShopStickyEvent;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * Every click is handled by the single onClick switch. Network results come back through
 * onReceiveMsg, onError and onFinished, each carrying the type integer that was given to
 * PostEntity when the request was sent.
 */
public class CommitOrderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Taken from the intent. It is sent as the "original" body field by the single-product confirm
     * request and by the fast submit.
     */
    private String original;

    /**
     * In the cart flow this is sent as "buyCartIds"; in the single-product flow the same value is
     * sent as "productId".
     */
    private String shopCarIds;
    private ListView listview;
    private ConfirmOrderEntity confirmOrderEntity;
    private Gson gson;
    private View headView;
    private View footView;
    private TextView tvTotalPrice;
    private TextView tvTotalCoupon;
    private TextView tvDeliveFee;
    private TextView tvShouldPay;
    private RelativeLayout rlShowAddress;
    private RelativeLayout rlSelectAddress;
    private TextView tvRecevier;
    private TextView tvTel;
    private TextView tvAddress;
    /**
     * Comes from the selected address and goes with every confirm request, so prices and
     * deliverability follow the address area. It stays null until an address has been loaded or
     * chosen.
     */
    private String areaLayer;
    /**
     * Sent as "storeIds" in the cart flow and as "storeId" in the single-product flow.
     */
    private String storeIds;
    //定义的各种标识类型
    private static final int ORDERSTORE = 0;
    /**
     * ORDERSTORE through NODELIVEPRO (0 to 4) are the list row view types, and getViewTypeCount
     * depends on them staying inside 0..4.
     */
    private static final int ORDERPRODUCT = 1;
    private static final int ORDERPAYMODE = 2;
    private static final int NODELIVETITLE = 3;
    private static final int NODELIVEPRO = 4;
    /**
     * These are request and response types, a different domain from the row types, so REFRESHDATA
     * can share the value 2 with ORDERPAYMODE. CHANGEADDRESS and COMMITORDER are also reused as
     * the request codes for the address page and the coupon page. The Good_ values (4 to 7) keep
     * single-product responses apart from cart responses in onReceiveMsg.
     */
    private static final int REFRESHDATA = 2;
    private static final int CHANGEADDRESS = 0;
    private static final int COMMITORDER = 1;
    private static final int COMMITAGAIN = 3;
    private static final int Good_CHANGEADDRESS = 4;
    private static final int Good_COMMITORDER = 5;
    private static final int Good_REFRESHDATA = 6;
    private static final int Good_COMMITAGAIN = 7;
    /**
     * -1 means no address is known. Both submit methods refuse to continue while it is -1, and the
     * address page only receives "addressId" when it is set.
     */
    private int addressId = -1;
    private Button btCommitAgain;

    /**
     * 下面是多种布局共用一个list view
     */
    private List<EntityTypeBase> orderCommitBases;
    /**
     * Replaced each time reconmbinData runs. PupAdapter reads it to list the undeliverable
     * products in the popup.
     */
    private List<MyShopCarGoods> noDeliveProducts;
    private TextView tvSubmit;
    /**
     * Holds only the deliverable rows (store, product and pay mode), without the undeliverable
     * title and products. Submit and coupon totals walk this list, so reconmbinData must have run
     * before either of them.
     */
    private List<EntityTypeBase> canBeServed;
    private GoodsAdapter goodsAdapter;
    private View pupFootView;
    private TextView pupTvTotalPrice;
    private TextView pupTvTotalCoupon;
    private TextView pupTvDeliveFee;
    private TextView pupTvShouldPay;

    private LinearLayout lyBack;
    private ListView lvPup;
    /**
     * Only created when a REFRESHDATA response arrives; before that, the close and commit-again
     * buttons find it null.
     */
    private PopupWindow popupWindow;
    private View pupView;
    private TextView pupTvTip;
    private ImageView ivPupClose;
    private Button btBackCar;
    private TempGoodsSpec tempGoodsSpec;
    /**
     * Compared with "goodDetail" to choose the single-product endpoints and entity types, and
     * otherwise the cart ones.
     */
    private String pageType;
    //支付方式
    private RadioGroup payWayGroup;
    private RadioButton rbCod;
    private View payWayFoot;
    /**
     * Written by getPayWay during submit and read later by jumpPayModePage. That means the footer
     * choice made at submit time decides whether the server's reply leads to online payment or to
     * the order list.
     */
    private int checkedId;
    /**
     * Remembered when online payment starts, so that a pay result with code 2 can report these
     * orders.
     */
    private String mOrderIds;
    /**
     * Set from the sticky BuyShopStickyEvent. When it is not null, the task is completed after a
     * cash-on-delivery submit or after a pay result with code 2.
     */
    private String mItemUnique;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mode);
        // Registration is what delivers refrshAddress events and the sticky BuyShopStickyEvent to
        // task. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        listview = (ListView) findViewById(R.id.lv_pay_mode);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        headView = View.inflate(this, R.layout.commit_order_head, null);
        // This instance, with its date format, parses the raw JSON strings of the submit responses
        // in onReceiveMsg.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        rlShowAddress = (RelativeLayout) headView.findViewById(R.id.rl_show_address);
        rlSelectAddress = (RelativeLayout) headView.findViewById(R.id.rl_select_address);
        tvRecevier = (TextView) headView.findViewById(R.id.tv_receiver);
        tvTel = (TextView) headView.findViewById(R.id.tv_tel);
        tvAddress = (TextView) headView.findViewById(R.id.tv_address);


        footView = View.inflate(this, R.layout.commit_order_footer, null);
        tvTotalPrice = (TextView) footView.findViewById(R.id.tv_total_price);
        tvTotalCoupon = (TextView) footView.findViewById(R.id.tv_coupon_price);
        tvDeliveFee = (TextView) footView.findViewById(R.id.tv_delive_fee);
        tvShouldPay = (TextView) footView.findViewById(R.id.tv_should_pay);
        //支付方式
        payWayFoot = View.inflate(this, R.layout.order_payway_footer, null);
        payWayGroup = payWayFoot.findViewById(R.id.pay_way_group);
        rbCod = payWayFoot.findViewById(R.id.rb_cod);
        //popup
        pupFootView = View.inflate(this, R.layout.commit_order_footer, null);
        pupTvTotalPrice = (TextView) pupFootView.findViewById(R.id.tv_total_price);
        pupTvTotalCoupon = (TextView) pupFootView.findViewById(R.id.tv_coupon_price);
        pupTvDeliveFee = (TextView) pupFootView.findViewById(R.id.tv_delive_fee);
        pupTvShouldPay = (TextView) pupFootView.findViewById(R.id.tv_should_pay);
        pupTvTip = (TextView) pupFootView.findViewById(R.id.tv_pup_tip);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        //popup
        pupView = View.inflate(this, R.layout.commit_order_pup, null);
        ivPupClose = (ImageView) pupView.findViewById(R.id.iv_pup_close);
        lvPup = (ListView) pupView.findViewById(R.id.lv_pup);
        btBackCar = (Button) pupView.findViewById(R.id.bt_back_car);
        btCommitAgain = (Button) pupView.findViewById(R.id.bt_commit_again);
        // The header and both footers are added here, before initView attaches an adapter. Older
        // ListView versions only accept headers and footers before setAdapter.
        lvPup.addFooterView(pupFootView);
        //显示数据
        listview.addHeaderView(headView);
        listview.addFooterView(payWayFoot);
        listview.addFooterView(footView);
        // Has to run last, because initData draws into the views found above.
        initData();
    }


    public void initData() {
        // Read before any request is sent, because every branch between the cart and
        // single-product endpoints checks it.
        pageType = getIntent().getStringExtra("pageType");
        lyBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        rlShowAddress.setOnClickListener(this);
        rlSelectAddress.setOnClickListener(this);
        payWayFoot.findViewById(R.id.rb_online).setOnClickListener(this);
        rbCod.setOnClickListener(this);

        ivPupClose.setOnClickListener(this);
        btBackCar.setOnClickListener(this);
        btCommitAgain.setOnClickListener(this);
        pupTvTip.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        confirmOrderEntity = (ConfirmOrderEntity) intent.getSerializableExtra("confirmOrderEntity");
        storeIds = intent.getStringExtra("storeIds");
        shopCarIds = intent.getStringExtra("shopCarIds");
        original = intent.getStringExtra("original");
        tempGoodsSpec = (TempGoodsSpec) intent.getSerializableExtra("tempGoodsSpec");
        // Shows the "choose an address" prompt until getAddress or the address page supplies an
        // address.
        rlSelectAddress.setVisibility(View.VISIBLE);
        rlShowAddress.setVisibility(View.GONE);
        // Draws the entity from the intent at once. getAddress then asks again with the address's
        // area and redraws when the reply arrives.
        initView();
        getAddress();

    }


    private void getAddress() {
        // The listener is called back later, so both branches check isFinishing before touching
        // views after the activity has started closing.
        ShopPersenter.getUserAddressAdd(new BeanResponseListener<ShopAddressVo>() {
            @Override
            public void onSuccess(ShopAddressVo shopAddressVo) {
                // An id of 0 is taken to mean there is no default address. The select prompt
                // stays, addressId keeps -1, and no confirm request is sent.
                if (!isFinishing() && shopAddressVo.getId() != 0) {
                    rlSelectAddress.setVisibility(View.GONE);
                    rlShowAddress.setVisibility(View.VISIBLE);
                    areaLayer = shopAddressVo.getAreaLayer();
                    addressId = shopAddressVo.getId();
                    tvAddress.setText(shopAddressVo.getAddress() + shopAddressVo.getDetailedAddress());
                    tvRecevier.setText(shopAddressVo.getRecipient());
                    tvTel.setText(shopAddressVo.getMobile());
                    // Asks for confirmation data again under the new area, using the CHANGEADDRESS
                    // type for the flow in use, so that onReceiveMsg only redraws.
                    if ("goodDetail".equals(pageType)) {
                        getGoodFromServer(Good_CHANGEADDRESS);
                    } else {
                        getDataFromServer(CHANGEADDRESS);
                    }
                }

            }

            @Override
            public void onFail(Object o) {
                // The failure payload is cast to String for the toast, so the listener has to
                // supply a message string here.
                if (!isFinishing()) {
                    ToastTools.show(CommitOrderActivity.this, (String) o);
                }
            }
        });


    }

    /**
     * 收货地址变更后重新获取地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrshAddress(ReceiptAddressEvent eventBean) {

        // Called on the main thread because of the annotation. It ignores the event's content and
        // loads the default address from the server again, which also triggers a new confirm
        // request.
        getAddress();

    }

    /**
     * Adds up usePrice of the selected coupon on each pay-mode row; stores with no selection add
     * nothing. For example, three stores with coupons of 5, 10 and none give 15.0.
     */
    public double getTotalCouponPrice() {
        double totlePrice = 0;
        for (EntityTypeBase entityTypeBase : canBeServed) {
            // Only pay-mode rows carry coupons, so the cast below is only reached for those rows.
            if (entityTypeBase.getLvItemType() == ORDERPAYMODE) {
                PayModeEntivity payModeEntivity = (PayModeEntivity) entityTypeBase;
                Coupon coupon = payModeEntivity.getSelectCoupon();
                if (coupon != null) {
                    double onePrice = coupon.getUsePrice();
                    totlePrice += onePrice;
                }
            }
        }
        return totlePrice;
    }

    //double之间相减
    public double sub(double v1, double v2) {
        // Going through the decimal text of each double gives BigDecimal the short value rather
        // than the exact binary one. For example, 0.3 and 0.1 give 0.2, where plain double
        // subtraction gives 0.19999999999999998.
        BigDecimal b1 = new BigDecimal("" + v1);
        BigDecimal b2 = new BigDecimal("" + v2);
        return b1.subtract(b2).doubleValue();
    }


    private String getPayWay() {
        // Starts as "ONLINE", so if neither button is checked (the group returns -1) the payment
        // is still online. Storing checkedId here is what jumpPayModePage later reads.
        String payWay = "ONLINE";
        checkedId = payWayGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_online) {
            payWay = "ONLINE";
        } else if (checkedId == R.id.rb_cod) {
            payWay = "COD";
        }
        return payWay;
    }

    /** 货到付款 (2) while the footer ticks it, else the shop's first pay mode, so a shop's row starts as the footer. */
    private int defaultPayMode(List<PayWay> payWays) {
        // When cash on delivery is not ticked, payWays needs at least one entry; with an empty
        // list, get(0) throws IndexOutOfBoundsException.
        return rbCod.isChecked() ? 2 : payWays.get(0).getType();
    }

    /** Stores the default of each shop not yet in payModeMap, so that every shop's choice is there. */
    private void putDefaultPayModes(Map<Integer, Integer> payModeMap) {
        // Keeps any choice already in the map. After onClick clears the map, this refills every
        // store with the footer default; for example, with cash on delivery ticked, every store
        // gets 2.
        for (EntityTypeBase entityTypeBase : canBeServed) {
            if (entityTypeBase.getLvItemType() == ORDERPAYMODE && payModeMap.get(entityTypeBase.getTypeId()) == null)
                payModeMap.put(entityTypeBase.getTypeId(), defaultPayMode(((PayModeEntivity) entityTypeBase).getOrderPayModes()));
        }
    }

    /**
     * Rebuilds the rows from confirmOrderEntity and refreshes both footers. It is the common step
     * after every confirm response and after reading the intent.
     */
    public void initView() {
        ConfirmOrderEntity.ResInfo resInfo = confirmOrderEntity.getResInfo();
        // Without resInfo, the previous rows and prices stay on screen unchanged.
        if (resInfo == null) {
            return;
        }
        // reconmbinData also resets canBeServed and selects each store's first coupon again, so
        // after a reload earlier coupon picks are replaced by the defaults.
        orderCommitBases = reconmbinData(confirmOrderEntity);
        // The adapter reads orderCommitBases directly, so after the field is reassigned a notify
        // is enough. Because the adapter is reused, its note and pay-mode maps (keyed by store id)
        // carry over for stores that are still present.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsAdapter = new GoodsAdapter();
            listview.setAdapter(goodsAdapter);
        }

        // The amount to pay is the server's shouldPrice minus the selected coupons. For example, a
        // shouldPrice of 120 with coupons totalling 15 shows ￥105.0 in both the list footer and
        // the popup footer.
        double couponPrice = getTotalCouponPrice();
        double sholdPrice = sub(resInfo.getShouldPrice(), couponPrice);
        tvTotalPrice.setText("￥" + resInfo.getTotalPrice());
        tvDeliveFee.setText("￥" + resInfo.getDeliverPrice());
        tvTotalCoupon.setText("￥" + couponPrice);
        tvShouldPay.setText("￥" + sholdPrice);
        pupTvTotalPrice.setText("￥" + resInfo.getTotalPrice());
        pupTvDeliveFee.setText("￥" + resInfo.getDeliverPrice());
        pupTvTotalCoupon.setText("￥" + couponPrice);
        pupTvShouldPay.setText("￥" + sholdPrice);
        //有不支持货到付款的店铺时，隐藏货到付款选项
        int num = resInfo.getHasNotCodNum();
        // When the server reports at least one store that does not accept cash on delivery, the
        // footer option is hidden and online payment is forced for the whole order.
        if (num > 0) {
            rbCod.setVisibility(View.GONE);
            payWayGroup.check(R.id.rb_online);
        }


    }

    /**
     * 获取数据用于显示
     */
    public void getDataFromServer(int type) {
        //创建请求对象，并指定接口的位置
        String path = MyApplication.MALL_HOST + "/orders/confirmOrders20";
        // The type argument goes into PostEntity and comes back as onReceiveMsg's type.
        // CHANGEADDRESS only redraws; REFRESHDATA redraws and opens the undeliverable-products
        // popup.
        RequestParams requestParams = new RequestParams(path);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //添加参数
        requestParams.addBodyParameter("storeIds", storeIds);
        requestParams.addBodyParameter("areaLayer", areaLayer);
        // The cart ids received in the intent select which cart lines the server prices.
        requestParams.addBodyParameter("buyCartIds", shopCarIds);
        // onReceiveMsg casts the result object for these types to ConfirmOrderEntity, which
        // matches the class given here.
        PostEntity postEntity = new PostEntity(this, type, ConfirmOrderEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    //提交订单到服务器
    public void commitDatatoServer(CommitEntity commitEntity) {
        // Submits all stores at once. The reply is handled under COMMITORDER in onReceiveMsg.
        String path = MyApplication.MALL_HOST + "/orders/appSubmitOrder";
        RequestParams requestParams = new RequestParams(path);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //解析bean成json
        Gson gson = new Gson();
        // Gson names the JSON keys after CommitEntity's field names, so renaming one of those
        // fields changes the request body.
        String commitEntityJson = gson.toJson(commitEntity);
        Log.i("subOrderDto", commitEntityJson);
        requestParams.addBodyParameter("subOrderDto", commitEntityJson, null);
        PostEntity postEntity = new PostEntity(this, COMMITORDER, MallBaseData.class, requestParams);
        // Sent through strPostEntity, so onReceiveMsg gets the raw JSON string for COMMITORDER and
        // parses it itself, first for the state and then for resInfo.
        HttpUtils.getInstance().strPostEntity(postEntity);
        // The dialog is shown after the request is queued and is dismissed in onFinished.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");

    }

    public void commitDataAgain(CommitEntity commitEntity) {
        // Re-submission for the cart flow, reached through commitBuyCartData with type 1. The
        // reply comes back under COMMITAGAIN.
        String path = MyApplication.MALL_HOST + "/orders/submitOrderAgain";
        RequestParams requestParams = new RequestParams(path);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //解析bean成json
        Gson gson = new Gson();
        String commitEntityJson = gson.toJson(commitEntity);
        requestParams.addBodyParameter("subOrderDto", commitEntityJson, null);
        // The parsed reply is treated as MallBaseData for its state, and on state 0 it is passed
        // to jumpNextPage as an OrderPayEntity.
        PostEntity postEntity = new PostEntity(this, COMMITAGAIN, OrderPayEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    //直接选择到商品详情页面的
    public void getGoodFromServer(int type) {
        //创建请求对象，并指定接口的位置
        String path = MyApplication.MALL_HOST + "/orders/confirmOneOrder20";
        // Confirm request for a single product. tempGoodsSpec comes from the intent and has to be
        // non-null here.
        RequestParams requestParams = new RequestParams(path);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //添加参数
        requestParams.addBodyParameter("storeId", storeIds);
        requestParams.addBodyParameter("original", original);
        // The sku joins both spec parts with "-" (for example "A" and "B" give "A-B"), uses
        // whichever part is present if only one is, and stays "" if neither is.
        String sku = "";
        if (tempGoodsSpec.getcSpec() != null && tempGoodsSpec.getsSpec() != null) {
            sku += (tempGoodsSpec.getcSpec() + "-" + tempGoodsSpec.getsSpec());
        } else if (tempGoodsSpec.getcSpec() != null) {
            sku = tempGoodsSpec.getcSpec();
        } else if (tempGoodsSpec.getsSpec() != null) {
            sku = tempGoodsSpec.getsSpec();
        }
        requestParams.addBodyParameter("sku", sku);
        // A missing or empty count is sent as "1", so the server always gets an amount.
        String amount = tempGoodsSpec.getSelectCount();
        if (amount != null && !amount.isEmpty()) {
            requestParams.addBodyParameter("amount", amount);
        } else {
            requestParams.addBodyParameter("amount", "1");
        }

        requestParams.addBodyParameter("areaLayer", areaLayer);
        // In this flow the intent's "shopCarIds" extra holds the product id.
        requestParams.addBodyParameter("productId", shopCarIds);
        PostEntity postEntity = new PostEntity(this, type, ConfirmOrderEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    public void commitGoodsToServer(CommitGoodsEntity commitEntity) {
        // Single-product submit; the reply comes back as a raw string under Good_COMMITORDER.
        String path = MyApplication.MALL_HOST + "/orders/appFastSubmitOrder";
        RequestParams requestParams = new RequestParams(path);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //解析bean成json
        Gson gson = new Gson();
        // original is attached just before serialization, so the fast submit always carries the
        // intent value.
        commitEntity.setOriginal(original);
        String commitEntityJson = gson.toJson(commitEntity);
        requestParams.addBodyParameter("subOrderDto", commitEntityJson, null);
        // strPostEntity, like the cart submit, so onReceiveMsg parses the string itself.
        PostEntity postEntity = new PostEntity(this, Good_COMMITORDER, OrderPayEntity.class, requestParams);
        HttpUtils.getInstance().strPostEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    public void commitGoodsAgain(CommitGoodsEntity commitEntity) {
        // Single-product re-submission, reached through commitGoodsData with type 1, under the
        // Good_COMMITAGAIN type.
        String path = MyApplication.MALL_HOST + "/orders/submitOneOrder20";
        RequestParams requestParams = new RequestParams(path);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //解析bean成json
        Gson gson = new Gson();
        String commitEntityJson = gson.toJson(commitEntity);
        requestParams.addBodyParameter("subOrderDto", commitEntityJson, null);
        PostEntity postEntity = new PostEntity(this, Good_COMMITAGAIN, OrderPayEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    /**
     * type==0表示正常提交，type==1表示直接提交到支付页面
     *
     * @param type
     */
    public void commitBuyCartData(int type) {
        // Both guards run before anything is built. Without an address, or with no deliverable
        // store, nothing is sent and no dialog is shown.
        if (addressId == -1) {
            cusToast("请填写收货地址...");
            return;
        }
        // An empty list means every product turned out undeliverable for the current area.
        if (canBeServed.size() <= 0) {
            Toast.makeText(this, "你已没有可送达的商品，请切换地区或者返回购物车重新选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        //重新构建数据，需要按照排列顺序叠加下去
        List<CommitOrderEntity> commitOrderEntities = new ArrayList<CommitOrderEntity>();
        Map<Integer, String> editMap = goodsAdapter.getEditMap();
        Map<Integer, Integer> payModeMap = goodsAdapter.getPayModeMap();
        //按店铺保存各自的订单实体
        Map<Integer, CommitOrderEntity> tempMap = new HashMap<Integer, CommitOrderEntity>();
        for (EntityTypeBase entityTypeBase : canBeServed) {
            int storeId = entityTypeBase.getTypeId();
            CommitOrderEntity commitOrderEntity;
            // The first row seen for a store creates its entity; later rows fill it in.
            if (tempMap.get(storeId) == null) {
                commitOrderEntity = new CommitOrderEntity();
                commitOrderEntity.setStoreId("" + storeId);
                tempMap.put(storeId, commitOrderEntity);
            } else {
                commitOrderEntity = tempMap.get(storeId);
            }
            // The deliver fee only comes from the header row, already converted to a string by
            // reconmbinData.
            if (entityTypeBase.getLvItemType() == ORDERSTORE) {
                commitOrderEntity.setDeliverFee(entityTypeBase.getDeliveFee());
            }
            // Each product row adds its cart line id. The list is created the first time a product
            // of that store is seen.
            if (entityTypeBase.getLvItemType() == ORDERPRODUCT) {
                List<Integer> buyCartIds = null;
                if (commitOrderEntity.getBuycartIds() == null) {
                    buyCartIds = new ArrayList<>();
                    commitOrderEntity.setBuycartIds(buyCartIds);
                } else {
                    buyCartIds = commitOrderEntity.getBuycartIds();
                }
                MyShopCarGoods myShopCarGoods = (MyShopCarGoods) entityTypeBase;
                buyCartIds.add(myShopCarGoods.getId());
            }
            // The note and pay mode are looked up by store id in the adapter's maps. A store whose
            // row was never drawn has no note entry, so its notice is null.
            if (entityTypeBase.getLvItemType() == ORDERPAYMODE) {
                String message = editMap.get(storeId);
                //默认为货到付款模式
                // This default must match the one the adapter stores for a store it has not drawn
                // yet.
                int payMode = defaultPayMode(((PayModeEntivity) entityTypeBase).getOrderPayModes());
                // A choice stored in the adapter map wins over the computed default.
                if (payModeMap.get(storeId) != null) {
                    payMode = payModeMap.get(storeId);
                }
                commitOrderEntity.setNotice(message);
                commitOrderEntity.setPayableWay("" + payMode);
                //选择的优惠券
                PayModeEntivity payModeEntivity = (PayModeEntivity) entityTypeBase;
                if (payModeEntivity.getSelectCoupon() != null) {
                    commitOrderEntity.setCouponId(payModeEntivity.getSelectCoupon().getId());
                }
            }
        }
        //将map中的数据取出，结束
        for (Map.Entry<Integer, CommitOrderEntity> kv : tempMap.entrySet()) {
            // Entries come out in HashMap iteration order, which has no link to the row order.
            commitOrderEntities.add(kv.getValue());
        }
        // Order-wide fields: the shared address, the ticket key as SSOID, source 1, and the footer
        // pay way from getPayWay, which also sets checkedId.
        CommitEntity commitEntity = new CommitEntity();
        commitEntity.setOrderInfos(commitOrderEntities);
        commitEntity.setSSOID(NewApplication.instance.getTicketKey());
        commitEntity.setAddressId(addressId);
        commitEntity.setSource(1);
        //支付方式
        commitEntity.setPayWay(getPayWay());
        //首先判断提交的类型
        if (type == 1) {
            // Type 1 goes to the submitOrderAgain endpoint and type 0 to appSubmitOrder; onClick
            // always passes 0.
            commitDataAgain(commitEntity);
        } else {
            commitDatatoServer(commitEntity);
        }
    }

    /**
     * 直接选择商品的提交方法
     */
    public void commitGoodsData(int type) {
        // The same guards as the cart submit, then one flat CommitGoodsEntity instead of a list of
        // store orders.
        if (addressId == -1) {
            cusToast("请填写收货地址...");
            return;
        }
        if (canBeServed.size() <= 0) {
            Toast.makeText(this, "你已没有可送达的商品，请切换地区或者返回购物车重新选择商品", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<Integer, String> editMap = goodsAdapter.getEditMap();
        Map<Integer, Integer> payModeMap = goodsAdapter.getPayModeMap();
        // The footer choice is stored directly as payableWay; the per-store pay-mode map does not
        // set any field of this entity.
        CommitGoodsEntity commitGoodsEntity = new CommitGoodsEntity();
        commitGoodsEntity.setAddressId(addressId);
        commitGoodsEntity.setSource(1);
        commitGoodsEntity.setSSOID(NewApplication.instance.getTicketKey());
        commitGoodsEntity.setPayableWay(getPayWay());
        // The product fields come from the product row and the note and coupon from the pay-mode
        // row. If there were several product rows, the last one would set the values.
        for (int i = 0; i < canBeServed.size(); i++) {
            EntityTypeBase entityTypeBase = canBeServed.get(i);
            int storeId = entityTypeBase.getTypeId();
            entityTypeBase.getLvItemType();
            if (entityTypeBase.getLvItemType() == ORDERPRODUCT) {
                MyShopCarGoods myShopCarGoods = (MyShopCarGoods) entityTypeBase;
                commitGoodsEntity.setProductId(myShopCarGoods.getProId());
                commitGoodsEntity.setSku(myShopCarGoods.getSku());
                commitGoodsEntity.setAmount(myShopCarGoods.getAmount());
                commitGoodsEntity.setStoreId(myShopCarGoods.getStoreId());
            }
            if (entityTypeBase.getLvItemType() == ORDERPAYMODE) {
                String message = editMap.get(storeId);
                payModeMap.get(storeId).intValue();
                //选择的优惠券
                PayModeEntivity payModeEntivity = (PayModeEntivity) entityTypeBase;
                if (payModeEntivity.getSelectCoupon() != null) {
                    commitGoodsEntity.setCouponId(payModeEntivity.getSelectCoupon().getId());
                }
                commitGoodsEntity.setNotices(message);
            }

        }
        // Type 1 goes to submitOneOrder20 and type 0 to appFastSubmitOrder; onClick always passes
        // 0.
        if (type == 1) {
            commitGoodsAgain(commitGoodsEntity);
        } else {
            commitGoodsToServer(commitGoodsEntity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three results are handled: the address page (CHANGEADDRESS), the coupon page
        // (COMMITORDER) and request code 65535, which carries a pay result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHANGEADDRESS)//地址页面回调的意思
        {
            // Here data is read without a null check, so the address page is expected to always
            // return an intent.
            ReceiptEntityResInfo receiptEntityResInfo = (ReceiptEntityResInfo) data.getSerializableExtra("receiptEntityResInfo");
            boolean isDeleteCurrent = data.getBooleanExtra("isDeleteCurrent", false);
            // No address came back. If the current address was deleted the select prompt comes
            // back; either way nothing else changes and no request is sent.
            if (receiptEntityResInfo == null) {
                if (isDeleteCurrent) {
                    rlSelectAddress.setVisibility(View.VISIBLE);
                    rlShowAddress.setVisibility(View.GONE);
                }
                return;
            }
            rlSelectAddress.setVisibility(View.GONE);
            rlShowAddress.setVisibility(View.VISIBLE);
            areaLayer = receiptEntityResInfo.getAreaLayer();
            // The returned id is a string and parseInt needs it to be numeric; a non-numeric id
            // throws NumberFormatException.
            addressId = Integer.parseInt(receiptEntityResInfo.getId());
            tvAddress.setText(receiptEntityResInfo.getAddress() + receiptEntityResInfo.getDetailedAddress());
            tvRecevier.setText(receiptEntityResInfo.getRecipient());
            tvTel.setText(receiptEntityResInfo.getMobile());

            // As in getAddress, a new address means the confirm data is requested again for its
            // area.
            if ("goodDetail".equals(pageType)) {
                getGoodFromServer(Good_CHANGEADDRESS);
            } else {
                getDataFromServer(CHANGEADDRESS);
            }

        } else if (requestCode == COMMITORDER)//优惠券页面回调的意思
        {
            // Cancelling the coupon page leaves the current coupons as they are.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            //选择优惠券
            Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
            //回调回来的位置
            String sStoreId = data.getStringExtra("storeId");
            // The store id goes out as a string extra in getView and comes back in the same form,
            // so it is parsed back to an int to match getTypeId.
            int storeId = Integer.parseInt(sStoreId);
            //更新
            boolean found = false;
            // Finds that store's pay-mode row and replaces its selection; a null coupon from the
            // page clears it, and the adapter then hides the coupon row.
            for (EntityTypeBase entityTypeBase : canBeServed) {
                if (entityTypeBase.getLvItemType() == ORDERPAYMODE) {
                    if (entityTypeBase.getTypeId() == storeId) {
                        PayModeEntivity payModeEntivity = (PayModeEntivity) entityTypeBase;
                        payModeEntivity.setSelectCoupon(coupon);
                        if (goodsAdapter != null) {
                            goodsAdapter.notifyDataSetChanged();
                        }
                        found = true;
                        break;

                    }

                }
            }
            // An unknown store changes nothing, so the totals are only recomputed when a coupon
            // actually moved.
            if (!found) {
                return;
            }
            // Only the coupon and amount-to-pay fields change. For example, a shouldPrice of 120
            // and coupons going from 15 to 20 move the amount to pay from ￥105.0 to ￥100.0.
            ConfirmOrderEntity.ResInfo resInfo = confirmOrderEntity.getResInfo();
            double couponPrice = getTotalCouponPrice();
            double shouldPrice = sub(resInfo.getShouldPrice(), couponPrice);
            pupTvTotalCoupon.setText("￥" + couponPrice);
            pupTvShouldPay.setText("￥" + shouldPrice);

            tvTotalCoupon.setText("￥" + couponPrice);
            tvShouldPay.setText("￥" + shouldPrice);


        } else if (requestCode == 65535) {
            // Only handled with RESULT_OK and a data intent. The code and info are first passed to
            // PayCodeUtils.star.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data != null) {
                int pauCode = data.getIntExtra("code", 0);
                String payResultInfo = data.getStringExtra("resInfo");
                PayCodeUtils.star(CommitOrderActivity.this, pauCode, payResultInfo, null);
                // Both follow-ups, completing the sign-in task and reporting the remembered order
                // ids, only happen when the code is 2.
                if (pauCode == 2 && mItemUnique != null) {
                    SignPresenter.INSTANCE.completeTask(mItemUnique, null);
                }
                if (pauCode == 2 && !TextUtils.isEmpty(mOrderIds)) {
                    //上报
                    StoreTracksUtils.INSTANCE.getStoreDetailByOrderIds(mOrderIds);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void task(BuyShopStickyEvent eventBean) {
        // Removing the sticky event after storing it stops EventBus from delivering it again to
        // later registrations.
        mItemUnique = eventBean.getItemUnique();
        //移除粘性
        EventBus.getDefault().removeStickyEvent(eventBean);

    }

    @Override
    public void onClick(View v) {
        // Both address rows open the address page, so the address can be changed whether or not it
        // was set before.
        switch (v.getId()) {
            case R.id.rl_show_address://不论可不可以填写订单，都可以更改地址
            case R.id.rl_select_address:
                // Starts from this activity's own launching intent, so its extras, such as
                // confirmOrderEntity, go to the address page along with the ones added here.
                Intent intent = getIntent();
                if (!"goodDetail".equals(pageType)) {

                    // The cart flow also passes the current mall area layer.
                    intent.putExtra("address", NewApplication.instance.getMallAreaEntity().getLayer());
                }
                if (addressId != -1) {
                    intent.putExtra("addressId", "" + addressId);
                }
                intent.setClass(this, ReceiptAddressActivity.class);
                // CHANGEADDRESS doubles as the request code, and onActivityResult handles it as an
                // address result.
                startActivityForResult(intent, CHANGEADDRESS);
                break;
            case R.id.tv_submit:

                // Both flows are called with type 0, so a press always sends the first-time submit
                // endpoints.
                if ("goodDetail".equals(pageType)) {
                    commitGoodsData(0);
                } else {
                    commitBuyCartData(0);
                }

                break;
            case R.id.rb_online:
            case R.id.rb_cod:
                //整单支付方式：各店铺随之
                goodsAdapter.getPayModeMap().clear();
                // When onClick runs, the clicked radio button is already checked, so
                // defaultPayMode sees the new footer state. Clearing the map first makes every
                // store follow the footer, even stores that had their own choice.
                putDefaultPayModes(goodsAdapter.getPayModeMap());
                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.ly_back:
                finish();
                break;
            case R.id.bt_back_car:
                finish();
                break;
            case R.id.bt_commit_again:
                // Closes the popup before asking again. A REFRESHDATA reply then opens a new
                // popup, while a Good_REFRESHDATA reply only redraws.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if ("goodDetail".equals(pageType)) {
                    getGoodFromServer(Good_REFRESHDATA);
                } else {
                    getDataFromServer(REFRESHDATA);
                }

                break;
            case R.id.iv_pup_close:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

            default:
                break;
        }
    }

    public Double priceCutCoupon() {
        // Starts from the server's totalPrice and subtracts each selected coupon across all rows
        // with plain double arithmetic. For example, 200 with coupons of 5 and 10 gives 185.0.
        Double price = confirmOrderEntity.getResInfo().getTotalPrice();
        for (EntityTypeBase entityTypeBase : orderCommitBases) {
            if (entityTypeBase instanceof PayModeEntivity) {
                PayModeEntivity payModeEntivity = (PayModeEntivity) entityTypeBase;
                Coupon coupon = payModeEntivity.getSelectCoupon();
                if (coupon == null) {
                    continue;
                }
                Double reducePrice = coupon.getUsePrice();
                price -= reducePrice;
            }
        }
        return price;
    }


    /**
     * 无法送达商品的标题
     *
     * @return
     */
    public View createNoDeliveView() {
        TextView textView = new TextView(this);
        // A 25dp full-width title row built in code. getView inflates nothing for NODELIVETITLE
        // and uses this view instead.
        AbsListView.LayoutParams lpTv = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DiPUtils.dip2px(this, 25));
        textView.setLayoutParams(lpTv);
        textView.setText("无法送达");
        textView.setBackgroundColor(Color.parseColor("#ebeaea"));
        textView.setPadding(DiPUtils.dip2px(this, 10), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(11);
        textView.setTextColor(Color.parseColor("#bdbdbd"));
        return textView;
    }

    //跳转支付页面
    public void jumpNextPage(Object o) {
        // The submit reply is cast to OrderPayEntity and handed to the pay activity.
        OrderPayEntity orderPayEntity = (OrderPayEntity) o;
        Intent intent = new Intent(this, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderPayEntity", orderPayEntity);
        // Only the intent extra carries the entity. finish() closes this screen, so going back
        // from the pay screen does not return here.
        intent.putExtra("orderPayEntity", orderPayEntity);
        startActivity(intent);
        finish();
    }

    //跳转支付方式页面
    private void jumpPayModePage(JsonObject resInfo) {
        // resInfo has to contain "orderIds" and "price". The "balance" value is read but not kept.
        String orderIds = resInfo.get("orderIds").getAsString();
        double price = resInfo.get("price").getAsDouble();
        resInfo.get("balance").getAsDouble();
        // checkedId is the footer choice saved by getPayWay during submit. Online payment starts
        // the pay SDK with the price and order codes; any other choice completes the task, opens
        // the order list and closes this screen.
        if (checkedId == R.id.rb_online) {
            HmPayParameter hmPayParameter = new HmPayParameter();
            hmPayParameter.setItemUnique(3003);
            hmPayParameter.setMoney(price);
            hmPayParameter.setOrderCodes(orderIds);
            // Kept so the pay result handled in onActivityResult can report these order ids.
            mOrderIds = orderIds;
            hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
            HMPaySDK.pay(this, hmPayParameter, new BfyHmPayCallback());
        } else {
            //完成任务
            if (mItemUnique != null) {
                SignPresenter.INSTANCE.completeTask(mItemUnique, null);
            }
            // With cash on delivery nothing is paid here, so the flow ends at the order list.
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onReceiveMsg(Object o, int type) {
        // Each type is handled on its own. The values given to PostEntity are distinct, so exactly
        // one branch matches any response. Both CHANGEADDRESS types only replace the entity and
        // redraw.
        if (type == CHANGEADDRESS) {
            confirmOrderEntity = (ConfirmOrderEntity) o;
            initView();
        }
        if (type == COMMITORDER) {
            // The raw string is parsed twice: once as MallBaseData to read the state, and again as
            // a JsonObject to reach resInfo.
            String strJson = (String) o;
            MallBaseData mallBaseData = gson.fromJson(strJson, MallBaseData.class);
            int state = mallBaseData.getState();
            // State 0 carries the created orders in resInfo and moves on to payment or to the
            // order list.
            if (state == 0) {
                //resInfo
                JsonObject jsonObject = gson.fromJson(strJson, JsonObject.class);
                JsonObject resInfo = jsonObject.get("resInfo").getAsJsonObject();
                jumpPayModePage(resInfo);

            } else if (state == 1) {
                // State 1 shows the server's stateInfo message.
                ToastTools.show(mallBaseData.getStateInfo());
            } else if (state == -1) {
                // State -1 shows the default message that ToastTools gives for this context.
                ToastTools.show(this);
            } else if (state == 2) {
                // State 2 shows that the product was already ordered and closes the screen; the
                // single-product branch below has no case for state 2.
                ToastTools.show("产品已下单");

                finish();
            }
        }
        // Redraws with the new data, then lists the undeliverable products in a popup anchored at
        // the bottom of the screen, positioned through the back button view.
        if (type == REFRESHDATA) {
            confirmOrderEntity = (ConfirmOrderEntity) o;
            initView();
            // A new PupAdapter reads the noDeliveProducts that reconmbinData has just replaced.
            lvPup.setAdapter(new PupAdapter());
            popupWindow = PopupWindowUtils.popupWindowLoaction(lyBack, pupView, this, Gravity.BOTTOM);
        }
        // Only state 0 moves on; any other state leaves the user on this screen.
        if (type == COMMITAGAIN) {
            MallBaseData mallBaseData = (MallBaseData) o;
            int state = mallBaseData.getState();
            // The same object is passed on, and jumpNextPage casts it to OrderPayEntity.
            if (state == 0) {
                jumpNextPage(o);
            }
        }
        // The single-product counterpart of CHANGEADDRESS: replace and redraw.
        if (type == Good_CHANGEADDRESS) {
            confirmOrderEntity = (ConfirmOrderEntity) o;
            initView();
        }
        // Handles states 0, 1 and -1 the same way as the cart submit.
        if (type == Good_COMMITORDER) {
            String strJson = (String) o;
            MallBaseData mallBaseData = gson.fromJson(strJson, MallBaseData.class);
            int state = mallBaseData.getState();
            if (state == 0) {
                JsonObject jsonObject = gson.fromJson(strJson, JsonObject.class);
                JsonObject resInfo = jsonObject.get("resInfo").getAsJsonObject();
                jumpPayModePage(resInfo);
            } else if (state == 1) {
                ToastTools.show(mallBaseData.getStateInfo());
            } else if (state == -1) {
                ToastTools.show(this);
            }
        }
        // The single-product refresh only redraws and does not show the popup.
        if (type == Good_REFRESHDATA) {
            confirmOrderEntity = (ConfirmOrderEntity) o;
            initView();
        }
    }


    @Override
    public void onError(Throwable ex) {
        // Only timeouts show a message; other errors only lead to the dialog being dismissed in
        // onFinished.
        if (ex instanceof SocketTimeoutException) {
            Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinished() {
        // The dialog only exists after a submit, so confirm requests reach this point with it null
        // or already dismissed.
        if (sfProgrssDialog != null)
            sfProgrssDialog.dismiss();
    }

    public void cusToast(String message) {
        // A centred toast with a custom text view, used for the missing-address warning.
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = new TextView(this);
        textView.setText(message);
        textView.setPadding(15, 10, 15, 10);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundResource(R.drawable.background_cus_toast);
        textView.setTextSize(12);
        toast.setView(textView);
        toast.show();


    }

    /**
     * 订单列表的适配器，按条目类型显示不同布局
     */
    class GoodsAdapter extends BaseAdapter {
        /**
         * Position of the note field last touched. getView gives focus back to that row when it is
         * drawn again, because recycled views lose focus.
         */
        private int focusIndex = -1;
        /**
         * Store id to note text, written by MessageTextWatcher and read by both submit methods.
         */
        private Map<Integer, String> editMap = new HashMap<Integer, String>();
        /**
         * Store id to chosen pay-mode type, written by getView defaults, PayModeCheckListener and
         * the footer clicks.
         */
        private Map<Integer, Integer> payModeMap = new HashMap<Integer, Integer>();

        public GoodsAdapter() {
        }

        public Map<Integer, String> getEditMap() {
            return editMap;
        }

        public Map<Integer, Integer> getPayModeMap() {
            return payModeMap;
        }

        @Override
        public int getCount() {
            // Reads orderCommitBases directly, so initView has to assign it before the adapter is
            // created.
            return orderCommitBases.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Five types, matching the row constants 0 to 4, so a recycled view is only reused for
            // a row of the same type.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // The row's own type is the view type, so every entity in orderCommitBases needs a
            // type inside 0..4.
            return orderCommitBases.get(position).getLvItemType();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A ViewHolder is created even for the title row, whose view has no fields to hold.
            ViewHolder viewHolder;
            final int type = getItemViewType(position);
            final EntityTypeBase entityTypeBase = orderCommitBases.get(position);
            // A new view is created only when nothing is recycled; because view types are
            // declared, a recycled view's holder has the fields that this row type needs.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                switch (type) {
                    case ORDERSTORE:
                        convertView = View.inflate(CommitOrderActivity.this, R.layout.order_head_item, null);
                        viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
                        viewHolder.tvDeliveFee = (TextView) convertView.findViewById(R.id.tv_delive_fee);
                        break;
                    case ORDERPRODUCT:
                    case NODELIVEPRO:
                        convertView = View.inflate(CommitOrderActivity.this, R.layout.order_detail_item, null);
                        viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                        viewHolder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
                        viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_ammount);
                        viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_number);
                        break;
                    case ORDERPAYMODE:
                        convertView = View.inflate(CommitOrderActivity.this, R.layout.pay_mode_item, null);
                        viewHolder.lyMessage = (LinearLayout) convertView.findViewById(R.id.ly_message);
                        viewHolder.cusPayModeGroup = (CustomRadioGroup) convertView.findViewById(R.id.cus_pay_mode);
                        viewHolder.rlCoupon = (RelativeLayout) convertView.findViewById(R.id.rl_coupon);
                        viewHolder.tvCoupon = (TextView) convertView.findViewById(R.id.tv_coupon);
                        break;
                    case NODELIVETITLE:
                        convertView = createNoDeliveView();
                        break;
                    default:
                        break;
                }
                // The tag links the view to its holder for later reuse.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Data is bound on every call, whether the view is new or recycled.
            switch (type) {
                case ORDERSTORE:
                    viewHolder.tvStoreName.setText(entityTypeBase.getStoreName());
                    // A fee of "0" shows free shipping; any other value is shown as the fee in
                    // yuan.
                    if ("0".equals(entityTypeBase.getDeliveFee())) {
                        viewHolder.tvDeliveFee.setText("免运费");
                    } else {
                        viewHolder.tvDeliveFee.setText("运费" + entityTypeBase.getDeliveFee() + "元");
                    }
                    break;
                case ORDERPRODUCT:
                    MyShopCarGoods orderProduct = (MyShopCarGoods) entityTypeBase;
                    viewHolder.tvProductName.setText(orderProduct.getProductName());
                    viewHolder.tvSpec.setText(orderProduct.getProductParams());
                    String sellPrice = NumFormatUtils.convertFileSize(orderProduct.getSellPrice());
                    viewHolder.tvAmount.setText("￥" + sellPrice);
                    viewHolder.tvNum.setText("x" + orderProduct.getAmount());
                    break;
                case ORDERPAYMODE:
                    MyEditText editText;
                    // The note field is created once per pay-mode view and kept as that layout's
                    // only child, so a recycled view reuses it.
                    if (viewHolder.lyMessage.getChildCount() == 0) {
                        editText = createEditText();
                        viewHolder.lyMessage.addView(editText);
                    } else {
                        editText = (MyEditText) viewHolder.lyMessage.getChildAt(0);
                    }
                    // Everything bound below is keyed by this row's store id rather than its
                    // position, so stored state follows the store when the list is rebuilt.
                    final int storeId = entityTypeBase.getTypeId();
                    // A new watcher is created on every bind, so that typed text is stored under
                    // the store this view currently shows.
                    MessageTextWatcher messageTextWatcher = new MessageTextWatcher(storeId, editMap);
                    editText.setTextWatcher(messageTextWatcher);
                    //恢复状态
                    editText.clearFocus();
                    // Each bind gives the touch listener the current position, which is what
                    // focusIndex records.
                    editText.setOnTouchListener(new edTouchListener(position));
                    // The listener is bound to this store and the shared map, so a recycled group
                    // reports choices for the right store.
                    viewHolder.cusPayModeGroup.setCheckedChangeListener(new PayModeCheckListener(storeId, payModeMap));
                    // Focus is cleared first and then only requested again for the row the user
                    // touched last.
                    if (focusIndex != -1 && focusIndex == position) {
                        editText.requestFocus();
                    }
                    // This runs after the watcher is attached, so it writes back into editMap. A
                    // store with no note yet gets setText(null), which shows an empty field and
                    // stores "" for that store.
                    editText.setText(editMap.get(storeId));
                    // Puts the cursor after the restored text.
                    editText.setSelection(editText.getText().length());
                    // The pay modes differ per store, so the buttons are rebuilt from this store's
                    // list on each bind.
                    List<PayWay> payWays = ((PayModeEntivity) entityTypeBase).getOrderPayModes();
                    /**
                     * 根据数据动态添加各种支付方式，不固定
                     * 其中RadioGroup提供了removeAllViews（）和addView()
                     */
                    viewHolder.cusPayModeGroup.removeAllViews();
                    for (PayWay payWay : payWays) {
                        int payWayType = payWay.getType();
                        viewHolder.cusPayModeGroup.addCusRadioBtn(CommitOrderActivity.this, payWayType);
                    }
                    /**
                     * 默认支付方式为货到付款，其中payModeMap辅助保存各个店铺支付方式
                     */
                    if (payModeMap.get(storeId) != null)
                        viewHolder.cusPayModeGroup.setCheck(payModeMap.get(storeId));
                    else {
                        // A store drawn for the first time takes the same default commitBuyCartData
                        // uses.
                        payModeMap.put(storeId, defaultPayMode(payWays));
                        viewHolder.cusPayModeGroup.setCheck(payModeMap.get(storeId));
                    }
                    //获取优惠券设置
                    Coupon coupon = ((PayModeEntivity) entityTypeBase).getSelectCoupon();
                    // The full coupon list goes to the coupon page so a different coupon can be
                    // picked.
                    final ArrayList<Coupon> coupons = ((PayModeEntivity) entityTypeBase).getCouponList();
                    // The coupon row is only shown while a coupon is selected, so it is also the
                    // only way to open the coupon page.
                    if (coupon == null) {
                        viewHolder.rlCoupon.setVisibility(View.GONE);
                    } else {
                        viewHolder.rlCoupon.setVisibility(View.VISIBLE);
                        Double useCondtion = coupon.getUseCondition();
                        Double usePrice = coupon.getUsePrice();
                        // Shows the coupon's spending threshold and the amount it takes off.
                        viewHolder.tvCoupon.setText("店铺满" + useCondtion + "减" + usePrice);
                        viewHolder.rlCoupon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The position and the store id go to the coupon page;
                                // onActivityResult finds the row again by the store id.
                                Intent intent = new Intent(CommitOrderActivity.this, SelectCouponActivity.class);
                                intent.putExtra("position", position);
                                intent.putExtra("coupons", coupons);
                                intent.putExtra("storeId", "" + entityTypeBase.getTypeId());
                                // COMMITORDER doubles as the coupon request code, which is why
                                // onActivityResult handles it as a coupon result.
                                startActivityForResult(intent, COMMITORDER);
                            }
                        });
                    }

                    break;

                case NODELIVEPRO:
                    // Undeliverable products use the same row layout as normal products but are
                    // not counted in canBeServed.
                    MyShopCarGoods pOrderProduct = (MyShopCarGoods) entityTypeBase;
                    viewHolder.tvProductName.setText(pOrderProduct.getProductName());
                    viewHolder.tvSpec.setText(pOrderProduct.getProductParams());
                    // The price is shown as it is, while deliverable rows format it through
                    // NumFormatUtils.
                    viewHolder.tvAmount.setText("￥" + pOrderProduct.getSellPrice());
                    viewHolder.tvNum.setText("x" + pOrderProduct.getAmount());
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Remembers which pay-mode row's note field the user touched, so getView can restore focus
         * after the list is redrawn.
         */
        class edTouchListener implements View.OnTouchListener {
            private int position;

            public edTouchListener(int position) {
                this.position = position;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lifting records the position, so a press that is cancelled or
                // scrolled away changes nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusIndex = position;
                }
                // Returning false lets the EditText still handle the touch, for focus and the
                // cursor.
                return false;
            }
        }

    }

    /**
     * One holder type for all rows; each row type only fills its own fields and leaves the rest
     * null.
     */
    class ViewHolder {
        private TextView tvStoreName;
        private TextView tvDeliveFee;
        private TextView tvProductName;
        private TextView tvSpec;
        private TextView tvAmount;
        private TextView tvNum;
        private LinearLayout lyMessage;
        private CustomRadioGroup cusPayModeGroup;
        private RelativeLayout rlCoupon;
        private TextView tvCoupon;
    }

    /**
     * Records each store's pay choice into the adapter's payModeMap; the footer ticks 在线支付
     * while any store's choice is online (not 货到付款, 2), else 货到付款.
     */
    class PayModeCheckListener implements CustomRadioGroup.CheckedChangeListener {
        //以下两个变量保存状态
        public int storeId;
        /**
         * The adapter's payModeMap, shared, so choices made here are what the submit methods read.
         */
        public Map<Integer, Integer> map;

        public PayModeCheckListener(int storeId, Map<Integer, Integer> map) {
            this.storeId = storeId;
            this.map = map;
        }

        /**
         * Defaults are filled in first so that map.size() counts every deliverable store, not only
         * the stores already drawn.
         */
        @Override
        public void onCheck(int checkedPosition) {
            // Must run before the put below so that this store's real choice is not replaced by a
            // default.
            putDefaultPayModes(map);
            map.put(storeId, checkedPosition);
            // With three stores choosing 2, 2 and 1, the count of 2s is 2, which is less than 3,
            // so online is ticked; only when all three choose 2 is cash on delivery ticked. A
            // programmatic check does not run onClick, so the per-store map is not reset here.
            payWayGroup.check(Collections.frequency(map.values(), 2) < map.size() ? R.id.rb_online : R.id.rb_cod);
        }
    }

    /**
     * Keeps the note text for one key in a shared map; getView passes a store id as that key.
     */
    class MessageTextWatcher implements TextWatcher {
        private int position;
        private Map<Integer, String> map;

        /**
         * The first argument is the key for the map; getView passes the store id.
         */
        public MessageTextWatcher(int position, Map<Integer, String> map) {
            this.position = position;
            this.map = map;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without a map there is nowhere to store the text, so edits are ignored.
            if (map == null)
                return;
            // The whole current text replaces the previous value on every change, so the map
            // always holds the latest note.
            map.put(position, s.toString());
        }
    }

    /**
     * Turns the server's per-store data into the flat row list that GoodsAdapter shows, and also
     * resets canBeServed and noDeliveProducts as side effects.
     */
    public List<EntityTypeBase> reconmbinData(ConfirmOrderEntity confirmOrderEntity) {
        List<ConfirmOrderEntity.Store> store = confirmOrderEntity.getResInfo().getStoreBuyCartDtos();
        List<MyShopCarGoods> noDeliverProducts = confirmOrderEntity.getResInfo().getNoDeliver();
        noDeliveProducts = noDeliverProducts;
        // Example: store A with 2 products, store B with 1, and 1 undeliverable product gives 9
        // rows: A, p, p, pay-A, B, p, pay-B, title, undeliverable item. canBeServed gets the first
        // 7.
        List<EntityTypeBase> entityTypeBases = new ArrayList<EntityTypeBase>();
        for (int i = 0; i < store.size(); i++) {
            ConfirmOrderEntity.Store store1 = store.get(i);
            List<MyShopCarGoods> productInfos = store1.getBuyCarts();
            List<PayWay> orderPayWays = store1.getPayManages();
            ArrayList<Coupon> coupons = store1.getCouponList();
            // The header row holds the store id, the name and the deliver fee as a string;
            // commitBuyCartData reads the fee from this row.
            EntityTypeBase storeEntityTypeBase = new EntityTypeBase();
            storeEntityTypeBase.setLvItemType(ORDERSTORE);
            storeEntityTypeBase.setTypeId(store1.getStoreId());
            storeEntityTypeBase.setStoreName(store1.getStoreName());
            storeEntityTypeBase.setDeliveFee("" + store1.getDeliverFee());
            entityTypeBases.add(storeEntityTypeBase);
            // The server's product objects are changed in place, given the product row type and
            // their store id, so they can sit in the same list.
            for (int j = 0; j < productInfos.size(); j++) {
                MyShopCarGoods myShopCarGoods = productInfos.get(j);
                myShopCarGoods.setLvItemType(ORDERPRODUCT);
                myShopCarGoods.setTypeId(store1.getStoreId());
                entityTypeBases.add(myShopCarGoods);
            }
            // One pay-mode row per store, placed after its products, holds the pay modes, the
            // coupons and the selected coupon.
            PayModeEntivity payModeEntivity = new PayModeEntivity();
            payModeEntivity.setOrderPayModes(orderPayWays);
            payModeEntivity.setCouponList(coupons);
            //默认选中第一张优惠券
            if (coupons != null && coupons.size() > 0) {
                payModeEntivity.setSelectCoupon(coupons.get(0));
            }
            // The first coupon is selected whenever the list is not empty, so a reload picks it
            // again.
            payModeEntivity.setLvItemType(ORDERPAYMODE);
            payModeEntivity.setTypeId(store1.getStoreId());
            entityTypeBases.add(payModeEntivity);
        }
        //为方便提交数据在此处保存
        canBeServed = new ArrayList<EntityTypeBase>();
        // The copy is taken before any undeliverable rows are added, so submit and totals only see
        // deliverable stores.
        canBeServed.addAll(entityTypeBases);
        EntityTypeBase nodelivetitle = new EntityTypeBase();
        nodelivetitle.setLvItemType(NODELIVETITLE);
        // The title row is only added when there is at least one undeliverable product;
        // getNoDeliver needs to return a non-null list here.
        if (noDeliverProducts.size() > 0)
            entityTypeBases.add(nodelivetitle);
        List<EntityTypeBase> entityTypeBases2 = new ArrayList<EntityTypeBase>();
        // These rows take type NODELIVEPRO, so getView shows them without a coupon or pay section.
        for (MyShopCarGoods shopCarGoods : noDeliverProducts) {
            shopCarGoods.setLvItemType(NODELIVEPRO);
            entityTypeBases2.add(shopCarGoods);
        }
        entityTypeBases.addAll(entityTypeBases2);
        return entityTypeBases;
    }

    /**
     * The note field used inside each store's pay-mode row.
     */
    public MyEditText createEditText() {
        // Notes are limited to 50 characters and pass through the emoji filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(50), new EmojiInputFilter()};
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        MyEditText editText = new MyEditText(this);
        editText.setHint("订单备注(50字以内)");
        // API 17 and above clear the background with setBackground; older versions use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {//API版本>16
            editText.setBackground(null);
        } else {
            editText.setBackgroundDrawable(null);
        }
        // After clearing the background drawable, a flat grey colour is set.
        editText.setBackgroundColor(Color.parseColor("#f8f8f8"));
        editText.setFilters(filters);
        editText.setPadding(5, 0, 0, 0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 11);
        editText.setLayoutParams(lp);
        return editText;
    }

    /**
     * Per-store data for the pay-mode row. selectCoupon is what the totals, the submit builders
     * and the coupon row all read.
     */
    class PayModeEntivity extends EntityTypeBase {
        //可选择的支付方式
        private List<PayWay> orderPayModes;
        //可使用的优惠券集合
        private ArrayList<Coupon> couponList;
        //被选中的优惠券
        private Coupon selectCoupon;


        public List<PayWay> getOrderPayModes() {
            return orderPayModes;
        }

        public void setOrderPayModes(List<PayWay> orderPayModes) {
            this.orderPayModes = orderPayModes;
        }

        public ArrayList<Coupon> getCouponList() {
            return couponList;
        }

        public void setCouponList(ArrayList<Coupon> couponList) {
            this.couponList = couponList;
        }

        /**
         * Null means this store uses no coupon, which leaves couponId unset on submit and hides
         * the coupon row.
         */
        public Coupon getSelectCoupon() {
            return selectCoupon;
        }

        public void setSelectCoupon(Coupon selectCoupon) {
            this.selectCoupon = selectCoupon;
        }


    }


    /**
     * 用于提交订单构建实体，一个实体包含一种支付方式，多个商品
     */
    class CommitEntity implements Serializable {
        //所有店铺的订单集合
        private List<CommitOrderEntity> orderInfos;
        /**
         * Gson names the JSON keys after these fields, including SSOID and payWay, so a rename
         * changes the request that the cart submit endpoints receive.
         */
        private Integer addressId;
        private String SSOID;
        private Integer source;
        private String payWay;

        public Integer getAddressId() {
            return addressId;
        }

        public void setAddressId(Integer addressId) {
            this.addressId = addressId;
        }


        public String getSSOID() {
            return SSOID;
        }

        public void setSSOID(String sSOID) {
            SSOID = sSOID;
        }

        public Integer getSource() {
            return source;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }


        public List<CommitOrderEntity> getOrderInfos() {
            return orderInfos;
        }

        public void setOrderInfos(List<CommitOrderEntity> orderInfos) {
            this.orderInfos = orderInfos;
        }
    }

    /**
     * The single-product submit body; Gson uses the field names here as JSON keys, so renaming a
     * field changes what the server receives.
     */
    class CommitGoodsEntity {
        Integer productId;
        String sku;
        Integer amount;
        Integer storeId;
        Integer addressId;
        String SSOID;
        Integer source;
        Integer couponId;
        String notices;
        String payableWay;
        String original;

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getNotices() {
            return notices;
        }

        public void setNotices(String notices) {
            this.notices = notices;
        }

        public String getPayableWay() {
            return payableWay;
        }

        public void setPayableWay(String payableWay) {
            this.payableWay = payableWay;
        }

        public Integer getCouponId() {
            return couponId;
        }

        public void setCouponId(Integer couponId) {
            this.couponId = couponId;
        }

        public Integer getAddressId() {
            return addressId;
        }

        public void setAddressId(Integer addressId) {
            this.addressId = addressId;
        }


        public String getSSOID() {
            return SSOID;
        }

        public void setSSOID(String sSOID) {
            SSOID = sSOID;
        }

        public Integer getSource() {
            return source;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Integer getStoreId() {
            return storeId;
        }

        public void setStoreId(Integer storeId) {
            this.storeId = storeId;
        }


        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }


    }

    /**
     * Lists the undeliverable products inside the popup opened after a REFRESHDATA response.
     */
    class PupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the list kept by the latest reconmbinData call.
            return noDeliveProducts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvProductName;
            TextView tvSpec;
            TextView tvAmount;
            TextView tvNum;
            MyShopCarGoods shopCarGoods = noDeliveProducts.get(position);
            // A new row view is inflated for every position, without reusing convertView.
            View view = View.inflate(CommitOrderActivity.this, R.layout.order_detail_item, null);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvSpec = (TextView) view.findViewById(R.id.tv_spec);
            tvAmount = (TextView) view.findViewById(R.id.tv_ammount);
            tvNum = (TextView) view.findViewById(R.id.tv_number);
            tvProductName.setText(shopCarGoods.getProductName());
            tvSpec.setText(shopCarGoods.getProductParams());
            tvAmount.setText("￥" + shopCarGoods.getSellPrice());
            tvNum.setText("x" + shopCarGoods.getAmount());
            return view;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are no longer delivered to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
