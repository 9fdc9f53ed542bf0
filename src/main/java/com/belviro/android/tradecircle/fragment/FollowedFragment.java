/*
 * Shows the follow entries returned by getBefollow.do in a pull-to-refresh XListView, paged by a
 * lastId cursor rather than a page number. The first request waits for lazyLoad, which fires only
 * once the view is built and the fragment is visible, and only until a reply has arrived.
 * onRefresh and onLoadMore call getData, and replies come back to onReceiveMsg by request code.
 * refreshState blocks overlapping requests until onFinished resets it.
 */
package com.belviro.android.tradecircle.fragment;

import android.view.View;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.FollowAdapter;
import com.belviro.android.tradecircle.entity.myArea.Follow;
import com.belviro.android.tradecircle.entity.myArea.FollowPeple;

import java.util.List;

import org.xutils.http.RequestParams;

public class FollowedFragment extends BaseFragment implements XListView.IXListViewListener {
    public static FollowedFragment mFragment;
    public static final int START = 1;// 下拉刷新状态——初始化
    public static final int LOADING = 0;// 下拉刷新状态——下拉刷新中
    private View view;
    private int refreshState = START;// 标记下拉刷新状态
    private int pageFlag = 0;

    private static final int REFRESHDATA = 10;  // 下拉刷新
    private static final int LOADINGDATA = 11;  // 上拉加载
    private XListView mListView;
    private FollowAdapter adapter;
    private List<FollowPeple> follows;
    /**
     * Set at the end of initViews so lazyLoad knows mListView exists.
     */
    private boolean isPrepared;
    /**
     * Set by any non-null reply, error states included; after that, lazyLoad no longer requests.
     */
    private boolean mHasLoadedOnce;

    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_favorited, null);
        mListView = (XListView) view.findViewById(R.id.listview);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        isPrepared = true;
        // Requests now only if the fragment is already visible, since lazyLoad checks isVisible
        // itself.
        lazyLoad();
        return view;
    }



    // 获取数据
    public void getData(int statue) {
        // No page number is sent, only pageSize and, for load-more, lastId.
        RequestParams params = new RequestParams(
                MyApplication.EXHIBATION_HOST + "/phone/followPeple/getBefollow.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", 15 + "");
        // lastId is sent only when loading more onto a non-empty list; a refresh sends no cursor.
        if (statue == LOADINGDATA && follows != null && !follows.isEmpty()) {
            params.addBodyParameter("lastId",
                    follows.get(follows.size() - 1).getId() + "");
        }
        // statue doubles as the request code that onReceiveMsg switches on.
        PostEntity postEntity = new PostEntity(this, statue, Follow.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object obj, int code) {
        if (obj == null) {
            return;
        }
        mHasLoadedOnce = true;

        switch (code) {
            case REFRESHDATA:
                if (obj instanceof Follow) {
                    Follow follow = (Follow) obj;
                    if (-1 == follow.getState()) {
                        ToastTools.show(getActivity());
                        return;
                    }
                    if (follow.getState() == 0) {
                        // The reply list replaces follows outright; if it is null, follows becomes
                        // null and a later load-more sends no lastId.
                        follows = follow.getResInfo().getFollows();
                        if (follows == null) {
                            return;
                        }
                        // Fewer than 15 entries ends paging, e.g. 7 disables pull-to-load while 15
                        // leaves it on.
                        if (follows.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        if (follows != null) {
                            adapter = new FollowAdapter(getActivity(), follows, 1);
                            mListView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), follow.getStateInfo(),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case LOADINGDATA:
                if (obj instanceof Follow) {
                    Follow follow = (Follow) obj;
                    if (-1 == follow.getState()) {
                        ToastTools.show(getActivity());
                        return;
                    }
                    if (follow.getState() == 0) {
                        List<FollowPeple> followLoad = follow.getResInfo().getFollows();
                        if (followLoad == null) {
                            return;
                        }
                        if (followLoad.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        // Pages are appended only onto a non-empty follows list, so with null or
                        // empty follows the loaded entries are not shown. The new adapter gets 1
                        // as its third argument, where FollowingFragment passes 0.
                        if (follows != null && !follows.isEmpty()) {
                            follows.addAll(followLoad);
                            adapter = new FollowAdapter(getActivity(), follows, 1);
                            mListView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(getActivity(), follow.getStateInfo(),
                                Toast.LENGTH_LONG).show();

                    }
                }
                break;
        }
    }
    @Override
    protected void lazyLoad() {
        // All three must hold: view built, fragment visible, and no reply yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData(REFRESHDATA);
    }
    @Override
    public void onRefresh() {
        // A refresh sends no cursor, so it always fetches from the start.
        if (refreshState != LOADING) {
            getData(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            getData(LOADINGDATA);
            refreshState = LOADING;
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

    @Override
    public void onFinished() {
        // Resetting refreshState to START is what lets the next refresh or load-more through.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        refreshState = START;
    }
}
