/*
 * Lets the user browse the company's organisation tree one level at a time and, depending on the
 * "type" argument, open a chat with a member, pick one member, or pick several members. Each
 * level's rows come from the local store through OaIncrementUtils. The fragment first shows the
 * root level from local data, then asks the server for changes; once OaIncrementUtils has applied
 * them, onUpdateComplete reloads the root. The historyLists stack and the TabLayout tabs are kept
 * in step, one entry per opened level, so the tabs, the layer text view and the back key can
 * return to an earlier level. selectedUserList and selectedLayerList hold the choices and are used
 * to redraw the selection marks whenever a level is shown.
 */
package com.belviro.android.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.IncreateOAVersionUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.fragment.BaseAppFragment;
import com.belviro.android.oa.adapter.StructBottomRvAdapter;
import com.belviro.android.oa.adapter.StructLayerRvAdapter;
import com.belviro.android.oa.entity.OaStructEntity;
import com.belviro.android.oa.entity.OaUserEntity;
import com.belviro.android.oa.entity.StructReceiveEntity;
import com.belviro.android.oa.entity.TeamOrganizational;
import com.belviro.android.oa.utils.OaIncrementUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * Receives the server reply through onReceiveMsg and the local-update callback through
 * OaIncrementUtils.UpdateSuccess. In mode 1 the picked user goes back to the host activity under
 * "selectUser"; in mode 2 the whole list goes back under "selectUsers".
 */
public class CompanyStructFragment extends BaseAppFragment implements OaIncrementUtils.UpdateSuccess {

    @BindView(R.id.title_bar_struct)
    MyTitleBar titleBarStruct;
    @BindView(R.id.tl_struct_layer)
    TabLayout tabLayout;
    @BindView(R.id.rv_struct_list)
    RecyclerView rvStructList;
    @BindView(R.id.rv_struct_bottom)
    RecyclerView rvStructBottom;
    @BindView(R.id.tv_struct_layer)
    TextView tvStructLayer;
    @BindView(R.id.tv_struct_bottom_size)
    TextView tvStructBottomSize;
    @BindView(R.id.ll_bottom_right_submit)
    LinearLayout llBottomRightSubmit;
    @BindView(R.id.ll_struct_bottom)
    RelativeLayout llStructBottom;
    @BindView(R.id.ll_struct_layer)
    LinearLayout llStructLayer;
    @BindView(R.id.tv_bottom_submit)
    TextView tvBottomSubmit;
    @BindView(R.id.tv_bottom_to_select)
    TextView tvBottomToSelect;

    private int type = 0;//0为多人选择并查看，1为单人选择，2为多人选择
    private List<OaStructEntity> structList;
    private StructLayerRvAdapter layerRvAdapter;
    private StructBottomRvAdapter bottomRvAdapter;
    /**
     * Leader names for the level last loaded by getCurrentViewItems; they are handed to the list
     * adapter.
     */
    List<String> currentLeader;
    /**
     * Users chosen so far. Entries passed in through the arguments come first, and the bottom
     * adapter is built on this same list object.
     */
    private List<OaUserEntity> selectedUserList;
    /**
     * Departments counted as fully chosen. toUpdateSelected adds to it when every sub-department
     * and member is chosen, and removal happens on the select-button path.
     */
    private List<TeamOrganizational> selectedLayerList;
    /**
     * Stack of the rows shown at each opened level; index i matches tab i, and index 0 is the
     * root.
     */
    private List<List<OaStructEntity>> historyLists;
    /**
     * Replaced in initView by the team id of the logged-in OA user before any lookup uses it.
     */
    private int teamId = 1;
    private OaIncrementUtils oaIncrementUtils;


    /**
     * Builds the fragment with only a mode, so no users start out selected.
     */
    public static CompanyStructFragment getInstance(int type) {
        CompanyStructFragment structFragment = new CompanyStructFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        structFragment.setArguments(bundle);
        return structFragment;
    }

    /**
     * Passes the caller's bundle through unchanged, so it may carry "selectedUser" and
     * "selectedUserList" as well as "type".
     */
    public static CompanyStructFragment getInstance(Bundle bundle) {
        CompanyStructFragment structFragment = new CompanyStructFragment();
        structFragment.setArguments(bundle);
        return structFragment;
    }

    @Override
    public View initView() {
        // The order here matters: the lists and adapters must exist before initTitle and initData,
        // because loading a level calls toUpdateSelected and the adapters.
        View view = View.inflate(mActivity, R.layout.fragment_company_struct, null);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        structList = new ArrayList<>();
        selectedUserList = new ArrayList<>();
        selectedLayerList = new ArrayList<>();
        historyLists = new ArrayList<>();
        // A single pre-selected user and a list of pre-selected users are both accepted, and both
        // go into selectedUserList.
        OaUserEntity oldSelUser = (OaUserEntity) arguments.getSerializable("selectedUser");
        List<OaUserEntity> oldSelUserList = (List<OaUserEntity>) arguments.getSerializable("selectedUserList");
        if (oldSelUser != null) {
            selectedUserList.add(oldSelUser);
        }
        if (oldSelUserList != null && oldSelUserList.size() > 0) {
            selectedUserList.addAll(oldSelUserList);
        }
        teamId = NewApplication.instance.getOaUser().getTeamId();
        tvStructLayer.setText(NewApplication.instance.getOaUser().getTeam().getName());
        //初始化标题栏(根节点）
        titleBarStruct.setTitleText(NewApplication.instance.getOaUser().getTeam().getName());
        titleBarStruct.setLeftVisable(true);
        titleBarStruct.setRightVisable(false);
        titleBarStruct.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyStructFragment.this.getActivity().finish();
            }
        });
        //初始化部门列表
        rvStructList.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStructBottom.setLayoutManager(layoutManager);
        // The increment helper is created once, on the shared database manager, and the fragment
        // registers as its listener so that onUpdateComplete is called after a server update.
        if (oaIncrementUtils == null)
            oaIncrementUtils = new OaIncrementUtils(Dbutils.getInstance().getDM());
        oaIncrementUtils.setCompleteListener(this);

        // The list adapter also receives the mode, so row behaviour can differ for each mode.
        layerRvAdapter = new StructLayerRvAdapter(getActivity(), type);
        rvStructList.setAdapter(layerRvAdapter);

        bottomRvAdapter = new StructBottomRvAdapter(getActivity(), selectedUserList);
        tvStructBottomSize.setText("(" + selectedUserList.size() + ")");
        rvStructBottom.setAdapter(bottomRvAdapter);

        setListItemClick();

        // Only mode 2 shows the bottom bar with the chosen users and the submit button; modes 0
        // and 1 hide it.
        switch (type) {
            case 0:
                titleBarStruct.setLeftVisable(true);
                llStructBottom.setVisibility(View.GONE);
                break;
            case 1:
                titleBarStruct.setLeftVisable(true);
                llStructBottom.setVisibility(View.GONE);
                break;
            case 2:
                titleBarStruct.setLeftVisable(true);
                llStructBottom.setVisibility(View.VISIBLE);
                bottomViewChange();
                break;
        }

        initTitle();

        initData();

        return view;
    }

    /**
     * Adds the root tab, which matches historyLists index 0. The listener makes any tab selection
     * the way back to an earlier level.
     */
    private void initTitle() {
        tabLayout.addTab(tabLayout.newTab().setText(NewApplication.instance.getOaUser().getTeam().getName()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position doubles as the index into historyLists, and the ">" prefix
                // added by appandTitle is stripped for the title bar.
                int position = tab.getPosition();
                titleBarStruct.setTitleText(tab.getText().toString().replace(">", ""));
                structList = historyLists.get(position);
                //判断后面的tab是否需要删除，并从历史中删除
                int size = historyLists.size() ;
                // Removes every deeper level. Example: with 4 levels and tab 1 picked, size is 4
                // and the loop runs for i=2 and i=3, removing index 2 each time, so 2 tabs and 2
                // history entries remain.
                for (int i = position + 1; i < size; i++) {
                    tabLayout.removeTabAt(position + 1);
                    historyLists.remove(position + 1);
                }
                // Marks are recomputed because choices may have changed at deeper levels, and the
                // message then refreshes both adapters.
                toUpdateSelected();
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        // Root rows use father id 0 and org id 0. They are pushed as history index 0 to match the
        // root tab added in initTitle.
        getCurrentViewItems(0, 0);
        historyLists.add(structList);

        // The network request comes after the local root is shown, so the list has content while
        // the update is pending.
        getLayersFromNet();
    }

    private void getLayersFromNet() {

        RequestParams params = new RequestParams(MyApplication.OA_HOST + "/team_org/get.do");
        // The body carries two version numbers read from IncreateOAVersionUtils, so the server can
        // reply with changes only.
        params.addBodyParameter("orgVersion", "" + IncreateOAVersionUtils.get(10));
        params.addBodyParameter("oaOrgUserVersion", "" + IncreateOAVersionUtils.get(11));

        // The reply is parsed as StructReceiveEntity and delivered to onReceiveMsg with who = 1.
        PostEntity postEntity = new PostEntity(
                this,
                1,
                StructReceiveEntity.class,
                params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    @OnClick({R.id.tv_struct_layer, R.id.ll_bottom_right_submit})
    public void subClick(View view) {
        switch (view.getId()) {
            case R.id.tv_struct_layer:
                // Drops the current level and its tab from historyLists and shows the level above.
                // Nothing happens at the root level.
                if(historyLists.size() > 1) {
                    historyLists.remove(historyLists.size() - 1);
                    // After the pop, the old size minus one equals the new size, which is the
                    // index of the tab being dropped. Example: size 3 goes to 2, and tab 2 is
                    // removed.
                    tabLayout.removeTabAt(historyLists.size());
                    structList = historyLists.get(historyLists.size() - 1);
                    toUpdateSelected();
                    mHandler.sendEmptyMessage(1);
                    subTitleLast();
                }
                break;
            case R.id.ll_bottom_right_submit:
                Intent intent = new Intent();
                //返回选中的用户
                intent.putExtra("selectUsers", (Serializable) selectedUserList);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

                break;
        }
    }

    /**
     * Only request 1 is handled. A null reply or a non-zero state leaves the list as it is.
     */
    @Override
    public void onReceiveMsg(Object t, int who) {

        switch (who) {
            case 1:
                StructReceiveEntity receiveEntity = (StructReceiveEntity) t;
                if (receiveEntity != null && receiveEntity.getState() == 0) {
                    //增量更新层级信息
                    titleBarStruct.setTitleText(receiveEntity.getResInfo().getTeam().getName());

                    // The reply is applied to the local store, and onUpdateComplete runs when that
                    // finishes.
                    oaIncrementUtils.toUpdateOa(receiveEntity);

                }
                break;
        }
    }

    /**
     * Reloads the root from the now-updated store and resets navigation to the root alone, so no
     * deeper level keeps rows built from the old data.
     */
    @Override
    public void onUpdateComplete() {
        //得到当前展示的列表,id&parentId都为0
        getCurrentViewItems(0, 0);
        if (historyLists.isEmpty()) {
            historyLists.add(structList);
        } else {
            historyLists.clear();
            historyLists.add(structList);
            // Tab 0 (root) is kept and all later tabs are dropped, matching the single root entry
            // left in historyLists.
            while (tabLayout.getTabCount() > 1) {
                tabLayout.removeTabAt(1);
            }
        }
    }

    /**
     * Always builds a new list object, so an entry already pushed to historyLists is not changed
     * by a later load; the caller decides whether to push it.
     */
    private void getCurrentViewItems(int fatherId, int teamOrgId) {
        structList = new ArrayList<>();
        // Every mode except 0 passes true to getStructList.
        boolean isRemoveCur = type != 0;
        structList.addAll(oaIncrementUtils.getStructList(teamId, fatherId, teamOrgId, isRemoveCur));

        // Marks are set before the adapter refresh is posted, so the new rows first appear with
        // their selection state.
        toUpdateSelected();
        //获取当前领导
        currentLeader = oaIncrementUtils.getCurrentLeader();
        layerRvAdapter.setLeaderNames(currentLeader);


        mHandler.sendEmptyMessage(1);

    }

    /**
     * Message 1 redraws both the level list and the chosen-users strip. Loading code posts it
     * instead of calling the adapters directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                layerRvAdapter.notifyDataSetChanged();
                bottomRvAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 更新得到的企业结构列表的选中状态，
     * 遍历当前列表，根据selected更新
     */
    private void toUpdateSelected() {
        // Users are marked by list membership, which relies on OaUserEntity equality. Departments
        // are marked from their contents.
        for (OaStructEntity oaStructEntity : structList) {
            if (oaStructEntity.getType() == 1) {
                OaUserEntity userEntity = (OaUserEntity) oaStructEntity;
                if (selectedUserList.contains(userEntity)) {
                    oaStructEntity.setSelected(true);
                } else {
                    oaStructEntity.setSelected(false);
                }
            } else if (oaStructEntity.getType() == 2) {
                TeamOrganizational organizational = (TeamOrganizational) oaStructEntity;
                // Both helpers are called with the department id. A department is marked only when
                // each sub-department is in selectedLayerList, each member is in selectedUserList,
                // and it has at least one member.
                List<OaUserEntity> belowOaUser = oaIncrementUtils.getBelowOaUser(teamId, organizational.getId(), organizational.getId());
                List<TeamOrganizational> belowLayer = oaIncrementUtils.getBelowLayer(teamId, organizational.getId());
                boolean isAllSelect = true;//判断所有的下层部门或成员是否全选中、如果没有则为未选
                for (TeamOrganizational below : belowLayer) {
                    if (!selectedLayerList.contains(below)) {
                        isAllSelect = false;
                    }
                }
                for (OaUserEntity below : belowOaUser) {
                    if (!selectedUserList.contains(below)) {
                        isAllSelect = false;
                    }
                }
                if (belowOaUser == null || belowOaUser.size() <= 0) {
                    isAllSelect = false;
                }
                // A department found to be fully chosen is also recorded in selectedLayerList.
                // This method only adds to that list and never removes from it.
                if (isAllSelect && !selectedLayerList.contains(organizational)) {
                    selectedLayerList.add(organizational);
                }
                oaStructEntity.setSelected(isAllSelect);
            }
        }
        // The adapter gets the list with marks applied. The caller is left to post the refresh.
        layerRvAdapter.setStructList(structList);
    }


    /**
     * 列表的点击事件
     */
    private void setListItemClick() {
        //选择部门下成员的点击事件
        bottomRvAdapter.setOnItemClickLister(new StructBottomRvAdapter.onItemClickListener() {
            @Override
            public void onItemClock(int position) {
                // The user's name is read before removal so that a matching row on the current
                // level can be cleared by name.
                String userName = selectedUserList.get(position).getUsername();
                for (OaStructEntity structEntity : structList) {
                    if (structEntity.getType() == 1) {
                        OaUserEntity userEntity = (OaUserEntity) structEntity;
                        if (userEntity.getUsername().equals(userName)) {
                            structEntity.setSelected(false);
                        }
                    }
                }
                // Removal by position matches the strip, because the bottom adapter was built on
                // this same list object.
                selectedUserList.remove(position);
                toUpdateSelected();
                bottomViewChange();
                mHandler.sendEmptyMessage(1);
            }
        });
        //结构列表点击事件
        layerRvAdapter.setItemClick(new StructLayerRvAdapter.ItemClick() {
            @Override
            public void onRightItemClick(int position) {
                selectItem(position);
            }
        });
        // Tapping a row calls selectItem, which opens a department or acts on a user; tapping the
        // select icon calls selectItemImgClick.
        layerRvAdapter.setItemSelectClick(new StructLayerRvAdapter.ItemSelectClick() {
            @Override
            public void onSelectItemClick(int position) {
                selectItemImgClick(position);
            }
        });

    }

    /**
     * 用户点击项目
     *
     * @param position
     */
    private void selectItem(int position) {
        // Department rows open a new level, and user rows act according to the mode.
        OaStructEntity oaStructEntity = structList.get(position);
        if (oaStructEntity.getType() == 2) {
            //type=2,代表部门
            TeamOrganizational organizational = (TeamOrganizational) oaStructEntity;
            //跳转下一级，并保存当前的列表，用于返回
            getCurrentViewItems(organizational.getId(), organizational.getId());
            // The new level must be pushed before appandTitle selects its tab, because
            // onTabSelected reads historyLists at that tab's position. Example: pushing to size 2
            // means tab 1 is added and selected.
            historyLists.add(structList);
            appandTitle(organizational.getName(), historyLists.size() - 1);
        } else if (oaStructEntity.getType() == 1) {
            //type=1，代表员工
            OaUserEntity selectedUser = (OaUserEntity) oaStructEntity;

            // In single mode, tapping a user who is already selected does nothing. Any other user
            // is returned at once and the host activity finishes.
            if (type == 1) {
                //1为单选
                if (selectedUserList.contains(selectedUser)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("selectUser", selectedUser);
                getActivity().setResult(Activity.RESULT_OK, intent);

                getActivity().finish();
            } else if (type == 0) {
                //进入聊天界面
                if (selectedUser.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                    // Tapping the logged-in user's own row does not open a chat.
                    return;
                }
                Intent intent = new Intent(getActivity(), ChatActivityNew.class);
                intent.putExtra("contactPerson", getFriendMark(selectedUser));
                startActivity(intent);
            }
        }

    }

    /**
     * Looks up the stored friend row linking the current user to the selected user. If there is
     * none, or the query throws, it builds a new one from the user's head picture and name.
     */
    private ContactPersonFriend getFriendMark(OaUserEntity selectedUser) {
        ContactPersonFriend friend = null;
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            friend = dm.selector(ContactPersonFriend.class)
                    .where("friendName", "=", selectedUser.getUsername())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (friend == null) {
            String userName ;
            // The nickname is shown when present; otherwise the username is used as the display
            // name.
            if(selectedUser.getNickName() == null){
                userName = selectedUser.getUsername();
            }else {
                userName = selectedUser.getNickName();
            }
            friend = new ContactPersonFriend(
                    selectedUser.getHeadPic(),
                    userName,
                    selectedUser.getUsername());
        }

        return friend;
    }

    /**
     * 项目的选择按钮
     *
     * @param position
     */
    private void selectItemImgClick(int position) {
        // Works on the toggled value. Choosing a department with no members is refused with a
        // toast, and nothing changes.
        OaStructEntity oaStructEntity = structList.get(position);
        boolean curSelect = oaStructEntity.isSelected();
        curSelect = !curSelect;
        if(curSelect && oaStructEntity.getType() == 2){
            //选择部门时，如果部门下有成员，则可以选择，选择后，加入列表
            TeamOrganizational organizational = (TeamOrganizational) oaStructEntity;
            List<OaUserEntity> belowOaUser = oaIncrementUtils.getBelowOaUser(teamId, organizational.getId(), organizational.getId());
            if( belowOaUser == null || belowOaUser.size() <= 0){
                ToastTools.show(mActivity, "所选部门无成员");
                return;
            }
        }
        oaStructEntity.setSelected(curSelect);
        // A department toggle spreads to its direct members and its next-level departments, and
        // both chosen lists are updated to match.
        if (oaStructEntity.getType() == 2) {
            //点击部门
            TeamOrganizational organizational = (TeamOrganizational) oaStructEntity;
            //获取本部门下的OA用户
            List<OaUserEntity> belowOaUser = oaIncrementUtils.getBelowOaUser(teamId, organizational.getId(), organizational.getId());
            //获取下一级的部门
            List<TeamOrganizational> belowLayer = oaIncrementUtils.getBelowLayer(teamId, organizational.getId());
            //更新部门的选中状态
            organizational.setSelected(curSelect);

            //更新本部门的用户选中状态
            for (OaUserEntity userEntity : belowOaUser) {
                // The contains checks keep the chosen-user list free of duplicates when members
                // were already chosen one by one.
                userEntity.setSelected(curSelect);
                if (curSelect && !selectedUserList.contains(userEntity)) {
                    selectedUserList.add(userEntity);
                } else if (!curSelect && selectedUserList.contains(userEntity)) {
                    selectedUserList.remove(userEntity);
                }
            }
            for (TeamOrganizational subLayer : belowLayer) {
                subLayer.setSelected(curSelect);
                if (curSelect && !selectedLayerList.contains(subLayer)) {
                    selectedLayerList.add(subLayer);
                } else if (!curSelect && selectedLayerList.contains(subLayer)) {
                    selectedLayerList.remove(subLayer);
                }
            }
            // The department itself is added to or removed from selectedLayerList after its
            // contents are handled.
            if (curSelect) {
                selectedLayerList.add(organizational);
            } else {
                selectedLayerList.remove(organizational);
            }
        } else if (oaStructEntity.getType() == 1) {
            OaUserEntity userEntity = (OaUserEntity) oaStructEntity;

            if (curSelect) {
                if (!selectedUserList.contains(userEntity)) {
                    selectedUserList.add(userEntity);
                    oaStructEntity.setSelected(true);
                }
            } else {
                oaStructEntity.setSelected(false);
                selectedUserList.remove(userEntity);
            }
        }
        // Updates the strip and the count. layerSelected then removes the entity from its chosen
        // list if it ended up unmarked.
        bottomViewChange();
        //未选中时从已选列表中移除
        layerSelected(oaStructEntity);

        // The list is redrawn directly here, without going through mHandler.
        layerRvAdapter.setStructList(structList);
        layerRvAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the chosen-users strip when there is at least one user, and otherwise shows the "to
     * select" hint; the count text is set in both cases.
     */
    private void bottomViewChange() {
        if (selectedUserList.size() > 0) {
            rvStructBottom.setVisibility(View.VISIBLE);
            tvBottomToSelect.setVisibility(View.GONE);
        } else {
            rvStructBottom.setVisibility(View.GONE);
            tvBottomToSelect.setVisibility(View.VISIBLE);
        }
        tvStructBottomSize.setText("(" + selectedUserList.size() + ")");
        bottomRvAdapter.notifyDataSetChanged();
    }


    SpannableStringBuilder builder;

    private void initLayerTitle() {
        builder = new SpannableStringBuilder(tvStructLayer.getText().toString());
        //构造器一个用于点击的内部类
        ClickableSpan clickSpan = new MyClickSpan("tvStructLayer.getText().toString()", 0, 0);
        // Wraps the layer text view's whole text in one MyClickSpan with index 0;
        // LinkMovementMethod is what lets a ClickableSpan receive touches.
        builder.setSpan(clickSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStructLayer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @param str       标题
     * @param postition 位置
     */
    private void appandTitle(String str, int postition) {
        // The ">" prefix marks a sub-level tab and is removed again when the tab text is copied to
        // the title bar.
        tabLayout.addTab(tabLayout.newTab().setText(">" + str));
        // The tab is looked up by the index the caller passes, which selectItem sets to the new
        // top of historyLists.
        TabLayout.Tab tabAt = tabLayout.getTabAt(postition);
        tabAt.select();
    }

    /**
     * Clickable span for the layer text. It shows no underline, and a click restores the history
     * level at its index.
     */
    class MyClickSpan extends ClickableSpan {
        private String content;
        private int index;
        private int startIndex;

        public MyClickSpan(String content, int index, int startIndex) {
            this.content = content;
            this.index = index;
            this.startIndex = startIndex;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            //点击回调
            if(structList.size() > 0){
                // Only acts when the current list has a row at position index; otherwise the click
                // is ignored.
                if(structList.size() - 1 >= index){
                    structList = historyLists.get(index);
                    toUpdateSelected();
                    mHandler.sendEmptyMessage(1);
                }

            }
        }
    }

    private void subTitleLast() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The key listener works only on the focused view, so the root view is made focusable and
        // given focus before it is set.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is handled, and only on key up; returning true keeps the
                // activity's own back handling from running.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // 处理返回按钮被点击事件
                    if (historyLists.size() > 1) {
                        // Selecting the previous tab goes through onTabSelected, which drops the
                        // top level and restores the one above. At the root, the activity is
                        // closed.
                        int currentPostion = historyLists.size() - 1;
                        tabLayout.getTabAt(currentPostion - 1).select();

                    } else {
                        getActivity().finish();
                    }

                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 传入的实体未选中时，从已选用户或已选部门列表中移除，并更新已选数量
     *
     * @param clickedEntity 当前点击的实体
     */
    private void layerSelected(OaStructEntity clickedEntity) {
        // An unmarked entity is removed from the user list or the department list according to its
        // type. The count text is refreshed in every case, including null.
        if (clickedEntity != null && !clickedEntity.isSelected()) {
            if (clickedEntity.getType() == 1) {
                OaUserEntity userEntity = (OaUserEntity) clickedEntity;
                selectedUserList.remove(userEntity);
            } else if (clickedEntity.getType() == 2) {
                TeamOrganizational organizational = (TeamOrganizational) clickedEntity;
                selectedLayerList.remove(organizational);
            }
        }

        tvStructBottomSize.setText("(" + selectedUserList.size() + ")");
    }

    private void appandTitleAndClick(String content) {
        String layerText = tvStructLayer.getText().toString();

        int len = 0;
        if (layerText != null) {
            len = layerText.length() - 1;
        }

        // Builds "previous > new". Example: previous "AB" and new "CD" give "AB > CD".
        SpannableStringBuilder builder = new SpannableStringBuilder(layerText + " > " + content);

        ForegroundColorSpan otherLayerSpan = new ForegroundColorSpan(getResources().getColor(R.color.struct_layer_other));
        ForegroundColorSpan currentLayerSpan = new ForegroundColorSpan(getResources().getColor(R.color.struct_layer_current));
        // The first colour spans the previous text plus two characters, the space and ">".
        // Example: for "AB" it covers indexes 0 to 4.
        builder.setSpan(otherLayerSpan, 0, layerText.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(currentLayerSpan, layerText.length() + 2, layerText.length() + content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStructLayer.setText(builder);
    }
}
