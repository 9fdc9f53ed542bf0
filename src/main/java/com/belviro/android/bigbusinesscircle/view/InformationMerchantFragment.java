/*
 * Lists locally stored circle notices, read in pages through
 * NoticeCircleEntityUtils.selectByOffSet, with a "look more" button that appends the next page.
 * The first read uses the num argument, or pageSize when num is 0. An EventBus add event puts a
 * new notice at the top or replaces one that has the same notice net id. Tapping a row or its
 * comment opens CircleDetailsActivity, but if the related post is gone or has no net id, a
 * one-button dialog is shown instead. initview builds that dialog, so it exists before any click
 * can reach mDialog.show.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.vo.BcNoticeEvent;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.event.CircleNoticeEvent;
import com.belviro.android.circle.ui.adapter.CircleNoticeAdapter;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationMerchantFragment extends BaseFragment {


    @BindView(com.belviro.base_library.R.id.recyclerview)
    RecyclerView mRecyclerview;
    private CircleNoticeAdapter noticeAdapter;
    /**
     * How many notices initData loads first; 0 means pageSize is used.
     */
    private int num;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private CustomAlertDialog mDialog;

    public static InformationMerchantFragment newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("num", num);
        InformationMerchantFragment fragment = new InformationMerchantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            num = getArguments().getInt("num", 0);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_informatio_mnerchant_layout;
    }

    @Override
    public void initview() {
        // Posted before the list is built, each time initview runs.
        EventBus.getDefault().post(new BcNoticeEvent());
        initRecy();
        initDialog();
    }

    private void initRecy() {
        noticeAdapter = new CircleNoticeAdapter();
        // Vertical scrolling is turned off for this list.
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerview.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(600)) return;
                NoticeCircleEntity noticeCircleEntity = noticeAdapter.getData().get(position);
                CircleEntity circleEntity = noticeCircleEntity.getCircleEntity();
                // A missing post or one with no net id gets the dialog instead of the detail page.
                if (circleEntity == null ||  circleEntity.getCircleNetId() == null){
                    mDialog.show();
                }else {
                    CircleDetailsActivity.start(getActivity(), true, circleEntity.getCircleNetId());
                }
            }
        });

        noticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(500)) return;
                NoticeCircleEntity noticeCircleEntity = noticeAdapter.getData().get(position);
                // Tapping the name or avatar opens the notice sender's member details; the comment
                // view behaves like a tap on the row.
                switch (view.getId()){
                    case R.id.circle_notice_name:
                    case R.id.circle_notice_pic:
                        ItemClickUtils.INSTANCE.showGroupMemberDetail(getActivity(), noticeCircleEntity.getNoticeUserName());
                        break;
                    case R.id.notice_comment:
                        CircleEntity circleEntity = noticeCircleEntity.getCircleEntity();
                        if (circleEntity == null ||  circleEntity.getCircleNetId() == null){
                            mDialog.show();
                        }else {
                            CircleDetailsActivity.start(getActivity(), true, circleEntity.getCircleNetId());
                        }

                        break;
                }
            }
        });
    }

    private void initDialog() {
        mDialog = new CustomAlertDialog.Builder(getActivity())
                .setContent("该内容已删除", 18, true, Gravity.CENTER)
                .setOneOption(true)
                .setOptListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                })
                .build();
        // The dialog can only be closed with its button, not by back or an outside touch.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // For example, num 0 loads pageSize notices from offset 0, and num 5 loads the first 5.
        if (num == 0) num = pageSize;

        List<NoticeCircleEntity> noticeCircleEntities = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(0, num, 2);
        noticeAdapter.setNewData(noticeCircleEntities);
        // "Look more" shows whenever the first read returns anything, even fewer rows than asked
        // for; an empty read shows the empty layout instead.
        if (noticeCircleEntities.size() > 0){
            tvLookMore.setVisibility(View.VISIBLE);
        }else {
            tvLookMore.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.tv_look_more})
    public void onViewClicked(View view) {
        // The double-click guard is per view id, with a 500 ms window.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) return;
        if (view.getId() == R.id.tv_look_more){
            selectData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNotice(CircleNoticeEvent.OnAddEvent onAddEvent) {
        NoticeCircleEntity noticeCircleEntity = onAddEvent.noticeCircleEntity;
        // Only notices whose relation type passes isBRRelation are handled here.
        if (!RelationTypeUtils.isBRRelation(noticeCircleEntity.getRelationType())) return;
        // A notice whose net id is already listed replaces that row; otherwise it is inserted at
        // the top. Either way the empty layout is hidden.
        Integer index = getIndex(noticeCircleEntity);
        if (index == null){
            noticeAdapter.addData(0, noticeCircleEntity);
        }else {
            noticeAdapter.setData(index, noticeCircleEntity);
        }
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * Linear search by circleNoticeNetId; returns null when no row matches.
     */
    private Integer getIndex(NoticeCircleEntity circleEntity) {
        List<NoticeCircleEntity> data = noticeAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            NoticeCircleEntity noticeCircleEntity = data.get(i);
            if (noticeCircleEntity.getCircleNoticeNetId().equals(circleEntity.getCircleNoticeNetId())) {
                return i;
            }
        }
        return null;
    }

    private void selectData() {
        // The button is hidden first and shown again only if the next read returned rows. The
        // offset is the current row count, so with 10 rows shown the read starts at offset 10, and
        // rows added by events also move that offset.
        tvLookMore.setVisibility(View.GONE);
        List<NoticeCircleEntity> data = noticeAdapter.getData();
        if (data != null){
            List<NoticeCircleEntity> notices = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(data.size(), pageSize, 2);
            noticeAdapter.addData(notices);
            if (notices.size() > 0){
                tvLookMore.setVisibility(View.VISIBLE);
            }
        }
    }

}
