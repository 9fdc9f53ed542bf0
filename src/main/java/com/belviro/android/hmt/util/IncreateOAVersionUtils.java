/*
 * Persists a version number for each type in the shared xUtils database, scoped to both the HMT
 * user id and the logged-in OA user id. saveOrUpadate creates the row or raises its version, never
 * lowering it. get reads the version back, with 1 as the default when no row exists or the query
 * fails.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.IncreateOAVersionEntity;
import com.belviro.android.common.util.Dbutils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class IncreateOAVersionUtils {
    /**
     * Static DbManager taken when the class is first loaded and shared by both methods.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();

    /**
     * 版本号保存,只在版本号更大时更新
     */
    public synchronized static void saveOrUpadate(int type, long version) {
        try {

            // Both the OA user and the HMT user must be set on the application. The row is found
            // by userName, type and loginOaUserId together.
            int loginOaUserId = NewApplication.instance.getOaUser().getId();
            IncreateOAVersionEntity increateVersionEntity = dm.selector(IncreateOAVersionEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("type", "=", type)
                    .and("loginOaUserId", "=", loginOaUserId)
                    .findFirst();
            if(increateVersionEntity == null){
                increateVersionEntity = new IncreateOAVersionEntity();
                increateVersionEntity.setType(type);
                increateVersionEntity.setVersion(version);
                increateVersionEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                increateVersionEntity.setLoginOaUserId(loginOaUserId);
                dm.saveOrUpdate(increateVersionEntity);
            }else{
                // Only a strictly larger version is written. For example, with 5 stored, an
                // incoming 3 or 5 leaves the row as is, and an incoming 7 stores 7.
                if(increateVersionEntity.getVersion()<version){
                    increateVersionEntity.setVersion(version);
                    dm.saveOrUpdate(increateVersionEntity);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本号,没有记录时为1
     */
    public static long get(int type) {
        // Returned when there is no row, and also when the query throws a DbException. This method
        // is not synchronized, so it can run while a save is in progress.
        long version = 1;
        try {
            int loginOaUserId = NewApplication.instance.getOaUser().getId();
            IncreateOAVersionEntity increateVersionEntity = dm.selector(IncreateOAVersionEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("type", "=", type)
                    .and("loginOaUserId", "=", loginOaUserId)
                    .findFirst();
            if (increateVersionEntity != null) {
                version = increateVersionEntity.getVersion();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return version;
    }
}
