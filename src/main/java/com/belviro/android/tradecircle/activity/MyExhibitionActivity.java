/*
 * Shows one of three lists of exhibition halls, chosen by the launch extra type ("create", "join"
 * or "attention"), and lets the user page through it, follow or unfollow a hall, and delete one.
 * Each network action builds RequestParams and hands them, with a status code, to
 * getDataFromServer. The reply comes back into DealData, which switches on that status code to
 * update the shared list and its adapter. Paging works from a cursor: a refresh sends lastExId 0
 * and replaces list, while load-more sends the lastExId saved from the previous reply and appends.
 * refreshState stops pull actions from overlapping until onFinished resets it.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.MyExhivationAdapter;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.ExhibationHomeEntity;
import com.belviro.android.tradecircle.entity.ExhibationHomeResInfo;
import com.belviro.android.tradecircle.entity.ExhibitionVo;
import com.belviro.android.tradecircle.entity.TradeBase;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 我创建的展厅、我参与的展厅、我关注的展厅的列表Activity
 */
public class MyExhibitionActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener,
        MyExhivationAdapter.AttentionExhabationInterface{
    private XListView listview;//展会列表的listview
    /**
     * Backing rows for the adapter. DealData clears, appends to and removes from this same
     * instance, and the adapter is built on it once, so changes show only after
     * notifyDataSetChanged.
     */
    private ArrayList<Exhibation> list;
    private MyExhivationAdapter exhivationAdapter;
    private LinearLayout ly_back;//返回按钮
    private TextView search;//搜索框的提示
    private LinearLayout ll_search;//搜索框布局
    /**
     * Starts at 0, which the server is asked to treat as the first page. After a refresh or
     * load-more that returns rows, it holds the server's cursor for the next page.
     */
    private int lastExId;//用于上拉加载 ：作为获取下一页数据的 条件 。值由服务端返回
    /**
     * Also the threshold for more data: a page with fewer than 15 rows turns pull-up loading off.
     */
    private int pageSize = 15;//分页大小
    private String myExhibationUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/getMyExhibition.do";//获取我的展厅的接口
    private String attentionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/addExhibitionFollow.do";//添加我关注的展厅接口
    private String cancleAttentionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/cancelExhibitionFollow.do";//取消我关注的展厅接口
    private String deleteExhibitionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/delete.do";//删除展厅的接口
    private LinearLayout ll_no_review;
    private TextView no_review_tv;//没有数据时的提示textview
    /**
     * Guard shared by onRefresh and onLoadMore. It is LOADING while a list request is pending, so
     * a second pull is ignored, and onFinished puts it back to START.
     */
    private int refreshState = START;
    public static final int LOADING = 0;
    public static final int START = 1;
    private TextView top_tv;//最上面中间的标题
    /**
     * Read once from the "type" extra in onCreate. It picks the title, the server-side type value
     * and the empty-list text, and it is passed on to the adapter and the search screen. Any other
     * value, null included, leaves the title unset and sends no type parameter.
     */
    private String type;//我关注的标识的是“attention”
    private static final String MY_CREATE = "create";//我创建的
    private static final String MY_ATTENTION = "attention";//我关注的
    private static final String MY_JOIN = "join";//我参与的

    /**
     * Request code for the detail screen; onActivityResult matches it to copy the follow state
     * back.
     */
    private static final int EXHABATION_DETAIL = 2;
    /**
     * Each request carries one of these status codes, and DealData switches on it to tell which
     * reply arrived, so the codes need only differ from one another.
     */
    private static final int STATUS_GET_EXHIBATION_ONREFRESH = 0;//下拉刷新
    private static final int STATUS_GET_EXHIBATION_LOADMORE = 1;//上拉刷新
    private static final int STATUS_ATTENTION_EXHIABATION = 3;//添加我关注的展厅
    private static final int STATUS_CANCLE_ATTENTION_EXHIABATION = 4;//取消关注展厅
    private static final int STATUS_DELETE_EXHIBITION = 5;//删除展厅

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exhibition);
        // Order matters: type must be read before initView sets the title and before initData
        // builds the first request from it.
        getDataFromIntent();
        initView();
        initListners();
        initData();
    }

    /**
     * Callers pass one of the values "create", "join" or "attention"; any other value leaves both
     * the title and the server type unset.
     */
    public static void startActivity(Activity activity,String type){
        Intent intent = new Intent(activity,MyExhibitionActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * 获取启动页面传递的数据
     */
    private void getDataFromIntent() {
        type = getIntent().getStringExtra("type");
    }


    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        top_tv = (TextView) findViewById(R.id.top_tv);
        if(MY_CREATE.equals(type)){
            top_tv.setText("我创建的");
        }else  if(MY_JOIN.equals(type)){
            top_tv.setText("我参与的");
        }else  if(MY_ATTENTION.equals(type)){
            top_tv.setText("我关注的");
        }
        listview = (XListView) findViewById(R.id.listview);
        search = (TextView) findViewById(R.id.search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        search.setText("请输入要搜索的展会");
        // Created here, before any request is sent, so DealData has a list to fill.
        list = new ArrayList<>();
        ll_no_review = (LinearLayout) findViewById(R.id.ll_no_review);
        no_review_tv = (TextView) findViewById(R.id.no_review_tv);
    }

    private void initListners() {
        ly_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        listview.setXListViewListener(this);//listView的监听
        // Pull-up starts enabled, and DealData switches it off once a page returns fewer than
        // pageSize rows.
        listview.setPullLoadEnable(true);//有上拉加载刷新
        listview.setPullRefreshEnable(true);//有下拉刷新的功能
        listview.setOnItemClickListener(this);//条目的点击事件
    }

    /**
     * 加载展会列表的数据
     */
    private void initData() {
        // The first load goes through the refresh status, so it replaces list and sends lastExId
        // 0. The loading dialog is created after the request is queued.
        getDataFromServer(getHomeRequestParams(0),STATUS_GET_EXHIBATION_ONREFRESH, ExhibationHomeEntity.class);//展会首页下拉刷新
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * 参数，发起网络请求，返回的数据所对应的内存对象
     * 统一：jsonbean的请求
     */
    private void getDataFromServer(RequestParams requestParams, int statusGetExhibationLoadmore, Class ExhibationHomeEntityClass) {
        requestParams.setConnectTimeout(8 * 1000);// 设置超时时间
        requestParams.setMaxRetryCount(5);// 重试次数
        // PostEntity carries this activity together with the status code and the class the reply
        // is mapped to, and that status code is what DealData switches on.
        PostEntity postEntity = new PostEntity(MyExhibitionActivity.this, statusGetExhibationLoadmore, ExhibationHomeEntityClass, requestParams);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    /**
     * 获取展库首页数据的接口，及参数
     * 刷新的时候lastExId 为0，加载下一页的时候lastExId 为lastExId
     * 当为创建的时候：请求参数中的type值为MyCreate,当为参与的时候：请求参数中的type值为MyJoin
     */
    private RequestParams getHomeRequestParams(int lastExId) {
        // Maps the screen's type to the server's value: create becomes MyCreate, join becomes
        // MyJoin and attention becomes MyFollow.
        RequestParams params = new RequestParams(myExhibationUrl);
        if(MY_CREATE.equals(type)){
            params.addBodyParameter("type", "MyCreate");//我创建的
        }else  if(MY_JOIN.equals(type)){
            params.addBodyParameter("type", "MyJoin");//我参与的
        }else  if(MY_ATTENTION.equals(type)){
            params.addBodyParameter("type", "MyFollow");//我关注的
        }
        // Always sent; 0 asks for the first page.
        params.addBodyParameter("lastExId", lastExId + "");// 请求下一页展厅列表数据且不是刷新的时候，应该需要添加该参数
        params.addBodyParameter("pageSize", pageSize + "");// 每页的展厅数量大小
        return params;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search ://展会的搜索
                // type is passed on so the search screen works within the same kind of list.
                SearchExhibitionActivity.startActivity(this,type);
                break;

            case R.id.ly_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview:
                Exhibation exhibatesuccessVo = (Exhibation) parent.getAdapter().getItem(position);
                // Rows whose status is 2 do not open. Any other row opens the detail screen for a
                // result, keyed by the hall id, so a follow change made there shows up on return.
                if(2 != exhibatesuccessVo.getStatus()){
                    Intent intent = new Intent(this,ExhibationDetailActivity.class);
                    intent.putExtra("exId",exhibatesuccessVo.getId());
                    intent.putExtra("position",position);
                    startActivityForResult(intent,EXHABATION_DETAIL);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a list request is pending sends nothing. The state becomes LOADING right
        // after the request is issued.
        if (refreshState != LOADING) {
            getDataFromServer(getHomeRequestParams(0), STATUS_GET_EXHIBATION_ONREFRESH, ExhibationHomeEntity.class);//展会首页下拉刷新
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            // Passes the cursor from the last page that had rows. For example, if the first page's
            // reply gave lastExId 42, this asks for the rows after 42.
            getDataFromServer(getHomeRequestParams(lastExId), STATUS_GET_EXHIBATION_LOADMORE, ExhibationHomeEntity.class);//展会首页上拉刷新
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Both indicators are stopped whatever kind of request finished. The dialog closed here is
        // the one last created by initData, attention or delete.
        listview.stopRefresh();//结束下拉刷新
        listview.stopLoadMore();//结束上拉刷新
        refreshState = START;
        LoadingDialogUtils.closeDialog(loadingDilog);
    }

    @Override
    protected void DealData(Object o, int status) {
        super.DealData(o, status);
        // A null reply leaves the list and the views unchanged.
        if(o == null){
            return;
        }
        switch (status){
            case STATUS_GET_EXHIBATION_ONREFRESH://下拉刷新的
                ExhibationHomeEntity homeEntity = (ExhibationHomeEntity) o;
                // States 1, 3 and 4 are treated as failure, as on load-more. Any other state is read
                // as success, and resInfo is used; a reply without a list counts as an empty one.
                if (1 == homeEntity.getState() || 3 == homeEntity.getState() || 4 == homeEntity.getState()) {//失败
                    ToastTools.show(this,homeEntity.getStateInfo());
                } else {//成功
                    ExhibationHomeResInfo resInfo_refresh = homeEntity.getResInfo();
                    List<Exhibation> exhibitionVos_refresh = resInfo_refresh.getExhibitionVos() == null ? new ArrayList<Exhibation>() : resInfo_refresh.getExhibitionVos();
                    // For example, 15 rows keep pull-up on, while 9 rows turn it off.
                    if (exhibitionVos_refresh.size() < pageSize) {//没有更多了
                        listview.setPullLoadEnable(false);//上拉刷新消失
                    } else {
                        listview.setPullLoadEnable(true);//上拉刷新出现
                    }
                    // A refresh replaces the rows, so earlier pages are dropped before the new
                    // first page is added.
                    list.clear();
                    list.addAll(exhibitionVos_refresh);
                    // On an empty result the list view is hidden and lastExId keeps its old value.
                    // The empty text depends on type.
                    if (list.isEmpty()) {//没有数据的时候
                        listview.setVisibility(View.GONE);
                        ll_no_review.setVisibility(View.VISIBLE);
                        if(MY_CREATE.equals(type)){
                            no_review_tv.setText("暂无我创建的展会");
                        }else if(MY_JOIN.equals(type)){
                            no_review_tv.setText("暂无我加入的展会");
                        }else if(MY_ATTENTION.equals(type)){
                            no_review_tv.setText("暂无我关注的展会");
                        }
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        ll_no_review.setVisibility(View.GONE);
                        // Cursor for the next load-more, taken only when this page has rows.
                        lastExId = resInfo_refresh.getLastExId();
                        // The adapter is built once on the shared list and registered for
                        // attention and delete callbacks; later replies only notify it.
                        if (exhivationAdapter == null) {
                            exhivationAdapter = new MyExhivationAdapter(list,this,listview,type);
                            exhivationAdapter.setAttentionExhabationInterface(this);
                            listview.setAdapter(exhivationAdapter);
                        } else {
                            exhivationAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            case STATUS_GET_EXHIBATION_LOADMORE://上拉刷新的
                ExhibationHomeEntity homeEntity1 = (ExhibationHomeEntity) o;
                // On load-more, as on refresh, states 1, 3 and 4 all count as failure. Every other
                // state goes down the success path.
                if (1 == homeEntity1.getState()|| 3 == homeEntity1.getState()|| 4 == homeEntity1.getState()) {//失败
                    ToastTools.show(this,homeEntity1.getStateInfo());
                } else {//请求成功
                    ExhibationHomeResInfo resInfo = homeEntity1.getResInfo();
                    List<Exhibation> exhibitionVos = resInfo.getExhibitionVos();
                    if (exhibitionVos == null || exhibitionVos.isEmpty()) {//当为空的时候，提示用户没有更多了
                        listview.setPullLoadEnable(false);//上拉刷新消失
                        ToastTools.show(this,"没有更多了");
                        break;
                    }
                    // Same 15-row rule as on refresh. A page that comes back empty or without a
                    // list ends above, after the toast, with pull-up disabled and the rows kept.
                    if (exhibitionVos.size() < pageSize) {//没有数据不需要显示上拉加载了
                        listview.setPullLoadEnable(false);//上拉刷新消失
                    } else {
                        listview.setPullLoadEnable(true);//上拉刷新重新出现
                    }
                    // Load-more keeps earlier pages and appends the new rows, then moves the
                    // cursor to the server's new lastExId.
                    list.addAll(exhibitionVos);
                    lastExId = resInfo.getLastExId();
                    if (list.isEmpty()) {//列表中没有数据
                        listview.setVisibility(View.GONE);
                        ll_no_review.setVisibility(View.VISIBLE);
                        if(MY_CREATE.equals(type)){
                            no_review_tv.setText("暂无我创建的展会");
                        }else if(MY_JOIN.equals(type)){
                            no_review_tv.setText("暂无我加入的展会");
                        }else if(MY_ATTENTION.equals(type)){
                            no_review_tv.setText("暂无我关注的展会");
                        }
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        ll_no_review.setVisibility(View.GONE);
                        if (exhivationAdapter == null) {
                            exhivationAdapter = new MyExhivationAdapter(list,this,listview,type);
                            exhivationAdapter.setAttentionExhabationInterface(this);
                            listview.setAdapter(exhivationAdapter);
                        } else {
                            exhivationAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
            case STATUS_ATTENTION_EXHIABATION://添加我关注展厅
                TradeBase tradeBase = (TradeBase) o;
                // State 0 marks the row at attentionPosition as followed, state 1 shows the server
                // message, and any other state changes nothing.
                if(tradeBase.getState() == 0){
                    list.get(attentionPosition).setFollow(true);
                    exhivationAdapter.notifyDataSetChanged();
                }else if(1 == tradeBase.getState()){
                    ToastTools.show(this,tradeBase.getStateInfo());
                }
                break;
            case STATUS_CANCLE_ATTENTION_EXHIABATION://取消关注展厅
                TradeBase tradeBase1 = (TradeBase) o;
                // Same rules as a follow reply, except that the row at attentionPosition is marked
                // as not followed.
                if(tradeBase1.getState() == 0){
                    list.get(attentionPosition).setFollow(false);
                    exhivationAdapter.notifyDataSetChanged();
                }else if(1 == tradeBase1.getState()){
                    ToastTools.show(this,tradeBase1.getStateInfo());
                }
                break;
            case STATUS_DELETE_EXHIBITION://删除展厅成功
                TradeBase tradeBase2 = (TradeBase) o;
                if(tradeBase2.getState() == 0){//删除成功
                    // Removes the row at the index saved in delete, then switches to the empty
                    // view once the last row is gone.
                    list.remove(attentionPosition);
                    exhivationAdapter.notifyDataSetChanged();
                    if(list.isEmpty()){//没有数据了
                        listview.setVisibility(View.GONE);
                        ll_no_review.setVisibility(View.VISIBLE);
                    }else {
                        listview.setVisibility(View.VISIBLE);
                        ll_no_review.setVisibility(View.GONE);
                    }
                }else if(1 == tradeBase2.getState()){
                    ToastTools.show(this,tradeBase2.getStateInfo());
                }
                break;

        }
    }

    /**
     * Row index of the latest attention or delete request. The reply handler applies its result at
     * this index in list, so it refers to the list as it stood when that request was sent.
     */
    private int attentionPosition = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case EXHABATION_DETAIL://展厅详情返回的
                // The detail screen's result must carry exId. With no data, or with the -1
                // default, nothing changes.
                if(data == null){
                    return;
                }
                boolean isAttention = data.getBooleanExtra("isAttention", false);
                int exId = data.getIntExtra("exId",-1);
                if(exId == -1){
                    return;
                }
                // Matches by id rather than by position and updates only the first match. The
                // adapter may still be null if no page with rows has arrived yet.
                for (Exhibation exhibation : list) {
                    if(exId == exhibation.getId()){
                        exhibation.setFollow(isAttention);
                        if(exhivationAdapter != null){
                            exhivationAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                break;

        }
    }

    /**
     * 我的展厅中关注展厅的接口
     */
    @Override
    public void attention(Exhibation exhibation,int position) {
        attentionPosition = position;
        // Toggles the follow state: a followed hall gets the cancel request and any other hall
        // gets the follow request. Both send the hall id as exId, and the reply updates the row at
        // attentionPosition.
        if (exhibation.isFollow()) {//取消关注
            RequestParams params = new RequestParams(cancleAttentionUrl);
            params.addBodyParameter("exId", exhibation.getId() + "");
            getDataFromServer(params, STATUS_CANCLE_ATTENTION_EXHIABATION, TradeBase.class);//取消展厅关注
        } else {//添加某关注的展厅

            RequestParams params = new RequestParams(attentionUrl);
            params.addBodyParameter("exId", exhibation.getId() + "");
            getDataFromServer(params, STATUS_ATTENTION_EXHIABATION, TradeBase.class);
        }
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    @Override
    public void delete(Exhibation exhibation,int position) {
        attentionPosition = position;
        RequestParams params = new RequestParams(deleteExhibitionUrl);
        // The delete service takes the hall id under the name "id", unlike the follow services,
        // which use exId.
        params.addBodyParameter("id", exhibation.getId() + "");
        getDataFromServer(params, STATUS_DELETE_EXHIBITION, TradeBase.class);//删除展厅
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    /**
     * On the "editExhabatesuccess" action carrying an ExhibitionVo, copies the edited name,
     * summary and head picture onto the row in list with the same id.
     */
    class EditExhabationSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("editExhabatesuccess".equals(action)){
                ExhibitionVo exhibitionVo = (ExhibitionVo) intent.getSerializableExtra("exhibitionVo");
                if(exhibitionVo == null){
                    return;
                }
                for (Exhibation exhibation : list) {
                    if(exhibitionVo.getId() == exhibation.getId()){
                        exhibation.setName(exhibitionVo.getName());
                        exhibation.setSummary(exhibitionVo.getSummary());
                        exhibation.setHeadpic(exhibitionVo.getHeadpic());
                        if(exhivationAdapter != null){
                            exhivationAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any video players when the screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
