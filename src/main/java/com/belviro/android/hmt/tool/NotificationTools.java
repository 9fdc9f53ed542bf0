/*
 * Posts one status-bar notification with the app name as title and the given text; tapping it
 * opens FirstCloudPayActivity.
 */
package com.belviro.android.hmt.tool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.com.belviro.R;
import com.belviro.android.hmt.activity.FirstCloudPayActivity;

public class NotificationTools {
    /**
     * Serves as both the PendingIntent request code and the notification id. Each call therefore
     * replaces the previous notification instead of adding another.
     */
    public final static int FLAGINT = 978;

    private final static String CHANNEL_ID = "notification_tools";

    public static void showNotifictionIcon(Context context, String text) { //通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        //设置跳转的页面
        Intent intent = new Intent(context, FirstCloudPayActivity.class);
        builder.setAutoCancel(true);//点击后自动消失
        //设置状态栏的小图片
        builder.setSmallIcon(R.mipmap.yunshuo);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        //设置通知内容的标题
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        //设置通知内容
        builder.setContentText(text);
        //利用PendingIntent来包装我们的intent对象,使其延迟跳转
        PendingIntent intentPend = PendingIntent.getActivity(context, FLAGINT, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(intentPend);
        //获取通知管理器对象
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a notification is only shown on a channel that exists, so the channel
        // is registered before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        manager.notify(FLAGINT, builder.build());
    }
}
