/*
 * Shows a paged list of exhibition messages in a pull-to-refresh XListView and opens a detail
 * screen when a row is tapped. initViews builds the list and starts a first refresh through
 * getData(2). onRefresh and onLoadMore post requests through getNestData, and replies reach
 * onReceiveMsg keyed by request code: REFRESHDATA replaces the rows and LOADINGDATA appends them.
 * currentPage is raised before a load-more request and lowered again on each failed load-more
 * path. refreshState blocks a second request until onFinished resets it, and RedPoint posts a
 * separate mark-as-read request whose reply, code 35, is passed to the host activity.
 */
package com.belviro.android.tradecircle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.adapter.MyExhibitionMesAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.ExhibitionMessage;
import com.belviro.android.tradecircle.entity.myArea.MessageExhibition;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ExhibitionFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Static handle reassigned on every initViews, so it points at the most recently built
     * instance until that instance is destroyed.
     */
    public static ExhibitionFragment mFragment;
    /**
     * START and LOADING are the two values of refreshState; LOADING means a refresh or load-more
     * request is still pending.
     */
    public static final int START = 1;
    public static final int LOADING = 0;
    private View view;
    private int refreshState = START;
    /**
     * Set to -1 when the last reply held fewer than 15 rows and to 0 otherwise; it only decides
     * whether pull-to-load stays enabled.
     */
    private int pageFlag = 0;
    private static final int REFRESHDATA = 10;
    private static final int LOADINGDATA = 11;
    private XListView mListView;
    private MyExhibitionMesAdapter adapter;
    private List<MessageExhibition> listExhibition;
    /**
     * 1-based page number sent with each request. onLoadMore raises it before asking, and failed
     * load-mores lower it again, e.g. a failed page 3 returns it to 2 so the next load-more asks
     * for 3 again.
     */
    private int currentPage = 1;
    /**
     * Exhibition type sent with every request; set by getData and kept across later refreshes and
     * load-mores.
     */
    private int type;
    // 小红点
    private RedPoint mRedPoint;

    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_exhibition, null);
        // Created before any request so the lastId check and the load-more append never meet a
        // null list before the first reply.
        listExhibition = new ArrayList<>();
        initView();
        // 获取展会资讯
        getData(2);
        return view;
    }

    private void initView() {
        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row through the parent's adapter and passes its exhibition id
                // to the detail screen under the extra key exId.
                MessageExhibition messageExhibition = (MessageExhibition) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), ExhibationDetailActivity.class);
                intent.putExtra("exId", messageExhibition.getExhibitionid());
                startActivity(intent);

            }
        });
    }

    // 联网获取数据
    private void getNestData(int statue) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/message/getExhibition.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageSize", 15 + "");
        params.addBodyParameter("type", type + "");
        // For load-more on a non-empty list, the id of the last loaded row goes out as lastId in
        // addition to currentPage.
        if (statue == LOADINGDATA && listExhibition != null && !listExhibition.isEmpty()) {
            params.addBodyParameter("lastId",
                    listExhibition.get(listExhibition.size() - 1).getExhibitionid() + "");
        }
        // statue is passed as the request code, and onReceiveMsg switches on that code to tell
        // refresh replies from load-more replies.
        PostEntity postEntity = new PostEntity(this, statue, ExhibitionMessage.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Stores type for this and all later requests, then starts a refresh with the current
     * currentPage.
     */
    public void getData(int type) {
        this.type = type;
        getNestData(REFRESHDATA);
    }



    // 消息小红点设置已读
    public void RedPoint() {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/setRead.do");
        params.addQueryStringParameter("wd", "xUtils");
        // 红点类型
        params.addBodyParameter("type", "4");
        // Code 35 is the onReceiveMsg case that reads this reply as a TradeBase.
        PostEntity postEntity = new PostEntity(this, 35, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object obj, int code) {
        // A null reply counts as a failure; for load-more the page raised by onLoadMore is lowered
        // again.
        if (obj == null) {
            if (code == LOADINGDATA) {
                currentPage -= 1;
            }
            return;
        }
        switch (code) {
            case REFRESHDATA:
                if (obj instanceof ExhibitionMessage) {
                    ExhibitionMessage exhibitionMessage = (ExhibitionMessage) obj;
                    if (-1 == exhibitionMessage.getState()) {
                        ToastTools.show(getActivity());
                        return;
                    }
                    if (exhibitionMessage.getState() == 0) {
                        List<MessageExhibition> refreshList = exhibitionMessage.getResInfo().getListExhibition();
                        if (refreshList == null) {
                            return;
                        }
                        // A short page means no further page exists, e.g. 9 rows sets pageFlag to
                        // -1 and disables pull-to-load, while a full 15 keeps it on.
                        if (refreshList.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // An empty refresh leaves the current rows and adapter in place; otherwise
                        // the old list is cleared and replaced by the reply list under a new
                        // adapter.
                        if (refreshList != null && !refreshList.isEmpty()) {
                            listExhibition.clear();
                            listExhibition = refreshList;
                            adapter = new MyExhibitionMesAdapter(getActivity(), listExhibition);
                            mListView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), exhibitionMessage.getStateInfo(),
                                Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case LOADINGDATA:
                if (obj instanceof ExhibitionMessage) {
                    ExhibitionMessage exhibitionMessage = (ExhibitionMessage) obj;
                    // State -1 and every other non-zero state both lower currentPage, so the
                    // failed page is asked for again.
                    if (-1 == exhibitionMessage.getState()) {
                        currentPage -= 1;
                        ToastTools.show(getActivity());
                        return;
                    }

                    if (exhibitionMessage.getState() == 0) {
                        List<MessageExhibition> lisExhibition = exhibitionMessage.getResInfo()
                                .getListExhibition();
                        if (lisExhibition == null) {
                            return;
                        }
                        if (lisExhibition.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // Appends into the list the existing adapter already holds, so
                        // notifyDataSetChanged is enough once an adapter exists.
                        this.listExhibition.addAll(lisExhibition);
                        if (adapter == null) {
                            adapter = new MyExhibitionMesAdapter(getActivity(), listExhibition);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        currentPage -= 1;
                        Toast.makeText(getActivity(), exhibitionMessage.getStateInfo(),
                                Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case 35:
                // State 0 marks red point type 4 as read on the host activity, which must
                // implement RedPoint for the cast. State 1 shows the server's message, and any
                // other state shows the generic toast.
                if (code == 35 && obj instanceof TradeBase) {
                    TradeBase tradeBase = (TradeBase) obj;
                    if (tradeBase.getState() == 0) {
                        mRedPoint = (RedPoint) getActivity();
                        mRedPoint.setRead(4);
                    } else {
                        if (1 == tradeBase.getState()) {
                            Toast.makeText(getActivity(), tradeBase.getStateInfo(), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            ToastTools.show(getActivity());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending; a refresh always restarts from page 1.
        if (refreshState != LOADING) {
            currentPage = 1;
            getNestData(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so getNestData sends the next page number.
        if (refreshState != LOADING) {
            currentPage += 1;
            getNestData(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Stops both indicators whatever kind of request ended. Resetting refreshState to START
        // lets onRefresh and onLoadMore issue another request.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        refreshState = START;
    }

    @Override
    protected void conneceFailed(int what) {
        // Only load-more raised currentPage, so only its failure lowers it.
        if (what == LOADINGDATA) {
            currentPage -= 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while the static still points at this instance, so the handle of a newer
        // instance is kept.
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
