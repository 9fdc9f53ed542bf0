/*
 * Shows a paged list of integral history entries loaded from getDescHistory.do. initData posts one
 * page request with xUtils, appends the returned entries to the list shared with the adapter, and
 * advances currentPage. The scroll listener calls initData again when scrolling stops on the last
 * item, more pages may exist and no request is in flight. The hasMore, loading and currentPage
 * fields are the state that ties these steps together.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.adapter.IntegralCostAdapter;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.IntegralCostEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntegralCostFragment extends BaseFragment {

    /**
     * A full page of 15 entries means more may follow; for example 15 returned keeps paging on,
     * while 7 returned turns hasMore off.
     */
    private final int pageSize = 15;

    /**
     * The adapter holds this same list, so appending to it and notifying is enough to show new
     * rows.
     */
    private List<IntegralCostEntity.ResInfoBean.LogUserIntegral> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private IntegralCostAdapter integralCostAdapter;
    private String url = MyApplication.LOGIN_HOST + "/integral/getDescHistory.do";
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Page to request next; it starts at 1 and advances only after a successful response.
     */
    private int currentPage = 1;

    @Override
    public View initViews() {

        View view = View.inflate(getActivity(),R.layout.item_integral_cose,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_cost_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        integralCostAdapter = new IntegralCostAdapter(getActivity(),list);
        recyclerView.setAdapter(integralCostAdapter);

        recyclerView.addOnScrollListener(new OnIntegralCostScrollListener());

        return view;
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams(url);
        // 20 * 30000 gives 600000 milliseconds, a ten-minute connect timeout.
        params.setConnectTimeout(20 * 30000);
        params.setMultipart(true); // 有上传文件时使用multipart表单, 否则上传原始文件流.
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageSize",pageSize+"");
        if (NewApplication.instance.getTicketKey() != null) {
            // The SSOID session parameter is added only when a ticket key exists.
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        params.setConnectTimeout(20 * 30000);

        // Blocks further scroll-triggered loads until onFinished clears it.
        loading = true;
        x.http().post(params, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {

                // Advanced only on success, so after a failure the same page is asked for again on
                // the next qualifying scroll.
                currentPage ++;

                GsonBuilder gb = new GsonBuilder();
                gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
                final Gson gson = gb.create();

                IntegralCostEntity integralCostEntity = gson.fromJson(result, IntegralCostEntity.class);
                List<IntegralCostEntity.ResInfoBean.LogUserIntegral> resInfo = integralCostEntity.getResInfo().getList();
                // Fewer than pageSize entries ends paging; an exactly full last page allows one
                // more request that returns fewer.
                hasMore = resInfo.size() == pageSize;
                list.addAll(resInfo);
                // The entries are already appended, so a detached fragment only skips the redraw.
                if (getActivity() == null) {
                    return;
                }
                // Redraw is posted to the UI thread because the adapter may only be notified
                // there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        integralCostAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // The error is only printed; page number and hasMore stay as they were, so a later
                // scroll retries.
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancellation, so loading is always
                // cleared once the request ends.
                loading = false;
            }
        });
    }



    private class OnIntegralCostScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取最后一个可见view的位置
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // For example, with 15 rows the last visible index 14 equals 15 - 1 and page 2 loads;
            // with an empty list findLastVisibleItemPosition returns -1, which equals 0 - 1, so a
            // stopped scroll also requests a page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == list.size() - 1 && hasMore == true && !loading) {
                initData();
            }
        }

    }
}
