/*
 * Stores and reads one news draft per logged-in user in the app's xUtils database, keyed by the
 * "userName" column matched against the current user's id. Saving is an upsert through
 * saveOrUpdate, while delete and load build the same where clause. Database errors are printed and
 * swallowed, so callers never see an exception, and a failed load returns null just as a missing
 * row does.
 */
package com.belviro.android.news.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.news.entity.NewsDraftEntity;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NewsDraftDBUtils {

    /**
     * 保存草稿箱
     *
     * @param newsDraftEntity
     */
    public static void saveNewsDraft(NewsDraftEntity newsDraftEntity) {
        try {
            Dbutils.getInstance().getDM().saveOrUpdate(newsDraftEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除草稿箱中的数据
     */
    public static void delNewsDraft() {
        try {
            // The filter compares the "userName" column with the user id, so every draft row
            // stored for the current user is removed.
            WhereBuilder b = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            Dbutils.getInstance().getDM().delete(NewsDraftEntity.class, b);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取草稿箱的数据
     */
    public static NewsDraftEntity getNewsDraftFromDB() {
        NewsDraftEntity newsDraftEntity = null;
        try {
            WhereBuilder b = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            // findFirst returns only the first matching row, or null when the user has none.
            newsDraftEntity = Dbutils.getInstance().getDM().selector(NewsDraftEntity.class).where(b).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return newsDraftEntity;
    }

}
