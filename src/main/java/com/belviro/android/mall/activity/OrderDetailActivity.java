/*
 * Shows one mall order in full: the ids, type and store name come from the launching intent, the
 * action buttons are set up by order type, and a detail request is posted whose reply fills the
 * address, prices, payment mode and product list. Requests go out through HttpUtils with a request
 * code, and onReceiveMsg uses that code to route each reply. A reply may refresh the view, finish
 * a cancel or a receipt, or start a combined payment through HMPaySDK. Cancel reasons come from a
 * separate xUtils call and fill a popup list. The chosen reason is kept in selectId and
 * selectReason until confirm. An EventBus subscription fetches the detail again when an
 * after-sales event arrives, so the register call in onCreate needs the unregister call in
 * onDestroy.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.logistics.ui.CheckLogisticsActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderContentInfo;
import com.belviro.android.mall.entity.Orders.OrderDetailEntity;
import com.belviro.android.mall.entity.Orders.OrderReasonEntity;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.android.mall.entity.Orders.ShowsProductItem;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.RetreatGoodsVo;
import com.belviro.android.mall.entity.RetreatVo;
import com.belviro.android.mall.entity.ReturnRefundEvent;
import com.belviro.android.mall.persenter.ReturnRefundPersenter;
import com.belviro.android.mall.persenter.StoreTracksUtils;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.ExpandListview;
import com.belviro.android.mall.view.ReceGoodsPop;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;
import com.belviro.tools.TimeUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for the back, chat, contact-buyer and two action views, and for the
 * popup's confirm and cancel views; onClick tells them apart by view id.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound in onCreate and filled by resetView once the detail reply arrives.
     */
    private TextView tvOrderTime, tvCode, tvAddress, tvTel, tvReceiver, tvTotalMon, tvButton1, tvButton2,tvPayMode,
            tvDeliveFee, tvSumPay, tvCoupon, tvPayName, tvPayTime, tvMessage, tvStoreName, tvOrderTit, tvRefund, tvTopTitle;
    /**
     * For order types that initView does not list, lyStore and lyChat are hidden and rlSaleContact
     * is shown instead.
     */
    private LinearLayout lyBack, lyPayCertificates, lyPayName, lyPayTime, lyStore, lyChat, lyBuyer;
    private RelativeLayout rlCoupon, rlSaleContact;
    /**
     * pupList, tvConfirm and tvCancel belong to the inflated orderPup cancel-reason view, not to
     * the activity layout.
     */
    private ListView pupList;
    private ImageView ivPayMode, ivPayCert;
    private TextView tvConfirm, tvCancel;
    private ExpandListview listView;
    /**
     * Set when the cancel reasons load. The tv_cancel click dismisses it and clears it to null.
     */
    private PopupWindow popupWindow;
    private View orderPup;
    /**
     * Read from the intent extra, with 0 as the default. It is sent as orderId in the detail
     * requests and passed to the logistics page.
     */
    private int orderId;
    /**
     * Request codes given to each PostEntity. onReceiveMsg tells replies apart by them, so each
     * value must stay distinct.
     */
    public final static int GETORDERINFO = 0;
    public final static int CANCELORDER = 1;
    public final static int CONFIRMRECEIPT = 2;
    public final static int RECOMBIN_PAY = 3;
    /**
     * Product rows of the last detail reply. GoodsAdapter and the product click both read this by
     * position, so both depend on resetView having run.
     */
    private List<ShowsProductItem> list;
    private String storeName;
    /**
     * The value "sale" selects the sale-order endpoint for every detail fetch, including the
     * refresh in upData.
     */
    private String pageType;
    /**
     * Decides the button labels in initView, the refund link in setRefund and the button actions
     * in onClick. It is read from the intent only, so a refreshed reply never changes it.
     */
    private String orderType; //订单状态
    /**
     * Orders record of the last reply. Both action buttons do nothing while it is null.
     */
    private ShowsItem showsItem;
    private List<OrderReasonEntity.Reason> listCancelReasons;
    /**
     * -1 means no reason is chosen, and the confirm click refuses to cancel while it stays -1.
     */
    private int selectId = -1;   //选中的取消原因id
    private String selectReason = ""; //选中的取消原因
    private OrderDetailEntity orderDetailEntity;
    private ReceGoodsPop receGoodsPop;  //确认收货pop
    /**
     * Order code set when payment starts. onActivityResult uses it to look up store details after
     * a pay result with code 2.
     */
    private String mOrderIds;//合并支付用的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        // Subscribes upData to ReturnRefundEvent for this activity's lifetime; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        tvRefund = findViewById(R.id.tv_refund);
        listView = findViewById(R.id.lv_goods);
        tvTopTitle = findViewById(R.id.tv_top);
        tvReceiver = findViewById(R.id.tv_receiver);
        tvTel = findViewById(R.id.tv_tel);
        tvAddress = findViewById(R.id.tv_address);
        tvCode = findViewById(R.id.tv_code);

        tvOrderTime = findViewById(R.id.tv_order_time);

        tvTotalMon = findViewById(R.id.tv_sum_pay);
        lyBack = findViewById(R.id.ly_back);
        tvButton1 = findViewById(R.id.tv_button1);
        tvButton2 = findViewById(R.id.tv_button2);
        lyPayCertificates = findViewById(R.id.ly_pay);
        tvPayMode = findViewById(R.id.tv_pay_mode);
        ivPayMode = findViewById(R.id.iv_pay_mode);
        ivPayCert = findViewById(R.id.iv_pay_cert);
        tvDeliveFee = findViewById(R.id.tv_delive_fee);
        tvSumPay = findViewById(R.id.tv_sum_pay);
        tvCoupon = findViewById(R.id.tv_coupon);
        rlCoupon = findViewById(R.id.rl_coupon);
        lyPayName = findViewById(R.id.ly_pay_name);
        lyPayTime = findViewById(R.id.ly_pay_time);
        tvPayName = findViewById(R.id.tv_pay_name);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvMessage = findViewById(R.id.tv_message);
        tvStoreName = findViewById(R.id.tv_store_name);
        lyChat = findViewById(R.id.ly_chat);
        rlSaleContact = findViewById(R.id.rl_sale_contact);
        tvOrderTit = findViewById(R.id.tv_order_title);
        lyStore = findViewById(R.id.ly_store);
        // Opens the shop page of the order's store. A click within 500 ms of the previous one is
        // ignored, and so is any click before a detail reply with a storeId has arrived.
        lyStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxViewUtils.isFastDoubleClick(500)) return;
                if (orderDetailEntity == null || orderDetailEntity.getResInfo() == null) {
                    return;
                }
                Integer storeId = orderDetailEntity.getResInfo().getOrders().getStoreId();
                if (storeId == null) {
                    return;
                }
                ShopFrontPageActivity.start(OrderDetailActivity.this, String.valueOf(storeId));
            }
        });
        lyBuyer = findViewById(R.id.ly_contact_buyer);

        // The popup view is inflated once and reused for every showing of the cancel reasons, so
        // its list and buttons are looked up only here.
        orderPup = View.inflate(this, R.layout.cancel_order_pup, null);
        pupList = orderPup.findViewById(R.id.lv_cancel_reason);
        tvConfirm = (TextView) orderPup.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) orderPup.findViewById(R.id.tv_cancel);
        // Tapping a product opens its detail page with the product id and the order's store id.
        // Rows with a null or 0 productId do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowsProductItem showsProductItem = list.get(position);
                Integer productId = showsProductItem.getProductId();
                if (productId == null || productId == 0) {
                    return;
                }
                ProductInfo proInfo = new ProductInfo();
                proInfo.setProductId(productId);
                proInfo.setStoreId(orderDetailEntity.getResInfo().getOrders().getStoreId());
                Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("productInfo", proInfo);
                startActivity(intent);
            }
        });

        tvButton1.setOnClickListener(this);
        tvButton2.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        lyChat.setOnClickListener(this);
        lyBuyer.setOnClickListener(this);

        tvTopTitle.setText("订单详情");

        // Missing extras give orderId 0 and null strings. A null orderType falls into the final
        // branch of initView.
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        storeName = intent.getStringExtra("storeName");
        orderType = intent.getStringExtra("orderType");
        pageType = intent.getStringExtra("pageType");


        // initView branches on orderType, so it has to run after the extras are read.
        initView();

        // Only the first detail fetch happens here; later fetches come from upData.
        if ("sale".equals(pageType)) {
            getSaleData(GETORDERINFO);
        } else {
            getDataFromServer(GETORDERINFO);
        }

        // The receipt popup calls back with the order id it was shown for, and comfirmReceipt
        // posts that id.
        receGoodsPop = new ReceGoodsPop(this);
        receGoodsPop.setReceLisner(new ReceGoodsPop.ReceLisner() {
            @Override
            public void receGood(int orederId) {
                comfirmReceipt(orederId);
            }
        });
    }

    /**
     * Makes the cancel-reason list single choice and picks which buttons and sections show for
     * orderType. For example, NOPAY shows both buttons as cancel and pay and hides the payment
     * proof, time and account rows. An unknown or null type shows the sale contact row and hides
     * the store and chat views.
     */
    public void initView() {
        pupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Holds the last checked box, so that a new tap can uncheck it and only one reason
            // stays checked.
            public CheckBox selectedView;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedView != null) {
                    selectedView.setChecked(false);
                }
                // The row's holder is the tag set in PupListAdapter.getView. position indexes
                // listCancelReasons, the same list the adapter was built from.
                PupListHolder pupListHolder = (PupListHolder) view.getTag();
                pupListHolder.checkBox.setChecked(true);
                selectedView = pupListHolder.checkBox;
                // Both the id and the text are stored, but only the text is later sent by
                // cancelOrder.
                selectId = listCancelReasons.get(position).getId();
                selectReason = listCancelReasons.get(position).getReason();

            }
        });


        // The labels set here must match the branches in onClick, which acts on the same orderType
        // values.
        if ("NOPAY".equals(orderType)) {//待支付

            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.VISIBLE);
            tvButton1.setText("取消订单");
            tvButton2.setText("立即支付");

            lyPayCertificates.setVisibility(View.GONE);
            lyPayTime.setVisibility(View.GONE);
            lyPayName.setVisibility(View.GONE);

        } else if ("WAITCONFIRM".equals(orderType)||"REJECTORDER".equals(orderType)) {//待确认&&已拒绝(未退款)

            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText("取消订单");

        } else if ("DELIVERED".equals(orderType)||"GOODSARRIVE".equals(orderType)) {//待收货

            tvButton1.setVisibility(View.VISIBLE);
            tvButton1.setText("查看物流");
            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText("确认收货");

        } else if ("RECEIVED".equals(orderType)) {//已签收

            tvButton1.setVisibility(View.VISIBLE);
            tvButton1.setText("查看物流");
            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText("立即评价");
        } else if ("CANCEL".equals(orderType)||"REJECTGOODS".equals(orderType)) {      //已取消&&拒绝收货(未退款)

            lyPayCertificates.setVisibility(View.GONE);
            lyPayTime.setVisibility(View.GONE);
            lyPayName.setVisibility(View.GONE);

        } else if ("COMMENT".equals(orderType)) {//待评价

            tvButton1.setVisibility(View.VISIBLE);
            tvButton1.setText("查看物流");

            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText("查看评价");
        } else {

            // Fallback for any other type, including null; used for the sale-side view.
            rlSaleContact.setVisibility(View.VISIBLE);
            lyStore.setVisibility(View.GONE);
            lyChat.setVisibility(View.GONE);
            tvOrderTit.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Posts orderId to the buyer-side detail endpoint. The reply is parsed as OrderDetailEntity
     * and comes back to onReceiveMsg under the given requestCode.
     */
    public void getDataFromServer(int requestCode) {

        String url = MyApplication.MALL_HOST + "/orders/orderDetail";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("orderId", orderId + "");

        PostEntity postEntity = new PostEntity(this, requestCode, OrderDetailEntity.class, params);

        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Same request as getDataFromServer but against the sale-order endpoint. The reply is parsed
     * into the same OrderDetailEntity, so resetView serves both.
     */
    public void getSaleData(int requestCode) {

        String url = MyApplication.MALL_HOST + "/orders/saleOrderInfo";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("orderId", orderId + "");

        PostEntity postEntity = new PostEntity(this, requestCode, OrderDetailEntity.class, params);

        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Posts the order id from showsItem with the reason text and source 1 under CANCELORDER, so
     * that onReceiveMsg opens the order list on success.
     */
    public void cancelOrder(ShowsItem showsItem, int cancelId, String cancelReason) {
        String url = MyApplication.MALL_HOST + "/orders/orderCancel";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("token", "1");
        params.addBodyParameter("orderId", showsItem.getId() + "");
        params.addBodyParameter("reason", cancelReason);
        params.addBodyParameter("source", "1");

        PostEntity entity = new PostEntity(this, CANCELORDER, MallBaseData.class, params);

        HttpUtils.getInstance().postCacheEntity(entity);
    }


    //确认收货
    public void comfirmReceipt(int orderId) {
        // Posts the receipt for the given order id under CONFIRMRECEIPT and shows a progress
        // dialog, which onFinished hides.
        String url = MyApplication.MALL_HOST + "/orders/goodsReceived";

        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("orderId", orderId + "");

        PostEntity entity = new PostEntity(this, CONFIRMRECEIPT, MallBaseData.class, params);

        HttpUtils.getInstance().postEntity(entity);

        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }


    public void resetView(Object t) {
        // The entity is stored before the resInfo check, so the click handlers test getResInfo
        // themselves. A null resInfo leaves every view as it was.
        orderDetailEntity = (OrderDetailEntity) t;
        OrderDetailEntity.ResInfo resInfo = orderDetailEntity.getResInfo();
        if (resInfo == null) return;
        // The contact info is read without a null check, so the reply must carry
        // ordersContactInfo.
        OrderContentInfo orderContentInfo = resInfo.getOrdersContactInfo();
        tvAddress.setText(orderContentInfo.getAddress());
        tvTel.setText(orderContentInfo.getMobile());
        tvReceiver.setText(orderContentInfo.getRecipients());

        showsItem = resInfo.getOrders();
        // afterSaleState -1 means no after-sales request exists yet. setRefund builds the link
        // text and action from it.
        setRefund(showsItem, resInfo.getAfterSaleState());

        // Shown only for a coupon that was used. For example, condition 100 and price 10 give the
        // text 满100减10.
        if (resInfo.getCoupon() != null && resInfo.getCoupon().getIsUsed()) {
            rlCoupon.setVisibility(View.VISIBLE);

            tvCoupon.setText("满" + resInfo.getCoupon().getUseCondition() + "减" +
                    resInfo.getCoupon().getUsePrice());
        }
        // The payment proof row and image appear only when the reply has a non-empty image
        // address.
        if (resInfo.getOrders().getPayOrderImage() != null && !resInfo.getOrders().getPayOrderImage().isEmpty()) {
            lyPayCertificates.setVisibility(View.VISIBLE);
            x.image().bind(ivPayCert, resInfo.getOrders().getPayOrderImage());
        }
        resInfo.getOrders().getStoreName();
        // The store name shown is the one from the launching intent, not the reply's.
        tvStoreName.setText(storeName);
        tvPayName.setText(resInfo.getOrders().getAccount());

        String payTime = "";
        // A null payable date leaves the pay time empty.
        Date payableDate = resInfo.getOrders().getPayableDate();
        if (payableDate != null) {
            payTime = TimeUtils.getAllDateTime(payableDate);
        }
        tvPayTime.setText(payTime);

        tvCode.setText(showsItem.getCode() + "");
        tvMessage.setText(showsItem.getNotices());
        tvTotalMon.setText("共计:" + showsItem.getTotalPrice());


        // The creation date is formatted by TimeUtils.getSimDate.
        tvOrderTime.setText(TimeUtils.getSimDate(showsItem.getCreateDate()));

        showsItem.getPayableWay();
        tvDeliveFee.setText("￥" + showsItem.getDeliverFee());
        tvSumPay.setText("￥" + showsItem.getPayableFee());

        // Only the exact cash-on-delivery label keeps its text. Any other value, including null
        // turned into the string "null", shows as online payment.
        String paymentWay = resInfo.getPaymentWayValue() + "";
        if ("货到付款".equals(paymentWay)) {
            paymentWay = "货到付款";
        } else {
            paymentWay = "在线支付";
        }

        // The pay time and account rows are hidden again on every refresh, whatever initView set.
        lyPayTime.setVisibility(View.GONE);
        lyPayName.setVisibility(View.GONE);
        tvPayMode.setText(paymentWay + "");

        // The list is replaced and a new adapter set, so a refresh redraws every product row.
        List<ShowsProductItem> itemList = resInfo.getItems();
        list = itemList;
        listView.setAdapter(new GoodsAdapter());

        tvButton1.setOnClickListener(this);
        tvButton1.setOnClickListener(this);
    }

    /**
     * Sets the after-sales link text, visibility and action for orderType. The listeners capture
     * this reply's refundState, and each new reply calls setRefund again and replaces them. For
     * example, DELIVERED with -1 shows 退货退款 and checks eligibility with type 1. RECEIVED with
     * state 2 shows 查看售后 and opens the existing record.
     */
    private void setRefund(ShowsItem showsItem, int refundState) {
        if ("DELIVERED".equals(orderType) || "GOODSARRIVE".equals(orderType)) {
            if (refundState == -1) {
                tvRefund.setText("退货退款");
            } else {
                tvRefund.setText("查看退货/退款");
            }

            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RxViewUtils.isFastDoubleClick(500)) return;
                    if (refundState == -1) {
                        //未申请，申请售后
                        checkOrder(showsItem, refundState, 1);
                    } else {
                        ReturnRefundActivity.start(OrderDetailActivity.this, showsItem.getId(), false);
                    }
                }
            });
        } else if ("RECEIVED".equals(orderType) || "COMMENT".equals(orderType)) {
            if (refundState == -1) {
                tvRefund.setText("申请售后");
            } else {
                tvRefund.setText("查看售后");
            }
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RxViewUtils.isFastDoubleClick(500)) return;
                    if (refundState == -1) {
                        //未申请，申请售后
                        checkOrder(showsItem, refundState, 2);
                    } else {
                        ReturnRefundActivity.start(OrderDetailActivity.this, showsItem.getId(), false);
                    }
                }
            });
        } else if ("CANCEL".equals(orderType)) {
            tvRefund.setText("查看退货/退款");
            if (refundState == -1) {
                tvRefund.setVisibility(View.GONE);
            } else {
                tvRefund.setVisibility(View.VISIBLE);
            }

            tvRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RxViewUtils.isFastDoubleClick(500)) return;
                    ReturnRefundActivity.start(OrderDetailActivity.this, showsItem.getId(), false);
                }
            });
        } else {
            // Every other order type has no after-sales link.
            tvRefund.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether this order may enter after-sales. On state 0 with no request yet, it
     * builds a RetreatVo from the current products and opens the return page with it; with a
     * request already present, it opens that record. A non-zero state shows the server's message.
     * The one exception is type 2 (the RECEIVED and COMMENT path) with state 2 or 3, which opens
     * the customer service list instead.
     */
    private void checkOrder(ShowsItem showsItem, int refundState, int type) {
        ReturnRefundPersenter.checkOrder(showsItem.getId(), new BeanResponseListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                int state = baseResult.getState();
                if (state == 0) {
                    if (refundState == -1) {
                        //由订单创建 售后申请表
                        RetreatVo retreatVo = new RetreatVo();
                        retreatVo.setOrderId(showsItem.getId());

                        List<RetreatGoodsVo> retreatGoodsVoList = new ArrayList<>();
                        // The items come from orderDetailEntity, not from the showsItem argument,
                        // so the latest reply's product list is copied field by field.
                        List<ShowsProductItem> items = orderDetailEntity.getResInfo().getItems();
                        for (int i = 0; i < items.size(); i++) {
                            RetreatGoodsVo retreatGoodsVo = new RetreatGoodsVo();
                            ShowsProductItem showsProductItem = items.get(i);

                            retreatGoodsVo.setAmount(showsProductItem.getAmount());
                            retreatGoodsVo.setProductId(showsProductItem.getProductId());
                            retreatGoodsVo.setProductName(showsProductItem.getProductName());
                            retreatGoodsVo.setProductParams(showsProductItem.getProductParams());
                            retreatGoodsVo.setSnapshotImg(showsProductItem.getSnapshotImg());
                            retreatGoodsVo.setProductPrice(showsProductItem.getProductPrice());
                            retreatGoodsVoList.add(retreatGoodsVo);
                        }
                        retreatVo.setList(retreatGoodsVoList);
                        ReturnRefundActivity.start(OrderDetailActivity.this, retreatVo, false);

                    } else {
                        //已申请，查看
                        ReturnRefundActivity.start(OrderDetailActivity.this, showsItem.getId(), false);
                    }
                } else {
                    if (type == 1) {
                        ToastTools.show(OrderDetailActivity.this, baseResult.getStateInfo());
                    } else {
                        // b1 | b2 is a non-short-circuit or of two plain booleans and gives the
                        // same result as ||.
                        boolean b1 = state == 3, b2 = state == 2;
                        if (b1 | b2) {
                            ReturnRefundPersenter.getCustomerServiceList(OrderDetailActivity.this);
                        } else {
                            ToastTools.show(OrderDetailActivity.this, baseResult.getStateInfo());
                        }
                    }
                }
            }

            @Override
            public void onFail(Object t) {
                // The failure value is cast to String and shown as the toast text.
                ToastTools.show(OrderDetailActivity.this, (String) t);
            }
        });
    }

    @Override
    public void onReceiveMsg(Object t, int requestCode) {
        if (requestCode == GETORDERINFO) { //获取订单详情成功
            resetView(t);
        }

        if (requestCode == CANCELORDER) {//取消订单
            MallBaseData mallBaseData = (MallBaseData) t;
            if (mallBaseData.getState() == 0) {
                Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
                // Reuses the launching intent, now aimed at OrderListActivity, so its extras
                // travel along. pageNum is written back unchanged, or set to 0 if it was absent.
                Intent intent = getIntent();
                intent.setClass(this, OrderListActivity.class);
                int ddqx = intent.getIntExtra("pageNum", 0);
                intent.putExtra("pageNum", ddqx);
                startActivity(intent);
            }
        }

        if (requestCode == CONFIRMRECEIPT) {//确认收货
            MallBaseData mallBaseData = (MallBaseData) t;
            if (mallBaseData.getState() == 0) {
                Toast.makeText(this, "确认收货成功", Toast.LENGTH_SHORT).show();

                // A fresh intent opens the order list at pageNum 4.
                Intent intent = new Intent(this, OrderListActivity.class);
                intent.putExtra("pageNum", 4);
                startActivity(intent);
            }
        }

        if (requestCode == RECOMBIN_PAY) {
            JsonObject jsonObject = (JsonObject) t;
            // Expects a "resInfo" object that holds "price". A reply without it shows a toast.
            if (jsonObject == null || !(jsonObject.get("resInfo") instanceof JsonObject)) {
                ToastTools.show(this, "操作失败，请稍后重试");
                return;
            }
            // resInfo is a JsonObject at this point, so getAsJsonObject returns it directly.
            JsonObject resInfo = jsonObject.get("resInfo").getAsJsonObject();
            jumpPayModePage(resInfo);
        }
    }

    @Override
    public void onFinished() {
        if (sfProgrssDialog != null) {
            sfProgrssDialog.hideCustomProgressDialog();
        }
    }

    /**
     * Inflates a new row for each product in list and fills the name, spec, price and count. The
     * product click reads list by position instead of going through getItem.
     */
    class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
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

            ShowsProductItem showsProductItem = list.get(position);

            View view = View.inflate(OrderDetailActivity.this, R.layout.order_detail_item, null);

            TextView tvProName = (TextView) view.findViewById(R.id.tv_product_name);
            TextView tvSpec = (TextView) view.findViewById(R.id.tv_spec);
            TextView tvAmount = (TextView) view.findViewById(R.id.tv_ammount);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_number);
            tvProName.setText(showsProductItem.getProductName());
            tvSpec.setText(showsProductItem.getProductParams());
            // For example, price 12.5 and amount 2 show as ￥12.5 and x2.
            tvAmount.setText("￥" + showsProductItem.getProductPrice());
            tvNum.setText("x" + showsProductItem.getAmount());

            return view;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ly_back:
                finish();
                break;
            case R.id.tv_cancel:
                selectId = -1;
                selectReason = "";
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                break;
            // The popup stays open while the cancel request runs; on success onReceiveMsg moves to
            // the order list.
            case R.id.tv_confirm:
                if (selectId == -1) {
                    Toast.makeText(this, "您还没选择取消订单原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                cancelOrder(showsItem, selectId, selectReason);

                break;
            case R.id.ly_chat:    //点击聊天
                // Chat uses the store's mobile and user id from the reply, so it waits for a
                // detail reply.
                if (orderDetailEntity == null || orderDetailEntity.getResInfo() == null) {
                    return;
                }
                ContactSellerUtils contactSellerUtils = new ContactSellerUtils(this, listView,
                        orderDetailEntity.getResInfo().getStoreMobile(),
                        orderDetailEntity.getResInfo().getStoreUserId() + "");
                contactSellerUtils.contactSeller();
                break;
            case R.id.ly_contact_buyer:  //联系买家
                // Only the entity is checked here; resInfo, its contact info and its orders record
                // are taken as present.
                if (orderDetailEntity == null) {
                    return;
                }
                String mobile = orderDetailEntity.getResInfo().getOrdersContactInfo().getMobile();
                String userId = orderDetailEntity.getResInfo().getOrders().getUserId() + "";
                ContactSellerUtils contactSellerUtils1 = new ContactSellerUtils(this, listView, mobile, userId);
                contactSellerUtils1.contactSeller();
                break;
            case R.id.tv_button1:
                if (showsItem == null) {
                    return;
                }

                // For NOPAY, button one loads the cancel reasons. For the shipped, received and
                // commented types it opens logistics for orderId. Other types do nothing.
                if ("NOPAY".equals(orderType)) {//待支付
                    getCancelReason();
                } else if ("DELIVERED".equals(orderType) || "GOODSARRIVE".equals(orderType)||"RECEIVED".equals(orderType) || "COMMENT".equals(orderType)) {//待收货//已签收//待评价
                    CheckLogisticsActivity.start(this, orderId, false);

                }
                break;
            case R.id.tv_button2:
                if (showsItem == null) {
                    return;
                }
                if ("NOPAY".equals(orderType)) {//待支付

                    // The single current order id goes to recombinPay as its id list.
                    recombinPay(showsItem.getId() + "");

                } else if ("WAITCONFIRM".equals(orderType)||"REJECTORDER".equals(orderType)) {//待确认已拒绝(未退款)

                    getCancelReason();

                } else if ("DELIVERED".equals(orderType) || "GOODSARRIVE".equals(orderType)) {
                    // The popup hint depends on whether an after-sales request exists (-1 means
                    // none). Confirming in the popup reaches comfirmReceipt through the listener
                    // set in onCreate.
                    if (orderDetailEntity == null) {
                        return;
                    }
                    OrderDetailEntity.ResInfo resInfo = orderDetailEntity.getResInfo();
                    if (resInfo == null) return;
                    String tenHint;
                    int afterSaleState = resInfo.getAfterSaleState();
                    if (afterSaleState == -1) {
                        tenHint = getResources().getString(R.string.mall_rece_goood_no_refuse);
                    } else {
                        tenHint = getResources().getString(R.string.mall_rece_goood_refuse);
                    }
                    receGoodsPop.showPop(v, tenHint, showsItem.getId());

                } else if ("RECEIVED".equals(orderType)) {//已签收,立即评价

                    // RECEIVED and COMMENT both open JudgeDetailActivity with the order and store
                    // ids as strings.
                    Intent intent = new Intent(this, JudgeDetailActivity.class);
                    intent.putExtra("orderId", showsItem.getId() + "");
                    intent.putExtra("storeId", showsItem.getStoreId() + "");
                    startActivity(intent);

                } else if ("COMMENT".equals(orderType)) {//待评价，查看评价

                    Intent intent = new Intent(this, JudgeDetailActivity.class);
                    intent.putExtra("orderId", showsItem.getId() + "");
                    intent.putExtra("storeId", showsItem.getStoreId() + "");
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 65535) {
            if (data != null) {
                int code = data.getIntExtra("code", 0);
                String result = data.getStringExtra("resInfo");
                PayCodeUtils.star(this,code,result,null);

                if (code == 2 && !TextUtils.isEmpty(mOrderIds)) {
                    StoreTracksUtils.INSTANCE.getStoreDetailByOrderIds(mOrderIds);
                }

            }
        }
    }


    /**
     * Builds one row per cancel reason, with its text and an unchecked box. Each row gets a new
     * PupListHolder as its tag, which the item click in initView reads back.
     */
    class PupListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listCancelReasons.size();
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

            View view = null;
            PupListHolder pupListHolder = new PupListHolder();

            view = View.inflate(OrderDetailActivity.this, R.layout.order_cancel_item, null);

            pupListHolder.textView = (TextView) view.findViewById(R.id.tv_cancel_reason);
            pupListHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_cancel_reason);

            pupListHolder.textView.setText(listCancelReasons.get(position).getReason());
            view.setTag(pupListHolder);
            return view;
        }
    }

    /**
     * Tag object that lets the reason list's item click reach a row's checkbox.
     */
    class PupListHolder {
        public TextView textView;
        public CheckBox checkBox;
    }

    /**
     * 取消订单理由
     */
    public void getCancelReason() {
        // Fetches the reasons with a plain xUtils post instead of HttpUtils, so the reply is
        // parsed here with Gson using the yyyy-MM-dd HH:mm:ss date format.
        String url = MyApplication.MALL_HOST + "/orders/reasonShow";
        RequestParams params = new RequestParams(url);
        // This dialog is dismissed by this callback's own onFinished, not by the activity's.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                //使用gson来转换
                //根据参数返回的实体类
                OrderReasonEntity orderReasonEntity = gson.fromJson(result, OrderReasonEntity.class);
                listCancelReasons = orderReasonEntity.getResInfo();
                // With no reasons in the reply, the popup is not shown.
                if (listCancelReasons == null) return;

                // popupWindow is kept so that tv_cancel can dismiss it. The confirm and cancel
                // listeners are set each time the list loads.
                popupWindow = PopupWindowUtils.popupWindow(listView, orderPup, OrderDetailActivity.this);
                pupList.setAdapter(new PupListAdapter());
                tvConfirm.setOnClickListener(OrderDetailActivity.this);
                tvCancel.setOnClickListener(OrderDetailActivity.this);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a timeout shows a message. Other errors just end, and the dialog closes in
                // onFinished.
                if (ex instanceof SocketTimeoutException) {
                    Toast.makeText(OrderDetailActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (sfProgrssDialog != null) {
                    sfProgrssDialog.dismiss();
                }
            }
        });
    }


    //合并支付
    private void jumpPayModePage(JsonObject jsonObject) {
        // The server's price becomes the amount passed to the payment SDK.
        double sumPrice = jsonObject.get("price").getAsDouble();
        jsonObject.get("balance").getAsDouble();

        HmPayParameter hmPayParameter = new HmPayParameter();
        hmPayParameter.setItemUnique(3003);
        hmPayParameter.setMoney(sumPrice);//支付金额
        // The order code, not the id, is sent as the order codes and kept in mOrderIds for
        // onActivityResult.
        hmPayParameter.setOrderCodes(String.valueOf(showsItem.getCode()));//订单编号
        mOrderIds = hmPayParameter.getOrderCodes();
        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
        // The SDK's result comes back through onActivityResult.
        HMPaySDK.pay(this, hmPayParameter, new BfyHmPayCallback());
    }

    private void recombinPay(String orderIds) {
        // An empty id string stops here with a toast and sends no request.
        if (TextUtils.isEmpty(orderIds)) {
            ToastTools.show(this,"请选择订单");
            return;
        }
        // Asks the server for the amount due on the given ids under RECOMBIN_PAY. The reply
        // reaches jumpPayModePage through onReceiveMsg.
        String url = MyApplication.MALL_HOST + "/orders/getPayPrice";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("orderIds", orderIds);//订单id
        PostEntity entity = new PostEntity(this, RECOMBIN_PAY, JsonObject.class, params);
        HttpUtils.getInstance().postEntity(entity);

        // The dialog is hidden by onFinished when the request ends.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }


    /**
     * Runs on the main thread for each ReturnRefundEvent and fetches the detail again from the
     * endpoint pageType selects, so the refund link shows the new after-sales state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(ReturnRefundEvent returnRefundEvent) {
        if ("sale".equals(pageType)) {
            getSaleData(GETORDERINFO);
        } else {
            getDataFromServer(GETORDERINFO);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
