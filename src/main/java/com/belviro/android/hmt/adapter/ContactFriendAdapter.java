/*
 * Lists phone contacts in a ListView as section title rows and contact rows. Each contact row
 * shows one of three states taken from its userType: invite by SMS, add as friend, or already
 * added. getView inflates and caches the views per row type, binds the state and attaches a tap
 * handler through toSetClick. Tapping add opens AddFriendActivity and records the entry and the
 * adapter in static fields, so a later static sendAdd call can switch that row to a waiting label
 * kept in the adapter's waitingUsers set.
 */
package com.belviro.android.hmt.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.RequestPermissionUtils;
import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.entity.UserInfoWithType;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactFriendAdapter extends BaseAdapter {
	private Context mContext;
	List<UserInfoWithType> mList;
	/**
	 * Static, so the static sendAdd can mark the entry last tapped for adding as waiting after
	 * AddFriendActivity has been opened. The adapter is held weakly.
	 */
	private static WeakReference<ContactFriendAdapter> addAdapter;
	private static UserInfoWithType addUser;
	/**
	 * Holds the entries whose add request has been sent. Membership follows UserInfoWithType's
	 * equals and hashCode, and each new adapter starts with an empty set.
	 */
	private final Set<UserInfoWithType> waitingUsers = new HashSet<>();

	/**
	 * TYPE_TOP and TYPE_NARMAL are the row view types and must stay below COUNT_TYPE; the
	 * USER_TYPE values are the contact states stored in each entry's userType.
	 */
	private final int TYPE_TOP = 1;
	private final int TYPE_NARMAL = 0;
	private final int COUNT_TYPE = 2;
	private final int USER_TYPE_INVITE = 0;
	private final int USER_TYPE_TO_ADD = 1;
	private final int USER_TYPE_ADDED = 2;

	public ContactFriendAdapter(Context context, List<UserInfoWithType> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// The entity's own type is returned as the view type, so it must be 0 or 1, the range
		// getViewTypeCount allows. ListView then hands back only a convertView that was inflated
		// for the same type.
		return mList.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return COUNT_TYPE;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoWithType userInfoWithType = mList.get(position);
		int itemType = getItemViewType(position);
		int userType = userInfoWithType.getUserType();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only the fields for this row type are filled, so a title row's holder has null
			// contact views, and a contact row's holder has a null title view.
			switch (itemType) {
			case TYPE_NARMAL:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_contact_normal, parent, false);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_name);
				holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
				holder.tvWaiting = (TextView) convertView.findViewById(R.id.tv_contact_right_wait);
				holder.tvAdded = (TextView) convertView.findViewById(R.id.tv_contact_right_added);
				holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_contact_head);
				holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_contact_right);
				convertView.setTag(holder);
				break;
			case TYPE_TOP:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_contact_top, parent, false);
				holder.tvTop = (TextView) convertView.findViewById(R.id.tv_contact_top);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (itemType) {
		case TYPE_NARMAL:
			holder.tvName.setText(userInfoWithType.getUserInfo().getNickname());
			holder.tvPhone.setText(userInfoWithType.getUserInfo().getTelephone());
			if (userType == USER_TYPE_INVITE) {
				// Invite rows always show the generic phone-contact icon instead of loading an
				// avatar.
				holder.ivHead.setImageResource(R.mipmap.phone_contact);
				holder.ivRight.setImageResource(R.mipmap.contact_invite);
				holder.ivRight.setVisibility(View.VISIBLE);
				holder.tvWaiting.setVisibility(View.GONE);
				holder.tvAdded.setVisibility(View.GONE);
			} else if (userType == USER_TYPE_TO_ADD) {
				holder.ivRight.setImageResource(R.mipmap.contact_add);
				// The views are first reset to the add state because a recycled row may still show
				// waiting or added; the waiting check then overrides that state.
				holder.ivRight.setVisibility(View.VISIBLE);
				holder.tvWaiting.setVisibility(View.GONE);
				holder.tvAdded.setVisibility(View.GONE);
				if (waitingUsers.contains(userInfoWithType)) {
					holder.ivRight.setVisibility(View.GONE);
					holder.tvWaiting.setVisibility(View.VISIBLE);
				}

				GlideImageUtils.loadCircleImage(mContext, MyApplication.LOGIN_HOST + userInfoWithType.getUserInfo().getHeadpic(),
						R.mipmap.head_default, holder.ivHead);
			} else {
				holder.tvAdded.setText("已添加");
				holder.tvAdded.setVisibility(View.VISIBLE);
				holder.ivRight.setVisibility(View.GONE);
				holder.tvWaiting.setVisibility(View.GONE);
				GlideImageUtils.loadCircleImage(mContext, MyApplication.LOGIN_HOST + userInfoWithType.getUserInfo().getHeadpic(),
						R.mipmap.head_default, holder.ivHead);
			}
			// The listener is rebound on every getView, so the captured userType and entry belong
			// to the current row and not to the one the recycled view last showed. Added rows get
			// a listener too, but it takes no action for them.
			toSetClick(holder, userType, userInfoWithType);
			break;
		case TYPE_TOP:
			holder.tvTop.setText(userInfoWithType.getTipTitle());
			break;
		}
		return convertView;
	}

	private void toSetClick(ViewHolder holder, int userType, UserInfoWithType userInfoWithType) {
		holder.ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userType == USER_TYPE_INVITE) {
					sendSms(userInfoWithType.getUserInfo().getTelephone());
				} else if (userType == USER_TYPE_TO_ADD) {
					// The entry is remembered before AddFriendActivity starts so sendAdd can
					// switch this row to waiting.
					addUser = userInfoWithType;
					setAddUser(holder);

					Intent intent = new Intent(mContext, AddFriendActivity.class);
					intent.putExtra("userInfo", userInfoWithType.getUserInfo());
					intent.putExtra("user", userInfoWithType.getUserInfo().getUserid());
					mContext.startActivity(intent);
				}
			}
		});
	}

	private void setAddUser(ViewHolder holder) {
		addAdapter = new WeakReference<>(this);

	}

	/**
	 * Does nothing until a row has been tapped for adding. Otherwise it marks that entry as
	 * waiting and refreshes the list, so its row shows the waiting label.
	 */
	public static void sendAdd() {
		// Once the adapter has been garbage collected, the weak reference yields null and the call
		// changes nothing.
		ContactFriendAdapter adapter = addAdapter == null ? null : addAdapter.get();
		if (adapter != null && addUser != null) {
			adapter.waitingUsers.add(addUser);
			adapter.notifyDataSetChanged();
		}
	}

	private void sendSms(String telephone) {
		// When hasPermission reports false, only a toast asking the user to enable SMS permission
		// appears, and no messaging screen opens.
		boolean sendSMS = RequestPermissionUtils.hasPermission((Activity) mContext, Manifest.permission.SEND_SMS, 0);
		if (!sendSMS) {
			ToastTools.show(mContext, "请在应用列表里开启短信权限");
			return;
		}
		String body_text = "资讯，聊天新姿势，风里雨里，我在【蝴蝶云】等你。";
		String userid = NewApplication.instance.getHmtUser().getUserid();
		Uri smsToUri = Uri.parse("smsto:" + telephone);
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// The body is the invite text followed by an invitation link on LOGIN_HOST that carries
		// the current user's id. ACTION_SENDTO opens the messaging app so the user can send it.
		sendIntent.putExtra("sms_body", body_text + MyApplication.LOGIN_HOST + "/invitation.do?n=" + userid);
		mContext.startActivity(sendIntent);
	}
}
