/*
 * Prepares data for a chat screen on a worker thread: it resets the newest-message net count for
 * the conversation, then posts the emotion panel's content over EventBus. Static emotions from
 * assets, the user's custom expressions, the bottom tab list and one dynamic-emotion list per
 * database tab are posted in that order. The bottom-list step returns only the database tabs, and
 * those drive the dynamic-list step.
 */
package com.belviro.android.hmt.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBEmotionBottomListEvent;
import com.belviro.android.data.event.EBEmotionCustomEvent;
import com.belviro.android.data.event.EBEmotionDynamicEvent;
import com.belviro.android.data.event.EBEmotionStaticEvent;
import com.belviro.android.hmt.entity.EmotionBottomEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.AssestEmotionUtils;
import com.belviro.android.hmt.util.DynamicDBUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ChatInitDataService extends IntentServiceCompatO {

    private static final String KEY_ISPRIVATE = "isPrivate";
    private static final String KEY_UNIQUEID = "uniqueId";

    private DbManager dm;

    public ChatInitDataService() {
        super("ChatInitDataService");
        dm = Dbutils.getInstance().getDM();
    }


    public static void startService(String talkToUniqueId, Boolean isPrivate) {
        Context context = NewApplication.instance;
        Intent intent = new Intent(context, ChatInitDataService.class);
        intent.putExtra(KEY_ISPRIVATE, isPrivate);
        intent.putExtra(KEY_UNIQUEID, talkToUniqueId);

        startService(context, intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing flag is treated as a private chat.
        boolean isPrivate = intent.getBooleanExtra(KEY_ISPRIVATE, true);
        String talkToUniqueId = intent.getStringExtra(KEY_UNIQUEID);

        List<NewestLocalMessageEntity> newestPrivateOrGroups = NewestLocalEventUtils.getNewestPrivateOrGroups(isPrivate, talkToUniqueId);
        // Each newest-message entry for this peer has its net count reset; a null list skips this
        // step.
        if(newestPrivateOrGroups!=null){
            for (NewestLocalMessageEntity newestLocalMessageEntity : newestPrivateOrGroups) {
                NewestLocalEventUtils.resetNewestNetCount(newestLocalMessageEntity);
            }
        }

        getAssestEmotionAndSendEvent();
        getCusExpreListAndSendEvent();
        List<EmotionBottomEntity> bottomEntities = getBottomEmotionListAndSendEvent();
        getDyanmicListAndSendEvent(bottomEntities);
    }

    private void getCusExpreListAndSendEvent() {

        // Without a logged-in user no custom-expression event is posted, but the later steps still
        // run.
        if (NewApplication.instance == null ||
                NewApplication.instance.getHmtUser() == null) {
            Toast.makeText(this,"当前用户为空",Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            List<LocalCustomExpressions> localCustomExpressionsList = dm.selector(LocalCustomExpressions.class)
                    .where("userName","=",NewApplication.instance.getHmtUser().getUserid())
                    .findAll();
            if(localCustomExpressionsList == null){
                localCustomExpressionsList = new ArrayList<>();
            }
            // Relative URLs get the owner's user name inserted before the last path segment.
            // Example: for user u1, the url emoji/a.png splits at the last slash into emoji and
            // /a.png, giving emoji/u1/a.png. Empty URLs, URLs already containing /u1/, URLs
            // starting with UrlTools.httpProtocol and URLs without a slash are left as they are.
            for (LocalCustomExpressions localCustomExpressions : localCustomExpressionsList) {
                String username = localCustomExpressions.getUserName();
                String url = localCustomExpressions.getNetUrl();
                if(TextUtils.isEmpty(url)){
                    continue;
                }
                if(url.contains("/"+username+"/")){
                    continue;
                }
                if(url.startsWith(UrlTools.httpProtocol)){
                    continue;
                }
                int index = url.lastIndexOf("/");
                if(index == -1){
                    continue;
                }
                String urlPrefix = url.substring(0, index);
                String urlEnDfix = url.substring(index);
                String url1 = String.format("%s/%s%s", urlPrefix, username, urlEnDfix);
                localCustomExpressions.setNetUrl(url1);
            }
            // An entry flagged as an option is put at index 0, ahead of all real expressions, and
            // is posted even when the user has none.
            LocalCustomExpressions option = new LocalCustomExpressions();
            option.setOption(true);

            localCustomExpressionsList.add(0, option);

            EventBus.getDefault().post(new EBEmotionCustomEvent(localCustomExpressionsList));
        } catch (DbException e) {
            // On a database error the custom-expression event is not posted.
            e.printStackTrace();
        }

    }


    private List<EmotionBottomEntity> getBottomEmotionListAndSendEvent() {
        List<EmotionBottomEntity> bottomEntities = new ArrayList<>();
        // Two built-in tabs from mipmap resources lead the posted list, followed by the database
        // tabs.
        bottomEntities.add(new EmotionBottomEntity(R.mipmap.yellow_smile));
        bottomEntities.add(new EmotionBottomEntity(R.mipmap.little_stars));
        List<EmotionBottomEntity> mList = DynamicDBUtils.getBottomList();
        bottomEntities.addAll(mList);
        EventBus.getDefault().post(new EBEmotionBottomListEvent(bottomEntities));

        // Returns only the database tabs, so the two built-in tabs get no dynamic-emotion event.
        return mList;
    }

    private void getDyanmicListAndSendEvent(List<EmotionBottomEntity> mList) {
        // Posts one event per tab, pairing the tab with the dynamic expressions found for its
        // emotion entity id.
        for (EmotionBottomEntity entity : mList) {
            List<LocalCustomExpressions> localDynamic = DynamicDBUtils.get2LocalDynamic(entity.getEmotionEntity().getId());
            EventBus.getDefault().post(new EBEmotionDynamicEvent(localDynamic,entity));
        }
    }

    private void getAssestEmotionAndSendEvent() {
        // Reads the static emotion list from assets and posts it in a single event.
        List<String> staticFacesList = AssestEmotionUtils.getAssestList(this);
        EventBus.getDefault().post(new EBEmotionStaticEvent(staticFacesList));
    }

    @Override
    public void setId() {
        // The id comes from ServiceIdConst.serviceIds, keyed by this class name.
        id = ServiceIdConst.serviceIds.get(ChatInitDataService.class.getName());
    }
}
