/*
 * Reads, saves and deletes the header row of a release (NewReleaseTopDto) for the signed-in user,
 * through the shared xUtils DbManager held by the single enum constant. Queries and deletes match
 * both the current login user name and the given releaseType. Database errors are printed and
 * swallowed, so callers learn of a failure only through a null read.
 */
package com.belviro.android.news.db;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum NewReleaseTopInstance {
    INSTANCE;

    private DbManager dm;

    private NewReleaseTopInstance() {
        dm = Dbutils.getInstance().getDM();
    }

    /**
     * Returns the first matching row, or null both when no row matches and when the query throws.
     */
    public NewReleaseTopDto getAllData(String releaseType) {
        WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("releaseType", "=", releaseType);

        NewReleaseTopDto quickCoverDto = null;
        try {
            quickCoverDto = dm.selector(NewReleaseTopDto.class).where(whereBuilder).findFirst();
            return quickCoverDto;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return quickCoverDto;
    }

    /**
     * saveBindingId binds the row key back onto the passed object after saving, so getId on it is
     * set once this returns without error.
     */
    public void saveAllData(NewReleaseTopDto quickCoverDto) {
        try {
            dm.saveBindingId(quickCoverDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllData(String releaseType) {
        WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("releaseType", "=", releaseType);

        try {
            dm.delete(NewReleaseTopDto.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
