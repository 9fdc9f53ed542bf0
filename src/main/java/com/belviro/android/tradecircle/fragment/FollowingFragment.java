/*
 * Shows the follow entries returned by getfollow.do in a pull-to-refresh XListView, paged by a
 * lastId cursor rather than a page number. The first request waits for lazyLoad, which fires only
 * once the view is built and the fragment is visible, and only until a reply has arrived.
 * onRefresh and onLoadMore call getData, and replies come back to onReceiveMsg keyed by request
 * code, where refresh replaces follows and load-more appends to it. refreshState blocks
 * overlapping requests until onFinished resets it.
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

public class FollowingFragment extends BaseFragment implements XListView.IXListViewListener {
    public static FollowingFragment mFragment;
    public static final int START = 1;// 下拉刷新状态——初始化
    public static final int LOADING = 0;// 下拉刷新状态——下拉刷新中
    private View view;
    private int refreshState = START;// 标记下拉刷新状态
    private int pageFlag = 0;

    private static final int REFRESHDATA = 10; // 下拉刷新
    private static final int LOADINGDATA = 11; // 上拉加载
    private XListView mlistView;
    private FollowAdapter adapter;
    private List<FollowPeple> follows;
    /**
     * Set at the end of initViews so lazyLoad knows mlistView exists.
     */
    private boolean isPrepared;
    /**
     * Set by any non-null reply, error states included; once true, lazyLoad stops requesting.
     */
    private boolean mHasLoadedOnce;

    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_favoriting, null);
        mlistView = (XListView) view.findViewById(R.id.listview);
        mlistView.setPullLoadEnable(true);
        mlistView.setPullRefreshEnable(true);
        mlistView.setXListViewListener(this);
        isPrepared = true;
        // Requests now only if the fragment is already visible, because lazyLoad checks isVisible
        // itself.
        lazyLoad();
        return view;
    }

    public void getData(int statue) {
        // No page number is sent; the cursor is lastId alone, with 15 entries per page.
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST
                + "/phone/followPeple/getfollow.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", 15 + "");
        // lastId is sent only on load-more when the list holds entries; refresh sends no
        // cursor.
        if (statue == LOADINGDATA && follows != null && !follows.isEmpty()) {
            params.addBodyParameter("lastId",
                    follows.get(follows.size() - 1).getId() + "");
        }
        // statue is sent as the request code and comes back as the code onReceiveMsg switches on.
        PostEntity postEntity = new PostEntity(this, statue, Follow.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    protected void lazyLoad() {
        // Needs the view built, the fragment visible and no reply yet; otherwise it does nothing.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        getData(REFRESHDATA);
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
                        // null and the next load-more sends no lastId.
                        follows = follow.getResInfo().getFollows();
                        if (follows == null) {
                            return;
                        }
                        // Fewer than 15 entries ends paging, e.g. 4 disables pull-to-load while 15
                        // keeps it enabled.
                        if (follows.size() < 15) {
                            pageFlag = -1;
                        } else {
                            pageFlag = 0;
                        }
                        if (pageFlag == -1) {
                            mlistView.setPullLoadEnable(false);
                        } else {
                            mlistView.setPullLoadEnable(true);
                        }
                        if (follows != null) {
                            // The adapter gets 0 as its third argument, where FollowedFragment
                            // passes 1.
                            adapter = new FollowAdapter(getActivity(), follows, 0);
                            mlistView.setAdapter(adapter);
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
                            mlistView.setPullLoadEnable(false);
                        } else {
                            mlistView.setPullLoadEnable(true);
                        }
                        // Appends into the list object from the last refresh, or takes this page
                        // as the list if there is none; a new adapter is then set over the whole list.
                        if (follows == null) {
                            follows = followLoad;
                        } else {
                            follows.addAll(followLoad);
                        }
                        // An empty combined list sets no adapter, so whatever adapter is already
                        // set stays in place.
                        if (follows != null && !follows.isEmpty()) {
                            adapter = new FollowAdapter(getActivity(), follows, 0);
                            mlistView.setAdapter(adapter);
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
    public void onRefresh() {
        if (refreshState != LOADING) {
            // A refresh sends no cursor, so it always fetches from the start.
            getData(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        // FollowedFragment.LOADING has the value 0, the same as this class's LOADING, so this
        // guard behaves like the one in onRefresh.
        if (refreshState != FollowedFragment.LOADING) {
            getData(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Stops both indicators and resets refreshState to START so the next refresh or load-more
        // is accepted.
        mlistView.stopRefresh();
        mlistView.stopLoadMore();
        refreshState = START;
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
