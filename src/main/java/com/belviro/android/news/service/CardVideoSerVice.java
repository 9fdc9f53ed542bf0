/*
 * Runs as an intent service that handles one queued local video path at a time. For each path it
 * grabs a frame as a thumbnail, saves it under the app's external cache, and uploads the video and
 * thumbnail together to the HMT host. Callers enqueue work through the static startService, which
 * packs the path into the intent. On a state of 0 the returned CardVideoVo is posted on the
 * EventBus; upload failures are logged and toasted.
 */
package com.belviro.android.news.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.CardVideoVo;
import com.belviro.android.news.tool.SdcardTool;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CardVideoSerVice extends IntentServiceCompatO {

    /**
     * Intent extra key shared by startService and onHandleIntent.
     */
    private final static String VIDEO_PATH = "videoPath";

    public CardVideoSerVice() {
        super("CardVideoSerVice");
    }

    //开启服务
    public static void startService(Context context, String videoPath) {
        Intent intent = new Intent(context, CardVideoSerVice.class);
        intent.putExtra(VIDEO_PATH, videoPath);
        // Hands the prepared intent to the static startService inherited from
        // IntentServiceCompatO.
        startService(context, intent);
    }


    @Override
    public void setId() {
        // The id comes from ServiceIdConst.serviceIds, keyed by this class's fully qualified name.
        id = ServiceIdConst.serviceIds.get(CardVideoSerVice.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery on, Android restarts the service with the same intent if the process
        // dies before onHandleIntent returns.
        setIntentRedelivery(true);
    }

    //执行视频上传任务
    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            final String videoPath = intent.getStringExtra(VIDEO_PATH);
            compressVideo(videoPath);
        }
    }

    private void compressVideo(String videoPath) {
        //获取视频画面作为缩略图
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);

        String thumPath = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
        SdcardTool.checkCacheDirectory(thumPath + "/.hongmeng/");
        SdcardTool.checkCacheDirectory(thumPath + "/.hongmeng/thumb/");

        // For an external cache of /x/cache this gives /x/cache/.hongmeng/thumb, the directory the
        // bitmap is saved into.
        thumPath += "/.hongmeng/thumb";
        String thumPicPath = BitmapUtils.saveBitmap(bitmap, thumPath, false);

        HashMap<String, String> params = new HashMap<>();
        // Both ids are the local file paths, and the same paths key the files map below.
        params.put("videoId", videoPath);
        params.put("picId", thumPicPath);

        HashMap<String, File> files = new HashMap<>();
        files.put(videoPath, new File(videoPath));
        files.put(thumPicPath, new File(thumPicPath));

        //上传文件
        HttpManager.getInstance().uploadImage(MyApplication.HMT_HOST + "/upload/video.do", params, files, new BaseCallBack<BaseResultBeanObj<CardVideoVo>>() {
            @Override
            public void onFailure(int code, Exception e) {
                Log.e("CardVideoSerVice", "video upload failed, code " + code, e);
                ToastTools.show("视频上传失败");
            }

            @Override
            public void onSuccess(BaseResultBeanObj<CardVideoVo> result) {
                // Only state 0 publishes the result; other states end without any message.
                if (result.getState() == 0) {
                    EventBus.getDefault().post(result.getResInfo());
                }
            }
        });
    }
}
