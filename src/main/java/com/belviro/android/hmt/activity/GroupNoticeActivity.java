/*
 * Shows the group notices stored on the device in a list, lets the user delete one through a
 * server call, and opens a detail screen for some notice types when a row is tapped. onCreate
 * loads the list through GroupNoticeUtils, binds it to the inner adapter and toggles an
 * empty-state layout. The adapter rebuilds each entity's title, content and picture with
 * loadLocalDiffParams just before drawing it. EventBus events either reload the whole list
 * (RefuseFailed) or put a newly arrived notice at the top. The list field is shared by the
 * adapter, the delete callback and both event handlers.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.entity.GroupNoticeEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.GroupNoticeUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.enums.EnumGroupNoticeType;
import com.belviro.enums.EnumNewestType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class GroupNoticeActivity extends Activity {
    private ListView mNewNotices;
    private LinearLayout newFriendsTopBack;
    /**
     * Created in onCreate; disposeGroupStatus also creates it if it is still null when a reload
     * arrives.
     */
    private adapter myAdapter;
    /**
     * The adapter reads this list directly, so every add, remove or reload must be followed by
     * notifyDataSetChanged to keep the ListView consistent.
     */
    private List<GroupNoticeEntity> groupNoticesShowList;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older screen's teardown cannot wipe a newer screen's reference.
     */
    public static GroupNoticeActivity instance;
    // 返回文字
    private TextView topTextBack;
    // 最中间显示的文字
    private TextView topMidText;
    //右边的Action
    private ImageView rightAction;
    private DbManager dbManager;
    private SFProgrssDialog progrssDialog;
    private RelativeLayout rlNoNotice;//群通知为空layout
    /**
     * Guards destroy_2 so the EventBus unregister runs once, whether it is reached first from
     * onPause while finishing or from onDestroy.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        // Built before any row can be long-pressed, because deleteMessage shows and dismisses it
        // around the network call.
        progrssDialog = SFProgrssDialog.createProgrssDialog(this);
        mNewNotices = (ListView) findViewById(R.id.id_new_friends);
        newFriendsTopBack = (LinearLayout) findViewById(R.id.ly_back);
        newFriendsTopBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GroupNoticeActivity.this.finish();
            }
        });
        topTextBack = (TextView) findViewById(R.id.tv_back);
        topTextBack.setText("返回");
        topMidText = (TextView) findViewById(R.id.top_tv);
        topMidText.setText("群通知");
        rightAction = (ImageView) findViewById(R.id.top_iv_right);
        rlNoNotice = (RelativeLayout)findViewById(R.id.rl_no_notice);
        rightAction.setVisibility(View.GONE);
        instance = this;
        dbManager = Dbutils.getInstance().getDM();
        // The list must be loaded before the adapter is attached, since getCount and getView read
        // groupNoticesShowList directly.
        getDataFromDatabase();

        myAdapter = new adapter();
        mNewNotices.setAdapter(myAdapter);

        // The empty-state layout is shown when the list is null or has zero items, and hidden when
        // it has at least one.
        if (groupNoticesShowList != null && (groupNoticesShowList == null ||
                groupNoticesShowList.size() != 0)) {
            if(groupNoticesShowList != null && groupNoticesShowList.size() > 0)
                rlNoNotice.setVisibility(View.GONE);
        } else {
            rlNoNotice.setVisibility(View.VISIBLE);
        }

        // Registered last, after the views and the list exist, because both subscriber methods
        // touch them.
        EventBus.getDefault().register(this);
    }

    /**
     * Caches the child views of one row; it is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        public TextView contactname;
        public TextView addMessageUp;
        public TextView addMessageDown;
        public ImageView imageHead;
        public TextView yesOrNo;
    }


    /**
     * 删除群通知弹窗
     */
    private void showDelete(final GroupNoticeEntity entity) {
        // CommonUtils shows the confirmation; only its onDelete callback goes on to the server
        // delete.
        CommonUtils.showDelete(new CommonUtils.OnDeleteLisenter() {
            @Override
            public void onDelete() {
                deleteMessage(entity);
            }
        },this);
    }


    /**
     * 删除消息
     */
    private void deleteMessage(final GroupNoticeEntity entity) {
        // Only notices that carry a server id can be deleted; with a null net id nothing happens,
        // not even the progress dialog.
        Integer relationId = entity.getNetId();
        if(relationId!=null){
            progrssDialog.show();
            String url = MyApplication.HMT_HOST + "/group_notice/remove.do";
            Map<String,String> map = new HashMap<>();
            // The id is sent as its decimal text, e.g. 42 becomes "42".
            map.put("id", relationId + "");

            HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
                @Override
                public void onFailure(int code, Exception e) {
                    progrssDialog.dismiss();
                    // Any transport failure only shows a generic toast; the list and the database
                    // are left unchanged.
                    ToastTools.show(GroupNoticeActivity.this);
                }

                @Override
                public void onSuccess(String s) {
                    progrssDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A state of 0 is treated as success; any other value shows the server's
                        // stateInfo text and leaves everything unchanged.
                        int state = jsonObject.optInt("state");
                        if (state == 0){
                            //成功
                            JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                            //删除消息(删除数据库同步消息)
                            try {
                                // The database row is removed first; a DbException is only printed
                                // and the on-screen removal still goes ahead.
                                dbManager.delete(entity);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            //删除显示列表消息
                            groupNoticesShowList.remove(entity);
                            //刷新UI
                            myAdapter.notifyDataSetChanged();
                            // After removing the last notice, the empty layout is shown and the
                            // GROUP_NOTICE newest-message entry is dropped; otherwise that entry
                            // is updated with the "contend" text from resInfo.
                            if(groupNoticesShowList.size() == 0){
                                rlNoNotice.setVisibility(View.VISIBLE);
                                //查看切换到首页面，最新消息-群通知删掉
                                NewestLocalEventUtils.deleteNewestTypes(EnumNewestType.GROUP_NOTICE);
                            }else{
                                //修改最新消息-群通知
                                NewestLocalEventUtils.saveOrUpdateNewestMsg(EnumNewestType.GROUP_NOTICE.name(),resInfo.optString("contend"));
                            }
                        }else{
                            //失败
                            ToastTools.show(jsonObject.optString("stateInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }


    /**
     * 初始化数据
     */
    private void getDataFromDatabase() {
        // Replaces the list reference rather than filling the existing list, so the adapter picks
        // up the new object on its next read.
        groupNoticesShowList = GroupNoticeUtils.getGroupNoticeEntitys();
    }

    /**
     * Reloads every notice from storage and redraws. The clear runs on the calling thread before
     * the reload is posted. runOnUiThread runs the block at once when called from the main thread,
     * as onRefuseFailed does. It is public, so other code holding instance can call it.
     */
    public void disposeGroupStatus(){
        groupNoticesShowList.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDataFromDatabase();
                if(myAdapter==null){
                    myAdapter = new adapter();
                    mNewNotices.setAdapter(myAdapter);
                }else{
                    myAdapter.notifyDataSetChanged();
                }
                if (groupNoticesShowList != null && (groupNoticesShowList == null ||
                        groupNoticesShowList.size() != 0)) {
                    if(groupNoticesShowList != null && groupNoticesShowList.size() > 0)
                        rlNoNotice.setVisibility(View.GONE);
                } else {
                    rlNoNotice.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Backed directly by the outer list; item ids are simply row positions.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final GroupNoticeEntity groupNoticeEntity = groupNoticesShowList.get(position);

            // 加载本地数据前补填无具体数值的数据，type，user_id等
            loadLocalDiffParams(groupNoticeEntity);

            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the root layout params from the item XML are not
                // applied.
                convertView = LayoutInflater.from(GroupNoticeActivity.this).inflate(R.layout.group_notices_item, null);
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
            holder.contactname.setText(groupNoticeEntity.getTitle());//标题
            String imgUrl = groupNoticeEntity.getPicUrl();
            ImageLoadUtil.INSTANCE.loadCircle(GroupNoticeActivity.this,imgUrl,holder.imageHead);
            // The upper message line is hidden for every row; only the title and the lower line
            // carry text.
            holder.addMessageUp.setVisibility(View.GONE);

            String downMessage = groupNoticeEntity.getContend();
            // A null or empty content hides the lower line, and the view is made visible again for
            // recycled rows that do have content.
            if ("".equals(downMessage) || downMessage == null) {
                holder.addMessageDown.setVisibility(View.GONE);
            } else {
                holder.addMessageDown.setText(downMessage);
                holder.addMessageDown.setVisibility(View.VISIBLE);
            }
            final String dispose = groupNoticeEntity.getState();
            //处理消息文字
            if(EnumGroupNoticeType.JOIN.name().equals(groupNoticeEntity.getType())){
                if (TextUtils.isEmpty(dispose)) {
                    holder.yesOrNo.setText("");
                } else if ("agree".equals(dispose)) {
                    holder.yesOrNo.setText("已同意");
                    holder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
                } else if ("refuse".equals(dispose)) {
                    holder.yesOrNo.setText("已拒绝");
                    holder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
                } else if ("wait_for_dispose".equals(dispose)) {
                    holder.yesOrNo.setText("待处理");
                    holder.yesOrNo.setTextColor(getResources().getColor(R.color.send_msg));
                } else if ("wait_for_dispose".equals(dispose)) {
                    holder.yesOrNo.setText("已处理");
                    holder.yesOrNo.setTextColor(getResources().getColor(R.color.release_text_color));
                }
            }else{
                holder.yesOrNo.setText("");
            }
            // Long press opens the delete confirmation for this row's entity; returning true
            // consumes the event, so the click listener does not also fire.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDelete(groupNoticeEntity);
                    return true;
                }
            });
            // 在此监听如果是加群申请，待处理状态，则跳转，有拒绝或踢出群后的提示页面
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing on tap: a JOIN still waiting for a decision opens the approval page.
                    // REFUSE_JOIN and REMOVE open their pages only when the current user is the
                    // member concerned. Every other case does nothing.
                    if(EnumGroupNoticeType.JOIN.name().equals(groupNoticeEntity.getType()) &&
                            "wait_for_dispose".equals(dispose)){
                        Intent intent = new Intent(GroupNoticeActivity.this, ServiceProviderActivityNew.class);
                        intent.putExtra("pageType", "groupJoin");//群通知消息详情
                        // userId and memberName both receive the deal user name, and noticeId is
                        // the local id turned into text.
                        intent.putExtra("userId",groupNoticeEntity.getDealUserName());
                        intent.putExtra("groupId",groupNoticeEntity.getGroupId());
                        intent.putExtra("groupName",groupNoticeEntity.getGroupName());
                        intent.putExtra("remark",groupNoticeEntity.getRemark());
                        intent.putExtra("memberName",groupNoticeEntity.getDealUserName());
                        intent.putExtra("noticeId",groupNoticeEntity.getId()+"");
                        startActivity(intent);
                    }else if(EnumGroupNoticeType.REFUSE_JOIN.name().equals(groupNoticeEntity.getType()) &&
                            GroupNoticeUtils.isSelfDealer(groupNoticeEntity.getMemberUserName())){
                        Intent refuse = new Intent(GroupNoticeActivity.this, RefuseJoinGroupActivity.class);
                        refuse.putExtra("groupId",groupNoticeEntity.getGroupId());
                        refuse.putExtra("groupName",groupNoticeEntity.getGroupName());
                        refuse.putExtra("remark",groupNoticeEntity.getRemark());
                        refuse.putExtra("dealName",groupNoticeEntity.getDealUserName());
                        refuse.putExtra("pic",groupNoticeEntity.getGroupHeadPic());
                        startActivity(refuse);
                    }else if(EnumGroupNoticeType.REMOVE.name().equals(groupNoticeEntity.getType()) &&
                            GroupNoticeUtils.isSelfDealer(groupNoticeEntity.getMemberUserName())){
                        //您已经被移除群
                        Intent kickOut = new Intent(GroupNoticeActivity.this, KickOutGroupActivity.class);
                        kickOut.putExtra("groupId",groupNoticeEntity.getGroupId());
                        kickOut.putExtra("groupName",groupNoticeEntity.getGroupName());
                        // The notice time is sent as formatted text, e.g. "2020-01-02 03:04:05",
                        // rather than as a date object.
                        kickOut.putExtra("time",DateUtils.dateToString(groupNoticeEntity.getTime(),"yyyy-MM-dd HH:mm:ss"));
                        kickOut.putExtra("dealName",groupNoticeEntity.getDealUserName());
                        kickOut.putExtra("pic",groupNoticeEntity.getGroupHeadPic());
                        startActivity(kickOut);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 加载本地数据前定义type,user_name等属性不需保存的数值
     */
    private void loadLocalDiffParams(GroupNoticeEntity groupNoticeEntity){
        // Relative image paths are made absolute. A group head of "/img/g.png" becomes HMT_HOST +
        // "/img/g.png", while a path already starting with httpProtocol is kept as is.
        String groupHeadAllUrl = groupNoticeEntity.getGroupHeadPic();
        if (!TextUtils.isEmpty(groupHeadAllUrl)) {
            if(!groupHeadAllUrl.startsWith(UrlTools.httpProtocol)){
                groupHeadAllUrl = MyApplication.HMT_HOST + groupHeadAllUrl;
            }
        }
        String memberUserHeadAllUrl = groupNoticeEntity.getPicUrl();
        if (!TextUtils.isEmpty(memberUserHeadAllUrl)) {
            if(!memberUserHeadAllUrl.startsWith(UrlTools.httpProtocol)){
                // Member heads are prefixed with LOGIN_HOST, not HMT_HOST, because they come from
                // a different host than group heads.
                memberUserHeadAllUrl = MyApplication.LOGIN_HOST + memberUserHeadAllUrl;
            }
        }
        if(TextUtils.isEmpty(memberUserHeadAllUrl)){
            //如果被处理人头像为空，取信息发起方群头像
            memberUserHeadAllUrl = groupHeadAllUrl;
        }

        String title = "";
        String contend = "";
        String picUrl = "";

        // valueOf throws IllegalArgumentException when the type text is not an enum constant name,
        // and NullPointerException when it is null. Any constant without a case leaves all three
        // values as empty strings.
        switch (EnumGroupNoticeType.valueOf(groupNoticeEntity.getType())){
            //加群申请
            case JOIN:
                title = groupNoticeEntity.getDealUserName();
                // For group name "Team" the content becomes "申请加入Team", and the row shows the
                // applicant's name with the member head.
                contend = String.format("申请加入%s",groupNoticeEntity.getGroupName());
                picUrl = memberUserHeadAllUrl;
                break;
            //拒绝加群申请
            case REFUSE_JOIN:
                // The wording depends on whether the current user is the refused member: it is
                // personal for them, and for others it names both the member and the handler.
                if(GroupNoticeUtils.isSelfDealer(groupNoticeEntity.getMemberUserName())){
                    //拒绝你的申请
                    title = groupNoticeEntity.getGroupName();
                    contend = "拒绝让你加群";
                }else{
                    title = groupNoticeEntity.getGroupName();
                    contend = String.format("拒绝%s加群(处理人:%s)",groupNoticeEntity.getMemberUserName(),groupNoticeEntity.getDealUserName());
                }
                picUrl = groupHeadAllUrl;
                break;
            //注销
            case DISMISS:
                title = groupNoticeEntity.getGroupName();
                contend = "该群已经被群主解散";
                picUrl = groupHeadAllUrl;
                break;
            //成员离开
            case EXIT:
                title = groupNoticeEntity.getDealUserName();
                contend = String.format("已退出%s",groupNoticeEntity.getGroupName());
                picUrl = memberUserHeadAllUrl;
                break;
            //踢出群
            case REMOVE:
                // Same split as REFUSE_JOIN: the removed member sees a personal message, while
                // others see who was removed and by whom.
                if (GroupNoticeUtils.isSelfDealer(groupNoticeEntity.getMemberUserName())) {
                    //您已经被移除群
                    title = groupNoticeEntity.getGroupName();
                    contend = "您已经被移除群";
                }else {
                    title = groupNoticeEntity.getGroupName();
                    contend = String.format("已将%s移除群(处理人:%s)", groupNoticeEntity.getMemberUserName(), groupNoticeEntity.getDealUserName());
                }
                picUrl = groupHeadAllUrl;
                break;
            //设置群成员管理员
            case SET_ADMINISTRATOR:
                title = groupNoticeEntity.getGroupName();
                contend = "已经将您设置管理员";
                picUrl = groupHeadAllUrl;
                break;
            //取消群成员管理员
            case REMOVE_ADMINISTRATOR:
                title = groupNoticeEntity.getGroupName();
                contend = "已经取消您的管理员身份";
                picUrl = groupHeadAllUrl;
                break;
        }
        // The results are written back into the in-memory entity only; this method never saves
        // them to the database.
        groupNoticeEntity.setTitle(title);
        groupNoticeEntity.setContend(contend);
        groupNoticeEntity.setPicUrl(picUrl);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving through finish unregisters from EventBus already at pause, so events stop
        // reaching a screen that is on its way out.
        if (isFinishing()){
            destroy_2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers destruction without finishing at pause, such as a system-initiated destroy;
        // the isDestroyed guard stops a second unregister.
        destroy_2();
        if (instance == this) {
            instance = null;
        }

    }

    private void destroy_2(){
        if (isDestroyed){
            return;
        }
        isDestroyed = true;
        finishThisNoDestory();

    }

    /**
     * Only unregisters from EventBus; the activity itself is not finished here despite the name.
     */
    protected void finishThisNoDestory(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload and the view changes it triggers happen where UI
     * access is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefuseFailed(EBMsgEvent.RefuseFailed refuseFailed) {
        disposeGroupStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewGroupNotice(GroupNoticeEntity groupNoticeEntity) {
        // Notices that arrive before the list has been loaded are ignored.
        if(groupNoticesShowList == null)
            return;
        if(groupNoticesShowList.isEmpty()){
            // The first notice into an empty list also hides the empty-state layout.
            groupNoticesShowList.add(groupNoticeEntity);
            rlNoNotice.setVisibility(View.GONE);
        }else{
            // contains and remove rely on the entity's equals, so a notice equal to one already
            // shown is moved to the top instead of being duplicated.
            if(groupNoticesShowList.contains(groupNoticeEntity))
                groupNoticesShowList.remove(groupNoticeEntity);
            groupNoticesShowList.add(0,groupNoticeEntity);
        }
        // Runs after the insert, so the new entity's group name and head picture also spread to
        // every older notice of the same group.
        updateGroupParams(groupNoticeEntity);
        myAdapter.notifyDataSetChanged();
    }

    /** 更新群的部分群名，群头像等属性 */
    private void updateGroupParams(GroupNoticeEntity groupNoticeEntity){
        for(GroupNoticeEntity cacheGroupNoticeEntity : groupNoticesShowList){
            // Notices for other groups are skipped; matching ones take the newest group name and
            // head picture, which loadLocalDiffParams then uses on the next redraw.
            if(!cacheGroupNoticeEntity.getGroupId().equals(groupNoticeEntity.getGroupId()))
                continue;
            cacheGroupNoticeEntity.setGroupName(groupNoticeEntity.getGroupName());
            cacheGroupNoticeEntity.setGroupHeadPic(groupNoticeEntity.getGroupHeadPic());
        }
    }
}
