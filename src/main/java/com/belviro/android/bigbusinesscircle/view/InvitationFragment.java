/*
 * Shows a paged list of circle posts for the user name passed to newInstance. onCreate reads that
 * name from the arguments, initview sets a page size of 30 and wires the RecyclerView and
 * load-more, and initData requests the first page. Each later page is requested with the
 * circleNetId of the last shown item as a cursor and appended to the same adapter list. A short
 * page or a failed request turns off further loading and adds a footer. Deletion events from
 * EventBus remove the matching post from that same list and rebuild the time grouping.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.SubjectEvent;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.ui.adapter.DiaryCircleVoAdapter;
import com.belviro.android.circle.ui.adapter.DiaryItemDecoration;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private DiaryCircleVoAdapter diaryCircleVoAdapter;
    /**
     * Stays null when the fragment was created without arguments, and getListData then sends no
     * request at all.
     */
    private String userName;

    /**
     * Footer view, inflated at most once by initBottom.
     */
    private View bottomView;

    public static InvitationFragment newInstance(String useName) {
        Bundle args = new Bundle();
        args.putString("userName", useName);
        InvitationFragment fragment = new InvitationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_invitation_layout;
    }

    @Override
    public void initview() {
        // pageSize is the inherited field that getListData both sends and compares against: a page
        // shorter than 30 items is treated as the last page.
        pageSize = 30;
        initRecy();
    }

    @Override
    public void initData() {
        getListData(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userName = getArguments().getString("userName");
        }
    }

    private void initBottom() {
        // Checking the adapter's footer keeps the footer from being added twice after repeated
        // short pages or failures, and a null context means the fragment is detached, so nothing
        // is inflated.
        if (diaryCircleVoAdapter.getFooterLayout() == null && getContext() != null) {
            bottomView = View.inflate(getContext(), R.layout.circle_main_bottom_layout, null);
            bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DiPUtils.Dp2Px(getContext(), 60)));
            diaryCircleVoAdapter.addFooterView(bottomView);
        }
    }

    private void initRecy() {
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);
        diaryCircleVoAdapter = new DiaryCircleVoAdapter(getActivity());
        diaryCircleVoAdapter.setEmptyView(emptyView);
        diaryCircleVoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CircleEntity circleEntity = diaryCircleVoAdapter.getData().get(position);
                // Taps within 600 ms of the previous one are ignored.
                if (RxViewUtils.isFastDoubleClick(600)) return;
                //跳到详情页面
                if (circleEntity.getCircleNetId() == null) {
                    ToastTools.show(getContext(), "正在发布，请稍后再试");
                } else {
                    CircleDetailsActivity.start(getContext(), true, circleEntity.getCircleNetId());
                }
            }

        });

        mRecyclerview.addItemDecoration(new DiaryItemDecoration());
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(diaryCircleVoAdapter);
        // Only paging down is offered; there is no pull-to-refresh.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is null when the list is empty or the last item has no circleNetId;
                // then no request is made and the load-more indicator is closed as failed.
                Integer nextId = getNextId();
                if (nextId != null && CheckNetwork.isNetworkAvailable(getActivity())) {
                    getListData(nextId);
                } else {
                    smartRefresh.finishRefresh(false);
                    smartRefresh.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * A null lastId means the first page, which replaces the adapter data; any other value appends
     * the result after the existing items.
     */
    private void getListData(final Integer lastId) {
        if (userName == null) return;
        MerChantPresenter.getInvitationData(userName, lastId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                smartRefresh.finishLoadMore(true);
                smartRefresh.finishRefresh(true);
                // With pageSize 30, a 30-item result keeps load-more on, while a 12-item result
                // turns it off and adds the footer.
                if (result.size() >= pageSize) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.setEnableLoadMore(false);
                    initBottom();
                }
                if (lastId == null) {
                    diaryCircleVoAdapter.setNewData(result);
                } else {
                    List<CircleEntity> data = diaryCircleVoAdapter.getData();
                    // The last shown item's circleTime is passed to CircleProcesserContext with
                    // the new page, and it stays null when the list is empty, so the new items are
                    // processed against the current end of the list.
                    Long lastTime = null;
                    if (data != null && !data.isEmpty()) {
                        lastTime = data.get(data.size() - 1).getCircleTime();
                    }
                    CircleProcesserContext.INSTANCE.initTimeTypeAction(result, lastTime);
                    diaryCircleVoAdapter.addData(result);
                }
            }

            @Override
            public void onFail(Object object) {
                smartRefresh.finishLoadMore(false);
                smartRefresh.finishRefresh(false);
                initBottom();
                // The failure payload is cast to String for the toast.
                ToastTools.show(getActivity(), (String) object);
            }
        });
    }

    /**
     * Returns the circleNetId of the last item, or null for an empty list.
     */
    private Integer getNextId() {
        List<CircleEntity> data = diaryCircleVoAdapter.getData();
        if (data.size() > 0) {
            return data.get(data.size() - 1).getCircleNetId();
        }
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it changes the adapter's list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upSubject(SubjectEvent subjectEvent) {
        // Only type 1 events that mark a deletion are handled; all others are ignored.
        if (subjectEvent.getType() != 1) return;
        List<CircleEntity> data = diaryCircleVoAdapter.getData();
        CircleEntity mCircleEntity = subjectEvent.getCircleEntity();
        if (subjectEvent.getWhetherDelete()) {
            for (Iterator<CircleEntity> iterator = data.iterator(); iterator.hasNext(); ) {
                CircleEntity circleEntity = iterator.next();
                // An item matches only when both ids are non-null and equal, and a matched item is
                // removed before its time fields are looked at.
                if (circleEntity.getCircleNetId() != null && mCircleEntity.getCircleNetId() != null) {
                    if (circleEntity.getCircleNetId().equals(mCircleEntity.getCircleNetId())) {
                        iterator.remove();
                        continue;
                    }
                }
                // Items with timeType 2 are removed and items with any other non-null timeType
                // have their time fields cleared, so initTimeType can rebuild them over the whole
                // list. For example, deleting B from [A(1), B(null), C(2)] removes B and C and
                // clears A.
                if (circleEntity.getTimeType() == null) continue;
                if (2 == circleEntity.getTimeType()) {
                    iterator.remove();
                } else {
                    circleEntity.setTimeType(null);
                    circleEntity.setDay(null);
                    circleEntity.setMonth(null);
                    circleEntity.setYear(null);
                }
            }
            CircleProcesserContext.INSTANCE.initTimeType(data);
            // The same list is passed back to setNewData so the adapter redraws after the
            // removals.
            diaryCircleVoAdapter.setNewData(data);
        }
    }
}
