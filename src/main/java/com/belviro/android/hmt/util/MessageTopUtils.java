/*
 * Keeps MessageTop rows for each login user in the shared xUtils database; a row is told apart by
 * friend name, group id and message type. saveList replaces the current user's whole set. delete
 * and saveOrUpdate match a row on all three keys plus the user name. getGroup and getPrivate each
 * look up one group entry or one private entry. DbExceptions are printed, and the getters then
 * return null.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.db.MessageTop;
import com.belviro.enums.EnumNewestType;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum MessageTopUtils {
    INSTANCE;

    private final DbManager dbManager;

    MessageTopUtils() {
        dbManager = Dbutils.getInstance().getDM();
    }

    public void saveList(List<MessageTop> list) {
        try {
            // Old rows of this user are removed first, so a null or empty list clears the stored
            // set rather than keeping it.
            removeList();
            if (null == list || list.isEmpty()) return;
            // Rows are saved as passed. userName is not filled in here, so later user-scoped
            // queries find them only if the caller has set it.
            dbManager.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeList() {
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName());
        try {
            dbManager.delete(MessageTop.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete(MessageTop messageTop) {
        // Friend name, group id and message type must all match; if any of them differs, nothing
        // is deleted.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName())
                .and("friendName", "=", messageTop.getFriendName())
                .and("groupId", "=", messageTop.getGroupId())
                .and("messageType", "=", messageTop.getMessageType());
        try {
            dbManager.delete(MessageTop.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public MessageTop getGroup(String groupId) {
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName())
                .and("groupId", "=", groupId)
                .and("messageType", "=", EnumNewestType.GROUP.name());

        try {
            return dbManager.selector(MessageTop.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public MessageTop getPrivate(String friendName) {
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName())
                .and("friendName", "=", friendName)
                .and("messageType", "=", EnumNewestType.PRVIVATE.name());
        try {
            return dbManager.selector(MessageTop.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized on the enum instance, so two concurrent calls of this method cannot both miss
     * the row and insert the same key twice.
     */
    public synchronized void saveOrUpdate(MessageTop messageTop) {
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName())
                .and("friendName", "=", messageTop.getFriendName())
                .and("groupId", "=", messageTop.getGroupId())
                .and("messageType", "=", messageTop.getMessageType());
        try {
            MessageTop first = dbManager.selector(MessageTop.class).where(whereBuilder).findFirst();
            if (null != first){
                // For an existing row only operationTime is refreshed; the other fields of the
                // passed object are not written.
                first.setOperationTime(messageTop.getOperationTime());
                dbManager.saveOrUpdate(first);
            } else {
                // A new entry is saved as passed, so its userName must already be set for the
                // user-scoped lookups to find it later.
                dbManager.save(messageTop);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
