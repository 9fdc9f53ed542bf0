/*
 * Backs an ExpandableListView of colleagues grouped by department. The constructor and initData
 * first order users with online ones ahead of offline ones. They then bucket the users into
 * mColleagueMapByGroup, keyed by each department's layer and matched against each user's area.
 * Groups come straight from mDepartment and children from the bucket for that department's layer,
 * so getGroup, getChildrenCount and getChild all depend on that map. Group rows show the
 * department name, an online/total count and an expand arrow. Child rows show the name, an avatar
 * with online state and an add-friend button for non-friends.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.hmt.vo.Department;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HMAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<UserIsFriend> mUserIsFriend;
    private List<Department> mDepartment;
    /**
     * Scratch counters that getGroupView reuses for each group row; onlineCount is reset after
     * every use.
     */
    private int totalCount = 0;
    private int onlineCount = 0;

    /**
     * Maps each department layer to its users, online first; a department with no matching user
     * has no entry.
     */
    private Map<String, List<UserIsFriend>> mColleagueMapByGroup;

    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    public HMAdapter(Context context, List<Department> mDepartment, List<UserIsFriend> mUserIsFriend) {
        mContext = context;
        this.mDepartment = mDepartment;
        this.mUserIsFriend = mUserIsFriend;
        List<UserIsFriend> parentColleagueList = sortInGroup(mUserIsFriend);
        initData(mDepartment, parentColleagueList);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds the map from scratch, so calling it again with new lists replaces all buckets. For
     * each department, users whose area equals its layer are appended in sorted order. For
     * example, users [A offline, B online] both in area X give bucket X = [B, A].
     */
    public void initData(List<Department> mDepartment, List<UserIsFriend> mUserIsFriend) {
        this.mColleagueMapByGroup = new HashMap<String, List<UserIsFriend>>();
        List<UserIsFriend> colleagueList = sortInGroup(mUserIsFriend);
        for (Department D : mDepartment) {
            for (UserIsFriend C : colleagueList) {
                if (D.getLayer().equals(C.getArea())) {
                    // The bucket is created on the first match and then put back under the same
                    // key on each later match.
                    List<UserIsFriend> cs = this.mColleagueMapByGroup.get(D.getLayer());
                    if (cs == null) {
                        cs = new ArrayList<UserIsFriend>();
                    }
                    cs.add(C);
                    this.mColleagueMapByGroup.put(D.getLayer(), cs);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        if (mDepartment.size() == 0) {
            return 0;
        } else {
            return mDepartment.size();
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a department whose layer has no bucket instead of failing on the missing
        // map entry.
        Department dp = (Department) getGroup(groupPosition);
        if (dp == null) {
            return 0;
        }
        List<UserIsFriend> userIsFriendList = this.mColleagueMapByGroup.get(dp.getLayer());
        if (userIsFriendList == null) {
            return 0;
        }
        return userIsFriendList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mDepartment.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Department dp = mDepartment.get(groupPosition);
        List<UserIsFriend> userIsFriendList = this.mColleagueMapByGroup.get(dp.getLayer());
        // Null when the department has no bucket; getChildrenCount reports 0 there, so no child
        // position exists for such a group.
        if (userIsFriendList == null) {
            return null;
        }
        return userIsFriendList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    // 绑定组视图显示数据
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The same ViewHolder class serves group and child rows, and each fills only its own
        // fields.
        ViewHolder groupHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_group, null);
            groupHolder = new ViewHolder();
            groupHolder.group = (TextView) convertView.findViewById(R.id.group_tv);
            groupHolder.count = (TextView) convertView.findViewById(R.id.id_count);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolder) convertView.getTag();
        }
        groupHolder.group.setText(((Department) getGroup(groupPosition)).getName());

        // The count text is online/total; for example, a bucket of three users with two online
        // shows 2/3.
        totalCount = getChildrenCount(groupPosition);


        List<UserIsFriend> Cs = null;
        Department dp = (Department) getGroup(groupPosition);
        if (dp == null) {
            onlineCount = 0;
        } else {
            Cs = mColleagueMapByGroup.get(dp.getLayer());
        }
        if (Cs == null) {
            onlineCount = 0;
        } else {
            for (int i = 0; i < Cs.size(); i++) {

                if (Cs.get(i).getIsOnline()) {
                    onlineCount++;
                }
            }
        }
        groupHolder.count.setText(onlineCount + "/" + totalCount);
        // Reset so the next group row starts counting from zero; without it, counts would
        // accumulate across groups.
        onlineCount = 0;

        // Looked up on every call rather than cached in the holder. The icon follows isExpanded,
        // pointing down when open and right when closed.
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.arrow);
        if (isExpanded) // ture is Expanded or false is not isExpanded
            ivIcon.setImageResource(R.mipmap.expand_down);
        else
            ivIcon.setImageResource(R.mipmap.expand_right);
        return convertView;
    }

    @Override
    // 绑定子节点视图显示数据
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friends_item_layout, null);
            holder = new ViewHolder();
            holder.contactname = (TextView) convertView.findViewById(R.id.colleague_name);
            holder.imageHead = (ImageView) convertView.findViewById(R.id.contactImage);
            holder.addFriendPic = (ImageView) convertView.findViewById(R.id.hm_add_friend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The child is cast directly, so this must only be reached for positions below
        // getChildrenCount.
        final UserIsFriend userIsFriend = (UserIsFriend) getChild(groupPosition, childPosition);
        holder.contactname.setText(userIsFriend.getNickName());

            holder.imgUrl = MyApplication.LOGIN_HOST + ((UserIsFriend) getChild(groupPosition, childPosition)).getPicUrl() ;

        // The avatar URL is LOGIN_HOST plus the user's picture path, and MyImageUtils receives the
        // online flag along with it.
        holder.imgUrl = MyApplication.LOGIN_HOST + userIsFriend.getPicUrl() ;
        Boolean online = userIsFriend.getIsOnline();
        MyImageUtils.bind(mContext, holder.imageHead,holder.imgUrl , online);

        Boolean isFriend = userIsFriend.getIsFriend();
        // Friends get no button. For other users the click listener is set on each bind so it
        // captures the current row's user, sending its user id as the "user" extra to
        // AddFriendActivity.
        if (isFriend) {
            holder.addFriendPic.setVisibility(View.GONE);
        } else {
            holder.addFriendPic.setVisibility(View.VISIBLE);
            holder.addFriendPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent makeFriend = new Intent(mContext, AddFriendActivity.class);
                    makeFriend.putExtra("user", userIsFriend.getUserId());
                    mContext.startActivity(makeFriend);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        public TextView contactname, group, count;
        public String imgUrl;
        public ImageView imageHead;
        public ImageView addFriendPic;
        public Boolean isFriend;
    }

    /**
     * Stable partition into online users, then offline users, keeping the original order within
     * each part. For example, [A off, B on, C off, D on] becomes [B, D, A, C]. The input list is
     * left as it was.
     */
    private List<UserIsFriend> sortInGroup(List<UserIsFriend> mfriends) {

        List<UserIsFriend> newFriendOnLineList = new ArrayList<>();
        List<UserIsFriend> newFriendOffLineList = new ArrayList<>();
        for (int i = 0; i < mfriends.size(); i++) {
            UserIsFriend userIsFriend = mfriends.get(i);
            Boolean online = userIsFriend.getIsOnline();
            if (online) {
                newFriendOnLineList.add(userIsFriend);
            } else {
                newFriendOffLineList.add(userIsFriend);
            }
        }
        List<UserIsFriend> parentColleagueList = new ArrayList<UserIsFriend>();
        parentColleagueList.addAll(newFriendOnLineList);
        parentColleagueList.addAll(newFriendOffLineList);
        return parentColleagueList;
    }
}
