/*
 * Shows a group's members in a list and lets the user either remove one member or pick several
 * members to make administrators, depending on the "pageType" extra. onCreate inflates the confirm
 * popup and the views. initData then wires the listeners and loads members through
 * GroupMemberIncrementUtils into notifyDatas, which fills the shared groupMembers list and the
 * parallel selectState flags. A tap either records a position for submit's delete request or
 * toggles a flag that commit later turns into user names for the add-administrator request. Server
 * results arrive through the public server* methods and addAdministratorDefeat, each posting its
 * UI work to the main thread, while an EventBus member event reloads the list or closes the page.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.hmt.util.SelectorUtils;
import com.belviro.enums.EnumGroupMemberType;
import com.belviro.hmt.vo.GroupMemberVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupManagerMemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One list instance serves the page's whole lifetime; notifyDatas clears and refills it in
     * place, so the adapter, which holds the same reference, sees the new data.
     */
    private List<GroupMemberChild> groupMembers;
    private ListView listView;
    private LinearLayout lyBack;
    private TextView tvTop;
    private TextView tvRight;//右上方提交按钮
    /**
     * Expected to be "deleteMember" or "setManager"; any other value leaves the title, the right
     * button and the row controls unset, and taps do nothing.
     */
    private String pageType;
    private ImageView imgRight;
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * Set to the current instance in onCreate; cleared in onDestroy.
     */
    public static GroupManagerMemActivity groupManagerMemActivity;
    private int groupId;
    private DbManager db;
    /**
     * Holds one checked flag per row, index-aligned with groupMembers; its size must match that
     * list, or the get calls in onItemClick, getView and commit can go out of range.
     */
    public List<Boolean> selectState;
    private View popupView;
    private PopupWindow popupWindow;
    private TextView tvSubmit;
    private TextView tvCancle;
    private TextView tvTitle;
    private TextView tvContent;
    private Boolean isGroupLeader;

    /**
     * Row index of the last member tapped in delete mode, read by submit after the user confirms
     * in the popup.
     */
    private int pos;
    /**
     * Reused buffer of selected user names; commit clears it before each fill.
     */
    private List<String> userIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_delete);
        groupManagerMemActivity = this;
        EventBusUtils.getInstance().register(this);
        db = Dbutils.getInstance().getDM();
        groupMembers = new ArrayList<>();
        selectState = new ArrayList<>();
        userIds = new ArrayList<>();
        isGroupLeader = false;
        // The popup content is inflated once and reused each time the confirm dialog opens;
        // initData sets its title and message for the delete case.
        popupView = View.inflate(this, R.layout.hmt_custom_group_pup, null);
        tvSubmit = (TextView) popupView.findViewById(R.id.tv_submit);
        tvCancle = (TextView) popupView.findViewById(R.id.tv_cancel);
        tvTitle = ((TextView) popupView.findViewById(R.id.tv_title));
        tvContent = ((TextView) popupView.findViewById(R.id.tv_content));
        listView = findViewById(R.id.lv_group_delete);
        lyBack = findViewById(R.id.ly_back);
        tvTop = findViewById(R.id.top_tv);
        tvRight = findViewById(R.id.top_tv_right);
        imgRight = findViewById(R.id.top_iv_right);
        initData();
    }

    public void initData() {
        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        // The fallback is the field's current value, which is still 0 here, so a missing extra
        // gives group id 0.
        groupId = intent.getIntExtra("groupId", groupId);
        isGroupLeader = intent.getBooleanExtra("create", false);
        lyBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvTitle.setText("删除群成员");
        tvContent.setText("确定将此用户在本群中移除？");
        imgRight.setVisibility(View.GONE);
        if ("deleteMember".equals(pageType)) {
            tvTop.setText("删除群成员");
            tvRight.setVisibility(View.GONE);
        } else if ("setManager".equals(pageType)) {
            tvTop.setText("设置管理员");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(this);
            tvRight.setText("完成");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                // The row's tag is the Holder set in getView, so the tapped row's checkbox can be
                // changed directly without rebinding.
                GroupManagerMemActivity.Holder holder = (GroupManagerMemActivity.Holder) view.getTag();
                if ("deleteMember".equals(pageType)) {
                    pos = i;
                    // Avoids stacking a second popup over one already showing; the field keeps the
                    // latest window so that submit and cancel can dismiss it.
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        popupWindow = PopupWindowUtils.popupWindow(listView, popupView, GroupManagerMemActivity.this);
                    }
                } else if ("setManager".equals(pageType)) {
                    // The stored flag, not the checkbox, decides the new state, and the flag is
                    // then written back from the checkbox; for example, a flag of false checks the
                    // box and stores true.
                    if (selectState.get(i)) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    selectState.set(i, holder.checkBox.isChecked());
                }
            }
        });
        // The loading indicator stays up until notifyDatas hides it; if GroupMemberIncrementUtils
        // is still fetching, the list is filled only when a CustomGroupMemberEvent reaches
        // onMegEvent.
        showLoadingPop("正在加载...");
        if (!GroupMemberIncrementUtils.isRequesting()) {
            initGroupMembers();
        }
    }

    private void initGroupMembers() {
        EnumGroupMemberType selfGroupType = GroupMemberIncrementUtils.getSelfGroupType(groupId);
        // Only the group leader in delete mode gets the list from getGroupManagerAndMembers; every
        // other case, including set-manager mode, reads the group's members from the database.
        if(selfGroupType == EnumGroupMemberType.GROUP_LEADE && "deleteMember".equals(pageType)){
            List<GroupMemberChild> groupManagerAndMembers = GroupMemberIncrementUtils.getGroupManagerAndMembers(groupId);
            notifyDatas(groupManagerAndMembers);
        }else{
            List<GroupMemberChild> groupMembers1 = GroupMemberIncrementUtils.getGroupMemFromDB(groupId);
            notifyDatas(groupMembers1);
        }
    }

    /**
     * Cached child views of one row, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    class Holder {
        private ImageView imgDelete;
        private CheckBox checkBox;
        private TextView tvName;
        private TextView tvUserId;
        private ImageView imgHead;
    }

    class GroupMemberAdapter extends BaseAdapter {

        List<GroupMemberChild> groupMembers;

        /**
         * Appends one false flag per member to the activity's selectState, so it must run only
         * once, while selectState is still empty; later reloads reset the flags in notifyDatas
         * instead.
         */
        public GroupMemberAdapter(List<GroupMemberChild> groupMembers) {
            this.groupMembers = groupMembers;
            for (int i = 0; i < groupMembers.size(); i++) {
                selectState.add(false);
            }
        }

        @Override
        public int getCount() {
            return groupMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return groupMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are identified by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(GroupManagerMemActivity.this, R.layout.group_member_delete_item, null);
                holder.imgDelete = convertView.findViewById(R.id.img_delete);
                holder.checkBox = convertView.findViewById(R.id.iv_select);
                holder.tvName = convertView.findViewById(R.id.tv_group_member);
                holder.tvUserId = convertView.findViewById(R.id.tv_group_userId);
                holder.imgHead = convertView.findViewById(R.id.img_head);
                convertView.setTag(holder);
            } else {
                holder = ((Holder) convertView.getTag());
            }
            GroupMemberVo groupMemberVo = groupMembers.get(position);
            String groupNickName = null;
            // Falls back to the account nickname when the member has no group-specific nickname.
            if(groupMemberVo.getGroupNickName() == null){
                groupNickName = groupMemberVo.getUserInfo().getNickname();
            }else{
                groupNickName = groupMemberVo.getGroupNickName();
            }
            holder.tvName.setText(groupNickName);
            holder.tvUserId.setText("(" + groupMemberVo.getUserInfo().getUserid() + ")");
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCircular(true).build();
            // The avatar path from the user info is appended to MyApplication.LOGIN_HOST to form
            // the URL and loaded as a circular, center-cropped image.
            x.image().bind(holder.imgHead, MyApplication.LOGIN_HOST + groupMemberVo.getUserInfo().getHeadpic(), imageOptions);
            if ("deleteMember".equals(pageType)) {
                holder.checkBox.setVisibility(View.GONE);
                holder.imgDelete.setVisibility(View.VISIBLE);
            } else if ("setManager".equals(pageType)) {
                holder.imgDelete.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setButtonDrawable(new SelectorUtils(GroupManagerMemActivity.this).checked(R.mipmap.has_select, R.mipmap.no_select));
                // The checkbox is restored from selectState on every bind, since a recycled row
                // may still show the previous member's state.
                holder.checkBox.setChecked(selectState.get(position));
            }
            return convertView;
        }
    }

    /**
     * Collects the user names of every flagged row in list order and sends them with groupId in
     * one addAdministrator call; for example, flags [false, true, true] add the names of members 1
     * and 2. With nothing selected it only shows a toast.
     */
    public void commit() {
        userIds.clear();
        for (int i = 0; i < selectState.size(); i++) {
            if (selectState.get(i)) {
                userIds.add(groupMembers.get(i).getUserName());
            }
        }
        if (userIds != null && userIds.size() > 0) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
            sfProgrssDialog.showCustomProgrssDialog("正在加载......");
            CallUtils.sendClient("CustomGroupAction", "addAdministrator", new Class[]{Integer.class, List.class},
                    new Object[]{groupId, userIds}, this);
        } else {
            Toast.makeText(this, "未选中群成员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the confirm popup, then sends deleteGroupMember for the member at pos, skipping
     * the request if pos no longer points at an existing entry.
     */
    public void submit() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (groupMembers != null && groupMembers.size() > pos && groupMembers.get(pos) != null) {
            showLoadingPop("");
            CallUtils.sendClient("CustomGroupAction", "deleteGroupMember", new Class[]{String.class, Integer.class}, new Object[]{groupMembers.get(pos).getUserName(), groupId}, this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.top_tv_right:
                // Reachable only in set-manager mode, where initData attaches this listener to the
                // right-hand button.
                commit();
        }
    }

    //群成员删除成功
    public void serverDeleteSuccess(final String userId, int groupIds) {
        // May be called off the main thread, so all view and list changes are posted with
        // runOnUiThread; the removed row is found by user id, and RESULT_OK is set so the caller
        // can refresh.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                int pos = getPositon(userId);
                if (pos >= 0) {
                    groupMembers.remove(pos);
                }
                GroupManagerMemActivity.this.setResult(RESULT_OK);
                Toast.makeText(GroupManagerMemActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                groupMemberAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Scans the list comparing each member's user info id with userId; returns -1 when no member
     * matches, and the last match if several do.
     */
    private int getPositon(String userId) {
        int pos = -1;
        for (int j = 0; j < groupMembers.size(); j++) {
            if (groupMembers.get(j).getUserInfo().getUserid().equals(userId)) {
                pos = j;
            }
        }
        return pos;
    }

    //群成员删除其它提示
    public void serverDeleteDefault(final String message) {
        // Hides the loading indicator and shows the server's message without changing the list.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                Toast.makeText(GroupManagerMemActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //设置管理员成功
    public void serverSetMamanagerSuccess() {
        // Hides the progress dialog started in commit, reports RESULT_OK and closes the page.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                    sfProgrssDialog.hideCustomProgressDialog();
                }
                Toast.makeText(GroupManagerMemActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void addAdministratorDefeat(final String message) {
        // Hides the progress dialog and shows the server's message; the selection stays as it was,
        // so the user can press the button again.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
                    sfProgrssDialog.hideCustomProgressDialog();
                }
                Toast.makeText(GroupManagerMemActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On the first call it creates the adapter over groupMembers, whose constructor fills
     * selectState; on later calls it resets selectState to one false per member, so any earlier
     * selection is lost on reload.
     */
    private void notifyDatas(List<GroupMemberChild> groupMemberChildList){
        groupMembers.clear();
        groupMembers.addAll(groupMemberChildList);
        if (groupMemberAdapter == null) {
            groupMemberAdapter = new GroupMemberAdapter(groupMembers);
            listView.setAdapter(groupMemberAdapter);
        } else {
            selectState.clear();
            for (int i = 0; i < groupMembers.size(); i++) {
                selectState.add(false);
            }
        }
        groupMemberAdapter.notifyDataSetChanged();
        hindLoadingPop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMegEvent(EBChatMsgEvent.CustomGroupMemberEvent groupMemberEvent) {
        // Closes the page only when the dissolved group is the one shown; any other member event,
        // even one for another group, reloads the list.
        if (groupMemberEvent.isDissolution && groupId == groupMemberEvent.groupId) {//该群被解散了
            finish();
            return;
        }else{
            initGroupMembers();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.getInstance().unRegister(this);
        // Clears the static reference only if it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (groupManagerMemActivity == this) {
            groupManagerMemActivity = null;
        }
        super.onDestroy();
    }

}
