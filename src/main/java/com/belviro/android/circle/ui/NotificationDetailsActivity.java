/*
 * Shows circle notices read from local storage as a list, loading them a page at a time and then
 * keeping the list current from event-bus events. initViews reads the starting count from the
 * intent and builds the adapter, click handlers and dialog. initDatas must run after initViews
 * because it uses that adapter and count. initDatas loads the first rows and resets the notice
 * counter. The "more" button appends the next page after the rows already shown. Add events either
 * replace the row with the same notice net id or insert the notice at the top.
 */
package com.belviro.android.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.event.CircleNoticeEvent;
import com.belviro.android.circle.ui.adapter.CircleNoticeAdapter;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class NotificationDetailsActivity extends BaseActivity {

    private CustomAlertDialog mDialog;
    private CircleNoticeAdapter noticeAdapter;
    @BindView(R.id.notice_recy)
    RecyclerView noticeRecy;
    @BindView(R.id.notice_more)
    TextView noticeMore;
    private int num;
    private View mLayout;

    /**
     * A num of 0 means "use pageSize" (see initDatas). For example, start(ctx, 0) loads pageSize
     * notices, while start(ctx, 5) loads 5.
     */
    public static void start(Context context, int num) {
        Intent intent = new Intent(context, NotificationDetailsActivity.class);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_details;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        num = getIntent().getIntExtra("num", 0);
        // Returning false turns off the list's own vertical scrolling.
        noticeRecy.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        noticeAdapter = new CircleNoticeAdapter();
        noticeRecy.setAdapter(noticeAdapter);
        // Sets the change animation to zero duration, so a row replaced in place by addNotice
        // switches at once without the default change animation.
        noticeRecy.getItemAnimator().setChangeDuration(0l);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when isFastDoubleClick(600) is true, so a quick second tap does
                // not open the circle again.
                if (RxViewUtils.isFastDoubleClick(600)) {
                    return;
                }
                NoticeCircleEntity noticeCircleEntity = noticeAdapter.getData().get(position);
                CircleEntity circleEntity = noticeCircleEntity.getCircleEntity();
                // A notice with no circle entity, or one without a circle net id, is handled as
                // deleted content.
                if (circleEntity != null && circleEntity.getCircleNetId() != null){
                    ItemCircleActivity.start(NotificationDetailsActivity.this, circleEntity.getCircleNetId());
                }else {
                    // 说明被删除
                    mDialog.show();
                }
            }
        });
        noticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(500)) {
                    return;
                }
                NoticeCircleEntity noticeCircleEntity = noticeAdapter.getData().get(position);
                // Only the name and avatar views open the member detail. Taps on any other child
                // view do nothing.
                switch (view.getId()) {
                    case R.id.circle_notice_name:
                    case R.id.circle_notice_pic:
                        ItemClickUtils.INSTANCE.showGroupMemberDetail(NotificationDetailsActivity.this, noticeCircleEntity.getNoticeUserName());
                        break;
                }
            }
        });
        initDialog();
    }

    /**
     * Builds the dialog once. With both cancel flags false, only its single button can close it,
     * not Back or a touch outside.
     */
    private void initDialog() {
        (mDialog = new CustomAlertDialog.Builder(this).setContent("该内容已删除", 18,true,Gravity.CENTER).setOneOption(true).setOptListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        }).build()).setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initDatas() {
        // 0 is the default when the extra is missing or the caller passed 0.
        if (num == 0) {
            num = pageSize;
        }
        // Loads num notices starting at offset 0. The same 1 is passed here, in selectData, and to
        // resetNoticeCount.
        List<NoticeCircleEntity> noticeCircleEntities = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(0, num,1);
        noticeAdapter.setNewData(noticeCircleEntities);
        // Any non-empty first load shows "more", even if fewer than num rows came back. A later
        // empty page hides it again in selectData.
        if (noticeCircleEntities.size() > 0) {
            noticeMore.setVisibility(View.VISIBLE);
        } else {
            noticeMore.setVisibility(View.GONE);
        }
        //重置圈子通知
        CircleRedEntityUtils.INSATTNCE.resetNoticeCount(1);
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNotice(CircleNoticeEvent.OnAddEvent onAddEvent) {
        // null means the notice is not yet listed, so it goes in at position 0. Otherwise the
        // existing row is overwritten.
        Integer index = getIndex(onAddEvent.noticeCircleEntity);
        if (index == null){
            noticeAdapter.addData(0,onAddEvent.noticeCircleEntity);
        }else {
            noticeAdapter.setData(index,onAddEvent.noticeCircleEntity);
        }
    }

    /**
     * Scans the adapter data in order for the first notice whose circleNoticeNetId equals the
     * given one. It returns that position, or null if there is none. For example, ids [a, b, c]
     * searched for b return 1.
     */
    private Integer getIndex(NoticeCircleEntity circleEntity){
        List<NoticeCircleEntity> data = noticeAdapter.getData();
        Integer index = null;
        for (int i = 0; i < data.size(); i++) {
            NoticeCircleEntity noticeCircleEntity = data.get(i);
            if (noticeCircleEntity.getCircleNoticeNetId().equals(circleEntity.getCircleNoticeNetId())){
                index = i;
                break;
            }
        }
        return index;
    }

    @OnClick({R.id.notice_back_image, R.id.notice_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_back_image:
                finish();
                break;
            case R.id.notice_more:
                selectData();
                break;
        }
    }

    /**
     * The button is hidden first and shown again only if this page returned rows. The offset is
     * the current row count: with 20 rows shown, the query starts at 20 and asks for pageSize
     * more.
     */
    private void selectData() {
        noticeMore.setVisibility(View.GONE);
        List<NoticeCircleEntity> data = noticeAdapter.getData();
        if (data != null){
            List<NoticeCircleEntity> noticeCircleEntities = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(data.size(), pageSize, 1);
            noticeAdapter.addData(noticeCircleEntities);
            if (noticeCircleEntities.size() > 0) {
                noticeMore.setVisibility(View.VISIBLE);
            }
        }
    }
}
