/*
 * Stores incoming chat messages and notification summaries in the local database, then signals the
 * main page that new messages exist. Chat messages are routed by their EnumMessageType to the
 * matching ChatUtils save method. Red packet messages are handled here: the method looks up an
 * existing row for the same user, group or friend, and subId, and either refreshes its server id
 * or builds a MyChatMessage that yields a chat entity and a red packet row to save. Notification
 * value objects become NewestLocalMessageEntity records through NewestLocalEventUtils. The offline
 * variants set the offline flag and return the entity, and each save then calls updateMainDot. All
 * direct database work goes through the static DbManager obtained when the class loads.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.MyChatMessage;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.fragment.MygroupFragment;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.network.RedPacektsMessageProcessor;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.CardGroupMessage;
import com.belviro.hmt.domain.CardPrivateMessage;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.FileGroupMessage;
import com.belviro.hmt.domain.FilePrivateMessage;
import com.belviro.hmt.domain.GovernmentAffairsNotice;
import com.belviro.hmt.domain.GroupMessage;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.domain.PicGroupMessage;
import com.belviro.hmt.domain.PicUploadMessage;
import com.belviro.hmt.domain.RecoderVoiceMessage;
import com.belviro.hmt.domain.RedPacketsGroupMessage;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.domain.RedPacketsPrivateMessage;
import com.belviro.hmt.domain.ShareGroupMessage;
import com.belviro.hmt.domain.SharePrivateMessage;
import com.belviro.hmt.domain.SystemNotice;
import com.belviro.hmt.domain.VideoGroupMessage;
import com.belviro.hmt.domain.VideoPrivateMessage;
import com.belviro.hmt.domain.VoiceGroupMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.hmt.vo.newest.FirstCloudyPayNewestVo;
import com.belviro.hmt.vo.newest.GroupNewestVo;
import com.belviro.hmt.vo.newest.GroupNoticeNewestVo;
import com.belviro.hmt.vo.newest.NewestVo;
import com.belviro.hmt.vo.newest.PrivateNewestVo;
import com.belviro.hmt.vo.newest.SystemNoticeNewestVo;
import com.belviro.hmt.vo.newest.ValidateNewestVo;
import com.belviro.hmt.vo.newest.WorkNoticeNewestVo;
import com.belviro.tools.TimeUtils;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MessageUtils {

	/**
	 * Fetched once when the class initialises and shared by every method here, so all reads and
	 * writes use the same DbManager from Dbutils.
	 */
	private static DbManager dm = Dbutils.getInstance().getDM();

	/**
	 * 记录群通知消息
	 */
	@Deprecated
	public static void getLocalGroupCenterMessage(
			SuperMessage superMessage, int notMensCount) {
		try {
			// Area and custom group variants of the same media kind share a branch. A type not
			// listed here falls through, and nothing is saved. Each cast assumes the runtime class
			// matches the type; a mismatch throws ClassCastException, which the catch below
			// absorbs.
			if (superMessage.getType() == EnumMessageType.AREA_GROUP_CHAT
					|| superMessage.getType() == EnumMessageType.GROUP_CHAT) {
				GroupMessage groupMessage = (GroupMessage) superMessage;
				ChatUtils.saveGroupChatText(groupMessage);

			} else if (superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_PIC
					|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_PIC) {
				PicGroupMessage picGroupMessage = (PicGroupMessage) superMessage;
				ChatUtils.saveGroupChatPic(picGroupMessage);

			} else if (superMessage.getType() == EnumMessageType.RED_PACEKTS) {
				RedPacketsGroupMessage redPacketsGroupMessage = (RedPacketsGroupMessage) superMessage;
				// The group red packet is first converted to a RedPacketsMessage, so that
				// getChatRedPackets can check for duplicates and persist it.
				RedPacketsMessage redPacketsMessage = RedPacketsMessageUtils
						.createMessage(redPacketsGroupMessage);

				// The return value is ignored here. A ParseException from its date parsing ends up
				// in the catch below.
				getChatRedPackets(redPacketsMessage);

			} else if (superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_VOICE
					|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_VOICE) {
				// 群组语音
				VoiceGroupMessage voiceGroupMessage = (VoiceGroupMessage) superMessage;
				ChatUtils.saveGroupChatAudio(voiceGroupMessage);
			} else if (superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_VIDEO
					|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_VIDEO) {
				// 群组视频
				VideoGroupMessage videoGroupMessage = (VideoGroupMessage) superMessage;

				ChatUtils.saveGroupChatVideo(videoGroupMessage);

			} else if (superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_FILE
					|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_FILE) {
				// 群组文件
				FileGroupMessage fileGroupMessage = (FileGroupMessage) superMessage;

				ChatUtils.saveGroupChatFile(fileGroupMessage);

			} else if (superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_SHARE
					|| superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_SHARE) {
				// 群组分享
				ShareGroupMessage shareGroupMessage = (ShareGroupMessage) superMessage;

				ChatUtils.saveGroupChatShare(shareGroupMessage);

			} else if (superMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_CARD
					|| superMessage.getType() == EnumMessageType.SEND_AREA_GROUP_CARD) {
				// 群组名片
				CardGroupMessage cardGroupMessage = (CardGroupMessage) superMessage;

				ChatUtils.saveGroupChatFriendCard(cardGroupMessage);
			}

		} catch (Exception e) {
			// Every exception, including cast failures and date parse errors, is printed and
			// swallowed, so the caller gets no sign that nothing was stored.
			e.printStackTrace();
		}
	}


	/**
	 * 记录好友通知消息
	 */
	@Deprecated
	public static void getLocalPrivateCenterMessage(SuperMessage superMessage,
													int notMensCount) {
		try {
			// A type without a case does nothing. A null type makes the enum switch throw
			// NullPointerException, which is caught below like any other failure.
			switch (superMessage.getType()) {
			case PRIVATE_CHAT:
				// 保存文本信息
				ChatMessage chatMessage = (ChatMessage) superMessage;

				ChatUtils.savePrivateChatText(chatMessage);

				break;

			case SEND_PIC:
				// 保存图片信息
				PicUploadMessage picUploadMessage = (PicUploadMessage) superMessage;
				ChatUtils.savePrivateChatPic(picUploadMessage);

				break;
			case RED_PACEKTS:
				// 红包类型
				RedPacketsPrivateMessage redPacketsPrivateMessage = (RedPacketsPrivateMessage) superMessage;
				// Private red packets take the same conversion as group ones, but they are
				// deduplicated by friend rather than by group.
				RedPacketsMessage redPacketsMessage = RedPacketsMessageUtils
						.createMessage(redPacketsPrivateMessage);

				getPrivateChatRedPackets(redPacketsMessage);

				break;
			case SEND_VOICE_MESSAGE:
				// 私聊-语音
				RecoderVoiceMessage voiceMessage = (RecoderVoiceMessage) superMessage;
				ChatUtils.savePrivateChatAudio(voiceMessage);
				break;

			case SEND_PRIVATE_VIDEO:
				// 私聊-视频
				VideoPrivateMessage videoPrivateMessage = (VideoPrivateMessage) superMessage;
				ChatUtils.savePrivateChatVideo(videoPrivateMessage);
				break;

			case SEND_PRIVATE_FILE:
				FilePrivateMessage filePrivateMessage = (FilePrivateMessage) superMessage;

				ChatUtils.savePrivateChatFile(filePrivateMessage);// 保存好友文件

				break;

			case SEND_PRIVATE_SHARE:
				// 分享
				SharePrivateMessage sharePrivateMessage = (SharePrivateMessage) superMessage;
				ChatUtils.savePrivateChatShare(sharePrivateMessage);
				break;

			case SEND_PRIVATE_CARD:
				// 名片
				CardPrivateMessage cardPrivateMessage = (CardPrivateMessage) superMessage;

				ChatUtils.savePrivateChatCard(cardPrivateMessage);// 接收好友名片

				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**群组红包
	 */
	public static GroupChatRedPackets getChatRedPackets(RedPacketsMessage redPacketsMessage)
			throws ParseException {
		// A red packet row is identified by three values: the logged-in user's id, the group id,
		// and the message uuid stored as subId. A match means this packet was already stored
		// locally.
		WhereBuilder whereBuilder = WhereBuilder
				.b("userName", "=",
						NewApplication.instance.getHmtUser().getUserid())
				.and("groupId", "=", redPacketsMessage.getGrouparea())
				.and("subId", "=", redPacketsMessage.getUuid());

		GroupChatRedPackets groupChatRedPapers = null;
		try {
			// When the lookup throws DbException, the error is printed and the result stays null,
			// so the code goes on to the insert branch as if no row existed.
			groupChatRedPapers = dm.selector(GroupChatRedPackets.class)
					.where(whereBuilder).findFirst();

		} catch (DbException e) {
			e.printStackTrace();
		}
		if (groupChatRedPapers != null) {// 已经保存
			// An existing row only gets the server message id refreshed. Its other fields are left
			// as stored.
			groupChatRedPapers.setLocalNetMessageId(redPacketsMessage.getId());// 更新网络保存ID
			try {
				dm.saveOrUpdate(groupChatRedPapers);
			} catch (DbException dbx) {
				dbx.printStackTrace();
			}
		} else {
			MyChatMessage chatMessage = new MyChatMessage();
			chatMessage.setHeadPic(redPacketsMessage.getHeadPic());
			chatMessage.setUuid(redPacketsMessage.getUuid());
			chatMessage.setRedPapper_id(redPacketsMessage.getPacektid());
			// The time string is parsed before anything is written. A ParseException leaves this
			// method, which declares it, with the database unchanged.
			chatMessage.setDate(TimeUtils.parseAllDateTime(redPacketsMessage
					.getTime()));
			chatMessage.setPacketsType(redPacketsMessage.getPackettype());

			// The direction comes from the sender. For example, if the logged-in user id is "u1"
			// and the packet's username is "u1", the packet is marked MESSAGE_SEND; any other
			// sender gives MESSAGE_RECEIEVE.
			if (NewApplication.instance.getHmtUser().getUserid()
					.equals(redPacketsMessage.getUsername())) {
				chatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
			} else {
				chatMessage
						.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
			}
			// New red packet entries always start as NOT_READ, whether they were sent or received.
			chatMessage.setStatus(EnumMessageStatus.NOT_READ);
			chatMessage.setMarkName(redPacketsMessage.getMarkName());
			chatMessage
					.setLocalMessageType(EnumLocalMessageType.REDPACKETS);
			// RedPacektsMessageProcessor fills the display content of chatMessage from the red
			// packet message before the group fields are set.
			RedPacektsMessageProcessor.setContent(redPacketsMessage,
					chatMessage);

			chatMessage.setGroupName(redPacketsMessage.getGroupareaname());
			chatMessage.setGroupId(redPacketsMessage.getGrouparea());
			chatMessage
					.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
			chatMessage.setNetId(redPacketsMessage.getId());
			// In the group case the friend name holds the sender's username, because a group has
			// no single friend.
			chatMessage.setFriendname(redPacketsMessage.getUsername());

			// The same MyChatMessage produces two records: a red packet row and a group chat
			// entity.
			groupChatRedPapers = ChatUtils.getGroupChatRedpackets(chatMessage);
			GroupChatEntity object = ChatUtils.getGroupChatEntity(chatMessage);

			try {
				// Both saves share one try block. If the chat entity save fails, the red packet
				// row is not saved either.
				dm.saveOrUpdate(object);
				dm.saveOrUpdate(groupChatRedPapers);
			} catch (DbException dbx) {
				dbx.printStackTrace();
			}
		}
		// Returns the row found and updated, or the newly built row.
		return groupChatRedPapers;
	}

	/**私聊红包
	 */
	private static PrivateChatRedPackets getPrivateChatRedPackets(RedPacketsMessage redPacketsMessage)
			throws ParseException {
		// Private red packets are keyed by friend name, the current user id, and the uuid as
		// subId, with no group field.
		WhereBuilder whereBuilder = WhereBuilder
				.b("friendName", "=", redPacketsMessage.getFriendname())
				.and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
				.and("subId", "=", redPacketsMessage.getUuid());

		PrivateChatRedPackets privateChatRedPapers = null;
		try {
			privateChatRedPapers = dm.selector(PrivateChatRedPackets.class)
					.where(whereBuilder).findFirst();

		} catch (DbException e) {
			e.printStackTrace();
		}
		if (privateChatRedPapers != null) {// 已经保存
			// As in the group case, a row that already exists only has its server message id
			// refreshed.
			privateChatRedPapers.setLocalNetMessageId(redPacketsMessage
					.getId());// 更新网络保存ID
			try {
				dm.saveOrUpdate(privateChatRedPapers);
			} catch (DbException dbx) {
				dbx.printStackTrace();
			}
		} else {
			MyChatMessage chatMessage = new MyChatMessage();
			chatMessage.setHeadPic(redPacketsMessage.getHeadPic());
			chatMessage.setUuid(redPacketsMessage.getUuid());
			chatMessage.setRedPapper_id(redPacketsMessage.getPacektid());
			// The ParseException thrown here reaches getLocalPrivateCenterMessage, where it is
			// printed and dropped.
			chatMessage.setDate(TimeUtils.parseAllDateTime(redPacketsMessage
					.getTime()));
			chatMessage.setPacketsType(redPacketsMessage.getPackettype());

			if (NewApplication.instance.getHmtUser().getUserid()
					.equals(redPacketsMessage.getUsername())) {
				chatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
			} else {
				chatMessage
						.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
			}
			chatMessage.setStatus(EnumMessageStatus.NOT_READ);
			chatMessage.setMarkName(redPacketsMessage.getMarkName());
			chatMessage
					.setLocalMessageType(EnumLocalMessageType.REDPACKETS);
			RedPacektsMessageProcessor.setContent(redPacketsMessage,
					chatMessage);
			// Unlike the group version, the friend name comes from the message's friend field
			// rather than from its sender username, and no group fields are set.
			chatMessage.setFriendname(redPacketsMessage.getFriendname());
			chatMessage.setNetId(redPacketsMessage.getId());

			// Two records come from one MyChatMessage: a red packet row and a private chat entity.
			privateChatRedPapers = ChatUtils
					.getPrivateChatRedpackets(chatMessage);
			PrivateChatEntity object = ChatUtils
					.getPrivateChatEntity(chatMessage);

			try {
				// The chat entity is saved first. A failure there skips the red packet row,
				// because both saves sit in the same try block.
				dm.saveOrUpdate(object);
				dm.saveOrUpdate(privateChatRedPapers);
			} catch (DbException dbx) {
				dbx.printStackTrace();
			}
		}
		return privateChatRedPapers;
	}

	/**
	 * 更新群组头像
	 */
	public static void updateGroupMessageEntityHeadPic(String pic,
			String groupareaId) {
		try {

			// The newest-list picture is updated first and independently, so it changes even when
			// no CustomGroupEntivity exists for the group.
			NewestLocalEventUtils.updateNewestGroupPic(groupareaId, pic);


			// Only the first group row with a matching groupId is updated.
			CustomGroupEntivity masterGroupEntivity = dm.selector(CustomGroupEntivity.class)
					.where("groupId", "=", groupareaId)
					.findFirst();

			if(masterGroupEntivity!=null){
				masterGroupEntivity.setPicURL(pic);
				dm.saveOrUpdate(masterGroupEntivity);
				// The group list is refreshed only when the static fragment holder is set and
				// get() returns an instance; otherwise the stored picture just waits for the next
				// load.
				if (MygroupFragment.mygroupFragment != null
						&& MygroupFragment.mygroupFragment.get() != null) {
					MygroupFragment mygroupFragment = MygroupFragment.mygroupFragment
							.get();
					mygroupFragment.refreshMygroup();
				}
			}

		} catch (DbException e) {
			// Only DbException is caught here. Runtime exceptions from the newest update or the
			// fragment refresh reach the caller.
			e.printStackTrace();
		}
	}


	/*****************************************
	 * 通知保存类
	 *****************************************/



	public synchronized static void saveOrUpdateGroupNewestOnline(
			GroupNewestVo vo) {
		// The online path discards the returned entity and leaves the offline flag false.
		saveOrUpdateGroupNewest(vo,false);		
	}

	public synchronized static NewestLocalMessageEntity saveOrUpdateGroupNewestOffline(
			GroupNewestVo vo) {
		// The offline path returns the saved entity, so the caller can use it after storage.
		return saveOrUpdateGroupNewest(vo,true);		
	}


	/**
	 * This method and its two wrappers are the only synchronized ones in the class, so concurrent
	 * group-newest saves run one at a time on the class lock. The flag is stored as the entity's
	 * offline marker: true for offline and false for online.
	 */
	public synchronized static NewestLocalMessageEntity saveOrUpdateGroupNewest(GroupNewestVo vo,boolean flag){
		NewestLocalMessageEntity entity = NewestLocalEventUtils.newestGroupVoToMsgEntity(vo);
		entity.setOffline(flag);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(entity);
		// updateMainDot posts a sticky SendMessageEvent.OnNewMessage(true). A subscriber that
		// registers after the post still receives the latest such event.
		updateMainDot(vo.getCount());// 刷新主页面

		return entity;
	}

	/**
	 * 好友通知
	 */
	public static NewestLocalMessageEntity saveOrUpdatePrivateNewestOnline(
			PrivateNewestVo newest) {
		// Same flow as the offline variant, except the offline flag is false.
		return saveOrUpdatePrivateNewest(newest,false);
	}

	public static NewestLocalMessageEntity saveOrUpdatePrivateNewestOffLine(
			PrivateNewestVo newest) {
		return saveOrUpdatePrivateNewest(newest,true);
	}

	public static NewestLocalMessageEntity saveOrUpdatePrivateNewest(
			PrivateNewestVo newest,boolean flag) {
		// The private-newest entity is built from the value object, then marked and stored before
		// the main page is signalled.
		NewestLocalMessageEntity entity = NewestLocalEventUtils.newestPrivateVoToMsgEntity(newest);
		entity.setOffline(flag);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(entity);
		updateMainDot(newest.getCount());// main fragment
		// After the newest message is saved, the contact's mark name and head picture are stored
		// through UserEntityUtils, keyed by the value object's userid.
		UserEntityUtils.saveOrUpdate(newest.getUserid(),newest.getMarkName(), newest.getHeadPic());//更新联系人
		return entity;
	}

	/**
	 * 群通知
	 */
	public static void saveOrUpdateGroupNoticeOnline(GroupNoticeNewestVo newest) {
		saveOrUpdateGroupNotice(newest,false);
	}

	public static NewestLocalMessageEntity saveOrUpdateGroupNotice(GroupNoticeNewestVo newest,boolean flag) {
		// Group notices follow the group-newest flow, but without synchronization.
		NewestLocalMessageEntity entity = NewestLocalEventUtils.newestGroupNoticeVoToMsgEntity( newest);
		entity.setOffline(flag);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(entity);
		updateMainDot(newest.getCount());
		return entity;
	}

	public static NewestLocalMessageEntity saveOrUpdateGroupNoticeOffline(GroupNoticeNewestVo newest) {
		return saveOrUpdateGroupNotice(newest,true);
	}

	/**
	 * 首云支付通知
	 */
	public static NewestLocalMessageEntity saveOrUpdateFirstCloudyPayNoticeEntityOffline(
			FirstCloudyPayNewestVo newest) {

		// Each fixed-type notice passes a fixed display title, the content, time and count, and an
		// EnumNewestType to the same builder. Only the title and the type differ between kinds.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("首云支付", newest.getContend(), newest.getTime(),
						newest.getCount(), EnumNewestType.FIRST_CLOUDY_PAY_NOTICE);

		// Offline variants differ from their online counterparts only in this flag and in
		// returning the entity.
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
		return localMessageEntity;
	}

	public static void saveOrUpdateFirstCloudyPayNoticeEntityOnline(
			String content, String time, int count) {

		// This online variant takes raw values instead of a value object and never sets the
		// offline flag.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("首云支付", content, time,
						count, EnumNewestType.FIRST_CLOUDY_PAY_NOTICE);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(count);
	}
	/**
	 * 系统消息
	 */
	public static NewestLocalMessageEntity saveOrUpdateSystemNoticeEntityOffline(SystemNoticeNewestVo sysNewestVo){
		// The offline system notice takes its count from the value object.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("系统消息", sysNewestVo.getContend(), sysNewestVo.getTime(),
						sysNewestVo.getCount(),EnumNewestType.SYSTEM_NOTICE);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(sysNewestVo.getCount());
		return localMessageEntity;
	}

	public static void saveOrUpdateSystemNoticeEntity(SystemNotice sysNotice) {
		// A single SystemNotice counts as one unread item, and its title is used as the content.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("系统消息", sysNotice.getTitle(), sysNotice.getTime(),
						1, EnumNewestType.SYSTEM_NOTICE);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(1);
	}


	/*
	 * 新朋友
	 */
	public static void saveOrUpdateValidateNoticeEntity(ValidateNewestVo newest) {
		// New-friend validation notices are stored under the VALIDATE type, with count and content
		// taken from the value object.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("新朋友",
						newest.getContend(), newest.getTime(), newest.getCount(),
						EnumNewestType.VALIDATE);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
	}
	public static NewestLocalMessageEntity saveOrUpdateValidateNoticeEntityOffline(ValidateNewestVo newest) {
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("新朋友",
						newest.getContend(), newest.getTime(), newest.getCount(),
						EnumNewestType.VALIDATE);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
		return localMessageEntity;
	}

	/**
	 * 369 消息
	 */
	public static void saveOrUpdateI369Entity(NewestVo newest) {
		// Stored under EnumNewestType.I369, with the count taken from the value object.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("369消息",newest.getContend(),
						newest.getTime(), newest.getCount(), EnumNewestType.I369);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
	}

	/**
	 * Identical to saveOrUpdateI369Entity apart from the offline flag and the returned entity.
	 */
	public static NewestLocalMessageEntity saveOrUpdateI369EntityOffline(NewestVo newest) {
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("369消息",newest.getContend(),
						newest.getTime(), newest.getCount(), EnumNewestType.I369);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
		return localMessageEntity;
	}

	/**
	 * 清空NEWS类型消息的未读数
	 */
	public static void deleteNewsEntity() {
		// The row is written only when it exists and has unread items. For example, a count of 5
		// is set to 0 and written back, while a count of 0 or a missing row leaves the database
		// untouched.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils.getNewestTypes(EnumNewestType.NEWS);
		if (localMessageEntity != null && localMessageEntity.getCount() > 0) {
			localMessageEntity.setCount(0);
			NewestLocalEventUtils.updateNewestMesssageEntity(localMessageEntity);
		}
	}

	/**
	 * 删除实体
	 */
	public static void deleteLocalEntity(Newest newest) {
		// Removes the local newest entry that corresponds to the given Newest, by delegating to
		// NewestLocalEventUtils.
		NewestLocalEventUtils.delNewestLocalEntity(newest);
	}

	/***
	 * 保存or更新NEWS类型的消息
	 */
	public static void saveOrUpdateNewsEntity(NewestVo newest) {

		// News items are stored under the NEWS type. deleteNewsEntity later clears this type's
		// unread count.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("闻道消息",newest.getContend(),
						newest.getTime(), newest.getCount(), EnumNewestType.NEWS);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
	}


	/**
	 * The offline news variant marks the entity offline and returns it after it is saved.
	 */
	public static NewestLocalMessageEntity saveOrUpdateNewsEntityOffline(NewestVo newest) {
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("闻道消息",newest.getContend(),
						newest.getTime(), newest.getCount(), EnumNewestType.NEWS);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
		return localMessageEntity;
	}

	/**************************************************************
	 * 风云号
	 ****************************************************************/
	public static void deleteOfficeAccountEntity() {
		// Unlike deleteNewsEntity, which only zeroes an unread count, this removes the newest
		// entries of the OFFICIAL_ACCOUNTS type.
		NewestLocalEventUtils.deleteNewestTypes(EnumNewestType.OFFICIAL_ACCOUNTS);
	}

	/**
	 * 风云号消息
	 */
	public static void saveOrUpdateOfficialAccountsEntity(NewestVo newest) {
		// Official-account messages use the OFFICIAL_ACCOUNTS type, with count and content from
		// the value object.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("风云号", newest.getContend(),
						newest.getTime(), newest.getCount(), EnumNewestType.OFFICIAL_ACCOUNTS);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
	}

	public static NewestLocalMessageEntity saveOrUpdateOfficialAccountsEntityOffline(NewestVo newest) {
		// Same entity as the online variant, marked offline and returned to the caller.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("风云号", newest.getContend(),
						newest.getTime(), newest.getCount(), EnumNewestType.OFFICIAL_ACCOUNTS);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils
				.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
		return localMessageEntity;
	}


	/*****************************************
	 * 功能通知
	 *****************************************/

	/**
	 * 工作通知
	 */
	public static void saveOrUpdateWorkNoticeEntity(
			WorkNoticeNewestVo workNoticeNewestVo) {
		// Work notices take content, time and count directly from WorkNoticeNewestVo.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("工作通知", workNoticeNewestVo.getContend(),
						workNoticeNewestVo.getTime(),
						workNoticeNewestVo.getCount(), EnumNewestType.WORK_NOTICE);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(workNoticeNewestVo.getCount());
	}

	public static NewestLocalMessageEntity saveOrUpdateWorkNoticeEntityOffline(
			WorkNoticeNewestVo workNoticeNewestVo) {
		// Offline work notices are stored with the offline flag set, and the entity is returned.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("工作通知", workNoticeNewestVo.getContend(),
						workNoticeNewestVo.getTime(),
						workNoticeNewestVo.getCount(), EnumNewestType.WORK_NOTICE);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils
				.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(workNoticeNewestVo.getCount());
		return localMessageEntity;
	}



	/**
	 * 政务通知
	 */
	public static void saveOrUpdateGovernmentAffairsNotice(GovernmentAffairsNotice governmentAffairsNotice) {
		// A single government-affairs notice counts as one unread item, with its title used as the
		// content, like saveOrUpdateSystemNoticeEntity.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("政务通知", governmentAffairsNotice.getTitle(), governmentAffairsNotice.getTime(),
						1, EnumNewestType.GOVERNMENT_AFFAIRS_NOTICE);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(1);
	}

	/**
	 * 政务通知
	 */
	public static NewestLocalMessageEntity saveOrUpdateGovernmentAffairsNoticeOffline(NewestVo newest) {
		// The offline government-affairs path takes a generic NewestVo, so content and count come
		// from that value object rather than a fixed 1.
		NewestLocalMessageEntity localMessageEntity = NewestLocalEventUtils
				.newestTypesVoToMsgEntity("政务通知", newest.getContend(), newest.getTime(),
						newest.getCount(), EnumNewestType.GOVERNMENT_AFFAIRS_NOTICE);
		localMessageEntity.setOffline(true);
		NewestLocalEventUtils.saveOrUpdateNewestMsg(localMessageEntity);
		updateMainDot(newest.getCount());
		return localMessageEntity;
	}

	//主页面刷新
	public static void updateMainDot(int count){

		//粘性事件
		EventBus.getDefault().postSticky(new SendMessageEvent
				.OnNewMessage(true));
	}

	
}
