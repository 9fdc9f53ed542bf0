/*
 * Feeds an ExpandableListView with friend groups and their friends for sharing content. Groups
 * come from mFriendGroup by position. Each group's children come from mFriendMapByGroup, which
 * initData builds with online friends ordered before offline ones. Group rows show a name and an
 * online/total count; child rows show an avatar, a remark and either an online label or, in
 * multiple-select mode, a selection mark. Tapping a child either toggles selection through the
 * hosting activity or opens a share preview through ShareTools, with this adapter as the callback
 * that sucessTo answers by handing a ContactPersonFriend to the activity.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.ShareToInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.SyncImageExpandLoader;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.hmt.activity.ShareToFriendActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.FriendVoSelect;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.FriendGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;

public class ShareFriendListViewAdapter extends BaseExpandableListAdapter implements ShareToInterface {
    private static final String TAG = "ExpandListViewAdapter";

    private LayoutInflater mInflater = null;
    private List<FriendGroup> mFriendGroup = null;
    /**
     * Public, and reassigned by initData to the friend list as passed in, in its unsorted order.
     */
    public List<FriendVoSelect> mFriends = null;
    /**
     * Keys are group ids; values are that group's friends in online-then-offline order. A group
     * with no friends has no entry, so its lookups return null.
     */
    private Map<Integer, List<FriendVoSelect>> mFriendMapByGroup = null;
    private ExpandableListView mExpandableListView = null;
    private ShareToFriendActivity mContext;
    /**
     * Whatever setModel last stored; it is passed to ShareTools on a single-select tap.
     */
    private ShareTools.ShareUrlModel model;
    private PopupWindow popupWindow;
private ContactPersonFriend contactPersonFriend;
    SyncImageExpandLoader syncImageLoader;

    /**
     * Counts getChildView calls for the log line there.
     */
    int i = 0;
    private DbManager db = Dbutils.getInstance().getDM();

    public ShareFriendListViewAdapter(ShareToFriendActivity context, List<FriendGroup> friendGroup,
                                      List<FriendVoSelect> friends, ExpandableListView view) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFriendGroup = friendGroup;
        mFriends = friends;
        mExpandableListView = view;
        contactPersonFriend = new ContactPersonFriend();
        syncImageLoader = new SyncImageExpandLoader();
        sortInGroup(mFriends);
        initData(friendGroup, friends);
    }

    public ShareTools.ShareUrlModel getModel() {
        return model;
    }

    public void setModel(ShareTools.ShareUrlModel model) {
        this.model = model;
    }

    /**
     * Rebuilds the group map from scratch by scanning all friends for each group. Friends whose
     * group id matches no group appear nowhere. When data changes, call this and then refresh,
     * because nothing else updates the map.
     */
    public void initData(List<FriendGroup> friendGroup, List<FriendVoSelect> friends) {
        mFriendGroup = friendGroup;
        List<FriendVoSelect> parentFriendList = sortInGroup(friends);
        mFriends = friends;

        mFriendMapByGroup = new HashMap<Integer, List<FriendVoSelect>>();

        for (FriendGroup group : friendGroup) {
            for (FriendVoSelect f : parentFriendList) {
                // intValue unboxes both ids, so a null group id or friend group id throws
                // NullPointerException. Comparing int values avoids Integer identity comparison.
                if (group.getId().intValue() == f.getFriendVo().getFriend().getGroupid().intValue()) {
                    // Friends A (online, group 1), B (offline, group 1) and C (online, group 2)
                    // produce {1: [A, B], 2: [C]}.
                    List<FriendVoSelect> friendList = mFriendMapByGroup.get(group.getId());
                    if (friendList == null) {
                        friendList = new ArrayList<FriendVoSelect>();
                    }
                    friendList.add(f);
                    mFriendMapByGroup.put(group.getId(), friendList);
                }
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        FriendGroup fg = mFriendGroup.get(groupPosition);
        List<FriendVoSelect> friendList = mFriendMapByGroup.get(fg.getId());
        if (friendList == null) {
            return null;
        } else {
            return friendList.get(childPosition);

        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Integer id = ((FriendVoSelect) getChild(groupPosition, childPosition)).getFriendVo().getFriend().getId();
        // A null friend id is reported as 0.
        return id == null ? 0 : id;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 both for a null group and for a group with no map entry.
        FriendGroup friendGroup = (FriendGroup) getGroup(groupPosition);
        if (friendGroup == null) {
            return 0;
        }
        List<FriendVoSelect> friendList = mFriendMapByGroup.get(friendGroup.getId());
        if (friendList == null) {
            return 0;
        } else {
            return friendList.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The check guards only a null element; an out-of-range position still throws from
        // List.get.
        if (mFriendGroup.get(groupPosition) == null) {
            return null;
        } else {
            return mFriendGroup.get(groupPosition);
        }
    }

    @Override
    public int getGroupCount() {
        if (mFriendGroup.size() == 0) {
            return 0;
        } else {
            return mFriendGroup.size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        Integer groupId = mFriendGroup.get(groupPosition).getId();
        return groupId == null ? 0 : groupId;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids may not identify the same item across data changes.
        return false;
    }

    /**
     * Redraws from the current map without rebuilding it, so call initData first when the friend
     * list changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        try {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_group, null);
            }

            // The holder is not stored as a view tag, so the view lookups repeat on every bind.
            holder = new GroupViewHolder();

            holder.group = (TextView) convertView.findViewById(R.id.group_tv);
            holder.count = (TextView) convertView.findViewById(R.id.id_count);

            FriendGroup friendGroup = (FriendGroup) getGroup(groupPosition);
            holder.group.setText(friendGroup.getName());
            int totalCount = getChildrenCount(groupPosition);
            int onlineCount = onlineCount(groupPosition);
            // With 3 of 5 friends online the count reads "3/5".
            holder.count.setText(onlineCount + "/" + totalCount);


        } catch (Exception e) {
            // Binding errors are logged and the row is still returned.
            e.printStackTrace();
            Log.e(TAG, "getGroupView------错误信息：" + e.toString());
        }
        ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
        // The arrow is set on every bind so a reused row matches the current expanded state.
        if (isExpanded) {
            arrow.setImageResource(R.mipmap.expand_down);
        } else {
            arrow.setImageResource(R.mipmap.expand_right);
        }
        getChildrenCount(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        i++;
        Log.e("yhp", i + "");
        try {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.friends_item_layout, null);
            }

            holder = new ChildViewHolder();

            holder.contactname = (TextView) convertView.findViewById(R.id.colleague_name);
            holder.imageHead = (ImageView) convertView.findViewById(R.id.contactImage);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.online = (TextView) convertView.findViewById(R.id.cp_tv_online);
            holder.mutipleRadio = (ImageView) convertView.findViewById(R.id.multiple_radio);
            // The tag records the position as "group-child", for example "1-4".
            convertView.setTag(groupPosition + "-" + childPosition);

            // Final so the click listener below captures this child. Each bind installs a new
            // listener, replacing the one left by the view's previous child.
            final FriendVoSelect friendVo = (FriendVoSelect) getChild(groupPosition, childPosition);
            holder.contactname.setText(friendVo.getFriendVo().getFriend().getMarkname());
            final String headPicUrl = ((FriendVoSelect) getChild(
                    groupPosition, childPosition)).getFriendVo().getFriendInfo().getUserInfo().getHeadpic();
            Boolean online = friendVo.getFriendVo().getFriendInfo().isOnline();
            // Devices always get the PC icon. Other friends load the avatar from headpic, used as
            // is when it starts with httpProtocol and otherwise prefixed with LOGIN_HOST, drawn
            // gray when offline.
            if (DeviceTools.ifDevice(friendVo.getFriendVo().getFriend().getFriendname())) {
                ImageLoadUtil.INSTANCE.loadCircle(mContext,R.drawable.device_pc_icon,holder.imageHead,R.mipmap.head_default);
            } else {
                // A headpic starting with httpProtocol is used as is; "/img/a.png" becomes
                // LOGIN_HOST + "/img/a.png".
                String headUrl = (headPicUrl != null && headPicUrl.startsWith(UrlTools.httpProtocol))
                        ? headPicUrl : MyApplication.LOGIN_HOST + headPicUrl;
                if(online){
                    ImageLoadUtil.INSTANCE.loadCircle(mContext, headUrl, holder.imageHead,R.mipmap.head_default);
                } else {
                    GlideImageUtils.loadCircleGrayIamge(mContext, headUrl, R.mipmap.head_default, holder.imageHead);
                }
            }
            holder.remark.setText(friendVo.getFriendVo().getFriendInfo().getUserInfo().getRemark());

            // In multiple mode the selection mark replaces the online label; otherwise the label
            // shows online or offline text in its own color.
            if (friendVo.isMultiple()) {
                if (friendVo.isMultipleSeleted()) {
                    holder.mutipleRadio.setImageResource(R.mipmap.blue_selected);
                } else {
                    holder.mutipleRadio.setImageResource(R.mipmap.blue_no_selected);
                }
                holder.mutipleRadio.setVisibility(View.VISIBLE);
                holder.online.setVisibility(View.GONE);
            } else {
                holder.mutipleRadio.setVisibility(View.GONE);
                if (online) {
                    holder.online.setVisibility(View.VISIBLE);
                    holder.online.setText("在线");
                    holder.online.setTextColor(mContext.getResources().getColor(R.color.release_top_text_color));
                } else {
                    holder.online.setVisibility(View.VISIBLE);
                    holder.online.setText("离线");
                    holder.online.setTextColor(mContext.getResources().getColor(R.color.cp_online_text));
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The activity adds or removes the friend based on the current flag; this
                    // listener does not change the icon itself.
                    if (friendVo.isMultiple()) {
                        // 选中
                        if (!friendVo.isMultipleSeleted()) {
                            mContext.processAddSelet(friendVo);
                        } else {
                            mContext.processRemoveSelet(friendVo);
                        }

                    } else {
                        // Single mode builds a one-entry preview with an icon and mark name,
                        // passing this adapter as the ShareToInterface callback that answers
                        // through sucessTo or cancel.
                        List<RevisionEntity> list = new ArrayList<RevisionEntity>();
                        RevisionEntity entity = new RevisionEntity();
                        // 只选中一个
                        entity.setSelectIconId(R.mipmap.head_default);
                        if (DeviceTools.ifDevice(friendVo.getFriendVo().getFriend().getFriendname())) {
                            entity.setSelectIconId(R.drawable.device_pc_icon);
                        }else if(headPicUrl.startsWith(UrlTools.httpProtocol)){
                            //带http地址的Url直接使用

                            entity.setSelectIconUrl(headPicUrl);

                        }else{
                            //Url不带http
                            entity.setSelectIconUrl(MyApplication.LOGIN_HOST+headPicUrl);

                        }
                        entity.setSelectName(friendVo.getFriendVo().getFriend().getMarkname());
                        list.add(entity);

                        ShareTools.shareToRevision(mContext, mExpandableListView, model, ShareFriendListViewAdapter.this,
                                list, friendVo);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getChildView------错误信息：" + e.toString());
            // Clearing the listener keeps a partly bound recycled row from acting on the child it
            // showed before.
            if (convertView != null) {
                convertView.setOnClickListener(null);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*
     * 对联系人好友在组内进行排序
     */
    private List<FriendVoSelect> sortInGroup(List<FriendVoSelect> mfriends) {
        // A stable partition that leaves the input untouched: [A off, B on, C off, D on] returns
        // [B, D, A, C].
        List<FriendVoSelect> newFriendOnLineList = new ArrayList<>();
        List<FriendVoSelect> newFriendOffLineList = new ArrayList<>();
        for (int i = 0; i < mfriends.size(); i++) {
            FriendVoSelect friend = mfriends.get(i);
            Boolean online = friend.getFriendVo().getFriendInfo().isOnline();
            if (online){
                newFriendOnLineList.add(friend);
            }else {
                newFriendOffLineList.add(friend);
            }
        }
        List<FriendVoSelect> parentFriendList = new ArrayList<>();
        parentFriendList.addAll(newFriendOnLineList);
        parentFriendList.addAll(newFriendOffLineList);
        return parentFriendList;
    }


    /*
     * 根据分组id返回分组在线人数
     */
    private int onlineCount(int groupPosition) {
        // Reads the map, so the count reflects the friend list as of the last initData.
        List<FriendVoSelect> friendList = null;
        FriendGroup myFriendGroup = (FriendGroup) getGroup(groupPosition);

        if (myFriendGroup != null) {
            friendList = mFriendMapByGroup.get(myFriendGroup.getId());
        }
        if (friendList == null) {
            return 0;
        }

        int onlineCount = 0;

        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).getFriendVo().getFriendInfo().isOnline()) {
                onlineCount++;
            }
        }
        return onlineCount;
    }

    /**
     * 分享给选中的好友（私聊）
     */
    @Override
    public void sucessTo(Object transForObj) {

        // Expects a FriendVoSelect; any other object throws ClassCastException. The single
        // contactPersonFriend instance is overwritten on each call before it is handed to the
        // activity.
        FriendVoSelect friendVo = (FriendVoSelect) transForObj;
        contactPersonFriend.setFriendName(friendVo.getFriendVo().getFriend().getFriendname());
        contactPersonFriend.setMarkName(friendVo.getFriendVo().getFriend().getMarkname());
        contactPersonFriend.setImgUrl(friendVo.getFriendVo().getFriendInfo().getUserInfo().getHeadpic());
        contactPersonFriend.setPosition(friendVo.getFriendVo().getFriendInfo().getUserInfo().getPosition());
        mContext.shareToPrivateChat(contactPersonFriend);
    }

    @Override
    public void cancel() {
    }

    /**
     * 缓存类
     */
    private class GroupViewHolder {
        TextView group;
        TextView count;
    }

    /**
     * 缓存类
     */
    private class ChildViewHolder {
        /**
         * Filled afresh on each bind rather than cached on the view.
         */
        TextView contactname;
        ImageView imageHead;
        TextView online;
        TextView remark;
        ImageView mutipleRadio;
    }
}
