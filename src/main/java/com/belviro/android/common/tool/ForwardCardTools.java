/*
 * Forwards a friend card, carried by a ForwardCardEntity, to private friends or groups. Single
 * private forwards, single group forwards and batch private forwards build card entities with the
 * builders and hand them to MessageContext. Batch group forwards take a separate path. For each
 * group a MyChatMessage is built and saved to the local database as a group card plus a group chat
 * entry. It is then turned into a CardGroupMessage and cached by uuid in messageCacheMap, and all
 * such messages go to the server in one cardGroupMessageAction call.
 */
package com.belviro.android.common.tool;

import android.app.Activity;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.ForwardCardEntity;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFriendCard;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.MyChatMessage;
import com.belviro.android.hmt.entity.PrivateChatFriendCard;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.CardGroupMessage;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Sending Messages
 */
public class ForwardCardTools {

    public final static String FORWARD_CARD = "card";

    /**
     * card forward
     */
    public static void sendPrivateForward(ContactPersonFriend contactPersonFriend, ChatEntity chatEntity) {
        // The cast requires the passed entity to be a ForwardCardEntity; any other ChatEntity
        // throws ClassCastException before anything is built.
        ForwardCardEntity cardEntity = (ForwardCardEntity) chatEntity;
        PrivateChatFriendCard.Builder builder = new PrivateChatFriendCard.Builder();
        ChatEntity friendCardEntity = builder.cardUserName(cardEntity.getFriendCard().getUserid())
                    .cardPicUrl(cardEntity.getFriendCard().getHeadpic())
                    .cardNickName(cardEntity.getFriendCard().getNickname())
                    .friendName(contactPersonFriend.getFriendName())
                    .friendHeadPic(contactPersonFriend.getImgUrl())
                    .markName(contactPersonFriend.getMarkName())
                    .subType(EnumLocalMessageType.FRIEND_CARD)
                    .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                    .build();
        MessageContext.INSTANCE.sendMessage(friendCardEntity);
    }

    /**
     * Process into a basic group message object
     */
    private static MyChatMessage getGroupMyChatMessage(GroupEntivity groupEntivity, ForwardCardEntity cardEntity) {
        // A fresh random uuid and the current time mark each message, so the same card sent to
        // several groups yields separate records.
        MyChatMessage myChatMessage = new MyChatMessage();
        myChatMessage.setUuid(UUID.randomUUID().toString());
        myChatMessage.setDate(new Date());
        myChatMessage.setGroupName(groupEntivity.getGroupName());
        myChatMessage.setGroupId(groupEntivity.getGroupId());
        // getGroupType must be non-null because equals is called on it. Only area and custom
        // groups get a message type, and only custom groups get a group head picture here; any
        // other group type leaves the message type unset.
        if (groupEntivity.getGroupType().equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
        } else if (groupEntivity.getGroupType().equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
            myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
            myChatMessage.setGroupHeadPic(groupEntivity.getGroupPic());
        }
        // The sender name is the current user's, while the mark name and head picture are taken
        // from the group.
        myChatMessage.setFriendname(NewApplication.instance.getCurrentUser().getName());
        myChatMessage.setMarkName(groupEntivity.getGroupName());
        myChatMessage.setHeadPic(groupEntivity.getGroupPic());
        myChatMessage.setLocalMessageType(EnumLocalMessageType.FRIEND_CARD);
        myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
        // The message is recorded as outgoing, in the loading state, and already read.
        myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_LOADING);
        myChatMessage.setStatus(EnumMessageStatus.HAS_READ);
        myChatMessage.setCardNickName(cardEntity.getFriendCard().getNickname());
        myChatMessage.setCardPicUrl(cardEntity.getFriendCard().getHeadpic());
        myChatMessage.setCardUserName(cardEntity.getFriendCard().getUserid());
        return myChatMessage;
    }

    /**
     * Save a friend card for group messages
     */
    private static GroupChatFriendCard saveGroupFriendCardToLocal(MyChatMessage myChatMessage) {
        // Both records come from the same MyChatMessage: the card is saved with saveBindingId, and
        // the group chat entry with saveOrUpdate, so an entry already stored for it is replaced
        // rather than duplicated.
        GroupChatFriendCard groupChatFriendCard = ChatUtils.getGroupChatFriendCard(myChatMessage);
        GroupChatEntity groupChatEntity = ChatUtils.getGroupChatEntity(myChatMessage);
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            dm.saveBindingId(groupChatFriendCard);
            dm.saveOrUpdate(groupChatEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return groupChatFriendCard;
    }

    /**
     * No request is made when the list is null or empty, for example when getForwardCardVo
     * rejected every group's type.
     */
    private static void sendGroupFriendCardCmds(ShareActivity activity, List<CardGroupMessage> groupChatFriendCard) {
        //send messages
        if (groupChatFriendCard != null && groupChatFriendCard.size() > 0) {
            // All cards travel as one List argument to the server's inMessage method, with the
            // activity passed along to CallUtils.
            CallUtils.sendClient("cardGroupMessageAction", "inMessage", new Class[]{List.class}, new Object[]{groupChatFriendCard}, activity);
        }
    }

    /**
     * Batch sending recommended card single chat
     *
     * @param contactPersonFriends List of friends who share them
     */
    public static void sendPriateMessages(Collection<ContactPersonFriend> contactPersonFriends, ChatEntity chatEntity) {
        // One PrivateChatFriendCard is built per friend, each copying the same card's user id,
        // picture and nickname, and the whole list is sent in one sendMessages call.
        ForwardCardEntity cardEntity = (ForwardCardEntity) chatEntity;
        List<ChatEntity> chatEntices = new ArrayList<>();
        for (ContactPersonFriend contactPersonFriend : contactPersonFriends) {
            PrivateChatFriendCard.Builder builder = new PrivateChatFriendCard.Builder();
            ChatEntity friendCardEntity = builder.cardUserName(cardEntity.getFriendCard().getUserid())
                    .cardPicUrl(cardEntity.getFriendCard().getHeadpic())
                    .cardNickName(cardEntity.getFriendCard().getNickname())
                    .friendName(contactPersonFriend.getFriendName())
                    .friendHeadPic(contactPersonFriend.getImgUrl())
                    .markName(contactPersonFriend.getMarkName())
                    .subType(EnumLocalMessageType.FRIEND_CARD)
                    .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                    .build();
            chatEntices.add(friendCardEntity);
        }
        MessageContext.INSTANCE.sendMessages(chatEntices);
    }

    //发送群消息的通知
    public static void sendGroupForward(GroupEntivity groupEntivity, ChatEntity chatEntity) {
        // This works like the private forward, but the message type is parsed from the group type
        // by valueOf. valueOf throws IllegalArgumentException for any name that is not an
        // EnumLocalMessageType constant.
        ForwardCardEntity cardEntity = (ForwardCardEntity)chatEntity;
        GroupChatFriendCard.Builder builder = new GroupChatFriendCard.Builder();
        ChatEntity friendCardEntity = builder.cardUserName(cardEntity.getFriendCard().getUserid())
                .cardPicUrl(cardEntity.getFriendCard().getHeadpic())
                .cardNickName(cardEntity.getFriendCard().getNickname())
                .groupName(groupEntivity.getGroupName())
                .groupId(groupEntivity.getGroupId())
                .groupHeadPic(groupEntivity.getGroupPic())
                .subType(EnumLocalMessageType.FRIEND_CARD)
                .messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType()))
                .build();
        MessageContext.INSTANCE.sendMessage(friendCardEntity);
    }

    /**
     * Batch Send Group Friend Card Messages
     */
    public static void sendGroupForwards(ShareActivity activity, Collection<GroupEntivity> groupEntivitys, ChatEntity chatEntity) {
        ForwardCardEntity cardEntity = (ForwardCardEntity) chatEntity;
        List<CardGroupMessage> cardGroupMessages = new ArrayList<>();
        List<GroupChatFriendCard> groupChatFriendCards = new ArrayList<>();
        for (GroupEntivity groupEntivity : groupEntivitys) {
            // Each group is saved locally before its server message is built, so its local record
            // already exists, in the loading state, when the batch is sent.
            MyChatMessage groupMyChatMessage = getGroupMyChatMessage(groupEntivity, cardEntity);
            GroupChatFriendCard groupChatFriendCard = saveGroupFriendCardToLocal(groupMyChatMessage);
            if (groupChatFriendCard != null) {
                groupChatFriendCards.add(groupChatFriendCard);
            }
            CardGroupMessage forwardCardVo = getForwardCardVo(activity, groupChatFriendCard);
            if (forwardCardVo != null) {
                cardGroupMessages.add(forwardCardVo);
                // Only messages that were built are cached under their uuid and added to the
                // batch; a group whose type was rejected is neither cached nor sent.
                NewApplication.instance.messageCacheMap.put(forwardCardVo.getUuid(), forwardCardVo);
            }

        }
        sendGroupFriendCardCmds(activity, cardGroupMessages);
    }

    /**
     * Build the group card message to send; null if the group type is not supported
     */
    private static CardGroupMessage getForwardCardVo(Activity activity, GroupChatFriendCard groupChatFriendCard) {
        // The type is read from the saved card's message type string; an unsupported type shows a
        // toast and returns null, so the caller skips that group.
        EnumMessageType messageType = getGroupForwardMessageType(groupChatFriendCard.getMessageType());
        if (messageType == null) {
            ToastTools.show(activity, "\u8f6c\u53d1\u7684\u6d88\u606f\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        CardGroupMessage cardGroupMessage = new CardGroupMessage();
        UserInfo currentHmtUser = NewApplication.instance.getHmtUser();
        cardGroupMessage.setUsername(currentHmtUser.getUserid());//Who sent the card
        cardGroupMessage.setHeadPic(groupChatFriendCard.getHead_pic());
        cardGroupMessage.setMarkName(groupChatFriendCard.getMarkName());
        // The server message reuses the local card's subId as its uuid, which is also the key that
        // sendGroupForwards uses in messageCacheMap.
        cardGroupMessage.setUuid(groupChatFriendCard.getSubId());
        cardGroupMessage.setTime(TimeUtils.getAllDateTime(groupChatFriendCard.getDate()));

        cardGroupMessage.setType(messageType);

        cardGroupMessage.setGroupHeadPic(groupChatFriendCard.getGroupHeadPic());
        cardGroupMessage.setGroupName(groupChatFriendCard.getGroupName());
        cardGroupMessage.setGroupid(groupChatFriendCard.getGroupId());
        cardGroupMessage.setArea(groupChatFriendCard.getGroupId());

        cardGroupMessage.setCardUserName(groupChatFriendCard.getCardUserName());
        cardGroupMessage.setCardPicUrl(groupChatFriendCard.getCardPicUrl());
        cardGroupMessage.setCardNickName(groupChatFriendCard.getCardNickName());

        return cardGroupMessage;
    }

    /**
     * Maps local group type names to server card types: MESSAGE_AREA_GROUP to
     * SEND_AREA_GROUP_CARD, MESSAGE_CUSTOM_GROUP to SEND_CUSTOM_GROUP_CARD, and anything else to
     * null. A null argument throws NullPointerException because equals is called on it.
     */
    public static EnumMessageType getGroupForwardMessageType(String groupType) {
        EnumMessageType newType = null;
        if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
            newType = EnumMessageType.SEND_AREA_GROUP_CARD;
        } else if (groupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())) {
            newType = EnumMessageType.SEND_CUSTOM_GROUP_CARD;
        }
        return newType;
    }


}
