/*
 * Shows a two-column staggered grid of information items for one content type, loaded page by page
 * from a server list endpoint. getDateFromServer posts the type, sort order, page number, page
 * size and layer through HttpUtils, tagging the request with an id. The reply is handled in
 * onReceiveMsg, which routes it through loadData and then refreshData. pageNo, refreshState,
 * orderTypeNow and the adapter are shared across these steps: refreshData moves pageNo forward
 * from the reply's page, and onFinished clears the loading state and the spinner. Sort-order
 * events on the main thread reset to page one and reload.
 */
package com.belviro.android.news.fragment;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.data.event.EBNewsMsgEvent;
import com.belviro.android.mall.view.LoadMoreRecyclerView;
import com.belviro.android.news.activity.NewsDetailActivity;
import com.belviro.android.news.adapter.FascAdapter;
import com.belviro.android.news.entity.InfoItemObj1;
import com.belviro.android.news.entity.InformationEntity;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class FascinatingFragment extends BaseFragment {
    /**
     * Chooses the endpoint (0 for the top-line list, anything else for the general list), is sent
     * as a body parameter, keys the cached entity and is matched against child order events; it
     * must be set through setType before initview, which requests at once.
     */
    private int type;
    private FascAdapter fascAdapter;
    /**
     * START, REFRESH and LOAD are request ids; START and LOADING double as loading-state values.
     */
    private static final int START = 0 ;
    private static final int REFRESH = 1 ;
    private static final int LOAD = 3 ;
    /**
     * Shares the value 1 with REFRESH, but it is only compared against refreshState and is never
     * sent as a request id.
     */
    private static final int LOADING = 1 ;
    private static final int GETCAROUSEL = 2 ;

    @BindView(R.id.rc_fasc)
    LoadMoreRecyclerView rcFasc;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Read once, when the fragment is constructed, so later area changes reach the kqLayer
     * parameter only if this public field is reassigned.
     */
    public String layer = NewApplication.instance.getAreaEntity().getLayer();


    /**
     * Guards load-more: it is set to LOADING before a LOAD request and back to START in
     * onFinished, so scroll-end triggers in between are ignored.
     */
    private int refreshState = START; //记录刷新状态

    /**
     * Fourteen items per page; pageNo is the next page to request, reset to 1 on refresh and
     * replaced by the reply's next page afterwards.
     */
    private int pageSize = 14;
    private int pageNo = 1;

    /**排序方式*/
    private int orderTypeNow = 0;

    /**分页实体类*/
    private InformationEntity.Page page;

    @Override
    protected int setLayout() {
        return R.layout.fragment_fascinating;
    }

    @Override
    public void initview() {
        // When a cached first page exists, initData1 builds the adapter from it, and this START
        // reply then replaces it.
        getDateFromServer(START);
        initData1();
    }

    @Override
    public void initData() {

    }

    public void initData1() {
        // Two columns laid out vertically, with item heights allowed to differ.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rcFasc.setLayoutManager(manager);
        rcFasc.setHasFixedSize(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page one makes loadData treat this reply as the first page and
                // cache it.
                pageNo = 1;
                getDateFromServer(REFRESH);
            }
        });

        rcFasc.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(refreshState != LOADING) {
                    refreshState = LOADING;
                    getDateFromServer(LOAD);
                }
            }
        });

        // Reads the first page that loadData saved for this type, so the grid can show content
        // before the network answers.
        InformationEntity informationEntity = GloableVarShareprefrence.getNewsEntity(type);
        if (informationEntity != null){
            refreshData(informationEntity, START);
        }
    }

    /**
     * Restarts from page one and shows the spinner programmatically; any exception, for example
     * while refreshLayout is still unbound, is printed and swallowed.
     */
    public void toAutoRefresh() {
        try {
            pageNo = 1;
            getDateFromServer(REFRESH);
            refreshLayout.setRefreshing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getOrderTypeNow() {
        return orderTypeNow;
    }

    public void setOrderTypeNow(int orderTypeNow) {
        this.orderTypeNow = orderTypeNow;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 获取网络数据
     */
    public void getDateFromServer(int backMethodId) {
        // Passed to RequestParams as the cache-key names, so the body parameter type takes part in
        // the cache key.
        String[] enNames = new String[]{"type"}; //缓存键
        String strUrl;
        if(type==0) {
            strUrl = MyApplication.INFO_HOST + "/phone/topLineList.vhtm";
        } else {
            strUrl = MyApplication.INFO_HOST + "/phone/phoneInfoList.vhtm";
        }
        RequestParams requestParams = new RequestParams(strUrl, null, null, enNames);
        requestParams.addQueryStringParameter("wd", "xUtils");

        //传参
        requestParams.addBodyParameter("type",""+type);
        requestParams.addBodyParameter("orderType",""+orderTypeNow);
        requestParams.addBodyParameter("currentPage",""+pageNo);
        requestParams.addBodyParameter("pageSize",""+pageSize);
        requestParams.addBodyParameter("kqLayer",layer);

        // The fragment and backMethodId travel with the request, so the parsed InformationEntity
        // comes back to onReceiveMsg under the same id.
        PostEntity postEntity = new PostEntity(FascinatingFragment.this, backMethodId,  InformationEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    public void jumpToDetail(InfoItemObj1 obj) {
        NewsDetailActivity.start(getActivity(), type, obj);
    }

    public void loadData(Object obj, int backMethodId) {
        InformationEntity informationEntity = (InformationEntity) obj;
        // pageNo still holds the requested page here, because refreshData updates it only
        // afterwards; so only replies to page-one requests overwrite the cache for this type.
        if(pageNo==1){
        GloableVarShareprefrence.saveNewsEntity(informationEntity, type);}
        // An empty info list hides the grid unless it answers a load-more, and any non-empty
        // reply shows it again.
        if(informationEntity.getInfoList().size()==0 && backMethodId != LOAD){
            rcFasc.setVisibility(View.GONE);
        }else{
            rcFasc.setVisibility(View.VISIBLE);
        }
        refreshData(informationEntity, backMethodId);
    }



    public void refreshData(InformationEntity informationEntity, int backMethodId) {
        List<InfoItemObj1> netList = informationEntity.getInfoList();
        /*记录下一页的页码*/
        page = informationEntity.getPage();
        // With no page object, pageNo stays as it was. Example: a reply whose next page is 3 makes
        // the next LOAD send currentPage 3.
        if(page != null)
            pageNo = page.getNextPage();

        // Without page information, load-more stays enabled.
        boolean loadMore = true;
        if(page != null)
            loadMore =  page.isHasNext();

        // The first reply builds the adapter whatever its id. Later replies are appended for LOAD,
        // or otherwise replace the list and scroll to the top.
        if(fascAdapter == null){
            fascAdapter = new FascAdapter(netList, getActivity());
            rcFasc.setAutoLoadMoreEnable(loadMore);
            fascAdapter.setOnItemClickListener(new FascAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, Object data) {
                    jumpToDetail((InfoItemObj1) data);
                }
            });
            rcFasc.setAdapter(fascAdapter);
        } else {
            if(backMethodId == LOAD) {
                fascAdapter.addDatas(netList);
                // Ends the load-more state and tells the view whether another page exists.
                rcFasc.notifyMoreFinish(loadMore);
            } else {
                fascAdapter.setDatas(netList);
                rcFasc.setAutoLoadMoreEnable(loadMore);
                // Needed because setDatas replaces the adapter's list, and the view must redraw
                // every cell.
                rcFasc.getAdapter().notifyDataSetChanged();
                rcFasc.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onReceiveMsg(Object obj, int backMethodId) {
        // Any other id is ignored.
        switch(backMethodId) {
            case START:
            case REFRESH:
            case LOAD:
                loadData(obj, backMethodId);
                break;
        }
    }

    @Override
    public void onFinished() {
        // Clears the load-more guard and hides the pull-to-refresh spinner.
        refreshState = START;
        refreshLayout.setRefreshing(false);
    }

    /*排序方式变化订阅*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(EBNewsMsgEvent.NewsOrderChange order){
        //设置新的排序
        orderTypeNow = order.orderType;
        // Applies to every instance of this fragment, whatever its type.
        toAutoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(EBNewsMsgEvent.NewsBigOrderChangeChild order){
        // Only the fragment whose type matches the event reloads, and only while its activity is
        // not finishing.
        if(!getActivity().isFinishing() && type == order.fragmentType){
            orderTypeNow = order.orderType;
            toAutoRefresh();
        }
    }
}
