/*
 * Shows the paged comment list for one product, whose id arrives as the "pid" argument, with
 * load-more paging only. initData sends the first request and each onLoadMore sends the next page.
 * The parsed GoodsJudgeEntity comes back through updatePage, which appends the page to one
 * accumulated list and updates the count and rate labels. The refreshState flag blocks a second
 * load-more until onFinished clears it, and connectFailed switches to the failure layout.
 */
package com.belviro.android.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.GoodsJudgeAdapter;
import com.belviro.android.mall.entity.GoodsJudgeDetailEntity;
import com.belviro.android.mall.entity.GoodsJudgeEntity;
import com.belviro.android.mall.entity.GoodsJudgeResInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class GoodsJudgeFragment extends GoodsBaseFragment implements XListView.IXListViewListener{

    /**
     * 加载状态标识：0，正在加载；4，空闲
     */
    public static final int LOADING = 0;
    public static final int START = 4;

    private int refreshState = START;
    private String goodsJudgeUrl = MyApplication.MALL_HOST + "/comment/productComments";

    /**
     * Status tag handed to PostEntity with each request; updatePage does not read the status it
     * receives.
     */
    private final int STATUS_JUDGE = 1;

    /**
     * Page number reported by the last response; onLoadMore derives the next pageNo from it, so a
     * reply of page 2 makes the next request ask for page 3.
     */
    private int currentPage;

    private List<GoodsJudgeDetailEntity> goodsJudgeDetailEntityList;
    private GoodsJudgeAdapter goodsJudgeAdapter;

    private XListView goodsJudgeListView;
    private TextView goodsRate,commentCount;
    private RelativeLayout rl_load_failure;
    private LinearLayout rl_loadsuccess;

    private int pageSize=15;
    private int pageNo=1;
    private String pid;
    private int pageFlag = 0;


    @Override
    public View initViews() {
        View goodsJudgeView = View.inflate(getActivity(), R.layout.fragment_goods_judge, null);
        goodsJudgeListView = (XListView) goodsJudgeView.findViewById(R.id.goods_judge_listview);
        goodsJudgeListView.setPullLoadEnable(true);
        // Pull-to-refresh stays off, which is why onRefresh has no body; load-more is on until a
        // response says otherwise.
        goodsJudgeListView.setPullRefreshEnable(false);
        goodsJudgeListView.setXListViewListener(this);

        goodsRate = (TextView) goodsJudgeView.findViewById(R.id.goodsRate);
        commentCount = (TextView) goodsJudgeView.findViewById(R.id.commentCount);
        rl_loadsuccess = (LinearLayout) goodsJudgeView.findViewById(R.id.rl_loadsuccess);
        rl_load_failure = (RelativeLayout) goodsJudgeView.findViewById(R.id.rl_load_failure);
        goodsJudgeDetailEntityList = new ArrayList<>();
        // A null adapter tells updatePage to create and attach one on the first non-empty result.
        goodsJudgeAdapter = null;


        return goodsJudgeView;
    }

    @Override
    public void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments pid stays null and the request is still sent.
            pid = bundle.getString("pid");
        }



         getDataFromServer();


    }

    private void getDataFromServer() {
        RequestParams params = new RequestParams(goodsJudgeUrl);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("productId", pid);
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageSize",pageSize+"");
        params.setConnectTimeout(8000);
        // Requests give up connecting after 8000 ms and are retried up to five times.
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, STATUS_JUDGE, GoodsJudgeEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    @Override
    public void updatePage(Object t, int status) {

        // Only the response object is passed to the parent; the status argument is dropped here.
        super.updatePage(t);
        GoodsJudgeEntity goodsJudgeEntity = (GoodsJudgeEntity) t;

        GoodsJudgeResInfo goodsJudgeResInfo = goodsJudgeEntity.getResInfo();

        currentPage = goodsJudgeResInfo.getCurrentPageNo();
        pageFlag = goodsJudgeResInfo.getPageFlag();
        // A pageFlag of -1 turns load-more off; any other value turns it back on.
        if (pageFlag == -1) {
            goodsJudgeListView.setPullLoadEnable(false);
        } else {
            goodsJudgeListView.setPullLoadEnable(true);
        }
        List<GoodsJudgeDetailEntity> tempList = goodsJudgeResInfo.getList();
        // Pages are appended and the list is never cleared in this class, so it holds every page
        // loaded so far.
        goodsJudgeDetailEntityList.addAll(tempList);

            if (goodsJudgeResInfo.getCommentCount()!=null) {
                commentCount.setText(goodsJudgeResInfo.getCommentCount());
            }
            // The rate is scaled by 100 and printed as is, so 0.5 shows as "50.0%".
            goodsRate.setText((goodsJudgeResInfo.getGoodRate()*100.0F)+"%");

        // The success view is chosen from the accumulated list, not from this page alone. The
        // adapter is created once and refreshed over the whole list.
        if (goodsJudgeDetailEntityList != null && !goodsJudgeDetailEntityList.isEmpty()) {
            rl_loadsuccess.setVisibility(View.VISIBLE);
            rl_load_failure.setVisibility(View.GONE);
            //填充adapter
            if (goodsJudgeAdapter == null) {
                goodsJudgeAdapter = new GoodsJudgeAdapter(goodsJudgeDetailEntityList,getActivity());
                goodsJudgeListView.setAdapter(goodsJudgeAdapter);
            } else {
                // The adapter was built on this same list object, so notifying it is enough to
                // show the appended rows.
                goodsJudgeAdapter.notifyDataSetChanged();
            }
        } else {
            rl_loadsuccess.setVisibility(View.GONE);
            rl_load_failure.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (refreshState == LOADING) {
            return;
        }
        pageNo = currentPage + 1;
        getDataFromServer();
        // The flag is set only after the request is queued and is cleared in onFinished.
        refreshState = LOADING;

    }

    @Override
    public void onFinished() {
        super.onFinished();
        goodsJudgeListView.stopRefresh();
        goodsJudgeListView.stopLoadMore();
        refreshState = START;
    }

    @Override
    public void connectFailed() {
        super.connectFailed();
        // Any connection failure hides the list, even when earlier pages were already shown.
        rl_loadsuccess.setVisibility(View.GONE);
        rl_load_failure.setVisibility(View.VISIBLE);
    }
}
