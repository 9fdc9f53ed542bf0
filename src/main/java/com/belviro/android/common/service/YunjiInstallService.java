/*
 * Checks which entries of a download list are already installed on the device. The list travels as
 * a serializable intent extra. For each entry whose package is installed, the entry is marked
 * installed and posted as an EBYujiApkInfoEvent; entries that are not installed produce no event.
 */
package com.belviro.android.common.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belviro.android.common.entity.DownloadInfo;
import com.belviro.android.common.util.YuJiTools;
import com.belviro.android.data.event.EBYujiApkInfoEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YunjiInstallService extends IntentServiceCompatO {
    /**
     * The list must be serializable at runtime, since onHandleIntent casts the extra back to
     * ArrayList.
     */
    public static void startService(Context context,List<DownloadInfo> downloadInfos) {
        Intent service = new Intent(context, YunjiInstallService.class);
        service.putExtra("listobj",(Serializable)downloadInfos);
        startService(context, service);
    }

    public YunjiInstallService() {
        super("yunjiInstallService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only by starting it.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<DownloadInfo> downloadInfos = (ArrayList<DownloadInfo>) intent.getSerializableExtra("listobj");
        for (DownloadInfo downloadInfo : downloadInfos) {
            boolean existApp = YuJiTools.isAppInstalled(this, downloadInfo.getPackageName());
            if (existApp) {
                downloadInfo.setInstalled(true);
                EventBus.getDefault().post(new EBYujiApkInfoEvent(downloadInfo));
            }
        }
    }
    @Override
    public void setId() {
        // The id is looked up by this class's fully qualified name.
        id = ServiceIdConst.serviceIds.get(YunjiInstallService.class.getName());
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
