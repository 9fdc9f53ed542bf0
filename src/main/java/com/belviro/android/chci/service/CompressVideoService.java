/*
 * Compresses a local video and uploads the result in the background. startService packs the video
 * path and a uuid into an intent; onHandleIntent reads them back and submits one task per intent
 * to a fixed thread pool, so the handler returns before compression ends. Each task writes to a
 * file under external storage named from the source path, and when the compression listener
 * reports success it uploads that file with the uuid; an upload failure is logged and shown as a
 * toast.
 */
package com.belviro.android.chci.service;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.util.VideoUtil;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.tool.SdcardTool;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompressVideoService extends IntentServiceCompatO {

    /**
     * Pool shared by every intent this instance handles; created in the constructor and shut down
     * in onDestroy.
     */
    private ExecutorService mExecutorService;

    public CompressVideoService() {
        super("CompressVideoService");
        // Pool size follows the CPU count: with CPU_COUNT 4 it holds 9 threads, so up to nine
        // tasks run at once and more wait in the queue.
        mExecutorService = Executors.newFixedThreadPool(NewApplication.CPU_COUNT * 2 + 1);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(CompressVideoService.class.getName());
    }

    public static void startService(String videoUrl, String uuid, Context context) {
        final Intent intent = new Intent(context, CompressVideoService.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("uuid", uuid);
        startService(context, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIntentRedelivery(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops new submissions but still lets already queued tasks run to the end.
        mExecutorService.shutdown();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String videoUrl = intent.getStringExtra("videoUrl");
        String uuid = intent.getStringExtra("uuid");
        compressVideo(videoUrl, uuid);
    }


    private void compressVideo(final String videoUrl, final String uuid) {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The output path is fixed before compression starts so the success callback opens
                // the very same file.
                final String compressPathFile = getCompressPath(videoUrl);
                VideoUtil.compressVideo(videoUrl, compressPathFile, new VideoUtil.CompressListenerAdapter() {

                    @Override
                    public void onSuccess() {
                        final File file = new File(compressPathFile);
                        // The uuid from the intent is passed through unchanged alongside the
                        // compressed file.
                        HttpManager.getInstance().uploadVideo(MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/uploadVideo.vhtm", uuid,
                                file, new BaseCallBack<BaseResult>() {
                                    @Override
                                    public void onFailure(int errCode, Exception e) {
                                        Log.e("CompressVideoService", "uploadVideo failed, code=" + errCode, e);
                                        ToastTools.show("视频上传失败");
                                    }

                                    @Override
                                    public void onSuccess(BaseResult baseResult) {

                                    }

                                });

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }

    private String  getCompressPath(String sourceFile) {
        String filePreFix = new Md5FileNameGenerator().generate(sourceFile);
        // Example: source /sdcard/a.mp4 maps to the external storage root, then /.appdata/real/,
        // then its MD5-based name; the same source always yields the same output path.
        String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.appdata/real";
        SdcardTool.checkCacheDirectory(compressPath);
        return compressPath + "/" + filePreFix;

    }

}
