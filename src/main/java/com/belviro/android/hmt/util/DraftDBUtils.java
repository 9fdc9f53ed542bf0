/*
 * Keeps per-user chat drafts and their @-mention lists in the local xUtils database, using the
 * DbManager taken from Dbutils each time. Draft lookups match the "username" column and mention
 * lookups match the "userId" column, and both are filled with the current user's id from
 * getUserName. Saving or deleting a draft notifies the newest-conversation list only after the
 * database call succeeds. Every DbException is printed and swallowed, so callers get null, an
 * empty list or a silent no-op instead of an error.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ATEntity;
import com.belviro.android.hmt.entity.DraftEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DraftDBUtils {

    /**
     * Deletes the draft row, then refreshes the newest list; if delete throws, the refresh is
     * skipped.
     */
    public void delDraft(DraftEntity entity) {
        DbManager dm = Dbutils.getInstance().getDM();
        try{

            dm.delete(entity);
            NewestLocalEventUtils.onlyNotifyNewestList();
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }
    }

    /**
     * Inserts the draft or updates its existing row, then refreshes the newest list; a failed
     * write skips the refresh.
     */
    public void saveOrUpdateDraft(DraftEntity entity){
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            dm.saveOrUpdate(entity);
            NewestLocalEventUtils.onlyNotifyNewestList();
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }
    }

    /**
     * Returns the first draft for the current user in the given group, or null when none matches
     * or the query fails.
     */
    public DraftEntity getGroupDraftFromDB(String GroupId) {
        DraftEntity draftEntity = null;
        DbManager dm = Dbutils.getInstance().getDM();
        try {

            WhereBuilder b = WhereBuilder.b("username", "=", getUserName()).and("groupId", "=", GroupId);

            draftEntity = dm.selector(DraftEntity.class).where(b).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }
        return draftEntity;
    }

    /**
     * Same as the group lookup but matches the friend column; null when absent.
     */
    public DraftEntity getPrivateDraftFromDB(String friendName) {
        DraftEntity draftEntity = null;
        DbManager dm = Dbutils.getInstance().getDM();
        try {

            WhereBuilder b = WhereBuilder.b("username", "=", getUserName())
                    .and("friend", "=", friendName);
            draftEntity = dm.selector(DraftEntity.class).where(b).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }
        return draftEntity;
    }

    /**
     * Stamps the draft with the current time before it is written, so drafts can be ordered by
     * when they were last saved.
     */
    public void savePrivateDraft(DraftEntity draftEntity) {
        draftEntity.setTime(getDraftTime());
        saveOrUpdateDraft(draftEntity);
    }

    public void saveGroupDraft(DraftEntity draftEntity) {
        draftEntity.setTime(getDraftTime());
        saveOrUpdateDraft(draftEntity);
    }


    public List<ATEntity> cleanNone(List<ATEntity> atList, String strs) {
        DbManager dm = Dbutils.getInstance().getDM();
        Iterator<ATEntity> iterator = atList.iterator();
        while (iterator.hasNext()) {
            ATEntity next = iterator.next();
            // atList and strs must not be null.
            if (!strs.contains("@" + next.getAtNickName())) {
                try {
                    dm.delete(next);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                iterator.remove();
            }
        }
        return atList;
    }

    public void saveAtList(List<ATEntity> atEntities) {
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            dm.saveOrUpdate(atEntities);
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }
    }

    public void delAtList(List<ATEntity> atEntities) {
        DbManager dm = Dbutils.getInstance().getDM();
        try {

            dm.delete(atEntities);
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }
    }

    /**
     * Returns this group's mentions for the current user, or an empty list when there are none or
     * the query fails, so callers need no null check.
     */
    public List<ATEntity> getGroupAtListFromDB(String GroupId) {
        DbManager dm = Dbutils.getInstance().getDM();
        List<ATEntity> entityList = new ArrayList<ATEntity>();
        try {

            WhereBuilder b = WhereBuilder.b("userId", "=", getUserName()).and("groupId", "=", GroupId);
            List<ATEntity> found = dm.selector(ATEntity.class).where(b).findAll();
            if (found != null) {
                entityList = found;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
        }

        return entityList;
    }

    /**
     * Current time in epoch milliseconds.
     */
    private long getDraftTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date d = new Date();
        return d.getTime();
    }


    /**
     * Maps mentions to their user names, keeping list order.
     */
    public List<String> getAtList(List<ATEntity> atList) {
        Iterator<ATEntity> iterator = atList.iterator();
        List<String> atUserNameList = new ArrayList<>();
        while (iterator.hasNext()) {
            ATEntity next = iterator.next();
            atUserNameList.add(next.getAtUserName());
        }
        return atUserNameList;
    }

    /**
     * Current user's id, or an empty string when no user is logged in, which makes the queries
     * above match only rows stored with an empty user.
     */
    public String getUserName() {
        String usename = "";
        if (NewApplication.instance.getHmtUser() != null) {
            usename = NewApplication.instance.getHmtUser().getUserid();
        }
        return usename;
    }

}
