/*
 * Supports a private chat screen the way the group helpers do, keyed by friend name instead of
 * group id. It inserts a search-history marker before the last-read message, works out the next
 * message id to fetch, sends the fetch call and builds audio URLs. The "New" variants do the same
 * marker work on the base ChatEntity type for mixed lists. The id lookup falls back from the list
 * to the database to the newest-event record. One lazily created stateless instance is shared.
 */
package com.belviro.android.hmt.tool;

import android.content.Context;
import android.view.View;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PrivateChatMessageTools {
    private static PrivateChatMessageTools instance;

    public static PrivateChatMessageTools getInstance() {
        if (instance == null) instance = new PrivateChatMessageTools();
        return instance;
    }

    /**
     * Mutates and returns the same list. For ids [2, 4] and readedLastId 4, the marker goes in at
     * index 1 and message 4 moves to index 2. With no match, the list and view are untouched.
     */
    public List<PrivateChatEntity> checkAddNRPosition(List<PrivateChatEntity> entities, View nrMoreView, int readedLastId) {
        int position = getNRIdPosition(entities, readedLastId);
        if (position < 0) return entities;
        PrivateChatEntity histroyPrivateChatEntity = getHistroyPrivateChatEntity(entities.get(position).getDate());
        entities.add(position, histroyPrivateChatEntity);
        if (nrMoreView != null) {
            nrMoreView.setVisibility(View.GONE);
        }
        return entities;
    }

    /**
     * Same insertion as checkAddNRPosition, but accepts any ChatEntity subtype and inserts a plain
     * ChatEntity marker.
     */
    public List<ChatEntity> checkAddNRPositionNew(List<ChatEntity> entities, View nrMoreView, int readedLastId) {
        int position = getNRIdPositionNew(entities, readedLastId);
        if (position < 0) return entities;
        ChatEntity histroyChatEntity = getHistroyNRChatEntity(entities.get(position).getDate());
        entities.add(position, histroyChatEntity);
        if (nrMoreView != null) {
            nrMoreView.setVisibility(View.GONE);
        }
        return entities;
    }

    public List<PrivateChatEntity> checkAddNRPosition(List<PrivateChatEntity> entities, int readedLastId) {
        return checkAddNRPosition(entities, null, readedLastId);
    }

    /**
     * Keeps the last matching index, so [9, 9, null] with 9 gives 1. Null ids are skipped, and -1
     * means the id is not in the list.
     */
    public int getNRIdPosition(List<PrivateChatEntity> privateChatEntities, int readedLastId) {
        int position = -1;
        for (int i = 0; i < privateChatEntities.size(); i++) {
            Integer localNetMessageId = privateChatEntities.get(i).getLocalNetMessageId();
            if (localNetMessageId == null) continue;
            if (readedLastId == privateChatEntities.get(i).getLocalNetMessageId())
                position = i;
        }
        return position;
    }

    /**
     * Identical scan over ChatEntity, so the same last-match rule and -1 result apply.
     */
    public int getNRIdPositionNew(List<ChatEntity> chatEntities, int readedLastId) {
        int position = -1;
        for (int i = 0; i < chatEntities.size(); i++) {
            Integer localNetMessageId = chatEntities.get(i).getLocalNetMessageId();
            if (localNetMessageId == null) continue;
            if (readedLastId == chatEntities.get(i).getLocalNetMessageId())
                position = i;
        }
        return position;
    }

    /**
     * The random subId keeps each marker distinct, and the date is derived from the message the
     * marker precedes.
     */
    public PrivateChatEntity getHistroyPrivateChatEntity(Date date) {
        PrivateChatEntity privateChatEntity = new PrivateChatEntity();
        privateChatEntity.setSubType(EnumLocalMessageType.SEARCH_HISTORY.name());
        privateChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_RECEIEVE.name());
        privateChatEntity.setDate(DateUtils.getHistoryEntityDate(date));
        privateChatEntity.setSubId(UUID.randomUUID().toString());
        return privateChatEntity;
    }

    public ChatEntity getHistroyNRChatEntity(Date date) {
        ChatEntity privateChatEntity = new ChatEntity();
        privateChatEntity.setSubType(EnumLocalMessageType.SEARCH_HISTORY.name());
        privateChatEntity.setFromOrTo(EnumLocalMessageType.MESSAGE_RECEIEVE.name());
        privateChatEntity.setDate(DateUtils.getHistoryEntityDate(date));
        privateChatEntity.setSubId(UUID.randomUUID().toString());
        return privateChatEntity;
    }

    /**
     * Returns the first non-null id in list order rather than the largest. A null list, an empty
     * list or one with no ids gives 0.
     */
    public int getPrivateHistory(List<PrivateChatEntity> privateMsgHistroy) {
        int localNetMessageId = 0;
        if (privateMsgHistroy == null || privateMsgHistroy.size() == 0) return localNetMessageId;
        for (int i = 0; i < privateMsgHistroy.size(); i++) {
            PrivateChatEntity privateChatEntity = privateMsgHistroy.get(i);
            if (privateChatEntity == null || privateChatEntity.getLocalNetMessageId() == null)
                continue;
            localNetMessageId = privateChatEntity.getLocalNetMessageId();
            break;
        }
        return localNetMessageId;
    }

    /**
     * A list id of 1 or more is returned as is. Otherwise it takes the highest stored id for this
     * friend and the current user (orderBy with true sorts descending), or else the newest-event
     * msgId, and adds 1. A stored 17 gives 18, and nothing found gives 1. A DbException leaves the
     * list value without the increment.
     */
    public int getPrivateHistroy(List<PrivateChatEntity> privateMsgHistroy, String friendName) {
        int localNetMessageId = getPrivateHistory(privateMsgHistroy);
        if (localNetMessageId < 1) {
            WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", friendName)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            try {
                PrivateChatEntity privateChatTempEntity = Dbutils.getInstance().getDM().selector(PrivateChatEntity.class).where(whereBuilder).orderBy("localNetMessageId", true).findFirst();
                if (privateChatTempEntity != null && privateChatTempEntity.getLocalNetMessageId() != null && privateChatTempEntity.getLocalNetMessageId() > 0) {
                    localNetMessageId = privateChatTempEntity.getLocalNetMessageId();
                } else {
                    NewestLocalMessageEntity newestPrivate = NewestLocalEventUtils.getNewestPrivate(friendName);
                    if (newestPrivate != null && newestPrivate.getMsgId()>0) localNetMessageId = newestPrivate.getMsgId();
                }
                localNetMessageId += 1;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return localNetMessageId;
    }

    public void sendGetListCall(int msgId, String friendName, int lineSize, Context mContext) {
        // The Class array must match the order and types of friendName, msgId and lineSize.
        CallUtils.sendClient("SuperPrivateMessageAction", "getNoCheckMessage",
                new Class[]{String.class, Integer.class, Integer.class},
                new Object[]{friendName, msgId, lineSize}, mContext);
    }

    /**
     * Throws on the cast unless the entry is a PrivateChatAudio. "NO" and paths containing http
     * are returned as stored. Other paths become an HMT_HOST URL tagged PRIVATE with the entry's
     * user name and the current ticket key.
     */
    public String getPrivateAudioUrl(ChatEntity chatEntity) {
        String pathUrl = "";
        PrivateChatAudio privateChatAudio = (PrivateChatAudio) chatEntity;
        if ("NO".equals(privateChatAudio.getIsGetNet())) {
            pathUrl = privateChatAudio.getFilePath();
        } else if (privateChatAudio.getFilePath().contains("http")) {
            pathUrl = privateChatAudio.getFilePath();
        } else {
            pathUrl = MyApplication.HMT_HOST + privateChatAudio.getFilePath() +
                    "?type=PRIVATE&mark=" + privateChatAudio.getUserName() +
                    "&ticketKey=" + NewApplication.instance.getTicketKey();
        }
        return pathUrl;
    }
}
