/*
 * Keeps a local table of transfer records for the signed-in user in the xUtils database. Every
 * query is scoped by the current user's id in the userName column, read from NewApplication.
 * Inserts and deletes notify the newest-list listeners through NewestLocalEventUtils. Database
 * errors are logged and not rethrown.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.TransferLocalEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class TransferDBUtils {

    public static void saveTransfer(TransferLocalEntity entity){
        DbManager dm = Dbutils.getInstance().getDM();

        try {
            // Duplicate check on transferId for this user: an existing row makes the call return
            // without writing or notifying.
            WhereBuilder b = WhereBuilder.b("transferId", "=", entity.getTransferId()).and("userName","=", NewApplication.instance.getHmtUser().getUserid());
            TransferLocalEntity first = dm.selector(TransferLocalEntity.class).where(b).findFirst();
            if(first!=null){
                return;
            }

            dm.saveOrUpdate(entity);
            NewestLocalEventUtils.onlyNotifyNewestList();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the current user's rows for this transfer and notifies even when no row
     * matched.
     */
    public static void DelTransfer(long transferId){
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            dm.delete(TransferLocalEntity.class, WhereBuilder.b("userName","=", NewApplication.instance.getHmtUser().getUserid()).and("transferId", "=", transferId));
            NewestLocalEventUtils.onlyNotifyNewestList();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已存在与该好友的转账
     */
    public static boolean isHasTransfer(String toUserId) {
        DbManager dm = Dbutils.getInstance().getDM();
        boolean flag = false;
        try {
            WhereBuilder b = WhereBuilder.b("userName","=", NewApplication.instance.getHmtUser().getUserid()).and("friendName","=",toUserId);
            List<TransferLocalEntity> all = dm.selector(TransferLocalEntity.class).where(b).findAll();
            if (all != null && all.size() > 0) {
                flag = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return flag;
    }
}
