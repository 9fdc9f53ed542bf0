/*
 * Shows red packet records, each row with a label, an optional avatar, a type icon, a formatted
 * time and the amount followed by "元". setList keeps the given list as is, and it may be null, in
 * which case getCount reports 0. setShowType switches between receive mode, which shows the
 * friend's avatar and mark name, and send mode, which shows the packet type name without an
 * avatar. Neither setter refreshes the view, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.RedPacketsRecorde;
import com.belviro.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 红包记录列表
 */
public class RedRecordListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list itself without copying it; it stays null until setList or getList
	 * gives it a value.
	 */
	private List<RedPacketsRecorde> pouchList = null;
	private final int TYPE_RECEIVE = 1;
	private final int TYPE_SEND = 2;
	/**
	 * Any value other than TYPE_RECEIVE is rendered the send way.
	 */
	private int showType = TYPE_RECEIVE;
	public RedRecordListAdapter(Context context) {
		mContext = context;
	}
	
	public void setList(List<RedPacketsRecorde> pouchList) {
		this.pouchList = pouchList;
	}
	
	public boolean isListEmpty() {
		return pouchList == null || pouchList.size() == 0;
	}

	@Override
	public int getCount() {
		if (pouchList != null) {
			return pouchList.size();
		}
		return 0;
	}
	
	/**
	 * Creates an empty list on first use, so callers can add to it and the additions become the
	 * adapter's data.
	 */
	public List<RedPacketsRecorde> getList() {
		if (pouchList == null) {
			pouchList = new ArrayList<>();
		}
		return pouchList;
	}

	/**
	 * 设置列表类型，发出去的还是收到的
	 */
	public void setShowType(int type) {
		showType = type;
	}

	@Override
	public Object getItem(int position) {
		return pouchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.welfare_pouch_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.headPic = (ImageView) convertView.findViewById(R.id.head_pic);
			viewHolder.time = (TextView) convertView.findViewById(butterknife.R.id.time);
			viewHolder.type = (ImageView) convertView.findViewById(R.id.order);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may have hidden this icon for a normal packet, so it is made visible
		// again before the switch decides.
		viewHolder.type.setVisibility(View.VISIBLE);
		RedPacketsRecorde pouch = pouchList.get(position);
		// The avatar URL is LOGIN_HOST with the friend's head picture path appended.
		String pouchHeadPicUrl = MyApplication.LOGIN_HOST + pouch.getFriendheadpic();
		String name = "";
		switch (pouch.getPacekettype()) {
			case RED_PACKETS_FOR_LUCKY:
				name = "拼手气红包";
				viewHolder.type.setImageResource(R.mipmap.img_luck_small);
				break;
			case RED_PACKETS_PASSWORD:
				name = "口令红包";
				viewHolder.type.setImageResource(R.mipmap.img_command_small);
				break;
			case RED_PACKETS_NORMAL:
				name = "普通红包";
				viewHolder.type.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Receive mode overwrites the type label with the friend's mark name, so the label chosen
		// above only shows in send mode.
		if (showType == TYPE_RECEIVE) {
			viewHolder.headPic.setVisibility(View.VISIBLE);
			name = pouch.getFriendmarkname();
			ImageLoadUtil.INSTANCE.loadCircle(mContext, pouchHeadPicUrl, viewHolder.headPic, R.mipmap.head_default);
		} else {
			viewHolder.headPic.setVisibility(View.GONE);
		}
		viewHolder.name.setText(name);
		java.util.Date time = pouch.getTime();
		// A null time sets empty text so a recycled row does not keep the previous entry's time.
		if (time != null) {
			viewHolder.time.setText(TimeUtils.getAllDateTime(time));
		} else {
			viewHolder.time.setText("");
		}
		viewHolder.money.setText(pouch.getMoney() + "元");
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView headPic;
		TextView time;
		ImageView type;
		TextView money;
	}
}
