/*
 * Lists friend-circle notices read from local storage in pages. A look-more button appends the
 * next page, and an EventBus subscription inserts or updates notices as they arrive. initview
 * posts a BcNoticeEvent, sets up the non-scrolling list and builds the deleted-content dialog;
 * initData then loads the first num notices, falling back to pageSize. An item tap opens the
 * circle post, or shows the dialog when the notice has no circle or no circle id. A tap on the
 * name or avatar opens the sender's member detail.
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
import com.belviro.android.circle.ui.ItemCircleActivity;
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

public class FriendCircleNoticeFragment extends BaseFragment {

    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(com.belviro.base_library.R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private CircleNoticeAdapter noticeAdapter;
    /**
     * The number of notices shown at first. A value of 0, the default when no argument is given,
     * means pageSize.
     */
    private int num;

    public static FriendCircleNoticeFragment newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("num", num);
        FriendCircleNoticeFragment fragment = new FriendCircleNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            num = getArguments().getInt("num", 0);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_informatio_mnerchant_layout;
    }

    @Override
    public void initview() {
        // Subscribers are told each time the view is initialised.
        EventBus.getDefault().post(new BcNoticeEvent());
        initRecy();
        initDialog();
    }

    private void initRecy() {

        noticeAdapter = new CircleNoticeAdapter();

        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() { //禁止RecyclerView滚动
                return false;
            }
        });

        mRecyclerview.setAdapter(noticeAdapter);

        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click that RxViewUtils flags as a fast double click within a 600 ms window
                // returns early, so only one screen is opened.
                if(RxViewUtils.isFastDoubleClick(600)) return;
                NoticeCircleEntity noticeCircleEntity = noticeAdapter.getData().get(position);
                CircleEntity circleEntity = noticeCircleEntity.getCircleEntity();
                // When the notice's circle entity or circle id is missing, the deleted-content
                // dialog is shown instead of opening a screen.
                if (circleEntity != null && circleEntity.getCircleNetId() != null) {
                    ItemCircleActivity.start(getActivity(), circleEntity.getCircleNetId());
                } else {
                    mDialog.show();
                }

            }
        });
        noticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(RxViewUtils.isFastDoubleClick(500)) return;
                NoticeCircleEntity noticeCircleEntity = noticeAdapter.getData().get(position);
                switch (view.getId()) {
                    // Name and avatar share one case, and both open the sender's member detail by
                    // user name.
                    case R.id.circle_notice_name:
                    case R.id.circle_notice_pic:
                        ItemClickUtils.INSTANCE.showGroupMemberDetail(getActivity(), noticeCircleEntity.getNoticeUserName());
                        break;
                    case R.id.notice_comment:
                        CircleEntity circleEntity = noticeCircleEntity.getCircleEntity();
                        if (circleEntity != null && circleEntity.getCircleNetId() != null) {
                            // A comment tap opens the post detail with true as the first flag. As
                            // with item clicks, a missing circle id shows the dialog instead.
                            CircleDetailsActivity.start(getActivity(), true, circleEntity.getCircleNetId());
                        } else {
                            mDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private CustomAlertDialog mDialog;

    private void initDialog() {
        mDialog = new CustomAlertDialog.Builder(getActivity())
                .setContent("该内容已删除", 18, true, Gravity.CENTER)
                .setOneOption(true)
                .setOptListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }).build();
        // Back press and outside touches cannot dismiss the dialog; only its single button can.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void initData() {
        // For example, with no num argument, num becomes pageSize, so the first query reads
        // pageSize notices from offset 0 and later pages continue from there.
        if (num == 0) {
            num = pageSize;
        }
        List<NoticeCircleEntity> noticeCircleEntities = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(0, num, 1);
        noticeAdapter.setNewData(noticeCircleEntities);
        if (noticeCircleEntities.size() > 0) {
            tvLookMore.setVisibility(View.VISIBLE);
        } else {
            tvLookMore.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tv_look_more)
    public void onViewClicked(View view) {
        // The double-click check is keyed by the button's id with a 500 ms window, and a flagged
        // click returns early.
        if(RxViewUtils.isFastDoubleClick(view.getId(),500)) return;
        if (view.getId() == R.id.tv_look_more) {
            selectData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNotice(CircleNoticeEvent.OnAddEvent onAddEvent) {
        NoticeCircleEntity noticeCircleEntity = onAddEvent.noticeCircleEntity;
        // Only friend-circle notices (isFCRelation, the relation type initData lists) are shown here. Others are dropped.
        if(!RelationTypeUtils.isFCRelation(noticeCircleEntity.getRelationType())){
            return;
        }
        Integer index = getIndex(noticeCircleEntity);
        if (index == null) {
            noticeAdapter.addData(0, noticeCircleEntity);
        } else {
            noticeAdapter.setData(index, noticeCircleEntity);
        }
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * A linear search that returns the first position whose notice id equals the given one, or
     * null when none matches.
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

    /**
     * Hides the button while loading, then reads pageSize notices starting at the count already
     * shown; for example, with 10 rows the query starts at offset 10. The button reappears only if
     * that page was non-empty, so an empty page ends paging.
     */
    private void selectData() {
        tvLookMore.setVisibility(View.GONE);
        List<NoticeCircleEntity> data = noticeAdapter.getData();
        if (data != null) {
            List<NoticeCircleEntity> noticeCircleEntities = NoticeCircleEntityUtils.INSTANCE.selectByOffSet(data.size(), pageSize, 1);
            noticeAdapter.addData(noticeCircleEntities);
            if (noticeCircleEntities.size() > 0) {
                tvLookMore.setVisibility(View.VISIBLE);
            }
        }
    }

}
