/*
 * Uploads the local videos of pending circle posts to the server, then hands each finished post to
 * ReleaseService. Each handled intent checks login, reads the pending video records from
 * FilesToBlockDtoInstance and asks the server, by the file's MD5, whether that file is already
 * stored. If it is, the server's URLs are reused. If it is not, every chunk record of the post is
 * queued on a thread pool, and each runnable reads and posts its own byte range. A chunk response
 * with state 0 starts the thumbnail upload, and a successful thumbnail writes status 4, removes
 * the post's block records and starts ReleaseService. Most of this work runs in HTTP callbacks and
 * pool threads after onHandleIntent has returned, and failures reset the block status to 0.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.circle.network.entity.FCSubjectVideo;
import com.belviro.android.circle.release.upload.OnThreadResultListener;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Intent handling only starts the MD5 checks. Chunk reads, uploads and status writes go on in the
 * fields' executor and in HTTP callbacks.
 */
public class UploadVideoService extends IntentServiceCompatO {
    /**
     * Refreshed from the application on each intent that passes the login check.
     */
    private String mLoginUserName;
    /**
     * Replaced with a new latch each time a post's chunks are queued. Each runnable keeps its own
     * reference, so a later post's latch never reaches the runnables queued before it.
     */
    private CountDownLatch downLatch;
    private ExecutorService mExecutorService;

    public UploadVideoService() {
        super("UploadImageService");
    }

    /**
     * 启动服务
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, UploadVideoService.class);
        startService(context, intent);
    }

    @Override
    public void setId() {
        // The id is looked up in ServiceIdConst.serviceIds by this class's fully qualified name.
        id = ServiceIdConst.serviceIds.get(UploadVideoService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery on, an intent whose onHandleIntent had not returned when the process
        // died is delivered again, so the scan runs again.
        setIntentRedelivery(true);
        // The pool is created once per service instance, and execute returns at once, so chunk
        // uploads outlive onHandleIntent. With CPU_COUNT 4, the pool has 4 * 2 + 1 = 9 threads.
        // Chunks are queued from HTTP callbacks after onDestroy, so the pool is not shut down there;
        // its threads end after a minute idle instead.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(NewApplication.CPU_COUNT * 2 + 1);
        pool.setKeepAliveTime(60, TimeUnit.SECONDS);
        pool.allowCoreThreadTimeOut(true);
        mExecutorService = pool;
        Log.e("count", "count-->" + NewApplication.CPU_COUNT + ",total--->" + (NewApplication.CPU_COUNT * 2 + 1));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a logged-in user nothing is scanned, and the records stay as they are until a
        // later start.
        if (!NewApplication.instance.isLogin()){
            return;
        }
        mLoginUserName = NewApplication.instance.getLoginUserName();
        // Records are filtered by the VIDEO type name. Each entry gives the post's subject id and
        // the local file path used by every later step.
        List<FilesToBlockDto> allVideoNoUpLoad = FilesToBlockDtoInstance.INSTANCE.getAllVideoNoUpLoad(EnumLocalCircleType.VIDEO.name());
        if (allVideoNoUpLoad == null || allVideoNoUpLoad.size() == 0) {
            return;
        }
        // Each iteration only hashes the file and posts a request, and the reply comes back in a
        // callback. The loop therefore ends before any upload has finished.
        for (int i = 0; i < allVideoNoUpLoad.size(); i++) {
            FilesToBlockDto videoPath = allVideoNoUpLoad.get(i);
            checkWhetherUploaded(videoPath);
        }
    }

    /**
     * 按文件md5检查此文件是否已上传
     */
    private void checkWhetherUploaded(FilesToBlockDto localBlockDto) {
        String url = MyApplication.EXHIBATION_HOST + "/fc/upload/getMd5.do";
        Map<String, String> map = new HashMap<>();
        // The MD5 is taken over the whole local file. An empty result means no hash could be
        // computed, so the record is skipped with its status unchanged.
        String fileMD5ToString = FileUtils.getFileMD5ToString(localBlockDto.getPath());
        if (TextUtils.isEmpty(fileMD5ToString)) {
            return;
        }
        map.put("md5", fileMD5ToString);
        HttpManager.getInstance().post(url, map, new BaseCallBack<BaseResultBeanObj<CheckFileVo>>() {
            @Override
            public void onFailure(int i, Exception e) {
                Log.e("http", "失败-->" + e.getMessage());
                // A failed check resets every block record of this video to status 0.
                FilesToBlockDtoInstance.INSTANCE.updateVideoBlocksStatus(localBlockDto.getSubjectId(), localBlockDto.getPath(), 0);
            }

            @Override
            public void onSuccess(BaseResultBeanObj<CheckFileVo> beanObj) {
                // On state 0 the server's stored URLs are reused and no chunk is sent. Any other
                // state falls through to the chunked upload.
                if (beanObj.getState() == 0) {
                    CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataById(localBlockDto.getSubjectId());
                    // The local post may have been deleted or given another type since the record
                    // was queued. In that case the reply is dropped and the block records are left
                    // untouched.
                    if (circleEntity == null || !EnumLocalCircleType.VIDEO.name().equals(circleEntity.getCircleType())) {
                        return;
                    }
                    CheckFileVo.FcFileMd5Bean fcFileMd5 = beanObj.getResInfo().getFcFileMd5();
                    VideoCircleEntity videoCircleEntity = (VideoCircleEntity) circleEntity;
                    videoCircleEntity.setCircleVideoUrl(fcFileMd5.getVideoUrl());
                    CircleEntityUtils.getInstance().updateData(videoCircleEntity);

                    // With no picture URL from the server, a thumbnail is built and uploaded, and
                    // its callback finishes the post. Otherwise the post is finished right here.
                    if (TextUtils.isEmpty(fcFileMd5.getVideoPicUrl())) {
                        uploadVideoPic(localBlockDto);
                    } else {
                        videoCircleEntity.setCircleVideoPic(fcFileMd5.getVideoPicUrl());
                        // Status 4 is stored together with both URLs before the block records are
                        // removed and ReleaseService starts. The successful thumbnail callback
                        // ends with the same three steps.
                        videoCircleEntity.setStates(4);
                        CircleEntityUtils.getInstance().updateData(videoCircleEntity);
                        FilesToBlockDtoInstance.INSTANCE.remove(localBlockDto.getSubjectId(), localBlockDto.getPath());

                        // 跳去发送服务
                        Log.e("UploadVideoService", "STATUS_OF_PRERELEASE<--checkWhetherUploaded--->" + videoCircleEntity.getCircleTitle());
                        ReleaseService.startService(UploadVideoService.this, videoCircleEntity);
                    }
                } else {
                    uploadVideo(localBlockDto);
                }
            }
        });
    }

    private void uploadVideo(FilesToBlockDto localBlockDto) {
        sendSomeBlockFile(localBlockDto);
    }

    private void sendSomeBlockFile(FilesToBlockDto localBlockDto) {
        // Chunk records are fetched by subject id, and every returned record is queued whatever
        // its current status.
        List<FilesToBlockDto> filesToBlockDtos = FilesToBlockDtoInstance.INSTANCE.getBlocksBySubjectId(localBlockDto.getSubjectId());
        if (filesToBlockDtos == null || filesToBlockDtos.isEmpty()) {
            return;
        }
        try {
            // The count is one per chunk record, and the latch goes to each runnable.
            downLatch = new CountDownLatch(filesToBlockDtos.size());
            for (FilesToBlockDto filesToBlockDto : filesToBlockDtos) {
                Log.e("UploadVideoService", "取chunk-->" + filesToBlockDto.getChunk());
                // Status 1 is stored before the chunk is queued, so the record already shows it
                // while the runnable waits in the pool.
                filesToBlockDto.setStates(1);
                FilesToBlockDtoInstance.INSTANCE.update(filesToBlockDto);
                FileAccessI fileAccessI = new FileAccessI(filesToBlockDto.getPath(), 0L);
                Integer currentTrunk = filesToBlockDto.getChunk();
                // The byte offset is the chunk number times the chunk size. For example, with a
                // chunk size of 1,048,576 bytes, chunk 3 starts at 3,145,728.
                long nStart = currentTrunk * fileAccessI.getChunkSize();
                // Only the offset is queued; the runnable reads its chunk when it runs, so queued
                // chunks hold neither their bytes nor an open file.
                fileAccessI.closeQuetly();
                // Each runnable gets the post's record rather than the chunk record, so its
                // callbacks address the chunk by subject id, path and chunk number. The listener
                // here only logs.
                mExecutorService.execute(new UploadVideoChunkRunnable(fileAccessI, nStart, currentTrunk, localBlockDto, downLatch, new OnThreadResultListener() {
                    @Override
                    public void onChunkUploaded(String path, String currentTrunk) {
                        Log.e("lisenter", "所有线程，" + currentTrunk + "上传成功");
                    }

                    @Override
                    public void onChunkFailed(String path, String currentTrunk) {
                        Log.e("lisenter", "所有线程，" + currentTrunk + "上传失败");
                    }

                    @Override
                    public void onFinish(String path, String currentTrunk) {
                        Log.e("lisenter", "视频文件，上传成功");
                    }
                }));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each instance reads one chunk on a pool thread, posts it, and maps the server's state to a
     * chunk status.
     */
    class UploadVideoChunkRunnable implements Runnable {
        private FileAccessI fileAccessI;
        private long nStart;
        /**
         * Kept as a string because it is sent that way as the chunk parameter. It is parsed back
         * to an int for status updates.
         */
        private String currentTrunk;
        private FilesToBlockDto localBlockDto;
        private CountDownLatch mDownLatch;
        private OnThreadResultListener mThreadResultListener;

        public UploadVideoChunkRunnable(FileAccessI fileAccessI, long nStart, int currentTrunk, FilesToBlockDto localBlockDto
                , CountDownLatch mDownLatch, OnThreadResultListener mThreadResultListener) {
            this.fileAccessI = fileAccessI;
            this.nStart = nStart;
            this.currentTrunk = currentTrunk + "";
            this.localBlockDto = localBlockDto;
            this.mDownLatch = mDownLatch;
            this.mThreadResultListener = mThreadResultListener;
        }

        @Override
        public void run() {
            String path = fileAccessI.getPath();
            FileAccessI.Detail detail;
            try {
                // A new FileAccessI is opened on the same path so the read happens on the pool
                // thread. The instance passed in is closed and supplies only the path, MD5, chunk
                // count, chunk size and file name.
                FileAccessI chunkFile = new FileAccessI(path, 0L);
                detail = chunkFile.getContent(nStart, chunkFile.getChunkSize());
                chunkFile.closeQuetly();
            } catch (IOException e) {
                e.printStackTrace();
                // When the read fails, nothing is posted, no status is written and the latch is
                // not counted down, so the record keeps status 1.
                return;
            }
            String url = MyApplication.EXHIBATION_HOST + "/fc/upload/video.do";
            HashMap<String, String> params = new HashMap<>();
            // The server gets the whole file's MD5, this chunk's number, the total chunk count and
            // the chunk size, so it can place the bytes.
            params.put("md5", fileAccessI.getMd5());
            params.put("chunk", currentTrunk);
            params.put("chunks", String.valueOf(fileAccessI.getChunks()));
            params.put("chunkSize", String.valueOf(fileAccessI.getChunkSize()));
            Log.e("http", "上传-->" + currentTrunk);
            HttpManager.getInstance().uploadVideoChunk(url, params, fileAccessI.getFileName(), detail.b
                    , new BaseCallBack<BaseResultBeanObj<FCSubjectVideo>>() {
                        @Override
                        public void onFailure(int code, Exception e) {
                            Log.e("http", "失败-->" + e.getMessage());
                            // A transport failure puts this chunk back to status 0.
                            FilesToBlockDtoInstance.INSTANCE.updateStatus(localBlockDto.getSubjectId(), localBlockDto.getPath(), Integer.parseInt(currentTrunk), 0);
                            mThreadResultListener.onChunkFailed(path, currentTrunk);
                        }

                        @Override
                        public void onSuccess(BaseResultBeanObj<FCSubjectVideo> beanObj) {
                            // Only state 0 counts the latch down. It stores the returned video URL
                            // and starts the thumbnail upload. State 2 marks the chunk 2, state 3
                            // changes nothing, and any other state marks it 0.
                            if (beanObj.getState() == 0) {
                                CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataById(localBlockDto.getSubjectId());
                                if (circleEntity == null || !EnumLocalCircleType.VIDEO.name().equals(circleEntity.getCircleType())) {
                                    return;
                                }
                                VideoCircleEntity videoCircleEntity = (VideoCircleEntity) circleEntity;
                                videoCircleEntity.setCircleVideoUrl(beanObj.getResInfo().getVideoUrl());
                                CircleEntityUtils.getInstance().updateData(videoCircleEntity);
                                // The thumbnail is built and saved on the thread running this
                                // callback, before the latch is counted down.
                                uploadVideoPic(localBlockDto);
                                mDownLatch.countDown();
                                mThreadResultListener.onFinish(path, currentTrunk);

                            } else if (beanObj.getState() == 2) {
                                FilesToBlockDtoInstance.INSTANCE.updateStatus(localBlockDto.getSubjectId(),
                                        localBlockDto.getPath(), Integer.parseInt(currentTrunk), 2);
                                mThreadResultListener.onChunkUploaded(path, currentTrunk);
                            } else if (beanObj.getState() != 3) {
                                FilesToBlockDtoInstance.INSTANCE.updateStatus(localBlockDto.getSubjectId(), localBlockDto.getPath(), Integer.parseInt(currentTrunk), 0);
                                mThreadResultListener.onChunkFailed(path, currentTrunk);
                            }
                        }
                    });
        }
    }

    /**
     * 上传视频缩略图
     */
    public void uploadVideoPic(FilesToBlockDto localBlockDto) {
        Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(localBlockDto.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
        String extDir = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
        // The parent folder is checked before the thumb folder, so both exist before the bitmap is
        // written into the inner one.
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/thumb/");
        String thumPath = extDir + "/.hongmeng/" + "thumb";
        String thumPicPath = BitmapUtils.saveBitmap(videoThumb, thumPath, false);
        String url = MyApplication.EXHIBATION_HOST + "/fc/upload/pic.do";
        HashMap<String, String> params = new HashMap<>();
        File mImageFile = new File(thumPicPath);
        // If saving produced no regular file, the method returns without touching the block
        // records.
        if (!mImageFile.exists() || !mImageFile.isFile()) {
            return;
        }
        // The thumbnail is hashed with the same MD5 helper as the video and sent alongside it.
        String md5ToString = FileUtils.getFileMD5ToString(mImageFile);
        params.put("md5", md5ToString);

        HttpManager.getInstance().uploadImage(url,params,mImageFile,new BaseCallBack<BaseResultBeanObj<FCSubjectPic>>(){
            @Override
            public void onFailure(int code, Exception e) {
                Log.e("http", "失败-->" + e.getMessage());
                // A failed thumbnail upload resets all of the video's block records to status 0.
                FilesToBlockDtoInstance.INSTANCE.updateVideoBlocksStatus(localBlockDto.getSubjectId(), localBlockDto.getPath(), 0);
            }

            @Override
            public void onSuccess(BaseResultBeanObj<FCSubjectPic> baseApiResultInfo) {
                if (baseApiResultInfo.getState() == 0) {
                    CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataById(localBlockDto.getSubjectId());
                    if (circleEntity == null || !EnumLocalCircleType.VIDEO.name().equals(circleEntity.getCircleType())) {
                        return;
                    }
                    VideoCircleEntity videoCircleEntity = (VideoCircleEntity) circleEntity;
                    // The returned picture URL completes the post's media, so it is saved with
                    // status 4 before the records are removed and ReleaseService starts.
                    videoCircleEntity.setCircleVideoPic(baseApiResultInfo.getResInfo().getPicUrls());
                    videoCircleEntity.setStates(4);
                    CircleEntityUtils.getInstance().updateData(videoCircleEntity);
                    FilesToBlockDtoInstance.INSTANCE.remove(localBlockDto.getSubjectId(), localBlockDto.getPath());
                    ReleaseService.startService(UploadVideoService.this, videoCircleEntity);
                } else {
                    // Any state other than 0 resets the video's block records to status 0.
                    FilesToBlockDtoInstance.INSTANCE.updateVideoBlocksStatus(localBlockDto.getSubjectId(), localBlockDto.getPath(), 0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only logs here. Nothing cancels HTTP calls or pool work that is already running.
        super.onDestroy();
        Log.e("UploadVideoService", "onDestroy");
    }
}
