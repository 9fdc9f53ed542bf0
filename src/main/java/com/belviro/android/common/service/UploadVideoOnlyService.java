/*
 * Uploads a compressed copy of a caller's video and reports the outcome on EventBus as progress,
 * failure or success events that carry the video and thumbnail URLs. For each intent it first asks
 * FileBlockDaoInstance for unfinished blocks of the original path and resends them if there are
 * any. Otherwise it compresses the video to an MD5-named file and asks the server whether that
 * file's MD5 is known, which leads to reusing the returned URLs, uploading only a thumbnail, or
 * splitting the file into chunk rows. Those rows are saved, then uploaded one task per row on a
 * fixed thread pool. Chunk rows move between states 0, 1 and 2 as they are queued, fail or are
 * accepted, and these rows are what a later intent resumes from.
 */
package com.belviro.android.common.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.danikula.videocache.file.Md5FileNameGenerator;
import com.belviro.android.circle.release.CheckFileVo;
import com.belviro.android.circle.release.FileAccessI;
import com.belviro.android.circle.release.upload.OnThreadResultListener;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.dao.FileBlockDaoInstance;
import com.belviro.android.common.entity.FileBlock;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.VideoUtil;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

//上传视频压缩并且 只上传视频不带内容
public class UploadVideoOnlyService extends IntentServiceCompatO {
    private static final String tag = "UploadVideoOnlyService";
    /**
     * Receives the compressed file's MD5; a reply with state 0 means the server already holds this
     * video.
     */
    private String getMd5Url = MyApplication.EXHIBATION_HOST + "/fc/upload/getMd5.do";
    /**
     * Receives one chunk per request together with the file MD5, chunk index, chunk count and
     * chunk size.
     */
    private String uploadVideoChunkUrl = MyApplication.EXHIBATION_HOST + "/fc/upload/video.do";
    private String picUploadUrl = MyApplication.EXHIBATION_HOST + "/fc/upload/pic.do";
    /**
     * Replaced on every sendSomeBlockFile call and sized to that call's block count; only a chunk
     * whose reply has state 0 counts it down.
     */
    private CountDownLatch downLatch;
    private ExecutorService mExecutorService;

    /**
     * The callback travels as a serializable extra under the key "uvSuccessCallBack", which
     * onHandleIntent reads back; it must supply the original video path.
     */
    public static void startService(Context context, UVSuccessCallBack uvSuccessCallBack) {
        Intent service = new Intent(context, UploadVideoOnlyService.class);
        service.putExtra("uvSuccessCallBack", uvSuccessCallBack);
        startService(context, service);
    }

    public UploadVideoOnlyService() {
        super("UploadImageService");
    }

    @Override
    public void setId() {
        // The id is looked up by this class's fully qualified name, so the map key must match it
        // exactly.
        id = ServiceIdConst.serviceIds.get(UploadVideoOnlyService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置成false, 则不为消息自动重发
        setIntentRedelivery(true);
        // Pool size is 2 × CPU_COUNT + 1, e.g. 4 cores give 9 threads. The same value is
        // recomputed below only for the log.
        // Chunks are queued from HTTP callbacks after onDestroy, so the pool is not shut down there;
        // its threads end after a minute idle instead.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(2 * NewApplication.CPU_COUNT + 1);
        pool.setKeepAliveTime(60, TimeUnit.SECONDS);
        pool.allowCoreThreadTimeOut(true);
        mExecutorService = pool;
        int total = 2 * NewApplication.CPU_COUNT + 1;
        Log.e("count", "count-->" + NewApplication.CPU_COUNT + ",total--->" + total);
    }

    /**
     * Set from each intent and read by uploadVideo for the originalPath of every new row, so the
     * next intent overwrites it.
     */
    private UVSuccessCallBack uvSuccessCallBack;

    @Override
    protected void onHandleIntent(Intent intent) {
        // When no user is logged in the intent is dropped and no event is posted.
        if (!NewApplication.instance.isLogin())
            return;
        uvSuccessCallBack = (UVSuccessCallBack) intent.getSerializableExtra("uvSuccessCallBack");
        //断点续传
        List<FileBlock> noUpLoads = FileBlockDaoInstance.getNoUpLoads(uvSuccessCallBack.getOriginalPath());
        // Resume branch: the stored rows already point at the compressed file, so compression is
        // skipped.
        if (noUpLoads != null && !noUpLoads.isEmpty()) {
            sendSomeBlockFile(noUpLoads);
        } else {
            // The output name is the MD5 of the original path string, so the same source always
            // maps to the same compressed file.
            final String compressPath = getCompressPath(uvSuccessCallBack.getOriginalPath());
            VideoUtil.compressVideo(uvSuccessCallBack.getOriginalPath(), compressPath, new VideoUtil.CompressListenerAdapter() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    Log.e(tag, "compressPath-->" + compressPath);
                    checkWhetherUploaded(compressPath);
                }

                @Override
                public void onFail() {
                    EventBus.getDefault().post(new UVSuccessCallBack.UVFailureEvent());
                }

                @Override
                public void onProgress(float percent) {
                    Log.e(tag, "compressPath percent-->" + percent);
                    // Only values above 1 produce an event, with 1 subtracted: 1.25 posts 0.25,
                    // while 0.8 or 1.0 posts nothing.
                    float log = percent - 1;
                    if (log <= 0) {
                        return;
                    }
                    EventBus.getDefault().post(new UVSuccessCallBack.UVProgressEvent(log));
                }
            });
        }
    }

    /**
     * Builds the external storage directory /.hongmeng/real, passes it to
     * SdcardTool.checkCacheDirectory, and appends the MD5 of originalPath with no extension.
     */
    private String getCompressPath(String originalPath) {
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        String preFix = md5FileNameGenerator.generate(originalPath);

        String separatePoint = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hongmeng/real";
        SdcardTool.checkCacheDirectory(separatePoint);
        String uncompreessPath = separatePoint + "/" + preFix;
        return uncompreessPath;
    }

    /**
     * Decides, from the server's answer for the file MD5, whether anything needs uploading.
     */
    private void checkWhetherUploaded(final String path) {
        Map<String, String> params = new HashMap<>();
        String fileMD5ToString = FileUtils.getFileMD5ToString(path);
        // An empty MD5, such as for a file that could not be read, ends the flow without any
        // event.
        if (TextUtils.isEmpty(fileMD5ToString))
            return;
        params.put("md5", fileMD5ToString);
        Log.e(tag, "fileMD5ToString-->" + fileMD5ToString);
        HttpManager.getInstance().post(getMd5Url, params, new BaseCallBack<BaseResultBeanObj<CheckFileVo>>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Log.e(tag, "checkWhetherUploaded 失败-->" + e.getMessage());
                // A request failure resets all blocks of path to state 0 before reporting the
                // failure.
                FileBlockDaoInstance.updateBlocksStatus(path, 0);
                EventBus.getDefault().post(new UVSuccessCallBack.UVFailureEvent());
            }

            @Override
            public void onSuccess(BaseResultBeanObj<CheckFileVo> beanObj) {
                // With state 0 the video exists: an empty thumbnail URL means only the thumbnail
                // is uploaded against the known video URL, otherwise both URLs are reported at
                // once. Any other state starts the chunked upload.
                if (beanObj.getState() == 0) {
                    CheckFileVo.FcFileMd5Bean fcFileMd5 = beanObj.getResInfo().getFcFileMd5();
                    if (TextUtils.isEmpty(fcFileMd5.getVideoPicUrl())) {
                        uploadVideoPic(path, fcFileMd5.getVideoUrl());
                    } else {
                        Log.e(tag, "checkWhetherUploaded success-->" + fcFileMd5.getVideoUrl() + "_" + fcFileMd5.getVideoPicUrl());
                        EventBus.getDefault().post(new UVSuccessCallBack.UVSuccessEvent(path, fcFileMd5.getVideoUrl(), fcFileMd5.getVideoPicUrl()));
                    }
                } else {
                    uploadVideo(path);
                }
            }
        });
    }

    //没有就保存本地，然后分块上传
    private void uploadVideo(String path) {
        // Walks the file in steps of the chunk size and builds one row per step, with state 0 and
        // indexes counting from 0. For example a length of 10 with a chunk size of 4 reads at
        // offsets 0, 4 and 8, giving chunks 0, 1 and 2, provided each read returns its full
        // length.
        FileAccessI fileAccessI = null;
        List<FileBlock> filesToBlockDtos = new ArrayList<>();
        try {
            fileAccessI = new FileAccessI(path, 0L);
            Long nStartPos = 0L;
            Long length = fileAccessI.getFileLength();
            FileAccessI.Detail detail;
            int currentTrunk = 0;
            //这样肯定有上传的文件,然后查询，进行断点续传
            for (long nStart = nStartPos; nStart < length; nStart += detail.length) {
                detail = fileAccessI.getContent(nStart, fileAccessI.getChunkSize());
                FileBlock filesToBlockDto = new FileBlock.Builder()
                        .path(fileAccessI.getPath())
                        .chunk(currentTrunk)
                        .chunks(fileAccessI.getChunks())
                        .states(0)
                        .originalPath(uvSuccessCallBack.getOriginalPath())
                        .build();
                filesToBlockDtos.add(filesToBlockDto);
                currentTrunk++;
            }
            // Rows are saved before any chunk is sent, so an interrupted run can be resumed from
            // the table.
            FileBlockDaoInstance.saveBatch(filesToBlockDtos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileAccessI != null) {
                fileAccessI.closeQuetly();
            }
        }
        try {
            sendSomeBlockFile(filesToBlockDtos);
        } catch (Exception e) {
            Log.e(tag, String.valueOf(e.getMessage()));
            e.printStackTrace();

        }
    }

    /**
     * Queues one upload task per row and returns without waiting for any of them.
     */
    private void sendSomeBlockFile(List<FileBlock> filesToBlockDtos) {
        if (filesToBlockDtos == null || filesToBlockDtos.isEmpty())
            return;
        try {
            downLatch = new CountDownLatch(filesToBlockDtos.size());
            for (FileBlock filesToBlockDto : filesToBlockDtos) {
                // Each row is marked state 1 and saved before its task is queued.
                filesToBlockDto.setStates(1);
                FileBlockDaoInstance.update(filesToBlockDto);
                // Each task gets its own FileAccessI, which the task closes after handing its
                // request to HttpManager.
                FileAccessI fileAccessI = new FileAccessI(filesToBlockDto.getPath(), 0L);
                Integer currentTrunk = filesToBlockDto.getChunk();
                // The byte offset is the chunk index times the chunk size, so chunk 3 with a chunk
                // size of 1000 starts at 3000.
                long nStart = currentTrunk * fileAccessI.getChunkSize();
                // Only the offset is queued; the runnable reads its chunk when it runs.
                mExecutorService.execute(new UploadVideoChunkRunnable(fileAccessI, nStart, currentTrunk, filesToBlockDto, downLatch, new OnThreadResultListener() {
                    @Override
                    public void onChunkUploaded(String fileId, String chunkId) {
                        Log.e("lisenter", "所有线程，" + chunkId + "上传成功");
                    }

                    @Override
                    public void onChunkFailed(String fileId, String chunkId) {
                        Log.e("lisenter", "所有线程，" + chunkId + "上传失败");
                        // Every failing chunk posts its own UVFailureEvent, so one upload can
                        // report several failures.
                        EventBus.getDefault().post(new UVSuccessCallBack.UVFailureEvent());
                    }

                    @Override
                    public void onFinish(String fileId, String chunkId) {
                        Log.e("lisenter", "视频文件，上传成功");
                    }
                }));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pool task that reads one chunk, posts it, and records the server's verdict in that chunk's
     * row.
     */
    class UploadVideoChunkRunnable implements Runnable {
        private FileAccessI fileAccessI;
        private long nStart;
        /**
         * Kept as a String because it is sent as a form value and passed to the listener; it is
         * parsed back to an int for the DAO calls.
         */
        private String currentTrunk;
        private FileBlock localBlockDto;
        private CountDownLatch mDownLatch;

        private OnThreadResultListener mThreadResultListener;

        public UploadVideoChunkRunnable(FileAccessI fileAccessI, long nStart, int currentTrunk, FileBlock localBlockDto, CountDownLatch downLatch,
                                        OnThreadResultListener listener) {
            this.fileAccessI = fileAccessI;
            this.nStart = nStart;
            this.currentTrunk = currentTrunk + "";
            this.localBlockDto = localBlockDto;
            this.mDownLatch = downLatch;
            this.mThreadResultListener = listener;
        }

        @Override
        public void run() {
            final String path = fileAccessI.getPath();
            // The chunk bytes are read on the pool thread when the task runs.
            FileAccessI.Detail detail = fileAccessI.getContent(nStart, fileAccessI.getChunkSize());
            //文件md5，分块序号，分块数，分块大小
            HashMap<String, String> params = new HashMap<>();
            params.put("md5", fileAccessI.getMd5());
            params.put("chunk", currentTrunk);
            params.put("chunks", fileAccessI.getChunks() + "");
            params.put("chunkSize", fileAccessI.getChunkSize() + "");
            Log.e(tag, "上传-->" + currentTrunk);
            HttpManager.getInstance().uploadVideoChunk(uploadVideoChunkUrl, params, fileAccessI.getFileName(), detail.content, new BaseCallBack<BaseResultBeanObj<VideoResult>>() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    Log.e(tag, "UploadVideoChunkRunnable 失败-->" + e.getMessage());
                    // A request failure puts the row back to state 0, the state rows are created
                    // with.
                    FileBlockDaoInstance.updateStatus(localBlockDto.getPath(), Integer.parseInt(currentTrunk), 0);
                    mThreadResultListener.onChunkFailed(path, currentTrunk);
                }

                @Override
                public void onSuccess(BaseResultBeanObj<VideoResult> beanObj) {
                    // State 0 carries the finished video URL, so the thumbnail upload follows.
                    // State 2 marks this chunk as accepted. State 3 leaves the row at state 1. Any
                    // other state resets it to 0 for a later retry and reports the chunk failed.
                    if (beanObj.getState() == 0) {
                        uploadVideoPic(localBlockDto.getPath(), beanObj.getResInfo().getVideoUrl());
                        mDownLatch.countDown();
                        mThreadResultListener.onFinish(path, currentTrunk);
                    } else if (beanObj.getState() == 2) {
                        FileBlockDaoInstance.updateStatus(localBlockDto.getPath(), Integer.parseInt(currentTrunk), 2);
                        mThreadResultListener.onChunkUploaded(path, currentTrunk);
                    } else if (beanObj.getState() != 3) {
                        FileBlockDaoInstance.updateStatus(localBlockDto.getPath(), Integer.parseInt(currentTrunk), 0);
                        mThreadResultListener.onChunkFailed(path, currentTrunk);
                    }
                }
            });
            // Closes the file handle opened in sendSomeBlockFile once the upload call has
            // returned.
            fileAccessI.closeQuetly();
        }
    }

    /**
     * The thumbnail is taken from the local video at path and saved under the external cache in
     * .hongmeng/thumb, creating each directory level in turn. If no file was written, it returns
     * without an event. A failure resets all blocks of path to state 0 and posts UVFailureEvent.
     */
    public void uploadVideoPic(final String path, final String videoUrl) {
        Log.e(tag, "uploadVideoPic-->" + path + "_" + videoUrl);
        // MINI_KIND asks for a reduced-size frame of the local file at path.
        Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        String cachePath = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
        SdcardTool.checkCacheDirectory(cachePath + "/.hongmeng/");
        SdcardTool.checkCacheDirectory(cachePath + "/.hongmeng/thumb/");
        cachePath = cachePath + "/.hongmeng/thumb";
        String thumPicPath = BitmapUtils.saveBitmap(videoThumb, cachePath, false);
        HashMap<String, String> params = new HashMap<>();
        File mImageFile = new File(thumPicPath);
        if (!mImageFile.exists() || !mImageFile.isFile())
            return;
        // The thumbnail is sent with the MD5 of its own bytes.
        params.put("md5", FileUtils.getFileMD5ToString(mImageFile));
        HttpManager.getInstance().uploadImage(picUploadUrl, params, mImageFile, new BaseCallBack<BaseResultBeanObj<PicResult>>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Log.e(tag, "uploadVideoPic 失败-->" + e.getMessage());
                // A failed thumbnail upload resets every block of path, even if all chunks were
                // accepted.
                FileBlockDaoInstance.updateBlocksStatus(path, 0);
                EventBus.getDefault().post(new UVSuccessCallBack.UVFailureEvent());
            }

            @Override
            public void onSuccess(BaseResultBeanObj<PicResult> beanObj) {
                // Success pairs the videoUrl passed in with the picture URL from this reply.
                if (beanObj.getState() == 0) {
                    Log.e(tag, "uploadVideoPic success-->" + videoUrl + "_" + beanObj.getResInfo().getPicUrl());
                    EventBus.getDefault().post(new UVSuccessCallBack.UVSuccessEvent(path, videoUrl, beanObj.getResInfo().getPicUrl()));
                } else {
                    Log.e(tag, "uploadVideoPic 失败-->" + videoUrl);
                    FileBlockDaoInstance.updateBlocksStatus(path, 0);
                    EventBus.getDefault().post(new UVSuccessCallBack.UVFailureEvent());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reply body of the chunk endpoint; only videoUrl is read here.
     */
    private class VideoResult {
        private String videoUrl;
        private String videoPicUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }
    }

    /**
     * Reply body of the picture endpoint; only picUrl is read here.
     */
    private class PicResult {
        private String picUrl;
        private String picShinkUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicShinkUrl() {
            return picShinkUrl;
        }

        public void setPicShinkUrl(String picShinkUrl) {
            this.picShinkUrl = picShinkUrl;
        }

    }
}
