/*
 * Backs an expandable contact list in which each friend group is a header row and its children are
 * the friends whose group id equals that group's id. The constructor and initData put online
 * friends first and bucket them into a map keyed by group id. Header text, child counts, child
 * lookups and ids are then read from that map and from the group list. Child rows load an avatar
 * through Picasso, grey it out for offline friends, open a chat screen on tap and show a delete
 * confirmation popup on long press. A static helper turns emoticon tokens into inline images,
 * which getLastWord uses to build a preview of the newest stored message.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.StringTools;
import com.belviro.android.common.tool.SyncImageExpandLoader;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.CircleTransform;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.vo.FriendVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Group positions index mFriendGroup directly, while child positions index the list stored under
 * that group's id. The group list and the map must therefore be rebuilt together through initData
 * before refresh is called.
 */
public class ExpandListViewAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "ExpandListViewAdapter";

    /**
     * The delete popup casts this to HomeActivity to dim the window, so long press only works when
     * the adapter is created with that activity as its context.
     */
    private Context mContext;

    private LayoutInflater mInflater = null;

    private List<FriendGroup> mFriendGroup = null;

    private List<FriendVo> mFriends = null;

    /**
     * Maps a group id to its friends in online-first order. Groups with no matching friend get no
     * entry, and every lookup below treats a missing entry as zero children.
     */
    private Map<Integer, List<FriendVo>> mFriendMapByGroup = null;

    private ExpandableListView mExpandableListView = null;

    private Boolean flag = true;

    /**
     * Holds the most recent delete popup so its buttons can dismiss it; each long press replaces
     * it.
     */
    private PopupWindow popupWindow;

    /**
     * One instance is shared by every row: each tap overwrites its fields before it is put into
     * the chat intent.
     */
    private ContactPersonFriend contactPersonFriend;

    /**
     * xUtils database handle that getLastWord queries for stored private chat messages.
     */
    private DbManager db = Dbutils.getInstance().getDM();

    SyncImageExpandLoader syncImageLoader;

    /**
     * Shared by all rows; getChildView rewrites it for each row just before handing it to Picasso.
     */
    private  String url;

    /**
     * @param groups  分组
     * @param friends 朋友
     */
    public ExpandListViewAdapter(Context context, List<FriendGroup> groups,
                                 List<FriendVo> friends, ExpandableListView mview) {
        mContext = context;
        // The inflater is fetched once and reused for every group and child row.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mFriendGroup = groups;
        this.mFriends = friends;
        this.mExpandableListView = mview;
        this.contactPersonFriend = new ContactPersonFriend();
        syncImageLoader = new SyncImageExpandLoader();
        sortInGroup(friends);
        // Builds mFriendMapByGroup; until this runs the map is null and getChildrenCount would
        // fail on it.
        initData(groups, friends);
    }

    /**
     * 根据组对成员排序
     *
     * @param groups 分组数据
     * @param friendVos 朋友们数据
     */
    public void initData(List<FriendGroup> groups, List<FriendVo> friendVos) {

        this.mFriendGroup = groups;
        // sortInGroup returns a new list and leaves the caller's list in its original order. Each
        // group's child list inherits this online-first order.
        List<FriendVo> parentFriendList = sortInGroup(friendVos);
        this.mFriends = friendVos;
        // The map is replaced rather than cleared, so a second call discards all earlier grouping.
        mFriendMapByGroup = new HashMap<>();

        try {
            // Example: groups 1 and 2 with friends A (group 2, online), B (group 1, offline) and C
            // (group 2, offline) give {1: [B], 2: [A, C]}. A friend whose group id matches no
            // group appears under no header.
            for (FriendGroup f : groups) {
                for (FriendVo friend : parentFriendList) {
                    // Ids are compared by value, so equal numbers match even when they are
                    // different Integer objects. A null id on either side never matches.
                    if (f.getId() != null && f.getId().equals(friend.getFriend().getGroupid())) {
                        // The list for a group is created on its first match. Later matches put
                        // back the same list object, so nothing is lost.
                        List<FriendVo> friendList = mFriendMapByGroup.get(f.getId());
                        if (friendList == null) {
                            friendList = new ArrayList<>();
                        }
                        friendList.add(friend);
                        mFriendMapByGroup.put(f.getId(), friendList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("", "");

    }

    /**
     * 组下对应的成员对象
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns null when the group has no entry in the map; a childPosition past the end of the
        // group's list throws from List.get.
        FriendGroup fg = mFriendGroup.get(groupPosition);
        List<FriendVo> friendList = mFriendMapByGroup.get(fg.getId());
        if (friendList == null) {
            return null;
        }
        return friendList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Integer id = ((FriendVo) getChild(groupPosition, childPosition))
                .getFriend().getId();
        // A null friend id becomes 0, so several children can share id 0. hasStableIds returns
        // false, so the list does not rely on these ids.
        return id == null ? 0 : id;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 both for a null group and for a group missing from the map.
        FriendGroup friendGroup = (FriendGroup) getGroup(groupPosition);
        if (friendGroup == null) {
            return 0;
        }
        List<FriendVo> friendList = mFriendMapByGroup.get(friendGroup.getId());
        if (friendList == null) {
            return 0;
        }
        return friendList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An out-of-range position throws from List.get; null comes back only when the stored
        // element itself is null.
        if (mFriendGroup.get(groupPosition) == null) {
            return null;
        }
        return mFriendGroup.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Both branches return the size, so an empty group list gives 0 headers.
        if (mFriendGroup.size() == 0) {
            return 0;
        }
        return mFriendGroup.size();
    }

    /**
     * 组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        Integer groupId = mFriendGroup.get(groupPosition).getId();
        // A group with a null id reports id 0.
        return groupId == null ? 0 : groupId;

    }

    public void refresh() {
        // Only asks the list to redraw. New data must first be installed with initData, or the old
        // map keeps being shown.
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        try {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_group, null);
            }
            // The holder is rebuilt with findViewById on every bind rather than read back from a
            // tag.
            holder = new GroupViewHolder();
            holder.group = (TextView) convertView.findViewById(R.id.group_tv);
            holder.count = (TextView) convertView.findViewById(R.id.id_count);

            FriendGroup friendGroup = (FriendGroup) getGroup(groupPosition);
            holder.group.setText(friendGroup.getName());
            int totalCount = getChildrenCount(groupPosition);

            int onlineCount = onlineCount(groupPosition);
            // Header count reads online/total; a group with 3 of 5 friends online shows "3/5".
            // Both numbers come from the same map list.
            holder.count.setText(onlineCount + "/" + totalCount);
        } catch (Exception e) {
           e.printStackTrace();
            Log.e(TAG, "getGroupView------错误信息：" + e.toString());
        }

        // 设置listview组的箭头
        ImageView image = (ImageView) convertView.findViewById(R.id.arrow);
        // Set on every call because a recycled header keeps whatever arrow icon it showed before.
        if (isExpanded) {
            image.setImageResource(R.mipmap.icon_group_open);
        } else {
            image.setImageResource(R.mipmap.icon_group_close);
        }

        int count = getChildrenCount(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        try {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.friends_item_layout,
                        null);
            }

        childViewHolder = new ChildViewHolder();
        childViewHolder.contactname = (TextView) convertView
                .findViewById(R.id.colleague_name);
        childViewHolder.imageHead = (ImageView) convertView
                .findViewById(R.id.contactImage);
        childViewHolder.remark = (TextView) convertView
                .findViewById(R.id.remark);
        childViewHolder.online = (TextView) convertView
                .findViewById(R.id.cp_tv_online);
        // Tags the row with its position as text; group 0, child 3 becomes "0-3".
        convertView.setTag(groupPosition + "-" + childPosition);

            final FriendVo friendVo = (FriendVo) getChild(groupPosition, childPosition);
            childViewHolder.contactname.setText(friendVo.getFriend().getMarkname());
            // The avatar URL is LOGIN_HOST with the friend's headpic path appended.
            url = MyApplication.LOGIN_HOST + ((FriendVo) getChild(groupPosition, childPosition)).getFriendInfo().getUserInfo().getHeadpic();
            StringTools.getFileNameFromUrl(url);
            Boolean online = friendVo.getFriendInfo().isOnline();

            // Friends whose name DeviceTools.ifDevice accepts get the bundled PC icon instead of a
            // network avatar. Both paths crop to a circle through CircleTransform and show
            // head_default while loading.
            if (DeviceTools.ifDevice(friendVo.getFriend().getFriendname())) {
                Picasso.with(mContext)
                        .load(R.drawable.device_pc_icon).transform(new CircleTransform()).placeholder(R.mipmap.head_default).into(childViewHolder.imageHead);
            } else {
                Picasso.with(mContext)
                        .load(url).transform(new CircleTransform()).placeholder(R.mipmap.head_default).into(childViewHolder.imageHead);
            }
            // Saturation 0 draws offline avatars in greyscale. The other branch sets saturation 1,
            // which restores full colour on a recycled view that was greyed before.
            if (!online) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                        matrix);
                childViewHolder.imageHead.setColorFilter(filter);
            } else {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(1);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                        matrix);
                childViewHolder.imageHead.setColorFilter(filter);
            }
            childViewHolder.remark.setText(friendVo.getFriendInfo()
                    .getUserInfo().getRemark());

            // Text and colour are set in both branches because a recycled row keeps its previous
            // status label.
            if (online) {
            childViewHolder.online.setVisibility(View.VISIBLE);
            childViewHolder.online.setText("在线");
            childViewHolder.online.setTextColor(mContext.getResources()
                    .getColor(R.color.release_top_text_color));

        } else {
            childViewHolder.online.setVisibility(View.VISIBLE);
            childViewHolder.online.setText("离线");
            childViewHolder.online.setTextColor(mContext.getResources()
                    .getColor(R.color.cp_online_text));
        }
        // A fresh listener is attached on each bind and captures this bind's friendVo and
        // positions.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early when RxViewUtils.isFastDoubleClick(600) reports a repeat tap.
                if (RxViewUtils.isFastDoubleClick(600))
                    return;

                Intent intent = new Intent(mContext, ChatActivityNew.class);
                // With CLEAR_TOP, if ChatActivityNew is already in the task, the activities above
                // it are finished instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The shared contactPersonFriend is filled here and sent as the "contactPerson"
                // extra, together with type "contact".
                contactPersonFriend.setFriendName(friendVo.getFriend().getFriendname());
                contactPersonFriend.setMarkName(friendVo.getFriend().getMarkname());
                contactPersonFriend.setImgUrl(((FriendVo) getChild(groupPosition, childPosition)).getFriendInfo().getUserInfo().getHeadpic());
                contactPersonFriend.setPosition(friendVo.getFriendInfo()
                        .getUserInfo().getPosition());

                intent.putExtra("type", "contact");
                intent.putExtra("contactPerson", contactPersonFriend);

                // The chat is started from the fragment in ContactPersonFragment.mFragment with
                // request code 2, so the result returns to that fragment. If mFragment is null or
                // its get() returns null, the tap does nothing.
                if (ContactPersonFragment.mFragment == null) {
                    return;
                }
                ContactPersonFragment fragment = ContactPersonFragment.mFragment.get();
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 2);
                }
            }
        });

        // The mark name captured here is shown in the delete prompt.
        final String friend = friendVo.getFriend().getMarkname();
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Device entries consume the long press without a popup. Returning true on both
                // paths keeps a long press from also firing the click listener.
                if (DeviceTools.ifDevice(friendVo.getFriend().getFriendname())) {
                    return true;
                } else {
                    deletePopupWindow(groupPosition, childPosition, v, friend);
                }

                return true;
            }
        });
    } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getChildView------错误信息：" + e.toString());
        }
        return convertView;
    }

    /**
     * Shows a confirmation popup with the friend's mark name and dims the host window to alpha 0.6
     * while it is open. On dismiss, alpha is restored to 1.
     */
    private void deletePopupWindow(int groupPosition, int childPosition,
                                   View view, String friendName) {

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.delete_friend_popup, null);
        TextView textView = (TextView) contentView
                .findViewById(R.id.id_tip_text);
        textView.setText("确认删除“" + friendName + "”？");
        // The final true makes the popup focusable so it receives key input such as back.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.relea_classify_bg_popuwindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // lp is the host window's attributes object; the dismiss listener below edits this same
        // object back to full opacity.
        final WindowManager.LayoutParams lp = ((HomeActivity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((HomeActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((HomeActivity) mContext).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                ((HomeActivity) mContext).getWindow().setAttributes(lp);
            }
        });

        Button submit = (Button) contentView.findViewById(R.id.delete_friend_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend is looked up by position when submit is pressed, not when the long
                // press happened, so it is whichever entry sits at that position at press time.
                FriendVo friendVo = (FriendVo) ExpandListViewAdapter.this.getChild(groupPosition, childPosition);
                // Builds a remote Call to the "friendAction" handler's "serverDelete" method, with
                // the friend name as its single String argument and a key taken from
                // NewApplication. The list itself is not changed here; the entry disappears only
                // after initData and refresh run with new data.
                Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "friendAction", "serverDelete",
                        new Class<?>[]{String.class}, new Object[]{friendVo.getFriend().getFriendname()}, NewApplication.instance.getTicketKey());
                CallUtils.sendClient(call, false);
                popupWindow.dismiss();

            }
        });

        Button cancel = (Button) contentView.findViewById(R.id.delete_friend_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are recoloured before the popup closes.
                cancel.setTextColor(mContext.getResources().getColor(R.color.popup_text_cancel_color));
                submit.setTextColor(mContext.getResources().getColor(R.color.release_top));
                popupWindow.dismiss();
            }
        });
        // Centred in the window that holds the long-pressed row.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean hasStableIds() {
        // False because child ids can repeat (null ids become 0) and group ids can too.
        return false;
    }

    private class GroupViewHolder {
        TextView group;
        TextView count;
    }

    private class ChildViewHolder {
        TextView contactname;
        ImageView imageHead;
        TextView remark;
        TextView online;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Splits friends into online and offline in one pass, then joins them, keeping input order
     * within each half. Example: [A off, B on, C off, D on] becomes [B, D, A, C].
     */
    private List<FriendVo> sortInGroup(List<FriendVo> mfriends) {
        List<FriendVo> newFriendOnLineList = new ArrayList<>();
        List<FriendVo> newFriendOffLineList = new ArrayList<>();

        for (int i = 0; i < mfriends.size(); i++) {
            FriendVo friend = mfriends.get(i);
            Boolean online = friend.getFriendInfo().isOnline();

            if (online) {
                newFriendOnLineList.add(friend);
            } else {
                newFriendOffLineList.add(friend);
            }
        }
        List<FriendVo> parentFriendList = new ArrayList<>();
        parentFriendList.addAll(newFriendOnLineList);
        parentFriendList.addAll(newFriendOffLineList);
        return parentFriendList;

    }

    /**
     * Counts entries in the group's map list whose isOnline is true; a missing group or map entry
     * gives 0.
     */
    private int onlineCount(int groupPosition) {
        List<FriendVo> friendList = null;
        FriendGroup myFriendGroup = (FriendGroup) getGroup(groupPosition);
        if (myFriendGroup != null) {
            friendList = mFriendMapByGroup.get(myFriendGroup.getId());
        }

        if (friendList == null) {
            return 0;
        }

        int onlineCount = 0;
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).getFriendInfo().isOnline()) {
                onlineCount += 1;
            }
        }
        return onlineCount;
    }

    /**
     * Finds the newest PrivateChatEntity for this friend and the logged-in user: xUtils orderBy
     * with true sorts date descending, and findFirst takes the top row. The result is a short
     * preview, or null for an unknown subtype, no message, or a database error.
     */
    private SpannableStringBuilder getLastWord(FriendVo friendVo) {
        SpannableStringBuilder lastWord = null;
        try {
            PrivateChatEntity lastObj = db.selector(PrivateChatEntity.class).where("friendName", "=", friendVo.getFriend().getFriendname().toString())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).orderBy("date", true).findFirst();

            if (lastObj != null) {
                // Each non-text subtype maps to a fixed bracketed label: audio, video, location,
                // transfer, picture and red packet. A subtype equals at most one of these names,
                // so only one label is set.
                if (lastObj.getSubType().equals(EnumLocalMessageType.AUDIO.name())) {
                    lastWord = new SpannableStringBuilder("[语音]");
                }
                if (lastObj.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {
                    lastWord = new SpannableStringBuilder("[视频]");
                }
                if (lastObj.getSubType().equals(EnumLocalMessageType.MAP.name())) {
                    lastWord = new SpannableStringBuilder("[位置]");
                }
                if (lastObj.getSubType().equals(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name()) || lastObj.getSubType().equals(EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt.name())) {
                    lastWord = new SpannableStringBuilder("[转账]");
                }
                if (lastObj.getSubType().equals(EnumLocalMessageType.PIC.name())) {
                    lastWord = new SpannableStringBuilder("[图片]");
                }
                if (lastObj.getSubType().equals(EnumLocalMessageType.REDPACKETS.name()) || lastObj.getSubType().equals(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS.name())) {
                    lastWord = new SpannableStringBuilder("[红包]");
                }
                if (lastObj.getSubType().equals(EnumLocalMessageType.TEXT.name())) {
                    // For text messages the content row is fetched by subId, and its emoticon
                    // tokens are turned into images.
                    PrivateChatText privateChatText = db.selector(PrivateChatText.class)
                            .where("subId", "=", lastObj.getSubId()).orderBy("date", true).findFirst();
                    lastWord = imageToText(privateChatText.getContent());
                }
            }
            return lastWord;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文字+表情混合
     */
    public static SpannableStringBuilder imageToText(String content) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "\\#\\[ex\\d+\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            String replaceConted = tempText.substring(tempText.indexOf("#[") + 2, tempText.indexOf("]#"));
            String png = "face/png/" + replaceConted + ".png";
            try {
                InputStream in = NewApplication.instance.getAssets().open(png);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Closing happens in finally, so the asset stream is released even if decoding
                    // throws.
                    in.close();
                }
                ImageSpan span = new ImageSpan(NewApplication.instance, bitmap);
                // The token text stays in the builder and the image span covers it from m.start()
                // to m.end(). EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
                // span.
                sb.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    public interface getContacts {
        void getContactsList();
    }

}
