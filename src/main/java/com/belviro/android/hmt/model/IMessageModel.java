/*
 * Contract for one kind of chat message. It covers sending single entities or batches with a
 * cancelable handle, saving and looking up local history, and handling send success. It also
 * covers translating local types to network types, building the newest-message summary, ignore and
 * display checks, and removal or revocation.
 */
package com.belviro.android.hmt.model;

import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.vo.SuperMessage;

import java.util.List;

import org.xutils.common.Callback;

public interface IMessageModel {

    Callback.Cancelable sendMessage(ChatEntity chatEntity,ProgressCallbackAdapter progressCallbackAdapter);
    Callback.Cancelable sendMessages(List<ChatEntity> chatEntitys,ProgressCallbackAdapter progressCallbackAdapter);
    ChatEntity saveHistoryDataBase(SuperMessage superMessage);
    void sendMessageSucess(SuperMessage message);
    ChatEntity getSonHistoryDataBase(ChatEntity fatherChatEntity);

    EnumMessageType getNetMessageType(EnumLocalMessageType messageType);

    void loadMessageContent(SuperMessage sourceMessage, SuperMessage targetMessage);
    NewestLocalMessageEntity saveOrUpdateNewestDataBase(ChatEntity chatEntity);
    void processNewestOtherAttrByLastMessage(SuperMessage message);

    /**
     * AbStractSuperMessageModel uses the ChatEntity form of ifIgnore to set the delete flag on a
     * looked-up row, and the SuperMessage form of ifActivityShow to decide whether to post a
     * send-success event.
     */
    boolean ifIgnore(SuperMessage message);
    boolean ifIgnore(ChatEntity chatEntity);
    boolean ifActivityShow(SuperMessage message);
    boolean ifActivityShow(ChatEntity chatEntity);

    void remove(ChatEntity chatEntity);
    void revoke(ChatEntity chatEntity,boolean isInEventBus);
    void doRemove(ChatEntity chatEntity);
}
