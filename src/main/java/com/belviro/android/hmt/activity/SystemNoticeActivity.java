/*
 * Shows a paged list of system notices in a pull-to-refresh list, where pulling down fetches the
 * next page from SystemNoticePresenter rather than reloading the current one. initViews wires the
 * adapter, the refresh, item-click and back listeners, and creates the presenter. initDatas then
 * shows a loading pop and requests the first page, so it depends on initViews having run first.
 * Each successful page advances currentPage and sets hasMore, which the refresh listener reads to
 * choose between loading again and disabling refresh. Item clicks route a notice by its
 * EnumMessageType to another screen or to a link.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.ProfitActivity;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.hmt.Interface.ListResponseListener;
import com.belviro.android.hmt.presenter.SystemNoticePresenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.adapter.SystemNoticeAdapter;
import com.belviro.android.oa.entity.SystemNoticeHtml;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SystemAreaNotice;
import com.belviro.hmt.domain.SystemNotice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemNoticeActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView lyBack;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SystemNoticeAdapter systemNoticeAdapter;
    /**
     * Backing list given to the adapter at construction; pages that arrive later reach the adapter
     * through setData.
     */
    private List<SystemNoticeHtml> list = new ArrayList<>();
    private SystemNoticePresenter mSystemNoticePresenter;

    /**
     * Next page number to request, starting at 1. It advances only after a non-empty successful
     * page, so a failed or empty response leaves the next pull asking for the same page.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Stays false until a page comes back full. If the first load fails or is empty, it remains
     * false, and the next pull shows the no-more text and disables refresh.
     */
    private boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        systemNoticeAdapter = new SystemNoticeAdapter(this, list);
        recyclerView.setAdapter(systemNoticeAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(hasMore){
                    initData(false);
                }else{
                    // The cast assumes the refresh header set up for this layout is a
                    // ClassicsHeader; any other header type would throw here.
                    ClassicsHeader classicsHeader = (ClassicsHeader)mSmartRefreshLayout.getRefreshHeader();
                    classicsHeader.getTitleText().setText(R.string.has_no_more);
                    // Waits 600 ms on the main thread so the no-more title is visible before the
                    // refresh ends and pulling is switched off; nothing in this activity turns it
                    // back on.
                    RxTaskUtils.delayMain(600, new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.setEnableRefresh(false);
                        }
                    });
                }
            }
        });

        systemNoticeAdapter.setOnItemClickListener(new SystemNoticeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, SystemNotice systemNotice, int position) {
                switch (view.getId()){
                    case R.id.tv_bottom_jump://跳转
                        EnumMessageType type = systemNotice.getType();
                        if(type == EnumMessageType.MESSAGE_SYSTEM_HONG_LI_NOTICE){//利润页面
                            Intent intent = new Intent(SystemNoticeActivity.this, ProfitActivity.class);
                            startActivity(intent);
                        }else if(type == EnumMessageType.MESSAGE_SYSTEM_BUSSINIESS_NOTICE){
                            //新订单
                            Intent intent = new Intent(SystemNoticeActivity.this, NewBillListActivity.class);
                            startActivity(intent);
                        }else if(type == EnumMessageType.MESSAGE_SYSTEM_AREA_NOTICE){//省市区网页
                            // The cast relies on area notices being delivered as SystemAreaNotice
                            // instances; any other class would throw ClassCastException.
                            SystemAreaNotice systemAreaNotice = (SystemAreaNotice)systemNotice;
                            String linkUrl = systemAreaNotice.getLinkUrl();
                            Log.e("test", String.valueOf(linkUrl));
                            SystemNoticeUrlTools.openSystemAreaNoticLinkUrl(SystemNoticeActivity.this, linkUrl, false);
                        }
                        break;
                    case R.id.rl_bottom_show_all:
                        // Scrolls only when the tapped item is the last visible one. For example,
                        // with items 0 to 7 visible, show-all on item 7 scrolls to 7, while on
                        // item 5 it does nothing.
                        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        if(lastItemPosition == position){
                            MoveToPosition(layoutManager, lastItemPosition);
                        }
                        break;
                }
            }
        });

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created last because initData returns early while this is null, so initDatas must run
        // after initViews.
        mSystemNoticePresenter = new SystemNoticePresenter(this);
    }

    @Override
    protected void initDatas() {
        showLoadingPop("");
        initData(true);
    }

    /**
     * isScrollTobottom is true only for the first load from initDatas; refresh loads pass false
     * and do not scroll.
     */
    private void initData(boolean isScrollTobottom) {
        if(mSystemNoticePresenter == null){
            return;
        }
        mSystemNoticePresenter.getSystemNotice(currentPage, pageSize, new ListResponseListener<SystemNoticeHtml>() {
            @Override
            public void onSuccess(List<SystemNoticeHtml> result) {
                // The loading pop and refresh indicator are cleared before the isFinishing check,
                // so both end even when the activity is closing.
                hindLoadingPop();
                mSmartRefreshLayout.finishRefresh(true);
                if(isFinishing()){
                    return;
                }
                if(result == null || result.size() <= 0) {
                    return;
                }

                // For example, a 15-item page with pageSize 15 moves currentPage from 1 to 2 and
                // leaves hasMore true; a 9-item page sets hasMore false.
                currentPage += 1;
                hasMore = result.size() == pageSize;
                // The adapter receives the page in the opposite order to how the presenter
                // returned it.
                Collections.reverse(result);
                systemNoticeAdapter.setData(result);
                if(isScrollTobottom){
                    // Scrolls to the last adapter item; with 15 items that is position 14.
                    recyclerView.scrollToPosition(systemNoticeAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFail() {
                hindLoadingPop();
                // finishRefresh(false) ends the pull as failed. currentPage is unchanged, so the
                // next pull requests the same page.
                mSmartRefreshLayout.finishRefresh(false);
                ToastTools.show(SystemNoticeActivity.this, getString(R.string.net_error));
            }
        });
    }

    /**
     * Scrolls the list so item n becomes visible; called by the show-all click handler.
     */
    public void MoveToPosition(LinearLayoutManager manager,int n) {
        recyclerView.scrollToPosition(n);
    }
}
