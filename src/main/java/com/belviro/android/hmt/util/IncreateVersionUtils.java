/*
 * Keeps a version number for each type in the shared xUtils database, keyed only by HMT user id
 * and type. saveOrUpadate inserts the row or raises its version. get returns the stored value, or
 * 1 when there is none.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.IncreateVersionEntity;
import com.belviro.android.common.util.Dbutils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class IncreateVersionUtils {
    /**
     * Static DbManager taken at class load. Both methods are synchronized on the class, so a read
     * waits for a running save.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();

    /**
     * 版本号保存,只在版本号更大时更新
     */
    public synchronized static void saveOrUpadate(int type, long version) {
        try {
            IncreateVersionEntity increateVersionEntity = dm.selector(IncreateVersionEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("type", "=", type)
                    .findFirst();
            // A first save stores the given version as is, even one lower than the default 1
            // reported for a missing row. For example, saving 0 first makes get return 0.
            if(increateVersionEntity==null){
                increateVersionEntity = new IncreateVersionEntity();
                increateVersionEntity.setType(type);
                increateVersionEntity.setVersion(version);
                increateVersionEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                dm.saveOrUpdate(increateVersionEntity);
            }else{
                // Versions only grow: with 10 stored, an incoming 9 is ignored and an incoming 12
                // replaces it.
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
    public synchronized static long get(int type) {
        // Default returned when there is no row for this user and type, or when the query fails.
        long version = 1;
        try {
            IncreateVersionEntity increateVersionEntity = dm.selector(IncreateVersionEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("type", "=", type)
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
