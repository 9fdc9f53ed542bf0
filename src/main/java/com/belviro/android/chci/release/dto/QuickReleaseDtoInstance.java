/*
 * Stores, loads and clears the current account's article paragraphs through one shared DbManager
 * from Dbutils. Every query is limited to loginUser equal to the current login name. Errors are
 * printed and turned into a null result or no effect.
 */
package com.belviro.android.chci.release.dto;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum QuickReleaseDtoInstance {
    INSTANCE;

    /**
     * Fetched once, when the enum instance is first touched, and reused for every call after that.
     */
    private DbManager dm=Dbutils.getInstance().getDM();


    /**
     * 获取文章段落内容
     * */
    public List<QuickReleaseDto> getAllData() {
        WhereBuilder w = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        List<QuickReleaseDto> quickReleaseDtos=null;
        try {
            // The result is the list the selector gives back, and it stays null if a DbException
            // is thrown. Callers must handle null.
            quickReleaseDtos=dm.selector(QuickReleaseDto.class).where(w).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return quickReleaseDtos;
    }



    /**
     * 保存文章段落内容
     * @param quickReleaseDtos
     */
    public void saveAllData(List<QuickReleaseDto> quickReleaseDtos) {
        try {
            // Rows are saved together in one transaction. A DbException leaves none of them
            // stored. A null list throws, since only DbException is caught.
            dm.save(quickReleaseDtos);

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void deleteAllData(){
        WhereBuilder w = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName());
        try {
            // Deletes all paragraph rows of the current user, not only the ones saved most
            // recently.
            dm.delete(QuickReleaseDto.class,w);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

}
