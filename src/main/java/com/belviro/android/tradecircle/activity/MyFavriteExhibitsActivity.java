/*
 * Shows the collected circle subjects in a pull-to-refresh XListView, fetched 15 at a time from
 * /phone/circleSubject/getCollect.do. onCreate loads the first page. onRefresh clears lastId and
 * reloads, while onLoadMore sends the stored lastId so the server continues after the last shown
 * item. Each request is tagged REFRESHDATA or LOADINGDATA, and onReceiveMsg uses that tag either
 * to replace topicList and bind a new adapter or to append to it and notify the existing adapter.
 * refreshState is set to LOADING by the pull callbacks and back to START in onFinished, so a
 * second pull cannot fire while one is pending.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.TopicLvAdapter;
import com.belviro.android.tradecircle.entity.myArea.CircleSubjectVo;
import com.belviro.android.tradecircle.entity.myArea.FavoriteTopic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyFavriteExhibitsActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView mListView;
    /**
     * Starts at START (1) and is LOADING (0) while a pull-triggered request is pending; the first
     * load from initEvent does not change it.
     */
    private int refreshState = 1;//当前刷新状态
    /**
     * Holds -1 when the last response had fewer than 15 items, meaning no further page, and 0
     * otherwise; it only drives setPullLoadEnable.
     */
    private int pageFlag = 0;

    private List<CircleSubjectVo> topicList;//展会

    private TopicLvAdapter myAdapter;
    /**
     * Id of the last item in topicList, sent as the paging cursor; null means ask for the first
     * page.
     */
    private Integer lastId;
    private LinearLayout back;

    public final static int LOADING = 0;
    public final static int START = 1;
    private TextView topText;

    //数据，刷新，加载更多
    private static final int REFRESHDATA = 10;
    /**
     * Request tags handed to PostEntity and read back as status in onReceiveMsg: 10 replaces the
     * list, 11 appends to it.
     */
    private static final int LOADINGDATA = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_relea_exhibits);
        topicList = new ArrayList<>();
        initView();
        initEvent();
    }


    private void initView() {
        topText = (TextView) findViewById(R.id.top_tv);
        topText.setText("我的收藏");
        back = (LinearLayout) findViewById(R.id.ly_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (XListView) findViewById(R.id.listview);
        //启动加载更多
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        // The item comes from parent.getAdapter() rather than topicList, so the position is
        // resolved by the adapter the list view actually uses, including any header rows it adds.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击跳到详情
                CircleSubjectVo circleSubjectVo = (CircleSubjectVo) parent.getAdapter().getItem(position);
                // The detail screen is opened with the item's subjectId value.
                TopicDetailActivity.startActivity(MyFavriteExhibitsActivity.this, circleSubjectVo.getSubjectId());
            }
        });

    }

    private void initEvent() {
        //定义lastid全局变量，刷新时候置为空，获取最新数据，刷新后设置最后获取最后一个值，加载更多时候回去最后一个值
        lastId = null;
        getTopicData(REFRESHDATA);
    }

    /**
     * pageSize is fixed at 15, which matches the < 15 checks in onReceiveMsg. lastId is added only
     * when set, so a null cursor yields the first page. statue is only forwarded as the request
     * tag.
     */
    private void getTopicData(int statue) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST+"/phone/circleSubject/getCollect.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", "15");
        if (lastId != null) {
            params.addBodyParameter("lastId", lastId + "");
        }
        //执行post请求
        PostEntity<FavoriteTopic> postEntity = new PostEntity<>(this, statue, FavoriteTopic.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // A null result changes nothing on screen or in the list.
        if (t == null) {
            return;
        }
        switch (status) {
            case LOADINGDATA:
                if (t instanceof FavoriteTopic) {
                    FavoriteTopic favorite = (FavoriteTopic) t;
                    // State -1 shows the ToastTools notice and stops, 0 is handled as success, and
                    // any other state shows the server's stateInfo as a long toast.
                    if (-1 == favorite.getState()) {
                        ToastTools.show(this);//提示
                        return;
                    }
                    if (favorite.getState() == 0) {
                        List<CircleSubjectVo> list = favorite.getResInfo().getSubjects();
                        if (list == null) {
                            return;
                        }
                        // A short page ends paging. For example, 15 items keeps pull-to-load
                        // enabled, while 9 items disables it, so onLoadMore cannot fire again
                        // until a refresh returns a full page.
                        if (list.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // Appends into the same list the adapter holds, so notifyDataSetChanged is
                        // enough; an adapter is only created here if no refresh response has built
                        // one yet.
                        topicList.addAll(list);
                        //获取最后的id
                        lastId = topicList.get(topicList.size() - 1).getId();
                        if(myAdapter != null){
                            myAdapter.notifyDataSetChanged();
                        }else{
                            myAdapter = new TopicLvAdapter(this, topicList);
                            mListView.setAdapter(myAdapter);
                        }
                    } else {
                        Toast.makeText(this, favorite.getStateInfo(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case REFRESHDATA:
                if (t instanceof FavoriteTopic) {
                    FavoriteTopic favorite = (FavoriteTopic) t;
                    if (-1 == favorite.getState()) {
                        ToastTools.show(this);//提示
                        return;
                    }

                    if (favorite.getState() == 0) {
                        // Refresh replaces topicList with the response's list object, and the old
                        // adapter would still point at the old list, so a new adapter is bound
                        // below.
                        topicList = favorite.getResInfo().getSubjects();
                        if (topicList == null) {
                            topicList = new ArrayList<>();
                        }
                        // With an empty result lastId keeps whatever value it had, which is null
                        // after onRefresh.
                        if (!topicList.isEmpty()) {
                            lastId = topicList.get(topicList.size() - 1).getId();
                        }
                        if (topicList.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }

                        if (topicList != null) {
                            myAdapter = new TopicLvAdapter(this, topicList);
                            mListView.setAdapter(myAdapter);
                        }
                    } else {
                        Toast.makeText(this, favorite.getStateInfo(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

    }


    @Override
    public void onRefresh() {
        //当前状态不是正在加载数据时
        if (refreshState != LOADING) {
            lastId = null;
            getTopicData(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        //当前状态不是正在加载数据时
        if (refreshState != LOADING) {
            // Relies on the lastId left by the previous response to fetch the following page.
            getTopicData(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    //完成加载数据
    @Override
    public void onFinished() {
        // Stops both indicators whichever pull started the request, and sets refreshState back to
        // START so onRefresh and onLoadMore accept the next pull.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        refreshState = START;
    }
}
