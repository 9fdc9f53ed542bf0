/*
 * Shows one tab of product reviews in a list that loads more pages as the user scrolls.
 * newInstance stores the tab index as an argument, and onCreate reads it into currentPage.
 * initData1 and onLoadMore both build the request with getParams and post it with status
 * STATUS_JUDGE. dealData appends the returned page, remembers the server's page number and turns
 * load-more on or off from isLastPage. onFinished stops the list indicators and clears the loading
 * flag so another page can be requested.
 */
package com.belviro.android.seller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.SellerJudegeDetailActivity;
import com.belviro.android.seller.adapter.JudgeAdapter;
import com.belviro.android.seller.entity.JudgeDetialEntity;
import com.belviro.android.seller.entity.JudgeEntity;
import com.belviro.android.seller.entity.JudgeResInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class JudgeFragment extends BaseFragment implements XListView.IXListViewListener {
    /********************************** widget   **********************************/
    private View view;
    /**
     * Pull-to-refresh is off and load-more is on; this fragment receives both callbacks.
     */
    private XListView judge_listview;

    /********************************** other data **********************************/
    private int currentPage;
    private List<JudgeEntity> judgeEntityList;
    private JudgeAdapter judgeAdapter;
    public static final String ARGS_PAGE = "args_page";
    /***********************************  url  ***********************************/
    private String getCommentUrl = MyApplication.MALL_HOST + "/comment/getCommentList";
    /******************************** status ********************************/
    private static final int ALL_JUDGE = 0x00;
    private static final int GOOD_JUDGE = 0x01;
    private static final int NORMAL_JUDGE = 0x02;
    private static final int BAD_JUDGE = 0x03;
    private static final int STATUS_JUDGE = 0x04;


    public static final int LOADING = 0;
    public static final int START = 4;
    /**
     * onLoadMore sets this to LOADING when it sends a request, and onFinished sets it back to
     * START. A second scroll to the bottom before the reply therefore sends nothing.
     */
    private int refreshState = START; // 刷新状态
    /******************************** fields ********************************/
    private int pageSize = 15;
    /**
     * pageNo is the page sent in the next request; currentpageNo is the page the server last
     * reported.
     */
    private int pageNo = 1;
    private int pageFlag = 0;
    private int currentpageNo = 1;


    public JudgeFragment() {
        // Required empty public constructor
    }

    /***********
     *******************************功能性函数    start*******************************************
     */

    /**
     * 获得Fragment实例的方法
     * 当需要创建Fragment的时候，只需要根据不同的参数
     * 调用该方法返回不同的Fragment
     */
    public static JudgeFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        JudgeFragment fragment = new JudgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets the arguments, so a fragment built with the bare constructor makes
        // getArguments() null and this line throws.
        currentPage = getArguments().getInt(ARGS_PAGE);
    }

    /***********
     *******************************功能性函数   end*******************************************
     */



    /***********
     *******************************继承        start*******************************************
     */
    @Override
    public View initViews() {
        // The view and the list are built only once, so rows already loaded survive repeated
        // initViews calls.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_judge, null);
            judge_listview = (XListView) view.findViewById(R.id.judge_listview);
            judge_listview.setPullLoadEnable(true);
            judge_listview.setPullRefreshEnable(false);
            judge_listview.setXListViewListener(this);
            judgeEntityList = new ArrayList<JudgeEntity>();
        }
        return view;
    }

    /**
     * With isClear true, the old rows are dropped and the next reply fills an empty list. With
     * false, the reply is appended to the rows already shown.
     */
    public void initData1(boolean isClear) {
        if (isClear) {
            judgeEntityList.clear();
        }
        RequestParams mParams = null;
        // Tabs map to listState 1, 2, 4, 3, so tab 2 sends 4 and tab 3 sends 3. Any other tab
        // leaves mParams null and nothing is sent.
        if (currentPage == 0) { //全部详情
            mParams = getParams(1);
        } else if (currentPage == 1) {  //好评详情
            mParams = getParams(2);
        } else if (currentPage == 2) {  //中评详情
            mParams = getParams(4);
        } else if (currentPage == 3) {  //差评详情
            mParams = getParams(3);
        }

        if (mParams == null) return;
        getDataFromNet(mParams, STATUS_JUDGE, JudgeDetialEntity.class);
    }

    private RequestParams getParams(int state) {
        RequestParams params = new RequestParams(getCommentUrl);
        // The product id is read when the request is built, so SellerJudegeDetailActivity.pid must
        // be set before this fragment requests data.
        params.addBodyParameter("productId", "" + SellerJudegeDetailActivity.pid);
        params.addBodyParameter("listState", "" + state);
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("pageSize", "" + pageSize);
        return params;
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet(RequestParams params, int status, Class classObj) {
        // 8-second connection timeout, retried up to 5 times.
        params.setConnectTimeout(8000); // 连接超时时间.
        params.setMaxRetryCount(5);
        PostEntity mPostEntity = new PostEntity(this, status, classObj, params, getActivity());
        HttpUtils.getInstance().newPostEntity(mPostEntity);
    }

    /**
     * 提交数据之后处理的逻辑
     */
    @Override
    protected void dealData(Object t, int status) {
        super.dealData(t, status);

        if (status == STATUS_JUDGE) {
            JudgeDetialEntity judgeDetialEntity = (JudgeDetialEntity) t;
            // State 1 shows the server's message and leaves the list and the load-more setting
            // unchanged.
            if (judgeDetialEntity.getState() == 1) {
                ToastTools.show(getActivity(), judgeDetialEntity.getStateInfo());
                return;
            }
            JudgeResInfo judgeResInfo = judgeDetialEntity.getResInfo();
            int isLastPage = judgeResInfo.getIsLastPage();
            // -1 turns load-more off, so no later page is asked for; any other value turns it back
            // on.
            if (isLastPage == -1) {
                judge_listview.setPullLoadEnable(false); // 开始不能上啦加载
            } else {
                judge_listview.setPullLoadEnable(true);
            }
            // Example: the server answers with page 2, so the next onLoadMore asks for page 3.
            currentpageNo = judgeResInfo.getPageNo();
            List<JudgeEntity> tempJudgeEntityList = judgeResInfo.getList();
            judgeEntityList.addAll(tempJudgeEntityList);
            // If the list is still empty no adapter is created, and the list view stays without
            // one.
            if (judgeEntityList.isEmpty()) return;

            // The adapter keeps judgeEntityList itself, so later pages only need a notify.
            if (judgeAdapter == null) {
                judgeAdapter = new JudgeAdapter(judgeEntityList, getActivity());
                judge_listview.setAdapter(judgeAdapter);
            } else {
                judgeAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            RequestParams mParams = null;
            // The next page is based on the page the server last reported, not on a local counter.
            pageNo = currentpageNo + 1;
            if (currentPage == 0) { //全部详情
                mParams = getParams(1);
            } else if (currentPage == 1) {  //好评详情
                mParams = getParams(2);
            } else if (currentPage == 2) {  //中评详情
                mParams = getParams(4);
            } else if (currentPage == 3) {  //差评详情
                mParams = getParams(3);
            }
            if (mParams == null) return;
            getDataFromNet(mParams, STATUS_JUDGE, JudgeDetialEntity.class);
            // Set after the request is posted; onFinished resets it.
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Both indicators are stopped, whichever one started the request.
        judge_listview.stopRefresh();
        judge_listview.stopLoadMore();
        refreshState = START;
    }


    /***********
     *******************************继承   end*******************************************
     */

}
