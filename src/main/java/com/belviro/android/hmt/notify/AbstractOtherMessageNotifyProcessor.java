/*
 * Serves as the base for notifications that are neither group chat nor tied to a screen. It uses
 * type code 3, uses the newest type as the conversation key, stores no history, never reports a
 * message as shown and always asks for sound and vibration. Subclasses supply only doGetTitle,
 * which serves both live messages and stored summaries.
 */
package com.belviro.android.hmt.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.NotifycationTools;
import com.belviro.hmt.vo.SuperMessage;

public abstract class AbstractOtherMessageNotifyProcessor extends
		MessageNotifyProcessorAdapter {

	/*================================================================*/
	// 消息存储
	/*================================================================*/

	@Override
	public int getMessageType(SuperMessage message) {
		return 3;
	}

	@Override
	public String getUniqueValue(SuperMessage message) {
		// The newest type serves as the unique value, so every message handled by one subclass
		// shares a single key.
		return this.getNewestType();
	}
	
	@Override
	protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
		// Nothing is stored or sent to the UI, and callers receive null.
		return null;
	}

	@Override
	public Integer getNotifyId() {
		return NotifycationTools.OTHER_NOTIFY_ID;
	}

	@Override
	public boolean ifActivityShow(SuperMessage message) {
		// These messages are never treated as belonging to the current screen, whether they are
		// live or stored.
		return false;
	}
	
	@Override
	public boolean ifActivityShow(ChatEntity chatEntity) {
		return false;
	}

	@Override
	public boolean isNeedSoundAndVibfrator(SuperMessage message) {
		return true;
	}
	
	@Override
	public Uri getSoundUri(SuperMessage message) {
		return null;
	}

	/*================================================================*/
	// 消息概要存储
	/*================================================================*/

	
	@Override
	public Bitmap getLargeHeadPic(SuperMessage message,Context context) {
		// No head picture or id is passed, so the icon depends only on the newest type.
		return NewestNotifyProcessor.INSTNACE.getLargeHeadPic(getNewestType(), null, null, context);
	}

	@Override
	public String getTitle(SuperMessage message) {
		return this.doGetTitle();
	}

	@Override
	public String getTitle(NewestLocalMessageEntity messageEntity) {
		return this.doGetTitle();
	}
	
	@Override
	protected void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, SuperMessage message) {
		
	}
	
	@Override
	protected void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, ChatEntity chatEntity) {
		
	}
	
	/*================================================================*/
	//自定义处理
	/*================================================================*/
	
	abstract protected String doGetTitle() ;
	
	@Override
	protected String getNewestContend(ChatEntity chatEntity) {
		return null;
	}

	/*================================================================*/
	// 消息接收回执
	/*================================================================*/
	
	@Override
	protected void returnMessageRecevie(SuperMessage message) {
		// Acknowledges receipt by calling feedBackRecevierMessage on otherMessageFeedBackAction
		// with the message uuid as its one String argument.
		CallUtils.sendClient("otherMessageFeedBackAction", "feedBackRecevierMessage", new Class[]{String.class},
				new Object[]{message.getUuid()});
	}
	
	/*================================================================*/
	//其他方法
	/*================================================================*/

	@Override
	protected boolean ifSelfSend(SuperMessage message) {
		// These messages always count as received, never as sent by the current user.
		return false;
	}

	@Override
	protected SuperMessage getTextMessage(String text,ChatEntity fatherEntity,boolean ifSelfSend) {
		// No text reply message can be built for this kind, so null is returned.
		return null;
	}

	@Override
	protected void loadChatEntityAttr(ChatEntity sonChatEntity) {
		
	}

}
