/*
 * Saves, loads, updates and deletes daily report drafts through one shared xUtils DbManager. The
 * first row matching a user and report type is treated as that pair's draft. Database errors are
 * printed and swallowed, so callers see null or no change instead of an exception.
 */
package com.belviro.android.oa.entity;

import com.belviro.android.common.util.Dbutils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * @Description: 日报草稿箱 单例
 **/
public enum DailyDraftInstance {

    INSTANCE;

    private DbManager dm;
    /**
     * The DbManager is fetched once, when the enum constant is first used, and kept for all later
     * calls.
     */
    DailyDraftInstance(){
        dm = Dbutils.getInstance().getDM();
    }


    /**
     * Returns null both when no row matches and when the query fails.
     */
    public DailyDraft getDailyDraft(String userId, String dailyType){

        DailyDraft dailyDraft;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId).and("dailyType", "=", dailyType);
            dailyDraft = dm.selector(DailyDraft.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }

        if (dailyDraft == null) {
            return null;
        }

        return dailyDraft;
    }

    /**
     * Looks up by the userId argument, not by the draft's own userId field. If a row exists it is
     * updated in place; otherwise the given object is inserted as a new row.
     */
    public void save(String userId, DailyDraft dailyDraft) {

        DailyDraft result = getDailyDraft(userId, dailyDraft.getDailyType());
        if (result == null) {
            try {
                dm.save(dailyDraft);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }else{
            update(userId, dailyDraft);
        }
    }

    public void update(String userId, DailyDraft dailyDraft) {

        DailyDraft result = getDailyDraft(userId, dailyDraft.getDailyType());
        if (result == null) {
            return;
        }

        // Only these three text columns are copied onto the stored row; its id, userId, dailyType
        // and needHelp keep their stored values.
        result.setFinishedWork(dailyDraft.getFinishedWork());
        result.setUnFinishedWork(dailyDraft.getUnFinishedWork());
        result.setNextWork(dailyDraft.getNextWork());
        update(result);
    }

    /**
     * The draft should carry its stored id, as rows returned by getDailyDraft do.
     */
    public void update(DailyDraft dailyDraft) {

        try {
            dm.update(dailyDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no draft exists for the user and type.
     */
    public void remove(String userId, String dailyType) {

        DailyDraft dailyDraft = getDailyDraft(userId, dailyType);
        if (dailyDraft == null) {
            return;
        }
        remove(dailyDraft);
    }

    public void remove(DailyDraft dailyDraft) {
        try {
            dm.delete(dailyDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
