/*
 * Posts a system notification about new seller orders. Each call increments a static counter,
 * which appears in the ticker and, once it passes 1, as a prefix in the content text. Tapping the
 * notification opens SellerOrderActivity at page 0.
 */
package com.belviro.android.mall.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.NotifyDTO;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.NotifycationTools;
import com.belviro.android.seller.activity.SellerOrderActivity;
import com.belviro.enums.EnumNewestType;

public class NotifyOrderUtils {

    /**
     * Shared across the process and never reset in this class, so the count keeps rising for each
     * notification posted.
     */
    public static int count=0;

    public static void notification(Context context){

        count++;
        Intent intent = new Intent(context, SellerOrderActivity.class);
        intent.putExtra("pageNum",0);
        // Request code 0 and flags 0; the extra selects the first page of the order list.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotifyDTO.Builder notifyBuild = new NotifyDTO.Builder();
        // The notification id and tag are fixed, and the sound uri points at an app resource
        // through a numeric resource id.
        NotifyDTO notifyDTO = notifyBuild
                .contentText(getNotifyContentText(count,"您有云帆商城新订单，请及时处理"))
                .headPicBitMap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.notify_order))
                .ticker("你有"+count+"条消息未读")
                .context(context)
                .notifyId(NotifycationTools.I369_ORDER_NOTIFY_ID)
                .notifyTag(EnumNewestType.I369.name())
                .messageType(4)
                .isNeedNotify(true)
                .uri(Uri.parse("android.resource://"+ context.getPackageName() + "/2131755010"))
                .pendingIntent(pendingIntent)
                .build();

        MessageNotifyManager.INSTANCE.notifyAction(notifyDTO);

    }

    /**
     * With count 3 the text becomes "[3条]" followed by the message; with count 1 the message is
     * returned unchanged.
     */
    private static String getNotifyContentText(int count, String text){
        String content = text;
        if(count > 1){
            content = String.format("[%d条]%s",count,content);
        }
        return content;
    }
}
