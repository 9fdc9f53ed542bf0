package com.belviro.android.hmt.im.utils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.tool.GroupChatMessageTools;
import com.belviro.android.hmt.tool.PrivateChatMessageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat-history helpers for the mixed ChatEntity list of ChatActivityNew, over the private and
 * group tools (PrivateChatMessageTools / GroupChatMessageTools): the paging cursor, the socket
 * page request (Super*MessageAction.getNoCheckMessage, answered by
 * Super*MessageProcessor.noCheckMessage), the "new messages" marker and the voice address.
 */
public class TCPChatMessageTools {

    private static final TCPChatMessageTools INSTANCE = new TCPChatMessageTools();

    public static TCPChatMessageTools getInstance() {
        return INSTANCE;
    }

    /** The server id to page back from: the first loaded message's, else the newest stored one + 1. */
    public Integer getPrivateHistroy(List<ChatEntity> data, String friendName) {
        List<PrivateChatEntity> list = new ArrayList<>();
        if (data != null) {
            for (ChatEntity chatEntity : data) {
                if (chatEntity instanceof PrivateChatEntity) {
                    list.add((PrivateChatEntity) chatEntity);
                }
            }
        }
        return PrivateChatMessageTools.getInstance().getPrivateHistroy(list, friendName);
    }

    public Integer getGroupHistroy(List<ChatEntity> data, String groupId) {
        List<GroupChatEntity> list = new ArrayList<>();
        if (data != null) {
            for (ChatEntity chatEntity : data) {
                if (chatEntity instanceof GroupChatEntity) {
                    list.add((GroupChatEntity) chatEntity);
                }
            }
        }
        return GroupChatMessageTools.getInstance().getGroupHistroy(list, groupId);
    }

    public void sendPirvateGetListCall(Integer msgId, String friendName, int pageSize) {
        PrivateChatMessageTools.getInstance().sendGetListCall(msgId, friendName, pageSize, NewApplication.instance);
    }

    public void sendGroupGetListCall(Integer msgId, String groupId, int pageSize) {
        GroupChatMessageTools.getInstance().sendGetListCall(msgId, groupId, pageSize, NewApplication.instance);
    }

    /** Puts the history marker (SEARCH_HISTORY row) at the last message already read. */
    public void checkAddNRPosition(List<ChatEntity> allItems, Integer readedLastId) {
        if (allItems == null || readedLastId == null) {
            return;
        }
        PrivateChatMessageTools.getInstance().checkAddNRPositionNew(allItems, null, readedLastId);
    }

    /** The history marker dated by the message it precedes. */
    public ChatEntity getHistroyNRChatEntity(ChatEntity first) {
        return PrivateChatMessageTools.getInstance().getHistroyNRChatEntity(first.getDate());
    }

    public String getChatAudioUrl(ChatEntity chatEntity) {
        if (chatEntity instanceof GroupChatAudio) {
            return GroupChatMessageTools.getInstance().getGroupAudioUrl(chatEntity);
        }
        if (chatEntity instanceof PrivateChatAudio) {
            return PrivateChatMessageTools.getInstance().getPrivateAudioUrl(chatEntity);
        }
        return null;
    }
}
