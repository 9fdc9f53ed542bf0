/*
 * Adapter for a ListView of group members. Each row shows the member's group nickname, the user
 * name in parentheses, a circular avatar and, for role codes 1 to 3, a role label. Row views are
 * inflated once and their lookups cached in a ViewHolder stored as the view's tag, so a recycled
 * row must have every field reset on each getView.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

/**
 * 群资料适配器
 */
public class GroupMemAdapter extends BaseAdapter{

	private List<GroupMemberChild> groupMems;
	private Context mContext;
	
	public GroupMemAdapter(Context context, List<GroupMemberChild> groupMems){
		super();
		this.groupMems = groupMems;
		mContext = context;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null because its size is read directly.
		return groupMems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_group_mem, null);
			holder.tvManagerName = (TextView)convertView.findViewById(R.id.tv_manager_name);
			holder.imgHead = (ImageView)convertView.findViewById(R.id.img_manager_head);
			holder.llType = (LinearLayout)convertView.findViewById(R.id.ll_item_group_type);
			holder.tvType = (TextView)convertView.findViewById(R.id.tv_item_group_type);
			holder.tvUserId = (TextView) convertView.findViewById(R.id.tv_manager_userid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden first so that a recycled owner or admin row does not keep its label when the
		// default branch is taken.
		holder.llType.setVisibility(View.GONE);
		GroupMemberChild groupMem = groupMems.get(position);
		// Role code 1 is labelled group owner, 2 administrator and 3 group member; any other code
		// shows no label.
		switch (groupMem.getTypeFirst()) {
		case 1:
			holder.llType.setVisibility(View.VISIBLE);
			holder.tvType.setText("群主");
			break;
		case 2:
			holder.llType.setVisibility(View.VISIBLE);
			holder.tvType.setText("管理员");
			break;
		case 3:
			holder.tvType.setText("群成员");
			holder.llType.setVisibility(View.VISIBLE);
			break;

		default:
			holder.llType.setVisibility(View.GONE);
			break;
		}

		
		holder.tvManagerName.setText(groupMem.getGroupNickName());
		holder.tvUserId.setText("(" + groupMem.getUserName() + ")");
		
		// The avatar URL is LOGIN_HOST followed by the member's headpic path, and head_default is
		// the placeholder.
		ImageLoadUtil.INSTANCE.loadCircle(mContext, MyApplication.LOGIN_HOST+groupMem.getUserInfo().getHeadpic(), holder.imgHead, R.mipmap.head_default);
		return convertView;
	}
	
	class ViewHolder {
		TextView tvManagerName;
		ImageView imgHead;
		TextView tvType;
		LinearLayout llType;
		TextView tvUserId;
	}

}
