/*
 * Lets the user page through the posts of one circle and delete the selected ones. start puts the
 * circleId into the intent, and initViews reads it back, sets a page size of 30, and builds the
 * confirmation dialog, adapter and load-more. initDatas then loads the first page. The edit button
 * first turns on selection mode, then on a later press opens the dialog if anything is selected.
 * Confirming calls deleteData, which sends the selected ids, posts an InvitationEvent on success
 * and removes the selected rows locally. Cancel and back leave selection mode and clear every
 * selection.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.bigbusinesscircle.adapter.MerchantAdapter;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.vo.InvitationEvent;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvitationManageActivity extends BaseActivity {

    @BindView(R.id.member_iv_back)
    ImageView memberIvBack;
    @BindView(R.id.member_tv_edit)
    TextView memberTvEdit;
    @BindView(R.id.recycleview)
    RecyclerView recyclerview;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.member_tv_cancel)
    TextView memberTvCancel;

    private MerchantAdapter merchantAdapter;
    /**
     * True while checkboxes are shown; it decides whether the edit button deletes and whether back
     * leaves selection mode or the screen.
     */
    private boolean whetherCheckBox;
    private CustomDialog customDialog;
    /**
     * Becomes 0 when the intent carries no circleId extra.
     */
    private int circleId;

    public static void start(Context context, int circleId) {
        Intent intent = new Intent(context, InvitationManageActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_manage;
    }

    @Override
    protected void initViews() {
        pageSize = 30;
        circleId = getIntent().getIntExtra("circleId", 0);
        initRecy();

    }

    private void initRecy() {
        // The dialog is built once and reused: the left button only dismisses, and the right one
        // deletes and then dismisses.
        customDialog = new CustomDialog.Builder(this).setTitle("确认删除所选动态吗！").setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        }).setRight("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData();
                customDialog.dismiss();
            }
        }).creat();
        merchantAdapter = new MerchantAdapter(this);
        merchantAdapter.setWhetherInvitation(true);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.setAdapter(merchantAdapter);
        merchantAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 500 ms of the previous one are ignored.
                if (RxViewUtils.isFastDoubleClick(500)) return;
                CircleEntity circleEntity = (CircleEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_iv_select:
                        // Flips the row's selection and redraws just that row, then updates the
                        // edit button background to show whether any row is selected.
                        circleEntity.setWhetherSelect(!circleEntity.getWhetherSelect());
                        adapter.setData(position, circleEntity);
                        if (isSelectedData()) {
                            memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_15);
                        } else {
                            memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_transparent_15);
                        }
                        break;
                }
            }
        });
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is the last item's circleNetId; when it is null or there is no
                // network, the load-more indicator is closed as failed.
                Integer nextId = getNextId();
                if (nextId != null && CheckNetwork.isNetworkAvailable(InvitationManageActivity.this)) {
                    getNextData(nextId);
                } else {
                    smartRefresh.finishRefresh(false);
                    smartRefresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        getNextData(null);
    }

    /**
     * A null lastId loads the first page, which replaces the adapter data; otherwise the result is
     * appended.
     */
    private void getNextData(final Integer lastId) {
        MerChantPresenter.getBusinessCircleNextPage(lastId, circleId, pageSize, new BeanResponseListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> result) {
                smartRefresh.finishLoadMore(true);
                smartRefresh.finishRefresh(true);

                // With pageSize 30, a full page keeps load-more on and a shorter one turns it off.
                if (result.size() >= pageSize) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.setEnableLoadMore(false);
                }

                if (lastId == null) {
                    merchantAdapter.setNewData(result);
                } else {
                    merchantAdapter.addData(result);
                }
            }

            @Override
            public void onFail(Object object) {
                smartRefresh.finishLoadMore(false);
                smartRefresh.finishRefresh(false);
                ToastTools.show(InvitationManageActivity.this, (String) object);
            }
        });
    }

    /**
     * Shows a loading popup during the request. Only a true result removes rows and leaves
     * selection mode; a false result just hides the popup and keeps the selection.
     */
    private void deleteData() {
        showLoadingPop("");
        MerChantPresenter.deleteCircleContent(circleId, getSelectedIds(), new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                hindLoadingPop();
                if (result) {
                    // Any subscriber of the default EventBus is told that a deletion happened
                    // before the local list changes.
                    EventBus.getDefault().post(new InvitationEvent());
                    updateUI();
                }
            }

            @Override
            public void onFail(Object object) {
                hindLoadingPop();
                ToastTools.show(InvitationManageActivity.this, (String) object);
            }
        });
    }

    @OnClick({R.id.member_iv_back, R.id.member_tv_edit, R.id.member_tv_cancel})
    public void onViewClicked(View view) {
        // This 500 ms check applies on top of the debouncing listener attached in the binding.
        if (RxViewUtils.isFastDoubleClick(500)) return;
        switch (view.getId()) {
            case R.id.member_iv_back://退出

                finish();
                break;
            case R.id.member_tv_edit://编辑
                editView();
                break;
            case R.id.member_tv_cancel://取消
                cnncelView();
                break;
        }
    }

    /**
     * Returns true as soon as any item is selected, and false for an empty list.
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

    private List<HttpManager.KeyValue> getSelectedIds() {
        List<CircleEntity> data = merchantAdapter.getData();
        List<HttpManager.KeyValue> ids = new ArrayList<>();
        for (CircleEntity circleEntity : data) {
            if (circleEntity.getWhetherSelect()) {
                // Each selected post becomes its own "ids[]" pair; for example, selected ids 5 and
                // 9 give ("ids[]","5") and ("ids[]","9"). A null id becomes the text "null"
                // through the string concatenation.
                HttpManager.KeyValue keyValue = new HttpManager.KeyValue("ids[]", circleEntity.getCircleNetId() + "");
                ids.add(keyValue);
            }
        }
        return ids;
    }

    /**
     * Removes the selected items from the adapter's list through the iterator. The list is only
     * redrawn by the notifyDataSetChanged in cnncelView, so that call must stay after the removal.
     */
    private void updateUI() {
        CircleEntity circleEntity;
        List<CircleEntity> data = merchantAdapter.getData();
        for (Iterator<CircleEntity> iterator = data.iterator(); iterator.hasNext(); ) {
            circleEntity = iterator.next();
            if (circleEntity.getWhetherSelect()) {
                iterator.remove();
            }
        }
        cnncelView();
    }

    /**
     * Restores the normal header and clears every item's selection, so no choice carries over into
     * the next selection session before the list is redrawn.
     */
    private void cnncelView() {
        memberTvCancel.setVisibility(View.GONE);
        memberIvBack.setVisibility(View.VISIBLE);
        memberTvEdit.setText("编辑");
        memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_15);
        List<CircleEntity> data = merchantAdapter.getData();
        for (CircleEntity circleEntity : data) {
            circleEntity.setWhetherSelect(false);
        }
        whetherCheckBox = false;
        merchantAdapter.setWhetherCheckBox(false);
        merchantAdapter.notifyDataSetChanged();
    }

    /**
     * The first press only enters selection mode; later presses open the confirmation dialog, and
     * only when at least one row is selected.
     */
    private void editView() {
        if (whetherCheckBox) {
            if (isSelectedData()) {
                customDialog.show();
            }
        } else {
            memberTvCancel.setVisibility(View.VISIBLE);
            memberIvBack.setVisibility(View.GONE);
            memberTvEdit.setText("删除");
            memberTvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_transparent_15);
            whetherCheckBox = true;
            merchantAdapter.setWhetherCheckBox(true);
            merchantAdapter.notifyDataSetChanged();
        }
    }

    private Integer getNextId() {
        List<CircleEntity> data = merchantAdapter.getData();
        if (data.size() > 0) {
            return data.get(data.size() - 1).getCircleNetId();
        }
        return null;
    }

    @Override
    public void onBackPressedSupport() {
        if (whetherCheckBox) {
            cnncelView();
        } else {
            super.onBackPressedSupport();
        }
    }

}
