/*
 * Keeps per-user lists of recently visited stores in the local database, split by a numeric type,
 * and caps the length of each list. Saving inserts a new store or refreshes the matching row,
 * trims the list, and then posts a sticky event after a 400 ms delay so views reload. Queries
 * filter by the logged-in user name and order by date, newest first. Type 1 is capped at
 * TOTAL_TRACKS (8), and every other type at TOTAL_PURCHARES (12).
 */
package com.belviro.android.mall.utils;

import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.mall.EBMallEvent;
import com.belviro.android.mall.entity.MallFastStoresDto;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * A single enum constant gives one shared instance that holds the DbManager.
 */
public enum MallFastStoresDtoInstance {
    INSTANCE;
    private DbManager dm = Dbutils.getInstance().getDM();
    public static final int TOTAL_TRACKS = 8;
    public static final int TOTAL_PURCHARES = 12;
    public List<MallFastStoresDto> getLatelyStoresByType(int type) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("type", "=", type)
                    .and("userName", "=", NewApplication.instance.getLoginUserName());
            // Returns newest first, capped at the type's size; returns null rather than an empty
            // list when the query throws.
            List<MallFastStoresDto> stores = dm.selector(MallFastStoresDto.class).where(whereBuilder).orderBy("date", true).limit(getSize(type)).findAll();

            return stores;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
    public List<MallFastStoresDto> getOldestStoreByType(int type,int size) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("type", "=", type)
                    .and("userName", "=", NewApplication.instance.getLoginUserName());
            // Skips the newest size rows and returns everything past the cap. Example: 15 type-2
            // rows with size 12 return the 3 oldest.
            List<MallFastStoresDto> stores = dm.selector(MallFastStoresDto.class).where(whereBuilder).orderBy("date", true).limit(Integer.MAX_VALUE).offset(size).findAll();

            return stores;
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches on type, store id and current user, so a store is kept once per type per user.
     */
    public MallFastStoresDto getMallByStoreIdAndType(MallFastStoresDto mallFastStoresDto) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("type", "=", mallFastStoresDto.getType())
                    .and("mStoreId", "=", mallFastStoresDto.getStoreId())
                    .and("userName", "=", NewApplication.instance.getLoginUserName());
            return dm.selector(MallFastStoresDto.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void save(MallFastStoresDto storesDto) {
        try {
            // An update copies only the image, name and date onto the existing row.
            MallFastStoresDto existStore = getMallByStoreIdAndType(storesDto);
            if (existStore == null) {
                dm.save(storesDto);
            } else {
                existStore.setStoreImg(storesDto.getStoreImg());
                existStore.setStoreName(storesDto.getStoreName());
                existStore.setDate(storesDto.getDate());
                dm.update(existStore);
            }
            // Trimming runs after the write so the new entry is counted; a freshly dated entry
            // sorts first and survives.
            deleteOld(storesDto.getType());//删除多余的
            // Posted on the main thread after 400 ms; sticky, so a subscriber that registers later
            // still sees it.
            RxTaskUtils.delayMain(400, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    EventBus.getDefault().postSticky(new EBMallEvent.OnUpdateStoreTracksEvent());
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    private void deleteOld(int type) {
        try {
            int limit = getSize(type);
            List<MallFastStoresDto> oldestStoreByType = getOldestStoreByType(type,limit);
            // getOldestStoreByType returns null on error, so the null check must run before
            // deleting.
            if (oldestStoreByType!=null&&!oldestStoreByType.isEmpty()) {
                dm.delete(oldestStoreByType);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Batch version of save. Trimming and the event happen once after the loop, and the trim
     * applies to type 2 whatever types the stores carry. A DbException stops the loop, leaving
     * earlier stores written and skipping both the trim and the event.
     */
    public void save(List<MallFastStoresDto> storesDto) {
        try {
            for (MallFastStoresDto store : storesDto) {
                MallFastStoresDto existStore = getMallByStoreIdAndType(store);
                if (existStore == null) {
                    dm.save(store);
                } else {
                    existStore.setStoreImg(store.getStoreImg());
                    existStore.setStoreName(store.getStoreName());
                    existStore.setDate(store.getDate());
                    dm.update(existStore);
                }
            }
            deleteOld(2);//删除多余的
            RxTaskUtils.delayMain(400, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    EventBus.getDefault().postSticky(new EBMallEvent.OnUpdateStoreTracksEvent());
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
    private int getSize(int type){
        // Example: type 1 yields 8; type 0, 2 or any other yields 12.
        return 1 ==type ?TOTAL_TRACKS : TOTAL_PURCHARES;
    }
}
