/*
 * Applies incremental custom-expression updates to the local LocalCustomExpressions table and
 * reads them back for the current user. saveNetCustomList routes each update by status to
 * updateCustom or delCustom. It then stores the highest version seen through IncreateVersionUtils,
 * so the next sync can start from it.
 */
package com.belviro.android.hmt.util;

import android.util.Log;

import com.google.gson.Gson;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.hmt.domain.CustomExpressions;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.pojo.IncrementUpdateVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class CustomNetDBUtils {
    private static DbManager dm = Dbutils.getInstance().getDM();

    /**
     * Status 0 or 2 upserts, status 1 deletes, and any other status only counts toward the
     * version. The stored version only rises: with 5 stored and updates at 7 and 6, it saves 7;
     * with none newer, it writes 5 back. An empty list rewrites the stored version unchanged.
     */
    public static void saveNetCustomList(List<IncrementUpdateVo> list, Gson gson) {
        Long version = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_CUSTOM_EXPRESSION);
        IncrementUpdateTips incrementUpdate;
        for (IncrementUpdateVo updateVo : list) {
            incrementUpdate = updateVo.getIncrementUpdate();
            switch (incrementUpdate.getStatus()) {
                case 0:
                case 2:
                    updateCustom(updateVo, gson);
                    break;
                case 1:
                    delCustom(updateVo);
                    break;
            }
            //更新自定义表情的版本
            if (incrementUpdate.getVersion() > version) {
                version = incrementUpdate.getVersion();
            }
        }

        IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_CUSTOM_EXPRESSION,version);
        Log.e("version",""+version);
    }

    /**
     * Deletes the current user's expression whose netId equals the update's relationId.
     */
    public static void delCustom(IncrementUpdateVo updateVo) {
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and("netId", "=", updateVo.getIncrementUpdate().getRelationId());
        try {
            dm.delete(LocalCustomExpressions.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts the update and upserts it; a DbException is printed and the update is skipped.
     */
    public static void updateCustom(IncrementUpdateVo updateVo, Gson gson) {
        LocalCustomExpressions expressions = updateVo2LocationCustom(updateVo, gson);
        try {
            dm.saveOrUpdate(expressions);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializing the untyped source with Gson and parsing it back turns it into a
     * CustomExpressions. Only its id and url are kept, as netId and netUrl, with the current user
     * as owner.
     */
    public static LocalCustomExpressions updateVo2LocationCustom(IncrementUpdateVo updateVo, Gson gson) {
        String json = gson.toJson(updateVo.getSource());
        CustomExpressions cus = gson.fromJson(json, CustomExpressions.class);
        LocalCustomExpressions expressions = new LocalCustomExpressions();
        expressions.setNetId(cus.getId());
        expressions.setNetUrl(cus.getUrl());
        expressions.setUserName(NewApplication.instance.getHmtUser().getUserid());
        return expressions;
    }

    /**
     * Always returns a non-null list, empty when there are no rows or the query fails.
     */
    public static List<LocalCustomExpressions> getCustomList() {
        List<LocalCustomExpressions> lists = new ArrayList<>();
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            // findAll returns null when the table does not exist yet
            List<LocalCustomExpressions> found = dm.selector(LocalCustomExpressions.class).where(whereBuilder).findAll();
            if (found != null) {
                lists.addAll(found);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return lists;
    }


}
