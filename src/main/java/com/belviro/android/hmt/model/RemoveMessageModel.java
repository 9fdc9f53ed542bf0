/*
 * Reports whether a message is recorded as deleted for the current user. It looks for a
 * RemoveMessageEntity that matches the user id, the given localNetMessageId and the removal type,
 * and returns true only when such a row exists. A database error is printed and counts as not
 * deleted.
 */
package com.belviro.android.hmt.model;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.RemoveMessageEntity;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum RemoveMessageModel {

    INSTANCE;

    protected DbManager dm = Dbutils.getInstance().getDM();

    public boolean isMessageDelete(Integer removeMessageType, Integer neId){
        boolean isDelete = false;
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("localNetMessageId", "=", neId).and("type", "=", removeMessageType);

        RemoveMessageEntity removeMessageEntity = null;
        try {
            removeMessageEntity = dm.selector(RemoveMessageEntity.class).where(whereBuilder).findFirst();
            if(removeMessageEntity != null) {
                isDelete = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isDelete;
    }

}
