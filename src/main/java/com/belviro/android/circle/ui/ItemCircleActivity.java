/*
 * Shows a single circle item chosen by netId. initDatas first shows any locally cached entity for
 * that id, then asks the presenter to fetch it. A successful result replaces the list, and a
 * failure shows a toast and keeps the cached entry. The adapter and list setup come from
 * CircleCommonActivity, and initDatas depends on netId and presenter being set in initViews.
 */
package com.belviro.android.circle.ui;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.circle.contract.ItemCircleContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.presenter.ItemCirclePresenter;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.CircleVoUtils;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;

public class ItemCircleActivity extends CircleCommonActivity implements ItemCircleContract.View {

    @BindView(R.id.notice_recy)
    RecyclerView noticeRecy;
    /**
     * This is 0 when the launch intent has no "netId" extra.
     */
    private int netId;
    private ItemCircleContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_circle;
    }

    @Override
    protected void initViews() {
        super.initViews();
        netId = getIntent().getIntExtra("netId", 0);
        // This presenter is created here; setPresenter can replace it later.
        presenter = new ItemCirclePresenter(this);
        initRecy();
    }

    @Override
    protected void initDatas() {
        // If nothing is cached for netId, the list stays empty and the adapter shows nothing until
        // the fetch returns.
        List<CircleEntity> list = new ArrayList<>();
        CircleEntity dataByNetId = CircleEntityUtils.getInstance().getDataByNetId(netId);
        if (dataByNetId != null) {
            list.add(dataByNetId);
        }
        List<SuperCircleVo> vos = CircleVoUtils.getVos(list);
        circleAdapter.setNewData(vos);
        // A successful fetch replaces the cached row through getItemCircleSuccess.
        presenter.getItemCircle(netId);
    }

    public static void start(Context context, int netId) {
        Intent intent = new Intent(context, ItemCircleActivity.class);
        intent.putExtra("netId", netId);
        context.startActivity(intent);
    }

    private void initRecy() {
        // Passes null as the second argument to the base setup.
        super.initRecy(noticeRecy, null);
    }

    @OnClick(2131299879)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setPresenter(ItemCircleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports false once finish has been called, so callers can skip updating a closing
        // screen.
        return !isFinishing();
    }

    @Override
    public void getItemCircleSuccess(List<CircleEntity> circleEntities) {
        List<SuperCircleVo> vos = CircleVoUtils.getVos(circleEntities);
        // setNewData replaces the adapter contents rather than appending to them.
        circleAdapter.setNewData(vos);
    }

    @Override
    public void getFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public void addLocaData(CircleEvent.OnOtherAddEvent onOtherAddEvent) {

    }
}
