/*
 * Builds file-share chat messages for one or many private friends or groups and hands them to
 * MessageContext for sending. Each message takes the path, file name and byte size from the local
 * file, plus the recipient's display data. The batch variants read the file once and send a single
 * list. The WithLoading variants first run the inherited sendMessageInit with the sharing
 * activity, then make the single send.
 */
package com.belviro.android.common.tool;

import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.model.MessageContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileShareMessageTools extends SendMessageTools {

    public final static String FILE = "file";


    public static void sendPrivateMessage(String filePath, ContactPersonFriend contactPersonFriend) {
        File file = new File(filePath);
        // File.length() returns 0 for a missing file, so a bad path still yields a message with
        // size 0 rather than an error here.
        long fileSize = file.length();

        PrivateChatFile.Builder builder = new PrivateChatFile.Builder();
        ChatEntity chatEntity = builder.FILE_PATH(filePath)
                .file_title(file.getName())
                .file_size(fileSize)
                .friendName(contactPersonFriend.getFriendName())
                .friendHeadPic(contactPersonFriend.getImgUrl())
                .markName(contactPersonFriend.getMarkName())
                .subType(EnumLocalMessageType.FILE)
                .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                .build();

        // A single entity goes through sendMessage, while the batch methods collect entities and
        // call sendMessages once.
        MessageContext.INSTANCE.sendMessage(chatEntity);
    }

    public static void sendPrivateMessageWithLoading(ShareActivity activity, String filePath, ContactPersonFriend contactPersonFriend) {
        sendMessageInit(activity);
        sendPrivateMessage(filePath, contactPersonFriend);
    }

    /**
     * 批量发送单聊个人消息
     *
     * @param path               路径
     * @param contactPersonFriends 被分享的好友
     */
    public static void sendPriateMessages(String path, Collection<ContactPersonFriend> contactPersonFriends) {
        File file = new File(path);
        long fileSize = file.length();
        // One PrivateChatFile entity is built per friend, all sharing the same path, name and
        // size; an empty collection passes an empty list to sendMessages.
        List<ChatEntity> lists = new ArrayList<>();
        for (ContactPersonFriend contactPersonFriend : contactPersonFriends) {
            PrivateChatFile.Builder builder = new PrivateChatFile.Builder();
            ChatEntity chatEntity = builder.FILE_PATH(path)
                    .file_title(file.getName())
                    .file_size(fileSize)
                    .friendName(contactPersonFriend.getFriendName())
                    .friendHeadPic(contactPersonFriend.getImgUrl())
                    .markName(contactPersonFriend.getMarkName())
                    .subType(EnumLocalMessageType.FILE)
                    .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                    .build();
            lists.add(chatEntity);
        }

        MessageContext.INSTANCE.sendMessages(lists);

    }


    //发送群消息
    public static void sendGroupMessage(String path, GroupEntivity groupEntivity) {
        // Unlike the private path, the message type comes from the group itself. valueOf must
        // match an EnumLocalMessageType constant name exactly, otherwise it throws
        // IllegalArgumentException and nothing is sent.
        GroupChatFile.Builder builder = new GroupChatFile.Builder();
        File file = new File(path);
        long fileSize = file.length();
        ChatEntity chatEntity = builder.FILE_PATH(path)
                .file_size(fileSize)
                .file_title(file.getName())
                .groupName(groupEntivity.getGroupName())
                .groupId(groupEntivity.getGroupId())
                .groupHeadPic(groupEntivity.getGroupPic())
                .subType(EnumLocalMessageType.FILE)
                .messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType()))
                .build();

        MessageContext.INSTANCE.sendMessage(chatEntity);
    }

    public static void sendGroupMessageWithLoading(ShareActivity activity, String path, GroupEntivity groupEntivity) {
        sendMessageInit(activity);
        sendGroupMessage(path, groupEntivity);
    }

    /**
     * 批量发送
     * @param path 路径
     * @param groupEntivitys 批量群
     */
    public static void sendGroupMessages(String path, Collection<GroupEntivity> groupEntivitys) {
        // Each group is built the same way as in sendGroupMessage. Because valueOf runs inside the
        // loop, a single group with an unknown type throws before sendMessages is reached, so none
        // of the batch is sent.
        File file = new File(path);
        long fileSize = file.length();
        List<ChatEntity> lists = new ArrayList<>();

        for (GroupEntivity groupEntivity : groupEntivitys) {
            GroupChatFile.Builder builder = new GroupChatFile.Builder();
            ChatEntity chatEntity = builder.FILE_PATH(path)
                    .file_size(fileSize)
                    .file_title(file.getName())
                    .groupName(groupEntivity.getGroupName())
                    .groupId(groupEntivity.getGroupId())
                    .groupHeadPic(groupEntivity.getGroupPic())
                    .subType(EnumLocalMessageType.FILE)
                    .messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType()))
                    .build();
            lists.add(chatEntity);
        }
        MessageContext.INSTANCE.sendMessages(lists);
    }
}
