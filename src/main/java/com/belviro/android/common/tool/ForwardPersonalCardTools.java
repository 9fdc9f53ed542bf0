/*
 * Turns a forwarded personal card into new card chat messages, one per recipient, and hands them
 * to MessageContext for sending. The incoming message must be a ForwardPersonalCardEntity; its
 * SelfCard supplies the card fields, which are the same for every recipient. A private target adds
 * friend name, image URL and mark name, with message type MESSAGE_PRIVATE. A group target adds
 * group name, id and picture, with the message type derived from the group's type string. The
 * single-target methods call sendMessage, while the collection methods build every message first
 * and then call sendMessages once.
 */
package com.belviro.android.common.tool;

import com.belviro.android.data.ForwardPersonalCardEntity;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatSelfCard;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.PrivateChatSelfCard;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.model.MessageContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ForwardPersonalCardTools {

    //转发个人名片类型消息
    public static final String PERDONAL_CARD = "personalCard";

    /**
     * Precondition: message must be a ForwardPersonalCardEntity, or the cast throws
     * ClassCastException before anything is built or sent.
     */
    public static void sendPrivatePersonalForward(ContactPersonFriend person, ChatEntity message) {

        ForwardPersonalCardEntity cardForward = (ForwardPersonalCardEntity) message;
        SelfCard card = cardForward.getSelfCard();

        PrivateChatSelfCard.Builder builder = new PrivateChatSelfCard.Builder();
        ChatEntity cardMessage = builder
                .realName(card.getRealName())
                .cardPicUrl(card.getCardPicUrl())
                .cardId(card.getId())
                .company(card.getCompany())
                .companyPosition(card.getCompanyPosition())
                .friendName(person.getFriendName())
                .friendHeadPic(person.getImgUrl())
                .markName(person.getMarkName())
                .subType(EnumLocalMessageType.SELF_CARD)
                .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                .build();
        // Exactly one message goes out per call; the built entity is handed to MessageContext as
        // is.
        MessageContext.INSTANCE.sendMessage(cardMessage);
    }

    /**
     * Batch form of sendPrivatePersonalForward. For example, three friends give three messages
     * with identical card fields and differing friend fields. An empty collection still reaches
     * sendMessages, with an empty list.
     */
    public static void sendPrivatePersonalMessages(Collection<ContactPersonFriend> personFriends, ChatEntity message) {

        ForwardPersonalCardEntity cardForward = (ForwardPersonalCardEntity) message;
        SelfCard card = cardForward.getSelfCard();

        List<ChatEntity> cardMessages = new ArrayList<>();
        for (ContactPersonFriend person : personFriends) {
            // A new builder is created on each iteration, so every message in the list is built by
            // its own builder instance.
            PrivateChatSelfCard.Builder builder = new PrivateChatSelfCard.Builder();
            ChatEntity cardMessage = builder
                    .cardId(card.getId())
                    .realName(card.getRealName())
                    .cardPicUrl(card.getCardPicUrl())
                    .company(card.getCompany())
                    .companyPosition(card.getCompanyPosition())
                    .friendName(person.getFriendName())
                    .friendHeadPic(person.getImgUrl())
                    .markName(person.getMarkName())
                    .subType(EnumLocalMessageType.SELF_CARD)
                    .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                    .build();
            cardMessages.add(cardMessage);
        }
        // The whole batch goes out in one sendMessages call, after all messages are built.
        MessageContext.INSTANCE.sendMessages(cardMessages);
    }

    /***
     *@描述  转发个人群名片
     */
    public static void sendGroupPersonalForward(GroupEntivity group, ChatEntity message) {

        // Same precondition as the private path: a message that is not a ForwardPersonalCardEntity
        // fails at this cast.
        ForwardPersonalCardEntity cardForward = (ForwardPersonalCardEntity) message;
        SelfCard card = cardForward.getSelfCard();

        GroupChatSelfCard.Builder builder = new GroupChatSelfCard.Builder();
        // The message type comes from Enum.valueOf on the group's type string, which must exactly
        // match an EnumLocalMessageType constant name. Otherwise IllegalArgumentException is
        // thrown, or NullPointerException when the string is null, and nothing is sent.
        ChatEntity cardMessage = builder
                .cardId(card.getId())
                .cardPicUrl(card.getCardPicUrl())
                .realName(card.getRealName())
                .company(card.getCompany())
                .companyPosition(card.getCompanyPosition())
                .groupName(group.getGroupName())
                .groupId(group.getGroupId())
                .groupHeadPic(group.getGroupPic())
                .subType(EnumLocalMessageType.SELF_CARD)
                .messageType(EnumLocalMessageType.valueOf(group.getGroupType()))
                .build();
        MessageContext.INSTANCE.sendMessage(cardMessage);
    }

    /**
     * Because valueOf runs inside the loop, one group with an unknown type string throws before
     * sendMessages is reached, so none of the batch is sent.
     */
    public static void sendGroupPersonalForwards(ShareActivity shareActivity, Collection<GroupEntivity> groupEntivities, ChatEntity message) {

        ForwardPersonalCardEntity cardForward = (ForwardPersonalCardEntity) message;
        SelfCard card = cardForward.getSelfCard();

        List<ChatEntity> groupChatSelfCards = new ArrayList<>();
        for (GroupEntivity group : groupEntivities) {
            GroupChatSelfCard.Builder builder = new GroupChatSelfCard.Builder();
            ChatEntity cardMessage = builder
                    .cardId(card.getId())
                    .cardPicUrl(card.getCardPicUrl())
                    .realName(card.getRealName())
                    .company(card.getCompany())
                    .companyPosition(card.getCompanyPosition())
                    .groupName(group.getGroupName())
                    .groupId(group.getGroupId())
                    .groupHeadPic(group.getGroupPic())
                    .subType(EnumLocalMessageType.SELF_CARD)
                    .messageType(EnumLocalMessageType.valueOf(group.getGroupType()))
                    .build();
            groupChatSelfCards.add(cardMessage);
        }

        MessageContext.INSTANCE.sendMessages(groupChatSelfCards);
    }
}
