/*
 * Lists spaces fetched from the server for the current area in a pull-to-refresh XListView, 15 per
 * page, and offers a drop-down menu of shortcuts. Paging state is shared across four methods.
 * onRefresh and onLoadMore set pageNo and send the POST. onReceiveMsg records the page that
 * arrived and merges its rows. onFinished rolls pageNo back when no response came for it and
 * toggles the empty view. Menu actions that need an account first start LoginActivity for a
 * result, and onActivityResult resumes the chosen action once login returns OK with data.
 */
package com.belviro.android.chci.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.chci.terminal.view.RequstResultActivity;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.NewMainDownItem;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.news.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class NewChicActivity extends BaseActivity implements View.OnClickListener, XListView
        .IXListViewListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; each must
     * stay distinct so the right action resumes.
     */
    private static final int REQUEST_LOCATION = 1;
    private static final int CHANGE_ADDRESS = 0;
    private static final int AGENT = 3;
    private static final int YUN_ZHONGDUAN = 2;
    private static final int MYCARD = 4;
    private static final int ADD_FRIEND = 5;
    public static final int CHCI_CONCERN = 6;


    /**
     * START and LOADING are values of refreshState, while REFRESH and GETDATE are request flags;
     * insertData replaces the list only when the flag equals REFRESH (1) and appends otherwise.
     */
    private static final int START = 0;
    private static final int REFRESH = 1;
    private static final int LOADING = 1;
    private static final int GETDATE = 0;


    private int refreshState = START;
    private int pageSize = 15;
    /**
     * Page requested next or currently in flight, counted from 1.
     */
    private int pageNo = 1;
    /**
     * Last page for which a response arrived; onFinished uses it to undo a pageNo increment whose
     * request returned nothing.
     */
    private int loadedPageNo = 1;


    private String addressName;
    private String currentUrl;

    private PopupWindow downPop;
    private View popView;

    private NewMainDownItem yun_login;
    private NewMainDownItem agent;
    private NewMainDownItem myCard;
    private NewMainDownItem scan;
    private NewMainDownItem add_friend;
    private NewMainDownItem add_hudie;

    private RelativeLayout rlSearch;
    private ImageView ivBack;
    private TextView tvTop;
    private LinearLayout lySelectLocation;
    private RelativeLayout rlMore;
    private RelativeLayout rlNoChci;

    private XListView listView;
    /**
     * Starts empty and is swapped for the server's list on each reload.
     */
    private List<ChciListEntity.ChciEntity> list = new ArrayList<>();
    private ChciAdapter chciAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chci);

        listView = (XListView) findViewById(R.id.lv_chci);
        listView.setXListViewListener(this);

        ivBack = (ImageView) findViewById(R.id.iv_back);

        lySelectLocation = (LinearLayout) findViewById(R.id.ly_select_location);

        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        rlMore = (RelativeLayout) findViewById(R.id.rl_more);

        tvTop = (TextView) findViewById(R.id.tv_top);

        rlNoChci = (RelativeLayout) findViewById(R.id.rl_no_chci);


        //初始化pop

        popView = LayoutInflater.from(NewChicActivity.this).inflate(R.layout
                .pop_new_main_down, null);

        // The menu items live in the popup's layout, so they are looked up in popView; the first
        // uses an id from the matisse R class, and onClick matches that same id.
        yun_login = (NewMainDownItem) popView.findViewById(com.zhihu.matisse.R.id.message);
        agent = (NewMainDownItem) popView.findViewById(R.id.redPackets);
        myCard = (NewMainDownItem) popView.findViewById(R.id.email);
        scan = (NewMainDownItem) popView.findViewById(R.id.scan);
        add_friend = (NewMainDownItem) popView.findViewById(R.id.add_friend);
        add_hudie = (NewMainDownItem) popView.findViewById(R.id.add_hudie);


        ivBack.setOnClickListener(this);

        lySelectLocation.setOnClickListener(this);

        rlSearch.setOnClickListener(this);
        rlMore.setOnClickListener(this);

        setUpTitle();
        // Loads page 1 directly rather than through onRefresh, so refreshState stays START during
        // the first request.
        refreshData();
//        补充上滑事件，使阴影消失
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void setUpTitle() {
        yun_login.setContent(R.mipmap.chci_zhongduan, "云终端接入", false);
        agent.setContent(R.mipmap.agent, "服务商", false);
        myCard.setContent(R.mipmap.my_card, "我的名片", false);
        scan.setContent(R.mipmap.info_scan, "扫一扫", false);
        add_friend.setContent(R.mipmap.info_add_friend, "添加好友", false);
        add_hudie.setContent(R.mipmap.info_add_fly, "添加蝴蝶", false);

        yun_login.setOnClickListener(this);
        agent.setOnClickListener(this);
        myCard.setOnClickListener(this);
        scan.setOnClickListener(this);
        add_friend.setOnClickListener(this);
        add_hudie.setOnClickListener(this);
        // The title shows the area held by NewApplication, the same area whose layer
        // getDateFromServer sends.
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_select_location:
                MallChangeAddressActivity.startForResultNotMall(NewChicActivity.this,
                        CHANGE_ADDRESS);
                break;
            case R.id.rl_search://点击查找
                Intent searchIntent = new Intent(this, NewSearchChciActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.rl_more:
                // Returns early when NoDoubleClickUtils reports a double click, so a rapid second
                // tap does not immediately toggle the popup back.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // A tap while the popup is showing closes it; otherwise a new PopupWindow is built
                // around the same popView.
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                } else {
                    initPop();
                }
                break;
            case com.zhihu.matisse.R.id.message:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                // Without a login, LoginActivity is started with YUN_ZHONGDUAN, and
                // onActivityResult opens the init status screen afterwards.
                if (!NewApplication.instance.isLogin()) {
                    intent = new Intent(NewChicActivity.this, LoginActivity.class);
                    startActivityForResult(intent, YUN_ZHONGDUAN);
                } else {
                    RequstResultActivity.start(NewChicActivity.this, "init_status", null);
                }
                break;

            case R.id.redPackets:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (!NewApplication.instance.isLogin()) {
                    intent = new Intent(NewChicActivity.this, LoginActivity.class);
                    startActivityForResult(intent, AGENT);
                } else {
                    // Opens the page in an external browser through an ACTION_VIEW intent rather
                    // than inside the app.
                    startNewBrowserActivity("http://agents.portal.example/home");
                }
                break;
            case R.id.email://点击名片
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (!NewApplication.instance.isLogin()) {
                    intent = new Intent(NewChicActivity.this, LoginActivity.class);
                    startActivityForResult(intent, MYCARD);
                } else {
                    startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/myCard.vhtm");
                }
                break;
            case R.id.scan:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                startActivity(scanIntent);
                break;
            case R.id.add_friend:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                if (!NewApplication.instance.isLogin()) {
                    intent = new Intent(NewChicActivity.this, LoginActivity.class);
                    startActivityForResult(intent, ADD_FRIEND);
                } else {
                    Intent add = new Intent(this, SearchPeopleActivity.class);
                    startActivity(add);
                }
                break;
            case R.id.add_hudie:
                if (downPop != null && downPop.isShowing()) {
                    downPop.dismiss();
                }
                Intent addIntent = new Intent(this, DownLoadCodeActivity.class);
                startActivity(addIntent);
                break;
        }
    }

    /**
     * Opens the given url in ChciSearchActivity, passed as the "url" extra.
     */
    private void startNewActivity(String url) {
        Intent intend = new Intent(this, ChciSearchActivity.class);
        intend.putExtra("url", url);
        startActivity(intend);
    }

    private void startNewBrowserActivity(String url) {
        // The url is first resolved against LOGIN_HOST2 by UrlTools before being parsed into a
        // Uri.
        url = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, url);
        Uri u = Uri.parse(url);
        Intent urlIntend = new Intent(Intent.ACTION_VIEW, u);
        startActivity(urlIntend);
    }

    /*
    *初始化更多按钮的pop
    */
    private void initPop() {
        // -2 is WRAP_CONTENT for both width and height, and true makes the window focusable.
        downPop = new PopupWindow(popView, -2, -2, true);
        // A background drawable is set so touches outside the popup can dismiss it.
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.showAsDropDown(rlMore);
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        // update applies the focus and outside-touch flags to the popup that showAsDropDown has
        // already shown.
        downPop.update();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or not RESULT_OK are ignored, so a cancelled login does not resume
        // the pending action.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHANGE_ADDRESS:
                addressName = data.getStringExtra("lastName");
                currentUrl = data.getStringExtra("addressUrl");
                if (addressName != null) {
                    tvTop.setText(addressName);
                }
                // The picked area is recorded through ChangeAllArea as a manual selection, and
                // then page 1 is reloaded.
                AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");

                ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);

                refreshData();
                break;
            case YUN_ZHONGDUAN:
                RequstResultActivity.start(NewChicActivity.this, "init_status", null);
                break;
            case AGENT:
                startNewBrowserActivity("http://agent.portal.example/office_agents");
                break;
            case MYCARD:
                startNewActivity(MyApplication.CHCI_MOBILE_HOST + "/myCard.vhtm");
                break;
            case ADD_FRIEND:
                Intent add = new Intent(this, SearchPeopleActivity.class);
                startActivity(add);
                break;
            case CHCI_CONCERN:
                // Replays the concern action on the entry the adapter has selected; this requires
                // the adapter to exist.
                if (chciAdapter != null) {
                    chciAdapter.concerEvent(chciAdapter.selectChciEntity);
                }
                break;
        }
    }

    /**
     * 获得服务器数据
     */
    public void getDateFromServer(int falg) {
        // Builds a POST for the page in pageNo with pageSize and the current area's layer. falg
        // goes into PostEntity with this activity and the ChciListEntity result type, and
        // insertData treats a flag of REFRESH (1) as a reload.
        String url = MyApplication.CHCI_HOST + "/jsonListSpace.vhtm";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("pageNo", pageNo + "");
        requestParams.addBodyParameter("pageSize", pageSize + "");
        requestParams.addBodyParameter("kqLayer",
                NewApplication.instance.getAreaEntity().getLayer());
        PostEntity postEntity = new PostEntity(this, falg, ChciListEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * 刷新数据源
     */
    public void refreshData() {
        // Resets to page 1 and requests with flag 1, which equals REFRESH, so the response
        // replaces the list rather than appending to it.
        pageNo = 1;
        getDateFromServer(1);
    }

    @Override
    public void onRefresh() {
        // Ignores a new pull while a request is outstanding; refreshState returns to START in
        // onFinished.
        if (refreshState == LOADING) {
            return;
        } else {
            refreshState = LOADING;
            refreshData();
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState == LOADING) {
            return;
        } else {
            refreshState = LOADING;
            // pageNo is raised before the request. For example, at page 2 a load-more asks for
            // page 3; if no response arrives, onFinished sets pageNo back to 2.
            pageNo++;
            getDateFromServer(GETDATE);
        }
    }

    @Override
    public void onReceiveMsg(Object object, int what) {
        // Marks the page just requested as loaded before merging its rows.
        loadedPageNo = pageNo;
        insertData(object, what);
    }

    @Override
    public void onFinished() {
        // Runs after every request, so both list indicators stop and new pulls are accepted again.
        listView.stopLoadMore();
        listView.stopRefresh();
        refreshState = START;
        if (pageNo > loadedPageNo) {
            pageNo = loadedPageNo;
        }

//        数据处理完成，根据是否有数据显示或隐藏空页面
        if (list != null && list.size() == 0) {
            rlNoChci.setVisibility(View.VISIBLE);
        } else if (list != null && list.size() > 0) {
            rlNoChci.setVisibility(View.GONE);
        }
    }

    /*
 *将获得到数据加入到总数据集合中
 */
    private void insertData(Object object, int what) {
        ChciListEntity chciListEntity = (ChciListEntity) object;
//        判断请求的时候到的数据的总个数  为判断是否有更多使用
        int total = chciListEntity.getResultSet().getTotal();
        // More pages exist while total exceeds the rows covered so far. With total 40 and pageSize
        // 15, page 2 gives 40 - 30 = 10, so load-more stays on; page 3 gives 40 - 45, so it turns
        // off.
        if (total - pageSize * pageNo > 0) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        //       判断是第一个页，如果是第一个页的话，
        // 就证明是刷新类型：直接创建adapter,并进行赋值展示
        if (what == REFRESH) {
            // A reload adopts the server's list as the new backing list and binds a fresh adapter
            // to it.
            list = chciListEntity.getResultSet().getListSpace();
            chciAdapter = new ChciAdapter(this, list);
            listView.setAdapter(chciAdapter);
        } else {
//            如果是上拉加载需要进行更多数据的添加
            List<ChciListEntity.ChciEntity> newData = chciListEntity.getResultSet()
                    .getListSpace();
            // A page with no rows adds nothing, but the adapter is still notified.
            if (newData != null) {
                list.addAll(newData);
            }

//            判断adapter是否有初始化，有更新，没有new 一个
            if (chciAdapter != null) {
                chciAdapter.notifyDataSetChanged();
            } else {
                // Without an adapter yet, one is built on newData, the rows of this page.
                chciAdapter = new ChciAdapter(this, newData);
                listView.setAdapter(chciAdapter);
            }
        }
    }

}
