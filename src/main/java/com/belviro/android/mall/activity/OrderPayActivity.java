/*
 * Shows the orders passed in the launching intent, one inflated row per order, each with its
 * goods, delivery fee, code, date, total and payment way. A row's pay button opens
 * ConfirmOrderActivity for that order. A row's cancel text loads cancel reasons from the server
 * and shows them in a popup. The popup's views, the chosen reason (selectId, selectReason) and
 * popupWindow are fields shared by every row. The popup's confirm button sends the cancellation
 * through HttpUtils, and onReceiveMsg handles the reply by reopening the order list.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TextSpanColorUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.entity.ConfirmOrderEntity;
import com.belviro.android.mall.entity.Orders.OrderPayEntity;
import com.belviro.android.mall.entity.Orders.OrderReasonEntity;
import com.belviro.android.mall.entity.Orders.OrderShowEntity;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.android.mall.entity.Orders.ShowsProductItem;
import com.belviro.android.mall.view.ExpandListview;
import com.belviro.tools.TimeUtils;

import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderPayActivity extends BaseActivity {

    /**
     * Type codes passed with requests so onReceiveMsg can tell replies apart; SENDCANCELREASON
     * marks the cancel-order reply.
     */
    private static final int GETCANCELREASON = 0;
    private static final int SENDCANCELREASON = 1;
    private static final int STATEMENTPAY = 2;
    private ListView listView;
    private LinearLayout lyBack;
    private LinearLayout lyOrder;
    private TextView tvTop;
    /**
     * Orders from the launching intent; initView turns each entry into one row of lyOrder.
     */
    private List<OrderPayEntity.OrderInfo> orderList;
    /**
     * Popup content inflated once in onCreate and reused for every row's cancel dialog, so its
     * buttons and reason list are shared by all orders.
     */
    private View orderPup;
    /**
     * Reasons from the latest reasonShow reply; a pupList position indexes straight into this
     * list.
     */
    private List<OrderReasonEntity.Reason> listCancelReasons;
    private PopupWindow popupWindow;
    private TextView tvConfirm, tvReaCancel;
    private ListView pupList;
    /**
     * Id of the chosen cancel reason, with -1 meaning none; item clicks set it, the popup's cancel
     * button resets it, and confirm checks it before cancelling.
     */
    private int selectId = -1;
    private String selectReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        lyOrder = findViewById(R.id.ly_order_pay);
        lyBack = findViewById(R.id.ly_back);
        tvTop = findViewById(R.id.tv_top);
        orderPup = View.inflate(this, R.layout.cancel_order_pup, null);
        tvConfirm = orderPup.findViewById(R.id.tv_confirm);
        tvReaCancel = orderPup.findViewById(R.id.tv_reason_cancel);
        pupList = orderPup.findViewById(R.id.lv_cancel_reason);

        Intent intent = getIntent();
        // getResInfo() is called on the result right away, so the extra must be present and be an
        // OrderPayEntity, or onCreate throws.
        OrderPayEntity payEntity = (OrderPayEntity) intent.getSerializableExtra("orderPayEntity");

        orderList = payEntity.getResInfo().getOrderInfo();


        // initView relies on the popup views and orderList set above.
        initView();
    }

    public void initView() {
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the order list at pageNum 0 and finishes this screen, rather than
                // only popping back.
                Intent intent = new Intent(OrderPayActivity.this, OrderListActivity.class);
                intent.putExtra("pageNum", 0);
                startActivity(intent);
                finish();
            }
        });
        tvTop.setText("订单详情");
        pupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The checkbox checked last; it is unchecked before the new one is checked, so only
            // one reason shows as chosen.
            public CheckBox selectedView;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedView != null) {
                    selectedView.setChecked(false);
                }
                OrderReasonEntity.Reason reason = (OrderReasonEntity.Reason) parent.getAdapter().getItem(position);
                // The holder is the tag set by PupListAdapter.getView; the reason id and text are
                // read from listCancelReasons at the same position.
                PupListHolder holder = (PupListHolder) view.getTag();
                selectedView = holder.checkBox;
                selectedView.setChecked(true);
                selectId = listCancelReasons.get(position).getId();
                selectReason = listCancelReasons.get(position).getReason();
            }
        });

        // With no orders lyOrder stays empty, though the reason list listener above is already
        // wired.
        if (orderList == null) return;

        for (int i = 0; i < orderList.size(); i++) {
            OrderPayEntity.OrderInfo orderInfo = orderList.get(i);
            ShowsItem showsItem = orderInfo.getOrder();
            String page = orderInfo.getStoreName();

            // Each order gets its own order_pay_item view; the local listView shadows the field of
            // the same name.
            View item = View.inflate(this, R.layout.order_pay_item, null);
            ExpandListview listView = item.findViewById(R.id.lv_goods);
            TextView tvStoreName = item.findViewById(R.id.tv_store_name);
            TextView tvDeliveFee = item.findViewById(R.id.tv_delive_fee);
            TextView tvCode = item.findViewById(R.id.tv_code);
            TextView tvCommitDate = item.findViewById(R.id.tv_commit_date);
            TextView tvPayMode = item.findViewById(R.id.tv_pay_mode);
            TextView tvSumPay = item.findViewById(R.id.tv_sum_pay);
            ImageView ivPayMode = item.findViewById(R.id.iv_pay_mode);
            TextView tvStatement = item.findViewById(R.id.tv_pay);

            tvStoreName.setText(page);
            tvDeliveFee.setText("运费:" + showsItem.getDeliverFee() + "元");
            tvCode.setText(showsItem.getCode() + "");
            String date = "";
            Date date1 = showsItem.getCreateDate();
            if (date1 != null) {
                date = TimeUtils.getAllDateTime(date1);
            }
            tvCommitDate.setText(date);
            String sum = showsItem.getPayableFee() + "";
            // The span starts at 3 because "共计：" is three characters, so only the amount turns
            // red; for sum "25.5" it covers characters 3 to 7.
            SpannableStringBuilder spanSum = TextSpanColorUtils.setTextColor("共计：" + sum + "元", 3, 3 + sum.length(), Color.parseColor("#c91414"));
            tvSumPay.setText(spanSum);
            // A pay way other than these three leaves the layout's default text and icon; only COD
            // also hides the pay button.
            String text = showsItem.getPayableWay();
            if ("ALIPAY".equals(text)) {
                tvPayMode.setText("支付宝支付");
                ivPayMode.setImageResource(R.mipmap.alipay);
            }
            if ("WECHAT".equals(text)) {
                tvPayMode.setText("微信支付");
                ivPayMode.setImageResource(R.mipmap.wechat);
            }
            if ("COD".equals(text)) {
                tvPayMode.setText("货到付款");
                ivPayMode.setImageResource(R.mipmap.cod);
                tvStatement.setVisibility(View.GONE);
            }
            // Found in the row view, not the popup, though it shares its id with the popup's
            // cancel button.
            TextView tvCancel = item.findViewById(R.id.tv_reason_cancel);
            // showsItem is a fresh local on each loop pass, so each row's listener acts on its own
            // order.
            tvStatement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderPayActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("orderId", showsItem.getId());
                    startActivity(intent);
                    finish();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCancleReason(showsItem);
                }
            });
            listView.setAdapter(new GoodsAdapter(showsItem.getItems()));

            // The tag holds the order's index, and inserting at index i keeps rows in orderList
            // order.
            item.setTag(i);
            lyOrder.addView(item, i);
        }
    }


    /**
     * Posts to confirmOrders with request type 0; onReceiveMsg reacts only to SENDCANCELREASON, so
     * this reply changes nothing on screen.
     */
    public void getData() {
        String url = MyApplication.MALL_HOST + "/orders/confirmOrders";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("orderId", "6373");
        PostEntity entity = new PostEntity(this, 0, ConfirmOrderEntity.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * 获取取消订单理由
     */
    public void getCancleReason(final ShowsItem showsItem) {
        String url = MyApplication.MALL_HOST + "/orders/reasonShow";
        RequestParams params = new RequestParams(url);
        // Cancellation is swallowed. A failed fetch opens no popup and shows a short message.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dates in the reply are parsed with this pattern.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                OrderReasonEntity orderReasonEntity = gson.fromJson(result, OrderReasonEntity.class);
                listCancelReasons = orderReasonEntity.getResInfo();
                // A reply without a reason list shows no popup.
                if (listCancelReasons == null) return;
                // The popup is shown again on each load, and both buttons get new listeners
                // holding this call's showsItem, so confirm cancels the order whose cancel text
                // was tapped.
                popupWindow = PopupWindowUtils.popupWindow(pupList, orderPup, OrderPayActivity.this);
                pupList.setAdapter(new PupListAdapter(listCancelReasons));
                tvConfirm.setOnClickListener(new ReasonClickListener(showsItem));
                tvReaCancel.setOnClickListener(new ReasonClickListener(showsItem));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(OrderPayActivity.this, "获取取消原因失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("sss", "ss");
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(ShowsItem showsItem, int cancelId, String cancelReason) {
        // Sends the order id and the reason text; the reply comes back to onReceiveMsg with type
        // SENDCANCELREASON via postCacheEntity.
        String url = MyApplication.MALL_HOST + "/orders/orderCancel";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("token", "1");
        params.addBodyParameter("orderId", showsItem.getId() + "");
        params.addBodyParameter("reason", cancelReason);
        params.addBodyParameter("source", "1");
        PostEntity entity = new PostEntity(this, SENDCANCELREASON, OrderShowEntity.class, params);
        HttpUtils.getInstance().postCacheEntity(entity);
    }


    /**
     * Replaces orderList only; rows already added to lyOrder are not rebuilt.
     */
    public void recominData(OrderPayEntity orderPayEntity) {
        orderList = orderPayEntity.getResInfo().getOrderInfo();
    }

    @Override
    public void onReceiveMsg(Object msg, int type) {
        // Any reply of this type is treated as success, and msg is not read; the list then opens
        // at pageNum 5 and this screen closes.
        if (type == SENDCANCELREASON) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, OrderListActivity.class);
            intent.putExtra("pageNum", 5);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each getView call inflates a fresh, unchecked row and tags it with a PupListHolder, which
     * the item click listener reads to reach the checkbox.
     */
    class PupListAdapter extends BaseAdapter {
        private List<OrderReasonEntity.Reason> list;

        public PupListAdapter(List<OrderReasonEntity.Reason> list) {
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
            PupListHolder pupListHolder = new PupListHolder();
            View view = View.inflate(OrderPayActivity.this, R.layout.order_cancel_item, null);
            pupListHolder.textView = view.findViewById(R.id.tv_cancel_reason);
            pupListHolder.checkBox = view.findViewById(R.id.cb_cancel_reason);
            pupListHolder.textView.setText(list.get(position).getReason());
            view.setTag(pupListHolder);
            return view;
        }
    }

    class PupListHolder {
        public TextView textView;
        public CheckBox checkBox;
    }

    /**
     * The raw List is read as ShowsProductItem elements, so each element is cast in getView when
     * fetched.
     */
    class GoodsAdapter extends BaseAdapter {
        private List<ShowsProductItem> list;

        public GoodsAdapter(List list) {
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
            ShowsProductItem item = list.get(position);
            View view = View.inflate(OrderPayActivity.this, R.layout.order_detail_item, null);
            TextView tvProductName = view.findViewById(R.id.tv_product_name);
            TextView tvSpec = view.findViewById(R.id.tv_spec);
            TextView tvAmount = view.findViewById(R.id.tv_ammount);
            TextView tvNum = view.findViewById(R.id.tv_number);

            tvProductName.setText(item.getProductName());
            tvSpec.setText(item.getProductParams());
            // The price is shown after a yuan sign and the quantity after an "x", e.g. "x2".
            tvAmount.setText("￥" + item.getProductPrice());
            tvNum.setText("x" + item.getAmount());

            return view;
        }
    }

    /**
     * One instance is made per button on each reason load, holding the order that confirm will
     * cancel.
     */
    public class ReasonClickListener implements View.OnClickListener {
        private ShowsItem showsItem;

        public ReasonClickListener(ShowsItem showsItem) {
            this.showsItem = showsItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The popup's cancel button closes the popup and clears the choice, so the next
                // popup starts with no reason selected.
                case R.id.tv_reason_cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        selectId = -1;
                        selectReason = "";
                    }
                    break;
                case R.id.tv_confirm:
                    showsItem.getStoreId();
                    // Confirm needs a chosen reason; the popup stays open while the request runs,
                    // and onReceiveMsg dismisses it.
                    if (selectId == -1) {
                        Toast.makeText(OrderPayActivity.this, "您还没选择取消订单原因", Toast.LENGTH_SHORT).show();
                    } else {
                        //如果选择订单原因了
                        cancelOrder(showsItem, selectId, selectReason);
                    }
                    break;
            }
        }
    }
}
