/*
 * Loads one page of stored chat history for a private or group conversation on the intent
 * service's worker thread and hands it to MessageContext. startService packs the peer id, type,
 * page size and page number into extras. onHandleIntent unpacks them and runs the matching
 * database query. If rows come back, it sends them as a chat-history event with the flag false.
 */
package com.belviro.android.hmt.service;

import android.content.Context;
import android.content.Intent;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.model.MessageContext;

import java.util.List;

import org.xutils.DbManager;

public class ChatHistoryInitDataService extends IntentServiceCompatO {
    /**
     * Type codes carried in the type extra; any other value runs no query and sends no event.
     */
    public static final Integer TYPE_OF_PRIVATE = 0;
    public static final Integer TYPE_OF_GROUP = 1;

    private static final String KEY_TYPE = "type";
    private static final String KEY_PAGESIZE = "pageSize";
    private static final String KEY_CURRENTPAGE = "currentPage";
    private static final String KEY_UNIQUEID = "uniqueId";

    private DbManager dm;

    public ChatHistoryInitDataService() {
        super("ChatHistoryInitDataService");
        dm = Dbutils.getInstance().getDM();
    }

    /**
     * Starts through the application instance, so callers need no Context.
     */
    public static void startService(String talkToUniqueId, Integer type, Integer pageSize, Integer currentPage) {
        Context context = NewApplication.instance;

        Intent intent = new Intent(context, ChatHistoryInitDataService.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PAGESIZE, pageSize);
        intent.putExtra(KEY_CURRENTPAGE, currentPage);
        intent.putExtra(KEY_UNIQUEID, talkToUniqueId);

        startService(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras fall back to a private chat, page size 15 and page 1.
        Integer type = intent.getIntExtra(KEY_TYPE, TYPE_OF_PRIVATE);
        String talkToUniqueId = intent.getStringExtra(KEY_UNIQUEID);
        Integer pageSize = intent.getIntExtra(KEY_PAGESIZE, 15);
        Integer currentPage = intent.getIntExtra(KEY_CURRENTPAGE, 1);

        List<ChatEntity> chatEntities = null;
        if(TYPE_OF_PRIVATE.equals(type)){
            chatEntities = MessageContext.INSTANCE.getPrivateHistoryByDataBase(talkToUniqueId, currentPage, pageSize);
        }else if(TYPE_OF_GROUP.equals(type)){
            chatEntities = MessageContext.INSTANCE.getGroupHistoryByDataBase(talkToUniqueId, currentPage, pageSize);
        }

        // An empty page sends no event, so listeners only hear about pages with rows.
        if(chatEntities == null || chatEntities.isEmpty()){
            return;
        }

        MessageContext.INSTANCE.sendChatHistoryEvent(chatEntities, false);
    }

    @Override
    public void setId() {
        // The service id is looked up by class name in ServiceIdConst.serviceIds.
        id = ServiceIdConst.serviceIds.get(ChatHistoryInitDataService.class.getName());
    }
}
