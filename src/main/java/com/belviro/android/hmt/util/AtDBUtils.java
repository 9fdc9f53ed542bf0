/*
 * Stores and queries marks for messages that mention the user, kept per group in the local
 * database and scoped to the current user's id. Saving a mark also refreshes the newest-message
 * list. Deletes remove either all marks for a group or the mark for one message. isHasAt reports
 * whether any mark remains for a group.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ATEntity;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class AtDBUtils {

    /**
     * 保存at某人
     */
    public static void saveAtEntity(ATEntity atEntity){
        // The user id is stamped before saving because the later queries all filter by userId.
        atEntity.setUserId(NewApplication.instance.getHmtUser().getUserid());
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            dm.saveOrUpdate(atEntity);
            NewestLocalEventUtils.onlyNotifyNewestList();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAtEntity(String groupId){
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            dm.delete(ATEntity.class, WhereBuilder.b("groupId", "=", groupId).and("userId", "=", NewApplication.instance.getHmtUser().getUserid()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteAtEntity(String groupId , Integer msgId){
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            // msgId is compared as text, so a null msgId becomes the string "null".
            dm.delete(ATEntity.class, WhereBuilder.b("groupId", "=", groupId).and("msgId", "=", msgId + "" ).and("userId", "=", NewApplication.instance.getHmtUser().getUserid()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否有@被标注
     */
    public static boolean isHasAt(String groupId){
        boolean isHasAt = false;
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("userId", "=", NewApplication.instance.getHmtUser().getUserid());
            // Only whether a row exists matters to the result. A query error is printed and
            // reported as false.
            ATEntity first = dm.selector(ATEntity.class).where(whereBuilder).orderBy("id", true).findFirst();
            if(first != null){
                isHasAt = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isHasAt;
    }
}
