/*
 * Shows one tab of a seller's buy-request list and handles follow and comment actions on its
 * entries. The tab comes from the fragment argument, is read into currentPage, and picks both the
 * server state sent by initData1 and how results are shown. Every request goes through
 * getDataFromNet with a status code, and dealData switches on that code to handle the reply. The
 * adapter calls back attention(), which either sends a follow request or loads store info and
 * opens a bottom popup whose send button posts a comment. Successful replies find the affected
 * entry in sellWishEntityList by id and refresh the adapter.
 */
package com.belviro.android.seller.fragment;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.adapter.SellerWishAdapter;
import com.belviro.android.seller.entity.PayAttentionWishEntity;
import com.belviro.android.seller.entity.SellwishDetailEntity;
import com.belviro.android.seller.entity.ShopInfo.ShopInfoData;
import com.belviro.android.seller.entity.ShopInfo.ShopInfos;
import com.belviro.android.seller.entity.WishEntity;
import com.belviro.android.seller.entity.WishResInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 后台求购wish Fragment
 */
public class SellerWishFragment extends BaseFragment implements XListView.IXListViewListener, SellerWishAdapter.Select, View.OnClickListener {
    /**
     * Inflated only once: initViews reuses this hierarchy on later calls, so its listeners and
     * popup view are not rebuilt.
     */
    private View view;

    public static final String ARGS_PAGE = "args_page";
    private LinearLayout ll_no_sell_wish;
    private TextView no_wish_tv;
    private XListView sellwish_listview;
    /**
     * Codes 3 to 6 are passed to getDataFromNet and switched on in dealData to tell the reply
     * types apart.
     */
    private static final int STATUS_GET_WISH = 3;
    private static final int STATUS_PAY_ATTENTION = 4;//关注
    private static final int STATUS_COMMENT = 5;
    private static final int STATUS_GET_SHOP_DETAIL=6;//获取店铺详情
    /**
     * Values 0 to 2 are the tab numbers held in currentPage; WISH_NOW is also compared against the
     * commit flag in attention.
     */
    private static final int WISH_NOW = 0;
    private static final int HAS_REPLY = 1;
    private static final int HAS_ATTENTION = 2;
    private List<SellwishDetailEntity> sellWishEntityList;//求购信息集合
    private SellerWishAdapter sellerWishAdapter;
    /**
     * Set from the page number returned in each list reply.
     */
    private int currentpageNo;//当前页数
    private String wishUrl = MyApplication.MALL_HOST +"/infoBuy/seachInfoBuy";
    private String attentionUrl = MyApplication.MALL_HOST +"/infoBuy/payAttention";
    private String commentUrl = MyApplication.MALL_HOST +"/infoBuy/sendOutInforBuy";
    private String shopDetailUrl =  MyApplication.MALL_HOST+"/storeAptitude/getStoreInfo";
    /**
     * Sent as pageSize and pageNo in every list request built by getParams.
     */
    private int pageSize = 15;
    private int pageNo = 1;
    private int currentPage;
    private PopupWindow wishPop;
    private View popView;
    private RelativeLayout rl_close_wish;
    private TextView shop_name;
    private TextView mobile;
    private TextView shop_address;
    private EditText edit_comment;
    private Button send_comment;
    /**
     * Entry whose comment popup is open; the send button reads its id, so attention must set it
     * before a comment can be sent.
     */
    private SellwishDetailEntity currentSellWishDetailEntity;
    //获取fragment的实例 current_wish_status（0 当前求购，1 已回复，2 已关注）
    public static SellerWishFragment newInstance(int current_wish_status) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, current_wish_status);
        SellerWishFragment fragment = new SellerWishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentPage = getArguments().getInt(ARGS_PAGE);
        }
    }

    @Override
    public View initViews() {
        // The null check keeps the list, its data list and the popup views from being recreated
        // when initViews runs again.
        if (null == view) {
            view = View.inflate(getActivity(), R.layout.fragment_seller_wish, null);
            ll_no_sell_wish = (LinearLayout) view.findViewById(R.id.ll_no_sell_wish);
            no_wish_tv = (TextView) view.findViewById(R.id.no_wish_tv);
            sellwish_listview= (XListView) view.findViewById(R.id.sellwish_listview);
            // Load-more starts enabled and pull-to-refresh stays off; dealData later toggles
            // load-more from the server's last-page flag.
            sellwish_listview.setPullLoadEnable(true);
            sellwish_listview.setPullRefreshEnable(false);
            sellwish_listview.setXListViewListener(this);
            // The data list is created here, so initViews must run before initData1 or dealData
            // touch it.
            sellWishEntityList = new ArrayList<>();
            // The popup content is inflated once and reused by every PopupWindow that initWishPop
            // creates, so the comment box and store fields keep their last values between
            // openings.
            popView = View.inflate(getActivity(), R.layout.pop_has_wish, null);
            rl_close_wish = (RelativeLayout) popView.findViewById(R.id.rl_close_wish);
            rl_close_wish.setOnClickListener(this);
            shop_name = (TextView) popView.findViewById(R.id.shop_name);
            mobile = (TextView) popView.findViewById(R.id.mobile);
            shop_address = (TextView) popView.findViewById(R.id.shop_address);
            edit_comment = (EditText) popView.findViewById(R.id.edit_comment);
            send_comment = (Button) popView.findViewById(R.id.send_comment);
            send_comment.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Passing true clears the loaded entries before fetching, and false appends. Tabs 0, 1 and 2
     * send state 1, 2 and 3 respectively, and any other tab value sends no request.
     */
    public void initData1(boolean isrefreshOrLoadmoring) {
        if (isrefreshOrLoadmoring) {
            sellWishEntityList.clear();
        }
        RequestParams params = null;
        if (currentPage==0){
            params = getParams(1);
        }else if (currentPage==1){
            params = getParams(2);
        }else if (currentPage==2){
            params = getParams(3);
        }
        if (params!=null){
            getDataFromNet(params,STATUS_GET_WISH,WishEntity.class);
        }
    }

    private RequestParams getParams(int state) {
        RequestParams params = new RequestParams(wishUrl);
        params.addBodyParameter("state",state+"");
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageSize",pageSize+"");
        return params;
    }

    private void getDataFromNet(RequestParams params,int status,Class classObj) {
        // Each request waits up to 8000 ms to connect and is retried up to 5 times.
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this,status,classObj,params,getActivity());
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    @Override
    protected void conneceFailed(int status) {
        ToastTools.show(getActivity(), "服务器繁忙");
    }

    @Override
    protected void dealData(Object t, int status) {
        switch (status){
            case STATUS_GET_WISH:
                WishEntity wishEntity= (WishEntity) t;
                // State 1 marks a server error: its message is shown and the list and views are
                // left as they were.
                if (1==wishEntity.getState()) {
                    //错误信息
                    ToastTools.show(getActivity(),wishEntity.getStateInfo());
                    return;
                }
                WishResInfo wishResInfo = wishEntity.getResInfo();
                // An isLastPage of -1 disables load-more, and any other value re-enables it.
                if (wishResInfo.getIsLastPage()==-1) {
                    sellwish_listview.setPullLoadEnable(false);
                }else
                    sellwish_listview.setPullLoadEnable(true);
                currentpageNo = wishResInfo.getPageNo();
                List<SellwishDetailEntity> tempSockSaleEntityList = wishResInfo.getList();
                // Entries are appended, so fetching the same page again without clearing gives
                // duplicates.
                sellWishEntityList.addAll(tempSockSaleEntityList);

                // The empty view is chosen after merging. For example, on tab 1 with no entries at
                // all it reads as having no replied requests.
                if (sellWishEntityList.isEmpty()) {
                    sellwish_listview.setVisibility(View.GONE);
                    ll_no_sell_wish.setVisibility(View.VISIBLE);
                    if (currentPage==0){
                        no_wish_tv.setText("附近没有求购信息");
                    }else if (currentPage==1){
                        no_wish_tv.setText("还没有回复的求购信息");
                    }else if (currentPage==2){
                        no_wish_tv.setText("还没有已关注的求购信息");
                    }
                } else {
                    sellwish_listview.setVisibility(View.VISIBLE);
                    ll_no_sell_wish.setVisibility(View.GONE);
                    // The adapter is built on the first non-empty result over the same list
                    // object; later results pass the list again and notify.
                    if (sellerWishAdapter == null) {
                        sellerWishAdapter = new SellerWishAdapter(getActivity(),sellWishEntityList,currentPage);
                        sellerWishAdapter.setClicked(SellerWishFragment.this);
                        sellwish_listview.setAdapter(sellerWishAdapter);
                    } else {
                        sellerWishAdapter.setList(sellWishEntityList);
                        sellerWishAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case STATUS_PAY_ATTENTION:
                PayAttentionWishEntity payAttentionWishEntity= (PayAttentionWishEntity) t;
                if (1 == payAttentionWishEntity.getState()) {//错误信息
                    ToastTools.show(getActivity(),payAttentionWishEntity.getStateInfo());
                }
                else {//成功 根据id更新adapter中的状态
                    // resInfo carries the id of the followed request. Its entry gets statues 3,
                    // and if that id is no longer in the list nothing changes.
                    int id = payAttentionWishEntity.getResInfo();
                    int index = getIndex(id);
                    if (index!=-1){
                        SellwishDetailEntity sellwishDetailEntity = sellWishEntityList.get(index);
                        sellwishDetailEntity.setStatues(3);
                        sellerWishAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case STATUS_COMMENT:
                PayAttentionWishEntity payAttentionWishEntity1= (PayAttentionWishEntity) t;
                if (1 == payAttentionWishEntity1.getState()) {//错误信息
                    ToastTools.show(getActivity(),payAttentionWishEntity1.getStateInfo());
                }
                else {//成功 根据id更新adapter中的状态
                    // The popup closes only on success, so after an error the typed comment stays
                    // for another try.
                    if (wishPop!=null&&wishPop.isShowing()) {
                        wishPop.dismiss();
                    }
                    int id = payAttentionWishEntity1.getResInfo();
                    int index = getIndex(id);
                    if (index!=-1){
                        SellwishDetailEntity sellwishDetailEntity = sellWishEntityList.get(index);
                        // On tab 0 the entry is marked replied with statues 2, on tab 2 it is
                        // removed, and on tab 1 it is left unchanged before the notify.
                        if (currentPage==0) {//如果当前类型为求购，则设置为已回复
                            sellwishDetailEntity.setStatues(2);
                        }else if (currentPage==2)//如果当前类型为关注，则该条求购信息消失
                            sellWishEntityList.remove(index);
                        sellerWishAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case STATUS_GET_SHOP_DETAIL:
                ShopInfoData shopInfoData = (ShopInfoData) t;
                if (1 == shopInfoData.getState()) {//错误信息
                    ToastTools.show(getActivity(),shopInfoData.getStateInfo());
                }else {
                    // Fills the store fields of the shared popup view when the reply arrives.
                    ShopInfos shopInfos = shopInfoData.getResInfo();
                    shop_name.setText(shopInfos.getStoreName());
                    mobile.setText(shopInfos.getMobile());
                    shop_address.setText(shopInfos.getAddress());
                }
                break;
        }
    }

    /**
     * Linear search returning the position of the first entry with a matching id, or -1 when none
     * matches.
     */
    private int getIndex(int id) {
        for (int i = 0; i < sellWishEntityList.size(); i++) {
            SellwishDetailEntity sellwishDetailEntity = sellWishEntityList.get(i);
            if (sellwishDetailEntity.getId()==id)
                return i;
        }
        return -1;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void attention(SellwishDetailEntity sellwishDetailEntity,int commit) {
        //关注请求网络，buyId为主键
        if (commit==WISH_NOW) {
            RequestParams params = new RequestParams(attentionUrl);
            params.addBodyParameter("buyId",sellwishDetailEntity.getId()+"");
            getDataFromNet(params,STATUS_PAY_ATTENTION,PayAttentionWishEntity.class);
        }
        else if (commit==1){
            currentSellWishDetailEntity = sellwishDetailEntity;
            RequestParams params = new RequestParams(shopDetailUrl);
            getDataFromNet(params,STATUS_GET_SHOP_DETAIL,ShopInfoData.class);
            // The popup opens right after the request is sent, so until the reply arrives the
            // store fields may still show earlier values.
            initWishPop();
        }
    }

    private void initWishPop() {
        // A new focusable PopupWindow is built on each call over the same popView; focus lets the
        // comment box take typing.
        wishPop = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体的背景
        wishPop.setBackgroundDrawable(new BitmapDrawable());
        wishPop.setAnimationStyle(R.style.popwindow_anim_style);
        wishPop.setFocusable(true);
        wishPop.setOutsideTouchable(true);
        // 产生背景变暗效果
        backgroundAlpha(0.2f);
        wishPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        wishPop.showAtLocation(sellwish_listview, Gravity.BOTTOM, 0, 0);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_close_wish:
                if (wishPop!=null&&wishPop.isShowing()) {
                    wishPop.dismiss();
                }
                break;
            case R.id.send_comment:
                String content = edit_comment.getText().toString();
                // An empty comment is rejected before sending; text of only spaces is not empty
                // and is still sent.
                if (TextUtils.isEmpty(content)){
                    ToastTools.show(getActivity(),"留言不能为空...");
                    return;
                }
                RequestParams params = new RequestParams(commentUrl);
                // Uses the entry stored by attention when the popup was opened.
                params.addBodyParameter("buyId",currentSellWishDetailEntity.getId()+"");
                params.addBodyParameter("content",content);
                getDataFromNet(params,STATUS_COMMENT,PayAttentionWishEntity.class);
                break;
        }
    }
}
