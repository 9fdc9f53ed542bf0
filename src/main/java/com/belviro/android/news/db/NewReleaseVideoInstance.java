/*
 * Saves and deletes NewReleaseVideoDto rows through the shared xUtils DbManager held by the single
 * enum constant. Deletion narrows by the current login user, a uuid and a releaseType. Database
 * errors are printed and not rethrown.
 */
package com.belviro.android.news.db;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum NewReleaseVideoInstance {
    INSTANCE;

    private DbManager dm;

    private NewReleaseVideoInstance(){
        dm = Dbutils.getInstance().getDM();
    }


    public void saveData(NewReleaseVideoDto quickVideoDto) {
        try {

            dm.save(quickVideoDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three conditions must hold, so only rows with this uuid in this release type belonging
     * to the current user are removed.
     */
    public void deleteData(String uuid, String releaseType) {
        WhereBuilder whereBuilder = WhereBuilder.b("loginUser", "=", NewApplication.instance.getLoginUserName())
                .and("uuid", "=", uuid)
                .and("releaseType", "=", releaseType);

        try {
            dm.delete(NewReleaseVideoDto.class,whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
