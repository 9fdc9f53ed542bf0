/*
 * Shows the circles found in the newest feed as a pull-to-refresh list, and opens a circle's
 * detail screen once the server confirms the user may see it. initViews inflates the list and asks
 * for the first page. Each request carries a tag (REFRESH, LOAD or GETCIRCLEINFO) that comes back
 * as the type argument of onReceiveMsg(Object, int), which routes the reply. Paging is keyed on
 * lastId, taken from the last entry of the previous page. refreshState keeps pull and load-more
 * requests from overlapping until onFinished resets it.
 */
package com.belviro.android.tradecircle.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.CircleDetailActivity;
import com.belviro.android.tradecircle.adapter.CircleLvAdapter;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.entity.myArea.MyAreaData;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class CirecleView implements JsonInterface, XListView.IXListViewListener {

    private MyXListView listView;
    private List<NewestVo> listVo;
    /**
     * Rows held by the adapter. A refresh replaces it and a load-more appends to it, so a REFRESH
     * reply must have set it before any LOAD reply arrives.
     */
    private List<CircleVo> circleVoList;
    private CircleLvAdapter myAdapter;

    private Activity mActivity;
    private View view;

    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    private static final int GETCIRCLEINFO = 2;
    /**
     * Starts at START (1). It is set to REFRESH (0) while a gesture-started request runs and back
     * to START in onFinished, so only one such request runs at a time.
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
     * Loading dialog shown while one circle's details are fetched; it is closed by the
     * GETCIRCLEINFO reply and again in onFinished.
     */
    private Dialog dialog;

    /**
     * Id of the last raw feed entry of the newest page, sent as the cursor for the next load-more
     * request.
     */
    private int lastId;
    private int pageSize = 20;

    public CirecleView(Activity act) {
        this.mActivity = act;
    }

    public View initViews() {
        listVo = new ArrayList<NewestVo>();
        view = View.inflate(mActivity, R.layout.fragment_mine_layout, null);
        listView = (MyXListView) view.findViewById(R.id.mNewsListView);

        listView.setXListViewListener(this);

        // The first page is requested directly, not through onRefresh, so refreshState stays START
        // during this request.
        getData(REFRESH);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to CircleVo, which goCircleDetail accepts as a Circle; a null
                // item opens nothing.
                CircleVo circleVo = (CircleVo) parent.getAdapter().getItem(position);
                if (circleVo != null) {
                    goCircleDetail(circleVo);
                }
            }
        });
        return view;
    }

    /**
     * Asks the server for the full record of one circle instead of opening it at once. The reply
     * goes to the GETCIRCLEINFO branch of onReceiveMsg, which decides whether CircleDetailActivity
     * opens.
     */
    public void goCircleDetail(Circle circle) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circle.getCircleid() + "");
        PostEntity entity = new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class, params);
        HttpUtils.getInstance().postEntity(entity);
        dialog = LoadingDialogUtils.createLoadingDialog(mActivity, "");
    }

    /**
     * Builds one feed request for circles. type is REFRESH for the first page or LOAD for the next
     * one, and it is also the tag the reply comes back with.
     */
    public void getData(int type) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/newest/get.do");
        params.addQueryStringParameter("wd", "xUtils");
        // The fixed "20" matches the pageSize field that getCircleList compares against; changing
        // one without the other breaks the end-of-list check.
        params.addBodyParameter("pageSize", "20");
        // Feed type 3 is sent here; ExhibitionView sends 2 and TopicView sends 1 to the same
        // endpoint.
        params.addBodyParameter("type", "3");
        // Only load-more sends the lastId cursor; a refresh omits it.
        if (type == LOAD) {
            params.addBodyParameter("lastId", lastId + "");
        }
        PostEntity entity = new PostEntity(this, type, MyAreaData.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    private void startCircleDetail(String userRole, CircleVo circleVo) {
        Intent intent = new Intent(mActivity, CircleDetailActivity.class);
        intent.putExtra("circleVo", circleVo);
        intent.putExtra("userRole", userRole);
        mActivity.startActivity(intent);
    }

    /**
     * Keeps only feed entries that carry a circle. Load-more stays enabled only when at least
     * pageSize raw entries came back, e.g. 12 < 20 disables it. lastId comes from the last raw entry,
     * including entries without a circle. An empty page leaves lastId unchanged.
     */
    private List<CircleVo> getCircleList(Object obj) {
        MyAreaData data = (MyAreaData) obj;
        // The reply is used without null checks, so resInfo and its list must be present.
        List<NewestVo> listVo = data.getResInfo().getListNewestVo();
        List<CircleVo> circleVoL = new ArrayList<CircleVo>();
        for (NewestVo newestVo : listVo) {
            if (newestVo.getCircleVo() != null) {
                circleVoL.add(newestVo.getCircleVo());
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
        return circleVoL;
    }

    @Override
    public void onRefresh() {
        // The gesture is ignored while another list request is running, e.g. a pull during a
        // pending load-more.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getData(REFRESH);
        }
    }

    @Override
    public void onLoadMore() {
        // This uses the same guard as onRefresh, so a refresh and a load-more never run at once.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getData(LOAD);
        }
    }

    @Override
    public void onReceiveMsg(Object obj, int type) {
        Log.e("", "");
        // A refresh throws away the old rows and sets a new adapter on the new list.
        if (type == REFRESH) {
            circleVoList = getCircleList(obj);
            myAdapter = new CircleLvAdapter(mActivity, circleVoList);
            listView.setAdapter(myAdapter);
        }

        if (type == LOAD) {
            List<CircleVo> circleVoL = getCircleList(obj);
            // This appends to the list given to the adapter and then notifies the adapter. It
            // throws if no refresh result has set circleVoList.
            circleVoList.addAll(circleVoL);
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            } else {
                myAdapter = new CircleLvAdapter(mActivity, circleVoList);
                listView.setAdapter(myAdapter);
            }
        }

        if (type == GETCIRCLEINFO) {
            // The dialog from goCircleDetail is closed first, before any early return below.
            LoadingDialogUtils.closeDialog(dialog);
            ManageCircleEntity entity = (ManageCircleEntity) obj;
            // State 0 is the success case; any other state shows the server's stateInfo text.
            if (entity.getState() == 0) {
                ManageCircleEntity.ResInfo resInfo = entity.getResInfo();
                // A successful reply without resInfo ends quietly and opens nothing.
                if (resInfo == null) {
                    return;
                }
                CircleVo circleVo = resInfo.getCircleVo();
                String userRole = resInfo.getSelfRole();
                // A MEMBER circle needs a logged-in user who is its MASTER or has already joined.
                // Otherwise a "private circle" or "please log in first" toast is shown and nothing
                // opens. Any other visit type opens directly.
                if ("MEMBER".equals(circleVo.getVisittype())) {
                    if (NewApplication.instance.isLogin()) {
                        if (!(CircleMemRole.MASTER.equals(userRole) || circleVo.isIfJoin())) {
                            ToastTools.show(mActivity, "私密圈子");
                            return;
                        }
                    } else {
                        ToastTools.show(mActivity, "请先登录");
                        return;
                    }
                }
                startCircleDetail(userRole, circleVo);
            } else {
                ToastTools.show(mActivity, entity.getStateInfo());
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
        // This runs whenever a request ends. It stops both list indicators, releases the guard set
        // by onRefresh or onLoadMore, and closes the loading dialog.
        listView.stopLoadMore();
        listView.stopRefresh();
        refreshState = START;
        LoadingDialogUtils.closeDialog(dialog);
    }
}
