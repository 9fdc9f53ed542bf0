/*
 * Shows work notices as a chat-style list that opens on the last item at the bottom and pages
 * earlier notices in from the top. initData posts the page number, the page size and, when
 * present, the SSO ticket. It then puts each returned page at the top of the list and advances
 * currentPage, and the scroll listener calls it again once the user rests at the top. isLoading
 * and hasMore are shared by the request callback and the scroll listener: they keep at most one
 * request in flight and stop paging after a short page. Notices pushed over EventBus while the
 * screen is alive are appended at the bottom.
 */
package com.belviro.android.hmt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.WorkNoticeAdapter;
import com.belviro.android.hmt.entity.WorkNoticeEntity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.WorkNotice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkNoticeActivity extends AppCompatActivity {
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<WorkNotice> list = new ArrayList<>();
    private WorkNoticeAdapter workNoticeAdapter;
    /**
     * Reused for every request; each call overwrites the same keys, so an SSOID put by an earlier
     * call stays if the ticket later becomes null.
     */
    private HashMap hashMap = new HashMap();
    /**
     * One-based page number sent to the server; advanced only after a successful non-empty page.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * True when the last page was full, i.e. exactly pageSize (15) items; a page of 9 sets it
     * false and stops loading from the top.
     */
    private boolean hasMore;
    private boolean isLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_notice);
        ButterKnife.bind(this);
        // Registered before the first load so pushed notices are not missed; paired with
        // unRegister in onDestroy.
        EventBusUtils.getInstance().register(this);
        initView();
        initListener();
        // true selects the first-load path, which refreshes the whole list and jumps to the last
        // item.
        initData(true);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        workNoticeAdapter = new WorkNoticeAdapter(this, list);
        recyclerView.setAdapter(workNoticeAdapter);
        recyclerView.addOnScrollListener(new OnSystemNoticeScrollLister());
    }
    private void initListener() {
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(boolean isScrollTobottom){
        // Set before the request so the scroll listener cannot start a second one until a callback
        // clears it.
        isLoading = true;
        hashMap.put("currentPage", "" + currentPage);
        hashMap.put("pageSize", "" + pageSize);

        if (NewApplication.instance.getTicketKey() != null) {
            hashMap.put("SSOID", NewApplication.instance.getTicketKey());
        }

        HttpManager.getInstance().post(UrlConstants.WORK_NOTICE, hashMap, new BaseCallBack<WorkNoticeEntity>() {
            @Override
            public void onSuccess(WorkNoticeEntity workNoticeEntity) {
                isLoading = false;
                if (workNoticeEntity.getState() == 0) {
                    List<WorkNotice> workNotices = workNoticeEntity.getResInfo().getWorkNotices();
                    if (workNotices != null && workNotices.size() > 0) {
                        currentPage++;
                        hasMore = workNotices.size() == pageSize;
                        // Reversing the page and then inserting it at index 0 puts it above the
                        // existing rows in reverse server order, e.g. page [a,b,c] on top of [x]
                        // gives [c,b,a,x].
                        Collections.reverse(workNotices);
                        list.addAll(0, workNotices);
                        if (isScrollTobottom){
                            workNoticeAdapter.notifyDataSetChanged();
                            // Jumps to the last row so the first screen opens at the bottom of the
                            // list.
                            MoveToPosition((LinearLayoutManager) recyclerView.getLayoutManager(), list.size()-1);
                        }else {
                            // A range insert at the top keeps the rows already shown in place
                            // while the new items appear above them.
                            workNoticeAdapter.notifyItemRangeInserted(0, workNotices.size());
                        }
                    }
                }
            }
            @Override
            public void onFailure(int errorCode, Exception e) {
                // Only the loading flag is cleared, so the same page is asked for again the next
                // time the user scrolls to the top.
                isLoading = false;
            }
        });
    }

    /**
     * 滑动到指定位置
     */
    public void MoveToPosition(LinearLayoutManager manager, int n) {
        // Offset 0 lines the target row up with the top edge of the list.
        manager.scrollToPositionWithOffset(n, 0);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().unRegister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EBChatMsgEvent.WorkNoticeEvent workNoticeEvent) {
        if (workNoticeEvent == null) return;
        // Pushed notices go at the end, below the paged history.
        list.add(workNoticeEvent.workNotice);
        workNoticeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks MessageNotifyManager to remove work-notice notifications while this screen is in
        // front.
        MessageNotifyManager.INSTANCE.removeNotify(3, EnumMessageType.MESSAGE_WORK_NOTICE.name());
    }

    /**
     * 顶部数据加载
     */
    private class OnSystemNoticeScrollLister extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The cast relies on the LinearLayoutManager installed in initView.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Loads only once scrolling has stopped with item 0 visible, the last page was
            // full and no request is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0 && hasMore && !isLoading) {
                //滑动到顶部加载更多
                initData(false);
            }
        }
    }


}
