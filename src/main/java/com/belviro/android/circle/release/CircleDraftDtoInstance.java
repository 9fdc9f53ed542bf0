/*
 * Stores and loads post drafts in the local database through one shared enum instance. Lookups are
 * by user: status 0 selects the editable draft, status 1 the one being uploaded. Each loaded row
 * has its JSON columns turned back into objects. save inserts or rewrites the user's status-0 row,
 * update copies new content or a new status onto it, and remove deletes it. Every DbException is
 * printed and swallowed, so callers see null or no change.
 */
package com.belviro.android.circle.release;

import com.belviro.android.common.util.Dbutils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public enum CircleDraftDtoInstance {

    INSTANCE;

    private DbManager dm;

    CircleDraftDtoInstance() {
        // Runs once, when INSTANCE is first touched, so the database manager must be obtainable by
        // then.
        dm = Dbutils.getInstance().getDM();
    }

    public CircleDraft getCircleDraft(String userId) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId)
                    .and("status", "=", 0);
            // If several rows match, only the first is returned.
            CircleDraft circleDraft = dm.selector(CircleDraft.class).where(whereBuilder).findFirst();
            if (null == circleDraft)
                return null;
            return covertStr2Bean(circleDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only rows moved to status 1 through update(userId, status) appear here.
     */
    public CircleDraft getCircleDraftUploading(String userId) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId)
                    .and("status", "=", 1);
            CircleDraft circleDraft = dm.selector(CircleDraft.class).where(whereBuilder).findFirst();
            if (null == circleDraft)
                return null;
            return covertStr2Bean(circleDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Insert-or-update keyed by user: with no status-0 row the draft is inserted, otherwise its
     * content replaces the stored row.
     */
    public void save(String userId, CircleDraft circleDraft) {
        CircleDraft storedDraft = getCircleDraft(userId);
        if (storedDraft == null) {
            save(circleDraft);
        } else {
            update(userId, circleDraft);
        }
    }

    public void save(CircleDraft circleDraft) {
        try {
            // Required because the image, link and video objects are not columns; without this
            // only the string columns as last set would be saved.
            circleDraft = covertBean2Str(circleDraft);
            dm.save(circleDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 转为String类型
    public CircleDraft covertBean2Str(CircleDraft circleDraft){
        List<CircleImageVo> circleImageVos = circleDraft.getCircleImageVos();
        circleDraft.setCircleImageVosStr(circleDraft.imageList2Str(circleImageVos));
        CircleLinkVo circleLinkVo = circleDraft.getCircleLinkVo();
        circleDraft.setCircleLinkVoStr(circleDraft.link2Str(circleLinkVo));
        CircleVideoVo circleVideoVo = circleDraft.getCircleVideoVo();
        circleDraft.setCircleVideoVoStr(circleDraft.video2Str(circleVideoVo));

        return circleDraft;
    }

    // 转为List/Link/Video类型
    public CircleDraft covertStr2Bean(CircleDraft circleDraft){
        circleDraft.setCircleVideoVo(circleDraft.str2Video(circleDraft.getCircleVideoVoStr()));
        circleDraft.setCircleLinkVo(circleDraft.str2Link(circleDraft.getCircleLinkVoStr()));
        circleDraft.setCircleImageVos(circleDraft.str2List(circleDraft.getCircleImageVosStr()));
        return circleDraft;
    }

    public void update(String userId, CircleDraft circleDraft) {
        CircleDraft storedDraft = getCircleDraft(userId);
        if (storedDraft == null) {
            return;
        }
        // Copies content onto the stored row, so its id, userId and status stay as loaded.
        storedDraft.setTextContent(circleDraft.getTextContent());
        storedDraft.setPromotionUrl(circleDraft.getPromotionUrl());
        storedDraft.setMapAddress(circleDraft.getMapAddress());
        // Also rewrites the caller's own string fields.
        circleDraft = covertBean2Str(circleDraft);
        storedDraft.setCircleVideoVoStr(circleDraft.getCircleVideoVoStr());
        storedDraft.setCircleLinkVoStr(circleDraft.getCircleLinkVoStr());
        storedDraft.setCircleImageVosStr(circleDraft.getCircleImageVosStr());
        update(storedDraft);
    }

    /**
     * For example, update(uid, 1) turns the draft into an uploading row; afterwards
     * getCircleDraft(uid) returns null, so save(uid, d) inserts a fresh row and remove(uid) finds
     * nothing.
     */
    public void update(String userId, int status) {
        CircleDraft storedDraft = getCircleDraft(userId);
        if (storedDraft == null) {
            return;
        }
        storedDraft.setStatus(status);
        update(storedDraft);
    }

    public void update(CircleDraft circleDraft) {
        try {
            // The row to change is found by the draft's id.
            dm.update(circleDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void remove(String userId) {
        // Only the status-0 row is removed; a status-1 row for the same user stays.
        CircleDraft storedDraft = getCircleDraft(userId);
        if (storedDraft == null) {
            return;
        }
        remove(storedDraft);
    }


    public void remove(CircleDraft circleDraft) {
        try {
            dm.delete(circleDraft);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
