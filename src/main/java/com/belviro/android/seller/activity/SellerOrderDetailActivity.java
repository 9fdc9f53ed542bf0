/*
 * Shows one seller order, loaded by the id passed in the launching intent, and offers actions that
 * depend on the order's state string. getOrderDetail posts a request tagged 0, and onReceiveMsg
 * hands that response to resetView, which fills the views and picks the buttons through
 * setButtonEvent. changOrderState uses the target state as its tag; on success the new state name
 * is put into the result intent and the screen closes. rejectOrder loads cancel reasons into a
 * popup list; the chosen reason is kept in selectId and cancelReaseon until cancelOrder sends it.
 * Any LogisticsOrderEvent on the event bus reloads the order.
 */
package com.belviro.android.seller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TextSpanColorUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.logistics.event.LogisticsOrderEvent;
import com.belviro.android.logistics.ui.CheckLogisticsActivity;
import com.belviro.android.logistics.ui.SetLogisticsActivity;
import com.belviro.android.mall.activity.ReturnRefundActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderReasonEntity;
import com.belviro.android.mall.view.ExpandListview;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.seller.entity.SellerOrderDetailEntivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SellerOrderDetailActivity extends BaseActivity{
    private TextView tvProductPrice;
    private TextView tvDeliveFee;
    private TextView tvCouponPrice;
    private ImageView ivPayMode;
    private TextView tvPayMode;
    private TextView tvPayTime;
    private ImageView ivPayCert;
    private TextView tvBuyerName;
    private TextView tvAccount;
    private TextView tvLookManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order_detail);
        // Registration here is paired with the unregister in onDestroy; without that pairing the
        // bus would keep a reference to a finished activity and clearData could still run on it.
        EventBus.getDefault().register(this);

        tvOrderCode = findViewById(R.id.tv_order_code);
        tvOrderCloseReason = findViewById(R.id.tv_order_close_reason);
        tvCreateTime = findViewById(R.id.tv_crate_time);
        tvRecipient = findViewById(R.id.tv_recipients);
        tvMobile = findViewById(R.id.tv_mobile);
        tvAddress = findViewById(R.id.tv_address);
        tvMessage = findViewById(R.id.tv_message);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvProductPrice = findViewById(R.id.tv_product_price);
        tvDeliveFee = findViewById(R.id.tv_delive_fee);
        tvCouponPrice = findViewById(R.id.tv_coupon_price);
        ivPayMode = findViewById(R.id.iv_pay_mode);
        tvPayMode = findViewById(R.id.tv_pay_mode);
        tvAccount = findViewById(R.id.tv_account);
        tvPayTime = findViewById(R.id.tv_pay_time);
        ivPayCert = findViewById(R.id.iv_pay_cert);
        tvBuyerName = findViewById(R.id.tv_buyer_name);
        lyPaymentInfo = findViewById(R.id.ly_payment_info);
        exListView = findViewById(R.id.lv_goods);
        tvMightPay = findViewById(R.id.tv_might_pay);
        // The cancel-reason popup content is inflated once and kept, and its confirm, cancel and
        // list views are looked up here, so rejectOrder only has to attach a new adapter and
        // listeners to them.
        orderPup = View.inflate(this, R.layout.cancel_order_pup, null);
        tvConfirm = orderPup.findViewById(R.id.tv_confirm);
        tvCancel = orderPup.findViewById(R.id.tv_cancel);
        pupList = orderPup.findViewById(R.id.lv_cancel_reason);
        button1 = findViewById(R.id.bt1);
        button2 = findViewById(R.id.bt2);
        tvLookManage = findViewById(R.id.tv_look_manage);



        // -1 is the fallback when no id was passed, and it is sent unchanged in request bodies, so
        // the server would receive orderId "-1".
        orderId = getIntent().getIntExtra("orderId",-1);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        topTv = (TextView) findViewById(R.id.top_tv);
        lyPayInfo = (LinearLayout) findViewById(R.id.ly_pay_info);


        topTv.setText("订单详情");
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The listener keeps the last ticked CheckBox in its own field and unticks it before
        // ticking the new one, so only one reason is ticked at a time; position indexes
        // listCancelReasons, which rejectOrder fills before the popup appears.
        pupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public CheckBox selectedView;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if(selectedView != null){
                    this.selectedView.setChecked(false);
                }
                // The tag is the PupListHolder stored by PupListAdapter.getView, which gives the
                // click access to the row's CheckBox.
                PupListHolder pupListHolder = (PupListHolder) view.getTag();
                this.selectedView = pupListHolder.checkBox;
                selectedView.setChecked(true);
                // Both values are kept: cancelOrder checks the id against -1 and sends the reason
                // text.
                selectId = listCancelReasons.get(position).getId();
                cancelReaseon =  listCancelReasons.get(position).getReason();

            }
        });

        // First load of the order; clearData runs the same request again later.
        getOrderDetail();
    }

    /**
     * The event's fields are never read; any LogisticsOrderEvent triggers a full reload, and it is
     * received on the main thread.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void clearData(LogisticsOrderEvent event){
        getOrderDetail();
    }

    public void getOrderDetail(){
        String url = MyApplication.MALL_HOST + "/orders/orderDetailBack" ;
        String[] headKey ={"status"};
        RequestParams params = new RequestParams(url, null, null, headKey);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("orderId",""+orderId);
        // Tag 0 marks a detail load, and onReceiveMsg passes the result for that tag to resetView
        // as a SellerOrderDetailEntivity.
        PostEntity postEntity = new PostEntity(this, 0, SellerOrderDetailEntivity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * The target state is also the request tag, so the result comes back to onReceiveMsg with
     * field equal to state; cancelOrder passes 2, which takes the cancelled-order branch there.
     */
    public void changOrderState(int state , String cancelReason){
        String url = MyApplication.MALL_HOST+"/orders/changeOrderState";

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("orderIds", ""+orderId);
        params.addBodyParameter("reason", cancelReason);
        params.addBodyParameter("toState", ""+state);
        params.addBodyParameter("source","1");
        PostEntity postEntity = new PostEntity(this, state, MallBaseData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
        // The progress dialog is opened after the post is sent and is closed by onFinished;
        // rejectOrder writes to the same field, so only the most recently created dialog is
        // referenced.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    /**
     * selectId is -1 at start, after the popup's cancel button, and after a send, so a confirm
     * without a fresh choice only shows a toast.
     */
    public void cancelOrder(){
        if(selectId==-1){
            Toast.makeText(this, "您还没选择取消订单原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is sent first; the popup is closed and the selection cleared only when
        // popupWindow is non-null.
        changOrderState(2, cancelReaseon);
        if (popupWindow != null) {
            popupWindow.dismiss();
            selectId = -1;
            cancelReaseon = "";
        }
    }

    /**
     * Loads the reasons through x.http() rather than HttpUtils, so the result is handled in the
     * inline callback and never reaches onReceiveMsg; the SSOID query parameter is added only when
     * the application holds a ticket key.
     */
    public void rejectOrder(){
        String url = MyApplication.MALL_HOST+"/orderRelaseReason/showReasonModel";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("source","1");
        if (NewApplication.instance.getTicketKey() != null)
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Date fields in the reply are parsed with the pattern yyyy-MM-dd HH:mm:ss.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                OrderReasonEntity orderReasonEntity = gson.fromJson(result, OrderReasonEntity.class);
                listCancelReasons = orderReasonEntity.getResInfo();
                //没有原因 就空
                if(listCancelReasons == null){
                    // No popup opens in that case, and onFinished still dismisses the progress
                    // dialog.
                    return;
                }
                // The popup is anchored to button1, and a new adapter is set on each load so it
                // reads the list that was just fetched.
                popupWindow = PopupWindowUtils.popupWindow(button1, orderPup,SellerOrderDetailActivity.this);
                pupList.setAdapter(new PupListAdapter());
                // Setting the listeners replaces the earlier ones, so repeated loads still leave
                // one handler per button.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the selection makes a later confirm without a new choice fail
                        // the -1 check in cancelOrder.
                        selectId = -1;
                        cancelReaseon = "";
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });

            }




            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only connection failures and timeouts show a toast; any other exception shows no
                // message.
                if (ex instanceof ConnectException) {
                    Toast.makeText(SellerOrderDetailActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                }
                if (ex instanceof SocketTimeoutException) {
                    Toast.makeText(SellerOrderDetailActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, closing the dialog opened before the post.
                if (sfProgrssDialog != null) {
                    sfProgrssDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps the state string to the bottom buttons. button1 is hidden in every branch. WAITCONFIRM
     * shows button2 for shipping, which opens SetLogisticsActivity; DELIVERED, RECEIVED and
     * COMMENT show it for viewing logistics. Any other state hides both buttons. Calling equals on
     * the constant means a null state falls through to the last branch instead of throwing.
     */
    public void setButtonEvent(String state){

        if(WAITCONFIRM.equals(state)){
            button2.setText("发货");
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.VISIBLE);
            // resetView runs again on each reload, so the listener is replaced every time rather
            // than added.
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetLogisticsActivity.start(SellerOrderDetailActivity.this,orderId);
                }
            });
        }else if(DELIVERED.equals(state)){
            button2.setText("查看物流");
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckLogisticsActivity.start(SellerOrderDetailActivity.this,orderId,true);
                }
            });
        }else if(RECEIVED.equals(state)||COMMENT.equals(state)){
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.VISIBLE);
            button2.setText("查看物流");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckLogisticsActivity.start(SellerOrderDetailActivity.this,orderId,true);
                }
            });
        }else {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the tag-0 result and fills every view. The result info, contact info, orders and
     * coupon are dereferenced without null checks, so all of them must be present.
     */
    public void resetView(Object baseObject){
        SellerOrderDetailEntivity buyerOrderDetailEntity = (SellerOrderDetailEntivity) baseObject;
        SellerOrderDetailEntivity.ResInfo order = buyerOrderDetailEntity.getResInfo();
        SellerOrderDetailEntivity.ContactInfo contactInfo = order.getOrdersContactInfo();
        SellerOrderDetailEntivity.Orders orders = order.getOrders();
        SellerOrderDetailEntivity.Coupon coupon = order.getCoupon();
        List<SellerOrderDetailEntivity.Item> list = order.getItems();

        String orderCode = "订单编号："+orders.getCode();
        // the state name after the code is highlighted
        int codeEnd = orderCode.length();
        orderCode = orderCode+"("+order.getOrderStateName()+")";
        SpannableStringBuilder style = TextSpanColorUtils.setTextColor(
                orderCode, codeEnd,
                orderCode.length(),Color.parseColor("#dd2727"));
        tvOrderCode.setText(style);
        // This row is only ever made visible here and is never hidden again on a reload.
        if (!TextUtils.isEmpty(order.getReason())) {
            tvOrderCloseReason.setVisibility(View.VISIBLE);
            tvOrderCloseReason.setText("原因："+order.getReason());
        }
        tvRecipient.setText(contactInfo.getRecipients());
        tvAddress.setText(contactInfo.getAddress());
        tvMobile.setText(contactInfo.getMobile());

        tvMessage.setText(orders.getNotices());
        tvTotalPrice.setText("￥"+ orders.getTotalPrice());
        tvProductPrice.setText("￥"+orders.getProductPrice());
        tvDeliveFee.setText("￥"+orders.getDeliverFee());
        tvCouponPrice.setText("￥"+coupon.getUsePrice());
        tvMightPay.setText("￥"+orders.getPayableFee());

        tvBuyerName.setText(order.getBuyerName());
        // Only the exact cash-on-delivery text keeps that label. Every other value is shown as
        // online payment, including a null value, which the "" + turns into "null".
        String reason = ""+order.getPaymentWayValue();
        if("货到付款".equals(reason)){
            reason = "货到付款";
        }else {
            reason = "在线支付";
        }
        tvPayMode.setText(""+reason);

        // When items is null no adapter is set, so the goods list shows nothing.
        if(list!=null){
            GoodsAdapter goodsAdapter = new GoodsAdapter(list);
            exListView.setAdapter(goodsAdapter);
        }


        // The payment section is hidden for NOPAY orders and is not shown again here on a reload.
        if(NOPAY.equals(orders.getOrderState())){
            lyPaymentInfo.setVisibility(View.GONE);
        }
        orders.getPayableWay();
        tvAccount.setText(""+ orders.getAccount());

        // Creation time uses a short numeric pattern, while payment time uses a pattern with
        // Chinese unit characters; either row keeps its old text when its date is null.
        if(orders.getCreateDate() != null) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String payTimeStr = sf.format(orders.getCreateDate());
            tvCreateTime.setText("下单时间："+payTimeStr);
        }
        if(orders.getPayableDate() != null) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
            String payTimeStr = sf.format(orders.getPayableDate());
            tvPayTime.setText(payTimeStr);
        }

        // xUtils loads the payment certificate image from the value in payOrderImage into
        // ivPayCert.
        x.image().bind(ivPayCert,orders.getPayOrderImage());

        // An after-sale state of -1 hides the entry; any other value shows it.
        if(order.getAfterSaleState()==-1){
            tvLookManage.setVisibility(View.GONE);
        }else {
            tvLookManage.setVisibility(View.VISIBLE);
        }
        tvLookManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap within 500 ms is dropped, so ReturnRefundActivity is not started
                // twice.
                if (RxViewUtils.isFastDoubleClick(500L)) {
                    return;
                }
                ReturnRefundActivity.start(SellerOrderDetailActivity.this,orderId,true);
            }
        });
        // Buttons are set last, from the state that was just loaded.
        setButtonEvent(orders.getOrderState());

    }


//	对象，和filed请求标记，
	@Override
	public void onReceiveMsg(Object result, int field)  {
        // Tag 0 is the detail load, and tags 1 to 3 are state-change results. Each success shows a
        // toast, writes its own orderState value into the result intent, sets RESULT_OK and
        // finishes. A failure shows the server's stateInfo and leaves the screen open. The checks
        // are separate ifs, but any one tag matches only one of them.
        if(field==0){
            resetView(result);
        }
        if(field==1){
            MallBaseData baseData = (MallBaseData) result;
            if(baseData.getState()==0){
                Toast.makeText(SellerOrderDetailActivity.this, "发货成功", Toast.LENGTH_SHORT).show();
                // The launching intent is reused as the result, so the caller gets back its own
                // extras plus orderState.
                Intent i = getIntent();
                i.putExtra("orderState","DELIVERED");
                setResult(RESULT_OK,i);
                finish();
            }else {
                Toast.makeText(SellerOrderDetailActivity.this, baseData.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
        }
        if(field==2){
            MallBaseData baseData = (MallBaseData) result;
            if(baseData.getState()==0){
                Toast.makeText(SellerOrderDetailActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                Intent i = getIntent();
                i.putExtra("orderState","REJECTORDER");
                setResult(RESULT_OK,i);
                finish();
            }else {
                Toast.makeText(SellerOrderDetailActivity.this, baseData.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
        }
        if(field==3){
            MallBaseData baseData = (MallBaseData) result;
            if(baseData.getState()==0){
                Toast.makeText(SellerOrderDetailActivity.this, "确认送达成功", Toast.LENGTH_SHORT).show();
                Intent i = getIntent();
                i.putExtra("orderState","GOODSARRIVE");
                setResult(RESULT_OK,i);
                finish();
            }else {
                Toast.makeText(SellerOrderDetailActivity.this, baseData.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
        }
	}


	@Override
	public void onFinished() {
		// Closes the dialog opened by changOrderState; since rejectOrder shares the field,
		// whichever dialog was created last is the one dismissed.
		if (sfProgrssDialog != null) {
			sfProgrssDialog.dismiss();
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Holder for a reason row, stored as the row's tag so the list click can reach its CheckBox.
     */
    class PupListHolder{
        public TextView textView;
        public CheckBox checkBox;
    }

    class ViewHolder{
        public  TextView tvOrderCode;
        public  TextView tvProductName;
        public  TextView tvPrice;
        public  TextView tvAmount;
        public ImageView ivCommodity;
        public TextView tvSpec;

    }


    /**
     * getCount reads listCancelReasons directly, which is safe only because rejectOrder sets this
     * adapter after the null check. Each row is inflated fresh and convertView is ignored, so a
     * reused view never carries over a tick from another row.
     */
    class PupListAdapter extends BaseAdapter{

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            PupListHolder pupListHolder = new PupListHolder();
            View pupListView = View.inflate(SellerOrderDetailActivity.this,R.layout.order_cancel_item, null);
            pupListHolder.textView = pupListView.findViewById(R.id.tv_cancel_reason);
            pupListHolder.checkBox = pupListView.findViewById(R.id.cb_cancel_reason);



            pupListHolder.textView.setText(listCancelReasons.get(position).getReason());
            pupListView.setTag(pupListHolder);
            return pupListView;
        }
    }

    /**
     * Holds a raw List, and getView casts each element to SellerOrderDetailEntivity.Item.
     */
    class GoodsAdapter extends BaseAdapter{
        private List list;
        public GoodsAdapter( List list){
            this.list = list;
        }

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
            ViewHolder viewHolder;
            SellerOrderDetailEntivity.Item mallOrderItem = (SellerOrderDetailEntivity.Item) list.get(position);
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // comes from the tag. Every field is set again below, so recycled rows show no stale
            // data.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(SellerOrderDetailActivity.this,R.layout.seller_order_detail_item, null);

                viewHolder.tvOrderCode = convertView.findViewById(R.id.tv_order_code);
                viewHolder.tvProductName = convertView.findViewById(R.id.tv_product_name);
                viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
                viewHolder.tvAmount = convertView.findViewById(R.id.tv_num);
                viewHolder.ivCommodity = convertView.findViewById(R.id.iv_commodity);
                viewHolder.tvSpec = convertView.findViewById(R.id.tv_spec);

                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvOrderCode.setText("商品编号："+mallOrderItem.getProductCode());
            viewHolder.tvProductName.setText(mallOrderItem.getProductName());
            viewHolder.tvPrice.setText("￥"+mallOrderItem.getProductPrice());
            // The amount gets a leading space and an x, so an amount of 3 shows " x3".
            viewHolder.tvAmount.setText(" x"+mallOrderItem.getAmount());
            viewHolder.tvAmount.setVisibility(View.VISIBLE);
            viewHolder.tvSpec.setText(mallOrderItem.getProductParams());

            x.image().bind(viewHolder.ivCommodity,mallOrderItem.getSnapshotImg());
            return convertView;
        }
    }



    private static final String COD = "COD";
    private static final String ALIPAY = "ALIPAY";
    private static final String WECHAT = "WECHAT";

    /**
     * State strings compared with orders.getOrderState(); this class checks NOPAY, WAITCONFIRM,
     * DELIVERED, RECEIVED and COMMENT.
     */
    public static final String NOPAY = "NOPAY";
    public static final String CANCEL = "CANCEL";
    public static final String WAITCONFIRM = "WAITCONFIRM";
    public static final String REJECTORDER = "REJECTORDER";
    public static final String REJECTGOODS = "REJECTGOODS";
    public static final String WAITDELIVER = "WAITDELIVER";
    public static final String DELIVERED = "DELIVERED";
    public static final String GOODSARRIVE = "GOODSARRIVE";
    public static final String RECEIVED = "RECEIVED";
    public static final String COMMENT = "COMMENT";


    private LinearLayout lyBack;

    private TextView topTv;

    private LinearLayout lyPayInfo;

    private TextView tvTotalPrice;

    /**
     * Read from the launching intent, sent with every request and passed on to the logistics and
     * refund screens.
     */
    private int orderId;
    private TextView tvCreateTime;

    private TextView tvMessage;

    private ExpandListview exListView;

    private TextView tvMightPay;

    private TextView tvOrderCode;
    private TextView tvOrderCloseReason;


    private TextView tvRecipient;

    private TextView tvMobile;

    private TextView tvAddress;

    private Button button1;
    private Button button2;

    private View orderPup;

    private TextView tvConfirm;

    private TextView tvCancel;

    private ListView pupList;

    /**
     * -1 means no cancel reason is selected; cancelOrder refuses to send while it holds this
     * value.
     */
    private int selectId = -1;

    /**
     * Filled by rejectOrder from the reason request and null until that request succeeds; both the
     * popup adapter and the click listener index it.
     */
    private  List<OrderReasonEntity.Reason> listCancelReasons;

    /**
     * Null before the first popup opens and after the popup's cancel button dismisses it.
     */
    private PopupWindow popupWindow;

    /**
     * Reason text sent with the cancel request; it is reset to "" together with selectId.
     */
    private String cancelReaseon = "";

    private LinearLayout lyPaymentInfo;

}
