/*
 * Handles private chat messages for notifications, local history and the newest-message list.
 * Subclasses build the concrete history entity through createLocalHistoryEntity. Each message is
 * keyed by its peer: friendname when ifSelfSend holds, otherwise username, or the fixed key
 * "[#PC#]" when either side is a device name. saveHistoryDataBase first looks for a stored row
 * with the same peer, current user id and uuid, and only refreshes its net id if one is found.
 * Otherwise it builds a subclass entity, copies its fields into a PrivateChatEntity by reflection,
 * and saves the parent row before the subclass row. Database errors are printed and swallowed, so
 * callers can get null or a partly saved result.
 */
package com.belviro.android.hmt.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.tool.RevisionTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.db.MessageTop;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.RemoveMessageEntity;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.model.RemoveMessageModel;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.DraftDBUtils;
import com.belviro.android.hmt.util.MessageTopUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.hmt.util.NotifycationTools;
import com.belviro.android.hmt.util.ReflectGetValue;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 私信消息处理器
 */
public abstract class AbstractPrivateMessageNotifyProcessor extends MessageNotifyProcessorAdapter {

    @Override
    public int getMessageType(SuperMessage message) {
        // Every private message reports the same type value, whatever its content.
        return 1;
    }

    @Override
    public String getUniqueValue(SuperMessage message) {
        SuperPrivateMessage realMessage = (SuperPrivateMessage) message;
        // When either party is a device name, all such messages share the single key "[#PC#]",
        // which ifActivityShow also relies on.
        if(DeviceTools.ifDevice(realMessage.getFriendname()) || DeviceTools.ifDevice(realMessage.getUsername())){
            return "[#PC#]";
        }
        // For a self-sent message the peer is in friendname, and for a received one it is the
        // sender username, so both directions of a chat give the same key.
        if(ifSelfSend(message)){
            return  realMessage.getFriendname();
        }else{
            return  realMessage.getUsername();
        }
    }

    @Override
    public String getTitle(SuperMessage message) {
        SuperPrivateMessage realMessage = (SuperPrivateMessage) message;
        return realMessage.getMarkName();
    }

    @Override
    public Bitmap getLargeHeadPic(SuperMessage message, Context context) {
        SuperPrivateMessage realMessage = (SuperPrivateMessage) message;
        // Loading is delegated to the shared newest-list processor under the private newest type,
        // with null for its third argument.
        Bitmap bitmap = NewestNotifyProcessor.INSTNACE.getLargeHeadPic(EnumNewestType.PRVIVATE.name(), realMessage.getHeadPic(), null, context);
        return bitmap;
    }

    @Override
    public String[] getTypes() {
        // Types come from the MessageAnotation on the concrete subclass, so every subclass needs
        // that annotation; without it, annotation is null and this throws NullPointerException. An
        // annotation listing two enum constants yields their two names in the same order.
        MessageAnotation annotation = this.getClass().getAnnotation(MessageAnotation.class);
        EnumMessageType[] enumMessageTypes = annotation.netMessageType();
        String[] types = new String[enumMessageTypes.length];
        for(int i=0;i<enumMessageTypes.length;i++){
            String name = enumMessageTypes[i].name();
            types[i] = name;
        }
        return types;
    }

    @Override
    public Integer getNotifyId() {
        return NotifycationTools.PRIVATE_NOTIFY_ID;
    }

    @Override
    public boolean isNeedSoundAndVibfrator(SuperMessage message) {
        // Private messages always ask for sound and vibration, while getSoundUri below supplies
        // null.
        return true;
    }

    @Override
    public Uri getSoundUri(SuperMessage message) {
        return null;
    }

    @Override
    public boolean ifIgnore(SuperMessage message) {
        // A message is ignored once its server id has been recorded as removed for the private
        // type, which is the marker doRemove writes.
        return RemoveMessageModel.INSTANCE.isMessageDelete(RemoveMessageEntity.PRIVATE_TYPE, message.getId());
    }

    @Override
    public boolean ifIgnore(ChatEntity chatEntity) {
        // The same removal check, using the server id stored on the local entity.
        return RemoveMessageModel.INSTANCE.isMessageDelete(RemoveMessageEntity.PRIVATE_TYPE, chatEntity.getLocalNetMessageId());
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.PRVIVATE.name();
    }

    /**
     * Looks up the row for this message in the given table, matching peer, current user id and
     * uuid. If a row is found, it gets the server id and is saved back, so a repeated message
     * updates rather than duplicates. Returns null when there is no row or on DbException. The
     * cast below requires className to be a PrivateChatEntity type.
     */
    protected <T>T checkDataBaseAndUpdate(SuperPrivateMessage superPrivateMessage, Class<T> className) {
        WhereBuilder whereBuilder = getSelectOneWhereBuidler(superPrivateMessage);
        T privateChatEntity = null;
        try {
            privateChatEntity = dm.selector(className).where(whereBuilder).findFirst();
            if(privateChatEntity != null){
                ((PrivateChatEntity) privateChatEntity).setLocalNetMessageId(superPrivateMessage.getId());
                dm.saveOrUpdate(privateChatEntity);
                return privateChatEntity;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return privateChatEntity;
    }

    protected void loadLocalHistoryEntity(PrivateChatEntity privateChatEntity, SuperPrivateMessage superPrivateMessage) {
        super.loadLocalHistoryEntity(privateChatEntity, superPrivateMessage);
        // Peer and direction follow the same self-send rule as getUniqueValue.
        if(ifSelfSend(superPrivateMessage)){
            privateChatEntity.setFriendName(superPrivateMessage.getFriendname());
            privateChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_SEND.name());
        }else{
            privateChatEntity.setFriendName(superPrivateMessage.getUsername());
            privateChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_RECEIEVE.name());
        }
        // Device names override the direction set above. A mobile-device peer is stored as
        // received with head marker "[#PC#]", and a PC-device peer as sent with "[#mobile#]".
        if(DeviceTools.isMobileDevice(privateChatEntity.getFriendName())){
            privateChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_RECEIEVE.name());
            privateChatEntity.setHead_pic("[#PC#]");
        }else if(DeviceTools.isPCDevice(privateChatEntity.getFriendName())){
            privateChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_SEND.name());
            privateChatEntity.setHead_pic("[#mobile#]");
        }
    }

    protected String getPrivateFriendName(SuperPrivateMessage superPrivateMessage){
        if(ifSelfSend(superPrivateMessage)){
            return superPrivateMessage.getFriendname();
        }else{
            return superPrivateMessage.getUsername();
        }
    }

    @Override
    public ChatEntity saveHistoryDataBase(SuperMessage message) {
        SuperPrivateMessage superPrivateMessage = (SuperPrivateMessage) message;
        // If this uuid is already stored, that row is returned, so only the first arrival creates
        // history.
        ChatEntity sonEntity = this.checkDataBaseAndUpdate(superPrivateMessage, getSongEntityClass());
        if(sonEntity != null){
            return sonEntity;
        }
        sonEntity = this.createLocalHistoryEntity(superPrivateMessage);
        PrivateChatEntity parentEntity = new PrivateChatEntity();
        try {
            // The subclass entity's values are copied into a plain PrivateChatEntity, so both the
            // shared table and the subclass table get a row; the parent is written first.
            ReflectGetValue.setFieldValue(sonEntity,parentEntity);
            dm.saveOrUpdate(parentEntity);
            dm.saveOrUpdate(sonEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sonEntity;
    }

    @Override
    protected void doSaveHistoryDataBase(ChatEntity sonEntity) {
        // Same two-table write as saveHistoryDataBase, for an entity the caller already built,
        // without the duplicate lookup.
        PrivateChatEntity parentEntity = new PrivateChatEntity();
        try {
            ReflectGetValue.setFieldValue(sonEntity,parentEntity);
            dm.saveOrUpdate(parentEntity);
            dm.saveOrUpdate(sonEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doSaveHistoryDataBases(List<ChatEntity> sonEntitys) {
        try {
            // All parent rows are built, then saved as one batch before the subclass batch. The
            // first reflection or database error stops everything after it, and the error is only
            // printed.
            List<PrivateChatEntity> groupChatEntities = new ArrayList<>();
            for(ChatEntity sonEntity:sonEntitys){
                PrivateChatEntity parentEntity = new PrivateChatEntity();
                ReflectGetValue.setFieldValue(sonEntity, parentEntity);
                groupChatEntities.add(parentEntity);
            }
            dm.saveOrUpdate(groupChatEntities);
            dm.saveOrUpdate(sonEntitys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ifActivityShow(SuperMessage message) {
        String uniqueValue = this.getUniqueValue(message);
        return this.doIfActivityShow(uniqueValue);
    }

    @Override
    public boolean ifActivityShow(ChatEntity chatEntity) {
        PrivateChatEntity privateChatEntity = (PrivateChatEntity) chatEntity;
        // Stored rows hold the peer directly in friendName, so only the device check is needed to
        // match the key from getUniqueValue.
        String uniqueValue = privateChatEntity.getFriendName();
        if(DeviceTools.ifDevice(privateChatEntity.getFriendName())){
            uniqueValue = "[#PC#]";
        }
        return this.doIfActivityShow(uniqueValue);
    }

    @Override
    protected void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, SuperMessage message) {
        SuperPrivateMessage superPrivateMessage = (SuperPrivateMessage) message;
        if(ifSelfSend(message)){
            messageEntity.setFriendName(superPrivateMessage.getFriendname());
        }else{
            messageEntity.setFriendName(superPrivateMessage.getUsername());
        }
        // Device conversations get a fixed head-picture value, the "[#PC#]" key and the mark name
        // 我的电脑 instead of the message's own data.
        if(DeviceTools.ifDevice(messageEntity.getFriendName())){
            messageEntity.setHeadPic("2131231040");
            messageEntity.setFriendName("[#PC#]");
            messageEntity.setMarkName("我的电脑");
        }else{
            messageEntity.setHeadPic(superPrivateMessage.getHeadPic());
        }

        // The pinned flag depends on whether a MessageTop record exists for the peer. The top time
        // is the message time in milliseconds; a parse failure leaves it unchanged.
        MessageTop messageTop = MessageTopUtils.INSTANCE.getPrivate(messageEntity.getFriendName());
        if(messageTop != null){
            messageEntity.setWhetherTop(true);
        }else{
            messageEntity.setWhetherTop(false);
        }
        try {
            messageEntity.setTopTime(TimeUtils.parseAllDateTime(message.getTime()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The subclass hook runs after the shared fields are set and before the peer's name and
        // head picture are cached, so subclasses can change what gets cached.
        this.loadNewestLocalMessageEntityAttr(messageEntity, message);
        //保存
        UserEntityUtils.saveOrUpdate(messageEntity.getFriendName(), messageEntity.getMarkName(), messageEntity.getHeadPic());
    }

    /**
     * Empty by default; subclasses override it to add type-specific fields.
     */
    protected void loadNewestLocalMessageEntityAttr(NewestLocalMessageEntity messageEntity, SuperMessage message) {

    }

    @Override
    protected void loadNewestLocalMessageEntity(NewestLocalMessageEntity messageEntity, ChatEntity chatEntity) {
        PrivateChatEntity privateChatEntity = (PrivateChatEntity) chatEntity;
        messageEntity.setFriendName(privateChatEntity.getFriendName());
    }

    protected void loadNewestLocalMessageEntityAttr(NewestLocalMessageEntity messageEntity, ChatEntity chatEntity) {

    }

    @Override
    protected void processShareOrForword(SuperMessage message) {
        //转发
        SuperPrivateMessage superPrivateMessage = (SuperPrivateMessage) message;
        // An open share screen is told about the target before the private message is sent through
        // RevisionTools.
        if(ShareActivity.sendInstance != null){
            ShareActivity.sendInstance.shareSucess("PRIVATE", superPrivateMessage.getFriendname());
        }
        RevisionTools.getInstance().sendPrivateMessage(superPrivateMessage.getFriendname(), superPrivateMessage.getMarkName(),superPrivateMessage.getHeadPic());
    }

    @Override
    protected ChatEntity updateChatEntityDataBaseSucess(SuperMessage message) {
        SuperPrivateMessage superPrivateMessage = (SuperPrivateMessage) message;
        WhereBuilder whereBuilder = getSelectOneWhereBuidler(superPrivateMessage);
        ChatEntity sonChatEntity = null;
        try {
            PrivateChatEntity privateChatEntity = dm.selector(PrivateChatEntity.class).where(whereBuilder).findFirst();
            if (privateChatEntity == null) {
                return null;
            }
            privateChatEntity.setDate(TimeUtils.parseAllDateTime(message.getTime()));
            privateChatEntity.setLocalNetMessageId(message.getId());
            dm.update(privateChatEntity);
            sonChatEntity = (ChatEntity) dm.selector(this.getSongEntityClass()).where("subId", "=", message.getUuid()).findFirst();
            if (sonChatEntity == null) {
                return null;
            }
            this.loadChatEntity(sonChatEntity, message);
            dm.update(sonChatEntity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sonChatEntity;

    }

    /**
     * A bad time string throws ParseException before the status and id are set.
     */
    protected void loadChatEntity(ChatEntity sonChatEntity, SuperMessage superMessage) throws ParseException {
        sonChatEntity.setDate(TimeUtils.parseAllDateTime(superMessage.getTime()));
        sonChatEntity.setSendStatus(ChatEntity.SEND_STATUS_SUCESS);
        sonChatEntity.setLocalNetMessageId(superMessage.getId());
    }

    @Override
    protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
        // The message is saved first, so the UI event carries the stored entity.
        ChatEntity chatEntity = this.saveHistoryDataBase(message);
        this.sendHistoryEventBusUpdateUI(chatEntity);
        return chatEntity;
    }

    protected void loadNetMessage(SuperPrivateMessage message, PrivateChatEntity chatEntity) {
        super.loadNetMessage(message, chatEntity);
        message.setFriendname(chatEntity.getFriendName());
        message.setMarkName(chatEntity.getMarkName());
        message.setHeadPic(chatEntity.getFriendHeadPic());
    }

    /**
     * A stored message is identified by the stored friend name, the current user id and the message
     * uuid.
     */
    private WhereBuilder getSelectOneWhereBuidler(SuperPrivateMessage superPrivateMessage) {
        // userName holds the logged-in user's id, so each account's lookups only match its own
        // rows.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", this.getPrivateFriendName(superPrivateMessage))
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", superPrivateMessage.getUuid());
        return whereBuilder;
    }

    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // An empty picture gives null. Device conversations and values starting with
        // UrlTools.httpProtocol are returned unchanged. Anything else is treated as a relative
        // path, so "/a.png" becomes LOGIN_HOST + "/a.png".
        if(TextUtils.isEmpty(messageEntity.getHeadPic())){
            return null;
        }
        if(DeviceTools.ifDevice(messageEntity.getFriendName())){
            return messageEntity.getHeadPic();
        }
        if(messageEntity.getHeadPic().startsWith(UrlTools.httpProtocol)){
            return messageEntity.getHeadPic();
        }
        return MyApplication.LOGIN_HOST+messageEntity.getHeadPic();
    }

    @Override
    public DraftEntity getDraftEntity(NewestLocalMessageEntity messageEntity) {
        return new DraftDBUtils().getPrivateDraftFromDB(messageEntity.getFriendName());
    }

    @Override
    public List<ChatEntity> getLastChatEntties(String talkUniqueId, Integer pageSize) {
        // Returns the first page of non-deleted history for the peer, sized by pageSize.
        List<ChatEntity> chatEntities = MessageContext.INSTANCE.getNoDeletePrivateHistoryByDataBase(talkUniqueId, 1, pageSize);
        return chatEntities;
    }

    @Override
    protected SuperMessage getTextMessage(String text, ChatEntity fatherEntity, boolean isSelfSend) {
        PrivateChatEntity privateChatEntity = (PrivateChatEntity) fatherEntity;
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMarkName(privateChatEntity.getMarkName());
        chatMessage.setHeadPic(privateChatEntity.getFriendHeadPic());
        chatMessage.setContend(text);
        // Self-sent text puts the current user in username and the peer in friendname; received
        // text swaps them, matching the rule in getUniqueValue.
        if(isSelfSend){
            chatMessage.setUsername(NewApplication.instance.getHmtUser().getUserid());
            chatMessage.setFriendname(privateChatEntity.getFriendName());
        }else{
            chatMessage.setUsername(privateChatEntity.getFriendName());
            chatMessage.setFriendname(NewApplication.instance.getHmtUser().getUserid());
        }
        return chatMessage;
    }

    @Override
    protected ChatEntity getLastFatherChatEntity(ChatEntity sourceEntity) {
        PrivateChatEntity privateChatEntity = (PrivateChatEntity) sourceEntity;
        // Page 1 with size 1 gives the latest non-deleted row, or null when the chat has none.
        List<ChatEntity> chatEntities = MessageContext.INSTANCE.getNoDeletePrivateHistoryByDataBase(privateChatEntity.getFriendName(), 1,1);
        if (chatEntities != null && !chatEntities.isEmpty()) {
            return chatEntities.get(0);
        }
        return null;
    }

    @Override
    protected NewestLocalMessageEntity getNewest(ChatEntity sourceEntity) {
        PrivateChatEntity privateChatEntity = (PrivateChatEntity) sourceEntity;
        return NewestLocalEventUtils.getNewestPrivate(privateChatEntity.getFriendName());
    }

    @Override
    public void doRemove(ChatEntity chatEntity) {
        try {
            // Removal is recorded as a marker row keyed by user, private type and server id, which
            // ifIgnore checks. The history row itself is left in place here.
            RemoveMessageEntity removeMessageEntity = new RemoveMessageEntity(NewApplication.instance.getHmtUser().getUserid(),
                    RemoveMessageEntity.PRIVATE_TYPE, chatEntity.getLocalNetMessageId());
            dm.save(removeMessageEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadChatEntityAttr(ChatEntity sonChatEntity) {
        PrivateChatEntity privateChatEntity = (PrivateChatEntity) sonChatEntity;
        UserEntity userEntity = null;
        // The head picture comes from the cached user for userName when self-sent and for
        // friendName otherwise. With no cache entry, the existing value stays.
        if(ifSelfSend(sonChatEntity)){
            userEntity = UserEntityUtils.get(privateChatEntity.getUserName());
        }else{
            userEntity = UserEntityUtils.get(privateChatEntity.getFriendName());
        }
        if(userEntity != null){
            privateChatEntity.setHead_pic(userEntity.getHeadpic());
        }
    }

    /**
     * Subclasses build the concrete history entity that saveHistoryDataBase copies into the parent
     * table and stores.
     */
    protected abstract PrivateChatEntity createLocalHistoryEntity(SuperPrivateMessage superPrivateMessage);
}
