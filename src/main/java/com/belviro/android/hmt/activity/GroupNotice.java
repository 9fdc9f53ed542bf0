/*
 * Shows the current user's group notices (dismissals, join requests and refusals, exits, removals,
 * administrator changes) as a list read from the local xUtils database. getDataFromDatabase walks
 * the stored CustomGroupNotice rows, looks up the matching per-type detail row by noticeId and
 * flattens each one into a GroupNoticesShow, which the inner adapter renders and turns into click
 * navigation. The click handler reads typeList at the same index as groupNoticesShowList, and both
 * lists are filled in step by the same loop. disposeGroupStatus rebuilds the list and is reached
 * both from an EventBus RefuseFailed event and through the static notices reference. deleteMessage
 * removes one row locally and, when it has a relation id, on the server.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.entity.CustomGroupNotice;
import com.belviro.android.hmt.entity.GroupNoticesShow;
import com.belviro.android.hmt.entity.NoticeDeletManagerEntivity;
import com.belviro.android.hmt.entity.NoticeDeletMemberEntity;
import com.belviro.android.hmt.entity.NoticeDimissEntity;
import com.belviro.android.hmt.entity.NoticeExitGroupEntity;
import com.belviro.android.hmt.entity.NoticeRequestAddGroupEntity;
import com.belviro.android.hmt.entity.NoticeSetGroupManagerEntity;
import com.belviro.android.hmt.entity.RefuseJoinGroupEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.enums.EnumNewestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * @description ：群申请、退群、解散等群通知
 */
@Deprecated
public class GroupNotice extends Activity{

    /**
     * Raw notice rows for the current user, in the order the query returns them; the click handler
     * indexes into it by list position, so its order has to match groupNoticesShowList.
     */
    private List<CustomGroupNotice> typeList = null;
    /**
     * Display rows built one per typeList entry by getDataFromDatabase; the adapter reads this
     * list directly, so every change must be followed by notifyDataSetChanged.
     */
    private List<GroupNoticesShow> groupNoticesShowList;
    private List<CustomGroupNotice> mNotices;
    private ListView mNewNotices;
    private ImageView rightAction;
    private adapter myAdapter;
    private RelativeLayout rlNoNotice;
    /**
     * Shared handle from Dbutils, used for the notice query, every per-type detail query and the
     * local delete.
     */
    private DbManager dbManager;
    private LinearLayout newFriendsTopBack;
    /**
     * Set to the current instance in onCreate and cleared in onDestroy, so other code can reach
     * disposeGroupStatus through it.
     */
    public static GroupNotice notices;

    private SFProgrssDialog progrssDialog;//进度条

    private TextView topTextBack;//返回
    private TextView topMidText;//标题
    /**
     * Builds the title bar and loads notices before the adapter is attached, so the first layout
     * already has rows. It then shows the empty-state panel when nothing was loaded and registers
     * for EventBus events last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        progrssDialog = SFProgrssDialog.createProgrssDialog(this);

        mNewNotices = (ListView) findViewById(R.id.id_new_friends);
        newFriendsTopBack = (LinearLayout) findViewById(R.id.ly_back);
        newFriendsTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupNotice.this.finish();
            }
        });
        topTextBack = (TextView)findViewById(R.id.tv_back);
        topTextBack.setText("返回");
        topMidText = (TextView)findViewById(R.id.top_tv);
        topMidText.setText("群通知");
        rightAction = (ImageView)findViewById(R.id.top_iv_right);
        rlNoNotice = (RelativeLayout) findViewById(R.id.rl_no_notice);
        rightAction.setVisibility(View.GONE);

        dbManager = Dbutils.getInstance().getDM();
        mNotices = new ArrayList<CustomGroupNotice>();
        groupNoticesShowList = new ArrayList<GroupNoticesShow>();

        // Published before loading so that outside callers of disposeGroupStatus can reach this
        // instance; onDestroy clears it again.
        notices = this;
        //从数据库读取通知
        getDataFromDatabase();

        myAdapter = new adapter();
        mNewNotices.setAdapter(myAdapter);
        // Decided once from the loaded count: with zero stored notices, rl_no_notice is shown over
        // an empty ListView.
        if (groupNoticesShowList == null || groupNoticesShowList.size() == 0) {
            rlNoNotice.setVisibility(View.VISIBLE);
        }else if(groupNoticesShowList != null && groupNoticesShowList.size() >0){
            rlNoNotice.setVisibility(View.GONE);
        }
        //注冊事件
        EventBus.getDefault().register(this);
    }
    /**
     * Asks for confirmation through CommonUtils.showDelete and calls deleteMessage only from the
     * onDelete callback, so cancelling leaves the notice untouched.
     */
    private void showDelete(GroupNoticesShow entity){
        CommonUtils.showDelete(new CommonUtils.OnDeleteLisenter() {
            @Override
            public void onDelete() {
                deleteMessage(entity);
            }
        },this);
    }

    /**
     * Removes one notice. A server request is sent only when the row carries a relationId. The
     * local database row and the list entry are removed in every case, right after the request is
     * issued and without waiting for its result.
     */
    private void deleteMessage(final GroupNoticesShow entity){
        Integer relationId = entity.getRelationId();
        if(relationId != null){
            progrssDialog.show();
            String iMurl2Server = MyApplication.HMT_HOST + "/group_notice/remove.do";
            Map<String, String> map = new HashMap<>();
            map.put("id", relationId+"");
            // Posts the relation id as the form field "id". On failure only the dialog is closed
            // and a toast shown, because the local removal below has already been done.
            HttpManager.getInstance().post(iMurl2Server, map, new BaseCallBack<String>() {
                @Override
                public void onFailure(int code, Exception e) {
                    progrssDialog.dismiss();
                    ToastTools.show(GroupNotice.this);
                }

                @Override
                public void onSuccess(String result) {
                    progrssDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int state = jsonObject.optInt("state");
                        // A state of 0 means success; any other value shows the server's stateInfo
                        // text as a toast.
                        if (state == 0) {
                            // Keeps the group-notice badge in step: when the list is empty at
                            // callback time, the GROUP_NOTICE newest entry is deleted; otherwise
                            // it is overwritten with the contend text from resInfo.
                            JSONObject resInfo = jsonObject.optJSONObject("resInfo");

                            //更新红点
                            if(groupNoticesShowList.size() == 0){
                                NewestLocalEventUtils.deleteNewestTypes(EnumNewestType.GROUP_NOTICE);
                            }else {
                                NewestLocalEventUtils.saveOrUpdateNewestMsg(EnumNewestType.GROUP_NOTICE.name(), resInfo.optString("contend"));
                            }
                        }else {
                            ToastTools.show(jsonObject.optString("stateInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Deletes every CustomGroupNotice row with this noticeId. A DbException is only printed
        // and the list entry is still removed below, so the row would reappear on the next reload.
        try {
            dbManager.delete(CustomGroupNotice.class, WhereBuilder.b("noticeId", "=", entity.getNoticeId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Removes the passed entry from the display list only; typeList is not changed here.
        groupNoticesShowList.remove(entity);

        myAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one GroupNoticesShow per stored notice to groupNoticesShowList without clearing it
     * first. onCreate calls it on a freshly created list, and disposeGroupStatus clears the list
     * beforehand.
     */
    private void getDataFromDatabase() {
        try {
            // Loads every CustomGroupNotice whose userName equals the logged-in user's id, sorted
            // on date with xUtils' descending flag set. On DbException typeList keeps its previous
            // value, which is null on the first load.
            typeList = dbManager.selector(CustomGroupNotice.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .orderBy("date",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<NoticeDimissEntity> noticeDimissEntities = null;
        List<NoticeExitGroupEntity> noticeExitGroupEntities = null;
        List<NoticeRequestAddGroupEntity> noticeRequestAddGroupEntities = null;
        List<NoticeDeletMemberEntity> noticeDeletMemberEntities = null;
        List<NoticeSetGroupManagerEntity> noticeSetGroupManagerEntityies = null;
        List<NoticeDeletManagerEntivity> groupNoticeDeletManagerEntivities = null;
        List<RefuseJoinGroupEntity> refuseJoinGroupEntityList = null;

        // A null typeList yields no rows, and with that the empty-state panel.
        if (typeList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                // noticeId and relationId are copied for every row. A row whose detail lookup
                // finds nothing, or whose type matches no branch, is still shown with just those
                // ids and can still be deleted.
                GroupNoticesShow groupNoticesShow = new GroupNoticesShow();
                groupNoticesShow.setNoticeId(typeList.get(i).getNoticeId());
                groupNoticesShow.setRelationId(typeList.get(i).getRelationId());
                // Each branch below fetches the detail table for its type by user and noticeId and
                // uses only the first match. The type strings are distinct, so at most one branch
                // runs per row.
                if ("DISMISS".equals(typeList.get(i).getNoticeType())) {
                    try {
                        noticeDimissEntities = dbManager.selector(NoticeDimissEntity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (noticeDimissEntities != null && !noticeDimissEntities.isEmpty()) {
                        groupNoticesShow.setPicUrl(noticeDimissEntities.get(0).getPicUrl());
                        groupNoticesShow.setNickName(noticeDimissEntities.get(0).getGroupName());
                        groupNoticesShow.setTipDown("该群已被群主解散");
                    }
                }
                // Refusal rows carry a state and are the only rows flagged clickable, so a
                // "refuse" state opens RefuseJoinGroupActivity only for them.
                if("REFUSE_JOIN".equals(typeList.get(i).getNoticeType())){
                    try {
                        refuseJoinGroupEntityList = dbManager.selector(RefuseJoinGroupEntity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (refuseJoinGroupEntityList != null && !refuseJoinGroupEntityList.isEmpty()) {
                        groupNoticesShow.setPicUrl(refuseJoinGroupEntityList.get(0).getPicUrl());
                        groupNoticesShow.setNickName(refuseJoinGroupEntityList.get(0).getGroupName());
                        groupNoticesShow.setTipDown("拒绝让你加群");
                        groupNoticesShow.setState(refuseJoinGroupEntityList.get(0).getState());
                        groupNoticesShow.setIsclcik(true);
                    }
                }


                // Exit rows show the departing member's name from the notice row rather than the
                // group name; the group name goes into the lower tip instead.
                if ("EXIT".equals(typeList.get(i).getNoticeType())) {
                    try {
                        noticeExitGroupEntities = dbManager.selector(NoticeExitGroupEntity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (noticeExitGroupEntities != null && !noticeExitGroupEntities.isEmpty()) {
                        groupNoticesShow.setPicUrl(noticeExitGroupEntities.get(0).getPicUrl());
                        groupNoticesShow.setNickName(typeList.get(i).getMemberName());
                        groupNoticesShow.setTipDown("已退出" + noticeExitGroupEntities.get(0).getGroupName());
                    }
                }
                // Join requests take the requester's name from dealName and the processing state
                // from the detail row; that state drives the label and the click target in
                // getView. setIsclcik(false) keeps a refused request from opening the refusal
                // screen.
                if ("JOIN".equals(typeList.get(i).getNoticeType())) {
                    try {
                        noticeRequestAddGroupEntities = dbManager.selector(NoticeRequestAddGroupEntity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (noticeRequestAddGroupEntities != null && !noticeRequestAddGroupEntities.isEmpty()) {
                        groupNoticesShow.setPicUrl(noticeRequestAddGroupEntities.get(0).getPicUrl());
                        groupNoticesShow.setNickName(typeList.get(i).getDealName());
                        groupNoticesShow.setState(noticeRequestAddGroupEntities.get(0).getState());
                        // Overwrites noticeId with the detail row's value, which the query already
                        // matched to the same id; this is the id passed on to
                        // ServiceProviderActivityNew.
                        groupNoticesShow.setNoticeId(noticeRequestAddGroupEntities.get(0).getNoticeId());
                        groupNoticesShow.setTipDown("申请加入" + noticeRequestAddGroupEntities.get(0).getGroupName() + "群");
                        groupNoticesShow.setIsclcik(false);
                    }
                }
                // Removal rows use the upper tip instead of the lower one and are tagged with type
                // "remove" for the click handler.
                if ("REMOVE".equals(typeList.get(i).getNoticeType())) {
                    try {
                        noticeDeletMemberEntities = dbManager.selector(NoticeDeletMemberEntity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (noticeDeletMemberEntities != null && !noticeDeletMemberEntities.isEmpty()) {
                        groupNoticesShow.setPicUrl(noticeDeletMemberEntities.get(0).getPicUrl());
                        groupNoticesShow.setNickName(noticeDeletMemberEntities.get(0).getGroupName());
                        groupNoticesShow.setType("remove");
                        // If memberName equals the current user's id, the tip reads as the user's
                        // own removal; that exact text is what the click handler compares before
                        // opening KickOutGroupActivity. Any other name is prefixed to the generic
                        // message.
                        if(typeList.get(i).getMemberName().equals(NewApplication.instance.getHmtUser().getUserid())){
                            groupNoticesShow.setTipUp("你已被移出群");
                        }else {
                            groupNoticesShow.setTipUp(typeList.get(i).getMemberName() + "已被移出群");
                        }

                    }
                }
                // Granting and revoking administrator differ only in the detail table they read
                // and the fixed tip text.
                if ("SET_ADMINISTRATOR".equals(typeList.get(i).getNoticeType())) {
                    try {
                        noticeSetGroupManagerEntityies = dbManager.selector(NoticeSetGroupManagerEntity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (noticeSetGroupManagerEntityies != null && !noticeSetGroupManagerEntityies.isEmpty()) {
                        groupNoticesShow.setPicUrl(noticeSetGroupManagerEntityies.get(0).getPicUrl());
                        groupNoticesShow.setNickName(noticeSetGroupManagerEntityies.get(0).getGroupName());
                        groupNoticesShow.setTipDown("已将你设置为管理员");
                    }
                }
                if ("REMOVE_ADMINISTRATOR".equals(typeList.get(i).getNoticeType())) {
                    try {
                        groupNoticeDeletManagerEntivities = dbManager.selector(NoticeDeletManagerEntivity.class)
                                .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                                .and("noticeId", "=", typeList.get(i).getNoticeId()).findAll();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    if (groupNoticeDeletManagerEntivities != null && !groupNoticeDeletManagerEntivities.isEmpty()) {
                        groupNoticesShow.setPicUrl(groupNoticeDeletManagerEntivities.get(0).getPicUrl());
                        groupNoticesShow.setNickName(groupNoticeDeletManagerEntivities.get(0).getGroupName());
                        groupNoticesShow.setTipDown("已取消你管理员身份");
                    }
                }
                // Added outside the type checks, so groupNoticesShowList stays index-aligned with
                // typeList as both are filled here.
                groupNoticesShowList.add(groupNoticesShow);
            }
        }
    }

    /**
     * List adapter over groupNoticesShowList. Each row shows a name, an avatar, optional tips and
     * a state label, and a click branches on that state and the row type.
     */
    class adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groupNoticesShowList.size();
        }

        @Override
        public Object getItem(int position) {
            return groupNoticesShowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position is returned as the id, so ids shift whenever a row before them is
            // removed.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final GroupNoticesShow newNotices = groupNoticesShowList.get(position);
            ViewHolder holder;
            // Holder reuse: views are looked up once per inflated row and cached in its tag, so a
            // recycled row must have every field reset by the code below.
            if (convertView == null) {
                convertView = LayoutInflater.from(GroupNotice.this).inflate(R.layout.group_notices_item, null);
                /** 取得控件实例 */
                holder = new ViewHolder();
                holder.contactname = (TextView) convertView.findViewById(R.id.contactname);
                holder.addMessageUp = (TextView) convertView.findViewById(R.id.notice_up);
                holder.addMessageDown = (TextView) convertView.findViewById(R.id.notice_down);
                holder.imageHead = (ImageView) convertView.findViewById(R.id.contactImage);
                holder.yesOrNo = (TextView) convertView.findViewById(R.id.yes_or_no);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String dispose = newNotices.getState();

            // 联系人姓名
            holder.contactname.setText(newNotices.getNickName());

            /** 头像 */
            String imgUrl = MyApplication.HMT_HOST + newNotices.getPicUrl();
            // picUrl is stored as a path and joined to HMT_HOST; ImageLoadUtil draws it cropped to
            // a circle.
            ImageLoadUtil.INSTANCE.loadCircle(GroupNotice.this, imgUrl , holder.imageHead);

            String upMessage = newNotices.getTipUp();
            // Each tip line is hidden when it is null or empty, so a row with only one tip leaves
            // no blank gap.
            if (!"".equals(upMessage) && upMessage != null) {
                holder.addMessageUp.setText(upMessage);
                holder.addMessageUp.setVisibility(View.VISIBLE);
            } else {
                holder.addMessageUp.setVisibility(View.GONE);
            }
            String downMessage = newNotices.getTipDown();
            if (!"".equals(downMessage) && downMessage != null) {
                holder.addMessageDown.setText(downMessage);
                holder.addMessageDown.setVisibility(View.VISIBLE);
            } else {
                holder.addMessageDown.setVisibility(View.GONE);
            }

            // Maps state to a label and color. agree, refuse and already_dispose use
            // release_text_color, wait_for_dispose uses send_msg, and a null or empty state clears
            // the text.
            if ("".equals(dispose) || dispose == null) {
                holder.yesOrNo.setText("");
            }
            if ("agree".equals(dispose)) {
                holder.yesOrNo.setText("已同意");
                holder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
            } else if ("refuse".equals(dispose)) {
                holder.yesOrNo.setText("已拒绝");
                holder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
            } else if ("wait_for_dispose".equals(dispose)) {
                holder.yesOrNo.setText("待处理");
                holder.yesOrNo.setTextColor(getResources().getColor(R.color.send_msg));
            }else if ("already_dispose".equals(dispose)) {
                holder.yesOrNo.setText("已处理");
                holder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
            }
            final String type = newNotices.getType();

            // dispose and type are captured on each bind and the listener is replaced every time,
            // so a recycled view always acts for the row currently bound to it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pending join request opens ServiceProviderActivityNew in groupJoin mode.
                    // It passes the requester as both userId and memberName, plus group fields
                    // from typeList at the same position.
                    if("wait_for_dispose".equals(dispose)){
                        Intent intent = new Intent(GroupNotice.this,ServiceProviderActivityNew.class);
                        intent.putExtra("pageType","groupJoin");
                        intent.putExtra("userId",typeList.get(position).getDealName());
                        intent.putExtra("groupId",typeList.get(position).getGroupId());
                        intent.putExtra("groupName",typeList.get(position).getGroupName());
                        intent.putExtra("remark",typeList.get(position).getRemark());
                        intent.putExtra("memberName",typeList.get(position).getDealName());
                        intent.putExtra("noticeId",newNotices.getNoticeId());
                        startActivity(intent);
                    }else if("refuse".equals(dispose)){
                        // A refused row opens the refusal details only when isclcik is true;
                        // getDataFromDatabase sets that for REFUSE_JOIN notices and clears it for
                        // JOIN notices.
                        if(newNotices.isclcik()){
                            Intent intent = new Intent(GroupNotice.this,RefuseJoinGroupActivity.class);
                            intent.putExtra("groupId",typeList.get(position).getGroupId());
                            intent.putExtra("groupName",typeList.get(position).getGroupName());
                            intent.putExtra("remark",typeList.get(position).getRemark());
                            intent.putExtra("dealName",typeList.get(position).getDealName());
                            intent.putExtra("pic",typeList.get(position).getGroupPic());
                            startActivity(intent);
                        }
                    }else if("remove".equals(type) && "你已被移出群".equals(newNotices.getTipUp())){
                        // Only a removal of the current user opens KickOutGroupActivity; clicking
                        // a removal of another member does nothing.
                        Intent intent = new Intent(GroupNotice.this,KickOutGroupActivity.class);
                        intent.putExtra("groupId",typeList.get(position).getGroupId());
                        intent.putExtra("groupName",typeList.get(position).getGroupName());
                        // The stored date is sent as a yyyy-MM-dd HH:mm:ss string on a 24-hour
                        // clock rather than as a Date extra.
                        intent.putExtra("time", DateUtils.dateToString(typeList.get(position).getDate(),"yyyy-MM-dd HH:mm:ss"));
                        intent.putExtra("dealName",typeList.get(position).getDealName());
                        intent.putExtra("pic",typeList.get(position).getGroupPic());
                        startActivity(intent);
                    }
                }
            });


            return convertView;
        }
    }

    /**
     * Per-row cache of the five child views, kept in the row view's tag.
     */
    class ViewHolder {
        public TextView contactname;
        public ImageView imageHead;
        public TextView addMessageUp;
        public TextView addMessageDown;
        public TextView yesOrNo;
    }

    /**
     * Reloads the whole list from the database and refreshes the adapter and the empty-state
     * panel. It can be called from any thread because the reload and all view updates run through
     * runOnUiThread.
     */
    public void disposeGroupStatus(){
        // Cleared on the calling thread before the posted reload, so getDataFromDatabase starts
        // from an empty list and does not append duplicates.
        groupNoticesShowList.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDataFromDatabase();
                // Creates and attaches the adapter if none exists yet; otherwise notifying it is
                // enough, because it reads groupNoticesShowList directly.
                if (myAdapter == null) {
                    myAdapter = new adapter();
                    mNewNotices.setAdapter(myAdapter);
                }else {
                    myAdapter.notifyDataSetChanged();
                }
                if (groupNoticesShowList == null || groupNoticesShowList.size() == 0) {
                    rlNoNotice.setVisibility(View.VISIBLE);
                }else if(groupNoticesShowList != null && groupNoticesShowList.size() >0){
                    rlNoNotice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Unregisters from EventBus so that no further RefuseFailed events reach this finished
     * Activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points here, so a newer GroupNotice that
        // has already replaced it is kept.
        if (notices == this) {
            notices = null;
        }
    }

    /**
     * Delivered on the main thread; a failed refusal triggers a full reload, so each row's stored
     * state is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefuseFailed(EBMsgEvent.RefuseFailed failed){
       disposeGroupStatus();
    }

}
