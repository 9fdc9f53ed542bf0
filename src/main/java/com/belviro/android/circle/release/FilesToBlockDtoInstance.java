/*
 * Keeps the FilesToBlockDto rows of the logged-in user through a single xUtils DbManager. Every
 * query adds a userId condition with the current login name, and most also filter on states,
 * circleType, subjectId, path or chunk. Read methods return null both when nothing matches and
 * when a DbException occurs, since each exception is only printed. Writes either change state
 * values in place, by loading rows and calling update, or save and delete rows.
 * updateToNoUploadStartService resets rows in state 1 to state 0 before starting
 * PreReleaseService.
 */
package com.belviro.android.circle.release;

import android.util.Log;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public enum FilesToBlockDtoInstance {

    /**
     * A single-element enum, so every caller shares one instance and one DbManager.
     */
    INSTANCE;

    /**
     * Fetched once, when the enum is first used, and reused for every call afterwards.
     */
    private DbManager dm = Dbutils.getInstance().getDM();

    /**
     * 按path分组得到所有未上传的文件的path和subjectId
     */
    public List<FilesToBlockDto> getAllVideoNoUpLoad(String circleType) {

        try {
            WhereBuilder builder = WhereBuilder.b("states", "=", 0)
                .and("userId", "=", NewApplication.instance.getLoginUserName())
                .and("circleType", "=", circleType);
            // Grouping by path returns one result per file with state 0, carrying only the path
            // and subjectId columns.
            List<DbModel> queryResults = dm.selector(FilesToBlockDto.class).where(builder).groupBy("path")
                .select("path", "subjectId").findAll();
            // Returns null, not an empty list, when no file is pending, so callers must check for
            // null.
            if (null == queryResults || queryResults.size() == 0) {
                return null;
            } else {
                List<FilesToBlockDto> allVideoPath = new ArrayList<FilesToBlockDto>();
                // The rows built here are partial: id, chunk, states and every other column stay
                // unset.
                for (int i = 0; i < queryResults.size(); i++) {
                    FilesToBlockDto filesToBlockDto = new FilesToBlockDto();
                    filesToBlockDto.setPath(queryResults.get(i).getString("path"));
                    filesToBlockDto.setSubjectId(queryResults.get(i).getInt("subjectId"));
                    allVideoPath.add(filesToBlockDto);
                }

                return allVideoPath;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 得到所有未上传的分块
     */
    public List<FilesToBlockDto> getAllNoUpLoad(String circleType) {

        try {
            WhereBuilder builder = WhereBuilder.b("states", "=", 0)
                .and("userId", "=", NewApplication.instance.getLoginUserName())
                .and("circleType", "=", circleType);
            // Unlike getAllVideoNoUpLoad, this returns every matching row in full, with no
            // grouping by path.
            return dm.selector(FilesToBlockDto.class).where(builder).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void updateToNoUploadStartService() {
        // The reset runs before the service starts, so the service sees the reset rows in state 0.
        updateAllUploadingToNoUpload();
        PreReleaseService.startServiceCircle(NewApplication.instance, null);
    }

    public void updateAllUploadingToNoUpload() {
        try {
            // Has no circleType condition, so rows in state 1 of every circle type for this user
            // go back to 0.
            WhereBuilder builder = WhereBuilder.b("states", "=", 1)
                .and("userId", "=", NewApplication.instance.getLoginUserName());
            KeyValue kv = new KeyValue("states", 0);
            dm.update(FilesToBlockDto.class, builder, kv);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //    states
    //    0   未上传
    //    1   正在上传

    /**
     * 得到所有正在上传的
     */
    public List<FilesToBlockDto> getAllUpLoadIng(String circleType) {
        try {
            WhereBuilder builder = WhereBuilder.b("states", "=", 1)
                .and("userId", "=", NewApplication.instance.getLoginUserName())
                .and("circleType", "=", circleType);
            return dm.selector(FilesToBlockDto.class).where(builder).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns only rows in state 0 for the subject, across all circle types and paths.
     */
    public List<FilesToBlockDto> getBlocksBySubjectId(Integer subjectId) {
        try {
            WhereBuilder builder = WhereBuilder.b("states", "=", 0)
                .and("userId", "=", NewApplication.instance.getLoginUserName())
                .and("subjectId", "=", subjectId);
            return dm.selector(FilesToBlockDto.class).where(builder).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing when no row matches. Otherwise the one row found is given the new state and
     * written back by id.
     */
    public void updateStatus(Integer subjectId, String path, Integer trunk, int status) {
        FilesToBlockDto mDto = getBlockByIdATrunk(subjectId, path, trunk);
        if (mDto == null)
            return;
        mDto.setStates(status);
        update(mDto);
    }

    /**
     * The trunk argument is compared with the chunk column. findFirst returns null when no row
     * matches.
     */
    public FilesToBlockDto getBlockByIdATrunk(Integer subjectId, String path, Integer trunk) {
        try {
            WhereBuilder builder = WhereBuilder.b("subjectId", "=", subjectId)
                .and("path", "=", path).and("userId", "=", NewApplication.instance.getLoginUserName()).and("chunk", "=", trunk);
            return dm.selector(FilesToBlockDto.class).where(builder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches on subjectId and path only, and changes just the first row found.
     * updateVideoBlocksStatus changes all rows of the path.
     */
    public void updateStatus(Integer subjectId, String path, int status) {
        try {
            WhereBuilder builder = WhereBuilder.b("subjectId", "=", subjectId)
                    .and("userId", "=", NewApplication.instance.getLoginUserName())
                    .and("path", "=", path);
            FilesToBlockDto mDto = dm.selector(FilesToBlockDto.class).where(builder).findFirst();
            if (mDto == null)
                return;
            mDto.setStates(status);
            update(mDto);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row for the subject and path is set to the same state and written in one batch update
     * call.
     */
    public void updateVideoBlocksStatus(Integer subjectId, String path, int status){
        try {
            String userId = NewApplication.instance.getLoginUserName();
            WhereBuilder builder = WhereBuilder.b("subjectId", "=", subjectId)
                    .and("userId", "=", userId)
                    .and("path", "=", path);
            List<FilesToBlockDto> mDto = dm.selector(FilesToBlockDto.class).where(builder).findAll();
            if (mDto == null || mDto.size() == 0)
                return;

            for (int i = 0; i < mDto.size(); i++) {
                FilesToBlockDto filesToBlockDto = mDto.get(i);
                filesToBlockDto.setStates(status);
            }

            update(mDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void remove(FilesToBlockDto filesToBlockDto) {
        try {
            dm.delete(filesToBlockDto);
            Log.e("FilesToBlockDtoInstance", "remove-chunks--" + filesToBlockDto
                    .getPath());

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row with this subject and path for the user, then deletes them as a list.
     */
    public void remove(Integer subjectId, String path) {
        try {
            WhereBuilder builder = WhereBuilder.b("subjectId", "=", subjectId)
                .and("userId", "=", NewApplication.instance.getLoginUserName())
                .and("path", "=", path);
            List<FilesToBlockDto> filesToBlockDtos = dm.selector(FilesToBlockDto.class).where(builder).findAll();

            dm.delete(filesToBlockDtos);
            Log.e("FilesToBlockDtoInstance", "remove-chunks--" + path);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts through DbManager.save; failures are only printed.
     */
    public void save(FilesToBlockDto filesToBlockDto) {
        try {
            dm.save(filesToBlockDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveBatch(List<FilesToBlockDto> filesToBlockDtos) {
        try {
            dm.save(filesToBlockDtos);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all columns of the row, located by its id, so the object should come from a query or
     * carry a valid id.
     */
    public void update(FilesToBlockDto filesToBlockDto) {
        try {
            dm.update(filesToBlockDto);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(List<FilesToBlockDto> filesToBlockDtos) {
        try {
            dm.update(filesToBlockDtos);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
