/*
 * Shows a paged list of circles in one of three modes, chosen by the "pageType" extra, and each
 * mode posts to its own endpoint. refresh() clears the lastId cursor, and getCircleList posts a
 * page request tagged REFRESH or LOAD. onReceiveMsg replaces or extends circleList according to
 * that tag, while getNetListInfo advances lastId and toggles pull-to-load. Tapping a row first
 * fetches that circle's detail (tag GETCIRCLEINFO), and CircleDetailActivity opens only after a
 * visibility check. refreshState is shared by the pull gestures and reset in onFinished, and a
 * broadcast receiver and EventBus handlers patch or reload the list while the screen lives.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.CircleLvAdapter;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleListEntity;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.receiver.JoinSuccessReceiver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 我创建的、加入的、关注的圈子
 */
public class MyCircleActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Values of the "pageType" extra. getCircleList treats any value other than MY_CREATE and
     * MY_CONCERN as MY_JOIN, including the default 0 when the extra is missing, but initData sets
     * no title for such values.
     */
    public static final int MY_CREATE = 1;//所有创建的圈子
    public static final int MY_JOIN = 2;//所有加入的圈子
    public static final int MY_CONCERN = 3;//关注的圈子

    /**
     * Request tags passed into PostEntity and received back as status in onReceiveMsg, which
     * branches on them. REFRESH also doubles as the busy value of refreshState.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private static final int GETCIRCLEINFO = 2;//获取某一个圈子的详情

    private LinearLayout lyBack;
    private TextView tvTop;
    private XListView listView;
    private View headView;

    /**
     * Sent with every list request; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 15;
    private Dialog dialog;
    private List<CircleVo> circleList = new ArrayList<>();
    private CircleLvAdapter adapter;
    /**
     * Guard for the pull gestures: REFRESH (0) while a gesture's request is out, START (1)
     * otherwise, and onFinished sets it back to START.
     */
    private int refreshState = 1;
    //加载更多时，传上次最后一条数据的ID
    private Integer lastId;
    //圈子动态加载
    public static final int LOADING = 0;
    /**
     * START is the idle value refreshState returns to in onFinished; it equals LOAD, but
     * refreshState is only ever compared against REFRESH.
     */
    public static final int START = 1;

    //广播
    private JoinSuccessReceiver receiver;

    //是所有创建的圈子，加入的圈子，还是关注的圈子
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        listView = findViewById(R.id.lv_circles);
        // Inflated with the list as parent but not attached, so addHeaderView below can insert it
        // as the list's first row.
        headView = LayoutInflater.from(this).inflate(R.layout.trade_search_item, listView, false);
        lyBack = findViewById(R.id.ly_back);
        tvTop = findViewById(R.id.top_tv);
        listView.setXListViewListener(this);
        listView.addHeaderView(headView);
        // initData must run before refresh(), because getCircleList picks its endpoint from
        // pageType.
        initData();
        refresh();
        // The receiver registered here and the EventBus registration below are both undone in
        // onDestroy.
        initReceiver();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    private void initData() {
        pageType = getIntent().getIntExtra("pageType", 0);
        lyBack.setOnClickListener(this);
        headView.setOnClickListener(this);
        //页面标题
        if (pageType == MY_CREATE) {
            tvTop.setText("我创建的");
        } else if (pageType == MY_CONCERN) {
            tvTop.setText("我关注的");
        } else if (pageType == MY_JOIN) {
            tvTop.setText("我加入的");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the row through parent.getAdapter() rather than the adapter field, so the
                // position, which counts the header row, is resolved by the list's own adapter.
                CircleVo circleVo = (CircleVo) parent.getAdapter().getItem(position);
                goCircleDetail(circleVo);
            }
        });
    }

    private void initReceiver() {
        //广播接收
        receiver = new JoinSuccessReceiver();
        // Broadcasts carry a "circleId" int extra. "joinCircleSuccess" marks that circle as joined
        // in place and "dissolveCircle" removes it, both without a network reload.
        receiver.setListener(new JoinSuccessReceiver.JoinSuccessListener(){
            @Override
            public void joinSuccess(Intent intent) {
                resetJoinBt(intent);
            }
        });
        receiver.setDismissCircleListener(new JoinSuccessReceiver.DismissCircleListener(){
            @Override
            public void dismiss(Intent intent) {
                dismissCircleAction(intent);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("joinCircleSuccess");
        filter.addAction("dissolveCircle");
        registerReceiver(receiver,filter);
    }

    /**
     * Removes only the first circle whose id matches. The break is required because continuing a
     * for-each loop after removing from circleList would throw ConcurrentModificationException. An
     * intent without "circleId" is ignored.
     */
    private void dismissCircleAction(Intent intent) {
        int circleId = intent.getIntExtra("circleId", -1);
        if (circleId == -1) return;

        for (CircleVo circleVo : circleList) {
            if (circleId == circleVo.getCircleid()) {
                circleList.remove(circleVo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets the join flag on the first matching circle and redraws; an id not in the current list
     * changes nothing.
     */
    private void resetJoinBt(Intent intent) {
        int circleId = intent.getIntExtra("circleId", -1);
        if (circleId == -1) return;

        for (CircleVo circleVo : circleList) {
            if (circleId == circleVo.getCircleid()) {
                circleVo.setIfJoin(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Hands the circle and the role returned by the detail request to CircleDetailActivity.
     */
    private void startCircleDetail(String role, CircleVo circleVo) {
        Intent intent = new Intent(this, CircleDetailActivity.class);
        intent.putExtra("circleVo", circleVo);
        intent.putExtra("userRole",role);
        startActivity(intent);
    }

    //刷新
    private void refresh(){
        // With lastId cleared, getCircleList omits the cursor, so the server returns the first
        // page and the REFRESH reply replaces the whole list.
        lastId = null;
        getCircleList(REFRESH);
    }

    //圈子跳转
    public void goCircleDetail(Circle circleVo) {
        // Does not open the detail directly: it posts the circle id tagged GETCIRCLEINFO, and
        // onReceiveMsg decides whether to open CircleDetailActivity. The loading dialog created
        // here is closed in onFinished.
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", "" + circleVo.getCircleid());
        PostEntity<ManageCircleEntity> postEntity = new PostEntity<>(this, GETCIRCLEINFO, ManageCircleEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
        dialog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * Posts one page request, and status is echoed back to onReceiveMsg to decide whether the
     * reply replaces (REFRESH) or extends (LOAD) the list. Example: after a first page whose last
     * item has id 40, a load sends pageSize=15 and lastId=40.
     */
    public void getCircleList(int status){
        String url;
        if(pageType == MY_CREATE){//我创建的
            url = MyApplication.EXHIBATION_HOST + "/phone/circle/getCreate.do";
        } else if (pageType == MY_CONCERN){//我关注的
            url = MyApplication.EXHIBATION_HOST + "/phone/circleFollow/get.do";
        }else{//我加入的
            url = MyApplication.EXHIBATION_HOST + "/phone/circle/getJoin.do";
        }
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", pageSize + "");
        if(lastId!=null)
            params.addBodyParameter("lastId", lastId + "");
        PostEntity<CircleListEntity> postEntity = new PostEntity<CircleListEntity>(this, status,CircleListEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onClick(View v){
        Intent intent;
        // Header clicks reach this method with the inflated header root as v, so the ly_search
        // case fires when that root carries that id. The search screen receives pageType as its
        // "searchType".
        switch (v.getId()){
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_search:
                intent = new Intent(this, SearchCircleActivity.class);
                intent.putExtra("searchType", pageType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before initReceiver ran.
        if(null!=receiver){
            unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The shared refreshState guard drops a pull gesture while another gesture's request is
        // out, and onFinished clears it. The first load from onCreate calls refresh() directly and
        // does not set the guard.
        if(refreshState!=REFRESH){
            refreshState = REFRESH;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Sets the same REFRESH busy value as onRefresh, so gestures cannot start a load and a
        // refresh at once. The request itself is tagged LOAD and continues from lastId.
        if(refreshState!=REFRESH){
            refreshState = REFRESH;
            getCircleList(LOAD);
        }
    }

    /**
     * 此方法是处理获取的圈子转为List
     */
    private List<CircleVo> getNetListInfo(Object t){
        // Treats the reply as a CircleListEntity. A null circle list yields an empty list and
        // leaves lastId and the pull-to-load state unchanged.
        CircleListEntity circleListEntity = (CircleListEntity) t;
        List<CircleVo> list =  circleListEntity.getResInfo().getCircles();
        if(list==null){
            return new ArrayList<>();
        }
        if (list.size() > 0) {
            // The cursor comes from getId(), whereas broadcast matching and the detail request use
            // getCircleid().
            lastId = list.get(list.size() - 1).getId();//拿到本次最后一条数据的ID，用于加载更多
        }
        // With pageSize 15, a page of 15 keeps loading more enabled, while a page of 9 or 0
        // disables it. A full final page leaves it enabled until the next load comes back short.
        if(list.size()<pageSize||list.size()==0){
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
        return list;
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        if (status == REFRESH) {
            // A nonzero state shows the server's stateInfo and leaves the current list and adapter
            // as they are.
            TradeBase base = (TradeBase) t;
            if (base.getState() == 0) {
                // A fresh list and a new adapter replace the old ones, so circleList and the
                // adapter stay bound to the same list object, which the broadcast handlers edit in
                // place.
                circleList = getNetListInfo(t);
                adapter = new CircleLvAdapter(this, circleList, pageType);
                adapter.setShowFirstLine(false);//把item上的头隐藏了
                listView.setAdapter(adapter);
            } else {
                ToastTools.show(this, base.getStateInfo());
            }
        }
        if (status == LOAD) {
            TradeBase base = (TradeBase) t;
            if (base.getState() == 0) {
                List<CircleVo> list = getNetListInfo(t);
                // Appends to the list the adapter already holds. The adapter is built here only
                // when a LOAD reply arrives before any REFRESH reply has.
                circleList.addAll(list);
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }else{
                    adapter = new CircleLvAdapter(this, circleList, pageType);
                    adapter.setShowFirstLine(false);
                    listView.setAdapter(adapter);
                }
            } else {
                ToastTools.show(this, base.getStateInfo());
            }
        }
        if(status == GETCIRCLEINFO){
            ManageCircleEntity manageCircleEntity = (ManageCircleEntity) t;
            if(manageCircleEntity.getState() == 0){
                ManageCircleEntity.ResInfo resInfo = manageCircleEntity.getResInfo();
                // A null resInfo ends handling silently, with no toast.
                if(resInfo == null){
                    return;
                }
                CircleVo circleVo = resInfo.getCircleVo();
                String userRole = resInfo.getSelfRole();//用户在当前圈子的角色
                // A circle with visit type "MEMBER" requires a logged-in user who is either MASTER
                // or already joined; other visit types open directly.
                if("MEMBER".equals(circleVo.getVisittype())){
                    if(!NewApplication.instance.isLogin()){
                        ToastTools.show(this, "请先登录");
                        return;
                    }
                    if(!CircleMemRole.MASTER.equals(userRole)&&!circleVo.isIfJoin()){
                        ToastTools.show(this, "私密圈子");
                        return;
                    }
                }
                startCircleDetail(userRole, circleVo);
            }else{
                ToastTools.show(this, manageCircleEntity.getStateInfo());
            }
        }
    }

    @Override
    public void onFinished() {
        // Runs after each request, including the detail lookup: it stops both pull indicators,
        // returns refreshState to idle and closes the loading dialog.
        listView.stopLoadMore();
        listView.stopRefresh();
        refreshState = START;
        LoadingDialogUtils.closeDialog(dialog);
    }

    //========================eventBus start============================

    /**
     * 创建或者解散圈子的EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissCircleEvent(EBMsgEvent.OnCreateOrDismissCircleEvent event){
        // This and the handlers below run on the main thread and reload from the first page,
        // because refresh() clears lastId.
        refresh();
    }

    /**
     * 加入或者退出圈子的EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitCircleEvent(EBMsgEvent.JoinOrQuitCircleEvent event){
        refresh();
    }

    /**
     * 关注或者取消关注圈子的eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowOrNotEvent(EBMsgEvent.followOrNotEvent event){
        refresh();
    }

    /**
     * 圈子管理页面修改了圈子信息后
     * 要在这个圈子页面刷新一下
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchangeCircleInfoEvent(EBMsgEvent.changeCircleInfoEvent event){
        refresh();
    }

    //========================eventBus end============================
}
