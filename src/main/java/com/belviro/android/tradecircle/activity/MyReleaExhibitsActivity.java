/*
 * Lists the circle subjects returned by /phone/circleSubject/getMy.do in a pull-to-refresh
 * XListView, 15 per page. onCreate and onRefresh request the first page, and onLoadMore requests
 * the next one by sending the id of the current last item. A RESULT_OK return for request code 1
 * reloads from the start. onReceiveMsg routes on the REFRESHDATA or LOADINGDATA tag carried by the
 * request: a refresh swaps in the server's list with a fresh adapter, and a load appends and
 * notifies. refreshState blocks overlapping pull requests until onFinished resets it.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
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
import com.belviro.android.tradecircle.entity.myArea.OthersTopic;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyReleaExhibitsActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView mListView;
    /**
     * Starts at START (1) and is LOADING (0) between a pull callback and onFinished.
     */
    private int refreshState = 1;//当前刷新状态
    private int pageFlag = 0;

    /**
     * Also the paging source: the next cursor is read from its last element rather than kept in a
     * separate field.
     */
    private List<CircleSubjectVo> topicList;//展会

    private TopicLvAdapter myAdapter;
    private LinearLayout back;

    public final static int LOADING = 0;
    public final static int START = 1;
    private TextView topText;

    /**
     * Request tags handed to PostEntity and read back as status in onReceiveMsg: 10 replaces the
     * list, 11 appends.
     */
    private final static int REFRESHDATA = 10;
    private final static int LOADINGDATA = 11;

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
        topText.setText("我发布的话题");
        back = (LinearLayout) findViewById(R.id.ly_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (XListView) findViewById(R.id.listview);
        mListView = (XListView) findViewById(R.id.listview);
        //启动加载更多
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the list view's own adapter so the position is resolved
                // against it, including any header rows it adds.
                CircleSubjectVo circleSubjectVo = (CircleSubjectVo) parent.getAdapter().getItem(position);
                TopicDetailActivity.startActivity(MyReleaExhibitsActivity.this, circleSubjectVo.getId());
            }
        });
    }


    private void initEvent() {
        // Only REFRESHDATA is sent at start, so the first request carries no lastId.
        getTopicData(REFRESHDATA);
    }

    private void getTopicData(int statue) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST+"/phone/circleSubject/getMy.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", "15");
        // The cursor is added only for a load-more with a non-empty list. If the list ends with an
        // item whose id is 42, lastId=42 is posted. A refresh never sends one, so the server
        // returns the first page.
        if (statue == LOADINGDATA) {
            if (topicList != null && !topicList.isEmpty()) {
                params.addBodyParameter("lastId", topicList.get(topicList.size() - 1).getId() + "");
            }
        }
        //执行post请求
        PostEntity<OthersTopic> postEntity = new PostEntity<>(this, statue, OthersTopic.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the first page; refreshState is not touched, so a
        // pull during this reload is still accepted.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getTopicData(REFRESHDATA);
        }

    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        if (t == null) {
            return;
        }

        switch (status) {
            case LOADINGDATA:
                if (t instanceof OthersTopic) {
                    OthersTopic topic = (OthersTopic) t;
                    // State -1 shows the ToastTools notice and stops, 0 is handled as success, and
                    // any other state shows the server's stateInfo as a long toast.
                    if (-1 == topic.getState()) {
                        ToastTools.show(this);//提示
                        return;
                    }

                    if (topic.getState() == 0) {
                        List<CircleSubjectVo> list = topic.getResInfo().getCircleSubjects();
                        if (list == null) {
                            return;
                        }
                        // Fewer than 15 items marks the last page. For example, 6 items disables
                        // pull-to-load and 15 keeps it enabled.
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
                        // If topicList is null, a new list is made and the adapter is dropped, so
                        // the adapter built next is bound to that new list.
                        if (topicList == null) {
                            topicList = new ArrayList<>();
                            myAdapter = null;
                        }
                        topicList.addAll(list);
                        // An existing adapter already holds topicList, so appending and notifying
                        // refreshes the rows; setOperate(2) is applied whenever a new adapter is
                        // built, as in the refresh path.
                        if (topicList != null) {
                            if (myAdapter == null) {
                                myAdapter = new TopicLvAdapter(this, topicList);
                                myAdapter.setOperate(2);
                                mListView.setAdapter(myAdapter);
                            } else {
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(this, topic.getStateInfo(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case REFRESHDATA:
                if (t instanceof OthersTopic) {
                    OthersTopic topic = (OthersTopic) t;
                    if (-1 == topic.getState()) {
                        ToastTools.show(this);//提示
                        return;
                    }

                    if (topic.getState() == 0) {
                        // If the response list is null, topicList becomes null and the method
                        // returns. A later load-more then sends no cursor, and the LOADINGDATA
                        // branch creates a fresh list.
                        topicList = topic.getResInfo().getCircleSubjects();
                        if (topicList == null) {
                            return;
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
                            // A new adapter is needed because topicList now refers to a different
                            // list object than the old adapter's.
                            myAdapter = new TopicLvAdapter(this, topicList);
                            myAdapter.setOperate(2);
                            mListView.setAdapter(myAdapter);
                        }
                    } else {
                        Toast.makeText(this, topic.getStateInfo(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

    }


    @Override
    public void onRefresh() {
        //当前状态不是正在加载数据时
        if (refreshState != LOADING) {
            // No cursor reset is needed before a refresh, because getTopicData only adds lastId
            // for LOADINGDATA.
            getTopicData(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        //当前状态不是正在加载数据时
        if (refreshState != LOADING) {
            getTopicData(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    //完成加载数据
    @Override
    public void onFinished() {
        // Stops both indicators and sets refreshState back to START so the next pull is accepted.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        refreshState = START;
    }
}
