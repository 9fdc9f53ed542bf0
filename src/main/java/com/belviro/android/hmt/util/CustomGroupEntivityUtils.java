/*
 * Looks up a single CustomGroupEntivity by groupId, scoped to the logged-in user's id, through a
 * database manager obtained once at class load.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.CustomGroupEntivity;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class CustomGroupEntivityUtils {
    private static DbManager dm= Dbutils.getInstance().getDM();

    /**
     * Returns null when no row matches or the query throws DbException; a group id stored under
     * another user is not found.
     */
    public static CustomGroupEntivity get( Integer groupId){
        CustomGroupEntivity customGroupEntivity = null;
        try {
            WhereBuilder whereBuilder= WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("groupId","=", groupId);
            customGroupEntivity = dm.selector(CustomGroupEntivity.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return customGroupEntivity;
    }
}
