/*
 * Shows the topics found in the newest feed as a pull-to-refresh list in pages of 15, and opens a
 * topic's detail screen on tap. initViews inflates the list, requests the first page and registers
 * this object for pull and load-more gestures. Each request is tagged REFRESH or LOAD, and
 * onReceiveMsg(Object, int) routes its reply. getTopicList filters a reply and moves the lastId
 * cursor. refreshState blocks a second gesture-started request until onFinished clears it.
 */
package com.belviro.android.tradecircle.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.tradecircle.activity.TopicDetailActivity;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.entity.myArea.MyAreaData;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class TopicView implements JsonInterface, XListView.IXListViewListener {

    private MyXListView listView;
    private List<NewestVo> listVo;
    /**
     * Created empty in initViews, so a LOAD reply has a list to append to even before a refresh
     * has replaced it.
     */
    private List<CircleSubjectVo> subjectVoList;
    private TopicLvAdapter myAdapter;

    private Activity mActivity;
    private View view;

    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private static final int GETCIRCLEINFO = 2;
    /**
     * START (1) when idle and REFRESH (0) while a gesture-started request runs.
     */
    private int refreshState = 1;

    /**
     * 正在刷新
     */
    public static final int LOADING = 0;
    /**
     * 已经刷新
     */
    public static final int START = 1;

    /**
     * Id of the last raw entry of the newest page, sent as the load-more cursor.
     */
    private int lastId;
    /**
     * Sent as the page size and compared with the reply's raw entry count in getTopicList, so the
     * request and the end-of-list check stay in step.
     */
    private int pageSize = 15;

    public TopicView(Activity act) {
        this.mActivity = act;
    }

    public View initViews() {
        listVo = new ArrayList<NewestVo>();
        view = View.inflate(mActivity, R.layout.fragment_mine_layout, null);
        listView = (MyXListView) view.findViewById(R.id.mNewsListView);

        subjectVoList = new ArrayList<>();
        // The first page is requested before the listener is set and without touching
        // refreshState.
        getNewsList(REFRESH);

        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleSubjectVo circleSubjectVo = (CircleSubjectVo) parent.getAdapter().getItem(position);
                if (circleSubjectVo != null) {
                    // A null item opens nothing; otherwise only the topic id is passed on.
                    TopicDetailActivity.startActivity(mActivity, circleSubjectVo.getId());
                }
            }
        });
        return view;
    }

    /**
     * Posts one feed request of type 1. isResume is REFRESH or LOAD and comes back as the reply's
     * tag.
     */
    private void getNewsList(int isResume) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/newest/get.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("type", "1");
        // Only load-more sends the lastId cursor.
        if (isResume == LOAD) {
            params.addBodyParameter("lastId", lastId + "");
        }
        PostEntity entity = new PostEntity(this, isResume, MyAreaData.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    @Override
    public void onRefresh() {
        // The gesture is dropped while another gesture-started request is running.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getNewsList(REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        // This uses the same guard as onRefresh, so a refresh and a load-more started by gestures
        // never overlap.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getNewsList(LOAD);
        }
    }

    /**
     * Keeps only entries that carry a topic. Fewer than pageSize raw entries, e.g. 9 < 15, disables
     * load-more. lastId comes from the last raw entry. An empty page keeps the old value.
     */
    private List<CircleSubjectVo> getTopicList(Object obj) {
        MyAreaData data = (MyAreaData) obj;
        // The reply must carry resInfo and a non-null list, since neither is checked.
        List<NewestVo> listVo = data.getResInfo().getListNewestVo();
        List<CircleSubjectVo> subjectVoList = new ArrayList<CircleSubjectVo>();
        for (NewestVo newestVo : listVo) {
            if (newestVo.getCircleSubjectVo() != null) {
                subjectVoList.add(newestVo.getCircleSubjectVo());
            }
        }

        if (listVo.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        if (listVo.size() > 0) {
            lastId = listVo.get(listVo.size() - 1).getId();
        }
        return subjectVoList;
    }

    @Override
    public void onReceiveMsg(Object obj, int type) {
        if (type == REFRESH) {
            // A refresh replaces the list and builds a new adapter on it.
            subjectVoList = getTopicList(obj);
            myAdapter = new TopicLvAdapter(mActivity, subjectVoList);
            listView.setAdapter(myAdapter);
        }

        if (type == LOAD) {
            List<CircleSubjectVo> circleSubjectVoL = getTopicList(obj);
            // This appends to the list given to the adapter and notifies the adapter, creating one
            // only if none exists yet.
            subjectVoList.addAll(circleSubjectVoL);
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            } else {
                myAdapter = new TopicLvAdapter(mActivity, subjectVoList);
                listView.setAdapter(myAdapter);
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> objs) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> objs, int type) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int type) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // This runs after each request ends. It stops both indicators and releases the guard so
        // the next gesture can request again.
        listView.stopLoadMore();
        listView.stopRefresh();
        refreshState = START;
    }
}
