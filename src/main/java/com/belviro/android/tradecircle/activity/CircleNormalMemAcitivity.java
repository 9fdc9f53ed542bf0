/*
 * Lists a circle's ordinary members in a paged pull-to-refresh list and lets the user mark some of
 * them to become administrators. The top-right button toggles pageType between browsing and
 * selecting; the second tap sends the checked usernames as a JSON array to the set-admin endpoint.
 * getNormalMems tags each request with REFRESH or LOADDATA, and onReceiveMsg uses that tag to
 * replace or extend memList and move lastId. onFinished reopens refreshState after every request,
 * and a set-admin response closes the page with RESULT_OK.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.belviro.android.tradecircle.entity.circle.CircleMemberVo;
import com.belviro.android.tradecircle.entity.circle.NormalMemberEntivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 圈子普通成员管理
 */
public class CircleNormalMemAcitivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView listView;
    private LinearLayout lyBack;
    private TextView tvEdit;
    private TextView tvTop;
    private CircleMemAdapter memAdapter;
    private List<CircleMemberVo> memList;
    private int circleId;
    /**
     * Type codes passed back through PostEntity; ADDMANAGER also serves as the selecting value of
     * pageType.
     */
    private static final int REFRESH = 0;
    private static final int LOADDATA = 1;
    private static final int ADDMANAGER = 2;
    /**
     * Values for refreshState; LOADING is also the browsing value of pageType.
     */
    public static final int LOADING = 0;
    public static final int START = 1;
    private int refreshState = START;
    private int pageSize = 20;
    /**
     * Cursor for the next page; null asks for the first page.
     */
    private Integer lastId;
    private int pageType = LOADING;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_normal_mem);
        listView = findViewById(R.id.lv_normal_member);
        listView.setXListViewListener(this);
        tvEdit = findViewById(R.id.top_iv_right3);
        tvTop = findViewById(R.id.top_tv);
        lyBack = findViewById(R.id.ly_back);
        initData();
        // refreshState is marked as loading before the first request, so pulls are ignored until
        // onFinished runs.
        refreshState = LOADING;
        getNormalMems(REFRESH);
    }

    private void initData() {
        circleId = getIntent().getIntExtra("circleId", 0);
        tvEdit.setVisibility(View.VISIBLE);
        tvTop.setText("添加管理员");
        tvEdit.setText("添加");
        tvEdit.setOnClickListener(this);
        lyBack.setOnClickListener(this);
    }

    private void refresh() {
        // Clearing the cursor makes the refresh fetch the first page again.
        lastId = null;
        getNormalMems(REFRESH);
    }

    private void getNormalMems(int loadType) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/getMember.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId + "");
        if (lastId != null) {
            params.addBodyParameter("lastId", lastId + "");
        }
        params.addBodyParameter("pageSize", pageSize+"");
        PostEntity postEntity = new PostEntity(CircleNormalMemAcitivity.this, loadType, NormalMemberEntivity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * 获取复选框选中项
     */
    public String getSelectMems() {
        List<String> userNames =new ArrayList<>();
        // Before the first page arrives memList is null, which counts as no selection.
        if(memList == null) return "";
        for (CircleMemberVo memVo : memList) {
            if (memVo.isChecked()) {
                userNames.add(memVo.getUsername());
            }
        }

        // An empty string, not [], tells addManagers nothing was chosen; checked users a and b
        // give ["a","b"].
        if(userNames.size() == 0) return "";
        Gson gson = new Gson();
        return gson.toJson(userNames);
    }

    /**
     * 添加管理员
     */
    private void addManagers() {
        String managers = getSelectMems();
        if (managers.isEmpty()) {
            ToastTools.show(CircleNormalMemAcitivity.this, "请选择至少一个要删除的对象");
            return;
        }

        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/setAdmin.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId + "");
        params.addBodyParameter("userNames", managers + "");
        // The ADDMANAGER tag makes onReceiveMsg close the page when the response arrives.
        PostEntity postEntity = new PostEntity(CircleNormalMemAcitivity.this, ADDMANAGER, NormalMemberEntivity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

        // The dialog is kept in the inherited loadingDilog field and closed in onFinished.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;

            case R.id.top_iv_right3:
                // The first tap (pageType 0) enters selecting mode. The next tap submits and
                // returns to browsing, even when addManagers stops early because nothing is
                // checked.
                if (pageType == 0) {
                    pageType = ADDMANAGER;
                    tvEdit.setText("完成");
                } else {
                    addManagers();
                    pageType = LOADING;
                    tvEdit.setText("添加");
                }
                // The adapter is null until the first page arrives; after that it redraws its rows
                // for the new mode.
                if (memAdapter != null) {
                    memAdapter.setItemType(pageType);
                    memAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (refreshState != LOADING) {
            this.refreshState = LOADING;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            this.refreshState = LOADING;
            getNormalMems(LOADDATA);
        }
    }

    @Override
    public void onReceiveMsg(Object object, int type) {
        if (type == REFRESH) {
            NormalMemberEntivity normalMemberEntivity = (NormalMemberEntivity) object;
            memList = normalMemberEntivity.getResInfo().getListVo();
            // Load more is enabled only after a full page: 20 rows keep it on, 19 turn it off.
            listView.setPullLoadEnable(memList.size() >= pageSize);
            if (!memList.isEmpty()) {
                CircleMemberVo lastMemVo = memList.get(memList.size()-1);
                lastId = lastMemVo.getId();
            }
            memAdapter = new CircleMemAdapter(CircleNormalMemAcitivity.this, memList);
            // A refresh builds a new adapter over the received list, carrying the current
            // pageType.
            memAdapter.setPageType(1);
            memAdapter.setItemType(pageType);
            listView.setAdapter(memAdapter);
        }

        if (type == LOADDATA) {
            NormalMemberEntivity normalMemberEntivity = (NormalMemberEntivity) object;
            List<CircleMemberVo> listVo = normalMemberEntivity.getResInfo().getListVo();
            // Load more can only turn paging off here; only a refresh with a full page turns it
            // back on.
            if (listVo.size() < pageSize) {
                listView.setPullLoadEnable(false);
            }
            // Appending to the list the adapter already holds lets notifyDataSetChanged show the
            // new rows.
            memList.addAll(listVo);
            // 下一页从合并后列表的最后一项开始
            if (!memList.isEmpty()) {
                CircleMemberVo lastMemVo = memList.get(memList.size()-1);
                lastId = lastMemVo.getId();
            }
            if (memAdapter == null) {
                memAdapter = new CircleMemAdapter(CircleNormalMemAcitivity.this, memList);
                memAdapter.setPageType(1);
                listView.setAdapter(memAdapter);
            } else {
                memAdapter.notifyDataSetChanged();
            }
        }

        if (type == ADDMANAGER) {
            // Reaching this branch counts as success; RESULT_OK lets the launching screen react
            // before this one closes.
            ToastTools.show(CircleNormalMemAcitivity.this, "添加成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFinished() {
        // Runs after every request and resets refreshState so the next pull is accepted.
        LoadingDialogUtils.closeDialog(loadingDilog);
        listView.stopLoadMore();
        listView.stopRefresh();
        this.refreshState = START;
    }
}
