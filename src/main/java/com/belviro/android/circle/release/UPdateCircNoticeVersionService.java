/*
 * Reports a notice version and relation type to the server's version update endpoint for the
 * logged-in user. startService packs both values as extras, and onHandleIntent reads them back and
 * posts them as strings. Both callbacks are empty, so the reply is neither checked nor stored and
 * a failed request is not retried.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

import java.util.HashMap;
import java.util.Map;

public class UPdateCircNoticeVersionService extends IntentServiceCompatO {
    public UPdateCircNoticeVersionService() {
        super("updateCircNoticeVersionService");
    }

    /**
     * Both values are boxed, so each is stored as a Serializable extra; a null one reads back as
     * the 0 default in onHandleIntent.
     */
    public static void startService(Context context, Long version, Integer relationType) {
        Intent intent = new Intent(context, UPdateCircNoticeVersionService.class);
        intent.putExtra("version", version);
        intent.putExtra("relationType", relationType);
        startService(context, intent);
    }

    @Override
    public void setId() {
        // The id comes from a shared table keyed by this class's fully qualified name.
        id = ServiceIdConst.serviceIds.get(UPdateCircNoticeVersionService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!NewApplication.instance.isLogin()) {
            return;
        }
        Long localMaxNoticeVersion = intent.getLongExtra("version", 0L);
        Integer relationType = intent.getIntExtra("relationType", 0);
        Map<String, String> map = new HashMap<>();
        // Values are sent as decimal strings, so a version of 1024 goes out as "1024".
        map.put("version", localMaxNoticeVersion + "");
        map.put("relationType", relationType + "");
        HttpManager.getInstance().post(CircleUrlConstants.VERION_UPDATE, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }


    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
