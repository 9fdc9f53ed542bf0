/*
 * Shows a circle's posts as a paged list with pull-to-refresh, load-more and multi-select
 * deletion. The first page loads through an automatic refresh once the fragment is lazily shown.
 * Each further page is requested with the id of the last loaded item as its cursor. Selection mode
 * is switched on and off by EventBus events posted elsewhere. A DeleteData event opens a confirm
 * dialog, whose delete button sends the ids of the selected items to the server and then removes
 * those items locally. The adapter's data list is the single shared state: paging cursor,
 * selection checks, deleted ids and local removal all read it.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.CircleNumberVo;
import com.belviro.android.bigbusinesscircle.vo.InvitationEvent;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName:DisplayFragment
 * @Description 展示中的内容
 */
public class DisplayFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(com.chad.library.R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(com.belviro.base_library.R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private MerchantAdapter merchantAdapter;

    /**
     * Read from the arguments in onCreate; stays 0 if the fragment was created without arguments.
     */
    private int circleId;

    /**
     * Mirrors the adapter's checkbox mode; set by ShowDelete events and reset to false after a
     * successful delete.
     */
    private boolean whetherCheckBox;
    /**
     * Built once in initRecy and shown only by the DeleteData handler.
     */
    private CustomDialog customDialog;

    /**
     * The "circleId" key must match the one onCreate reads back.
     */
    public static DisplayFragment newInstance(int circleId) {
        Bundle args = new Bundle();
        DisplayFragment fragment = new DisplayFragment();
        args.putInt("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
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
        return R.layout.fragment_post_manage_layout;
    }

    @Override
    public void initview() {
        // The value 30 is both the request size and the threshold that decides whether load-more
        // stays enabled.
        pageSize = 30;
        initRecy();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh fires onRefresh after 200 ms, which loads the first page and the post count
        // together.
        if (smartRefresh != null) smartRefresh.autoRefresh(200);
    }

    private void initRecy() {
        // The button callbacks read the customDialog field, so it must be assigned before either
        // button is clicked. Delete starts the async request and dismisses at once, without
        // waiting for the result.
        customDialog = new CustomDialog.Builder(getContext())
                .setTitle("确认删除所选动态吗！")
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                }).setRight("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteData();
                        customDialog.dismiss();
                    }
                }).creat();
        emptyText.setText("暂无内容");
        emptyImage.setImageResource(R.mipmap.icon_merchant_no_content);
        merchantAdapter = new MerchantAdapter(getActivity());

        merchantAdapter.setEmptyView(emptyView);
        merchantAdapter.setWhetherInvitation(true);
        ((DefaultItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerview.setAdapter(merchantAdapter);

        merchantAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks within 500 ms of the previous one are ignored, so a double tap cannot
                // flip a selection back.
                if (RxViewUtils.isFastDoubleClick(500L)) return;

                CircleEntity circleEntity = (CircleEntity) adapter.getData().get(position);
                if (view.getId() == R.id.item_iv_select) {
                    //勾选选中框
                    circleEntity.setWhetherSelect(!circleEntity.getWhetherSelect());
                    // Replaces the item at this position and redraws only that row.
                    adapter.setData(position, circleEntity);

                    // Listeners learn whether any item is still selected after this toggle, not
                    // just whether this one is.
                    EventBus.getDefault().post(new BCEvent.EditValue(isSelectedData()));
                }
            }
        });
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
    }

    /**
     * 顶部显示的数量
     */
    private void getNumber() {
        MerChantPresenter.getSubjectCount(circleId, true, new BeanResponseListener<CircleNumberVo>() {
            @Override
            public void onSuccess(CircleNumberVo result) {
                if (result != null) {
                    // Only a non-null result updates the text; a failure leaves the previous count
                    // shown.
                    tvNumber.setText("共" + result.getSubjectCount() + "篇展示中的帖子");
                }
            }


            @Override
            public void onFail(Object object) {

            }
        });
    }

    /**
     * 获取该圈子的帖子数据
     *
     * @param lastId 最后一条的id，为null时加载第一页
     */
    private void getNextData(final Integer lastId) {
        MerChantPresenter.getBusinessCircleNextPage(lastId, circleId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                // The same callback serves both refresh and load-more, so both indicators are
                // finished.
                smartRefresh.finishLoadMore(true);
                smartRefresh.finishRefresh(true);
                //满一页时才允许继续加载更多
                if (result.size() >= pageSize) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.setEnableLoadMore(false);
                }

                // A null cursor means refresh, so the list is replaced; otherwise the new page is
                // appended after the current items.
                if (lastId == null) {//首次加载或刷新
                    merchantAdapter.setNewData(result);
                } else {
                    merchantAdapter.addData(result);
                }
            }

            @Override
            public void onFail(Object object) {
                smartRefresh.finishLoadMore(false);
                smartRefresh.finishRefresh(false);
                ToastTools.show(String.valueOf(object));
            }
        });
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        // The loading popup is hidden on both the success and the failure path.
        showLoadingPop("");
        MerChantPresenter.deleteCircleContent(circleId, getSelectedIds(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                hindLoadingPop();
                if (result) {
                    // On success the count is refetched, but the list is not reloaded; selected
                    // items are removed locally by updateUI instead.
                    getNumber();//刷新数量
                    EventBus.getDefault().post(new InvitationEvent());
                    updateUI();
                }
            }

            @Override
            public void onFail(Object object) {
                hindLoadingPop();
                ToastTools.show((String) object);
            }
        });
    }

    /**
     * Returns true as soon as one item is selected; an empty list returns false.
     */
    private boolean isSelectedData() {
        List<CircleEntity> data = merchantAdapter.getData();
        for (CircleEntity circleEntity : data) {
            if (circleEntity.getWhetherSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取选中的id
     */
    private List<HttpManager.KeyValue> getSelectedIds() {
        List<CircleEntity> data = merchantAdapter.getData();
        List<HttpManager.KeyValue> ids = new ArrayList<>();
        for (CircleEntity circleEntity : data) {
            if (circleEntity.getWhetherSelect()) {
                // Each selected id becomes its own "ids[]" entry, so the request carries one
                // repeated key per item. The dialog only opens when something is selected, so this
                // list is not empty there.
                HttpManager.KeyValue keyValue = new HttpManager.KeyValue("ids[]",
                        circleEntity.getCircleNetId() + "");
                ids.add(keyValue);
            }
        }
        return ids;
    }

    /**
     * iterator.remove works directly on the adapter's own data list, so no new list is handed to
     * the adapter. Selection mode is then closed, and ShowEdit is posted so other screens can
     * reset their edit controls.
     */
    private void updateUI() {
        List<CircleEntity> data = merchantAdapter.getData();
        Iterator<CircleEntity> iterator = data.iterator();
        while (iterator.hasNext()) {
            CircleEntity next = iterator.next();
            if (next.getWhetherSelect()) {
                iterator.remove();
            }
        }
        whetherCheckBox = false;
        merchantAdapter.setWhetherCheckBox(false);
        merchantAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new BCEvent.ShowEdit());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBox(final BCEvent.ShowDelete showDelete) {
        whetherCheckBox = showDelete.isShowBox;
        // Leaving selection mode clears every tick, so old selections neither reappear later nor
        // get sent in a later delete.
        if (!whetherCheckBox) {
            List<CircleEntity> data = merchantAdapter.getData();
            for (CircleEntity entity : data) {
                entity.setWhetherSelect(false);
            }
        }
        merchantAdapter.setWhetherCheckBox(whetherCheckBox);
        merchantAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSelect(BCEvent.DeleteData deleteData) {
        // With nothing selected the event is ignored and no dialog appears.
        if (isSelectedData()) {
            customDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upMoreData(BCEvent.AgreeCircle agreeCircle) {
        // Does the same reload as pull-to-refresh: first page plus count, without the refresh
        // animation.
        getNextData(null);
        getNumber();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    private void loadMore() {
        // If nothing is loaded yet the cursor is null. Stopping here keeps a null cursor from
        // being treated as a first-page reload, which would replace the list.
        Integer nextId = getNextId();
        if (nextId == null || !CheckNetwork.isNetworkAvailable(getActivity())) {
            smartRefresh.finishRefresh(false);
            smartRefresh.finishLoadMore(false);
            return;
        }

        getNextData(nextId);
    }

    /**
     * Uses the circleNetId of the last item as the paging cursor.
     */
    private Integer getNextId() {
        List<CircleEntity> data = merchantAdapter.getData();
        if (data.size() > 0) {
            CircleEntity circleEntity = data.get(data.size() - 1);
            return circleEntity.getCircleNetId();
        }
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getNextData(null);
        getNumber();
    }

}
