/*
 * Shows a paged, pull-to-refresh list of circle entries whose relation type passes
 * RelationTypeUtils.isBORelation, above a hint that shows a user count and can be dismissed.
 * initview sets up the refresh layout and the adapter, and initData then asks for the count. Every
 * list request goes through getMerchantData. A null id loads the first page and replaces the
 * adapter's data. A non-null id, the last shown item's circleNetId from getNextId, appends the
 * next page. Event-bus handlers run on the main thread: they seed the list from local entities,
 * reload after a release, and remove deleted entries.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.dto.UserCount;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.SubjectEvent;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.release.InitLocalCircleEntityService;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantMachineFragment extends BaseFragment {


    @BindView(R.id.merchant_recyclerView)
    RecyclerView merchantRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindString(R.string.mall_merchant_machine_hint)
    String hintStr;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_clear_hint)
    ImageView mIvClearHint;


    /**
     * Holds the shown list; getNextId and upSubject read and change its data directly.
     */
    private MerchantAdapter merchantAdapter;

    public static MerchantMachineFragment newInstance() {
        Bundle args = new Bundle();
        MerchantMachineFragment fragment = new MerchantMachineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_layout;
    }

    @Override
    public void initview() {
        // Used both as the request size and as the threshold that decides whether another page may
        // exist.
        pageSize = 10;
        initRecy();
    }

    private void initRecy() {
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);

        // Load-more runs only on an explicit pull-up, never automatically when the list is
        // scrolled to the end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (CheckNetwork.isNetworkAvailable(getActivity())) {
                    getMerchantData(null);
                } else {
                    // Both finish calls with false stop whichever indicator is spinning, since the
                    // refresh can't run offline.
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                    ToastTools.show(NewApplication.instance.getString(R.string.error_net));
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Null when the list is empty or the last item has no circleNetId; load-more then
                // just ends without a request.
                Integer nextId = getNextId();
                if (nextId != null && CheckNetwork.isNetworkAvailable(getActivity())) {
                    getMerchantData(nextId);
                } else {
                    smartRefreshLayout.finishRefresh(false);
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
        // A zero change duration makes notifyDataSetChanged redraw items without the default
        // cross-fade.
        merchantRecyclerView.getItemAnimator().setChangeDuration(0);
        merchantAdapter = new MerchantAdapter(getActivity());
        merchantRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        merchantRecyclerView.setAdapter(merchantAdapter);
    }

    @Override
    public void initData() {
        InitLocalCircleEntityService.startService(getActivity(), 3);
        netGetUserCount();
    }

    /**
     * 获取 商家关系 user数量
     */
    private void netGetUserCount() {
        MerChantPresenter.getUserCount(new BeanResponseListener<UserCount>() {
            @Override
            public void onSuccess(UserCount result) {
                Log.e("UserCount", result.getUserCount() + "");
                String userCount;
                // A missing count is shown as "0" rather than "null".
                if (result.getUserCount() == null) {
                    userCount = "0";
                } else {
                    userCount = result.getUserCount() + "";
                }
                // hintStr is a format string whose single placeholder takes the count; the hint
                // and its clear icon appear only after a successful response.
                mTvHint.setText(String.format(hintStr, userCount));
                mTvHint.setVisibility(View.VISIBLE);
                mIvClearHint.setVisibility(View.VISIBLE);
            }

            // A failed count request leaves the hint as it is.
            @Override
            public void onFail(Object object) {

            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocaData(CircleEvent.OnAddAllEvent onAddAllEvent) {
        if (!RelationTypeUtils.isBORelation(onAddAllEvent.relationType)) {
            return;
        }
        // Local entities are shown at once; the first-page request that follows replaces them
        // through setNewData when it succeeds.
        merchantAdapter.setNewData(onAddAllEvent.mCircleEntitys);
        getMerchantData(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocaData(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
        CircleEntity mCircleEntity = onReleaseSuccessEvent.mCircleEntity;
        // Releases for other relation types don't touch this list.
        if (!RelationTypeUtils.isBORelation(mCircleEntity.getRelationType()))
            return;

        getMerchantData(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upSubject(SubjectEvent subjectEvent) {
        // Only type 2 events apply here, and of those only deletions change anything.
        if (subjectEvent.getType() != 2) {
            return;
        }
        List<CircleEntity> data = merchantAdapter.getData();
        CircleEntity circleEntity = subjectEvent.getCircleEntity();
        if (subjectEvent.getWhetherDelete()) {
            Iterator<CircleEntity> iterator = data.iterator();
            while (iterator.hasNext()) {
                CircleEntity next = iterator.next();
                Integer circleNetId = next.getCircleNetId();
                // Entries without a circleNetId are skipped. Only the first entry with a matching
                // id is removed before the loop breaks.
                if (circleNetId != null && next.getCircleNetId().equals(circleEntity.getCircleNetId())) {
                    iterator.remove();
                    merchantAdapter.notifyDataSetChanged();
                    break;
                }
            }
            merchantAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据最后一个字段获取数据
     *
     * @param netId
     */
    private void getMerchantData(final Integer netId) {
        MerChantPresenter.getMerchatMachineData(netId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                smartRefreshLayout.finishLoadMore(true);
                smartRefreshLayout.finishRefresh(true);
                // An empty page sets the adapter's empty view, whose text and image were set in
                // initRecy.
                if (result.size() == 0) {
                    merchantAdapter.setEmptyView(emptyView);
                }

                if (netId == null) {
                    merchantAdapter.setNewData(result);
                } else {
                    merchantAdapter.addData(result);
                }

                // With pageSize 10, a page of 10 keeps load-more on. A page of 7 means the end is
                // reached, so load-more is switched off until a later page fills up again.
                if (result.size() >= pageSize) {
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail(Object object) {
                smartRefreshLayout.finishLoadMore(false);
                smartRefreshLayout.finishRefresh(false);
                // The failure object is cast to String for the toast, so a listener that fails
                // with any other type would throw a ClassCastException here.
                ToastTools.show(getActivity(), (String) object);
            }
        });
    }

    /**
     * The last item's circleNetId is the cursor: the next request asks for entries after it.
     */
    private Integer getNextId() {
        List<CircleEntity> data = merchantAdapter.getData();
        if (data.size() > 0) {
            return data.get(data.size() - 1).getCircleNetId();
        } else {
            return null;
        }
    }


    @OnClick(R.id.iv_clear_hint)
    public void onViewClicked() {
        // Hides both views together; nothing here shows them again except a later successful count
        // response.
        mTvHint.setVisibility(View.GONE);
        mIvClearHint.setVisibility(View.GONE);
    }
}
