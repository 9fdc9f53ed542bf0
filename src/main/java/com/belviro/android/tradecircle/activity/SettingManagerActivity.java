/*
 * Lists the administrators of one circle page by page and lets the user add or remove them. The
 * first page loads in onCreate; pull-down clears lastId and reloads, and pull-up sends lastId for
 * the next 20. The title-bar button toggles itemType between 0 and 1, which is handed to the
 * adapter. The footer opens the normal-member screen, and a RESULT_OK from it reloads the list and
 * is passed on as this screen's own result. cancelManager posts a removal and shows a loading
 * dialog that onFinished closes.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.CircleMemAdapter;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleMemberVo;
import com.belviro.android.tradecircle.entity.circle.NormalMemberEntivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SettingManagerActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * refreshState values: LOADING blocks further pulls until onFinished restores START.
     */
    public static final int LOADING = 0;
    public static final int START = 1;// start request
    /**
     * Request status tags, each passed with a PostEntity and matched in onReceiveMsg: REFRESH
     * replaces the list, LOADDATA appends, and CANCELMANAGER handles a removal result.
     */
    private static final int REFRESH = 0;
    private static final int LOADDATA = 1;
    private static final int CANCELMANAGER = 2;
    private TextView tvEdit;
    private int refreshState = START;
    private int pageSize = 20;
    private XListView lvManagers;
    private List<CircleMemberVo> list;
    private CircleMemAdapter memAdapter;
    private View footView;
    private View headView;
    private TextView tvTop;
    private LinearLayout lyBack;
    /**
     * Id of the last admin in list; null asks for the first page.
     */
    private Integer lastId;
    private int circleId;
    /**
     * Holds 0 or 1, toggled by the title button and given to each adapter built on refresh, so the
     * mode survives a reload.
     */
    private int itemType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_mem);
        lvManagers = (XListView) findViewById(R.id.lv_mems);
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // addFooterView attaches it below.
        footView = LayoutInflater.from(this).inflate(R.layout.set_manager_foot, lvManagers, false);
        tvEdit = (TextView) findViewById(R.id.top_iv_right3);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        tvTop = (TextView) findViewById(R.id.top_tv);
        initData();
        getManagerMems(REFRESH);
    }

    public void initData() {
        circleId = getIntent().getIntExtra("circleId", 0);
        tvEdit.setVisibility(View.VISIBLE);
        lyBack.setOnClickListener(this);
        tvTop.setText("设置管理员");
        tvEdit.setOnClickListener(this);
        lvManagers.addFooterView(footView);
        lvManagers.setXListViewListener(this);
        lvManagers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Footer clicks go to this activity's onClick, like the back and edit buttons.
        footView.setOnClickListener(this);
        // An empty adapter stands in until the first REFRESH response builds memAdapter; the
        // memAdapter field stays null until then.
        lvManagers.setAdapter(new CircleMemAdapter(this, new ArrayList<>()));
    }

    /**
     * 取消设置管理员
     */
    public void cancelManager(String userNames) {
        // The single name is sent as a one-element JSON array; for example, name n becomes ["n"].
        List<String> names = new ArrayList<String>();
        names.add(userNames);
        Gson gson = new Gson();
        String userName = gson.toJson(names);
        String urlString = MyApplication.EXHIBATION_HOST + "/phone/circleMember/cancelAdmin.do";
        RequestParams requestParams = new RequestParams(urlString);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleId", "" + circleId);
        requestParams.addBodyParameter("userNames", userName);

        PostEntity postEntity = new PostEntity(SettingManagerActivity.this, CANCELMANAGER, TradeBase.class, requestParams);

        HttpUtils.getInstance().postEntity(postEntity);
        // The dialog is created after the post is handed off, and onFinished closes it.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(SettingManagerActivity.this, "");
    }

    private void refresh() {
        // Dropping lastId makes getManagerMems request the first page.
        lastId = null;
        getManagerMems(REFRESH);
    }
    /**
     * 获取圈子成员管理员
     */
    private void getManagerMems(int loadType) {
        String urlString = MyApplication.EXHIBATION_HOST + "/phone/circleMember/getAdmin.do";
        RequestParams requestParams = new RequestParams(urlString);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("circleId", "" + circleId);
        // lastId is left out for the first page and otherwise marks where the next page starts.
        if (lastId != null)
            requestParams.addBodyParameter("lastId", "" + lastId);
        requestParams.addBodyParameter("pageSize", "" + pageSize);
        PostEntity postEntity = new PostEntity(SettingManagerActivity.this, loadType, NormalMemberEntivity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        switch (id) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_add_manager:
                intent = new Intent(this, CircleNormalMemAcitivity.class);
                intent.putExtra("circleId", circleId);
                // Request code 0; onActivityResult checks only the result code.
                startActivityForResult(intent, 0);
                break;
            case R.id.top_iv_right3:
                String content = tvEdit.getText().toString();
                // The button's own text holds the mode: 编辑 switches to 完成 with itemType 1, and 完成
                // switches back with itemType 0. Any other text leaves both unchanged.
                if ("编辑".equals(content)) {
                    tvEdit.setText("完成");
                    itemType = 1;
                } else if ("完成".equals(content)) {
                    tvEdit.setText("编辑");
                    itemType = 0;
                }
                // Before the first REFRESH response memAdapter is null; the chosen itemType is
                // applied then, when onReceiveMsg builds the adapter.
                if (memAdapter != null) {
                    memAdapter.setItemType(itemType);
                    memAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //刷新界面
            refresh();
            // Passing RESULT_OK up tells this screen's caller that the admin set changed.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        if (status == CANCELMANAGER) {
            TradeBase trade = (TradeBase) t;
            // State 0 is success and state 1 shows the returned stateInfo; other states show
            // nothing.
            if (trade.getState() == 0) {
                ToastTools.show(SettingManagerActivity.this, "删除成功");
                if (memAdapter != null) {
                    memAdapter.deleteManager();
                    memAdapter.notifyDataSetChanged();
                }
            } else if (trade.getState() == 1) {
                ToastTools.show(SettingManagerActivity.this, trade.getStateInfo());
            }
        }
        if (status == REFRESH) {
            NormalMemberEntivity entivity = (NormalMemberEntivity) t;
            // A refresh replaces list and builds a new adapter on it, so rows from earlier pages
            // are dropped.
            list = entivity.getResInfo().getListVo();
            if (list == null) {
                list = new ArrayList<>();
            }
            // Pull-up is enabled only for a full page: with pageSize 20, 20 rows enable it and 7
            // rows disable it.
            lvManagers.setPullLoadEnable(list.size() >= pageSize);
            if (!list.isEmpty()) lastId = list.get(list.size() - 1).getId();
            memAdapter = new CircleMemAdapter(this, list);
            // The current edit mode and page type 1 are applied before the adapter is set.
            memAdapter.setItemType(itemType);
            memAdapter.setPageType(1);
            lvManagers.setAdapter(memAdapter);
        }
        if (status == LOADDATA) {
            NormalMemberEntivity entivity = (NormalMemberEntivity) t;
            List<CircleMemberVo> newList = entivity.getResInfo().getListVo();
            if (newList == null) {
                newList = new ArrayList<>();
            }
            // A short page turns loading off. A full page leaves the setting unchanged, and it was
            // on, since a pull-up started this load.
            if (newList.size() < pageSize) {
                lvManagers.setPullLoadEnable(false);
            }
            // Appends to the list the adapter already holds, so notifyDataSetChanged is enough;
            // this relies on a REFRESH response having set list first.
            list.addAll(newList);
            // When newList is empty, lastId stays the last id already held.
            if (!list.isEmpty()) lastId = list.get(list.size() - 1).getId();
            if (memAdapter == null) {
                memAdapter = new CircleMemAdapter(this, list);
                memAdapter.setPageType(1);
                lvManagers.setAdapter(memAdapter);
            } else {
                memAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFinished() {
        LoadingDialogUtils.closeDialog(loadingDilog);
        lvManagers.stopLoadMore();
        lvManagers.stopRefresh();
        // Resetting refreshState lets onRefresh and onLoadMore start requests again.
        refreshState = START;
    }

    @Override
    public void onRefresh() {
        if (refreshState != LOADING) {
            refreshState = LOADING;
            refresh();
        }

    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            refreshState = LOADING;
            getManagerMems(LOADDATA);
        }

    }
}
