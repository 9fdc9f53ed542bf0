/*
 * Uploads local picture files queued in FilesToBlockDtoInstance and swaps each local path in its
 * picture post for the URL the server returns. onHandleIntent fetches the picture entries awaiting
 * upload, marks each state 1 and hands it to a thread pool created in onCreate. Each
 * UploadImageRunnable posts the file with its MD5; on server state 0 it rewrites the post's
 * picture string, records the path-to-URL pair and removes the entry. Once the string holds no
 * "/storage/emulated" path the post gets state 4 and is handed to ReleaseService, while a failed
 * upload puts the entry back to state 0 for a later run.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PicUrlEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.tool.PicUrlEntityUtls;
import com.belviro.android.data.bean.BaseResultBeanObj;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadImageService extends IntentServiceCompatO {
    /**
     * Shared by every intent this instance handles; created in onCreate and shut down in
     * onDestroy.
     */
    private ExecutorService mExecutorService;
    private String mLoginUserName;
    private List<FilesToBlockDto> mAllNoUpLoad;

    public UploadImageService() {
        super("UploadImageService");
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, UploadImageService.class);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(UploadImageService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIntentRedelivery(true);
        // The pool size scales with the CPU count: with 4 cores it holds 9 threads.
        mExecutorService = Executors.newFixedThreadPool(2 * NewApplication.CPU_COUNT + 1);
    }

    @Override
    public void onDestroy() {
        // shutdown accepts no new tasks but lets uploads already queued or running finish.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(!NewApplication.instance.isLogin()){
            return;
        }
        mLoginUserName = NewApplication.instance.getLoginUserName();
        // Only picture entries are fetched; the list is replaced on each intent.
        mAllNoUpLoad = FilesToBlockDtoInstance.INSTANCE.getAllNoUpLoad(EnumLocalCircleType.PIC.name());
        if (mAllNoUpLoad == null || mAllNoUpLoad.size() == 0) {
            return;
        }
        for (int i = 0; i < mAllNoUpLoad.size(); i++) {
            FilesToBlockDto filesToBlockDto = mAllNoUpLoad.get(i);
            // Each entry is marked state 1 and written back before its task is queued.
            filesToBlockDto.setStates(1);
            FilesToBlockDtoInstance.INSTANCE.update(filesToBlockDto);
            mExecutorService.execute(new UploadImageRunnable(filesToBlockDto));
        }
    }

    class UploadImageRunnable implements Runnable {
        FilesToBlockDto filesToBlockDto;

        public UploadImageRunnable(FilesToBlockDto filesToBlockDto) {
            super();
            this.filesToBlockDto = filesToBlockDto;
        }

        @Override
        public void run() {
            String url = MyApplication.EXHIBATION_HOST + "/fc/upload/pic.do";
            HashMap<String, String> params = new HashMap<>();
            File mImageFile = new File(filesToBlockDto.getPath());
            // A missing file or a directory ends the task without touching the entry, which stays
            // at state 1 until UploadImageFailtureService resets it.
            if(!(mImageFile.exists() && mImageFile.isFile())){
                return;
            }
            // The server receives the hex MD5 of the file contents alongside the file.
            params.put("md5", FileUtils.getFileMD5ToString(mImageFile));
            HttpManager.getInstance().uploadImage(url, params, mImageFile, new BaseCallBack<BaseResultBeanObj<FCSubjectPic>>() {
                @Override
                public void onFailure(int code, Exception e) {
                    Log.e("http", "失败-->" + e.getMessage());
                    // Sets the entry, matched by subject id and path, back to state 0 so a later
                    // run picks it up.
                    FilesToBlockDtoInstance.INSTANCE.updateStatus(filesToBlockDto.getSubjectId(), filesToBlockDto.getPath(), 0);
                }

                @Override
                public void onSuccess(BaseResultBeanObj<FCSubjectPic> beanObj) {
                    if (beanObj.getState() == 0) {

                        RxTaskUtils.sendMain(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                CircleEntity dataById = CircleEntityUtils.getInstance().getDataById(filesToBlockDto.getSubjectId());
                                // If the post was deleted or is no longer a picture post, the task
                                // returns before the entry is removed, so it stays queued.
                                if (dataById == null || !EnumLocalCircleType.PIC.name().equals(dataById.getCircleType())) {
                                    return;
                                }
                                PicCircleEntity picCircleEntity = (PicCircleEntity) dataById;
                                //保存至数据库
                                FCSubjectPic resInfo = beanObj.getResInfo();
                                String circlePicUrl = picCircleEntity.getCirclePicUrl();
                                // Every occurrence of this local path is replaced by the server
                                // URL: if the string holds paths A and B, uploading A leaves A's
                                // URL and the local path B.
                                String replace = circlePicUrl.replace(filesToBlockDto.getPath(), resInfo.getPicUrls());
                                //保存或更新对应的Pu对应图片关系
                                PicUrlEntityUtls.saveOrUpdate(new PicUrlEntity(resInfo.getPicUrls(), filesToBlockDto.getPath()));

                                picCircleEntity.setCirclePicUrl(replace);

                                // The post is released only after no local path remains, so with
                                // several images it is the last successful upload that starts
                                // ReleaseService.
                                if (!replace.contains("/storage/emulated")) {
                                    picCircleEntity.setStates(4);
                                    ReleaseService.startService(UploadImageService.this, picCircleEntity);
                                }
                                CircleEntityUtils.getInstance().updateData(picCircleEntity);
                                FilesToBlockDtoInstance.INSTANCE.remove(filesToBlockDto);
                            }
                        });


                    } else {
                        // A reply with a non-zero state is handled like a transport failure and
                        // the entry returns to state 0.
                        FilesToBlockDtoInstance.INSTANCE.updateStatus(filesToBlockDto.getSubjectId(), filesToBlockDto.getPath(), 0);
                    }
                }
            });
        }
    }
}
