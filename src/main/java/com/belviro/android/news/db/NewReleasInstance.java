/*
 * Stores, reads and clears NewReleaseDto rows for the signed-in user through the shared xUtils
 * DbManager held by the single enum constant. Reads and deletes filter on both the current login
 * user name and a caller-given releaseType, so rows of other users or other release types are left
 * alone. Database errors are printed and swallowed rather than thrown.
 */
package com.belviro.android.news.db;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum NewReleasInstance {
    INSTANCE;

    private DbManager dm;

    /**
     * Runs once, when INSTANCE is first used; the DbManager taken from Dbutils then serves every
     * call made through the enum.
     */
    private NewReleasInstance(){
        dm = Dbutils.getInstance().getDM();
    }


    /**
     * Returns the rows of the current login user with this release type, or null when the query
     * throws, so callers must handle a null result.
     */
    public List<NewReleaseDto> getAllData(String releaseType){
        WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("releaseType", "=", releaseType);

        List<NewReleaseDto> newReleaseDtos;
        try {
            newReleaseDtos = dm.selector(NewReleaseDto.class).where(whereBuilder).findAll();
            return newReleaseDtos;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the rows together in one transaction. If a save throws, none of them stay saved.
     */
    public void saveAllData(List<NewReleaseDto> newReleaseDtos) {
        // A DbException is printed and swallowed here, so the caller gets no sign that saving
        // failed.
        try {
            dm.save(newReleaseDtos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the current login user's rows with the given release type; rows of other users with
     * the same release type stay.
     */
    public void deleteAllData(String releaseType) {

        WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("releaseType", "=", releaseType);

        try {
            dm.delete(NewReleaseDto.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
