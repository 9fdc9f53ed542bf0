/*
 * Runs a background thread that never ends and, every two seconds, expires cached outgoing
 * messages from the shared NewApplication.instance.messageCacheMap. Each entry's time string is
 * parsed and compared with the current time. An entry older than TIME_OUT is handed to a private
 * or a group helper, chosen by its message subclass, and is then removed from the map. Each helper
 * posts a sticky OnIfMessageSendOkEvent with the message uuid and the friend name or group id,
 * then updates that message's row in the matching chat database.
 */
package com.belviro.android.hmt.task;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.GroupMessage;
import com.belviro.hmt.domain.PicGroupMessage;
import com.belviro.hmt.domain.PicUploadMessage;
import com.belviro.hmt.domain.RecoderVoiceMessage;
import com.belviro.hmt.domain.VoiceGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查消息是否发送成功
 */
public class CheckMessageSendOk {

	private static int TEXT = 0;
	private static int PICTURE = 1;

	/**
	 * Milliseconds: 5 × 1000 × 60 = 300000, so five minutes.
	 */
	private static int TIME_OUT = 5 * 1000 * 60;

	public static void checkSend() {

		// Each call starts one more scanning thread; the loop has no exit, and an interrupt during
		// the sleep is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					// 缓存消息中超过 指定时间的 消息移除,并更新对应 数据库
					Iterator<Map.Entry<String, SuperMessage>> iterator = NewApplication.instance.messageCacheMap
							.entrySet().iterator();
					// Expired entries are dropped through iterator.remove(), so the map can shrink
					// during this walk.
					while (iterator.hasNext()) {
						Map.Entry<String, SuperMessage> next = iterator.next();
						try {
							SuperMessage value = next.getValue();

							// The string is parsed in the device's default time zone. A message
							// stamped 12:00:00 expires on the first pass after 12:05:00. An
							// unparsable time throws ParseException, and that entry stays cached
							// and is retried on every pass.
							Date formTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
									.parse(value.getTime());
							Date nowTime = new Date();
							if (nowTime.getTime() - formTime.getTime() > TIME_OUT) {
								// ChatMessage, PicUploadMessage and RecoderVoiceMessage pass the
								// friend name, and the three group types pass the group id. An
								// expired message of any other subclass is removed with no event
								// or database update.
								if (value instanceof ChatMessage) {
									String friendName = ((ChatMessage) value).getFriendname();
									updatePrivateIfFailue(next, value, friendName);
								} else if (value instanceof PicUploadMessage) {
									String friendname = ((PicUploadMessage) value).getFriendname();
									updatePrivateIfFailue(next, value, friendname);
								} else if (value instanceof GroupMessage) {
									String groupid = ((GroupMessage) value).getGroupid();
									updateGroupIfFailue(next, value, groupid);
								} else if (value instanceof PicGroupMessage) {
									String groupid = ((PicGroupMessage) value).getGroupid();
									updateGroupIfFailue(next, value, groupid);
								} else if (value instanceof RecoderVoiceMessage) {
									String friendname = ((RecoderVoiceMessage) value).getFriendname();
									updatePrivateIfFailue(next, value, friendname);
								} else if (value instanceof VoiceGroupMessage) {
									String groupid = ((VoiceGroupMessage) value).getGroupid();
									updateGroupIfFailue(next, value, groupid);
								}
								iterator.remove();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					try {
						// Two-second pause between passes over the cache.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}

		}).start();
	}

	/**
	 * A sticky post keeps the latest event of this type for subscribers that register later. The
	 * private chat row is then updated by uuid and time with 0 and false.
	 */
	private static void updatePrivateIfFailue(Map.Entry<String, SuperMessage> next, SuperMessage superMessage, String friend) {
		EventBus.getDefault().postSticky(new SendMessageEvent.OnIfMessageSendOkEvent(next.getValue().getUuid(), friend));
		ChatUtils.updatePrivateChatDataBase(superMessage.getUuid(), next.getValue().getTime(), 0, false);
	}

	/**
	 * Same as the private helper, but it updates the group chat row and passes -1 instead of 0.
	 */
	private static void updateGroupIfFailue(Map.Entry<String, SuperMessage> next, SuperMessage superMessage, String groupid) {
		EventBus.getDefault().postSticky(new SendMessageEvent.OnIfMessageSendOkEvent(next.getValue().getUuid(), groupid));
		ChatUtils.updateGroupChatDataBase(superMessage.getUuid(), next.getValue().getTime(), -1, false);
	}

	private static void reSendMessage(Map.Entry<String, SuperMessage> next) {
		Dbutils.getInstance().getDM();
		next.getValue().getUuid();
		next.getValue().getType();
		EnumMessageType type = EnumMessageType.PRIVATE_CHAT;
	}

}
