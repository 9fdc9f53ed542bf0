/*
 * Shows a paged list of exhibitions in a pull-to-refresh list and keeps each row's follow flag
 * current. Each server call is a POST tagged with a status code and a response class, and dealData
 * branches and casts on that pair. A refresh asks for the page after lastExId 0 and replaces the
 * list. A load-more sends the saved lastExId and appends. Follow actions from the adapter remember
 * the row position, and actions that need a login start LoginActivity for a result that
 * onActivityResult picks up. A broadcast receiver and an EventBus subscription are both registered
 * in onCreate and removed in onDestroy; they patch edited rows or reload after a create.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.UserUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.sensor.view.BaseFragment;
import com.belviro.android.tradecircle.activity.CreateExhibitionActivity;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.activity.MyExhibitionActivity;
import com.belviro.android.tradecircle.activity.SearchExhibitionActivity;
import com.belviro.android.tradecircle.adapter.ExhivationAdapter;
import com.belviro.android.tradecircle.entity.CreateExhibitionEvent;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.ExhibationHomeEntity;
import com.belviro.android.tradecircle.entity.ExhibationHomeResInfo;
import com.belviro.android.tradecircle.entity.ExhibitionVo;
import com.belviro.android.tradecircle.entity.TradeBase;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * @des ${首页的展会}
 */
public class ExhibationFragment extends BaseFragment implements XListView.IXListViewListener, ExhivationAdapter.AttentionExhabationInterface, AdapterView.OnItemClickListener {
    /**
     * Floating button whose click, routed through onClick, opens the create screen after the CHCI
     * identity check.
     */
    private ImageView exhibitionFab;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. They use values 4
     * and 6 to 9, so they never collide with each other.
     */
    private static final int EXHABATION_DETAIL = 4;
    private static final int MY_CREATE = 6;
    private static final int MY_JOIN = 7;
    private static final int MY_ATTENTION = 8;
    private static final int STATUS_FOLLOW = 9;

    /**
     * Guards onRefresh and onLoadMore so only one list request is pending at a time. A pull sets
     * LOADING and onFinished puts it back to START.
     */
    public static final int LOADING = 0; // 正在刷新
    public static final int START = 1; // 开始刷新

    /* 刷新状态 */
    private int refreshState = START;
    /**
     * Status codes carried inside PostEntity and handed back to dealData to pick the cast type and
     * the branch. They form a separate set from the request codes above.
     */
    private static final int STATUS_ATTENTION_EXHIABATION = 1;
    private static final int STATUS_GET_EXHIBATION_ONREFRESH = 2;
    private static final int STATUS_GET_EXHIBATION_LOADMORE = 3;
    private static final int STATUS_CANCLE_ATTENTION_EXHIABATION = 5;
    private String mParam1;
    private String mParam2;
    private RelativeLayout rl_create;
    private RelativeLayout rl_join;
    private RelativeLayout rl_attention;
    private XListView listview;
    private String exhibationUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/getExhibition.do";
    private String attentionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/addExhibitionFollow.do";
    private String cancleAttentionUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/cancelExhibitionFollow.do";
    private ExhivationAdapter exhivationAdapter;
    /**
     * Paging cursor taken from the last list response and sent as lastExId on the next load-more.
     * A value of 0 asks for the first page.
     */
    private int lastExId;
    /**
     * "No data" footer, present only while the list holds no items after a response.
     */
    private View footView;

    private OnFragmentInteractionListener mListener;
    private List<Exhibation> list;
    /**
     * Page size sent to the server. A page with fewer items than this is treated as the last one,
     * so 15 items keep load-more on and 7 turn it off.
     */
    private int pageSize = 15;
    /**
     * Bottom footer shown once there are no more pages. initview adds it so it is visible before
     * the first response.
     */
    private View tempView;
    private Exhibation attentionExhibition;
    /**
     * Row index saved by attention() so the follow or unfollow response knows which item's flag to
     * change. Only one pending target is kept, so a second tap before the reply overwrites it.
     */
    private int attentionPosition;
    private EditExhabationSuccessReceiver editExhabationSuccessReceiver;

    public ExhibationFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both parameters into the arguments bundle, which onCreate reads back after a recreate.
     */
    public static ExhibationFragment newInstance(String param1, String param2) {
        ExhibationFragment fragment = new ExhibationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // This action string must match the one onReceive checks.
        IntentFilter intentFilter = new IntentFilter("editExhabatesuccess");
        editExhabationSuccessReceiver = new EditExhabationSuccessReceiver();
        // Registered on the host activity here and unregistered from the same activity in
        // onDestroy, so the two calls must stay paired across the lifecycle.
        getActivity().registerReceiver(editExhabationSuccessReceiver, intentFilter);
        //注册事件
        EventBusUtils.getInstance().register(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exhibation;
    }


    @Override
    public void initview() {
        // Returns early when no root view has been inflated, leaving every view field null.
        if (view == null) {
            return;
        }
        listview = (XListView) view.findViewById(R.id.listview);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setOnItemClickListener(this);
        exhibitionFab = (ImageView) view.findViewById(R.id.exhibition_fab);
        exhibitionFab.setOnClickListener(this);
        list = new ArrayList<Exhibation>();
        // The header is added with isSelectable false, so taps on it produce no item click. It
        // still shifts the positions that onItemClick receives.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_exhabation_fragment, null);
        TextView tv_search = (TextView) header.findViewById(R.id.search);
        LinearLayout ll_search = (LinearLayout) header.findViewById(R.id.ll_search);
        tv_search.setText("请输入要搜索的展会");
        rl_create = (RelativeLayout) header.findViewById(R.id.rl_create);
        rl_join = (RelativeLayout) header.findViewById(R.id.rl_join);
        rl_attention = (RelativeLayout) header.findViewById(R.id.rl_attention);
        listview.addHeaderView(header, null, false);
        // Inflated against the list so it gets list layout params, but not attached. dealData adds
        // it only when the list is empty.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_exhibition_home_foot_view, listview, false);
        tempView = LayoutInflater.from(getActivity()).inflate(R.layout.trade_circle_home_bottom, null);
        listview.addFooterView(tempView);
        rl_create.setOnClickListener(this);
        rl_join.setOnClickListener(this);
        rl_attention.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(editExhabationSuccessReceiver);
        //取消注册事件
        EventBusUtils.getInstance().unRegister(this);
    }

    /**
     * Forwards the uri to the host listener, and does nothing while detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void initData() {
        // Loads the first page, then creates the loading dialog that onFinished closes.
        getDataFromServer(getHomeRequestParams(0), STATUS_GET_EXHIBATION_ONREFRESH, ExhibationHomeEntity.class);
        loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
    }

    private void getDataFromServer(RequestParams params, int status, Class classObj) {
        // Each request gets an 8000 ms connect timeout and up to 5 retries. The status and class
        // travel with the request so the response can be routed and cast.
        params.setConnectTimeout(8000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, status, classObj, params);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    private RequestParams getHomeRequestParams(int lastExId) {
        RequestParams params = new RequestParams(exhibationUrl);
        // The trade layer is fixed and the area layer comes from the current area. lastExId and
        // pageSize together select the page.
        params.addBodyParameter("tradeLayer", "dzha");
        params.addBodyParameter("kqLayer", NewApplication.instance.getAreaEntity().getLayer());
        params.addBodyParameter("lastExId", lastExId + "");
        params.addBodyParameter("pageSize", pageSize + "");
        return params;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        if (refreshState != LOADING) {
            // lastExId 0 asks for the first page, and the result replaces the list in the
            // ONREFRESH branch.
            getDataFromServer(getHomeRequestParams(0), STATUS_GET_EXHIBATION_ONREFRESH, ExhibationHomeEntity.class);
            refreshState = LOADING;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            // Sends the cursor saved from the previous page, and the result is appended in the
            // LOADMORE branch.
            getDataFromServer(getHomeRequestParams(lastExId), STATUS_GET_EXHIBATION_LOADMORE, ExhibationHomeEntity.class);
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        // One completion handler serves both pull directions, so both indicators are stopped. The
        // state is reset so the next pull is allowed.
        listview.stopRefresh();
        listview.stopLoadMore();
        refreshState = START;
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    @Override
    public void attention(Exhibation exhibation, int position) {
        // Position and item are stored before the login check. If the user is not logged in, the
        // login result only reloads the first page through STATUS_FOLLOW, and no follow request is
        // sent.
        attentionPosition = position;
        attentionExhibition = exhibation;
        if (!NewApplication.instance.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, STATUS_FOLLOW);
            return;
        }
        // The current flag picks the direction: a followed item calls the cancel URL, any other
        // calls the add URL. Both send only the exhibition id.
        if (exhibation.isFollow()) {
            RequestParams params = new RequestParams(cancleAttentionUrl);
            params.addBodyParameter("exId", exhibation.getId() + "");
            getDataFromServer(params, STATUS_CANCLE_ATTENTION_EXHIABATION, TradeBase.class);
            loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
        } else {
            RequestParams params = new RequestParams(attentionUrl);
            params.addBodyParameter("exId", exhibation.getId() + "");
            getDataFromServer(params, STATUS_ATTENTION_EXHIABATION, TradeBase.class);
            loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position counts header rows, so the item is read through the list's own adapter. For
        // header and footer rows it returns null, and the null check ignores those taps.
        if (parent.getId() == R.id.listview) {
            Intent intent = new Intent(getActivity(), ExhibationDetailActivity.class);
            Exhibation exhibation = (Exhibation) parent.getAdapter().getItem(position);
            if (exhibation == null) {
                return;
            }
            intent.putExtra("exId", exhibation.getId());
            // The position sent is the list view position, header offset included, not an index
            // into list.
            intent.putExtra("position", position);
            startActivityForResult(intent, EXHABATION_DETAIL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exhibition_fab: {
                jumpToCreateExhibite();
            }
            break;
            case R.id.ll_search:
                SearchExhibitionActivity.startActivity(getActivity(), "all");
                break;
            case R.id.rl_attention: {
                // If not logged in, LoginActivity opens with MY_ATTENTION. onActivityResult then
                // opens the same tab only on RESULT_OK with a logged-in user. The create and join
                // cases below follow the same pattern.
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, MY_ATTENTION);
                    return;
                }
                MyExhibitionActivity.startActivity(getActivity(), "attention");
            }
            break;
            case R.id.rl_create: {
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, MY_CREATE);
                    return;
                }
                MyExhibitionActivity.startActivity(getActivity(), "create");
            }
            break;
            case R.id.rl_join: {
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, MY_JOIN);
                    return;
                }
                MyExhibitionActivity.startActivity(getActivity(), "join");
            }
            break;
            default:
                break;
        }

    }

    /**
     * 跳转到创建展会界面
     */
    private void jumpToCreateExhibite() {
        // Creating is limited to users holding the CHCI identity. Anyone else gets a toast and
        // stays here.
        if (!UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
            ToastTools.show(getActivity(), "你还不是CHCI用户哦");
            return;
        }
        Intent createExhibitionIntent = new Intent(getActivity(), CreateExhibitionActivity.class);
        startActivity(createExhibitionIntent);
    }

    @Override
    protected void dealData(Object t, int status) {
        super.dealData(t, status);
        // Returns for a null result, with the list and the views left unchanged.
        if (t == null) {
            return;
        }
        switch (status) {
            case STATUS_ATTENTION_EXHIABATION: {
                TradeBase tradeBase = (TradeBase) t;
                // State 0 marks the stored row as followed and redraws. State 1 shows the server
                // message. Any other state is ignored.
                if (tradeBase.getState() == 0) {
                    list.get(attentionPosition).setFollow(true);
                    exhivationAdapter.notifyDataSetChanged();
                } else if (1 == tradeBase.getState()) {
                    ToastTools.show(getActivity(), tradeBase.getStateInfo());
                }
            }
            break;
            case STATUS_GET_EXHIBATION_ONREFRESH: {
                ExhibationHomeEntity exhibationHomeEntity = (ExhibationHomeEntity) t;
                // States 1, 3 and 4 are treated as failures: a toast, then return, keeping the
                // current list and footers.
                if (1 == exhibationHomeEntity.getState() || 3 == exhibationHomeEntity.getState() || 4 == exhibationHomeEntity.getState()) {
                    ToastTools.show(getActivity(), exhibationHomeEntity.getStateInfo());
                    return;
                }
                ExhibationHomeResInfo exhibationHomeResInfo = exhibationHomeEntity.getResInfo();
                // A null result list counts as empty, so the size check below sees 0 and the empty
                // footer is shown.
                List<Exhibation> tempList = exhibationHomeResInfo.getExhibitionVos() == null ? new ArrayList<Exhibation>() : exhibationHomeResInfo.getExhibitionVos();
                // The bottom footer is removed before it may be added again, so it never appears
                // twice. Removing a footer that is absent just returns false.
                listview.removeFooterView(tempView);
                if (tempList.size() < pageSize) {
                    listview.setPullLoadEnable(false);
                    listview.addFooterView(tempView);
                } else {
                    listview.setPullLoadEnable(true);
                }
                // The same list object is cleared and refilled rather than replaced, because the
                // adapter and the receivers read this reference.
                list.clear();
                list.addAll(tempList);
                lastExId = exhibationHomeResInfo.getLastExId();
                listview.removeFooterView(footView);
                if (list.isEmpty()) {
                    listview.addFooterView(footView);
                }
                // A new adapter is built on each refresh, and it must be given this fragment again
                // as its follow callback.
                exhivationAdapter = new ExhivationAdapter(list, getActivity(), listview);
                exhivationAdapter.setAttentionExhabationInterface(this);
                listview.setAdapter(exhivationAdapter);
            }
            break;
            case STATUS_GET_EXHIBATION_LOADMORE: {
                ExhibationHomeEntity exhibationHomeEntity = (ExhibationHomeEntity) t;
                if (1 == exhibationHomeEntity.getState() || 3 == exhibationHomeEntity.getState() || 4 == exhibationHomeEntity.getState()) {
                    ToastTools.show(getActivity(), exhibationHomeEntity.getStateInfo());
                    return;
                }
                ExhibationHomeResInfo exhibationHomeResInfo = exhibationHomeEntity.getResInfo();
                List<Exhibation> tempList = exhibationHomeResInfo.getExhibitionVos();
                listview.removeFooterView(tempView);
                if (tempList.size() < pageSize) {
                    listview.setPullLoadEnable(false);
                    listview.addFooterView(tempView);
                } else {
                    listview.setPullLoadEnable(true);
                }
                // Appends the page and moves the cursor forward, so the next load-more asks for
                // the items after this batch.
                list.addAll(tempList);
                lastExId = exhibationHomeResInfo.getLastExId();
                listview.removeFooterView(footView);
                // This only holds when the list was already empty and the page added nothing.
                if (list.isEmpty()) {
                    listview.addFooterView(footView);
                }
                // The adapter is still null if no refresh has succeeded yet. In that case it is
                // created here instead of notified.
                if (exhivationAdapter == null) {
                    exhivationAdapter = new ExhivationAdapter(list, getActivity(), listview);
                    exhivationAdapter.setAttentionExhabationInterface(this);
                    listview.setAdapter(exhivationAdapter);
                } else {
                    exhivationAdapter.notifyDataSetChanged();
                }
            }
            break;
            case STATUS_CANCLE_ATTENTION_EXHIABATION: {
                TradeBase tradeBase = (TradeBase) t;
                // Mirrors the follow branch: state 0 clears the stored row's flag, and state 1
                // shows the message.
                if (tradeBase.getState() == 0) {
                    list.get(attentionPosition).setFollow(false);
                    exhivationAdapter.notifyDataSetChanged();
                } else if (1 == tradeBase.getState()) {
                    ToastTools.show(getActivity(), tradeBase.getStateInfo());
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads the first page whatever the result code, so follow flags reflect the now
            // logged-in user.
            case STATUS_FOLLOW:
                initData();
                break;
            case EXHABATION_DETAIL:
                // The detail screen reports exId and isAttention. A missing exId reads as -1 and
                // is ignored.
                if (data == null) {
                    return;
                }
                boolean isAttention = data.getBooleanExtra("isAttention", false);
                int exId = data.getIntExtra("exId", -1);
                if (exId == -1) {
                    return;
                }
                // Only the first item with a matching id is updated. If the id is not in the
                // loaded pages, nothing changes.
                for (Exhibation exhibation : list) {
                    if (exId == exhibation.getId()) {
                        exhibation.setFollow(isAttention);
                        if (exhivationAdapter != null) {
                            exhivationAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                break;
            case MY_CREATE:
                // Both a RESULT_OK and a logged-in user are needed before the tab opens. Otherwise
                // the tap is dropped.
                if (resultCode == Activity.RESULT_OK) {
                    if (NewApplication.instance.isLogin()) {
                        MyExhibitionActivity.startActivity(getActivity(), "create");
                    }
                }
                break;
            case MY_JOIN:
                if (resultCode == Activity.RESULT_OK) {
                    if (NewApplication.instance.isLogin()) {
                        MyExhibitionActivity.startActivity(getActivity(), "join");
                    }
                }
                break;
            case MY_ATTENTION:
                if (resultCode == Activity.RESULT_OK) {
                    if (NewApplication.instance.isLogin()) {
                        MyExhibitionActivity.startActivity(getActivity(), "attention");
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every playing video when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Copies name, summary and head picture from an edited exhibition into the first row with the
     * same id, then redraws. It touches no server.
     */
    class EditExhabationSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("editExhabatesuccess".equals(action)) {
                // A broadcast without the serialized exhibition is ignored.
                ExhibitionVo exhibitionVo = (ExhibitionVo) intent.getSerializableExtra("exhibitionVo");
                if (exhibitionVo == null) {
                    return;
                }
                for (Exhibation exhibation : list) {
                    if (exhibitionVo.getId() == exhibation.getId()) {
                        exhibation.setName(exhibitionVo.getName());
                        exhibation.setSummary(exhibitionVo.getSummary());
                        exhibation.setHeadpic(exhibitionVo.getHeadpic());
                        if (exhivationAdapter != null) {
                            exhivationAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 创建展会成功的处理方法
     *
     * @param createSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createExhibation(CreateExhibitionEvent.CreateSuccessEvent createSuccessEvent) {
        // Skipped once the host activity is gone or finishing, since the reload needs it.
        // Otherwise the first page is fetched again so a new exhibition can appear.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getDataFromServer(getHomeRequestParams(0), STATUS_GET_EXHIBATION_ONREFRESH, ExhibationHomeEntity.class);
    }

    /**
     * Callback the host activity must implement. onAttach enforces it, and onButtonPressed passes
     * a uri through it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
