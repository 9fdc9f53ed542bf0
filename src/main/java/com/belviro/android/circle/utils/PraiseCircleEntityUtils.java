/*
 * Stores and queries praise records in the local xUtils database, always scoped to the logged-in
 * user through a loginUser filter built from NewApplication. A shared instance from getInstance
 * holds the DbManager taken from Dbutils at construction. Inserts go through the synchronized
 * single-entity saveData, which skips any praise whose circlePraiseNetId already exists for the
 * user; the list overload feeds it one entity at a time. Database errors are printed and
 * swallowed, so reads fall back to null or an empty list and writes do nothing.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PraiseCircleEntityUtils {


    private DbManager dbManager;

    /**
     * Created lazily on the first getInstance call; the constructor is public as well, so separate
     * instances can also be made directly.
     */
    private static PraiseCircleEntityUtils instance;
    public static PraiseCircleEntityUtils getInstance(){
        if(instance==null){
            instance=new PraiseCircleEntityUtils();
        }
        return instance;
    }

    public PraiseCircleEntityUtils(){
        dbManager= Dbutils.getInstance().getDM();
    }

    /**
     * A null or empty list does nothing; otherwise each entity goes through the per-entity
     * duplicate check of the single saveData.
     */
    public void saveData(List<PraiseCircleEntity> praiseCircleEntities){
        if(praiseCircleEntities!=null&&praiseCircleEntities.size()>0){
            for(PraiseCircleEntity praiseCircleEntity:praiseCircleEntities) {
                saveData(praiseCircleEntity);
            }
        }
    }

    /**
     * Removes every praise of one circle for the current user; a null id returns before any query
     * is built.
     */
    public void deleteByCircleNetId(Integer circleNetId){
        if(circleNetId==null){
            return;
        }
        WhereBuilder whereBuilder= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        whereBuilder.and("circleNetId","=",circleNetId);
        try {
            dbManager.delete(PraiseCircleEntity.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public PraiseCircleEntity getByNetId(Integer circlePraiseNetId){
        WhereBuilder whereBuilder= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        whereBuilder.and("circlePraiseNetId","=",circlePraiseNetId);
        try {
            // findFirst yields null when no row matches, and the same null is returned after a
            // DbException, so callers cannot tell the two apart.
            return dbManager.selector(PraiseCircleEntity.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PraiseCircleEntity> getByCircleNetId(Integer circleNetId){
        WhereBuilder whereBuilder= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        whereBuilder.and("circleNetId","=",circleNetId);
        List<PraiseCircleEntity> praiseCircleEntities;
        try {
            praiseCircleEntities = dbManager.selector(PraiseCircleEntity.class).where(whereBuilder).findAll();
            // Normalises a null result to an empty list so callers can iterate without a null
            // check.
            if(praiseCircleEntities==null){
                return new ArrayList<>();
            }
            return praiseCircleEntities;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The lookup and the insert run under this instance's lock, so two concurrent calls on it
     * cannot both find no row and both insert; an existing row is left as it is rather than
     * updated.
     */
    public synchronized void saveData(PraiseCircleEntity praiseCircleEntity){
        WhereBuilder whereBuilder= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        whereBuilder.and("circlePraiseNetId","=",praiseCircleEntity.getCirclePraiseNetId());
        try {
            PraiseCircleEntity first = dbManager.selector(PraiseCircleEntity.class).where(whereBuilder).findFirst();
            if (first==null){
                dbManager.saveBindingId(praiseCircleEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on both the praise id and the circle id, so a row is removed only when both agree
     * with the entity.
     */
    public void deleteData(PraiseCircleEntity praiseCircleEntity) {
        WhereBuilder b= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        b.and("circlePraiseNetId", "=", praiseCircleEntity.getCirclePraiseNetId());
        b.and("circleNetId", "=", praiseCircleEntity.getCircleNetId());
        try {
            dbManager.delete(PraiseCircleEntity.class,b);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on the praise id alone, whatever circle the row belongs to.
     */
    public void deleteDataByCirclePraiseNetId(Integer circlePraiseNetId) {
        WhereBuilder b= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        b.and("circlePraiseNetId", "=", circlePraiseNetId);
        try {
            dbManager.delete(PraiseCircleEntity.class,b);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list deletes nothing; each entity gets its own delete, and a failure on one
     * is printed before the loop moves on to the next.
     */
    public void deleteData(List<PraiseCircleEntity> PraiseCircleEntities) {
        if(PraiseCircleEntities!=null&&PraiseCircleEntities.size()>0){
            for(PraiseCircleEntity praiseCircleEntity : PraiseCircleEntities){
                WhereBuilder b= WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
                b.and("circlePraiseNetId", "=", praiseCircleEntity.getCirclePraiseNetId());
                b.and("circleNetId", "=", praiseCircleEntity.getCircleNetId());
                try {
                    dbManager.delete(PraiseCircleEntity.class,b);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
