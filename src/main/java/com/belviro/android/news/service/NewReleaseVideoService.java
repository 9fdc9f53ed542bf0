/*
 * Runs as an intent service that compresses a chosen video and then uploads the compressed copy.
 * startService packs the video path, upload uuid and category header into the intent and, on
 * Android O and later, starts the service in the foreground. onHandleIntent unpacks those values,
 * and compressVideo hands the source to VideoUtil, writing to a path derived from the source name.
 * The file is uploaded with the uuid and an informationCate header only after compression
 * succeeds; upload failures are logged and toasted.
 */
package com.belviro.android.news.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.ServiceCompatO;
import com.belviro.android.common.util.VideoUtil;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.mall.utils.ToastTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewReleaseVideoService extends IntentService {

    private ExecutorService mExecutorService = Executors.newFixedThreadPool((NewApplication.CPU_COUNT * 2) + 1);

    public NewReleaseVideoService() {
        super("NewReleaseVideoService");
    }

    public static void startService(String header, String videoUrl, String uuid, Context context) {
        Intent intent = new Intent(context, NewReleaseVideoService.class);
        intent.putExtra("videoUrl",videoUrl);
        intent.putExtra("uuid",uuid);
        intent.putExtra("header",header);
        // A service started with startForegroundService must call startForeground soon after,
        // which onCreate does under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Redelivery makes Android restart the service with the pending intent if the process dies
        // mid-task.
        setIntentRedelivery(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(2147483532, ServiceCompatO.foregroundNotification(this));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String videoUrl = intent.getStringExtra("videoUrl");
        String uuid = intent.getStringExtra("uuid");
        String header = intent.getStringExtra("header");
        compressVideo(videoUrl, uuid, header);
    }


    private void compressVideo(String videoUrl, String uuid, String header) {
        Map<String,String> headerMap = new HashMap<>();
        // The category is passed to uploadVideo inside the header map under the key
        // informationCate.
        headerMap.put("informationCate",header);
        // Computed before compression starts so the success callback opens the same path that
        // VideoUtil wrote to.
        String filePath = getCompressPath(videoUrl);
        VideoUtil.compressVideo(videoUrl, filePath, new VideoUtil.CompressListenerAdapter() {
            @Override
            public void onSuccess() {
                File file = new File(filePath);
                HttpManager.getInstance().uploadVideo(headerMap, "http://api.media-host.example/phone/uploadVideo.vhtm", uuid, file, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        Log.e("NewReleaseVideoService", "uploadVideo failed, code=" + code, e);
                        ToastTools.show("视频上传失败");
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        baseResult.getState();
                    }
                });
            }
        });

    }

    /**
     * 压缩文件地址
     */
    private String getCompressPath(String sourceFile) {
        // Md5FileNameGenerator derives the name from the source path, so the same source always
        // maps to the same output path inside the newRelease local directory.
        String filePreFix = new Md5FileNameGenerator().generate(sourceFile);
        String videoCompressDirPath = NewApplication.instance.getYSLocalPath("newRelease");
        StringBuilder destFileName = new StringBuilder(videoCompressDirPath + "/" + filePreFix);
        return destFileName.toString();
    }
}
