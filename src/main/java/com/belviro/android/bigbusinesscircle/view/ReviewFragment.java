/*
 * Shows a circle's posts awaiting review as a paged list with pull-to-refresh and load-more, plus
 * a count line. A refresh calls getNumber for the count and getData(null) for the first page,
 * which replaces the adapter contents. Load-more goes through getLastData, which requests the page
 * after the last loaded item's circleNetId and appends it. Approve or reject requests arrive as
 * RefuseOrAgree events and are sent to the server by setData; on success it removes the item,
 * refreshes the count and tops up the list when it runs short.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.CircleNumberVo;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.base_library.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待审核
 */

public class ReviewFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(com.example.com.belviro.R.id.tv_number)
    TextView tvNumber;
    @BindView(com.chad.library.R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(com.example.com.belviro.R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private int circleId;
    private MerchantAdapter merchantAdapter;
    private CustomDialog reviewDialog;

    /**
     * circleId travels in the arguments bundle so that onCreate can restore it; without a bundle
     * it stays at 0.
     */
    public static ReviewFragment newInstance(int circleId) {
        Bundle args = new Bundle();
        ReviewFragment fragment = new ReviewFragment();
        args.putInt("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (smartRefresh != null) {
            // The first refresh starts 200 ms after lazy init, and it is skipped when smartRefresh
            // is not bound yet.
            smartRefresh.autoRefresh(200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            circleId = getArguments().getInt("circleId");
        }
    }

    @Override
    protected int setLayout() {
        return com.example.com.belviro.R.layout.fragment_post_manage_layout;
    }

    @Override
    public void initview() {
        // A full page is 30 items, and getData compares each response against this value to decide
        // whether more pages may exist.
        pageSize = 30;
        tvPrompt.setVisibility(View.VISIBLE);
        initDialog();
        initRecy();
    }

    private void initRecy() {
        // The empty view, which the adapter shows when it has no items, gets a no-content text and
        // image.
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(com.example.com.belviro.R.mipmap.icon_merchant_no_content);
        merchantAdapter = new MerchantAdapter(getActivity());
        merchantAdapter.setEmptyView(emptyView);
        merchantAdapter.setWhetherReview(true);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerview.setAdapter(merchantAdapter);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
    }

    private void initDialog() {
        reviewDialog = new CustomDialog.Builder(getContext()).setTitle("确定删除所选动态吗?").setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviewDialog.dismiss();
            }
        }).setRight("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reviewDialog.dismiss();
            }
        }).creat();
    }

    @Override
    public void initData() {

    }

    private void getNumber() {
        MerChantPresenter.getSubjectCount(circleId, false, new BeanResponseListener<CircleNumberVo>() {
            @Override
            public void onSuccess(CircleNumberVo result) {
                if (result != null) {
                    // Shows "N posts pending review in total" with the server's count; a null
                    // result leaves the previous text.
                    tvNumber.setText("共" + result.getSubjectCount() + "篇待审核的帖子");
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(String.valueOf(object));
            }
        });
    }

    private void getData(Integer lastId) {
        MerChantPresenter.getAudit(lastId, circleId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                smartRefresh.finishLoadMore(true);
                smartRefresh.finishRefresh(true);
                // A full page keeps load-more on and a short page turns it off. For example, with
                // pageSize 30 a reply of 30 items allows another load, while a reply of 12 items
                // ends paging.
                if (result.size() >= pageSize) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.setEnableLoadMore(false);
                }
                // A null lastId marks a refresh, so the list is replaced; any other value appends
                // the page that follows that id.
                if (lastId == null) {
                    merchantAdapter.setNewData(result);
                } else {
                    merchantAdapter.addData(result);
                }

            }

            @Override
            public void onFail(Object object) {
                // Both indicators are closed as failed, because this listener serves refresh and
                // load-more alike.
                smartRefresh.finishLoadMore(false);
                smartRefresh.finishRefresh(false);
                ToastTools.show(String.valueOf(object));
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getLastData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The count and the first page are requested independently, so their replies may arrive in
        // either order.
        getNumber();
        getData(null);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(BCEvent.RefuseOrAgree refuseOrAgree) {
        setData(refuseOrAgree.refuseAgree, refuseOrAgree.subjectId, refuseOrAgree.position);
    }

    /**
     * poistion is the adapter index carried by the event; the item found there now is removed only
     * after the server returns true.
     */
    private void setData(final boolean ifAudited, int subjectId, final int poistion) {
        // The item is captured before the request, so the later removal targets this object rather
        // than whatever sits at that index when the reply arrives.
        final CircleEntity item = merchantAdapter.getData().get(poistion);
        MerChantPresenter.auditSubject(ifAudited, circleId, subjectId, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    merchantAdapter.getData().remove(item);
                    merchantAdapter.notifyDataSetChanged();

                    // Only approvals post AgreeCircle; a rejection just drops the item here.
                    if (ifAudited) {
                        EventBus.getDefault().post(new BCEvent.AgreeCircle());
                    }
                    /**如果数据不超过十条就需要加载更多*/
                    if (merchantAdapter.getData().size() <= 10) {
                        // For example, with 11 items, removing one leaves 10, which is at or under
                        // the threshold, so the page after the new last item is fetched.
                        getLastData();
                    }
                    /**更新待审核数字更新*/
                    getNumber();
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(String.valueOf(object));
            }
        });
    }

    private void getLastData() {
        Integer nextId = getNextId();
        // With an empty list or no network there is nothing to fetch, so both the refresh and
        // load-more indicators are closed as failed to stop their spinners.
        if (nextId != null && CheckNetwork.isNetworkAvailable(getActivity())) {
            getData(nextId);
        } else {
            smartRefresh.finishRefresh(false);
            smartRefresh.finishLoadMore(false);
        }
    }

    /**
     * 获取下一个id
     */
    private Integer getNextId() {
        List<CircleEntity> data = merchantAdapter.getData();
        if (data.size() > 0) {
            // The last item's circleNetId is the cursor that getData receives as lastId for the
            // next page.
            return data.get(data.size() - 1).getCircleNetId();
        }
        return null;
    }
}
