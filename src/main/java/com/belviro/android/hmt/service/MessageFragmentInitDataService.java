/*
 * Loads the current user's newest-message rows from the local database, newest first. Rows that
 * are equal by equals() are dropped from the list and deleted from the database. Each remaining
 * row is filled in memory with its group-shield flag, head picture and draft. The rows and their
 * summed message count are then posted in one EBChatMsgEvent.NewestLocalAllEvent. Any exception
 * before the post is printed and no event is sent.
 */
package com.belviro.android.hmt.service;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class MessageFragmentInitDataService extends IntentServiceCompatO {
    /**
     * Taken once in the constructor from the Dbutils singleton and used for both the query and the
     * duplicate delete.
     */
    private DbManager dm;
    private String channelId = "MessageService";
    private String chanelName = "App Service";

    public MessageFragmentInitDataService() {
        super("MessageFragmentInitDataService");
        dm = Dbutils.getInstance().getDM();
    }

    /**
     * 启动本服务方法
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, MessageFragmentInitDataService.class);
        context.startService(intent);
    }

    /**
     * Uses the application instance as the context and goes through the two-argument startService
     * inherited from IntentServiceCompatO, whereas the overload above calls Context.startService
     * directly.
     */
    public static void startService() {
        Intent intent = new Intent(NewApplication.instance, MessageFragmentInitDataService.class);
        startService(NewApplication.instance, intent);
    }

    @Override
    public void setId() {
        // The id comes from ServiceIdConst.serviceIds, looked up by this class's fully qualified
        // name.
        id = ServiceIdConst.serviceIds.get(MessageFragmentInitDataService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        synMessage();
    }

    /**
     * 同步本地数据库消息
     */
    private void synMessage() {
        try {
            // In xUtils, orderBy with true sorts descending, so the newest rows come first; the
            // deduplication below relies on this order.
            List<NewestLocalMessageEntity> dataMessageEntities = dm.selector(NewestLocalMessageEntity.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .orderBy("time", true).findAll();
            // With no stored rows the method returns without posting any event.
            if (dataMessageEntities == null || dataMessageEntities.isEmpty())
                return;
            // Duplicates are removed first, so they are neither enriched nor counted in the total.
            List<NewestLocalMessageEntity> messageEntities = synMessageEntities(dataMessageEntities);
            EBChatMsgEvent.NewestLocalAllEvent newestLocalEvent = new EBChatMsgEvent.NewestLocalAllEvent();
            newestLocalEvent.newestLocalMessageEntities = messageEntities;
            for (NewestLocalMessageEntity newestLocalMessageEntity : messageEntities) {
                processNewestLocalEvent(newestLocalMessageEntity);
            }
            // The sum is taken before the reorder below, which is fine because order does not
            // change a sum.
            int totalMessageCount = NewestLocalEventUtils.getNewestListCountSum(messageEntities);
            newestLocalEvent.totalMessageCount = totalMessageCount;
            // Sorts in place the same list object the event holds, so the posted event carries the
            // reordered list.
            NewestLocalEventUtils.orderMsgByTopAndTime(newestLocalEvent.newestLocalMessageEntities);
            EventBus.getDefault().post(newestLocalEvent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加工数据
     */
    private void processNewestLocalEvent(NewestLocalMessageEntity localMessageEntity) {
        // Each setter changes only the in-memory entity; nothing here writes it back to the
        // database.
        boolean groupShielded = NewestLocalEventUtils.isGroupShielded(localMessageEntity);
        localMessageEntity.setGroupShielded(groupShielded);
        String newestHeadPic = MessageNotifyManager.INSTANCE.getNewestHeadPic(localMessageEntity);
        localMessageEntity.setHeadPic(newestHeadPic);
        DraftEntity draftEntity = MessageNotifyManager.INSTANCE.getDraftEntity(localMessageEntity);
        localMessageEntity.setDraftEntity(draftEntity);
    }

    /**
     * 去除重复的消息项，并从数据库中删除重复项
     */
    private List<NewestLocalMessageEntity> synMessageEntities(List<NewestLocalMessageEntity> messageEntities) {
        // A row counts as a duplicate when List.contains (equals) finds it among the rows already
        // kept, so the first and newest copy survives. For example, with A1, B, A2 where A1 equals
        // A2, [A1, B] is kept and [A2] is deleted. The contains check is linear, so the loop is
        // quadratic in the row count.
        List<NewestLocalMessageEntity> deleteEntities = new ArrayList<>();
        List<NewestLocalMessageEntity> noDeleteEntities = new ArrayList<>();
        for (NewestLocalMessageEntity newestLocalMessageEntity : messageEntities) {
            if (noDeleteEntities.contains(newestLocalMessageEntity)) {
                deleteEntities.add(newestLocalMessageEntity);
            } else {
                noDeleteEntities.add(newestLocalMessageEntity);
            }
        }
        if (!deleteEntities.isEmpty()) {
            try {
                // If the delete fails, the error is printed and the deduplicated list is still
                // returned, so the caller gets unique rows even if the database keeps the extras.
                dm.delete(deleteEntities);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return noDeleteEntities;
    }
}
