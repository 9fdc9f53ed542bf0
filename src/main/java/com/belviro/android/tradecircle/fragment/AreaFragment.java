/*
 * Shows a paged, pull-to-refresh list of circle messages, opens a circle after access checks, and
 * sends invite and apply decisions. Each request wraps xUtils RequestParams in a PostEntity tagged
 * with a status code and posts it through HttpUtils. The reply comes back to onReceiveMsg with
 * that code: 10 refreshes the first page, 11 appends a page, 2 opens a circle, 31 to 34 report
 * invite or apply results, and 35 clears the red point. currentPage, listCircle and refreshState
 * are shared by the request and reply sides, and failed load-mores roll currentPage back.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.CircleDetailActivity;
import com.belviro.android.tradecircle.adapter.AreaMessAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.AreaMessage;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.entity.myArea.MessageCircle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AreaFragment extends BaseFragment implements XListView.IXListViewListener {
    private View view;
    private XListView mListView;
    private AreaMessAdapter adapter;
    /**
     * Set to the instance that last ran initViews. onDestroy clears it only if it still points at
     * that instance, so a newer fragment's reference survives an older one's destruction.
     */
    public static AreaFragment mFragment;
    private List<MessageCircle> listCircle;
    private Dialog dialog;
    private RedPoint mRedPoint;
    /**
     * Message category sent with every list request. getData sets it, and refresh, load-more and
     * the reload after an invite or apply action reuse it.
     */
    private int type;
    public static final int LOADING = 0;
    public static final int START = 1;
    /**
     * LOADING stops onRefresh and onLoadMore from starting another request until onFinished sets
     * the state back to START.
     */
    private int refreshState = START;

    /**
     * pageFlag becomes -1 when a page brings fewer than 15 rows, which is taken as the last page;
     * currentPage counts from 1.
     */
    private int pageFlag = 0;
    private Integer currentPage = 1;

    /**
     * Status codes passed with each PostEntity and handed back to onReceiveMsg, so it can tell a
     * first-page refresh from an appended page.
     */
    private static final int REFRESHDATA = 10;
    private static final int LOADINGDATA = 11;

    public static final int GETCIRCLEINFO = 2;

    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_area, null);
        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        // Tapping a row only fetches the circle's details; navigation happens later, in the
        // GETCIRCLEINFO branch of onReceiveMsg, after the access checks.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageCircle item =  (MessageCircle)parent.getAdapter().getItem(position);
                if(item != null){
                    int circleId = item.getCircleid();
                    goCircleDetail(circleId);
                }
            }
        });

        listCircle = new ArrayList<>();
        // The first load asks for message type 3 starting at page 1.
        getData(3);
        return view;
    }

    public void goCircleDetail(int circleId) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams entity = new RequestParams(url);
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("circleId", circleId + "");
        // The reply is routed back with status GETCIRCLEINFO, where the private-circle checks
        // decide whether the detail screen opens.
        PostEntity<ManageCircleEntity> forumEntity = new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }
    /***
     * 读取圈子消息网络数据
     */
    private void getNewsData(int statue) {
        RequestParams entity = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/message/getCircle.do");
        entity.addQueryStringParameter("wd", "xUtils");
        // onLoadMore has already advanced currentPage, or onRefresh has reset it, before this
        // runs. The page size of 15 must match the 15 that onReceiveMsg checks to detect the last
        // page.
        entity.addBodyParameter("currentPage", currentPage + "");

        entity.addBodyParameter("pageSize", "15");
        entity.addBodyParameter("type", type + "");
        // On load-more the circle id of the last row held is sent as lastId; for example, a last
        // row with circle id 57 sends lastId=57. A refresh sends no lastId.
        if (statue == LOADINGDATA && listCircle != null && !listCircle.isEmpty())
            entity.addBodyParameter("lastId", listCircle.get(listCircle.size() - 1).getCircleid() + "");
        PostEntity<AreaMessage> forumEntity = new PostEntity(this, statue, AreaMessage.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }

    public void getData(int type) {
        // Only the type changes here; currentPage is not reset before the refresh request.
        this.type = type;
        getNewsData(REFRESHDATA);
    }

    /**
     * 同意邀请
     *
     * @param circleId
     * @param processor
     */
    public void agreeInvit(String circleId, String processor) {
        RequestParams entity = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/circleMember/acceptInvit.do");
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("circleId", circleId);
        entity.addBodyParameter("processor", processor);
        // Status 31 routes the reply to callbackResult, which reloads the list unless the state is
        // -1.
        PostEntity forumEntity = new PostEntity(this, 31, TradeBase.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }

    /**
     * 拒绝邀请
     *
     * @param circleId
     * @param processor
     */
    public void refuseInvit(String circleId, String processor) {
        RequestParams entity = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/circleMember/rejectInvite.do");
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("circleId", circleId);
        entity.addBodyParameter("processor", processor);
        PostEntity forumEntity = new PostEntity(this, 33, TradeBase.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }

    /**
     * 同意申请
     *
     * @param circleId
     * @param applyName
     */
    public void agreeApply(String circleId, String applyName) {
        RequestParams entity = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/circleMember/acceptApply.do");
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("circleId", circleId);
        entity.addBodyParameter("applyName", applyName);
        PostEntity forumEntity = new PostEntity(this, 32, TradeBase.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }

    /**
     * 拒绝申请
     *
     * @param circleId
     * @param applyName
     */
    public void refuseApply(String circleId, String applyName) {
        RequestParams entity = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/circleMember/rejectApply.do");
        entity.addQueryStringParameter("wd", "xUtils");
        entity.addBodyParameter("circleId", circleId);
        entity.addBodyParameter("applyName", applyName);
        PostEntity forumEntity = new PostEntity(this, 34, TradeBase.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }

    /**
     * 消息阅读移除红点
     */
    public void RedPoint() {
        RequestParams entity = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/setRead.do");
        entity.addQueryStringParameter("wd", "xUtils");
        // Marks type-3 badges as read; the status 35 reply makes the hosting activity clear its
        // red point.
        entity.addBodyParameter("type", "3");
        PostEntity forumEntity = new PostEntity(this, 35, TradeBase.class, entity);
        HttpUtils.getInstance().postEntity(forumEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // A null reply means nothing usable arrived. For load-more, the page advanced in
        // onLoadMore is rolled back so the same page is requested next time.
        if (t == null) {
            if (status == LOADINGDATA)
                currentPage -= 1;
            return;
        }
        if (status == REFRESHDATA)
            if (t instanceof AreaMessage) {
                AreaMessage message = (AreaMessage) t;
                // State -1 shows a generic toast, 0 is success, and any other state shows the
                // server's stateInfo.
                if (-1 == message.getState()) {
                    ToastTools.show(getActivity());
                } else if (message.getState() == 0) {
                    List<MessageCircle> list = message.getResInfo().getListCircle();

                    // A missing list returns early and leaves the current rows, paging flag and
                    // adapter untouched.
                    if (list == null) {
                        return;
                    }
                    // A refresh replaces the whole list, dropping rows loaded by earlier pages.
                    listCircle = list;
                    // Fewer than 15 rows counts as the last page. For example, 12 rows set
                    // pageFlag to -1 and disable pull-to-load, while exactly 15 keep it enabled
                    // even if nothing follows.
                    if (listCircle.size() < 15) {
                        pageFlag = -1;
                    } else
                        pageFlag = 0;
                    if (pageFlag == -1)
                        mListView.setPullLoadEnable(false);
                    else
                        mListView.setPullLoadEnable(true);

                    // A new adapter is set even when the list is empty, so earlier rows are cleared.
                    if (listCircle != null) {
                        adapter = new AreaMessAdapter(getActivity(), listCircle);
                        mListView.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(getActivity(), ((AreaMessage) t).getStateInfo(), Toast.LENGTH_LONG).show();
                }
            }
        if (status == LOADINGDATA)
            if (t instanceof AreaMessage) {
                AreaMessage message = (AreaMessage) t;
                if (-1 == message.getState()) {
                    // Each failed load-more undoes the increment from onLoadMore, so currentPage
                    // keeps matching the pages actually held.
                    currentPage -= 1;
                    ToastTools.show(getActivity());
                } else if (message.getState() == 0) {
                    List<MessageCircle> list = message.getResInfo().getListCircle();

                    if (list == null) {
                        return;
                    }
                    if (list.size() < 15) {
                        pageFlag = -1;
                    } else
                        pageFlag = 0;
                    if (pageFlag == -1)
                        mListView.setPullLoadEnable(false);
                    else
                        mListView.setPullLoadEnable(true);

                    // New rows are appended to listCircle, the same list object handed to the
                    // adapter's constructor, and the existing adapter is then notified of the
                    // change.
                    listCircle.addAll(list);
                    if (listCircle != null && !listCircle.isEmpty()) {
                        if (adapter == null) {
                            adapter = new AreaMessAdapter(getActivity(), listCircle);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    currentPage -= 1;
                    Toast.makeText(getActivity(), ((AreaMessage) t).getStateInfo(), Toast.LENGTH_LONG).show();
                }
            }

        if (status ==  GETCIRCLEINFO) {
            // The cast has no type check; a null reply has already returned at the top of the
            // method.
            ManageCircleEntity circleEntity = ((ManageCircleEntity) t);
            if (circleEntity.getState() == 0) {
                ManageCircleEntity.ResInfo resInfo = circleEntity.getResInfo();
                if(resInfo == null){
                    return;
                }
                CircleVo circleVo = resInfo.getCircleVo();
                String userRole = resInfo.getSelfRole();

                //圈子是私密圈且用户不是超级管理员且当前用户不是圈子成员时不能进入
                if ("MEMBER".equals(circleVo.getVisittype())) {
                    // 如果为私密圈子，需要判断是否登录,分两种情况
                    // 1、未登录，提示先登录
                    if (!NewApplication.instance.isLogin()) {
                        ToastTools.show(getActivity(), "请先登录");
                        return;
                    }
                    // 2、登录了，需要先判断当前用户是否为超级管理员,是超级管理员直接强制跳转
                    // 2.1、不是超级管理员，再判断是否是圈子成员，是成员,则直接跳转，否则就弹出提示
                    if (!CircleMemRole.MASTER.equals(userRole) && !circleVo.isIfJoin()) {
                        ToastTools.show(getActivity(), "私密圈子");
                        return;
                    }
                }

                // The role and circle go to CircleDetailActivity as extras under the keys userRole
                // and circleVo.
                startCircleDetail(userRole, circleVo);
            } else {
                ToastTools.show(getActivity(), circleEntity.getStateInfo());
            }
        }


        if (31 == status || 32 == status || 33 == status || 34 == status || 35 == status) {
            // Status 35 is handled here and 31 to 34 go to callbackResult. A status-35 reply that
            // is not a TradeBase also reaches callbackResult, which ignores it.
            if (35 == status && t instanceof TradeBase) {
                TradeBase tradeBase = (TradeBase) t;
                if (tradeBase.getState() == 0) {
                    // The hosting activity must implement RedPoint, otherwise this cast throws
                    // ClassCastException.
                    mRedPoint = (RedPoint) getActivity();
                    mRedPoint.setRead(3);
                } else if (1 == tradeBase.getState()) {
                    Toast.makeText(getActivity(), tradeBase.getStateInfo(), Toast.LENGTH_LONG).show();
                } else {
                    ToastTools.show(getActivity());
                }
            } else {
                callbackResult(t);
            }
        }
    }

    /**
     * @param role     当前登录用户的角色
     * @param circleVo
     */
    private void startCircleDetail(String role, CircleVo circleVo) {
        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
        intent.putExtra("circleVo", circleVo);
        intent.putExtra("userRole", role);
        startActivity(intent);
    }

    /**
     * 处理邀请、申请结果的回调
     *
     * @param t
     */
    private void callbackResult(Object t) {
        // Replies that are not TradeBase are ignored, so nothing is shown and no reload happens.
        if (t instanceof TradeBase) {
            TradeBase base = (TradeBase) t;
            if (-1 == base.getState()) {
                ToastTools.show(getActivity());
            } else {
                Toast.makeText(getActivity(), base.getStateInfo(), Toast.LENGTH_LONG).show();
                // On any state other than -1, the list is reloaded from the first page with the
                // current type so that the handled invite or apply is reflected.
                currentPage = 1;
                getNewsData(REFRESHDATA);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and it is ignored while a request started here or
        // in onLoadMore is still pending.
        if (refreshState != LOADING) {
            currentPage = 1;
            getNewsData(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            // The page is advanced before the request and rolled back by onReceiveMsg or
            // conneceFailed if it fails. For example, page 2 becomes 3 and returns to 2 on a null
            // reply.
            currentPage += 1;
            getNewsData(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Stops both list indicators and lets onRefresh and onLoadMore issue new requests again.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        refreshState = START;
    }

    @Override
    protected void conneceFailed(int status) {
        // Only load-more moves currentPage forward, so only it needs rolling back when the
        // connection fails.
        if (status == LOADINGDATA) {
            currentPage -= 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
