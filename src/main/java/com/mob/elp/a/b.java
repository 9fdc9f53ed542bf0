/*
 * Singleton that receives push messages from MCLSDK and activity lifecycle events. messageReceived
 * hands type 1 and type 2 messages to tasks on the shared pool and drops every other type. The
 * lifecycle callbacks keep resumedActivity set to the foreground activity. Each resume queues a
 * task and passes one pending message to the registered listeners. A message is shown in a dialog
 * only while an activity is resumed; otherwise it waits in heldMessages.
 */
package com.mob.elp.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.elp.MobELP;
import com.mob.elp.PushMessage;
import com.mob.mcl.MCLSDK;
import com.mob.tools.utils.ActivityTracker;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送消息的功能管理器
 *
 */
public class b  implements MCLSDK.ELPMessageListener ,  ActivityTracker.Tracker{
    private static volatile b instance;
    /**
     * Cached pool shared by every task this class starts, reusing idle threads.
     */
    public  static final ExecutorService g = Executors.newCachedThreadPool();

    private Activity resumedActivity;

    public String e;

    /**
     * 无法立即弹框时暂存的消息
     */
    HashMap<String, PushMessage> heldMessages ;

    /**
     * 所有的监听器
     */
    HashMap<String, MobELP.PushMessageListener> listeners;

    /**
     * 收到但尚未分发给监听器的消息
     */
    HashMap<String, PushMessage>  undeliveredMessages;

    private b(){
        heldMessages = new HashMap<String, PushMessage>();
        listeners = new HashMap<String, MobELP.PushMessageListener>();
        undeliveredMessages = new HashMap<String, PushMessage>();
    }


    /**
     * 推送消息的回调函数
     */
    @Override
    public boolean messageReceived(Bundle message) {
        if(message != null){
            try {
                int msgType = message.getInt("msgType");
                String workId = message.getString("workId");
                // getInt returns 0 for a missing key, so a bundle without msgType matches neither
                // branch and is ignored.
                if( msgType == 1){
                    g.execute(new c(this, message, workId));
                }
                else if( msgType == 2 ){
                    g.execute(new a(this, message, workId));
                }
            } catch (Throwable t) {
                com.mob.elp.d.d.a().a(t);
            }
        }
        return false;
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onResumed(Activity activity) {
        this.resumedActivity = activity;
        g.execute(new b$b(this));
        try {
            if(undeliveredMessages != null && undeliveredMessages.size() > 0){
                Iterator<String> keys = undeliveredMessages.keySet().iterator();
                // Only the first key is handled per resume, so several pending messages go out one
                // per resume, in HashMap iteration order.
                if(keys.hasNext()){
                    String key = keys.next();
                    PushMessage message = undeliveredMessages.get(key);
                    // Removed before delivery so it cannot be delivered again on a later resume.
                    undeliveredMessages.remove(key);
                    a(message);
                }
            }
        } catch (Throwable t) {
            com.mob.elp.d.d.a().a(t);
        }

    }

    @Override
    public void onPaused(Activity activity) {
        // The identity check stops a late pause of an older activity from clearing one that has
        // already resumed.
        if(resumedActivity == activity){
            resumedActivity = null;
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }


    public static b b() {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    instance = new b();
                }
            }
        }
        return instance;
    }

    /**
     * 推送接收到的监听器
     */
    public void a(String key, MobELP.PushMessageListener listener) {
        // Null or empty keys are ignored; a null listener unregisters the key, and a non-null one
        // replaces any listener already stored under it.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listener == null) {
            listeners.remove(key);
        }else {
            listeners.put(key, listener);
        }
    }

    public void a(String key, PushMessage msg){
        heldMessages.put(key, msg);
    }

    final void a(final PushMessage message){
        // Each non-null listener is called through its own UIHandler message rather than directly
        // on this thread.
        Iterator<String> keys = listeners.keySet().iterator();
        while (keys.hasNext()) {
            final  MobELP.PushMessageListener listener = listeners.get(keys.next());
            if (listener != null) {
                UIHandler.sendEmptyMessage(0, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        listener.messageReceived(message);
                        return false;
                    }
                });
            }
        }
    }

    static void a(b manager, final Context context, final PushMessage pushMsg, final String workId) {
        try {
            com.mob.elp.d.e helper = new com.mob.elp.d.e();
            ArrayList<String> list = new ArrayList<String>();
            final int screenWidth = ResHelper.getScreenWidth(context);
            // An unrecognised showType keeps this 1x1 size and passes an empty image list.
            int width = 1;
            int height = 1;
            if (pushMsg.unfold.showType == 1) { // 展开后多张图片
                list.addAll(pushMsg.unfold.images);
                // Four thumbnails share the width left after 54dp of margin: on a 1080px screen at
                // density 3, (1080 - 162) / 4 = 229px, with the half pixel dropped by integer
                // division.
                width = (screenWidth - ResHelper.dipToPx(context, 54)) / 4;
                height = ResHelper.dipToPx(context, 60);
            } else if (pushMsg.unfold.showType == 2) {  // 展开后满幅图片
                list.add(pushMsg.unfold.image);
                width = screenWidth - ResHelper.dipToPx(context, 42);
                height = ResHelper.dipToPx(context, 90);
            } else if (pushMsg.unfold.showType == 3) { // 展开后单张图片
                list.add(pushMsg.unfold.image);
                width = height = ResHelper.dipToPx(context, 60);
            } else if (pushMsg.unfold.showType == 4) { // 展开后大图图片
                list.add(pushMsg.unfold.image);
                width = screenWidth - ResHelper.dipToPx(context, 12);
                height = ResHelper.dipToPx(context, 100);
            }
            helper.a(list, width, height, new d(manager, pushMsg, workId));
            return;
        } catch (Throwable t) {
            // On any error, the message is also deleted from MCLSDK by its workId.
            com.mob.elp.d.d.a().a(t);
            MCLSDK.deleteMsg(workId);
        }
    }

    static void a(b manager, PushMessage pushMsg, String workId) {
        try {
            Dialog dialog = com.mob.elp.b.a.b().a();
            // Shows the message only while an activity is resumed and the dialog above is null or
            // not showing; otherwise it is held under workId.
            if (manager.resumedActivity != null && (dialog == null || !dialog.isShowing())) {
                com.mob.elp.b.a.b().a(manager.resumedActivity, pushMsg, workId);
            } else {
                manager.heldMessages.put(workId, pushMsg);
            }
        } catch (Throwable t) {
            com.mob.elp.d.d.a().a(t);
        }
    }

    public void a(){
        g.execute(new b$b(this));
    }
}
