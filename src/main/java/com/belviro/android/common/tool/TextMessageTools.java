/*
 * Builds text chat entities for one friend, one group or a batch of either, and hands them to the
 * shared MessageContext singleton for sending. The single-recipient methods first run the
 * inherited sendMessageInit with the activity, then build one entity and call sendMessage. The
 * batch methods skip that step, build one entity per element in iteration order, and make one
 * sendMessages call with the whole list. Private messages carry the friend's name, picture and
 * mark name with type MESSAGE_PRIVATE. Group messages carry the group's name, id and picture, and
 * take their type from the group's type string.
 */
package com.belviro.android.common.tool;

import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.model.MessageContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TextMessageTools extends SendMessageTools {
    public static final String TEXT = "text";

    /**
     * 私聊发送纯文本信息
     * @param content
     */
    public static void sendPrivateMessage(ShareActivity activity, String content, ContactPersonFriend contactPersonFriend) {
        // Inherited setup step run with the activity before sending; only the two single-recipient
        // methods call it.
        sendMessageInit(activity);
        PrivateChatText.Builder builder = new PrivateChatText.Builder();
        ChatEntity privateChatText = builder.
                content(content).
                friendName(contactPersonFriend.getFriendName()).
                friendHeadPic(contactPersonFriend.getImgUrl()).
                markName(contactPersonFriend.getMarkName()).
                subType(EnumLocalMessageType.TEXT).
                messageType(EnumLocalMessageType.MESSAGE_PRIVATE).
                build();
        MessageContext.INSTANCE.sendMessage(privateChatText);
    }

    /**
     * An empty collection still leads to one sendMessages call, with an empty list.
     */
    public static void sendPriateMessages(String contend,Collection<ContactPersonFriend> contactPersonFriends) {
        List<ChatEntity> lists = new ArrayList<>();
        for (ContactPersonFriend contactPersonFriend : contactPersonFriends) {
            PrivateChatText.Builder builder = new PrivateChatText.Builder();
            ChatEntity privateChatText = builder.
                    content(contend).
                    friendName(contactPersonFriend.getFriendName()).
                    friendHeadPic(contactPersonFriend.getImgUrl()).
                    markName(contactPersonFriend.getMarkName()).
                    subType(EnumLocalMessageType.TEXT).
                    messageType(EnumLocalMessageType.MESSAGE_PRIVATE).
                    build();
            lists.add(privateChatText);
       }
        // Every entity goes out in a single call, and only after the loop has built all of them.
        MessageContext.INSTANCE.sendMessages(lists);
    }

    public static void sendGroupMessage(ShareActivity activity,String content, GroupEntivity groupEntivity){
        sendMessageInit(activity);
        GroupChatText.Builder builder = new GroupChatText.Builder();
        // Enum.valueOf needs the group type string to match a constant name of
        // EnumLocalMessageType exactly. Otherwise it throws IllegalArgumentException, or
        // NullPointerException for null, and nothing is sent.
        ChatEntity chatEntity=builder.
                content(content).
                groupName(groupEntivity.getGroupName()).
                groupId(groupEntivity.getGroupId()).
                groupHeadPic(groupEntivity.getGroupPic()).
                subType(EnumLocalMessageType.TEXT).
                messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType())).
                build();
        MessageContext.INSTANCE.sendMessage(chatEntity);
    }

    /**
     * 群发纯文本信息
     * @param contend
     * @param groupEntivitys
     */
    public static void sendGroupMessages(String contend,Collection<GroupEntivity> groupEntivitys) {
        List<ChatEntity> lists = new ArrayList<>();
        for (GroupEntivity groupEntivity : groupEntivitys) {
            GroupChatText.Builder builder = new GroupChatText.Builder();
            // If valueOf throws for any group, the loop stops before sendMessages, so no message
            // of the batch is sent.
            ChatEntity chatEntity = builder.
                    content(contend).
                    groupName(groupEntivity.getGroupName()).
                    groupId(groupEntivity.getGroupId()).
                    groupHeadPic(groupEntivity.getGroupPic()).
                    subType(EnumLocalMessageType.TEXT).
                    messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType())).
                    build();
            lists.add(chatEntity);
        }
        MessageContext.INSTANCE.sendMessages(lists);
    }

}
