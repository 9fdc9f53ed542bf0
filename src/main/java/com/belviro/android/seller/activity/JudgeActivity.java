/*
 * Shows a review summary (total, good, medium and poor counts and the good-review rate) above a
 * list of reviews that loads more when pulled up. initData sends the summary request and the first
 * list page together. Every request goes through getDataFromNet, which counts it in
 * requestsInFlight and hands it to HttpUtils with a status code. DealData picks the handler by
 * that code, and onFinished lowers the counter and reopens loading when it reaches zero.
 * onLoadMore asks for the page after the one the server last reported, and tapping a product opens
 * SellerJudegeDetailActivity.
 */
package com.belviro.android.seller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.adapter.JudgeListAdapter;
import com.belviro.android.seller.entity.JudgeCountEntity;
import com.belviro.android.seller.entity.JudgeCountResInfo;
import com.belviro.android.seller.entity.JudgeListDetailEntity;
import com.belviro.android.seller.entity.JudgeListEntity;
import com.belviro.android.seller.entity.JudgeListProduct;
import com.belviro.android.seller.entity.JudgeListResInfo;
import com.belviro.android.seller.view.SellerStockItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 评价管理
 */
public class JudgeActivity extends BaseActivity implements XListView.IXListViewListener,JudgeListAdapter.Select {

    /**
     * Values for refreshState. onLoadMore ignores calls while LOADING, and onFinished sets it back
     * to START once no request is in flight.
     */
    public static final int LOADING = 0;
    public static final int START = 4;

    //评论的状态
    private static final int STATUS_GET_JUDGE_COUNT = 0;
    /**
     * Codes passed with each request and handed back to DealData to tell the responses apart;
     * STATUS_COMMENT_LIST serves both the first page and every later page.
     */
    private static final int STATUS_COMMENT_LIST = 1;
    private static final int STATUS_GET_JUDGE_DETAIL = 2;

    private RelativeLayout back_malls;
    private TextView adress_name;
    private TextView adress_finish;
    private TextView address_text;
    private ImageView addressPic;

    private SellerStockItem total_judge_count;
    private SellerStockItem good_judge_count;
    private SellerStockItem normal_judge_count;
    private SellerStockItem bad_juge_count;
    private SellerStockItem total_good_percent;

    private String judgeCountUrl = MyApplication.MALL_HOST + "/commentStatistics/getCommentSummary";
    private String judgeListUrl = MyApplication.MALL_HOST + "/comment/getCommentStoreList";
    private int pageSize = 15;
    private int pageNo = 1;//加载页数
    private XListView judge_listview;

    private JudgeListAdapter judgeListAdapter;
    /**
     * All rows received so far. The adapter is constructed with this list, and later pages only
     * append to it before notifyDataSetChanged.
     */
    private List<JudgeListDetailEntity> judgeListDetailEntities;
    /**
     * Page number from the last list response; onLoadMore requests the one after it.
     */
    private int currentPage;
    private int refreshState = START;
    /**
     * Requests sent but not yet finished; raised in getDataFromNet and lowered in onFinished.
     */
    private int requestsInFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge);
        initView();
        initData();
    }


    private void initView() {
        View view = findViewById(R.id.top);
        view.setBackgroundColor(getResources().getColor(R.color.common_red));
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        addressPic = (ImageView) findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(R.color.white));
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("评价管理");
        adress_name.setTextColor(getResources().getColor(R.color.white));
        total_judge_count = (SellerStockItem) findViewById(R.id.total_judge_count);
        good_judge_count = (SellerStockItem) findViewById(R.id.good_judge_count);
        normal_judge_count = (SellerStockItem) findViewById(R.id.normal_judge_count);
        bad_juge_count = (SellerStockItem) findViewById(R.id.bad_juge_count);
        total_good_percent = (SellerStockItem) findViewById(R.id.total_good_percent);
        judge_listview = (XListView) findViewById(R.id.judge_listview);
        // Pull-up loading starts enabled. Each list response then switches it from isLastPage, and
        // pull-down refresh stays off.
        judge_listview.setPullLoadEnable(true);
        judge_listview.setPullRefreshEnable(false);
        judge_listview.setXListViewListener(this);
        judgeListDetailEntities = new ArrayList<>();
        back_malls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        RequestParams params = new RequestParams(judgeCountUrl);
        this.getDataFromNet(params,STATUS_GET_JUDGE_COUNT,JudgeCountEntity.class);
        RequestParams detailParams = new RequestParams(judgeListUrl);
        detailParams.addBodyParameter("pageNo", pageNo + "");
        detailParams.addBodyParameter("pageSize", pageSize + "");
        this.getDataFromNet(detailParams,STATUS_COMMENT_LIST,JudgeListEntity.class);
        // Marked only after both requests are queued, so a pull-up before the first page's
        // requests finish is ignored.
        refreshState = LOADING;
    }

    private void getDataFromNet(RequestParams params, int STATUS,Class cls){
        // Each request gets an 8000 ms connect timeout and up to 5 retries. The counter is raised
        // before the request is handed over, so the matching onFinished has something to lower.
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        requestsInFlight++;
        PostEntity postEntity=new PostEntity(this, STATUS, cls,
                params, this);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    /*网络请求接口回调*/
    @Override
    protected void DealData(Object t, int s) {
        super.DealData(t, s);
       switch (s){
           //获取总体评价数量和评级
           case STATUS_GET_JUDGE_COUNT:
               JudgeCountEntity judgeCountEntity = (JudgeCountEntity) t;
               // A state of 1 shows the server's message and leaves the summary items as they
               // were.
               if (1 == judgeCountEntity.getState()) {
                   ToastTools.show(this, judgeCountEntity.getStateInfo());
                   return;
               }
               JudgeCountResInfo judgeCountResInfo = judgeCountEntity.getResInfo();
               total_judge_count.setContent("总评价", "" + judgeCountResInfo.getTotalCount(),false);
               good_judge_count.setContent("好评", "" + judgeCountResInfo.getGoodCount(),false);
               normal_judge_count.setContent("中评", "" + judgeCountResInfo.getMediumCount(),false);
               bad_juge_count.setContent("差评", "" + judgeCountResInfo.getPoorCount(),false);
               // The percent formatter multiplies by 100. Raising the minimum fraction digits to 2
               // also raises the maximum, so a rate of 0.9523 shows as 95.23% and 1.0 as 100.00%
               // in an English-style locale.
               NumberFormat nFromat = NumberFormat.getPercentInstance();
               //保留两位小数
               nFromat.setMinimumFractionDigits(2);
               String rates = nFromat.format(judgeCountResInfo.getGoodRate());
               total_good_percent.setContent("总好评率", rates,false);
               break;
           case STATUS_COMMENT_LIST:
               JudgeListEntity judgeListEntity = (JudgeListEntity) t;
               if (1 == judgeListEntity.getState()) {
                   ToastTools.show(this, judgeListEntity.getStateInfo());
                   return;
               }
               JudgeListResInfo judgeListResInfo = judgeListEntity.getResInfo();
               //判断是否加载更多,是否是已加载最后一页
               if (-1 == judgeListResInfo.getIsLastPage()) {
                   // A value of -1 hides pull-up loading; any other value turns it back on.
                   judge_listview.setPullLoadEnable(false);
               } else {
                   judge_listview.setPullLoadEnable(true);
               }
               // Taken from the response rather than counted locally, so the next request follows
               // the server's own page numbering.
               currentPage = judgeListResInfo.getPageNo();
               List<JudgeListDetailEntity> tempJudgeListDetailEntities = judgeListResInfo.getList();
               judgeListDetailEntities.addAll(tempJudgeListDetailEntities);
               // While no page has brought any rows, no adapter is created. The first non-empty
               // page creates it, and later pages only notify it.
               if (judgeListDetailEntities.isEmpty())
                   return;
               if (judgeListAdapter == null) {
                   judgeListAdapter = new JudgeListAdapter(this, judgeListDetailEntities);
                   judgeListAdapter.setClicked(this);
                   judge_listview.setAdapter(judgeListAdapter);
               } else {
                   judgeListAdapter.notifyDataSetChanged();
               }
               break;
       }

    }


    /**
     * Left empty because pull-down refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (refreshState == LOADING)
            return;
        // For example, after the server reports page 1, this asks for page 2 with the same page
        // size of 15.
        pageNo = currentPage + 1;
        RequestParams detailParams = new RequestParams(judgeListUrl);
        detailParams.addBodyParameter("pageNo", pageNo + "");
        detailParams.addBodyParameter("pageSize", pageSize + "");
        this.getDataFromNet(detailParams,STATUS_COMMENT_LIST,JudgeListEntity.class);
        refreshState = LOADING;
    }
    @Override
    public void onFinished() {
        super.onFinished();
        // Both indicators are stopped, whichever one was running, and once no request is left the
        // flag is reset so the next pull-up can load again. The count request sent with the first
        // page must not reopen it while that page is still on its way.
        judge_listview.stopRefresh();
        judge_listview.stopLoadMore();
        if (--requestsInFlight == 0)
            refreshState = START;
    }

    /*商品详情跳转*/
    @Override
    public void jumpTodetail(JudgeListProduct judgeListProduct) {
        // Opens the detail screen with the product id under the "pid" extra, using request code 2.
        Intent intent = new Intent(this, SellerJudegeDetailActivity.class);
        intent.putExtra("pid", judgeListProduct.getId());
        startActivityForResult(intent, 2);
    }


}
