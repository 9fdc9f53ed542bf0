/*
 * Loads one locally stored business circle in a background intent service and hands it to
 * listeners over the default EventBus, so the database is not read on the UI thread. Callers start
 * work through the static startService helper, which packs the type and id into the intent.
 * onHandleIntent reads them back and posts a LocalBcEvent with the single matching record. For
 * type 1 it also posts a BcVisitEvent with every stored circle of that type.
 */
package com.belviro.android.bigbusinesscircle.server;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.BcVisitEvent;
import com.belviro.android.bigbusinesscircle.vo.LocalBcEvent;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InitBcServer extends IntentServiceCompatO {

    public InitBcServer() {
        super("InitBcServer");
    }

    public static void startService(Context context, int bcType, int bcId) {
        // The extra keys written here must match the ones read in onHandleIntent.
        Intent intent = new Intent(context, InitBcServer.class);
        intent.putExtra("bcType", bcType);
        intent.putExtra("bcId", bcId);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(InitBcServer.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery on, the system restarts the service with the last intent if the process
        // dies mid-work, so the lookup is not silently dropped.
        setIntentRedelivery(true);
        // From Android O on, a started background service must go foreground promptly, so it shows
        // the shared notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(2147483559, ServiceCompatO.foregroundNotification(this));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int bcId = intent.getIntExtra("bcId", 0);
        // A missing id defaults to 0, and a missing type defaults to 3.
        int bcType = intent.getIntExtra("bcType", 3);
        getBcData(bcType, bcId);
        if (bcType == 1) {
            List<BCNewCircle> listByType = BCNewCircleUtils.getInstance().getListByType(bcType);
            EventBus.getDefault().post(new BcVisitEvent(listByType));
        }
    }

    private void getBcData(int bcType, int bcId) {
        //读取本地数据库中的商圈数据并发送事件
        BCNewCircle bcNewCircle = BCNewCircleUtils.getInstance().getDataById(bcId, bcType);
        // The circle handed to the event is null when no row matches or the query throws.
        EventBus.getDefault().post(new LocalBcEvent(bcNewCircle));

    }
}
