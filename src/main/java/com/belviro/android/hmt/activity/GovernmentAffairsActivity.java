/*
 * Loads government affairs notices page by page over HTTP and shows them in a list that grows
 * upward. The first load shows a loading popup, refreshes the whole list and scrolls to the last
 * row. Later loads start when scrolling stops with the top row showing, and they insert the next
 * page above the existing rows. fetchData and the scroll listener share currentPage, hasMore and
 * isLoading. Together these keep only one request in flight and stop paging after a short page.
 */
package com.belviro.android.hmt.activity;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.adapter.GovernmonetAffairsAdapter;
import com.belviro.android.hmt.entity.GovernmonetAffairsEntity;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GovernmentAffairsActivity extends BaseActivity {

    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.recyclerView_ga)
    RecyclerView recyclerViewGa;

    /**
     * The page number sent with the next request. It only advances after a non-empty page arrives,
     * so a failed or empty response asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Must match the literal "15" sent in fetchData, because hasMore compares the returned count
     * with this value.
     */
    private int pageSize = 15;
    /**
     * Starts false and becomes true only when a full page arrives. For example, 15 notices
     * returned gives true, while 9 gives false and paging stops.
     */
    private boolean hasMore;
    /**
     * Set before each request and cleared in both callbacks, so the scroll listener never starts a
     * second request while one is pending.
     */
    private boolean isLoading;


    private static final String url = MyApplication.HMT_HOST + "/government_affairs_notice/get.do";
    private GovernmonetAffairsAdapter affairsAdapter;
    List<GovernmonetAffairsEntity.ResInfoBean.NoticesBean> list = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_government_affairs;
    }

    @Override
    protected void initViews() {
        recyclerViewGa.setLayoutManager(new LinearLayoutManager(this));
        affairsAdapter = new GovernmonetAffairsAdapter(this, list);
        recyclerViewGa.setAdapter(affairsAdapter);
        recyclerViewGa.addOnScrollListener(new OnSystemNoticeScrollLister());
    }

    @Override
    protected void initDatas() {
        fetchData(true);
    }


    private void fetchData(final boolean isScrollTobottom) {
        isLoading = true;
        // Only the first load (isScrollTobottom true) shows the popup. Loads started from the top
        // of the list run without it.
        if (isScrollTobottom) {
            showLoadingPop("");
        }
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", "15");
        HttpManager.getInstance().post(url, map, new BaseCallBack<GovernmonetAffairsEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                isLoading = false;
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
                hindLoadingPop();
            }

            @Override
            public void onSuccess(GovernmonetAffairsEntity o) {
                isLoading = false;
                hindLoadingPop();
                if (o.getState() == 0) {
                    GovernmonetAffairsEntity.ResInfoBean resInfo = o.getResInfo();
                    List<GovernmonetAffairsEntity.ResInfoBean.NoticesBean> notices = resInfo.getNotices();
                    // A null or empty page changes nothing, leaving both hasMore and currentPage
                    // as they were.
                    if (notices != null && notices.size() > 0) {
                        currentPage++;
                        hasMore = notices.size() == pageSize;
                        // The page is reversed and then inserted at index 0. A page [a, b, c]
                        // therefore appears as c, b, a above the existing rows, with a next to the
                        // old rows.
                        Collections.reverse(notices);
                        list.addAll(0,notices);
                        // The first load redraws everything and jumps to the last row. Later loads
                        // notify only the inserted range starting at 0, so the existing rows are
                        // kept as they are.
                        if (isScrollTobottom) {
                            affairsAdapter.notifyDataSetChanged();
                            MoveToPosition((LinearLayoutManager) recyclerViewGa.getLayoutManager(),list.size()-1);
                        } else {
                            affairsAdapter.notifyItemRangeInserted(0, notices.size());
                        }
                    }
                } else {
                    // A non-zero state shows the server's message and leaves currentPage and
                    // hasMore unchanged.
                    ToastTools.show(o.getStateInfo());
                }
            }
        });
    }

    @OnClick(R.id.ly_back)
    public void onViewClicked() {
        finish();
    }


    private class OnSystemNoticeScrollLister extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Called on every scroll state change; it fetches only when scrolling stops with the
            // first row visible, hasMore is true and no request is pending.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && firstItem == 0) {
                if (hasMore && !isLoading) {
                    fetchData(false);
                }
            }
        }
    }

    /**
     * Puts row n at the top edge with offset 0, as far as the list can scroll. For the last row,
     * this shows the end of the list.
     */
    public void MoveToPosition(LinearLayoutManager manager,int n) {
        manager.scrollToPositionWithOffset(n, 0);
    }
}
