/*
 * Runs a paged keyword search for stock items and shows the results in a load-more list. A tap on
 * the search button resets the list and page, bumps searchSeq and posts the first request.
 * DealData accepts only the reply whose type matches the current searchSeq, appends its items and
 * records the server's page number. onLoadMore then asks for the page after that number.
 * refreshState blocks a second load-more until a reply or a connection failure resets it to START.
 */
package com.belviro.android.seller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.adapter.SockSearchAdapter;
import com.belviro.android.seller.entity.SellStockEntity;
import com.belviro.android.seller.entity.SellStockResInfo;
import com.belviro.android.seller.entity.SockSaleEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SearchStockActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
    private String searchUrl;
    /**
     * Added to searchSeq to form the request type, so with this value 0 the type equals the
     * sequence number itself.
     */
    private static final int STATUT_SERACH = 0;
    public static final int LOADING = 1;
    public static final int START = 4;
    private RelativeLayout rl_back, no_search_result;
    private EditText edit;
    private RelativeLayout search;
    private ArrayList<SockSaleEntity> sockSearchEntityList;
    private SockSearchAdapter sockSearchAdapter;
    private XListView result_listview;
    /**
     * Only START and LOADING are assigned. LOADING means a load-more request is in flight and
     * further load-more calls are ignored.
     */
    private int refreshState;// 当前状态
    private int pageSize;
    private int pageNo;
    private int currentPage;
    private int pageFlag;
    private String searchKeyWord;
    /**
     * Bumped on every accepted search so that replies to an earlier search can be told apart and
     * dropped.
     */
    private int searchSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stock);
        searchUrl = MyApplication.MALL_HOST + "/product/searchProducts";//搜索商品
        refreshState = START;
        pageSize = 15;
        pageNo = 1;
        pageFlag = 0;
        initViews();
        initListners();
    }
    private void initViews(){
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        edit = (EditText) findViewById(R.id.edit);
        search = (RelativeLayout) findViewById(R.id.search);
        no_search_result = (RelativeLayout) findViewById(R.id.no_search_result);
        result_listview = (XListView) findViewById(R.id.result_listview);
        // Pull-to-refresh is turned off, so the empty onRefresh is never reached through a pull
        // gesture.
        result_listview.setPullRefreshEnable(false);
        result_listview.setXListViewListener(this);
        sockSearchEntityList = new ArrayList<SockSaleEntity>();
    }
    private void initListners(){
        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.search) {
            if(NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            String keyWord = edit.getText().toString();
            if(keyWord.isEmpty()){
                ToastTools.show(SearchStockActivity.this,"搜索条件不能为空");
                return;
            }
            // Old results are cleared and the adapter told at once, so stale rows do not stay on
            // screen while the new request runs.
            sockSearchEntityList.clear();
            if (sockSearchAdapter != null) sockSearchAdapter.notifyDataSetChanged();
            // a new search starts again from the first page
            pageNo = 1;
            searchKeyWord = keyWord;
            // For example, a first search sends type 1 and a second sends type 2. A late reply
            // tagged 1 then fails the check in DealData and is ignored.
            searchSeq++;
            getDataFromNet();
        }
    }
    private void getDataFromNet() {
        RequestParams reqParams = new RequestParams(searchUrl);
        reqParams.addBodyParameter("keyWord",searchKeyWord);
        reqParams.addBodyParameter("pageNo",pageNo+"");
        reqParams.addBodyParameter("pageSize",pageSize+"");
        reqParams.setConnectTimeout(8 * 1000);
        reqParams.setMaxRetryCount(5);
        // The request type carries the current sequence, so load-more requests for the same search
        // share the type of its first page.
        PostEntity entity = new PostEntity(this,STATUT_SERACH + searchSeq,SellStockEntity.class,
                reqParams,SearchStockActivity.this);
        HttpUtils.getInstance().newPostEntity(entity);
    }
    @Override
    protected void connectFailed() {
        super.connectFailed();
        // Lets a later load-more try again after a failed request.
        refreshState = START;
        ToastTools.show(SearchStockActivity.this,"服务器繁忙");
    }
    @Override
    protected void DealData(Object result, int type) {
        super.DealData(result, type);
        // Replies from an older search fall through here and leave refreshState untouched. A
        // pending LOADING flag then stays set until the current search answers.
        if(type == STATUT_SERACH + searchSeq){
            refreshState = START;
            SellStockEntity sellStockEntity = (SellStockEntity) result;
            // A state of 1 shows the server's message and stops here. The list and its paging stay
            // unchanged, but refreshState is already reset.
            if(sellStockEntity.getState() == 1){
                //解析失败
                ToastTools.show(SearchStockActivity.this, sellStockEntity.getStateInfo());
                return;
            }
            //解析成功
            SellStockResInfo sockResInfo = sellStockEntity.getResInfo();
            pageFlag = sockResInfo.getIsLastPage();
            // -1 marks the last page, so load-more is switched off. Any other value keeps it on.
            if(pageFlag == -1){
                result_listview.setPullLoadEnable(false);
            }else{
                result_listview.setPullLoadEnable(true);
            }
            // The page number comes from the server reply, not from pageNo. onLoadMore builds on
            // this value.
            currentPage = sockResInfo.getPageNo();
            List<SockSaleEntity> tempSockSaleEntityList = sockResInfo.getList();
            sockSearchEntityList.addAll(tempSockSaleEntityList);
            // The check runs after appending, so the no-result view appears only when the whole
            // search so far has no items, not merely when this page is empty.
            if(sockSearchEntityList.isEmpty()){
                no_search_result.setVisibility(View.VISIBLE);
                result_listview.setVisibility(View.GONE);
                return;
            }
            no_search_result.setVisibility(View.GONE);
            result_listview.setVisibility(View.VISIBLE);
            // The adapter is created once and reused across searches, with the same list instance
            // passed back in.
            if(sockSearchAdapter == null){
                sockSearchAdapter = new SockSearchAdapter(this,sockSearchEntityList);
                result_listview.setAdapter(sockSearchAdapter);
            }else{
                sockSearchAdapter.setList(sockSearchEntityList);
                sockSearchAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onRefresh() {

    }
    @Override
    public void onLoadMore() {
        if(refreshState != LOADING) {
            // For example, after the server reports page 2, this requests page 3. refreshState is
            // set only after the request is queued.
            pageNo = currentPage + 1;
            getDataFromNet();
            refreshState = LOADING;
        }
    }
}
