/*
 * Base for per-message-kind models that keep chat messages in a local database and convert between
 * local ChatEntity rows and network SuperMessage objects. Sending stamps each entity as outgoing
 * with a fresh UUID subId, the current time, loading status and the current user's name and
 * picture. It then saves the entity through the subclass and hands it to the subclass to send.
 * Success updates the row, may post an event, refreshes the newest-message notice and runs share
 * or forward handling. The mapping between local and network types comes from parallel arrays in
 * the MessageAnotation on the concrete class, so subclasses using those helpers must carry that
 * annotation.
 */
package com.belviro.android.hmt.model;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBChatHistorySendSucessEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.tool.TimeTools;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public abstract  class AbStractSuperMessageModel implements IMessageModel {

    protected DbManager dm;

    public AbStractSuperMessageModel() {
        dm = Dbutils.getInstance().getDM();
    }


    @Override
    public Callback.Cancelable sendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter) {
        chatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_SEND.name());
        chatEntity.setSubId(UUID.randomUUID().toString());
        chatEntity.setDate(new Date());
        chatEntity.setSendStatus(ChatEntity.SEND_STATUS_LOADING);
        chatEntity.setUserName(NewApplication.instance.getCurrentUser().getName());
        chatEntity.setHead_pic(NewApplication.instance.getCurrentUser().getHeadpic());
        // The row is saved first, so it already exists in the loading state when the subclass
        // starts sending; the returned Cancelable comes from doSendMessage.
        doSaveHistoryDataBase(chatEntity);
        return doSendMessage(chatEntity,progressCallbackAdapter);
    }

    protected abstract void doSaveHistoryDataBase(ChatEntity chatEntity);


    @Override
    public Callback.Cancelable sendMessages(List<ChatEntity> chatEntitys,ProgressCallbackAdapter progressCallbackAdapter) {

        // Each entity gets its own UUID and timestamp, and the whole list then goes to one save
        // call and one send call; an empty list still reaches both calls.
        for (ChatEntity chatEntity : chatEntitys) {
            chatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_SEND.name());
            chatEntity.setSubId(UUID.randomUUID().toString());
            chatEntity.setDate(new Date());
            chatEntity.setSendStatus(ChatEntity.SEND_STATUS_LOADING);
            chatEntity.setUserName(NewApplication.instance.getCurrentUser().getName());
            chatEntity.setHead_pic(NewApplication.instance.getCurrentUser().getHeadpic());
        }

        doSaveHistoryDataBases(chatEntitys);
        return doSendMessages(chatEntitys,progressCallbackAdapter);
    }

    protected abstract void doSaveHistoryDataBases(List<ChatEntity> chatEntitys);

    protected abstract Callback.Cancelable doSendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter);
    protected abstract Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys,ProgressCallbackAdapter progressCallbackAdapter);

    @Override
    public void sendMessageSucess(SuperMessage message) {
        ChatEntity chatEntity = updateChatEntityDataBaseSucess(message);
        // The success event is posted only when ifActivityShow accepts the message; the database
        // update, newest processing and share or forward step run regardless.
        if(ifActivityShow(message))
            EventBus.getDefault().post(new EBChatHistorySendSucessEvent(chatEntity));
        MessageNotifyManager.INSTANCE.processNewest(message,0);
        processShareOrForword(message);
    }


    protected abstract ChatEntity updateChatEntityDataBaseSucess(SuperMessage message);
    protected abstract void processShareOrForword(SuperMessage message);

    @Override
    public ChatEntity getSonHistoryDataBase(ChatEntity fatherChatEntity) {
        // Matches rows of the subclass's entity table that have the father's subId and the current
        // user's id in userName; findFirst gives null when no row matches.
        WhereBuilder mWhereBuilder = WhereBuilder.b("subId", "=", fatherChatEntity.getSubId())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());

        ChatEntity sonChatEntity = null;

        try {
            Selector<? extends ChatEntity> selector = dm.selector(getSongEntityClass());
             sonChatEntity = selector.where(mWhereBuilder).findFirst();

            if(sonChatEntity!=null){
                // The found row takes the father's localNetMessageId and a delete flag from
                // ifIgnore before the subclass loads its own fields.
                sonChatEntity.setLocalNetMessageId(fatherChatEntity.getLocalNetMessageId());
                sonChatEntity.setDelete(ifIgnore(sonChatEntity));
                loadChatEntityAttr(sonChatEntity);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return sonChatEntity;
    }
    protected abstract Class<? extends ChatEntity> getSongEntityClass();

    @Override
    public EnumMessageType getNetMessageType(EnumLocalMessageType messageType) {
        MessageAnotation annotation = this.getClass().getAnnotation(MessageAnotation.class);
        EnumLocalMessageType[] localMessageType = annotation.localMessageType();
        EnumMessageType[] netMessageType = annotation.netMessageType();
        // Index i of localMessageType pairs with index i of netMessageType; the first matching
        // local type wins, and null is returned when none matches.
        for (int i = 0; i < localMessageType.length; i++) {
            if(messageType.equals(localMessageType[i])){
                return netMessageType[i];
            }
        }
        return null;
    }

    @Override
    public void loadMessageContent(SuperMessage sourceMessage,SuperMessage targetMessage) {
        //可覆写，父类暂不处理
    }


    @Override
    public NewestLocalMessageEntity saveOrUpdateNewestDataBase(ChatEntity chatEntity) {


        // A fresh entity is built on every call and passed to saveOrUpdateNewestMsg after the
        // subclass fills its remaining fields; that same object is returned.
        NewestLocalMessageEntity messageEntity = new NewestLocalMessageEntity();
        messageEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        String content = getNewestContend(chatEntity);
        messageEntity.setContent(content);
        messageEntity.setEnumNewestType(getNewestType());
        loadNewestLocalMessageEntity(messageEntity,chatEntity);
        NewestLocalEventUtils.saveOrUpdateNewestMsg(messageEntity);

        return messageEntity;
    }

    protected abstract void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity,ChatEntity chatEntity);
    protected abstract String getNewestContend(ChatEntity chatEntity);
    protected abstract String getNewestType();

    protected void loadLocalHistoryEntity(ChatEntity chatEntity, SuperMessage superMessage) {
        // Fills a local row from a network message: the time is parsed from its string, the uuid
        // becomes subId, the network id becomes localNetMessageId, the status is NOT_READ and the
        // owner is the current user's id.
        Date date = TimeTools.parseAllDateTime(superMessage.getTime());
        chatEntity.setDate(date);
        chatEntity.setHead_pic(superMessage.getHeadPic());
        chatEntity.setSubId(superMessage.getUuid());
        chatEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        chatEntity.setStatus(EnumMessageStatus.NOT_READ.name());
        chatEntity.setMarkName(superMessage.getMarkName());
        chatEntity.setLocalNetMessageId(superMessage.getId());

        MessageAnotation annotation = this.getClass().getAnnotation(MessageAnotation.class);
        chatEntity.setSubType(annotation.localSubMessageType().name());

        EnumLocalMessageType[] localMessageType = annotation.localMessageType();
        EnumMessageType[] netMessageType = annotation.netMessageType();

        // There is no break, so the last matching pair wins: with netMessageType {A, A} and
        // localMessageType {X, Y}, type A yields Y, whereas loadNetMessage stops at the first
        // match. If nothing matches, messageType keeps its previous value.
        for (int i = 0; i < netMessageType.length; i++) {

            if(netMessageType[i].equals(superMessage.getType())){
                chatEntity.setMessageType(localMessageType[i].name());
            }

        }


    }

    @Override
    public void processNewestOtherAttrByLastMessage(SuperMessage message) {
        //可覆写，父类默认不用处理
    }
    protected abstract Class<? extends SuperMessage> getSongNetMessageClass();

    protected void loadNetMessage(SuperMessage message, ChatEntity chatEntity) {

        MessageAnotation annotation = this.getClass().getAnnotation(MessageAnotation.class);
        EnumLocalMessageType[] localMessageType = annotation.localMessageType();
        EnumMessageType[] netMessageType = annotation.netMessageType();
        for (int i = 0; i < localMessageType.length; i++) {
            // Local types are compared by enum name because ChatEntity holds messageType as a
            // string; the first match sets the network type, and an unmatched name leaves it
            // unchanged.
            if(chatEntity.getMessageType().equals(localMessageType[i].name())){
                message.setType(netMessageType[i]);
                break;
            }
        }

        message.setUuid(chatEntity.getSubId());
        message.setMarkName(chatEntity.getMarkName());
        message.setTime(TimeUtils.getAllDateTime(chatEntity.getDate()));
        message.setUsername(chatEntity.getUserName());
        // The built message is cached under its uuid, replacing any earlier entry with the same
        // uuid.
        NewApplication.instance.messageCacheMap.put(message.getUuid(),message);
    }

    protected abstract void loadChatEntityAttr(ChatEntity chatEntity);

    /**
     * Returns a clone with head picture, mark name and time set to null; if cloning is not
     * supported, it prints the error and returns null.
     */
    protected SuperMessage parentCutAttr(SuperMessage sourceMessage) {
        SuperMessage targetMessage = null;
        try {
            targetMessage = (SuperMessage) sourceMessage.clone();
            targetMessage.setHeadPic(null);
            targetMessage.setMarkName(null);
            targetMessage.setTime(null);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return targetMessage;
    }

}
