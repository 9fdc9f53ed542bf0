/*
 * Syncs the dynamic expression packs of the current user between server increment records and the
 * local xUtils database, and turns them into the list types used by the emotion bottom bar and
 * custom expressions. saveNetDynamicList applies each increment as a save or delete, tracks the
 * highest version seen and stores it, then hands the full local list to a listener.
 * checkAndDownLoad walks the stored packs: a pack whose folder already holds files is registered
 * from disk, and any other pack is downloaded, unzipped by DecompressZip and registered by
 * toSaveNewDynamicGifs. That last step creates a gif row for each new file, posts a sticky event
 * with those rows and then saves them. Most queries filter on the logged-in user's id, so a user
 * must be logged in before these methods run.
 */
package com.belviro.android.hmt.util;

import android.os.Environment;
import android.util.Log;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.DynamicEntity;
import com.belviro.android.hmt.entity.DynamicGifEntity;
import com.belviro.android.hmt.entity.EmotionBottomEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.hmt.domain.DynamicExpressionUser;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.pojo.IncrementUpdateDynamicExpressionUserVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 下载动态新表情的监听类，以及保存相关的数据库事物
 */

public class DynamicDBUtils {

    /**
     * One DbManager, taken when the class loads and shared by every static method here.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();


    /**
     * Does nothing on a null or empty list. The version starts at the stored one and only rises:
     * with stored 5 and items at versions 3, 8 and 6 it ends as 8. The listener is called before
     * the new version is stored.
     */
    public static void saveNetDynamicList(List<IncrementUpdateDynamicExpressionUserVo> voList, onCompliteListener listener) {
        if (voList == null || voList.size() <= 0) {
            return;
        }
        Long requestVersion = IncreateVersionUtils.get(IncrementUpdateTips.TYPE_OF_DYNAMIC_EXPRESSION);
        for (IncrementUpdateDynamicExpressionUserVo vo : voList) {
            IncrementUpdateTips updateTips = vo.getIncrementUpdate();
            int status = updateTips.getStatus();
            // Status 0 and 2 both save or update and 1 deletes; any other value changes no row but
            // its version still counts.
            switch (status) {
                case 0:
                    //保存
                    saveOrUpdateDynamic(vo);
                    break;
                case 1:
                    delDynamic(vo);
                    break;
                case 2:
                    saveOrUpdateDynamic(vo);
                    break;
                default:
                    break;
            }

            if (updateTips.getVersion() > requestVersion) {
                requestVersion = updateTips.getVersion();
            }
        }
        if (listener != null) {
            listener.onComplite(getDynamicList());
        }
        IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_DYNAMIC_EXPRESSION, requestVersion);
        Log.e("version", requestVersion + "");
    }

    //保存网络数据库
    public static void saveOrUpdateDynamic(IncrementUpdateDynamicExpressionUserVo vo) {
        DynamicExpressionUser dynamicExpressionUser = vo.getDynamicExpressionUser();
        if (dynamicExpressionUser.getDynamicExpression() == null) {
            return;
        }
        DynamicEntity entity = null;
        try {
            entity = dm.selector(DynamicEntity.class)
                    .where(WhereBuilder.b("netId", "=",
                            dynamicExpressionUser.getDynamicExpressionId()))
                    .and("userName", "=", dynamicExpressionUser.getUserName()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (entity == null) {
            entity = new DynamicEntity();
        }
        entity.setId(dynamicExpressionUser.getDynamicExpressionId());//dynamicExpressionId-->id
        entity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        entity.setIfDownload(dynamicExpressionUser.getDynamicExpression().isIfDownload());
        entity.setUrl(dynamicExpressionUser.getDynamicExpression().getUrl());
        entity.setHeadPic(dynamicExpressionUser.getDynamicExpression().getHeadPic());
        entity.setTitile(dynamicExpressionUser.getDynamicExpression().getTitile());
        entity.setInstruction(dynamicExpressionUser.getDynamicExpression().getInstruction());

        try {
            dm.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //获取表情列表
    public static List<DynamicEntity> getDynamicList() {
        List<DynamicEntity> entityList = null;
        try {
            entityList = dm.selector(DynamicEntity.class)
                    .where(WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (entityList == null) {
            entityList = new ArrayList<>();
        }
        return entityList;
    }

    //将其转化为底部列表使用的数据类型
    public static List<EmotionBottomEntity> getBottomList(List<DynamicEntity> mList) {
        List<EmotionBottomEntity> bottomList = new ArrayList<>();
        for (DynamicEntity entity : mList) {
            bottomList.add(new EmotionBottomEntity(entity));
        }
        return bottomList;
    }

    //从数据库获取动态表情列表并转化为底部列表
    public static List<EmotionBottomEntity> getBottomList() {
        List<EmotionBottomEntity> bottomList = new ArrayList<>();
        List<DynamicEntity> entities = getDynamicList();
        for (DynamicEntity entity : entities) {
            bottomList.add(new EmotionBottomEntity(entity));
        }
        return bottomList;
    }

    //保存动态类表到数据库
    public static void saveDynaminc(DynamicEntity dynamicEntity) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("netId", "=",
                    dynamicEntity.getId())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            DynamicEntity entity = dm.selector(DynamicEntity.class).where(whereBuilder).findFirst();
            if (entity == null) {
                entity = dynamicEntity;
            } else {
                entity.setIfDownload(dynamicEntity.isIfDownload());
            }
            dm.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除动态表情
    public static void delDynamic(IncrementUpdateDynamicExpressionUserVo vo) {
        DynamicExpressionUser dynamicExpressionUser = vo.getDynamicExpressionUser();
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("netId", "=",
                    dynamicExpressionUser.getDynamicExpressionId())
                    .and("userName", "=", dynamicExpressionUser.getUserName());
            dm.delete(DynamicEntity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //将增量表单其格式转转化为本地数据库
    public static DynamicEntity incrementVo2Dynamic(IncrementUpdateDynamicExpressionUserVo increVo) {
        DynamicEntity dynamicEntity = new DynamicEntity();
        DynamicExpressionUser incre = increVo.getDynamicExpressionUser();
        dynamicEntity.setId(incre.getDynamicExpressionId());//dynamicExpressionId-->id
        dynamicEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        dynamicEntity.setIfDownload(incre.getDynamicExpression().isIfDownload());
        dynamicEntity.setUrl(incre.getDynamicExpression().getUrl());
        dynamicEntity.setHeadPic(incre.getDynamicExpression().getHeadPic());
        dynamicEntity.setTitile(incre.getDynamicExpression().getTitile());
        dynamicEntity.setInstruction(incre.getDynamicExpression().getInstruction());
        return dynamicEntity;
    }

    //保存动态类表到数据库
    public static void saveDynamicGif(List<DynamicGifEntity> dynamicGifEntities) {
        try {
            dm.saveOrUpdate(dynamicGifEntities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //从数据库获取动态表情包列表
    public static List<DynamicGifEntity> getDynamicGif(int id) {
        List<DynamicGifEntity> gifList = null;
        try {
            gifList = dm.selector(DynamicGifEntity.class)
                    .where(WhereBuilder.b("dynamicId", "=", id))
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (gifList == null) {
            gifList = new ArrayList<>();
        }
        return gifList;
    }


    //gif 数据库转换，方便见自定义表情合并
    public static List<LocalCustomExpressions> dynamicGif2LocalCustom(List<DynamicGifEntity> gifList) {
        List<LocalCustomExpressions> mList = new ArrayList<>();
        for (DynamicGifEntity gif : gifList) {
            LocalCustomExpressions expressions = new LocalCustomExpressions();
            expressions.setType("gif");
            expressions.setLocaUrl(gif.getUrl());
            expressions.setOption(false);
            expressions.setGifUuId(gif.getUuId());
            mList.add(expressions);
        }
        return mList;
    }

    public static List<LocalCustomExpressions> get2LocalDynamic(int id) {
        return dynamicGif2LocalCustom(getDynamicGif(id));
    }

    //保存到数据库
    //将解压后的路径更替为本地路径 并且保存至数据库
    public static void toSaveNewDynamicGifs(String outPath, DynamicEntity entity) {
        List<DynamicGifEntity> mList = new ArrayList<>();
        File file = new File(outPath);
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            //将填充的内容替换为本地地址
            String s = files[i].getName();
            DynamicGifEntity gifEntity = null;
            try {
                gifEntity = dm.selector(DynamicGifEntity.class)
                        .where(WhereBuilder.b("instruction", "=", files[i].getName())
                                .and(WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())))
                        .findFirst();
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (gifEntity == null) {
                gifEntity = new DynamicGifEntity();
                gifEntity.setUrl(files[i].getAbsolutePath());
                gifEntity.setDynamicId(entity.getId());
                gifEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                gifEntity.setInstruction(files[i].getName());
                // uuId is the name without its last extension, "smile.gif" gives "smile"; a name
                // without a dot makes substring throw.
                gifEntity.setUuId(s.substring(0, s.lastIndexOf(".")));
                mList.add(gifEntity);
            }
        }
        Log.e("toSaveNewDynamicGifs", "toSaveNewDynamicGifs:success");
        EventBus.getDefault().postSticky(new SendMessageEvent.OnSaveCustomEmotionEvent(dynamicGif2LocalCustom(mList), entity));
        saveDynamicGif(mList);

    }

    /**
     * Local unzip folder for a pack: external storage plus "/.hongmeng" plus the url without its
     * extension, so url "/emo/p1.zip" gives ".../.hongmeng/emo/p1".
     */
    private static String getFileName(DynamicEntity entity) {
        String url = entity.getUrl();
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hongmeng" + url.substring(0, url.lastIndexOf("."));
    }

    //增量保存完成后的回调
    public static interface onCompliteListener {
        void onComplite(List<DynamicEntity> mList);
    }

    //对动态表情列表进行遍历，监测文件是否下载，下载过的是否需要加载，如果没有就重新下载
    public static void checkAndDownLoad() {
        try {

            List<DynamicEntity> entityList = dm.selector(DynamicEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findAll();
            if (entityList != null) {
                for (final DynamicEntity entity : entityList) {
                    String outPath = entity.getUrl();
                    // Download target is "/.hongmeng" plus the url's folder, "/emo/p1.zip" giving
                    // "/.hongmeng/emo"; the check below instead uses the full unzip folder from
                    // getFileName.
                    outPath = "/.hongmeng" + outPath.substring(0, outPath.lastIndexOf("/"));
                    String fileName = getFileName(entity);
                    File file = new File(fileName);
                    // A folder with at least one file counts as downloaded and is re-registered
                    // from disk without any network request.
                    if (file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                        //本地已存在，不再下载
                        Log.e("checkAndDownLoad", "dynamic is exits! wont download again");
                        entity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                        entity.setIfDownload(true);
                        saveDynaminc(entity);
                        toSaveNewDynamicGifs(fileName, entity);
                        continue;
                    }

                    String path = MyApplication.HMT_HOST + entity.getUrl();
                    Log.e("onItemBtnClick", "outPath:" + outPath);
                    // entity is final so the listener can still use it when the download reports
                    // back; a failed download only logs, so the pack stays not downloaded and is
                    // tried again on the next check.
                    DownloadUtil.get().download(path, outPath, false, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(String fileName) {
                            Log.e("onDownloading", "onDownloadSuccess=====:" + fileName);
                            DecompressZip(fileName, entity);
                            entity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                            entity.setIfDownload(true);
                            saveDynaminc(entity);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            Log.e("onDownloading", "onDownloading::" + progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            Log.e("onDownloading", "onDownloadFailed");

                        }
                    });
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //只用于解压表情动态包
    private static void DecompressZip(String fileName, final DynamicEntity emotionEntity) {
        try {
            String outPath = fileName.substring(0, fileName.lastIndexOf("."));
            ZipUtils.UnZipFolder(fileName, outPath, new ZipUtils.unZipFinishListener() {

                @Override
                public void onDecompressComplite(String outPath) {
                    toSaveNewDynamicGifs(outPath, emotionEntity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过checkout 获取用于临时的checkout值，找到动态图片列表中的本地路径
    public static DynamicGifEntity getGifEntity(String checkOut){
        DynamicGifEntity gifEntity = null;
        WhereBuilder whereBuilder = WhereBuilder.b("uuId", "=", checkOut.substring(0,checkOut.lastIndexOf(".")));
        try {
            gifEntity = dm.selector(DynamicGifEntity.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return gifEntity;
    }

    /**
     * Empty string when no gif matches, otherwise its stored local path; the lookup runs twice
     * when a match exists.
     */
    public static String getGifLocalPath(String checkOut) {
        return getGifEntity(checkOut) == null ? "":getGifEntity(checkOut).getUrl();
    }

}
