/*
 * Lists a circle's topics in a pull-to-refresh list, paging by the last topic id. getTopicList
 * posts the circle id, the page size and, for loads, lastId, passing its flag as the request code,
 * so onReceiveMsg sees REFRESH or LOAD as what. A refresh replaces the list and adapter, while a
 * load appends and notifies. Both move topicLastId to the last received id and turn load-more off
 * when a page comes back short. refreshState gates pulls so only one runs until onFinished reopens
 * it, and tapping a row opens TopicDetailActivity.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.circle.TopicListEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TopicListActivity extends BaseActivity implements XListView.IXListViewListener{

    /**
     * Request flags, passed to PostEntity and returned as onReceiveMsg's what; they share values
     * with START and LOADING, which only track refreshState.
     */
    private static final int LOAD = 1;
    private static final int REFRESH = 0;
    public static final int START = 1;
    public static final int LOADING = 0;

    private LinearLayout lyBack;
    private TextView tvTop;
    private XListView listView;

    private int circleId;
    private List<CircleSubjectVo> topicList = new ArrayList<>();

    private TopicLvAdapter topicAdapter;

    /**
     * A reply smaller than this means no more pages: 12 items keep load-more on, and 7 turn it
     * off.
     */
    private  int topicPageSize = 12;
    /**
     * Id of the last topic received, sent as lastId on loads; it is null until the first non-empty
     * page.
     */
    private  Integer topicLastId;

    /**
     * START lets the next pull send a request; LOADING blocks further pulls until onFinished.
     */
    private int refreshState = START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvTop = (TextView) findViewById(R.id.top_tv);

        listView = (XListView) findViewById(R.id.lv_circles);
        listView.setXListViewListener(this);

        circleId = getIntent().getIntExtra("circleId", 0);

        tvTop.setText("内容管理");

        // The first fetch goes straight out without setting refreshState.
        getTopicList(REFRESH);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without an item are ignored by the null check.
                CircleSubjectVo circleSubjectVo = (CircleSubjectVo) parent.getAdapter().getItem(position);
                if(circleSubjectVo!=null){
                    TopicDetailActivity.startActivity(TopicListActivity.this, circleSubjectVo.getId());
                }
            }
        });

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getTopicList(int flag) {
        String url=MyApplication.EXHIBATION_HOST+"/phone/circleSubject/getByCircle.do";
        RequestParams requestParams=new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("pageSize", topicPageSize+"");
        // Only LOAD sends lastId, so a refresh always requests the first page.
        if (flag != 0) {
            requestParams.addBodyParameter("lastId", topicLastId+"");
        }
        requestParams.addBodyParameter("contendSize", "100");
        requestParams.addBodyParameter("circleId", circleId+"");

        PostEntity postEntity=new PostEntity(this,flag, TopicListEntity.class,requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    @Override
    public void onReceiveMsg(Object t, int what) {

        if(what == REFRESH){
            TopicListEntity topicRes=(TopicListEntity) t;
            List<CircleSubjectVo> refreshed = topicRes.getResInfo().getCircleSubjects();
            // An empty refresh returns early and leaves the current list and the load-more setting
            // as they were.
            if (refreshed == null||refreshed.size()==0){
                return;
            }
            topicList = refreshed;
            if (topicList.size() < topicPageSize) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // For example, a last item with id 57 makes the next load send lastId 57.
            topicLastId = topicList.get(topicList.size() - 1).getId();

            topicAdapter = new TopicLvAdapter(TopicListActivity.this, topicList);
            topicAdapter.setOperate(1);
            listView.setAdapter(topicAdapter);
        }

        if(what == LOAD){
            TopicListEntity topicRes=(TopicListEntity) t;
            List<CircleSubjectVo> circleSubjects = topicRes.getResInfo().getCircleSubjects();
            if (circleSubjects == null||circleSubjects.size()==0){
                return;
            }
            if (circleSubjects.size() < topicPageSize) {
                listView.setPullLoadEnable(false);
            }
            topicLastId = circleSubjects.get(circleSubjects.size() - 1).getId();
            this.topicList.addAll(circleSubjects);
            // If no refresh has built an adapter yet, the appended list gets a new one.
            if (topicAdapter != null) {
                topicAdapter.notifyDataSetChanged();
            } else {
                topicAdapter = new TopicLvAdapter(this, topicList);
                topicAdapter.setOperate(1);
                listView.setAdapter(topicAdapter);
            }

        }
    }

    @Override
    public void onRefresh() {
        if (refreshState == START) {
            refreshState = LOADING;
            getTopicList(REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState == START) {
            refreshState = LOADING;
            getTopicList(LOAD);
        }
    }

    /**
     * Stops both pull indicators and reopens the gate for the next refresh or load.
     */
    @Override
    public void onFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshState = START;
    }
}
