package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * First load of a circle feed: reads the posts of one relation type (1 friends, 2 business,
 * 3 promotion) kept in the local database and posts them as CircleEvent.OnAddAllEvent; the feed
 * shows them and then asks the server for the newest page.
 */
public class InitLocalCircleEntityService extends IntentServiceCompatO {

    private static final String KEY_RELATION_TYPE = "relationType";

    public InitLocalCircleEntityService() {
        super("InitLocalCircleEntityService");
    }

    public static void startService(Context context, int relationType) {
        Intent intent = new Intent(context, InitLocalCircleEntityService.class);
        intent.putExtra(KEY_RELATION_TYPE, relationType);
        startService(context, intent);
    }

    @Override
    public void setId() {
        id = ServiceIdConst.serviceIds.get(InitLocalCircleEntityService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !NewApplication.instance.isLogin()) {
            return;
        }
        int relationType = intent.getIntExtra(KEY_RELATION_TYPE, CircleEntity.FRIEND);
        List<CircleEntity> circleEntities = CircleProcesserContext.INSTANCE.getCircleAll(relationType);
        EventBus.getDefault().post(new CircleEvent.OnAddAllEvent(circleEntities, relationType, null));
    }
}
