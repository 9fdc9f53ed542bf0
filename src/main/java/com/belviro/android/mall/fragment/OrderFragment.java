/*
 * Shows one tab of the user's mall orders as a paged list and drives the actions on each order:
 * cancel with a reason, pay one or several unpaid orders, confirm receipt, view logistics, review,
 * and after-sale requests. Most requests go through HttpUtils with a PostEntity that carries an
 * integer tag, and the replies come back into onReceiveMsg, onError and onFinished, which branch
 * on that tag; the cancel-reason fetch instead uses its own x.http() callback. The shared list
 * field holds the rows that OrderAdapter renders, and each state-changing reply resets pageNo to 1
 * and reloads the first page. The refreshState flag is set when a refresh or load-more starts and
 * cleared in onFinished, so pull gestures don't overlap. EventBus registration in initData1 lets a
 * ReturnRefundEvent trigger a refresh until onDestroy unregisters.
 */
package com.belviro.android.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.BfyHmPayCallback;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.common.util.TextSpanColorUtils;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.logistics.ui.CheckLogisticsActivity;
import com.belviro.android.mall.EBMallEvent;
import com.belviro.android.mall.activity.JudgeDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.OrderDetailActivity;
import com.belviro.android.mall.activity.ReturnRefundActivity;
import com.belviro.android.mall.activity.SelectPaywayActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.adapter.GalleryAdapter;
import com.belviro.android.mall.adapter.OrderProductAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderReasonEntity;
import com.belviro.android.mall.entity.Orders.OrderShowEntity;
import com.belviro.android.mall.entity.Orders.ShowsItem;
import com.belviro.android.mall.entity.Orders.ShowsProductItem;
import com.belviro.android.mall.entity.RetreatGoodsVo;
import com.belviro.android.mall.entity.RetreatVo;
import com.belviro.android.mall.entity.ReturnRefundEvent;
import com.belviro.android.mall.persenter.ReturnRefundPersenter;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.ReceGoodsPop;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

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
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as its own XListView listener, so pull-to-refresh and load-more call back into onRefresh
 * and onLoadMore below.
 */
public class OrderFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private TextView tvGoshop;
    /**
     * Rows of the current tab. A first-page reply replaces the whole list and a load-more reply
     * appends to it; OrderAdapter, the multi-pay id builders and onActivityResult all read it.
     */
    private List<ShowsItem> list;
    private ProgressBar pbLoading;
    private LinearLayout lyNoOrders;
    private View view;

    /**
     * Integer tags handed to PostEntity; the reply callbacks compare loadState against them to
     * tell which reply arrived. GETORDERLIST shares the value 0 with LOADING, so passing it to
     * getDataFromServer also takes the spinner branch there.
     */
    public static final int GETORDERLIST = 0;
    private static final int GETREASONLIST = 1;
    private static final int SENDCANCELREASON = 2;
    private static final int CONFIRMRECEIPT = 3;
    private static final int LOADMOREDATA = 4;
    private static final int REFRESHDATA = 5;
    private static final int RECOMBIN_PAY = 6;
    /**
     * Order-state strings compared with ShowsItem.getOrderState; OrderAdapter and
     * OrderClickListener choose titles, buttons and actions by matching against these.
     */
    public static final String NOPAY = "NOPAY";
    public static final String CANCEL = "CANCEL";
    /**
     * View types returned by getItemViewType: SINGPRODUCT for an order with exactly one product,
     * LISTPRODUCT for any other non-null product list.
     */
    private static final int LISTPRODUCT = 1;
    private static final int SINGPRODUCT = 0;
    public static final String COMMENT = "COMMENT";
    public static final String DELIVERED = "DELIVERED";
    public static final String RECEIVED = "RECEIVED";
    public static final String WAITCONFIRM = "WAITCONFIRM";
    public static final String REJECTGOODS = "REJECTGOODS";
    public static final String REJECTORDER = "REJECTORDER";
    public static final String GOODSARRIVE = "GOODSARRIVE";
    /**
     * Values of refreshState: LOADING while a refresh or load-more is in flight, START once
     * onFinished has run.
     */
    public static final int START = 1;
    public static final int LOADING = 0;
    /**
     * Page size sent with every list request. pageNo is the page requested next, and pageFlag
     * mirrors the server's flag, where -1 means there is no further page.
     */
    private int pageSize = 12;
    private int pageNo = 1;
    private int pageFlag = 0;

    private int refreshState = START;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Tab status set through setType and sent as the status parameter; the value 1 also turns on
     * row checkboxes and the combined-pay button.
     */
    private int type = 0;
    /**
     * Popup content inflated once in initViews and shown again for each cancel, so its confirm,
     * cancel and list widgets keep whichever listeners were set last.
     */
    private View orderPup;
    private List<OrderReasonEntity.Reason> listCancelReasons;
    private TextView tvConfirm;
    /**
     * Id of the chosen cancel reason, where -1 means none is chosen. idOfConfrim refuses to send
     * while it is -1, and both ways of closing the popup reset it together with selectReason.
     */
    private int selectId = -1;
    private TextView tvCancel;
    private ListView pupList;
    private String selectReason = "";
    private PopupWindow popupWindow;
    private SFProgrssDialog sfProgrssDialog;
    private OrderAdapter orderAdapter;
    /**
     * Page number reported by the last list reply; onLoadMore asks for currentPage + 1.
     */
    private int currentPage;
    /**
     * Comma-joined ids and codes of the orders being paid. codeid must be filled before the
     * getPayPrice reply arrives, because jumpPayModePage reads it.
     */
    private String orderIds;
    private String codeid;
    private Button btCombinPay;
    private ReceGoodsPop receGoodsPop; //确认收货弹窗

    @Override
    public View initViews() {
        // Reset paging so a re-created view starts again from the first page, with no known end.
        pageNo=1;
        pageFlag=0;
        view = View.inflate(getActivity(), R.layout.fragment_order_list, null);
        listView = (XListView) view.findViewById(R.id.lv_order);
        listView.setXListViewListener(this);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

        lyNoOrders = (LinearLayout) view.findViewById(R.id.ly_no_order);
        tvGoshop = (TextView) view.findViewById(R.id.tv_go_shop);
        // Cancel-reason popup layout; its child views are looked up once here and wired later,
        // when reasons arrive.
        orderPup = View.inflate(getActivity(), R.layout.cancel_order_pup, null);
        tvConfirm = (TextView) orderPup.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) orderPup.findViewById(R.id.tv_cancel);
        pupList = (ListView) orderPup.findViewById(R.id.lv_cancel_reason);
        btCombinPay = (Button) view.findViewById(R.id.bt_combine_pay);

        // Starts empty so getDataFromServer can test list.size() before any reply has replaced it.
        list = new ArrayList<>();

        //确认收货弹窗
        receGoodsPop = new ReceGoodsPop(getActivity());
        // Confirming in the receipt dialog posts goodsReceived for the order id the dialog was
        // opened with.
        receGoodsPop.setReceLisner(new ReceGoodsPop.ReceLisner() {
            @Override
            public void receGood(int orederId) {
                comfirmReceipt(orederId);
            }
        });

        initData1();

        return view;
    }


    public void initData1() {
        // Guarded because initViews, and so this method, can run more than once while the fragment
        // is already registered; EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        tvGoshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainMarketActivity.class);
                intent.putExtra("pageNum", 0);
                startActivity(intent);
            }
        });

        // Opens the order detail for the tapped row, passing its id, store name, state and the
        // current tab type, taken from the item the adapter returns for that position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ShowsItem showsItem= (ShowsItem) parent.getAdapter().getItem(position);
                int orderId = showsItem.getId();
                String storeName = showsItem.getStoreName();
                String orderType = showsItem.getOrderState();
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("storeName", storeName);
                intent.putExtra("orderType", orderType);
                intent.putExtra("pageNum", type);
                startActivity(intent);
            }
        });

        // Gives the reason list single-choice behaviour. The previously ticked CheckBox is
        // remembered in selectedView and unticked before the new one is ticked, and the reason's
        // id and text go into the shared fields that idOfConfrim reads. The holder comes from the
        // row tag because PupListAdapter.getItem returns null.
        pupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public CheckBox selectedView;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (selectedView != null) {

                    selectedView.setChecked(false);
                }
                PupListHolder pupListHolder = (PupListHolder) view.getTag();
                pupListHolder.checkBox.setChecked(true);
                selectedView = pupListHolder.checkBox;

                selectId = listCancelReasons.get(position).getId();
                selectReason = listCancelReasons.get(position).getReason();
            }
        });

        // Combined payment: builds the codes and ids of the ticked rows, then recombinPay rejects
        // an empty selection. Codes are built first so codeid is set before the price request goes
        // out.
        btCombinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null||list.size()==0) {
                    ToastTools.show(getActivity(),"没有数据");
                    return;
                }
               codeid=getOrderIds();
               orderIds=getCheckOrderIds();
               recombinPay(orderIds);
            }
        });
    }


    /**
     * Asks the server for the payable total of the given orders under tag RECOMBIN_PAY and shows a
     * progress dialog that onFinished closes. The reply is handled in onReceiveMsg and leads on to
     * jumpPayModePage.
     */
    private void recombinPay(String orderIds) {
        // An empty string here means no row was ticked, since both id builders return "" when
        // nothing is checked.
        if (TextUtils.isEmpty(orderIds)){
            ToastTools.show(getActivity(),"请选择订单");
            return;
        }
        String url = MyApplication.MALL_HOST + "/orders/getPayPrice";
        RequestParams rp = new RequestParams(url);
        rp.addQueryStringParameter("wd", "xUtils");
        rp.addBodyParameter("orderIds", orderIds);
        PostEntity postEntity = new PostEntity(this, RECOMBIN_PAY, JsonObject.class, rp);
        HttpUtils.getInstance().postEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    /**
     * Joins the ids of every ticked row, each followed by a comma; ticking ids 5 and 9 gives
     * "5,9,", and ticking none gives "".
     */
    private String getCheckOrderIds() {
        String ids="";
        if(list==null){
            return ids;
        }
        StringBuilder orderIds= new StringBuilder();
        for (ShowsItem i : list) {
            if (i.isCheck()) {
                orderIds.append(i.getId()).append(",");
            }
        }
        return orderIds.toString();
    }

    /**
     * Same walk as getCheckOrderIds but collects order codes, so both strings list the ticked
     * orders in the same order.
     */
    private String getOrderIds() {
        String ids="";
        if(list==null){
            return ids;
        }
        StringBuilder orderIds= new StringBuilder();
        for (ShowsItem i : list) {
            if (i.isCheck()) {
                orderIds.append(i.getCode()).append(",");
            }
        }
        return orderIds.toString();
    }

    /**
     * Passes the same extras as the list-row click; the product strip inside multi-product rows
     * calls it.
     */
    public void JumpToOrderDetail(ShowsItem showsItem) {
        int orderId = showsItem.getId();
        String storeName=showsItem.getStoreName();
        String orderType = showsItem.getOrderState();
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("storeName", storeName);
        intent.putExtra("orderType", orderType);
        intent.putExtra("pageNum", type);
        startActivity(intent);
    }

    /**
     * 设置全部、代付定、带收货...
     * @param type
     */
    public void setType(int type) {
        // Must be set before the first list request, because getDataFromServer and LoadingData
        // send it as status; onFinished and OrderAdapter also read it to choose the tab's UI.
        this.type = type;
    }

    /**
     * Requests page pageNo of the orderShow list for the current tab and tags the reply with
     * loadState, so onReceiveMsg treats it as a first-page load. Callers set pageNo to 1 before
     * calling.
     */
    public void getDataFromServer(int loadState) {
        String url = MyApplication.MALL_HOST + "/orders/orderShow";
        String[] arr = new String[1];
        arr[0] = "status";
        RequestParams requestParams = new RequestParams(url, null, null, arr);

        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("token", "1");
        requestParams.addBodyParameter("status", "" + type);
        requestParams.addBodyParameter("pageNo", "" + pageNo);
        requestParams.addBodyParameter("pageSize", "" + pageSize);
        PostEntity postEntity = new PostEntity(this, loadState, OrderShowEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        //请求数据时不要都显示一旋转进度圈，当有数据的时候不显示
        if (loadState == LOADING || list.size() <= 0) {
            if (pbLoading != null) {
                pbLoading.setVisibility(View.VISIBLE);
            }
            if (lyNoOrders != null) {
                lyNoOrders.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same request as getDataFromServer, but tagged LOADMOREDATA so the reply is appended;
     * onLoadMore sets pageNo before calling it.
     */
    public void LoadingData(){
        String url = MyApplication.MALL_HOST + "/orders/orderShow";
        String[] arr = new String[1];
        arr[0] = "status";
        RequestParams requestParams = new RequestParams(url, null, null, arr);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("token", "1");
        requestParams.addBodyParameter("status", "" + type);
        requestParams.addBodyParameter("pageNo", "" + pageNo);
        requestParams.addBodyParameter("pageSize", "" + pageSize);
        PostEntity postEntity =  new PostEntity(this, LOADMOREDATA, OrderShowEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * Adapter over listCancelReasons for the cancel popup. A fresh row is inflated for each
     * position, and its holder is stored as the tag, which the list's click listener reads to tick
     * the CheckBox.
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

            PupListHolder pupListHolder = new PupListHolder();
            View view = View.inflate(getActivity(), R.layout.order_cancel_item, null);
            pupListHolder.textView = (TextView) view.findViewById(R.id.tv_cancel_reason);
            pupListHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_cancel_reason);

            pupListHolder.textView.setText(listCancelReasons.get(position).getReason());

            view.setTag(pupListHolder);

            return view;
        }
    }

    class PupListHolder {
        public TextView textView;

        public CheckBox checkBox;

    }

    /**
     * Posts the cancel for the row's order with the chosen reason text under tag SENDCANCELREASON;
     * the reply closes the popup and reloads page one.
     */
    public void cancelOrder(ShowsItem showsItem, int selectId, String selectReason) {

        String url = MyApplication.MALL_HOST + "/orders/orderCancel";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("token", "1");
        requestParams.addBodyParameter("orderId", "" + showsItem.getId());
        requestParams.addBodyParameter("reason", selectReason);
        requestParams.addBodyParameter("source", "1");
        PostEntity postEntity = new PostEntity(this, SENDCANCELREASON, MallBaseData.class, requestParams);
        HttpUtils.getInstance().postCacheEntity(postEntity);


    }

    /**
     * Posts goodsReceived for one order under tag CONFIRMRECEIPT. Its reply reloads page one, and
     * the progress dialog shown here is closed in onFinished.
     */
    public void comfirmReceipt(int orderId) {
        String url = MyApplication.MALL_HOST + "/orders/goodsReceived";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("orderId", orderId + "");
        PostEntity postEntity = new PostEntity(this, CONFIRMRECEIPT, MallBaseData.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
        sfProgrssDialog.showCustomProgrssDialog("");
    }


    /**
     * Dispatches each reply by its tag. Each branch compares loadState with a different constant,
     * so at most one branch handles a given reply.
     */
    @Override
    public void onReceiveMsg(Object result, int loadState) {

        // First-page reply: replaces list, rebuilds the adapter and sets whether pulling up may
        // load more. A reply without resInfo returns early and leaves the old rows in place.
        if (loadState == GETORDERLIST || loadState == REFRESHDATA) {
            listView.stopRefresh();

            OrderShowEntity orderShowEntity = (OrderShowEntity) result;
            if(orderShowEntity.getResInfo()==null){
               return;
            }
            //根据是否有下一页，动态设置是否允许上拉加载更多
            pageFlag = orderShowEntity.getResInfo().getPageFlag();
            // A pageFlag of -1 means the server has no page after this one, so pull-to-load is
            // switched off; any other value keeps it on.
            if(pageFlag==-1){
                listView.setPullLoadEnable(false);
            }else {
                listView.setPullLoadEnable(true);
            }
            currentPage= orderShowEntity.getResInfo().getCurrentPageNo();

            list =orderShowEntity.getResInfo().getList();
            if (list !=null&& list.size() > 0) {

                listView.setVisibility(View.VISIBLE);

            } else {
                lyNoOrders.setVisibility(View.VISIBLE);
            }
            // A null list from the server becomes an empty one, so OrderAdapter.getCount and later
            // size checks still work.
            if (list == null) {
                list = new ArrayList<>();
            }
            orderAdapter = new OrderAdapter();
            listView.setAdapter(orderAdapter);
        }

        // Load-more reply: appends the new page to list and notifies the existing adapter, so the
        // scroll position is kept. A null page list returns before anything is appended.
        if (loadState == LOADMOREDATA) {
            listView.stopLoadMore();

            OrderShowEntity orderShowEntity = (OrderShowEntity) result;
            if(orderShowEntity.getResInfo()==null){
                return;
            }
            //根据是否有下一页，动态设置是否允许上拉加载更多
            pageFlag = orderShowEntity.getResInfo().getPageFlag();
            if(pageFlag==-1){
                listView.setPullLoadEnable(false);
            }else {
                listView.setPullLoadEnable(true);
            }
           currentPage= orderShowEntity.getResInfo().getCurrentPageNo();
            List<ShowsItem> moreList =orderShowEntity.getResInfo().getList();
            if(moreList==null){
                return;
            }
            list.addAll(moreList);
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }

        }

        // Cancel succeeded: clear the chosen reason, close the popup and reload page one so the
        // row shows its new state.
        if (loadState == SENDCANCELREASON) {
            //取消订单成功，刷新订单列表

            if (popupWindow != null && popupWindow.isShowing()) {
                selectId = -1;
                selectReason = "";
                popupWindow.dismiss();
                popupWindow = null;
            }
            if(loadState==-1){
                ToastUtils.showShort("操作失败，请稍后重试");
            }

            pageNo=1;
            getDataFromServer(REFRESHDATA);

        }


        // Receipt confirmed: reload page one so the row shows the state the server now reports.
        if (loadState == CONFIRMRECEIPT) {
            pageNo=1;
            getDataFromServer(REFRESHDATA);
        }

        // Pay-price reply: only a JsonObject under resInfo goes on to payment; anything else shows
        // a failure toast.
        if (loadState == RECOMBIN_PAY) {
            JsonObject mallBaseData= (JsonObject) result;
            if (mallBaseData == null || !(mallBaseData.get("resInfo") instanceof JsonObject)) {
                ToastUtils.showShort("操作失败，请稍后重试");
                return;
            }
            JsonObject jsonObject= mallBaseData.get("resInfo").getAsJsonObject();
            jumpPayModePage(jsonObject);
        }



    }

    /**
     * Starts payment through HMPaySDK with the price from resInfo and the order codes in codeid.
     * It posts a sticky purchase event with the same codes first, so a subscriber that registers
     * later still receives it.
     */
    private void jumpPayModePage(JsonObject mallBaseData) {
        Intent intent;
        double price=mallBaseData.get("price").getAsDouble();
        double balance=mallBaseData.get("balance").getAsDouble();
        intent = new Intent(getActivity(), SelectPaywayActivity.class);


        HmPayParameter hmPayParameter = new HmPayParameter();
        hmPayParameter.setItemUnique(3003);
        hmPayParameter.setMoney(price);
        hmPayParameter.setOrderCodes(codeid);

        EventBus.getDefault().postSticky(new EBMallEvent.OnPurchaseGoodsSuccess(codeid));
        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
        HMPaySDK.pay(getActivity(),hmPayParameter,new BfyHmPayCallback());
    }

    /**
     * A timeout shows a toast whatever the tag; other failures are reported only for cancel
     * requests.
     */
    @Override
    public void onError(Throwable ex, int loadState) {
        if (ex instanceof SocketTimeoutException) {
            Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
        } else {
            if (loadState == SENDCANCELREASON) {

                Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Finishing callback for HttpUtils requests. It hides the spinner, stops both pull indicators,
     * closes any open progress dialog and sets refreshState back to START, so the next gesture is
     * accepted.
     */
    @Override
    public void onFinished() {

        // On tab 1 the combined-pay button appears once the list has rows.
        if (type == 1) {
            if(list.size()>0){
                btCombinPay.setVisibility(View.VISIBLE);
            }


        }
        listView.stopRefresh();
        listView.stopLoadMore();

        pbLoading.setVisibility(View.GONE);
        refreshState = START;
        if(sfProgrssDialog!=null&&sfProgrssDialog.isShowing()){
            sfProgrssDialog.dismiss();
        }

    }

    /**
     * Ignored while a request is in flight; otherwise it reloads page one and marks LOADING until
     * onFinished.
     */
    @Override
    public void onRefresh() {
        if (refreshState != LOADING) {
            pageNo=1;
            getDataFromServer(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    /**
     * Requests the page after the last one received, so currentPage 2 gives pageNo 3; ignored
     * while a request is in flight.
     */
    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            pageNo =currentPage+1;
            LoadingData();
            refreshState = LOADING;
        }
    }


    /**
     * Click handler shared by the row buttons, the contact-seller area and the cancel popup's
     * buttons. It switches on the clicked view's id, and the order state captured at construction
     * decides what each button does.
     */
    class OrderClickListener implements View.OnClickListener {
        private ShowsItem showsItem;
        private String orderState;
        public String tvButtonType;
        private int position;

        public OrderClickListener() {
        }

        public OrderClickListener(ShowsItem showsItem) {
            this.showsItem = showsItem;
            orderState = showsItem.getOrderState();

        }

        public OrderClickListener(ShowsItem showsItem, int position) {
            this.showsItem = showsItem;
            orderState = showsItem.getOrderState();
            this.position = position;
        }

        /**
         * Button1 opens logistics for shipped or arrived orders; for any other state it fetches
         * cancel reasons and opens the reason popup.
         */
        public void idOfButton1() {
            //订单状态为已发货,或者已签收的时候button1变成了查看物流,
            if (DELIVERED.equals(orderState) || GOODSARRIVE.equals(orderState)) {
                CheckLogisticsActivity.start(getContext(),showsItem.getId(),false);
            } else {
                //订单状态不为已发货已签收，button正常显示取消订单
                String url = MyApplication.MALL_HOST + "/orders/reasonShow";
                RequestParams requestParams = new RequestParams(url);

                sfProgrssDialog = SFProgrssDialog.createProgrssDialog(getActivity());
                sfProgrssDialog.showCustomProgrssDialog("");
                // Fetched with x.http() directly, so this reply passes through neither
                // onReceiveMsg nor the fragment's onFinished; its own onFinished closes the
                // progress dialog.
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {

                        Gson gson = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create();
                        OrderReasonEntity orderReasonEntity = gson.fromJson(result, OrderReasonEntity.class);
                        listCancelReasons = orderReasonEntity.getResInfo();
                        if (listCancelReasons == null) {
                            return;
                        }

                        // The popup is kept in the shared field so the cancel reply and the
                        // popup's cancel button can close it.
                        popupWindow = PopupWindowUtils.popupWindow(listView, orderPup, getActivity());

                        pupList.setAdapter(new PupListAdapter());

                        // New listeners bound to this row's order, so confirming cancels the order
                        // the popup was opened from.
                        tvConfirm.setOnClickListener(new OrderClickListener(showsItem));
                        tvCancel.setOnClickListener(new OrderClickListener(showsItem));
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
                        if (sfProgrssDialog != null) {
                            sfProgrssDialog.dismiss();
                        }
                    }
                });


            }
        }

        /**
         * What button2 does depends on the state: pay for NOPAY, cancel through idOfButton1 for
         * WAITCONFIRM or REJECTORDER, confirm receipt for DELIVERED or GOODSARRIVE, and review for
         * RECEIVED or COMMENT. Any other state does nothing.
         */
        public void idOfButton2(View view) {
            if (NOPAY.equals(orderState)) {
                // Sets the id and code for this single order before recombinPay, so the payment
                // step uses them.
                orderIds = "" + showsItem.getId();
                codeid=""+showsItem.getCode();
                recombinPay(orderIds);
            }
            if (WAITCONFIRM.equals(orderState)||REJECTORDER.equals(orderState)) {
                idOfButton1();
            }

            //弹窗确认收货，根据售后状态展示不同的弹窗内容
            if (DELIVERED.equals(orderState)||GOODSARRIVE.equals(orderState)) {
                String content;
                // An afterSaleState of -1 picks the mall_rece_goood_no_refuse text; any other
                // value picks mall_rece_goood_refuse.
                if (showsItem.getAfterSaleState()==-1) {
                    content=getActivity().getResources().getString(R.string.mall_rece_goood_no_refuse);
                }else{
                    content=getActivity().getResources().getString(R.string.mall_rece_goood_refuse);
                }
                receGoodsPop.showPop(view,content,showsItem.getId());
            }

            //跳转到评价界面

            if (RECEIVED.equals(orderState)||COMMENT.equals(orderState)) {

                // The row position goes along so onActivityResult can update that row;
                // isJudgeComplete is false for RECEIVED and true for COMMENT.
                Intent intent = new Intent(getActivity(), JudgeDetailActivity.class);
                intent.putExtra("orderId", "" + showsItem.getId());
                intent.putExtra("storeId", "" + showsItem.getStoreId());
                intent.putExtra("position",position);
                if(RECEIVED.equals(orderState)){
                    intent.putExtra("isJudgeComplete", false);
                }else{
                    intent.putExtra("isJudgeComplete", true);
                }

                startActivityForResult(intent,0);
            }
        }

        /**
         * Confirm in the cancel popup: a reason must be chosen first; otherwise it shows a toast
         * and keeps the popup open.
         */
        public void idOfConfrim() {
            if (selectId == -1) {
                Toast.makeText(getActivity(), "您还没选择取消订单原因", Toast.LENGTH_SHORT).show();
                return;
            }
            cancelOrder(showsItem, selectId, selectReason);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_contact_saler:

                    ContactSellerUtils contactSellerUtils = new ContactSellerUtils(getActivity(),listView,showsItem.getStoreMobile(),showsItem.getStoreUserId()+"");
                    contactSellerUtils.contactSeller();
                    break;
                case R.id.tv_button1:
                    //点击订单取消订单
                    idOfButton1();
                    break;
                case R.id.tv_button2:
                    idOfButton2(v);
                    break;

                // Popup cancel: forgets the chosen reason and closes the popup without sending any
                // request.
                case R.id.tv_cancel:
                    selectId = -1;
                    selectReason = "";
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                case R.id.tv_confirm:
                    idOfConfrim();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Handles the review screen's result. When it reports a completed review for a valid position,
     * that row becomes COMMENT, and its button then offers to view the review.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isJudgeComplete ;
        int position ;
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        isJudgeComplete = data.getBooleanExtra("isJudgeComplete", false);
        position = data.getIntExtra("position",-1);
        if(isJudgeComplete&&position!=-1){
            list.get(position).setOrderState(OrderFragment.COMMENT);
            orderAdapter.notifyDataSetChanged();
        }

        // A result with request code 65535 passes its code and resInfo extras on to
        // PayCodeUtils.star.
        if (requestCode==65535&&data!=null ) {
            int code=data.getIntExtra("code",0);
            String oderIds=data.getStringExtra("resInfo");
            PayCodeUtils.star(getActivity(),code,oderIds,null);
        }
    }

    /**
     * Renders each ShowsItem as a row whose product area, title, buttons and refund link depend on
     * the product count, the order state and afterSaleState; views are reused through ViewHolder
     * tags.
     */
    class OrderAdapter extends BaseAdapter {
        private List<Long> timers;

        public OrderAdapter() {
            timers = new ArrayList<>();
            timers.add(1000000000L);
            timers.add(2000000000L);
            timers.add(3000000000L);
            timers.add(4000000000L);
            timers.add(5000000000L);
            timers.add(6000000000L);

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ShowsItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The view type chooses between the single-product block and the horizontal product
            // strip.
            int itemType = getItemViewType(position);
            ShowsItem showsItem = list.get(position);

            if (showsItem == null) {

                return null;
            }

            String orderState = showsItem.getOrderState();

            ViewHolder holder = null;
            // A new row inflates the layout and caches each child in a ViewHolder; a recycled row
            // reuses that holder, so each branch below sets the views it relies on, including
            // their visibility.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.order_list_item, null);


                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_order_title);
                holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
                holder.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
                holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                holder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
                holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
                //多商品列表
                holder.lyListGoods = (LinearLayout) convertView.findViewById(R.id.ly_goods_list);

                holder.rlSingleGood = convertView.findViewById(R.id.rl_good_single);
                holder.rcListGoods = convertView.findViewById(R.id.rc_coms);
                // Each inflated row's RecyclerView gets its own horizontal LinearLayoutManager,
                // created once per row.
                holder.rcListGoods.setLayoutManager(getLayoutManager());

                holder.tvButton1 = (TextView) convertView.findViewById(R.id.tv_button1);
                holder.tvButton2 = (TextView) convertView.findViewById(R.id.tv_button2);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);

                holder.ivCommodity = (ImageView) convertView.findViewById(R.id.iv_commodity);

                holder.tvTotalMon = (TextView) convertView.findViewById(R.id.tv_total_money);
                holder.lyContactSaler = (LinearLayout) convertView.findViewById(R.id.ly_contact_saler);

                holder.tvAccount = (TextView) convertView.findViewById(R.id.tv_account);
                holder.tvRefund= (TextView) convertView.findViewById(R.id.tv_refund);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            switch (itemType) {
                case SINGPRODUCT:

                    // Single product: the row shows only items.get(0), which getItemViewType
                    // guarantees exists.
                    holder.rlSingleGood.setVisibility(View.VISIBLE);
                    holder.lyListGoods.setVisibility(View.GONE);
                    holder.tvSpec.setText(showsItem.getItems().get(0).getProductParams());
                    holder.tvProductName.setText(showsItem.getItems().get(0).getProductName());
                    holder.tvUnit.setText("￥" + showsItem.getItems().get(0).getProductPrice());
                    holder.tvAccount.setText("x" + showsItem.getItems().get(0).getAmount());
                    //显示动画
                    AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);//接受一个开始的Alpha值和一个结束的Alpha值,取值为0.0~1.0
                    animation.setDuration(300);

                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setImageScaleType(ImageView.ScaleType.FIT_XY)
                            .setAnimation(animation)
                            .setConfig(null)
                            .build();
                    x.image().bind(holder.ivCommodity, showsItem.getItems().get(0).getSnapshotImg(), imageOptions);

                    holder.tvCode.setText("订单编号：" + showsItem.getCode());

                    break;
                case LISTPRODUCT:
                    holder.rlSingleGood.setVisibility(View.GONE);
                    holder.lyListGoods.setVisibility(View.VISIBLE);
                    // Multi-product: a new OrderProductAdapter is made on each bind, and tapping
                    // any product opens the order detail.
                    OrderProductAdapter orderProductAdapter = new OrderProductAdapter(getActivity(), showsItem.getItems());
                    holder.rcListGoods.setAdapter(orderProductAdapter);

                    holder.rcListGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), "aa", Toast.LENGTH_SHORT).show();
                        }
                    });
                    orderProductAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener()
                    {
                        @Override
                        public void onItemClick(View view, int position,Object item)
                        {
                            JumpToOrderDetail(showsItem);
                        }
                    });
                    // Colours the item count. With code "A1", strCode "订单编号：A1" has length 7, and
                    // the full-width space and 共 take indices 7 and 8, so for 3 items the span
                    // runs from 9 to 10 and covers just "3".
                    String strlength = showsItem.getItems().size() + "";
                    String strCode = "订单编号：" + showsItem.getCode();
                    String strContent =strCode+ "　共" + strlength + "件";
                    SpannableStringBuilder builder = TextSpanColorUtils.setTextColor(strContent, strCode.length() + 2, strCode.length() + 2 + strlength.length(), Color.parseColor("#c91414"));
                    holder.tvCode.setText(builder);
                    break;
                default:
                    break;
            }

            holder.lyContactSaler.setOnClickListener(new OrderClickListener(showsItem,position));

            // The checkbox appears only on tab 1. The tick is stored on the ShowsItem, so it
            // survives row recycling, and it is what getCheckOrderIds and getOrderIds read.
            if (type == 1) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                if (showsItem.isCheck()) {
                    holder.ivCheck.setImageResource(android.R.drawable.checkbox_on_background);
                } else {
                    holder.ivCheck.setImageResource(android.R.drawable.checkbox_off_background);
                }
                holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showsItem.setCheck(!showsItem.isCheck());
                        orderAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                holder.ivCheck.setVisibility(View.GONE);

            }

            // Default amount label; the NOPAY branch replaces it with a payable-amount label.
            holder.tvTotalMon.setText("实付金额：￥" + showsItem.getPayableFee());


            if (NOPAY.equals(orderState)) {

                holder.tvTitle.setText("待支付");
                holder.tvButton1.setText("取消订单");
                holder.tvButton2.setText("立即支付");
                holder.tvButton1.setVisibility(View.VISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);

                holder.tvRefund.setVisibility(View.GONE);

                holder.tvButton2.setOnClickListener(new OrderClickListener(showsItem,position));
                holder.tvTotalMon.setText("应付金额：￥" + showsItem.getPayableFee());

            } else if (WAITCONFIRM.equals(orderState)||REJECTORDER.equals(orderState)) {
                if(REJECTORDER.equals(orderState)){
                    holder.tvTitle.setText("未接单");
                }else {
                    holder.tvTitle.setText("待发货");
                }

                holder.tvButton2.setText("取消订单");
                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.VISIBLE);

                holder.tvRefund.setVisibility(View.GONE);

                holder.tvButton2.setOnClickListener(new OrderClickListener(showsItem,position));
            } else if (DELIVERED.equals(orderState) || GOODSARRIVE.equals(orderState)) {
                    // 已发货，待收货
                holder.tvTitle.setText("待收货");
                holder.tvButton1.setText("查看物流");
                holder.tvButton2.setText("确认收货");
                holder.tvButton1.setVisibility(View.VISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);

                // Captured by the click listener below. A value of -1 starts an after-sale check
                // through checkOrder with type 1; any other value opens the existing refund
                // record.
                int afterSaleState = showsItem.getAfterSaleState();
                if (afterSaleState==-1) {
                    holder.tvRefund.setText("退款/退货");
                }else{
                    holder.tvRefund.setText("查看退款/退货");
                }
                holder.tvRefund.setVisibility(View.VISIBLE);

                holder.tvButton2.setOnClickListener(new OrderClickListener(showsItem,position));

                holder.tvRefund.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Repeat taps within 500 ms are dropped, so one tap starts only one
                        // request or screen.
                        if(RxViewUtils.isFastDoubleClick(500)){
                            return;
                        }
                        if(afterSaleState==-1){
                            checkOrder(showsItem,1);
                        }else{
                            ReturnRefundActivity.start(getActivity(),showsItem.getId(),false);
                        }
                    }
                });



            } else if (RECEIVED.equals(orderState)||COMMENT.equals(orderState)) {
                // 已完成
                holder.tvTitle.setText("已完成");
                //评价未评价状态
                if(RECEIVED.equals(orderState)){
                    holder.tvButton2.setText("立即评价");
                }else{
                    holder.tvButton2.setText("查看评价");
                }

                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.VISIBLE);

                // Same pattern for completed orders, but checkOrder gets type 2, so some server
                // refusals lead to the customer-service list instead of a toast.
                int afterSaleState = showsItem.getAfterSaleState();
                if(afterSaleState==-1){
                    holder.tvRefund.setText("申请售后");
                }else{
                    holder.tvRefund.setText("查看售后");
                }
                holder.tvRefund.setVisibility(View.VISIBLE);
                holder.tvButton2.setOnClickListener(new OrderClickListener(showsItem,position));


                holder.tvRefund.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(RxViewUtils.isFastDoubleClick(500)){
                            return;
                        }

                        if(afterSaleState==-1){
                            checkOrder(showsItem, 2);
                        }else{
                            ReturnRefundActivity.start(getActivity(),showsItem.getId(),false);
                        }
                    }
                });

            } else if (CANCEL.equals(orderState)||REJECTGOODS.equals(orderState)) {
                // 已取消
                holder.tvTitle.setText("已取消");
                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.GONE);

                // For cancelled or rejected orders the link shows only when afterSaleState isn't
                // -1, and it always opens the existing record.
                int afterSaleState = showsItem.getAfterSaleState();


                holder.tvRefund.setText("查看退款/退货");
                if(afterSaleState==-1){
                    holder.tvRefund.setVisibility(View.GONE);
                }else{
                    holder.tvRefund.setVisibility(View.VISIBLE);
                }

                holder.tvRefund.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(RxViewUtils.isFastDoubleClick(500)){
                            return;
                        }

                         ReturnRefundActivity.start(getActivity(),showsItem.getId(),false);

                    }
                });
            }

            holder.tvStoreName.setText(showsItem.getStoreName());
            // Opens the store page; a null store id, or a repeat tap within 500 ms, does nothing.
            holder.tvStoreName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(RxViewUtils.isFastDoubleClick(500)){
                        return;
                    }
                    Integer storeId = showsItem.getStoreId();
                    if(storeId==null){
                        return;
                    }
                    ShopFrontPageActivity.start(getActivity(),String.valueOf(storeId));
                }
            });

            // Both buttons get a listener on every row, whatever the state; what a click does is
            // decided inside OrderClickListener from the order state.
            holder.tvButton1.setOnClickListener(new OrderClickListener(showsItem,position));
            holder.tvButton2.setOnClickListener(new OrderClickListener(showsItem,position));


            return convertView;
        }



        /**
         * Returns -1 for a null item or a null product list, SINGPRODUCT for exactly one product,
         * and LISTPRODUCT otherwise, including for an empty product list.
         */
        @Override
        public int getItemViewType(int position) {
           ShowsItem showsItem = getItem(position);
            if (showsItem==null){
                return -1;
            }
            List<ShowsProductItem> items = showsItem.getItems();
            if (items == null) {
                return -1;
            }
            if (items.size() == 1) {
                return SINGPRODUCT;
            }
            return LISTPRODUCT;

        }


        /**
         * Returns a new horizontal manager on each call, because one LayoutManager can't be
         * attached to two RecyclerViews.
         */
        public LinearLayoutManager getLayoutManager() {
            LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
            linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            return linearManager;
        }

        public void timerCount(){
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    sendEmptyMessageDelayed(0, 1000);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        public String getTime(Long time) {

            SimpleDateFormat format = new SimpleDateFormat("HH时mm分ss秒");
            Date date = new Date(time);
            return format.format(date);
        }


        /**
         * Cached child views of one order row, stored as that row's tag.
         */
        class ViewHolder {
            public TextView tvCode;
            public TextView tvStoreName;
            public TextView tvProductName;
            public TextView tvSpec;
            public TextView tvUnit;

            public LinearLayout lyListGoods;
            public RelativeLayout rlSingleGood;
            public RecyclerView rcListGoods;

            public TextView tvTotalMon;

            public TextView tvButton2;
            public TextView tvTitle;

            public ImageView ivCheck;
            private ImageView ivCommodity;
            public TextView tvAccount;

            public TextView tvButton1;

            private LinearLayout lyContactSaler;

            public TextView tvRefund;

        }


    }

    /**
     * Asks the server whether an after-sale request may be made for the order. State 0 opens
     * ReturnRefundActivity. For any other state, type 1 (shipped rows) shows the server message,
     * while type 2 (completed rows) opens the customer-service list for states 2 and 3 and shows
     * the message for the rest.
     */
    private void checkOrder(ShowsItem showsItem,int type){
        ReturnRefundPersenter.checkOrder(showsItem.getId(), new BeanResponseListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                int state = result.getState();
                if(state==0){
                    //跳转到售后服务页面
                    if (showsItem.getAfterSaleState()==-1){
                        RetreatVo retreatVo=new RetreatVo();
                        retreatVo.setOrderId(showsItem.getId());
                        List<RetreatGoodsVo>list=new ArrayList<>();
                        List<ShowsProductItem> items = showsItem.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            RetreatGoodsVo retreatGoodsVo=new RetreatGoodsVo();
                            ShowsProductItem showsProductItem = items.get(i);
                            retreatGoodsVo.setAmount(showsProductItem.getAmount());
                            retreatGoodsVo.setProductId(showsProductItem.getProductId());
                            retreatGoodsVo.setProductName(showsProductItem.getProductName());
                            retreatGoodsVo.setProductParams(showsProductItem.getProductParams());
                            retreatGoodsVo.setSnapshotImg(showsProductItem.getSnapshotImg());
                            retreatGoodsVo.setProductPrice(showsProductItem.getProductPrice());
                            list.add(retreatGoodsVo);
                        }
                        retreatVo.setList(list);
                        ReturnRefundActivity.start(getActivity(),retreatVo,false);
                    }else{
                        ReturnRefundActivity.start(getActivity(),showsItem.getId(),false);
                    }
                }else if(type==1){
                    ToastTools.show(getActivity(),result.getStateInfo());
                }else if(state==3||state==2){
                    ReturnRefundPersenter.getCustomerServiceList(getActivity());
                }else{
                    ToastTools.show(getActivity(),result.getStateInfo());
                }
                
            }

            @Override
            public void onFail(Object msg) {
                ToastTools.show(getActivity(),(String)msg);
            }
        });
    }

    /**
     * Any ReturnRefundEvent reloads page one on the main thread, subject to the same in-flight
     * guard as a pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(ReturnRefundEvent returnRefundEvent){
        onRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the subscription added in initData1, so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
