/*
 * Shows a home screen with a horizontal row of circles in a list header above a pull-to-refresh
 * list of topics. refresh() posts two requests, one for circles and one for the first topic page.
 * Each request is tagged with a code that onReceiveMsg switches on to fill either the header
 * RecyclerView or the topic list. onLoadMore asks for the next topic page, keyed by the id of the
 * last topic loaded. Tapping a circle first fetches its details and checks private-circle access
 * before opening CircleDetailActivity. refreshState stops pull gestures from overlapping until
 * onFinished, and posted circle events on EventBus trigger a full refresh.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.AllCirclesActivity;
import com.belviro.android.tradecircle.activity.CircleDetailActivity;
import com.belviro.android.tradecircle.activity.TopicDetailActivity;
import com.belviro.android.tradecircle.adapter.HomeHeadRcAdapter;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.circle.CircleListEntity;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.circle.TopicListEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

//含有头部展示圈子RecyclerView的fragment
public class CircleHomeFragment extends BaseFragment
        implements XListView.IXListViewListener {

    public static final int LOADING = 0;
    public static final int START = 1;

    /**
     * Request codes: each is passed to PostEntity with a request and compared in onReceiveMsg to
     * tell which response arrived; TOPIC_REFRESH and TOPIC_LOAD also go to getTopicList as its
     * state argument.
     */
    private static int GETCIRCLES = 0;
    private static int TOPIC_REFRESH = 1;
    private static int TOPIC_LOAD = 2;
    private static int GETCIRCLEINFO = 3;

    private RecyclerView recyclerView;
    private TopicLvAdapter circleLvAdapter;
    private XListView listView;
    private View mainView;
    private View headView;
    private List<CircleSubjectVo> topicList;

    /**
     * Guard for pull gestures: 1 means idle and 0 means a refresh or load-more is running;
     * onRefresh and onLoadMore set it to 0 and only onFinished puts it back to 1.
     */
    private int refreshState = 1;

    private CircleVo circleVo;
    private int type = 0;

    private LinearLayout lyAllCircle;

    private Dialog dialog;

    private int circlePageSize = 15;
    private int cirleLastId = 0;
    /**
     * topicPageSize is both the page size sent to the server and the test for more pages, since a
     * shorter page turns pull-to-load off. topicLastId is the id of the last topic shown, sent as
     * lastId for the next page and reset to 0 by refresh().
     */
    private int topicPageSize = 15;
    private int topicLastId = 0;

    @Override
    public View initViews() {
        // The view is built once and reused; returning early also keeps refresh() and
        // EventBus.register from running again, since EventBus throws when the same subscriber
        // registers twice.
        if (mainView != null) {
            return mainView;
        }
        mainView = View.inflate(getActivity(), R.layout.fragment_trade_home_circle, null);
        headView = View.inflate(getActivity(), R.layout.trade_home_head, null);
        recyclerView = headView.findViewById(R.id.recyclerView);
        lyAllCircle = headView.findViewById(R.id.ly_all_circle);
        lyAllCircle.setOnClickListener(this);
        listView = (XListView) mainView.findViewById(R.id.lv_topic_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Header circles scroll sideways inside the vertical topic list.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        listView.setXListViewListener(this);
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header rows, so the item is read from the adapter the
                // list itself holds rather than from circleLvAdapter; rows that give no
                // CircleSubjectVo are ignored.
                CircleSubjectVo circleSubjectVo =
                        (CircleSubjectVo) parent.getAdapter().getItem(position);
                if (circleSubjectVo != null) {
                    TopicDetailActivity.startActivity(
                            getActivity(), circleSubjectVo.getId());
                }
            }
        });

        // Starts the first load; both responses come back through onReceiveMsg.
        refresh();
        EventBus.getDefault().register(this);
        return mainView;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reloads from the first page: cursors go back to 0, circles are fetched again and the topic
     * request omits lastId.
     */
    public void refresh() {
        cirleLastId = 0;
        topicLastId = 0;
        getCircleList();
        getTopicList(TOPIC_REFRESH);
    }

    /**
     * Asks for up to circlePageSize circles for the current area layer; the response arrives under
     * GETCIRCLES.
     */
    public void getCircleList() {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/get.do";
        RequestParams rp = new RequestParams(url);
        rp.addQueryStringParameter("wd", "xUtils");
        rp.addBodyParameter(
                "kqLayer",
                NewApplication.instance.getAreaEntity().getLayer());
        rp.addBodyParameter("pageSize", circlePageSize + "");
        rp.addBodyParameter("tradeLayer", "dzha");
        PostEntity<CircleListEntity> entity =
                new PostEntity<CircleListEntity>(this, GETCIRCLES, CircleListEntity.class, rp);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * state picks the page: TOPIC_REFRESH sends no lastId and gets the first page, while
     * TOPIC_LOAD sends topicLastId to continue after the last shown topic. The same state goes to
     * PostEntity, so onReceiveMsg knows whether to replace or append.
     */
    public void getTopicList(int state) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleSubject/get.do";

        RequestParams rp = new RequestParams(url);
        rp.addQueryStringParameter("wd", "xUtils");
        rp.addBodyParameter(
                "kqLayer",
                NewApplication.instance.getAreaEntity().getLayer());
        rp.addBodyParameter("pageSize", topicPageSize + "");
        if (state != TOPIC_REFRESH) {
            rp.addBodyParameter("lastId", topicLastId + "");
        }
        rp.addBodyParameter("tradeLayer", "dzha");
        PostEntity<TopicListEntity> entity =
                new PostEntity<TopicListEntity>(this, state, TopicListEntity.class, rp);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Opens the circle screen straight from a Circle's id with no access check; goCircleDetail is
     * the path that fetches details first.
     */
    public void goCircleDetail1(Circle circle) {
        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
        intent.putExtra("circleId", circle.getCircleid());
        startActivity(intent);
    }

    /**
     * Fetches the circle's details before opening it, and the GETCIRCLEINFO branch of onReceiveMsg
     * decides whether the user may enter. The loading dialog shown after posting is closed in
     * onFinished.
     */
    public void goCircleDetail(int id) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams rp = new RequestParams(url);
        rp.addQueryStringParameter("wd", "xUtils");
        rp.addBodyParameter("circleId", id + "");
        PostEntity<ManageCircleEntity> entity = new PostEntity<ManageCircleEntity>(this, GETCIRCLEINFO, ManageCircleEntity.class, rp);
        HttpUtils.getInstance().postEntity(entity);
        dialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_all_circle) {
            Intent intent = new Intent(getActivity(), AllCirclesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onReceiveMsg(Object t, int state) {
        if (state == GETCIRCLES) {
            CircleListEntity circleListEntity = (CircleListEntity) t;
            List<CircleVo> list = circleListEntity.getResInfo().getCircles();

            // A new adapter is built for every circle response, and header taps go through
            // goCircleDetail so the access check runs.
            HomeHeadRcAdapter adapter = new HomeHeadRcAdapter(getActivity(), list);
            adapter.setOnItemClickListener(new HomeHeadRcAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object object) {
                    Circle circle = (Circle) object;
                    goCircleDetail(circle.getCircleid());
                }
            });
            recyclerView.setAdapter(adapter);
        }

        if (state == TOPIC_REFRESH) {
            TopicListEntity topicListEntity = (TopicListEntity) t;
            topicList = topicListEntity.getResInfo().getCircleSubjects();

            // A null topic list leaves the current adapter and pull-to-load state as they were.
            if (topicList == null) {
                return;
            }

            // Example: with topicPageSize 15, a first page of 15 topics keeps pull-to-load on,
            // while a page of 9 turns it off as the last page.
            if (topicList.size() < topicPageSize) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }

            // An empty page leaves topicLastId at the 0 that refresh() set.
            if (topicList.size() != 0) {
                topicLastId = topicList.get(topicList.size() - 1).getId();
            }

            // The adapter is rebuilt around topicList, which load-more responses later append to.
            circleLvAdapter = new TopicLvAdapter(getActivity(), topicList);
            circleLvAdapter.setListView(listView);
            circleLvAdapter.setHasCircleName(true);
            circleLvAdapter.setFragment(this);
            listView.setAdapter(circleLvAdapter);
        }

        if (state == TOPIC_LOAD) {
            TopicListEntity topicListEntity = (TopicListEntity) t;
            List<CircleSubjectVo> circleSubjectVos = topicListEntity.getResInfo().getCircleSubjects();

            if (circleSubjectVos == null) {
                return;
            }

            // An empty page returns early without changing pull-to-load.
            if (circleSubjectVos.size() == 0) {
                return;
            }

            if (circleSubjectVos.size() < topicPageSize) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }

            // The next onLoadMore sends this id as lastId; e.g. a page ending with id 120 makes
            // the following request send lastId 120.
            topicLastId = circleSubjectVos.get(circleSubjectVos.size() - 1).getId();
            // Appends to topicList, the list last passed to TopicLvAdapter, then notifies the
            // adapter.
            topicList.addAll(circleSubjectVos);
            if (circleLvAdapter != null) {
                circleLvAdapter.notifyDataSetChanged();
            }
        }

        if (state == GETCIRCLEINFO) {
            ManageCircleEntity manageCircleEntity = (ManageCircleEntity) t;
            // State 0 is success; any other state shows the server's stateInfo message instead.
            if (manageCircleEntity.getState() == 0) {
                ManageCircleEntity.ResInfo resInfo = manageCircleEntity.getResInfo();
                if (resInfo == null)
                    return;
                CircleVo circleVo = resInfo.getCircleVo();
                String userRole = resInfo.getSelfRole();
                // A MEMBER circle needs a logged-in user who is either its MASTER or has joined;
                // other visit types open for anyone.
                if ("MEMBER".equals(circleVo.getVisittype())) {
                    //必须登录，必须是会员，必须是这个会员
                    if (!NewApplication.instance.isLogin()) {
                        ToastTools.show(getActivity(), "请先登录");
                        return;
                    }
                    if (!CircleMemRole.MASTER.equals(userRole) && !circleVo.isIfJoin()) {
                        ToastTools.show(getActivity(), "私密圈子");
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                intent.putExtra("circleVo", resInfo.getCircleVo());
                intent.putExtra("userRole", userRole);
                startActivity(intent);
            } else {
                ToastTools.show(getActivity(), manageCircleEntity.getStateInfo());
            }
        }
    }


    @Override
    public void onRefresh() {
        // Ignored while a refresh or load-more is still running.
        if (refreshState != 0) {
            refreshState = 0;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Shares the refreshState guard with onRefresh, so a load-more cannot start while a
        // refresh is running.
        if (refreshState != 0) {
            refreshState = 0;
            getTopicList(TOPIC_LOAD);
        }
    }

    @Override
    public void onFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshState = 1;
        LoadingDialogUtils.closeDialog(dialog);
    }


    @Override
    public void onDestroy() {
        // Paired with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each subscriber below reloads circles and topics on the main thread whenever its circle
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissCircleEvent(EBMsgEvent.OnCreateOrDismissCircleEvent event) {
        refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitCircleEvent(EBMsgEvent.JoinOrQuitCircleEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowOrNotEvent(EBMsgEvent.followOrNotEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onchangeCircleInfoEvent(EBMsgEvent.changeCircleInfoEvent event) {
        refresh();
    }
}
