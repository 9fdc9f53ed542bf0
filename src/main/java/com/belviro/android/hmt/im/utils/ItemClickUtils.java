/*
 * Handles taps on chat items (friend cards, location messages and red packets), turning each into
 * a screen launch or a server call from the given Activity. The enum's single INSTANCE holds a
 * DbManager, fetched once when the enum is first used. showGroupMemberDetail queries it for the
 * current user's contact record and then hands off to startFriendDetail. Red packet taps register
 * OpenRedPacketUtils before openRedpper sends the open request. Entities are cast to their private
 * or group subclasses according to messageType or subType, so an entity of the wrong class throws
 * ClassCastException.
 */
package com.belviro.android.hmt.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.activity.FriendDetailActivityNew;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatFriendCard;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.PrivateChatFriendCard;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.entity.RedPacektsTipsEntity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumPacketsType;
import com.belviro.hmt.domain.RedPackets;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public enum ItemClickUtils {
	INSTANCE;
	/**
	 * Fetched during enum initialization and shared by every call made on INSTANCE.
	 */
	protected DbManager dm = Dbutils.getInstance().getDM();

	public void onFriendCardClick(Activity activity, ChatEntity chatEntity){
		String cardFrindName = "";
		// Every message type other than MESSAGE_PRIVATE is treated as a group card.
		if (TextUtils.equals(EnumLocalMessageType.MESSAGE_PRIVATE.name(), chatEntity.getMessageType())) {
			PrivateChatFriendCard privateChatFriendCard = (PrivateChatFriendCard) chatEntity;
			cardFrindName = privateChatFriendCard.getCardUserName();
		} else {
			GroupChatFriendCard groupChatFriendCard = (GroupChatFriendCard) chatEntity;
			cardFrindName = groupChatFriendCard.getCardUserName();
		}
		showGroupMemberDetail(activity, cardFrindName);
	}

	/**
	 * 显示联系人详情
	 * @param userName 用户id也就是uniqueId
	 */
	public void showGroupMemberDetail(Activity activity, String userName){
		// The loading popup appears only when the Activity is a BaseActivity; any other Activity
		// gets the same lookup without the popup.
		if(activity instanceof BaseActivity) {
			((BaseActivity) activity).showLoadingPop("");
		}
		try {
			// Looks for the row whose owner is the logged-in user's id and whose friend is
			// userName. findFirst yields null when userName is not in that user's contact list.
			ContactPersonFriend contactPersonFriend = dm.selector(ContactPersonFriend.class)
					.where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
					.and("friendName", "=", userName)
					.findFirst();
			// jumpSelf is true only when a contact row exists and userName equals the unique id of
			// the current chat partner. For example, opening the card of the person already being
			// chatted with launches the detail screen for a result.
			boolean jumpSelf = contactPersonFriend != null? TextUtils.equals(userName, NewApplication.instance.getCurrentTalkToUniqueId()) : false;
			startFriendDetail(activity, contactPersonFriend != null, jumpSelf, contactPersonFriend, userName);
			if(activity instanceof BaseActivity) {
				((BaseActivity) activity).hindLoadingPop();
			}
		} catch (DbException e) {
			// On a database error the exception is printed, the loading popup is hidden and no
			// detail screen opens.
			e.printStackTrace();
			if(activity instanceof BaseActivity) {
				((BaseActivity) activity).hindLoadingPop();
			}
		}
	}

	/**
	 * isFriend decides which screen opens; callers may pass a null contactPersonFriend only on the
	 * non-friend path.
	 */
	public void startFriendDetail(Activity activity, boolean isFriend, boolean jumpSelf, ContactPersonFriend contactPersonFriend, String userName){
		if (isFriend) {
			Intent friendDetail = new Intent(activity, FriendDetailActivityNew.class);
			friendDetail.putExtra("contactPerson", contactPersonFriend);
			if(jumpSelf){
				// Request code 10 lets the calling Activity recognize the result when the detail
				// screen returns.
				activity.startActivityForResult(friendDetail, 10);
			}else{
				activity.startActivity(friendDetail);
			}
		} else {
			Intent intent = new Intent(activity, ServiceProviderActivityNew.class);
			// When called from showGroupMemberDetail, this branch always has a null contact, so
			// the raw userName is sent. A caller that passes a contact with isFriend false sends
			// that contact's friend name instead.
			intent.putExtra("user", contactPersonFriend == null? userName : contactPersonFriend.getFriendName());
			intent.putExtra("isFriend", false);
			activity.startActivity(intent);
		}
	}

	public void startLocationMap(Activity activity, ChatEntity chatEntity){
		Double latitude = 0d;
		Double longitude = 0d;
		String detailAddr = "";
		// Private entities are cast to PrivateChatMap and all others to GroupChatMap; both
		// branches replace the zero and empty defaults.
		if (EnumLocalMessageType.MESSAGE_PRIVATE.name().equals(chatEntity.getMessageType())) {
			PrivateChatMap privateChatMap = (PrivateChatMap) chatEntity;
			latitude = privateChatMap.getLatitude();
			longitude = privateChatMap.getLongitude();
			detailAddr = privateChatMap.getDetailAddr();
		} else {
			GroupChatMap groupChatMap = (GroupChatMap) chatEntity;
			latitude = groupChatMap.getLatitude();
			longitude = groupChatMap.getLongitude();
			detailAddr = groupChatMap.getDetailAddr();
		}
		Intent intent = new Intent(activity, ShowLocationActivity.class);
		intent.putExtra("lat", latitude);
		intent.putExtra("lon", longitude);
		intent.putExtra("title", detailAddr);
		activity.startActivity(intent);
	}

	/**
	 * 打开红包
	 */
	public void OpenRedPapper(Activity activity, View layoutCeil, boolean isPrivate, ChatEntity chatEntity) {
		((BaseActivity) activity).hideSoftInputViewNew();
		// Registered before the open request goes out, so its reply cannot arrive first.
		OpenRedPacketUtils.INSTANCE.init(activity, layoutCeil, isPrivate);
		// A receive-success tip carries its own packet id and type, and is handled the same way in
		// private and group chats.
		if (TextUtils.equals(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS.name(), chatEntity.getSubType())) {
			RedPacektsTipsEntity redPacektsTipsEntity = (RedPacektsTipsEntity) chatEntity;
			// valueOf throws IllegalArgumentException when the stored type text matches no
			// EnumPacketsType constant; the same holds in the two branches below.
			openRedpper(activity, redPacektsTipsEntity.getRedPacketId(), EnumPacketsType.valueOf(redPacektsTipsEntity.getRedPacetksType()));
		} else {
			if (isPrivate) {
				PrivateChatRedPackets privateChatEntity = (PrivateChatRedPackets) chatEntity;
				openRedpper(activity, privateChatEntity.getRED_PAPPER_ID(), EnumPacketsType.valueOf(privateChatEntity.getRED_PAPPER_TYPE()));
			} else {
				GroupChatRedPackets groupChatEntity = (GroupChatRedPackets) chatEntity;
				EnumPacketsType packetsType = EnumPacketsType.valueOf(groupChatEntity.getRED_PAPPER_TYPE());
				if(packetsType == EnumPacketsType.RED_PACKETS_FOR_LUCKY){
					groupChatEntity.getContent();
				}
				openRedpper(activity, groupChatEntity.getRED_PAPPER_ID(), packetsType);
			}
		}
	}

	/**
	 * The context must be a BaseActivity, because it is cast without a check in order to show the
	 * loading popup.
	 */
	protected void openRedpper(Activity context, Integer redPpperId, EnumPacketsType packetsType) {
		((BaseActivity) context).showLoadingPop("");

		// Only the id and packet type are set, and this object is the single RedPackets argument
		// of the remote call.
		RedPackets redPackets = new RedPackets();
		redPackets.setId(redPpperId);
		redPackets.setPackettype(packetsType);
		// The Call names the remote action and method, declares one RedPackets parameter and
		// carries the key from NewApplication's getTicketKey. The loading popup is hidden as soon
		// as sendClient returns.
		CallUtils.sendClient(new Call(EnumClient.ANDRIOD,
				"redPacketsAction",
				"getOpenPackets",
				new Class[]{RedPackets.class}, new Object[]{redPackets},
				NewApplication.instance.getTicketKey()), false);
		((BaseActivity) context).hindLoadingPop();
	}
}
