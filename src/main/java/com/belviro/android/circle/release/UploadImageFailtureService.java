/*
 * Resets the picture upload entries marked as uploading back to not uploaded, then starts
 * UploadImageService so those files are tried again. Runs only while a user is logged in and
 * carries no extras.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

public class UploadImageFailtureService extends IntentServiceCompatO {
    public UploadImageFailtureService() {
        super("UploadImageFailtureService");
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, UploadImageFailtureService.class);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(UploadImageFailtureService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(!NewApplication.instance.isLogin()){
            return;
        }
        // The reset runs before the upload service is started so the changed entries are already
        // in place when it queries for entries awaiting upload.
        FilesToBlockDtoInstance.INSTANCE.updateAllUploadingToNoUpload();
        UploadImageService.startService(this);
    }
}
