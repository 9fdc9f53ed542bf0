/*
 * Wraps the xUtils DbManager to store and query BCNewCircle rows for the logged-in user. Every
 * query, upsert and delete filters on loginUser equal to the application's current login name,
 * which keeps accounts that share the database apart. Reads and the upsert key rows by id together
 * with bcType, while deleteById matches id alone. Database errors are caught and printed, so
 * callers get null, an unchanged store or a null list instead of an exception.
 */
package com.belviro.android.bigbusinesscircle.utils;

import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class BCNewCircleUtils {

    /**
     * A lazily created shared instance; its DbManager is fetched once, when the instance is built.
     */
    private static BCNewCircleUtils instance;
    private DbManager dbManager = Dbutils.getInstance().getDM();

    public static BCNewCircleUtils getInstance() {
        if (instance == null) {
            instance = new BCNewCircleUtils();
        }
        return instance;
    }

    /**
     * Inserts without looking for an existing row; saveOrUpData is the variant that merges into a
     * stored row.
     */
    public void saveData(BCNewCircle obj) {
        try {
            dbManager.save(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the current user's row with the same id and type. If it exists, twelve display
     * fields are copied from obj onto the stored entity, which is then written back, so columns
     * not copied, such as loginUser, keep their stored values. Otherwise obj is inserted as given.
     */
    public void saveOrUpData(BCNewCircle obj) {
        WhereBuilder builder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("id", "=", obj.getId())
                .and("bcType", "=", obj.getBcType());
        try {
            BCNewCircle circle = dbManager.selector(BCNewCircle.class).where(builder).findFirst();
            if (circle != null) {
                circle.setUpdateCount(obj.getUpdateCount());
                circle.setIfJoin(obj.getIfJoin());
                circle.setHeadpic(obj.getHeadpic());
                circle.setCreatetime(obj.getCreatetime());
                circle.setStatus(obj.getStatus());
                circle.setIntroduce(obj.getIntroduce());
                circle.setMemberCount(obj.getMemberCount());
                circle.setName(obj.getName());
                circle.setUserName(obj.getUserName());
                circle.setSubjectCount(obj.getSubjectCount());
                circle.setUserTradeLayer(obj.getUserTradeLayer());
                circle.setUserTradeName(obj.getUserTradeName());
                dbManager.saveOrUpdate(circle);
            } else {
                dbManager.save(obj);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<BCNewCircle> getListByType(int bcType) {
        List<BCNewCircle> circleList = null;
        WhereBuilder builder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("bcType", "=", bcType);
        try {
            circleList = dbManager.selector(BCNewCircle.class).where(builder).findAll();
            // findAll can give null when no rows match, so an empty list is put in its place for
            // callers to iterate. After a DbException the method still returns null.
            if (circleList == null) {
                circleList = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return circleList;
    }

    public String getNameById(int id) {
        WhereBuilder builder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("id", "=", id)
                .and("bcType", "=", 3);
        try {
            BCNewCircle circle = dbManager.selector(BCNewCircle.class).where(builder).findFirst();
            if (circle != null) {
                return circle.getName();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public BCNewCircle getDataById(int id, int bcType) {
        BCNewCircle circle = null;
        WhereBuilder builder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("id", "=", id)
                .and("bcType", "=", bcType);
        try {
            circle = dbManager.selector(BCNewCircle.class).where(builder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return circle;
    }

    public void removeByType(int bcType) {
        WhereBuilder builder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("bcType", "=", bcType);
        try {
            dbManager.delete(BCNewCircle.class, builder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        // Unlike the other lookups, this filter has no bcType, so every row with this id for the
        // current user is deleted, whatever its type.
        WhereBuilder builder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("id", "=", id);
        try {
            dbManager.delete(BCNewCircle.class, builder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
