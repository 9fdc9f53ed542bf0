/*
 * Shows a seller's orders for one order-state filter in a pull-to-refresh list, fetched a page at
 * a time from the mall server. From a row the seller can open the order detail, start shipping,
 * view logistics or open after-sale details, and the fragment also holds a popup for picking a
 * rejection reason. initViews inflates the layout and the reason popup once and wires listeners
 * through initData1. getDataFromServer and loadingData post paged requests through HttpUtils, and
 * the answers come back through onReceiveMsg, onError and onFinished, keyed by a status code. The
 * order list, page counters, refreshState guard and selected reason are fragment fields shared by
 * the adapters, OrderClickListener and the network callbacks.
 */
package com.belviro.android.seller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.markmao.pulltorefresh.widget.XListView;
import com.markmao.pulltorefresh.widget.XListView.IXListViewListener;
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
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.ReturnRefundActivity;
import com.belviro.android.mall.adapter.GalleryAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderReasonEntity;
import com.belviro.android.mall.entity.ReturnRefundEvent;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.seller.activity.SellerOrderActivity;
import com.belviro.android.seller.activity.SellerOrderDetailActivity;
import com.belviro.android.seller.adapter.SellerOrderProductAdapter;
import com.belviro.android.seller.entity.SellerOrdersEntity;
import com.belviro.android.seller.entity.SellerOrdersEntity.Item;
import com.belviro.android.seller.entity.SellerOrdersEntity.OrderEntity;
import com.belviro.tools.TimeUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The XListView reports pull-down and pull-up gestures through IXListViewListener, which calls
 * onRefresh and onLoadMore. The overridden onReceiveMsg, onError and onFinished are matched
 * against the status codes that loadingData passes to PostEntity.
 */
public class SellerOrderFragment extends BaseFragment implements OnClickListener, IXListViewListener {
    /**
     * These ints play two roles. type holds one of them as the order filter, sent as the state
     * parameter, and the status values double as request codes handed back to onReceiveMsg.
     * Several of them share values with SINGPRODUCT, LOADING and START, so what a number means
     * depends on where it is read.
     */
    public static final int GETORDERLIST = 0;
    public static final int SENDGOODS = 1;
    public static final int CANCELORDER = 2;
    public static final int CONFIRMRECEIVED = 3;
    private static final int GETREASONLIST = 4;
    private static final int SENDCANCELREASON = 5;
    private static final int CONFIRMRECEIPT = 6;
    private static final int LOADMOREDATA = 7;
    private static final int REFRESHDATA = 8;
    /**
     * Mirror the view types from getItemViewType: 0 for an order with exactly one item and 1 for
     * several. getView switches on the literals.
     */
    private static final int SINGPRODUCT = 0;
    private static final int LISTPRODUCT = 1;
    /**
     * These are compared with getOrderState() as constant.equals(state), so an order whose state
     * is null matches none of them.
     */
    public static final String NOPAY = "NOPAY";//未支付
    public static final String COMMENT = "COMMENT";//待评论
    public static final String WAITCONFIRM = "WAITCONFIRM";//已支付，待确认
    public static final String WAITDELIVER = "WAITDELIVER";//待发货
    public static final String DELIVERED = "DELIVERED";//商家已发货
    public static final String RECEIVED = "RECEIVED";//客户已确认收货
    public static final String CANCEL = "CANCEL"; //客户已取消订单
    public static final String REJECTORDER = "REJECTORDER";//商家拒绝接单
    public static final String REJECTGOODS = "REJECTGOODS";//商家不发货
    public static final String GOODSARRIVE = "GOODSARRIVE";

    private String orderState;
    /**
     * Set to 1 when idle and 0 while a refresh or load-more request is pending. onRefresh and
     * onLoadMore act only when it is non-zero, and onFinished sets it back to 1, so extra pulls
     * during a request are ignored.
     */
    private int refreshState = 1;

    /**
     * Called only from initViews after the first inflate. Because initViews returns the cached
     * view before reaching that call, EventBus registration happens once per instance, matching
     * the single unregister in onDestroy.
     */
    public void initData1(){
        EventBus.getDefault().register(this);
        tvGoshop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sits in the "no orders" panel and opens the market on its first
                // page.
                Intent intent = new Intent(getActivity(), MainMarketActivity.class);
                intent.putExtra("pageNum", 0);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the order id, its current state and this fragment's filter to the detail
                // screen. The changed state it sends back is applied in onActivityResult.
                SellerOrdersEntity.OrderEntity orderEntity = (OrderEntity) parent.getAdapter().getItem(position);
                int orderId = orderEntity.getOrderId();
                String orderType = orderEntity.getOrderState();
                // 将数据送去,需要startActivityForResult方法
                Intent intent = new Intent(getActivity(), SellerOrderDetailActivity.class);
                // 订单id
                intent.putExtra("orderId", orderId);
                // 订单类型
                intent.putExtra("orderType", orderType);
                intent.putExtra("pageNum", type);
                // onActivityResult does not check this request code; it finds the order by the
                // orderId extra instead.
                startActivityForResult(intent, 0);
            }
        });
        //点击取消订单更改选择原因状态
        pupList.setOnItemClickListener(new OnItemClickListener() {
            // Remembers the last checked box so that checking a new reason unchecks the previous
            // one, keeping a single choice.
            public CheckBox selectedView;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedView != null) {
                    selectedView.setChecked(false);
                }
                PupListHolder pupListHolder = (PupListHolder) view.getTag();
                selectedView = pupListHolder.checkBox;
                selectedView.setChecked(true);
                // Stored in fragment fields so that idOfConfrim can read them later. selectId
                // stays -1 until a reason is tapped.
                selectId = listCancelReasons.get(position).getId();
                cancelReaseon = listCancelReasons.get(position).getReason();
            }
        });
    }

    /**
     * Both events run on the main thread and simply re-fetch page 1. Through onRefresh they are
     * subject to the refreshState guard, so an event that arrives during a pending request is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearData(LogisticsOrderEvent logisticsOrderEvent){
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(ReturnRefundEvent returnRefundEvent){
        onRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData1 so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The filter sent as the state parameter of every list request. setType must change it before
     * the first load. It is also checked against CONFIRMRECEIPT to decide whether changed orders
     * stay in the list.
     */
    private int type = GETORDERLIST;
    private XListView listView;
    private View view;
    private View orderPup;
    private TextView tvConfirm;
    private TextView tvCancel;

    // 点击取消订单时弹出的页面的ListView
    private ListView pupList;
    /**
     * Created lazily by inserDate when the first page arrives, so it is null until then.
     */
    private OrderAdapter orderAdapter;
    /**
     * The single backing list read by OrderAdapter and changed by inserDate, changeOrderState and
     * onActivityResult. It is created in initViews and must exist before any response arrives.
     */
    private List<SellerOrdersEntity.OrderEntity> list;
    private List<OrderReasonEntity.Reason> listCancelReasons;
    private PopupWindow popupWindow;
    private SwipeRefreshLayout mSwipeLayout;
    // 显示无订单
    private LinearLayout lyNoOrders;
    private TextView tvGoshop;
    // 初始化加载数据
    private ProgressBar pbLoading;
    /**
     * 设置加载准备中的常量
     */
    public static final int LOADING = 0;
    /**
     * 设置加载开始的常量
     */
    public static final int START = 1;
    /**
     * -1 means no reason has been chosen. It is reset to -1 whenever the popup closes.
     */
    private int selectId = -1;
    private String cancelReaseon = "";

    /**
     * 加载数据量的大小
     */
    private int pageSize = 12;
    /**
     * 页码
     */
    private int pageNo = 1;

    /**
     * The page number reported by the server in the last response. onLoadMore asks for currentPage
     * + 1, so after page 1 arrives a pull-up requests page 2.
     */
    private int currentPage;

    /**
     * 最后1页的标记，-1为最后一页
     */
    private int pageFlag = 0;
	/**
	 * Shared by changeOrderState and rejectOrder. Each call replaces the reference, and the
	 * onFinished methods dismiss whichever dialog is current.
	 */
	private SFProgrssDialog sfProgrssDialog;

    /**
     * Returns the cached view on later calls so that the layout, listeners and order list are not
     * rebuilt when the fragment view is recreated.
     */
    @Override
    public View initViews() {
        if (view != null) {
            return view;
        }
        view = View.inflate(getActivity(), R.layout.fragment_order_list, null);
        listView = (XListView) view.findViewById(R.id.lv_order);
        //设置下拉刷新和上拉加载更多的监听
        listView.setXListViewListener(this);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        lyNoOrders = (LinearLayout) view.findViewById(R.id.ly_no_order);
        tvGoshop = view.findViewById(R.id.tv_go_shop);
        // The reason popup is inflated once here. rejectOrder later shows it anchored to the list
        // and reattaches its adapter and button listeners.
        orderPup=View.inflate(getActivity(), R.layout.cancel_order_pup, null);
        tvConfirm = orderPup.findViewById(R.id.tv_confirm);
        tvCancel = orderPup.findViewById(R.id.tv_cancel);
        pupList = (ListView) orderPup.findViewById(R.id.lv_cancel_reason);

        // onReceiveMsg clears this list and appends to it, so it must exist before the first
        // request completes.
        list = new ArrayList<SellerOrdersEntity.OrderEntity>();
        initData1();
        return view;
    }


    /**
     * Restarts paging at page 1 and posts the request with the given status code. The spinner
     * appears only for status 0 or when nothing is shown yet; for example, status 8 with orders on
     * screen leaves it hidden. onFinished hides it again.
     */
    public void getDataFromServer(int status) {
        pageNo = 1;
        loadingData(status);
        if (status == 0 || list.size() <= 0) {
            if(pbLoading != null)
                pbLoading.setVisibility(View.VISIBLE);
            if(lyNoOrders != null)
                lyNoOrders.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the current filter, page and page size of 12. PostEntity carries this fragment as
     * receiver, the status as the code returned to the callbacks, and SellerOrdersEntity as the
     * type to parse. pageNo is not reset here, so callers set it first.
     */
    public void loadingData(int status){
        String getUrl = MyApplication.MALL_HOST + "/orders/getOrdersListByState";
        RequestParams requestParams = new RequestParams(getUrl, null, null, new String[]{"status"});
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("token", "1");
        requestParams.addBodyParameter("state", "" + type);
        requestParams.addBodyParameter("pageNo", "" + pageNo);
        requestParams.addBodyParameter("pageSize", "" + pageSize);
        PostEntity postEntity = new PostEntity(this,status,SellerOrdersEntity.class,requestParams);

        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * Asks the server to move one order to toState, with the reason text attached. On success it
     * updates the local list in place rather than re-fetching. For example, toState 2 removes the
     * order under a normal filter, but marks it REJECTORDER when type is CONFIRMRECEIPT.
     */
    public void changeOrderState(final SellerOrdersEntity.OrderEntity orderEntity, String cancelReaseon, final int toState) {
        String url = MyApplication.MALL_HOST + "/orders/changeOrderState";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("toState", "" + toState);
        params.addBodyParameter("orderIds", "" + orderEntity.getOrderId());
        params.addBodyParameter("reason", cancelReaseon);
        params.addBodyParameter("source", "1");

        // The SSOID query parameter is added only when a ticket key exists.
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
		// The dialog is shown before the post and dismissed in onFinished, which xUtils calls
		// after success, error or cancel.
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
		sfProgrssDialog.showCustomProgrssDialog("");
        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A state of 0 in the parsed MallBaseData means the change was accepted. Any other
                // value shows the server's stateInfo as a toast and leaves the list untouched.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                MallBaseData mallBaseData = gson.fromJson(result, MallBaseData.class);
                if (mallBaseData.getState() == 0) {
                    SellerOrderActivity activity = (SellerOrderActivity) getActivity();
                    if (type == CONFIRMRECEIPT) {//不需要把订单在本地进行集合移除，把订单状态进行刷新就好
                        if (toState == 1) {
                            orderEntity.setOrderState(DELIVERED);
                        } if (toState == 2) {
                            orderEntity.setOrderState(REJECTORDER);
                        } else if (toState == 3) {
                            orderEntity.setOrderState(GOODSARRIVE);
                        }
                    } else {
                        if (toState == 1) {
                            list.remove(orderEntity);// 发货从列表中移除
                        } else if (toState == 2) {
                            list.remove(orderEntity);// 拒单从列表中移除
                        } else if (toState == 3) {
                            orderEntity.setOrderState(GOODSARRIVE);
                        }
                    }

                    // The entity was changed or removed in place, so the adapter must redraw. This
                    // guard matters because the adapter does not exist until a page has loaded.
                    if (orderAdapter != null) {
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getActivity(), mallBaseData.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only connection and timeout failures produce a message; any other error closes
                // the dialog silently.
                if (ex instanceof ConnectException) {
                    Toast.makeText(getActivity(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                }

                if (ex instanceof SocketTimeoutException) {
                    Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
				if(sfProgrssDialog != null) {
					sfProgrssDialog.dismiss();
				}
            }
        });
    }

    /**
     * Must be called before the first load, because loadingData reads type when it builds the
     * request.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads the fragment's list directly, without a copy. Any change to list must be followed by
     * notifyDataSetChanged.
     */
    class OrderAdapter extends BaseAdapter {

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
            return 0;
        }

        /**
         * Rows are recycled through the ViewHolder tag, so a reused row keeps its previous
         * visibility settings. That is why every state branch below sets each button explicitly.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // This local type is the row view type and shadows the fragment field, which is why
            // the click handler below uses SellerOrderFragment.this.type.
            int type = getItemViewType(position);
            final OrderEntity orderEntity = list.get(position);
            if (orderEntity == null) {
                return null;
            }
            String orderState = orderEntity.getOrderState();
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.seller_order_list_item, null);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_order_title);
                viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
                viewHolder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
                viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                viewHolder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
                viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
                viewHolder.lyListGoods = (LinearLayout) convertView.findViewById(R.id.ly_goods_list);
                viewHolder.rlSingleGood = (RelativeLayout) convertView.findViewById(R.id.rl_good_single);
                viewHolder.rcListGoods = (RecyclerView) convertView.findViewById(R.id.rc_coms);
                // The horizontal layout manager is attached only when the row is first inflated,
                // since a RecyclerView keeps its manager across rebinds.
                viewHolder.rcListGoods.setLayoutManager(getLayoutManager());
                viewHolder.tvButton1 = (TextView) convertView.findViewById(R.id.tv_button1);
                viewHolder.tvButton2 = (TextView) convertView.findViewById(R.id.tv_button2);
                viewHolder.tvLookManage = (TextView) convertView.findViewById(R.id.tv_look_manage);
                viewHolder.ivCommodity = (ImageView) convertView.findViewById(R.id.iv_commodity);
                viewHolder.tvTotalMon = (TextView) convertView.findViewById(R.id.tv_total_money);
                viewHolder.lyContactSaler = (LinearLayout) convertView.findViewById(R.id.ly_contact_saler);
                viewHolder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
                viewHolder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            switch (type){
                // View type 0 guarantees that getItems() has exactly one element, so index 0 is
                // the only item.
                case 0://商品只有一件
                    viewHolder.rlSingleGood.setVisibility(View.VISIBLE);
                    viewHolder.lyListGoods.setVisibility(View.GONE);

                    viewHolder.tvSpec.setText(list.get(position).getItems().get(0).getProductParams());
                    viewHolder.tvProductName.setText(list.get(position).getItems().get(0).getProductName());
                    viewHolder.tvUnit.setText("￥" + list.get(position).getItems().get(0).getProductPrice());
                    viewHolder.tvAccount.setText("x" + list.get(position).getItems().get(0).getAmount());

                    //图片加载配置
                    AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                    // Each bound image fades in from 10% to full opacity over 300 ms.
                    animation.setDuration(300);

                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setImageScaleType(ImageView.ScaleType.FIT_XY)
                            .setAnimation(animation)
                            .setConfig(null)
                            .build();
                    // 设置商品图片显示
                    String userurl = orderEntity.getItems().get(0).getSnapshotImg();
                    x.image().bind(viewHolder.ivCommodity, orderEntity.getItems().get(0).getSnapshotImg(),imageOptions);

                    viewHolder.tvCode.setText("订单编号：" + orderEntity.getOrderCode());
                    break;
                case 1://多件商品
                    viewHolder.rlSingleGood.setVisibility(View.GONE);
                    viewHolder.lyListGoods.setVisibility(View.VISIBLE);
                    // A fresh adapter is bound on every getView call, so the thumbnails always
                    // reflect this row's order even on a recycled view.
                    SellerOrderProductAdapter sellerOrderProductAdapter = new SellerOrderProductAdapter(getActivity(), orderEntity.getItems());
                    viewHolder.rcListGoods.setAdapter(sellerOrderProductAdapter);
                    // Tapping a thumbnail opens the same detail screen as tapping the row, because
                    // the RecyclerView consumes the touch.
                    sellerOrderProductAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position, Object obj) {
                            int orderId = orderEntity.getOrderId();
                            String orderType = orderEntity.getOrderState();
                            // 将数据送去,需要startActivityForResult方法
                            Intent intent = new Intent(getActivity(), SellerOrderDetailActivity.class);
                            // 订单id
                            intent.putExtra("orderId", orderId);
                            // 订单类型
                            intent.putExtra("orderType", orderType);
                            intent.putExtra("pageNum", SellerOrderFragment.this.type);
                            startActivityForResult(intent, 0);
                        }
                    });
                    String strAccount = "" + orderEntity.getItems().size();
                    String strTitle = "订单编号：" + orderEntity.getOrderCode();
                    String itemsNum = strTitle + "　共" + strAccount + "件";
                    // For order code "A1" with 3 items, strTitle has 7 characters, and the text
                    // continues with a full-width space and 共. The span therefore runs from 7+2=9
                    // to 9+1=10, covering only the "3", which is colored red.
                    SpannableStringBuilder ssb = TextSpanColorUtils.setTextColor(itemsNum, strTitle.length() + 2, strTitle.length() + 2 + strAccount.length(), Color.parseColor("#c91414"));
                    viewHolder.tvCode.setText(ssb);
                    break;
            }

            // The creation time is written only when a date is present.
            if(orderEntity.getCreateDate() != null) {
                String tvCreate = TimeUtils.getAllDateTime(orderEntity.getCreateDate());
                viewHolder.tvCreateTime.setText("下单时间：" + tvCreate);
            }

            // Maps each server state to a title and button set. Button 2 reads 发货 (ship) for
            // WAITCONFIRM and 查看物流 (view logistics) for delivered or finished orders. The
            // after-sale link appears only when afterSaleState is not -1.
            if (NOPAY.equals(orderState)) {//未支付
                viewHolder.tvTitle.setText("未支付");
                viewHolder.tvButton1.setVisibility(View.GONE);
                viewHolder.tvButton2.setVisibility(View.GONE);
                viewHolder.tvLookManage.setVisibility(View.GONE);
            } else if (WAITCONFIRM.equals(orderState)) {//需要卖家确认是否发货
                viewHolder.tvTitle.setText("待发货");
                viewHolder.tvButton2.setText("发货");
                viewHolder.tvButton1.setVisibility(View.GONE);
                viewHolder.tvButton2.setVisibility(View.VISIBLE);
                viewHolder.tvLookManage.setVisibility(View.GONE);
            } else if (GOODSARRIVE.equals(orderState)) {//已送达
                viewHolder.tvTitle.setText("已发货（已送达）");
                viewHolder.tvButton1.setVisibility(View.GONE);
                viewHolder.tvButton2.setVisibility(View.GONE);
                viewHolder.tvLookManage.setVisibility(View.GONE);
            } else if (DELIVERED.equals(orderState)) {//已发货
                viewHolder.tvTitle.setText("已发货");
                viewHolder.tvButton2.setText("查看物流");
                viewHolder.tvButton1.setVisibility(View.GONE);
                viewHolder.tvButton2.setVisibility(View.VISIBLE);
                if (orderEntity.getAfterSaleState() == -1) {//售后的状态
                    viewHolder.tvLookManage.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLookManage.setVisibility(View.VISIBLE);
                }
                // Opens the return and refund screen for this order. Taps within 500 ms of the
                // previous one are ignored.
                viewHolder.tvLookManage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RxViewUtils.isFastDoubleClick(500)) return;
                        ReturnRefundActivity.start(getActivity(), orderEntity.getOrderId(),true);
                    }
                });
            } else if (RECEIVED.equals(orderState) || COMMENT.equals(orderState)) {//买家已收货,双方交易完成
                viewHolder.tvTitle.setText("已完成");
                viewHolder.tvButton2.setText("查看物流");
                viewHolder.tvButton1.setVisibility(View.GONE);
                viewHolder.tvButton2.setVisibility(View.VISIBLE);
                if (orderEntity.getAfterSaleState() == -1) {//售后的状态
                    viewHolder.tvLookManage.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLookManage.setVisibility(View.VISIBLE);
                }
                viewHolder.tvLookManage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RxViewUtils.isFastDoubleClick(500)) return;
                        ReturnRefundActivity.start(getActivity(), orderEntity.getOrderId(),true);
                    }
                });
            } else if (CANCEL.equals(orderState) || REJECTGOODS.equals(orderState) || REJECTORDER.equals(orderState)) {//订单取消
                viewHolder.tvTitle.setText("已取消");
                viewHolder.tvButton1.setVisibility(View.GONE);
                viewHolder.tvButton2.setVisibility(View.GONE);
                viewHolder.tvLookManage.setVisibility(View.GONE);
            }

            // A new listener is created on each bind, capturing this row's entity and its state at
            // that moment, so button behavior always matches the current title.
            viewHolder.tvButton1.setOnClickListener(new OrderClickListener(orderEntity, position));
            viewHolder.tvButton2.setOnClickListener(new OrderClickListener(orderEntity, position));
            return convertView;
        }

        /**
         * Returns 0 when the order has exactly one item, 1 for any other count including zero, and
         * -1 when the order or its item list is null.
         */
        @Override
        public int getItemViewType(int position) {
            OrderEntity orderEntity = (OrderEntity) getItem(position);
            if (orderEntity == null) {
                return -1;
            }
            List<Item> list = orderEntity.getItems();
            if(list == null) return -1;
            if (list.size() == 1){//商品一件
                return 0;
            }
            return 1;
        }

        class ViewHolder {
            public TextView tvTitle;
            public TextView tvCode;
            public TextView tvStoreName;
            public LinearLayout lyListGoods;
            public RelativeLayout rlSingleGood;
            public RecyclerView rcListGoods;
            public TextView tvProductName;
            public TextView tvSpec;
            public TextView tvUnit;
            public TextView tvButton1;
            public TextView tvButton2;
            public TextView tvLookManage;
            private ImageView ivCommodity;
            public TextView tvTotalMon;
            private LinearLayout lyContactSaler;
            public TextView tvAccount;
            private TextView tvCreateTime;
        }

        /**
         * Each row needs its own instance, since a LayoutManager cannot be attached to more than
         * one RecyclerView.
         */
        public LinearLayoutManager getLayoutManager() {
            LinearLayoutManager ms = new LinearLayoutManager(getActivity());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            return ms;
        }

        public void timerCount() {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    sendEmptyMessageDelayed(0, 1000);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }

        // 格式化时间
        public String getTime(Long dateEnd) {
            // Formats only the time-of-day part of the epoch milliseconds, using the device's
            // default time zone.
            String time;
            // 时分秒的格式
            SimpleDateFormat formatter = new SimpleDateFormat("HH时mm分ss秒");
            // 将long转换为String
            Date nowDate = new Date(dateEnd);
            time = formatter.format(nowDate);
            return time;
        }
    }

    /**
     * One listener class serves the row buttons and the popup's confirm and cancel buttons,
     * dispatching on the clicked view id. The order state is snapshotted at construction.
     */
    class OrderClickListener implements View.OnClickListener {
        private OrderEntity orderEntity;
        private int position;
        private String orderState;
        public String tvButtonType;

        public OrderClickListener() {

        }

        /**
         * Used for the popup buttons, which need the order but not its row position.
         */
        public OrderClickListener(OrderEntity orderEntity) {
            this.orderEntity = orderEntity;
            this.orderState = orderEntity.getOrderState();
        }

        public OrderClickListener(OrderEntity orderEntity, int position) {
            this.orderEntity = orderEntity;
            this.orderState = orderEntity.getOrderState();
            this.position = position;
        }

        /**
         * Fetches the rejection reasons, stores them in listCancelReasons and shows the reason
         * popup anchored to the list. If the server returns no reason list, no popup is shown.
         */
        public void rejectOrder() {//请求弹框的内容
            String getUrl2 = MyApplication.MALL_HOST + "/orderRelaseReason/showReasonModel";
            RequestParams params2 = new RequestParams(getUrl2);
            params2.addBodyParameter("source", "1");
            if (NewApplication.instance.getTicketKey() != null) {
                params2.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            }
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
			sfProgrssDialog.showCustomProgrssDialog("");
            x.http().post(params2, new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson2 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    OrderReasonEntity orderReasonEntity = gson2.fromJson(result, OrderReasonEntity.class);
                    listCancelReasons = orderReasonEntity.getResInfo();
                    if (listCancelReasons == null) return;
                    popupWindow = PopupWindowUtils.popupWindow(listView, orderPup, getActivity());
                    pupList.setAdapter(new PupListAdapter());
                    // Rebinds confirm and cancel to this order, so confirming rejects the order
                    // the popup was opened for rather than an earlier one.
                    tvConfirm.setOnClickListener(new OrderClickListener(orderEntity));
                    tvCancel.setOnClickListener(new OrderClickListener(orderEntity));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (ex instanceof ConnectException) {
                        Toast.makeText(getActivity(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }

                    if (ex instanceof SocketTimeoutException) {
                        Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
					if(sfProgrssDialog != null) {
						sfProgrssDialog.dismiss();
					}
                }
            });
        }

        public void idOfButton1() {
        }

        /**
         * Routes by the state captured at bind time. DELIVERED, RECEIVED and COMMENT open the
         * logistics view, and WAITCONFIRM opens shipping setup. In every other state the button is
         * hidden by getView.
         */
        public void idOfButton2() {
            if (DELIVERED.equals(orderState)) {//查看物流
                CheckLogisticsActivity.start(getContext(), orderEntity.getOrderId(),true);
            }

            if (WAITCONFIRM.equals(orderState)) {//发货流程
                SetLogisticsActivity.start(getActivity(), orderEntity.getOrderId());
            }

            if (RECEIVED.equals(orderState) || COMMENT.equals(orderState)) {
                CheckLogisticsActivity.start(getContext(), orderEntity.getOrderId(),true);
            }
        }

        //弹框里的确定按钮，带取消编号发送给服务器
        public void idOfConfrim() {
            // Requires a chosen reason, then sends toState 2 with the reason text through
            // changeOrderState.
            if (selectId == -1) {
                Toast.makeText(getActivity(), "您还没选择取消订单原因", Toast.LENGTH_SHORT).show();
                return;
            } //拒绝接单状态为2
            changeOrderState(orderEntity, cancelReaseon, 2);
        }

        @Override
        public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_button1:
					idOfButton1();
					break;
				case R.id.tv_button2:
					idOfButton2();
					break;
				// The selection is cleared and the popup closed whether or not idOfConfrim sent
				// the request, so after the "no reason chosen" toast the popup must be reopened.
				case R.id.tv_confirm:
					idOfConfrim();
					selectId = -1;
					cancelReaseon = "";
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					break;
				case R.id.tv_cancel:
					selectId = -1;
					cancelReaseon = "";
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					break;
				default: break;
			}
        }
    }

    /**
     * Appends one parsed page to list. A null resInfo returns without touching anything. A
     * pageFlag of -1 disables pull-up loading. The empty panel is shown only when the whole list
     * is empty, and the adapter is created on the first call.
     */
    public void inserDate(Object object) {
        SellerOrdersEntity sellerOrdersEntity = (SellerOrdersEntity) object;
        if(sellerOrdersEntity.getResInfo() == null) return;/*集合解析异常*/
        pageFlag = sellerOrdersEntity.getResInfo().getIsLastPage();
        if(pageFlag == -1){
            //到达了最后一页
            listView.setPullLoadEnable(false);
        }else{
            listView.setPullLoadEnable(true);
        }

        this.currentPage = sellerOrdersEntity.getResInfo().getPageNo();
        List<SellerOrdersEntity.OrderEntity> list = sellerOrdersEntity.getResInfo().getList();
        this.list.addAll(list);
        if (lyNoOrders != null) {
            lyNoOrders.setVisibility(this.list.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        } else {
            orderAdapter = new OrderAdapter();
            listView.setAdapter(orderAdapter);
        }
    }

    /**
     * GETORDERLIST and REFRESHDATA replace the list, while LOADMOREDATA appends the next page.
     * SENDCANCELREASON closes the reason popup if it is open, and it and CONFIRMRECEIPT both
     * re-fetch from page 1.
     */
    @Override
    public void onReceiveMsg(Object object, int status) {
        if (status == GETORDERLIST || status == REFRESHDATA) {
            list.clear();
            inserDate(object);
        }
        if (status == LOADMOREDATA){
            inserDate(object);
        }
        if (status == SENDCANCELREASON){
            if (popupWindow != null && popupWindow.isShowing()){
                selectId = -1;
                cancelReaseon = "";
                popupWindow.dismiss();
                popupWindow = null;
            }
            getDataFromServer(REFRESHDATA);
        }

        if (status == CONFIRMRECEIPT) {
            getDataFromServer(REFRESHDATA);
        }
    }

    /**
     * A timeout shows a message for any request. Other errors show one only for SENDCANCELREASON.
     */
    @Override
    public void onError(Throwable ex, int status) {

        if (ex instanceof SocketTimeoutException) {
            Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
        } else {
            if (status == SENDCANCELREASON) {
                Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs after every list request. It stops both pull indicators, hides the spinner, re-enables
     * pulls by setting refreshState back to 1, and dismisses any open progress dialog.
     */
    @Override
    public void onFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        pbLoading.setVisibility(View.GONE);
        refreshState = 1;
        if(sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
    }

    //刷新界面使用
    @Override
    public void onRefresh() {
        // For example, two quick pulls: the first sets refreshState to 0, so the second is ignored
        // until onFinished resets it.
        if(refreshState != 0){
            pageNo = 1;
            getDataFromServer(REFRESHDATA);
            refreshState = 0;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the page number the server last reported, not pageNo. If currentPage is 2, this
        // asks for page 3, and LOADMOREDATA appends the result.
        if(refreshState != 0) {
            pageNo = currentPage+1;
            loadingData(LOADMOREDATA);
            refreshState = 0;
        }
    }

    /**
     * Inflates a new row on every call, without recycling. Since getItem returns null, the
     * item-click listener reads listCancelReasons by position instead.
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
            // The holder is stored as the tag so the item-click listener in initData1 can reach
            // this row's checkbox.
            PupListHolder pupListHolder = new PupListHolder();
            View inflate = View.inflate(getActivity(), R.layout.order_cancel_item, null);
            pupListHolder.textView = (TextView) inflate.findViewById(R.id.tv_cancel_reason);
            pupListHolder.checkBox = (CheckBox) inflate.findViewById(R.id.cb_cancel_reason);
            pupListHolder.textView.setText(listCancelReasons.get(position).getReason());
            inflate.setTag(pupListHolder);
            return inflate;
        }

    }

    class PupListHolder {
        public TextView textView;
        public CheckBox checkBox;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finds the changed order by the orderId extra, which defaults to -1, and does nothing if
        // the order is no longer in the list.
        if (resultCode == Activity.RESULT_OK) {
            int orderId = data.getIntExtra("orderId", -1);
            String orderState = data.getStringExtra("orderState");
            OrderEntity changedEntity = null;
            for (OrderEntity orderEntity : list) {
                if (orderEntity.getOrderId() == orderId) {
                    changedEntity = orderEntity;
                    break;
                }
            }
            if (changedEntity == null) {
                return;
            }
            // type为CONFIRMRECEIPT时只更新状态，不从列表中移除
            if (type == CONFIRMRECEIPT) {
                changedEntity.setOrderState(orderState);
            } else if (GOODSARRIVE.equals(orderState)) {
                changedEntity.setOrderState(GOODSARRIVE);
            } else {
                list.remove(changedEntity);
            }

            orderAdapter.notifyDataSetChanged();
        }
    }

}
