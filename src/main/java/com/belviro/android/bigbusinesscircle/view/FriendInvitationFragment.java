/*
 * Shows one user's circle posts in a list. The list is filled first from the local cache and then
 * replaced by the first page that FriendCirclePresenter returns. Each pull-up loads another page,
 * using the last item's circleNetId as the cursor. The adapter's data list is the state that all
 * the code shares: load-more appends to it, and EventBus events for published or deleted posts
 * edit it in place, strip and rebuild its date markers, and set it back on the adapter. onCreate
 * must read userName before initData runs, and initview must create the adapter before initData
 * uses it.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.bigbusinesscircle.presenter.FriendCirclePresenter;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.ui.ItemCircleActivity;
import com.belviro.android.circle.ui.adapter.DiaryCircleVoAdapter;
import com.belviro.android.circle.ui.adapter.DiaryItemDecoration;
import com.belviro.android.circle.utils.RelationTypeUtils;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendInvitationFragment extends BaseFragment {


    @BindView(R.id.recycleview)
    RecyclerView mRecyclerview;
    /**
     * Its data list is the one source for what is shown, for the paging cursor in getNextId and
     * for the in-place edits made by the event handlers.
     */
    private DiaryCircleVoAdapter diaryCircleVoAdapter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Footer that initBottom inflates at most once, when no further page is expected or a request
     * fails.
     */
    private View bottomView;
    /**
     * Whose posts are listed; getListData compares it with the logged-in user to pick between the
     * own-feed and other-user requests.
     */
    private String userName;

    /**
     * The name is stored under the key "userName", which onCreate reads back into the field.
     */
    public static FriendInvitationFragment newInstance(String userName) {
        Bundle args = new Bundle();
        args.putString("userName", userName);
        FriendInvitationFragment fragment = new FriendInvitationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_merchant_invitation_layout;
    }

    @Override
    public void initview() {
        // pageSize is both the request size and the threshold in success: a page smaller than this
        // ends paging.
        pageSize = 30;
        initRecy();
    }

    @Override
    public void initData() {
        // Cached posts appear at once; getListData(null) then asks for the first page, whose
        // result replaces them through setNewData.
        List<CircleEntity> circleEntityList = CircleProcesserContext.INSTANCE.getCirclByUserName(userName, 1);
        diaryCircleVoAdapter.setNewData(circleEntityList);
        getListData(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            userName = getArguments().getString("userName");
        }
    }

    private void initBottom(){
        // Both a short page and a failure call this, so the footer check stops a second footer
        // from being added; a null context means the fragment is detached.
        if (diaryCircleVoAdapter.getFooterLayout() == null && getContext() != null){
            bottomView = View.inflate(getContext(), R.layout.circle_main_bottom_layout, null);
            // The footer is full width and 60dp tall, converted to pixels.
            bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  DiPUtils.Dp2Px(getContext(),60)));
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
                if (RxViewUtils.isFastDoubleClick(600)) return;
                // A post with no server id can't open its detail page, so a toast is shown and the
                // click ends.
                if (circleEntity.getCircleNetId() == null){
                    ToastTools.show(getContext(), "正在发布，请稍后再试");
                    return;
                }
                ItemCircleActivity.start(getContext(), circleEntity.getCircleNetId());

            }
        });
        //添加分割线
        mRecyclerview.addItemDecoration(new DiaryItemDecoration());
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(diaryCircleVoAdapter);

        // Pull-down refresh is off; only load-more fetches data.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is null when the list is empty; in that case, or with no network, the
                // load-more is finished as failed so the spinner stops without a request.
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

    private void getListData(Integer lastId) {
        // With no user name, no request is made.
        if (userName == null) return;
        FriendCirclePresenter.GetSubjectsCallBack getSubjectsCallBack = new FriendCirclePresenter.GetSubjectsCallBack() {
            @Override
            public void success(List<CircleEntity> result) {
                smartRefresh.finishLoadMore(true);
                smartRefresh.finishRefresh(true);
                // With pageSize 30, a page of 30 keeps load-more enabled; a page of 12 disables it
                // and adds the footer.
                if (result.size() >= pageSize) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.setEnableLoadMore(false);
                    initBottom();
                }

                // A null lastId marks the first page, which replaces the whole list, cached items
                // included.
                if (lastId == null){
                    diaryCircleVoAdapter.setNewData(result);
                }else {
                    List<CircleEntity> data = diaryCircleVoAdapter.getData();
                    // The time of the last existing item is passed to initTimeTypeAction so the
                    // new page's date markers follow on from the list; it stays null if the list
                    // is empty.
                    Long lastTime = null;
                    if (data != null && !data.isEmpty()){
                        CircleEntity lastEntity = data.get(data.size() - 1);
                        lastTime = lastEntity.getCircleTime();
                    }

                    CircleProcesserContext.INSTANCE.initTimeTypeAction(result, lastTime);
                    diaryCircleVoAdapter.addData(result);
                }
            }
            @Override
            public void failure(String errorMsg) {
                smartRefresh.finishLoadMore(false);
                smartRefresh.finishRefresh(false);
                // A failure stops both spinners, shows the footer and toasts the server's message,
                // but leaves load-more enabled.
                initBottom();
                ToastTools.show(getActivity(), errorMsg);
            }
        };

        // The own-feed request doesn't take the user name; the other-user request does.
        if (NewApplication.instance.getLoginUserName().equals(userName)){
            //获取自己的驾到
            FriendCirclePresenter.getMyCircleList(lastId, pageSize, getSubjectsCallBack);
        }else {
            //获取朋友的驾到
            FriendCirclePresenter.getOtherCircleList(userName, lastId, pageSize, getSubjectsCallBack);
        }
    }

    /**
     * The last item's net id is the cursor for the next page; null means there is nothing to page
     * from.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLocaData(CircleEvent.OnReleaseSuccessEvent onReleaseSuccessEvent) {
        CircleEntity mCircleEntity = onReleaseSuccessEvent.mCircleEntity;
        // Only posts whose relation type passes isFCRelation are added to this list.
        if (!RelationTypeUtils.isFCRelation(mCircleEntity.getRelationType())) return;
        setAddDatas(mCircleEntity);
    }


    /**
     * Clears every item's date fields, removes items that share the new post's fatherId, puts the
     * new post at the top, then rebuilds the date markers for the whole list.
     */
    private void setAddDatas(CircleEntity mCircleEntity) {
        List<CircleEntity> data = diaryCircleVoAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CircleEntity circleEntity = data.get(i);
            //先清空再重置
            circleEntity.setDay("");
            circleEntity.setMonth("");
            circleEntity.setYear("");
            // Items with timeType 2 keep it so clearAndResetDataTimeTypes can find and remove
            // them; every other time type is reset to null.
            if (circleEntity.getTimeType() == null || circleEntity.getTimeType().intValue() != 2) {
                circleEntity.setTimeType(null);
            }
            circleEntity.setFirstAddress("");
            //移除与新发布内容同一 fatherId 的数据
            if (mCircleEntity.getFatherId().equals(circleEntity.getFatherId())) {
                data.remove(circleEntity);
                i--;
            }
        }

        // The new post becomes the first item.
        data.add(0, mCircleEntity);

        clearAndResetDataTimeTypes(data);
    }

    //删除后的操作
    private void setDeleteDatas(CircleEntity mCircleEntity) {
        // Same reset as setAddDatas, but removes the item whose circleNetId matches the deleted
        // post; items with a null id never match.
        List<CircleEntity> data = diaryCircleVoAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CircleEntity circleEntity = data.get(i);
            //先清空再重置
            circleEntity.setDay("");
            circleEntity.setMonth("");
            circleEntity.setYear("");
            if (circleEntity.getTimeType() == null || circleEntity.getTimeType().intValue() != 2) {
                circleEntity.setTimeType(null);
            }
            circleEntity.setFirstAddress("");
            if (circleEntity.getCircleNetId() != null && circleEntity.getCircleNetId().equals(mCircleEntity.getCircleNetId())) {
                //删除本地数据
                data.remove(circleEntity);
            }
        }


        clearAndResetDataTimeTypes(data);

    }

    /**
     * 清空原来日期标识、重置日期标识
     */
    private void clearAndResetDataTimeTypes(List<CircleEntity> data){
        //清空原来日期标识
        Iterator<CircleEntity> iterator = data.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException. Items with
        // timeType 2 are dropped from the list; items with any other non-null type have their type
        // and date fields nulled; items with a null type are skipped.
        while (iterator.hasNext()) {
            CircleEntity entity = iterator.next();
            if (entity.getTimeType() == null) {
                continue;
            }
            if (2 == entity.getTimeType().intValue()) {
                iterator.remove();
            } else {
                entity.setTimeType(null);
                entity.setDay(null);
                entity.setMonth(null);
                entity.setYear(null);
            }
        }

        //重置日期标识
        CircleProcesserContext.INSTANCE.initTimeType(data);

        // The edited list goes back to the adapter so the view redraws.
        diaryCircleVoAdapter.setNewData(data);
    }

    /**
     * Unlike addLocaData, there is no relation-type filter here: any delete event is applied to
     * this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCircle(CircleEvent.OnDeleteCircle onDeleteCircle) {
        CircleEntity mCircleEntity = onDeleteCircle.circleEntity;
        setDeleteDatas(mCircleEntity);
    }

}
