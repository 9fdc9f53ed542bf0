package com.belviro.android.hmt.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.event.EBChatHistoryDeleteSucessEvent;
import com.belviro.android.data.event.EBChatHistoryEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.model.AbStractSuperMessageModel;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.hmt.vo.SuperMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every notify processor: a message model (history, newest list, sending) plus the
 * notification side that MessageNotifyManager drives (type keys, title, content, picture, sound,
 * whether the conversation is open). Subclasses are registered in AnotationInvokDelegate.
 */
public abstract class MessageNotifyProcessorAdapter extends AbStractSuperMessageModel {

    /*================================================================*/
    // 通知
    /*================================================================*/

    /** 1 private, 2 group, 3 other; the notification family and the NotifycationDeleteReceiver key. */
    public abstract int getMessageType(SuperMessage message);

    /** The conversation key: friend name, group id, or the newest type for the other messages. */
    public abstract String getUniqueValue(SuperMessage message);

    /** The net message type names (EnumMessageType) this processor handles. */
    public abstract String[] getTypes();

    public abstract String getTitle(SuperMessage message);

    public String getTitle(NewestLocalMessageEntity messageEntity) {
        return messageEntity.getMarkName();
    }

    public abstract String getContend(SuperMessage message);

    public abstract Bitmap getLargeHeadPic(SuperMessage message, Context context);

    public abstract Integer getNotifyId();

    public abstract boolean isNeedSoundAndVibfrator(SuperMessage message);

    public abstract Uri getSoundUri(SuperMessage message);

    @Override
    public abstract String getNewestType();

    public abstract String getNewestHeadPic(NewestLocalMessageEntity messageEntity);

    public DraftEntity getDraftEntity(NewestLocalMessageEntity messageEntity) {
        return null;
    }

    /** The last pageSize messages of one conversation, oldest first; none by default. */
    public List<ChatEntity> getLastChatEntties(String talkUniqueId, Integer pageSize) {
        return new ArrayList<>();
    }

    /** The net message class that a JSON message of one of getTypes() is read into. */
    public Class<? extends SuperMessage> getNetMessageClass() {
        return getSongNetMessageClass();
    }

    /*================================================================*/
    // 收到消息
    /*================================================================*/

    /** Stores the message in history and shows it in the open chat; null when nothing is stored. */
    protected abstract ChatEntity saveAndUpdateMessageUI(SuperMessage message);

    /** Tells the server the message arrived. */
    protected abstract void returnMessageRecevie(SuperMessage message);

    protected abstract void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, SuperMessage message);

    /** Stores many messages (history sync) without notifying. */
    public void saveOrUpdateMessages(List<? extends SuperMessage> messages) {
        if (messages == null) {
            return;
        }
        for (SuperMessage message : messages) {
            if (ifIgnore(message)) {
                continue;
            }
            saveHistoryDataBase(message);
        }
    }

    @Override
    public ChatEntity saveHistoryDataBase(SuperMessage message) {
        return null;
    }

    @Override
    protected void doSaveHistoryDataBase(ChatEntity chatEntity) {
    }

    @Override
    protected void doSaveHistoryDataBases(List<ChatEntity> chatEntitys) {
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return ChatEntity.class;
    }

    @Override
    protected org.xutils.common.Callback.Cancelable doSendMessage(ChatEntity chatEntity, com.belviro.android.hmt.model.ProgressCallbackAdapter progressCallbackAdapter) {
        return null;
    }

    @Override
    protected org.xutils.common.Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, com.belviro.android.hmt.model.ProgressCallbackAdapter progressCallbackAdapter) {
        return null;
    }

    @Override
    protected ChatEntity updateChatEntityDataBaseSucess(SuperMessage message) {
        return null;
    }

    @Override
    protected void processShareOrForword(SuperMessage message) {
    }

    @Override
    public boolean ifIgnore(SuperMessage message) {
        return false;
    }

    @Override
    public boolean ifIgnore(ChatEntity chatEntity) {
        return false;
    }

    /** True while the chat screen of this conversation is open (BaseChatActivityNew sets the key). */
    protected boolean doIfActivityShow(String uniqueValue) {
        String current = NewApplication.instance.getCurrentTalkToUniqueId();
        return uniqueValue != null && uniqueValue.equals(current);
    }

    /** Shows one newly stored message at the end of the open chat. */
    protected void sendHistoryEventBusUpdateUI(ChatEntity chatEntity) {
        if (chatEntity == null || !ifActivityShow(chatEntity)) {
            return;
        }
        List<ChatEntity> chatEntities = new ArrayList<>();
        chatEntities.add(chatEntity);
        EventBus.getDefault().post(new EBChatHistoryEvent(chatEntities, true, true));
    }

    /** A message sent by the logged-in user (from this or another device). */
    protected boolean ifSelfSend(SuperMessage message) {
        return message.getUsername() != null
                && message.getUsername().equals(NewApplication.instance.getHmtUser().getUserid());
    }

    protected boolean ifSelfSend(ChatEntity chatEntity) {
        return EnumLocalMessageType.MESSAGE_SEND.name().equals(chatEntity.getFromOrTo());
    }

    /*================================================================*/
    // 删除、撤回
    /*================================================================*/

    /** A text message of the conversation of fatherEntity, used as the newest-list line after a revoke. */
    protected abstract SuperMessage getTextMessage(String text, ChatEntity fatherEntity, boolean ifSelfSend);

    /** The newest message left in the conversation of sourceEntity, or null. */
    protected ChatEntity getLastFatherChatEntity(ChatEntity sourceEntity) {
        return null;
    }

    /** The newest-list row of the conversation of sourceEntity, or null. */
    protected NewestLocalMessageEntity getNewest(ChatEntity sourceEntity) {
        return null;
    }

    @Override
    public void doRemove(ChatEntity chatEntity) {
    }

    /** Deletes one message locally and puts the conversation's previous message on the newest list. */
    @Override
    public void remove(ChatEntity chatEntity) {
        doRemove(chatEntity);
        NewestLocalMessageEntity newest = getNewest(chatEntity);
        if (newest == null) {
            return;
        }
        ChatEntity last = getLastFatherChatEntity(chatEntity);
        if (last != null) {
            MessageContext.INSTANCE.processNewest(last);
        } else {
            newest.setContent("");
            newest.setCount(0);
            NewestLocalEventUtils.saveOrUpdateNewestMsg(newest);
        }
    }

    /** A message withdrawn by its sender: removed from history and the open chat, noted on the newest list. */
    @Override
    public void revoke(ChatEntity chatEntity, boolean ifSelfSend) {
        doRemove(chatEntity);
        if (ifActivityShow(chatEntity)) {
            EventBus.getDefault().post(new EBChatHistoryDeleteSucessEvent(chatEntity));
        }
        String who = ifSelfSend ? "你" : (chatEntity.getMarkName() == null ? "对方" : "\"" + chatEntity.getMarkName() + "\"");
        SuperMessage textMessage = getTextMessage(who + "撤回了一条消息", chatEntity, ifSelfSend);
        if (textMessage == null) {
            return;
        }
        textMessage.setUuid(chatEntity.getSubId());
        textMessage.setTime(com.belviro.tools.TimeUtils.getAllDateTime(chatEntity.getDate()));
        MessageNotifyManager.INSTANCE.processNewest(textMessage, 0);
    }
}
