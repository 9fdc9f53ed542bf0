/*
 * Shows a paged, pull-to-refresh list of circles taken from the newest-feed endpoint with type 3.
 * Tapping a row checks the user's access before opening the circle's detail screen. initViews
 * fires the first refresh, and getNewsList posts requests tagged REFRESHDATA or LOADINGDATA.
 * onReceiveMsg routes each reply by that tag, while getCircleList filters the entries and updates
 * lastId and the load-more switch. refreshState is set to LOADING whenever a list request goes out
 * and back to START in onFinished, so a pull during a pending request is ignored. Tapping a row
 * posts a getSingle request, and its reply is checked before CircleDetailActivity starts.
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
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.CircleDetailActivity;
import com.belviro.android.tradecircle.adapter.CircleLvAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.entity.myArea.MyAreaData;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MineCircleFragment extends BaseFragment implements XListView.IXListViewListener{

    /**
     * START means no list request is pending and LOADING means one is. onRefresh and onLoadMore
     * send a request only when refreshState is not LOADING.
     */
    public static final int START = 1;
    public static final int LOADING = 0;
    private int refreshState = START;
    private XListView mNewsListView;
    private int pageFlag=0;
    private int pageSize=15;
    private View view;
    private CircleLvAdapter myAdapter;
    private List<CircleVo> circleVoList;//圈子的集合
    private List<NewestVo> listVo;
    /**
     * Holds the id of the last raw feed entry in the most recent page. It is sent as lastId on
     * load-more so the next page continues after it, and it keeps its old value when a page comes
     * back empty.
     */
    private int lastId;
    private RedPoint mRedPoint;
    private Dialog dialog;

    /**
     * These tags are passed to PostEntity and handed back as statue in onReceiveMsg to tell the
     * replies apart. RedPoint uses the literal tag 35, so these values must stay different from
     * it.
     */
    private static final int REFRESHDATA = 10;
    private static final int LOADINGDATA = 11;
    private static final int GETCIRCLEINFO = 2;

    @Override
    public View initViews() {
        listVo = new ArrayList<NewestVo>();
        view = View.inflate(getActivity(), R.layout.fragment_circle, null);
        mNewsListView = (XListView) view.findViewById(R.id.mNewsListView);
        mNewsListView.setPullLoadEnable(true);
        mNewsListView.setPullRefreshEnable(true);
        mNewsListView.setXListViewListener(this);
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listview的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is cast to CircleVo and passed where a Circle is expected, so
                // CircleVo must be a Circle. Null rows are skipped.
                CircleVo circleVo = (CircleVo) parent.getAdapter().getItem(position);
                if(circleVo != null) {
                    goCircleDetail(circleVo);
                }
            }
        });
        // The first page is requested here, and refreshState is set to LOADING so a pull before
        // the reply arrives sends no second request.
        getNewsList(REFRESHDATA);
        refreshState = LOADING;
        return view;
    }

    public void goCircleDetail(Circle circle ) {

        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        // Only the circle id is sent. The visit type, join state and role come back in the reply,
        // which is handled under GETCIRCLEINFO.
        requestParams.addBodyParameter("circleId",circle.getCircleid()+"");
        PostEntity postEntity = new PostEntity(this, GETCIRCLEINFO, ManageCircleEntity.class,requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
        // The loading dialog is kept in the dialog field so onFinished can close it once the
        // request ends.
        dialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
    }

    private void getNewsList(int statue){
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/newest/get.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("pageSize", pageSize+"");
        params.addBodyParameter("type", "3");
        // Only load-more sends lastId, so a refresh request carries no cursor. Example: after a
        // page whose last entry has id 120, load-more sends lastId=120.
        if(statue == LOADINGDATA) {
            params.addBodyParameter("lastId",lastId+"");
        }
        PostEntity postEntity = new PostEntity(this, statue, MyAreaData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Keeps only entries that carry a circle. Load-more is turned off when fewer than pageSize
     * raw entries come back, so entries without a circle don't end the list early.
     */
    private List<CircleVo> getCircleList(Object veo){
        MyAreaData myAreaData = (MyAreaData) veo;
        List<NewestVo> listNewestVo = myAreaData.getResInfo().getListNewestVo();
        if(listNewestVo == null) {
            listNewestVo = new ArrayList<NewestVo>();
        }
        List<CircleVo> circleVoList = new ArrayList<CircleVo>();
        for(NewestVo newestVo : listNewestVo) {
            if(newestVo.getCircleVo()!= null) {
                circleVoList.add(newestVo.getCircleVo());
            }
        }
        // Example: 15 raw entries with only 4 circles keep load-more on and set lastId to the
        // fifteenth entry's id, while 9 raw entries turn load-more off. A null list counts as
        // empty and also turns it off.
        if(listNewestVo.size() < pageSize){
            mNewsListView.setPullLoadEnable(false);
        }else{
            mNewsListView.setPullLoadEnable(true);
        }
        if(listNewestVo.size() > 0){
            lastId = listNewestVo.get(listNewestVo.size() - 1).getId();
        }
        return circleVoList;
    }
    /**
     * Posts a tipsBadge setRead request with type 1 under tag 35. On a state 0 reply, onReceiveMsg
     * marks badge 1 as read on the host activity.
     */
    public void RedPoint() {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/setRead.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("type", "1");
        PostEntity postEntity = new PostEntity(this, 35, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }
    @Override
    public void onReceiveMsg(Object veo, int statue) {

        // A null reply is dropped without touching the list or the adapter.
        if(veo == null){
            return;
        }
        switch (statue) {
            case REFRESHDATA:
                // A refresh replaces the list and builds a new adapter, dropping the rows from
                // earlier pages.
                circleVoList = getCircleList(veo);
                myAdapter = new CircleLvAdapter(getActivity(),circleVoList);
                mNewsListView.setAdapter(myAdapter);
                break;
            case LOADINGDATA:
                List<CircleVo> circleList = getCircleList(veo);
                // Load-more appends to the list built by the last refresh, so that list must
                // already exist. The adapter is created here only if none was set.
                circleVoList.addAll(circleList);
                if(myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }else{
                    myAdapter = new CircleLvAdapter(getActivity(),circleVoList);
                    mNewsListView.setAdapter(myAdapter);
                }
                break;
            case GETCIRCLEINFO:
                ManageCircleEntity manageCircleEntity = (ManageCircleEntity) veo;
                // State 0 means success, and any other state shows the server's stateInfo as a
                // toast.
                if (manageCircleEntity.getState() == 0) {
                    ManageCircleEntity.ResInfo resInfo = manageCircleEntity.getResInfo();
                    if (resInfo==null)return;
                    CircleVo circleVo = resInfo.getCircleVo();
                    String userRole = resInfo.getSelfRole();
    
                    // A circle whose visit type is MEMBER needs a logged-in user who is either the
                    // MASTER or has joined. Example: a user who is logged in, whose role is not
                    // MASTER and whose isIfJoin is false gets the private-circle toast and no
                    // navigation.
                    if ("MEMBER".equals(circleVo.getVisittype())) {
                        if (!NewApplication.instance.isLogin()) {
                            ToastTools.show(getActivity(), "请先登录");
                            return;
                        }
                        if (!CircleMemRole.MASTER.equals(userRole)) {
                            if (!circleVo.isIfJoin()) {
                                ToastTools.show(getActivity(), "私密圈子");
                                return;
                            }
                        }
                    }
                    startCircleDetail(userRole, circleVo);//进入帖子列表
                } else {
                    ToastTools.show(getActivity(),manageCircleEntity.getStateInfo());
                }

                break;
            case 35:
                if (35 == statue&&veo instanceof TradeBase) {
                    TradeBase tradeBase = (TradeBase) veo;
                    if (tradeBase.getState() == 0) {
                        // The host activity is cast to RedPoint, so it must implement that
                        // interface or this cast throws.
                        mRedPoint = (RedPoint) getActivity();
                        mRedPoint.setRead(1);
                    } else if (1 == tradeBase.getState()) {
                        Toast.makeText(getActivity(), tradeBase.getStateInfo(), Toast.LENGTH_LONG).show();
                    } else {
                        ToastTools.show(getActivity());
                    }
                }
        }
    }

    /**
     * Passes the CircleVo object and the role string as Intent extras, so CircleVo must be a type
     * that putExtra accepts.
     */
    private void startCircleDetail(String userRole,CircleVo circleVo) {
        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
        intent.putExtra("circleVo", circleVo);
        intent.putExtra("userRole", userRole);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        if(refreshState != LOADING) {
            getNewsList(REFRESHDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        if(refreshState != LOADING) {
            getNewsList(LOADINGDATA);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // Runs when a request ends. It stops both pull indicators, resets refreshState so pulls
        // work again, and closes the dialog opened in goCircleDetail.
        mNewsListView.stopRefresh();
        mNewsListView.stopLoadMore();
        refreshState = START;
        LoadingDialogUtils.closeDialog(dialog);
    }
}
