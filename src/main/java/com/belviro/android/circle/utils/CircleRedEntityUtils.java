/*
 * Keeps a red-dot record per login user name and relation type in the xUtils database, merging
 * incoming notices into it and clearing its subject flag or notice count on request. Clearing the
 * count also posts EventBus events so listeners can redraw. The enum constant is the single
 * instance and holds one DbManager taken from Dbutils. Database errors are printed and swallowed:
 * get then returns null, and update leaves the row unchanged.
 */
package com.belviro.android.circle.utils;

import com.belviro.android.circle.dto.CircleRedEntity;
import com.belviro.android.circle.event.CircleNoticeCountEvent;
import com.belviro.android.circle.event.CircleRedEvent;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum  CircleRedEntityUtils {
    INSATTNCE;
    /**
     * Fetched once, when the enum constant is created, and shared by every call.
     */
    private DbManager dbManager = Dbutils.getInstance().getDM();

    //ture表示同个圈子有同时发布的最新动态，更新最新动态，数量累积
    public synchronized CircleRedEntity save(CircleRedEntity circleRedEntity){
        // When a record already exists, the stored object is changed and returned, not the
        // argument. Its haveSubject can only go from false to true here, and counts add: stored 2
        // plus incoming 3 saves 5. Otherwise the argument is stamped with the login user name and
        // inserted, and saveBindingId fills in its id. Both save methods lock the enum constant,
        // so their lookup and insert cannot interleave with each other.
        try {
            CircleRedEntity dataCircleRedEntity = get(circleRedEntity.getRelationType());
            if (dataCircleRedEntity != null) {
                if (!dataCircleRedEntity.isHaveSubject()) {
                    dataCircleRedEntity.setHaveSubject(circleRedEntity.isHaveSubject());
                }
                dataCircleRedEntity.setNoticeCount(circleRedEntity.getNoticeCount() + dataCircleRedEntity.getNoticeCount());
                update(dataCircleRedEntity);
                return dataCircleRedEntity;
            }
            circleRedEntity.setLoginUserName(NewApplication.instance.getLoginUserName());
            dbManager.saveBindingId(circleRedEntity);
        }catch (DbException e){
            e.printStackTrace();
        }
        return circleRedEntity;
    }


    /**
     * Same merge as save, except haveSubject is overwritten with the incoming value, so this path
     * can also clear it.
     */
    public synchronized CircleRedEntity saveSimple(CircleRedEntity circleRedEntity){
        try {
            CircleRedEntity dataCircleRedEntity = get(circleRedEntity.getRelationType());
            if (dataCircleRedEntity != null) {
                dataCircleRedEntity.setHaveSubject(circleRedEntity.isHaveSubject());
                dataCircleRedEntity.setNoticeCount(circleRedEntity.getNoticeCount() + dataCircleRedEntity.getNoticeCount());
                update(dataCircleRedEntity);
                return dataCircleRedEntity;
            }
            circleRedEntity.setLoginUserName(NewApplication.instance.getLoginUserName());
            dbManager.saveBindingId(circleRedEntity);
        }catch (DbException e){
            e.printStackTrace();
        }
        return circleRedEntity;
    }

    /**
     * Matches the current login user name and the relation type, and returns the first row found.
     * It returns null when there is no row or on a DbException.
     */
    public CircleRedEntity get(Integer relationType){
        try{
            WhereBuilder whereBuilder = WhereBuilder.b("loginUserName", "=", NewApplication.instance.getLoginUserName())
                    .and("relationType", "=", relationType);
            CircleRedEntity circleRedEntity = dbManager.selector(CircleRedEntity.class)
                    .where(whereBuilder).findFirst();
            return circleRedEntity;
        }catch (DbException e){
            e.printStackTrace();
        }
        return null;
    }


    public void update(CircleRedEntity circleRedEntity){
        try {
            dbManager.update(circleRedEntity);
        }catch (DbException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null and changes nothing when no record exists for the relation type.
     */
    public CircleRedEntity resetHaveSubject(Integer relationType){
        CircleRedEntity circleRedEntity = get(relationType);
        if(circleRedEntity == null){
            return null;
        }
        circleRedEntity.setHaveSubject(false);
        update(circleRedEntity);
        return circleRedEntity;
    }

    /**
     * After zeroing and saving, posts an update event carrying the record. It then posts the
     * notice-count event that NoticeCircleEntityUtils holds for the same relation type, when there
     * is one. Unlike the save methods, this one takes no lock.
     */
    public CircleRedEntity resetNoticeCount(Integer relationType){
        CircleRedEntity circleRedEntity = get(relationType);
        if(circleRedEntity == null){
            return null;
        }
        circleRedEntity.setNoticeCount(0);
        update(circleRedEntity);
        EventBus.getDefault().post(new CircleRedEvent.OnUpdateEvent(circleRedEntity));
        CircleNoticeCountEvent circleNoticeCountEvent = NoticeCircleEntityUtils.INSTANCE.get(relationType);
        if(circleNoticeCountEvent != null){
            EventBus.getDefault().post(circleNoticeCountEvent);
        }
        return circleRedEntity;
    }

}
