/*
 * Supports a group chat screen by finding the last-read message in a loaded list and inserting a
 * search-history marker in front of it, working out the message id to fetch from, and building
 * audio URLs. The id lookup tries the in-memory list first, then the local database, then the
 * newest-event record. sendGetListCall then sends that id to the server. One lazily created shared
 * instance serves all callers and holds no state.
 */
package com.belviro.android.hmt.tool;

import android.content.Context;
import android.view.View;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class GroupChatMessageTools {
    private static GroupChatMessageTools instance;

    public static GroupChatMessageTools getInstance() {
        if (instance == null) instance = new GroupChatMessageTools();
        return instance;
    }

    /**
     * Mutates and returns the same list. For ids [3, 5, 8] and readedLastId 5, a marker dated from
     * index 1 is inserted at index 1, which pushes message 5 to index 2. If nothing matches, the
     * list and view are left unchanged.
     */
    public List<GroupChatEntity> checkAddNRPosition(List<GroupChatEntity> groupChatEntities, View nrMoreView, int readedLastId) {
        int position = getNRIdPosition(groupChatEntities, readedLastId);
        if (position < 0) return groupChatEntities;
        GroupChatEntity groupChatEntity = getHistroyGroupChatEntity(groupChatEntities.get(position).getDate());
        groupChatEntities.add(position, groupChatEntity);
        if (nrMoreView != null) {
            nrMoreView.setVisibility(View.GONE);
        }
        return groupChatEntities;
    }

    public List<GroupChatEntity> checkAddNRPosition(List<GroupChatEntity> groupChatEntities, int readedLastId) {
        return checkAddNRPosition(groupChatEntities, null, readedLastId);
    }

    /**
     * Scans the whole list and keeps the last match, so duplicate ids resolve to the highest
     * index: [7, null, 7] with 7 gives 2. Entries with a null id are skipped, and -1 means no
     * match.
     */
    public int getNRIdPosition(List<GroupChatEntity> groupChatEntities, int readedLastId) {
        int position = -1;
        for (int i = 0; i < groupChatEntities.size(); i++) {
            Integer localNetMessageId = groupChatEntities.get(i).getLocalNetMessageId();
            if (localNetMessageId == null) continue;
            if (readedLastId == localNetMessageId) position = i;
        }
        return position;
    }

    /**
     * The marker is a received-side SEARCH_HISTORY entry with no content, dated from the message
     * it precedes. The random subId keeps each marker distinct.
     */
    public GroupChatEntity getHistroyGroupChatEntity(Date date) {
        GroupChatEntity groupChatEntity = new GroupChatEntity();
        groupChatEntity.setSubType(EnumLocalMessageType.SEARCH_HISTORY.name());
        groupChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_RECEIEVE.name());
        groupChatEntity.setDate(DateUtils.getHistoryEntityDate(date));
        groupChatEntity.setSubId(UUID.randomUUID().toString());
        return groupChatEntity;
    }

    /**
     * Returns the first non-null id in list order, not the largest. A null list, an empty list or
     * one with no ids gives 0.
     */
    public int getGroupHistory(List<GroupChatEntity> groupChatEntities) {
        int localNetMessageId = 0;
        if (groupChatEntities == null || groupChatEntities.size() == 0) return localNetMessageId;
        for (int i = 0; i < groupChatEntities.size(); i++) {
            GroupChatEntity groupChatEntity = groupChatEntities.get(i);
            if (groupChatEntity == null || groupChatEntity.getLocalNetMessageId() == null) continue;
            localNetMessageId = groupChatEntity.getLocalNetMessageId();
            break;
        }
        return localNetMessageId;
    }

    /**
     * An id of 1 or more from the list is returned unchanged. Otherwise it takes the user's
     * highest stored id for the group (orderBy with true sorts descending), or else the
     * newest-event msgId, and adds 1. A stored 41 gives 42, and nothing found gives 1. If the
     * query throws, the list value is returned without the increment.
     */
    public int getGroupHistroy(List<GroupChatEntity> groupChatEntities, String groupId) {
        int localNetMessageId = getGroupHistory(groupChatEntities);
        if (localNetMessageId < 1) {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            try {
                GroupChatEntity groupChatTempEntity = Dbutils.getInstance().getDM().selector(GroupChatEntity.class).where(whereBuilder).orderBy("localNetMessageId", true).findFirst();
                if (groupChatTempEntity != null && groupChatTempEntity.getLocalNetMessageId() != null && groupChatTempEntity.getLocalNetMessageId() > 0) {
                    localNetMessageId = groupChatTempEntity.getLocalNetMessageId();
                }else {
                    NewestLocalMessageEntity newestGroup = NewestLocalEventUtils.getNewestGroup(groupId);
                    if (newestGroup != null && newestGroup.getMsgId()>0) localNetMessageId = newestGroup.getMsgId();
                }
                localNetMessageId += 1;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return localNetMessageId;
    }

    public void sendGetListCall(int msgId, String groupId, int lineSize, Context mContext) {
        // The Class array must match the order and types of the argument values.
        CallUtils.sendClient("SuperGroupMessageAction", "getNoCheckMessage",
                new Class[]{String.class, Integer.class, Integer.class},
                new Object[]{groupId, msgId, lineSize}, mContext);
    }

    /**
     * The entry must be a GroupChatAudio, or the cast throws. "NO" uses the stored path directly,
     * and a path containing http is already absolute. Anything else is built on HMT_HOST with the
     * group id and the current ticket key.
     */
    public String getGroupAudioUrl(ChatEntity chatEntity) {
        String pathUrl = "";
        GroupChatAudio groupChatAudio = (GroupChatAudio) chatEntity;
        if ("NO".equals(groupChatAudio.getIfGetNet())) {
            pathUrl = groupChatAudio.getFilePath();
        } else if (groupChatAudio.getFilePath().contains("http")) {
            pathUrl = groupChatAudio.getFilePath();
        } else {
            pathUrl = MyApplication.HMT_HOST + groupChatAudio.getFilePath() +
                    "?type=GROUP&mark=" + groupChatAudio.getGroupId() +
                    "&ticketKey=" + NewApplication.instance.getTicketKey();
        }
        return pathUrl;
    }
}
