/*
 * Maps network image URLs to local cached file paths kept as PicUrlEntity rows in the xUtils
 * database. getByNetUrl is the single lookup path: it finds the row by netUrl and deletes it when
 * its local file has vanished, so a returned record pointed at an existing file at lookup time.
 * getUrlLocalFinal and saveOrUpdate both go through it, so stale rows are pruned as a side effect
 * of reading. Database errors are printed and swallowed, never thrown to callers.
 */
package com.belviro.android.common.tool;

import android.text.TextUtils;

import com.belviro.android.common.entity.PicUrlEntity;
import com.belviro.android.common.util.Dbutils;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PicUrlEntityUtls {

    /**
     * Fetched once when the class loads, so Dbutils must be usable before any method here is first
     * touched.
     */
    private static DbManager dbManager = Dbutils.getInstance().getDM();


    /**
     * 获取本地图片路径：非网络地址直接返回原url，本地文件不存在时返回null
     * @param urlfinal
     */
    public static String getUrlLocalFinal(String urlfinal){
        String urlLocalFinal = null;
        // Non-network values pass through untouched: "/sdcard/a.jpg" returns "/sdcard/a.jpg", and
        // null or "" also come back as themselves because isNet rejects them.
        if(!isNet(urlfinal)){
            urlLocalFinal = urlfinal;
        } else {
            PicUrlEntity picUrlEntity = getByNetUrl(urlfinal);
            if(picUrlEntity != null && new File(picUrlEntity.getLocalUrl()).exists()){
                urlLocalFinal = picUrlEntity.getLocalUrl();
            }
        }
        return urlLocalFinal;
    }


    /**
     * Null or empty input is false rather than an exception; otherwise a plain prefix test against
     * UrlTools.httpProtocol.
     */
    public static boolean isNet(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(UrlTools.httpProtocol);
    }


    /**
     * 有则修改，无则保存
     * @param picUrlEntity
     */
    public static void saveOrUpdate(PicUrlEntity picUrlEntity){
        // picUrlEntity must be non-null. A row whose file was deleted is removed inside
        // getByNetUrl and reported as null, so that case falls into the insert branch and a fresh
        // row is saved.
        PicUrlEntity dataPicUrlEntity = getByNetUrl(picUrlEntity.getNetUrl());
        if(dataPicUrlEntity == null){
            try {
                dbManager.saveBindingId(picUrlEntity);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }else {
            // Only the local path is copied onto the stored row, keeping its existing id and other
            // columns.
            dataPicUrlEntity.setLocalUrl(picUrlEntity.getLocalUrl());
            update(dataPicUrlEntity);
        }

    }



    /**
     * 保存或修改图片路径记录
     * @param picUrlEntity
     */
    public static void update(PicUrlEntity picUrlEntity){
        try {
            dbManager.saveOrUpdate(picUrlEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据网络图片获取本地图片记录，本地文件已不存在时删除该记录并返回null
     * @param netUrl
     * @return
     */
    public static PicUrlEntity getByNetUrl(String netUrl){
        WhereBuilder b = WhereBuilder.b("netUrl", "=", netUrl);
        PicUrlEntity picUrlEntity = null;
        try {
            picUrlEntity = dbManager.selector(PicUrlEntity.class).where(b).findFirst();
            if(picUrlEntity != null){
                // Self-healing read: a row pointing at a missing file is deleted before returning
                // null, so callers never see it again.
                if(!new File(picUrlEntity.getLocalUrl()).exists()){
                    dbManager.delete(picUrlEntity);
                    return null;
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return picUrlEntity;
    }


}
