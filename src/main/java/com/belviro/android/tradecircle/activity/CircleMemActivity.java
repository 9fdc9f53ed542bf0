/*
 * Shows a circle's member list in a paged pull-to-refresh list, and lets a circle master or
 * administrator invite members, open manager settings or delete members. getMemsList posts each
 * request with a type code (refresh, load more or delete), and onReceiveMsg gets the parsed
 * response back under the same code. onFinished then closes the loading dialog, stops the list
 * animations and reopens refreshState for the next request. Paging state lives in lastId and
 * isMember: both are taken from the last received page and reset by refresh. setPageState toggles
 * delete mode through operatType, which is also pushed to the adapter so it can draw rows for that
 * mode.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.CircleMemAdapter;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.CircleMemberReturnVo;
import com.belviro.android.tradecircle.entity.circle.CircleMemberVo;
import com.belviro.android.tradecircle.entity.circle.CircleMembersEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 圈子成员列表管理页面
 */
public class CircleMemActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView lvMems;
    private LinearLayout lyBack;
    private ImageView ivMore;
    private TextView tvBack;
    private TextView tvTop;
    private TextView tvEdit;
    private CircleMemAdapter memAdapter;
    private List<CircleMemberVo> memList;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Type codes passed through PostEntity and handed back to onReceiveMsg, so responses can be
     * told apart.
     */
    private static int REFRESH = 0;
    private static int LOADMORE = 1;
    private static int DELETE_MEMS = 2;
    /**
     * Values for refreshState; LOADING also serves as the browsing value of operatType, whose
     * delete-mode value is the literal 2.
     */
    public static final int LOADING = 0;
    public static final int START = 1;
    private int refreshState = START;
    /**
     * Id of the last member in the most recently received page, sent as the paging cursor; null
     * asks for the first page.
     */
    private Integer lastId;
    private String circleRole;
    private int circleId;
    private int operatType = LOADING;//当前页面状态
    private int pageSize = 20;
    private int deleteMemCount;
    private int deleteAdCount;
    private View headView;
    private TextView tvHead;
    /**
     * Whether the last received page held any ordinary members; it is sent with the next page
     * request and reset to false on refresh.
     */
    private boolean isMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_mem);

        lyBack = findViewById(R.id.ly_back);
        tvBack = findViewById(R.id.tv_back);
        lvMems = findViewById(R.id.lv_mems);
        lvMems.setXListViewListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Two header rows are added: the inflated search item and the role-count text, so list
        // positions in onItemClick include them.
        headView = inflater.inflate(R.layout.trade_search_item, lvMems, false);
        tvHead = createTextView();
        lvMems.addHeaderView(headView);
        lvMems.addHeaderView(tvHead);


        ivMore = findViewById(R.id.iv_more);
        tvTop = findViewById(R.id.top_tv);
        tvEdit = findViewById(R.id.top_iv_right3);
        // initData wires listeners and starts the first request; initPup builds the popup that
        // showPop relies on.
        initData();
        initPup();
    }

    public void initData() {
        // A missing circleId extra becomes 0; a missing circleRole is null, which is not MEMBER,
        // so the menu button is then shown.
        circleRole = getIntent().getStringExtra("circleRole");
        circleId = getIntent().getIntExtra("circleId", 0);
        memList = new ArrayList<>();

        lyBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvTop.setText("圈子成员");
        tvEdit.setText("删除");

        if (!CircleMemRole.MEMBER.equals(circleRole)) {
            ivMore.setVisibility(View.VISIBLE);
        }
        lvMems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With header views added, the parent's adapter wraps the headers, so position
                // needs no offset; header rows give null, which the check below skips.
                CircleMemberVo item = (CircleMemberVo) parent.getAdapter().getItem(position);
                if (item != null) {
                    // Tapping one's own entry opens the own exhibition page with pageNum 2; any
                    // other entry opens that user's home page.
                    if (NewApplication.instance.getCurrentUser().getName().equals(item.getUsername())) {
                        Intent intent = new Intent(CircleMemActivity.this, ExhibitionActivity.class);
                        intent.putExtra("pageNum", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CircleMemActivity.this, OthersHomeActivity.class);
                        intent.putExtra("userName", item.getUsername());
                        startActivity(intent);
                    }
                }

            }
        });

        getMemsList(REFRESH);
    }

    /**
     * Clearing both paging values makes the server return the first page again.
     */
    private void refresh() {
        lastId = null;
        isMember = false;
        getMemsList(REFRESH);
    }

    /**
     * The type argument comes back to onReceiveMsg to decide whether the page replaces or extends
     * memList. Example: after a page whose last member id is 57 and which held ordinary members,
     * the next request carries lastId=57 and isMemeber=true.
     */
    public void getMemsList(int type) {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/get.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId + "");
        params.addBodyParameter("pageSize", pageSize + "");
        if (lastId != null) {
            params.addBodyParameter("lastId", lastId+"");
        }
        params.addBodyParameter("isMemeber", isMember+"");
        PostEntity postEntity = new PostEntity(CircleMemActivity.this, type, CircleMembersEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * 获取用户选中的想要删除的圈子成员
     * @return 选中成员用户名的JSON数组，没有选中时为空串
     */
    public String getSelectMems() {
        deleteMemCount = 0;
        deleteAdCount = 0;
        List<String> usernames = new ArrayList<>();
        for (CircleMemberVo circleMemberVo : memList) {
            if (circleMemberVo.isChecked()) {
                usernames.add(circleMemberVo.getUsername());
            }
            if (CircleMemRole.MEMBER.equals(circleMemberVo.getRole())) {
                deleteMemCount++;
            }

            if (CircleMemRole.ADMINISTRATOR.equals(circleMemberVo.getRole())) {
                deleteAdCount++;
            }
        }

        // An empty string, not an empty JSON array, tells deleteMems that nothing is checked.
        // Example: checked users a and b give ["a","b"].
        if (usernames.size() == 0) return "";
        Gson gson = new Gson();
        String users = gson.toJson(usernames);
        return users;
    }

    /**
     * 删除圈子成员
     */
    public void deleteMems() {
        String userNames = getSelectMems();
        if (userNames.isEmpty()) {
            ToastTools.show(CircleMemActivity.this, "请选择至少一个要删除的对象");
            return;
        }

        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/remove.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId", circleId + "");
        params.addBodyParameter("userNames", userNames);
        // The DELETE_MEMS tag routes the response to the branch that removes checked rows locally.
        PostEntity postEntity = new PostEntity(CircleMemActivity.this, DELETE_MEMS, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

        // The dialog goes into the inherited loadingDilog field so onFinished can close it when
        // the request completes.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
    }

    public TextView createTextView() {
        TextView textView = new TextView(this);
        // AbsListView.LayoutParams is used because the view becomes a list header; its 30dp height
        // and 12dp left padding are converted to pixels, and onReceiveMsg fills in the text later.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DiPUtils.dip2px(this,30));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DiPUtils.dip2px(this,12),0,0,0);
        textView.setLayoutParams(lp);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(15);
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
        textView.setText("");
        return textView;
    }


    public void initPup() {
        // The popup reuses a picture-picker layout: the camera and localGallery items are
        // relabelled as invite and delete, and the ly_item1 row with the manager setting is shown
        // only to the circle master.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic, null);
        TextView camera = popView.findViewById(R.id.camera);
        TextView localGallery = popView.findViewById(R.id.localGallery);
        TextView close = popView.findViewById(R.id.close);
        LinearLayout lyItem1 = popView.findViewById(R.id.ly_item1);
        if (CircleMemRole.MASTER.equals(circleRole)) {
            lyItem1.setVisibility(View.VISIBLE);
        }

        TextView tvSetManager = popView.findViewById(R.id.setting_manager);
        tvSetManager.setTextColor(Color.parseColor("#222222"));
        camera.setTextColor(Color.parseColor("#222222"));
        localGallery.setTextColor(Color.parseColor("#222222"));
        camera.setText("邀请新成员");
        localGallery.setText("删除圈成员");
        tvSetManager.setOnClickListener(this);
        camera.setOnClickListener(this);
        localGallery.setOnClickListener(this);
        close.setOnClickListener(this);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The focusable constructor flag and a non-null background let the popup close on outside
        // touches or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }

    /**
     * Dims the whole activity window: showPop sets 0.2 while the popup is open, and the dismiss
     * listener restores 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void showPop() {
        popupWindow.showAtLocation(lyBack, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.2f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void setManagerClick() {
        // circleId is forwarded so the next screen acts on the same circle.
        Intent intent = new Intent(this, SettingManagerActivity.class);
        intent.putExtra("circleId", circleId);
        startActivity(intent);
    }

    private void inviteClick() {
        Intent intent = new Intent(this, InviteMemActivity.class);
        intent.putExtra("circleId", circleId);
        startActivity(intent);
    }

    /**
     * 设置右上角操作按钮的逻辑
     */
    private void setPageState() {
        //点击删除后
        if (operatType == LOADING) {
            // Entering delete mode: the adapter receives 2 as its item type, and the back row is
            // rebound to leave delete mode instead of closing the page.
            operatType = 2;
            ivMore.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setOnClickListener(this);
            tvBack.setText("取消");
            lyBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPageState();
                }
            });

            //点击完成后
        } else if (operatType == 2) {
            // Leaving delete mode shows the menu button again and rebinds the back row to finish
            // the activity.
            operatType = LOADING;
            ivMore.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            tvEdit.setOnClickListener(this);
            tvBack.setText("返回");
            lyBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // memAdapter is null before the first page arrives; in that case onReceiveMsg passes
        // operatType to the new adapter instead.
        if (memAdapter != null) {
            memAdapter.setItemType(operatType);
            memAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 管理员只有存在可删除的成员才能点击删除
     */
    private boolean hasDeleteAble() {
        if (memList != null && memList.size() > 1) {//掉接口逻辑加载出来的会有一个管理员
            //针对管理员的逻辑
            if (CircleMemRole.ADMINISTRATOR.equals(circleRole)) {
                // Administrators may delete only ordinary members, so at least one MEMBER row is
                // required. Example: a list of the master and two administrators gives a toast and
                // false, while the master passes with any list of two or more.
                for (CircleMemberVo memberVo : memList) {
                    if (CircleMemRole.MEMBER.equals(memberVo.getRole())) {
                        return true;
                    }
                }
                ToastTools.show(this, "没有可删除的对象");
                return false;
            } else {
                return true;
            }
        } else {
            ToastTools.show(this, "没有可删除的对象");
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        // Every click, including a popup item, first closes the popup, and its dismiss listener
        // restores window brightness.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        switch (v.getId()) {
            // This case is reached only while lyBack still has this activity as its listener,
            // because setPageState replaces that listener.
            case R.id.ly_back:
                finish();
                break;
            case R.id.iv_more:
                showPop();
                break;
            case R.id.setting_manager:
                setManagerClick();
                break;
            case R.id.camera:
                inviteClick();
                break;
            case R.id.localGallery:
                // Delete mode is entered only when hasDeleteAble finds something removable.
                if (hasDeleteAble()){
                    setPageState();
                }
                break;

            case R.id.top_iv_right3:
                // The edit text is visible only in delete mode; tapping it submits the checked
                // members.
                deleteMems();
                break;
        }
    }

    /**
     * 判断该页面返回的列表中是否有普通成员
     */
    public boolean hasMembers(List<CircleMemberVo> members) {
        boolean hasMem = false;
        for (CircleMemberVo member : members) {
            if (CircleMemRole.MEMBER.equals(member.getRole())) {
                hasMem = true;
                break;
            }
        }
        return hasMem;
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight; onFinished resets refreshState to START.
        if (refreshState != LOADING) {
            this.refreshState = LOADING;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            this.refreshState = LOADING;
            getMemsList(LOADMORE);
        }
    }

    @Override
    public void onReceiveMsg(Object object, int type) {
        // Refresh and load-more responses share parsing and differ only in how memList is updated.
        if (type == REFRESH || type == LOADMORE) {
            CircleMembersEntity membersEntity = (CircleMembersEntity) object;
            CircleMembersEntity.ResInfo resInfo = membersEntity.getResInfo();
            // A missing resInfo or master record ends handling without touching the list or the
            // header.
            if (resInfo == null) return;
            CircleMemberReturnVo masterVo = resInfo.getCircleMemberReturnVo();
            if (masterVo == null) return;

            //身份说明栏数据变化
            int memCount = masterVo.getMemberCount();
            int adminCount = masterVo.getAdminCount();
            // The header counts come from server totals, not from the rows loaded so far.
            tvHead.setText("圈主、管理员（" + adminCount + "） 圈成员（" + memCount + "）");

            List<CircleMemberVo> members = masterVo.getMembers();
            // An empty page returns before any paging state changes, so lastId and the load-more
            // setting stay as they were.
            if (members == null || members.size() == 0) return;
            // A short page means no more data. Example: with pageSize 20, a page of 12 turns load
            // more off and a page of 20 keeps it on.
            if (members.size() < pageSize) {
                lvMems.setPullLoadEnable(false);
            } else {
                lvMems.setPullLoadEnable(true);
            }
            CircleMemberVo lastMemVo = members.get(members.size() - 1);
            lastId = lastMemVo.getId();

            isMember = hasMembers(members);

            if (type == REFRESH) {
                // A refresh replaces memList with the received list and builds a new adapter
                // carrying the current role and mode.
                memList = members;
                memAdapter = new CircleMemAdapter(this, memList);
                memAdapter.setMyRole(circleRole);
                memAdapter.setItemType(operatType);
                lvMems.setAdapter(memAdapter);
            } else {
                // Load more appends to the same list the adapter holds, so notifyDataSetChanged
                // shows the new rows.
                memList.addAll(members);
                if (memAdapter == null) {
                    memAdapter = new CircleMemAdapter(this, memList);
                    memAdapter.setMyRole(circleRole);
                    memAdapter.setItemType(operatType);
                    lvMems.setAdapter(memAdapter);
                } else {
                    memAdapter.setMyRole(circleRole);
                    memAdapter.setItemType(operatType);
                    memAdapter.notifyDataSetChanged();
                }
            }
        }

        if (type == DELETE_MEMS) {
            TradeBase base = (TradeBase) object;
            // State 0 counts as success. Checked rows are removed through the iterator, which
            // avoids a concurrent-modification error while looping.
            if (base.getState() == 0) {
                Iterator<CircleMemberVo> iterator = memList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isChecked()) {
                        iterator.remove();
                    }
                }
                if (memAdapter != null)
                    memAdapter.notifyDataSetChanged();
                ToastTools.show(CircleMemActivity.this, "删除成功");
            }else{
                ToastTools.show(CircleMemActivity.this,"删除失败");
            }
            // Runs on success and on failure; coming from delete mode, it switches back to
            // browsing.
            setPageState();
        }
    }


    @Override
    public void onFinished() {
        // Runs after every request: closing the dialog, stopping both list animations and
        // resetting refreshState lets the next pull go through.
        LoadingDialogUtils.closeDialog(loadingDilog);
        lvMems.stopRefresh();
        lvMems.stopLoadMore();
        this.refreshState = START;
    }
}
