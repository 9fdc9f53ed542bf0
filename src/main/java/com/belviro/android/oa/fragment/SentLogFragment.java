/*
 * Shows the user's sent logs in a paged RecyclerView, filled by POST requests to
 * Constant.GETLOGLIST. Becoming visible resets to page 1 and requests it, and the scroll listener
 * asks for the next page once the last row is shown while idle. isLoading allows one request at a
 * time. reloadPending queues a page-1 reload, which onFinished starts. currentPage advances only
 * after an accepted page, and answers that arrive while a reload is pending are dropped.
 */
package com.belviro.android.oa.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.network.Constant;
import com.belviro.android.oa.adapter.LogAdapter;
import com.belviro.android.oa.entity.LogListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 已发日志
 */
public class SentLogFragment extends BaseFragment {

    @BindView(R.id.rv_sentlog)
    RecyclerView rvSentlog;

    /**
     * Shared by reference with logAdapter, which receives this list in initRecyclerView, so it
     * must exist before the adapter is built.
     */
    List<LogListEntity.ResInfoBean.ListRecorderBean> logList;
    private LogAdapter logAdapter;
    /**
     * Next page to ask for, counted from 1; it is reset to 1 on visibility or a pending reload and
     * incremented only after a page is accepted.
     */
    private int currentPage =1;

    private boolean isLoading;
    /**
     * Set when a reload from page 1 is asked for while a request is running; it runs once that
     * request finishes.
     */
    private boolean reloadPending;
    /**
     * True when the last accepted page held exactly 10 rows; the scroll listener only loads more
     * while it is set.
     */
    private boolean hasMore;


    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.fragment_sentlog,null);
        ButterKnife.bind(this,view);
        // initVariables must run before initRecyclerView, or the adapter would get a null list.
        initVariables();
        initRecyclerView();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //Fragment可见时从第一页重新请求
        if (getUserVisibleHint()){
            currentPage = 1;
            // requestData below returns at once while a request is running, so this flag makes
            // onFinished start the page-1 request instead.
            if (isLoading) reloadPending = true;
            requestData();
        }
    }

    private void requestData() {

        // Only one request runs at a time. Calls made while a request is running are dropped,
        // except a reload from page 1, which runs when that request finishes.
        if (isLoading) return;
        isLoading = true;
        RequestParams requestParams = new RequestParams(Constant.GETLOGLIST);
        requestParams.setConnectTimeout(600000);
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd","xUtils");
        requestParams.addBodyParameter("userType", "0");
        requestParams.addBodyParameter("oaId", NewApplication.instance.getOaUser().getId()+"");
        // The server is asked for currentPage, which by now has been reset to 1 or advanced past
        // the last accepted page.
        requestParams.addBodyParameter("currentPage", currentPage+"");
        // The SSOID query parameter is only added when a ticket key exists.
        if(NewApplication.instance.getTicketKey()!=null){
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Gson gson =new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                LogListEntity logListEntity = gson.fromJson(result, LogListEntity.class);
                // Example: page 3 is in flight when the fragment becomes visible, so currentPage
                // is 1 and reloadPending is true; page 3's rows are then skipped, so they are not
                // appended and currentPage is not bumped to 2 before the reload.
                if (logListEntity.getState() == 0 && !reloadPending){
                    List<LogListEntity.ResInfoBean.ListRecorderBean> tmpLogList = logListEntity.getResInfo().getListRecorder();
                    // 10 rows gives hasMore true; 7 rows marks the last page.
                    hasMore = tmpLogList.size() == 10;

                    //请求到最新日志的时候，清空当前集合里面旧数据
                    if (currentPage == 1){
                        logList.clear();
                    }

                    logList.addAll(tmpLogList);
                    logAdapter.setDate(logList);
                    //请求下一页的时候当前页+1
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

                // onFinished follows success, error and cancel alike, so the flag always clears,
                // and it must clear before the queued requestData or that call would return at
                // once.
                isLoading = false;
                if (reloadPending){
                    reloadPending = false;
                    currentPage = 1;
                    requestData();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initVariables() {
        logList = new ArrayList<>();
    }

    private void initRecyclerView() {
        rvSentlog.setLayoutManager(new LinearLayoutManager(getActivity()));

        //适配器
        logAdapter = new LogAdapter(getActivity(), logList,"Type_MYLOG");
        rvSentlog.setAdapter(logAdapter);

        rvSentlog.addOnScrollListener(new MyOnScrollListener());
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            //最后一个可见的item
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // All three conditions must hold: scrolling has stopped, the last row is visible, and
            // the previous page was full.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == logList.size() - 1 && hasMore){
                //还有数据
                requestData();
            }
        }
    }

}
