/*
 * Routes chat-message work to per-type handler objects. The constructor gathers every instance
 * that AnnotationInvokeUtils finds for MessageAnotationInvoke and reads the MessageAnotation on
 * each one. It registers each instance in two maps: one keyed by network message type, and one
 * keyed by a local "messageType_subType" string. Incoming SuperMessage objects are dispatched
 * through the network-type map, and stored ChatEntity rows through the local-key map. History is
 * either converted from received messages and posted on EventBus, or paged from the local database
 * for the current user in ascending localNetMessageId order. Sending, send confirmation,
 * revocation and content loading all delegate to the handler chosen this way.
 */
package com.belviro.android.hmt.model;

import android.util.Log;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.data.event.EBChatHistoryEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.RemoveMessageEntity;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.tool.TimeTools;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.android.hmt.util.AtDBUtils;
import com.belviro.android.hmt.util.PageTools;
import com.belviro.annotation.MessageAnotationInvoke;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * A single enum constant makes this a singleton, so the handler scan in the constructor and the
 * DbManager lookup each run once, when the enum is first used.
 */
public enum  MessageContext {

    INSTANCE;

    /**
     * Handlers keyed by network message type; if two scanned handlers list the same type, the one
     * put last replaces the earlier one.
     */
    private Map<EnumMessageType, IMessageModel> mapPresenter = new ConcurrentHashMap();

    /**
     * Handlers keyed by the string that getLocalTypeModelKey builds from a local message type and
     * a local sub type.
     */
    private Map<String, IMessageModel> mapLocalPresenter = new ConcurrentHashMap();

    private static final String split = "_";

    /**
     * Database handle taken once when the enum is initialised; every query below goes through it.
     */
    protected DbManager dm = Dbutils.getInstance().getDM();

    MessageContext() {
        List<Object> processorObjects = AnnotationInvokeUtils.getClassInstanceWithAnnotation(MessageAnotationInvoke.class);
        for (Object object : processorObjects) {
            // Each scanned object must carry MessageAnotation, because its netMessageType and
            // localMessageType arrays are read straight from the returned annotation.
            MessageAnotation messageAnotation = object.getClass().getAnnotation(MessageAnotation.class);

            EnumMessageType[] value = messageAnotation.netMessageType();
            for (EnumMessageType enumMessageType : value) {
                mapPresenter.put(enumMessageType, (IMessageModel)object);
            }

            EnumLocalMessageType[] enumLocalMessageTypes = messageAnotation.localMessageType();
            // One sub type is paired with every listed local type, so a handler can claim several
            // local keys that share the same suffix.
            EnumLocalMessageType subType = messageAnotation.localSubMessageType();
            for (EnumLocalMessageType enumLocalMessageType : enumLocalMessageTypes) {
                String key = getLocalTypeModelKey(enumLocalMessageType, subType);
                mapLocalPresenter.put(key, (IMessageModel)object);
            }
        }
    }

    /**
     * Resolves the handler from the entity's messageType and subType strings and lets it save or
     * update the newest-message record.
     */
    public void processNewest(ChatEntity chatEntity) {
        IMessageModel iMessageModel = get(chatEntity);
        iMessageModel.saveOrUpdateNewestDataBase(chatEntity);
    }

    /**
     * remove and doRemove both pick the handler by the entity's local key and forward the entity
     * unchanged; any difference between them lies in the handler.
     */
    public void remove(ChatEntity chatEntity) {
        IMessageModel iMessageModel = get(chatEntity);
        iMessageModel.remove(chatEntity);
    }

    public void doRemove(ChatEntity chatEntity) {
        IMessageModel iMessageModel = get(chatEntity);
        iMessageModel.doRemove(chatEntity);
    }

    /**
     * 此处会将接收到的历史消息转换成显示实体并且UI展示并持久化
     */
    public List<? extends ChatEntity> saveHistoryAndUpdateUI(List<? extends SuperMessage> messages ,Boolean ifAppendAfter){

        // Conversion also writes each message to the database, so the returned entities are
        // already persisted when the event is posted.
        List<ChatEntity> chatEntities = getHistoryEntitesByMessages(messages);

        sendChatHistoryEvent(chatEntities, ifAppendAfter);

        return chatEntities;
    }

    /**
     * A null list posts nothing. An empty list is posted without a visibility check, so listeners
     * still get an event when a load found nothing. A non-empty list is posted only if the handler
     * of its first entity reports the chat screen as showing, so a whole list is judged by that
     * first element.
     */
    public void sendChatHistoryEvent(List<ChatEntity> chatEntities ,Boolean ifAppendAfter) {
        if (chatEntities == null) {
            return;
        } else if(chatEntities.isEmpty()) {
            EventBus.getDefault().post(new EBChatHistoryEvent(chatEntities, ifAppendAfter, false));
        } else {
            ChatEntity chatEntity = chatEntities.get(0);
            if(!ifActivityShow(chatEntity)) {
                return;
            }
            EventBus.getDefault().post(new EBChatHistoryEvent(chatEntities, ifAppendAfter, false));
        }
    }

    public boolean ifActivityShow(ChatEntity chatEntity) {
        IMessageModel iMessageModel = get(chatEntity);
        return iMessageModel.ifActivityShow(chatEntity);
    }

    /**
     * 此处会将接收到的历史消息转换成显示实体
     */
    public List<ChatEntity> getHistoryEntitesByMessages(List<? extends SuperMessage> messages){

        List<ChatEntity> chatEntities = new ArrayList<>();

        // Null or empty input yields a fresh empty list, never null.
        if(messages == null || messages.isEmpty()) return chatEntities;

        // Sorts the caller's list in place by SuperMessage's natural ordering, so messages are
        // saved and returned in that order and the caller sees its own list reordered.
        Collections.sort(messages);

        for (SuperMessage superMessage : messages) {
            IMessageModel messagePresenter = get(superMessage.getType());
            // A message whose network type has no registered handler is skipped and neither saved
            // nor returned.
            if (messagePresenter == null) continue;

            Log.e("changeHeadPic 1", superMessage.getHeadPic() + "");
            // Saving and the newest-attribute update run before the ignore and visibility checks,
            // so ignored or off-screen messages are still persisted.
            ChatEntity chatEntity = messagePresenter.saveHistoryDataBase(superMessage);
            messagePresenter.processNewestOtherAttrByLastMessage(superMessage);

            // The handler's ignore verdict is stored as the entity's delete flag; entities flagged
            // this way are kept out of the returned list.
            chatEntity.setDelete(messagePresenter.ifIgnore(superMessage));

            if(messagePresenter.ifActivityShow(superMessage) && !chatEntity.isDelete()) {
                Log.e("changeHeadPic 2", chatEntity.getHead_pic() + "");
                chatEntities.add(chatEntity);
            }
        }

        return chatEntities;
    }

    /**
     * Pages group messages for the current user, skipping rows whose localNetMessageId is null;
     * any exception is printed and an empty list is returned.
     */
    public List<ChatEntity> getGroupHistoryByDataBase(String groupId, Integer currentPage, Integer pageSize) {
        List<ChatEntity> chatEntities = new ArrayList<>();

        try {

            Selector<GroupChatEntity> andWhere = dm.selector(GroupChatEntity.class)
                    .where("groupId", "=", groupId).and("localNetMessageId", "!=", null)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());

            chatEntities = doGroupSelectHistoryByDataBase(andWhere, currentPage, pageSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatEntities;
    }

    /**
     * Builds the same query as getGroupHistoryByDataBase and adds one localNetMessageId !=
     * condition for each group-type RemoveMessageEntity stored for the current user.
     */
    public List<ChatEntity> getNoDeleteGroupHistoryByDataBase(String groupId, Integer currentPage, Integer pageSize){
        try {
            List<RemoveMessageEntity> removeMessageEntitys = dm
                    .selector(RemoveMessageEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("type", "=", RemoveMessageEntity.GROUP_TYPE)
                    .findAll();

            Selector<GroupChatEntity> andWhereBuilder = dm.selector(GroupChatEntity.class).where("groupId", "=", groupId)
                    .and("localNetMessageId", "!=", null)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());

            // A null result from findAll is treated as no removed messages.
            if(removeMessageEntitys != null)
                for (RemoveMessageEntity removeMessageEntity : removeMessageEntitys) {
                    andWhereBuilder.and("localNetMessageId", "!=", removeMessageEntity.getLocalNetMessageId());
                }

            return doGroupSelectHistoryByDataBase(andWhereBuilder, currentPage, pageSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private List<ChatEntity> doGroupSelectHistoryByDataBase(Selector<GroupChatEntity> andWhereBuilder,
                                                            Integer currentPage, Integer pageSize) {
        // PageTools turns the page number and page size into the row offset used below.
        int pageStart = PageTools.getPageStart(currentPage, pageSize);

        List<ChatEntity> chatEntities = new ArrayList<>();
        try {

            // The second orderBy argument is xUtils' descending flag, so offset and limit take the
            // newest rows first, and orderAscChatEntitys then reverses the page for display.
            // Example: with ids 1 to 30, pageStart 0 and pageSize 10, ids 30 down to 21 are
            // selected and returned as 21 to 30.
            List<GroupChatEntity> groupList = andWhereBuilder
                    .orderBy("localNetMessageId", true)
                    .offset(pageStart).limit(pageSize).findAll();
            if (groupList == null || groupList.isEmpty()) return chatEntities;

            for (GroupChatEntity groupChatEntity : groupList) {
                IMessageModel iMessageModel = get(groupChatEntity);
                // The handler turns the generic group row into its type-specific entity; a null
                // result drops the row, so a page may hold fewer than pageSize items.
                ChatEntity sonHistoryDataBase = iMessageModel.getSonHistoryDataBase(groupChatEntity);
                if (sonHistoryDataBase == null) continue;
                chatEntities.add(sonHistoryDataBase);
            }
        } catch (Exception e) {
            // An exception partway through keeps the entities already collected, and they are
            // still sorted and returned.
            e.printStackTrace();
        }

        orderAscChatEntitys(chatEntities);
        return chatEntities;
    }

    public List<ChatEntity> getPrivateHistoryByDataBase(String friendName, Integer currentPage, Integer pageSize) {
        List<ChatEntity> chatEntities = new ArrayList<>();
        try {
            Selector<PrivateChatEntity> andWhereBuilder;
            // When DeviceTools.ifDevice accepts friendName, the rows for both device conversation
            // names are merged into one history instead of matching friendName itself.
            if (DeviceTools.ifDevice(friendName)) {
                andWhereBuilder= dm.selector(PrivateChatEntity.class)
                        .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                        .and("localNetMessageId", "!=", null)
                        .and(WhereBuilder.b("friendName", "=", "[#mobile#]")
                                .or("friendName", "=", "[#PC#]"));
            } else {
                andWhereBuilder= dm.selector(PrivateChatEntity.class)
                        .where("friendName", "=", friendName)
                        .and("localNetMessageId", "!=", null)
                        .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            }

            chatEntities = doPrivateSelectHistoryByDataBase(andWhereBuilder, currentPage, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatEntities;
    }

    /**
     * Private counterpart of getNoDeleteGroupHistoryByDataBase: it uses PRIVATE_TYPE removal
     * records and the same device branch as getPrivateHistoryByDataBase.
     */
    public List<ChatEntity> getNoDeletePrivateHistoryByDataBase(String friendName, Integer currentPage, Integer pageSize){
        try {
            List<RemoveMessageEntity> removeMessageEntitys = dm
                    .selector(RemoveMessageEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("type", "=", RemoveMessageEntity.PRIVATE_TYPE)
                    .findAll();

            Selector<PrivateChatEntity> andWhereBuilder;
            if (DeviceTools.ifDevice(friendName)) {
                andWhereBuilder= dm.selector(PrivateChatEntity.class)
                        .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                        .and("localNetMessageId", "!=", null)
                        .and(WhereBuilder.b("friendName", "=", "[#mobile#]")
                                .or("friendName", "=", "[#PC#]"));
            } else {
                andWhereBuilder= dm.selector(PrivateChatEntity.class)
                        .where("friendName", "=", friendName)
                        .and("localNetMessageId", "!=", null)
                        .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            }

            if(removeMessageEntitys != null)
                for (RemoveMessageEntity removeMessageEntity : removeMessageEntitys) {
                    andWhereBuilder.and("localNetMessageId", "!=", removeMessageEntity.getLocalNetMessageId());
                }

            return doPrivateSelectHistoryByDataBase(andWhereBuilder, currentPage, pageSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private List<ChatEntity> doPrivateSelectHistoryByDataBase(Selector<PrivateChatEntity> andWhereBuilder, Integer currentPage, Integer pageSize) {

        // Same paging, newest-first selection, per-row handler conversion and ascending re-sort as
        // doGroupSelectHistoryByDataBase, applied to private rows.
        int pageStart = PageTools.getPageStart(currentPage, pageSize);

        List<ChatEntity> chatEntities = new ArrayList<>();

        try {
            List<PrivateChatEntity> privateList = andWhereBuilder
                    .orderBy("localNetMessageId", true)
                    .offset(pageStart).limit(pageSize).findAll();
            if (privateList == null || privateList.isEmpty()) return chatEntities;

            for (PrivateChatEntity privateChatEntity : privateList) {
                IMessageModel iMessageModel = get(privateChatEntity);
                ChatEntity sonHistoryDataBase = iMessageModel.getSonHistoryDataBase(privateChatEntity);
                if (sonHistoryDataBase == null) continue;
                chatEntities.add(sonHistoryDataBase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        orderAscChatEntitys(chatEntities);
        return chatEntities;
    }

    private void orderAscChatEntitys(List<ChatEntity> chatEntities) {
        if (chatEntities.isEmpty()) return;
        // Collections.sort is stable, so entities with equal localNetMessageId keep their fetched
        // relative order.
        Collections.sort(chatEntities, new Comparator<ChatEntity>() {
            @Override
            public int compare(ChatEntity lhs, ChatEntity rhs) {
                Integer localNetMessageId1 = lhs.getLocalNetMessageId();
                Integer localNetMessageId2 = rhs.getLocalNetMessageId();
                return localNetMessageId1.compareTo(localNetMessageId2);
            }
        });
    }

    /**
     * Send without progress reporting: the handler gets a null callback and its returned
     * Cancelable is discarded.
     */
    public void sendMessage(ChatEntity chatEntity) {
        get(chatEntity).sendMessage(chatEntity, null);
    }

    public void sendMessages(List<ChatEntity> chatEntitys) {
        if(chatEntitys == null || chatEntitys.isEmpty()) return;

        // The whole batch goes to the handler of the first entity, so a batch should share one
        // local message type.
        ChatEntity chatEntity = chatEntitys.get(0);
        get(chatEntity).sendMessages(chatEntitys, null);
    }

    /**
     * 可实时更新回调
     */
    public Callback.Cancelable sendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        // Same routing as the one-argument sendMessage, but passes the progress adapter and
        // returns the handler's Cancelable to the caller.
        IMessageModel messagePresenter = get(chatEntity);
        Callback.Cancelable cancelable = messagePresenter.sendMessage(chatEntity, progressCallbackAdapter);
        return cancelable;
    }

    public EnumMessageType getNetMessageType(ChatEntity chatEntity) {
        return getNetMessageType(chatEntity.getSubType(), chatEntity.getMessageType());
    }

    public EnumMessageType getNetMessageType(String subTypeStr, String messageTypeStr) {
        // Both strings must be names of EnumLocalMessageType constants, since valueOf throws
        // IllegalArgumentException for any other text.
        EnumLocalMessageType subType = EnumLocalMessageType.valueOf(subTypeStr);
        EnumLocalMessageType messageType = EnumLocalMessageType.valueOf(messageTypeStr);
        String key = getLocalTypeModelKey(messageType, subType);
        IMessageModel iMessageModel = mapLocalPresenter.get(key);
        // The handler registered for this messageType and subType pair decides which network type
        // the local message type maps to.
        return iMessageModel.getNetMessageType(messageType);
    }

    /**
     * 删除绑定关系，发送成功
     */
    public void sendMessageSucess(String uuid, String time, Integer netId) {

        // Removing from messageCacheMap both fetches the pending message and unbinds it from uuid,
        // so a second confirmation for the same uuid finds nothing and returns.
        SuperMessage superMessage = NewApplication.instance.messageCacheMap.remove(uuid);
        if(superMessage == null) return;
        // The server-assigned id and time replace the local values before the handler records the
        // success.
        superMessage.setId(netId);
        superMessage.setTime(time);

        IMessageModel iMessageModel = get(superMessage.getType());
        iMessageModel.sendMessageSucess(superMessage);
    }

    public void revokePrivateSucess(SuperPrivateMessage superPrivateMessage, boolean ifSelfSend) {
        try {
            // Matches the current user's private row whose subId equals the message uuid; with no
            // match nothing is changed.
            PrivateChatEntity privateChatEntity = dm.selector(PrivateChatEntity.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("subId", "=", superPrivateMessage.getUuid()).findFirst();
            if(privateChatEntity == null) return;

            // Head picture, mark name and date are refreshed from the revoke message before the
            // handler revokes the row.
            privateChatEntity.setFriendHeadPic(superPrivateMessage.getHeadPic());
            privateChatEntity.setMarkName(superPrivateMessage.getMarkName());
            // The time string must be in the format that TimeTools.parseAllDateTime accepts.
            privateChatEntity.setDate(TimeTools.parseAllDateTime(superPrivateMessage.getTime()));

            IMessageModel iMessageModel = get(privateChatEntity);
            iMessageModel.revoke(privateChatEntity, ifSelfSend);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void revokeGroupSucess(SuperGroupMessage superGroupMessage, boolean ifSelfSend) {
        try {
            // Group counterpart of revokePrivateSucess, matching the row by subId against the
            // message uuid and refreshing the group head picture, group name and date.
            GroupChatEntity groupChatEntity = dm.selector(GroupChatEntity.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("subId", "=", superGroupMessage.getUuid()).findFirst();

            if(groupChatEntity == null) return;

            groupChatEntity.setGroupHeadPic(superGroupMessage.getGroupHeadPic());
            groupChatEntity.setGroupName(superGroupMessage.getGroupName());
            groupChatEntity.setDate(TimeTools.parseAllDateTime(superGroupMessage.getTime()));

            // Deletes the AtDBUtils record keyed by this row's group id and localNetMessageId
            // before the handler revokes the row.
            AtDBUtils.deleteAtEntity(groupChatEntity.getGroupId(), groupChatEntity.getLocalNetMessageId());

            IMessageModel iMessageModel = get(groupChatEntity);
            iMessageModel.revoke(groupChatEntity, ifSelfSend);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void loadMessageContent(SuperMessage sourceMessage, SuperMessage targetMessage) {
        // The handler is chosen by the source message's network type, and that handler decides
        // what is copied into targetMessage.
        IMessageModel iMessageModel = get(sourceMessage.getType());
        iMessageModel.loadMessageContent(sourceMessage, targetMessage);
    }

    /**
     * Returns null when no handler is registered for the type; getHistoryEntitesByMessages skips
     * such messages.
     */
    private IMessageModel get(EnumMessageType enumMessageType){
        IMessageModel messagePresenter = mapPresenter.get(enumMessageType);

        return messagePresenter;
    }

    private IMessageModel get(ChatEntity chatEntity){
        // The key comes from the entity's messageType and subType strings, so both must name
        // EnumLocalMessageType constants.
        String key = getLocalTypeModelKey(chatEntity);

        IMessageModel messagePresenter = mapLocalPresenter.get(key);

        return messagePresenter;
    }

    private String getLocalTypeModelKey(ChatEntity chatEntity) {
        EnumLocalMessageType subType = EnumLocalMessageType.valueOf(chatEntity.getSubType());
        EnumLocalMessageType enumLocalMessageType = EnumLocalMessageType.valueOf(chatEntity.getMessageType());

        // Message type goes first and sub type second, the same order the constructor uses when it
        // registers handlers.
        return getLocalTypeModelKey(enumLocalMessageType, subType);
    }

    private String getLocalTypeModelKey(EnumLocalMessageType enumMessageType, EnumLocalMessageType subType) {
        // Example: local constants A and B give the key "A_B", which matches the registration made
        // in the constructor.
        return enumMessageType.name() + split + subType.name();
    }
}
