/*
 * Posts a locally stored circle post (picture, video, link or text) to the server's subject save
 * endpoint and records the outcome in the local circle store. Callers queue a post through
 * startService, and onHandleIntent drops it unless a user is logged in and the stored copy exists
 * and is not already in state 2. releaseCircle then builds form fields prefixed by the post type
 * and posts them. Every failure path marks the entity state 3 and writes it back. On server state
 * 0 the entity is either updated in place (it has a net id) or replaced by the subjects the server
 * returns, and releaseSuccess marks each one state 2, clears the user's draft and posts a success
 * event.
 */
package com.belviro.android.circle.release;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.dto.TextCircleEntity;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.service.IntentServiceCompatO;
import com.belviro.android.common.service.ServiceIdConst;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.hmt.util.GsonUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseService extends IntentServiceCompatO {
    public ReleaseService() {
        super("ReleaseService");
    }

    /**
     * The entity travels as a Serializable extra under "circleEntity", the key onHandleIntent
     * reads back, so the two must stay in step.
     */
    public static void startService(Context context, CircleEntity circleEntity) {
        Intent intent = new Intent(context, ReleaseService.class);
        intent.putExtra("circleEntity", circleEntity);
        startService(context, intent);
    }

    @Override
    public void setId() {
        // The id is looked up in a shared table keyed by this class's fully qualified name, so
        // renaming or moving the class means changing that key too.
        id = ServiceIdConst.serviceIds.get(ReleaseService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery on, if the process is killed before onHandleIntent returns, the system
        // restarts the service and hands it the same intent again instead of dropping it.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a logged-in user the intent is dropped silently and the stored entity's state is
        // left untouched.
        if(!NewApplication.instance.isLogin()){
            return;
        }
        // Null when the extra is missing or the intent carried nothing under that key.
        CircleEntity mCircleEntity = (CircleEntity) intent.getSerializableExtra("circleEntity");
        if(mCircleEntity == null){
            return;
        }
        // The stored copy is read only to check that the post still exists and its state; the copy
        // from the intent is what gets sent, so edits made to the store after the intent was
        // queued are not sent.
        CircleEntity dataById = CircleEntityUtils.getInstance().getDataById(mCircleEntity.getId());
        // skip entities that are gone or already released (state 2)
        if(dataById != null && 2 != dataById.getStates()){
            releaseCircle(mCircleEntity);
        }
    }
    /**
     * Public, so a direct call skips the login and state checks in onHandleIntent. The net id is
     * sent only when present, which makes the request an edit of an already posted subject; the
     * success callback uses the same null test to choose between updating and saving locally.
     */
    public void releaseCircle(final CircleEntity mCircleEntity) {
        String url = MyApplication.EXHIBATION_HOST+"/fc/fcSubject/save.do";
        HashMap<String, String> params = new HashMap<>();
        // valueOf throws IllegalArgumentException when the stored type string is not a constant
        // name, and each cast assumes the entity subclass matches that type.
        switch (EnumLocalCircleType.valueOf(mCircleEntity.getCircleType())) {
            case PIC:
                PicCircleEntity picCircleEntity = (PicCircleEntity) mCircleEntity;
                if(mCircleEntity.getCircleNetId() != null){
                    params.put("fcSubjectPic.id", String.valueOf(mCircleEntity.getCircleNetId()));
                }
                params.put("fcSubjectPic.position", picCircleEntity.getCircleAddress());
                params.put("fcSubjectPic.title", picCircleEntity.getCircleTitle());
                // Sent exactly as stored; UploadImageService swaps local file paths in this string
                // for server URLs before it starts this service.
                params.put("fcSubjectPic.picUrls", picCircleEntity.getCirclePicUrl());
                params.put("fcSubjectPic.picShrinkUrls", "");
                params.put("fcSubjectPic.longitude", String.valueOf(picCircleEntity.getLongitude()));
                params.put("fcSubjectPic.latitude", String.valueOf(picCircleEntity.getLatitude()));
                params.put("fcSubjectPic.relationType", String.valueOf(picCircleEntity.getRelationType()));
                params.put("fcSubjectPic.multiRelationType", String.valueOf(picCircleEntity.getMultiRelationType()));
                // The source circle id is added only when non-empty, so a post without one omits
                // the field rather than sending an empty value.
                if(!TextUtils.isEmpty(mCircleEntity.getCircleSourceId())){
                    params.put("fcSubjectPic.circleId", mCircleEntity.getCircleSourceId());
                }
                params.put("fcSubjectPic.promotionUrl", mCircleEntity.getPromotionUrl());
                break;
            case VIDEO:
                VideoCircleEntity videoCircleEntity = (VideoCircleEntity) mCircleEntity;
                if(mCircleEntity.getCircleNetId() != null){
                    params.put("fcSubjectVideo.id", String.valueOf(mCircleEntity.getCircleNetId()));
                }
                params.put("fcSubjectVideo.position", videoCircleEntity.getCircleAddress());
                params.put("fcSubjectVideo.title", videoCircleEntity.getCircleTitle());
                params.put("fcSubjectVideo.videoPicUrl", videoCircleEntity.getCircleVideoPic());
                params.put("fcSubjectVideo.videoUrl", videoCircleEntity.getCircleVideoUrl());
                params.put("fcSubjectVideo.longitude", String.valueOf(videoCircleEntity.getLongitude()));
                params.put("fcSubjectVideo.latitude", String.valueOf(videoCircleEntity.getLatitude()));
                params.put("fcSubjectVideo.relationType", String.valueOf(videoCircleEntity.getRelationType()));
                params.put("fcSubjectVideo.multiRelationType", String.valueOf(videoCircleEntity.getMultiRelationType()));
                if(!TextUtils.isEmpty(mCircleEntity.getCircleSourceId())){
                    params.put("fcSubjectVideo.circleId", mCircleEntity.getCircleSourceId());
                }
                params.put("fcSubjectVideo.promotionUrl", mCircleEntity.getPromotionUrl());
                break;
            case LINK:
                LinksCircleEntity linksCircleEntity = (LinksCircleEntity) mCircleEntity;
                if(mCircleEntity.getCircleNetId() != null){
                    params.put("fcSubjectLink.id", String.valueOf(mCircleEntity.getCircleNetId()));
                }
                params.put("fcSubjectLink.position", linksCircleEntity.getCircleAddress());
                params.put("fcSubjectLink.title", linksCircleEntity.getCircleTitle());
                String linkContend;
                // The link title is capped at 20 characters: a 25-character title sends its first
                // 20, and a null or empty one sends "".
                if(TextUtils.isEmpty(linksCircleEntity.getCicleLinksTitle())){
                    linkContend = "";
                }else if(linksCircleEntity.getCicleLinksTitle().length() > 20){
                    linkContend = linksCircleEntity.getCicleLinksTitle().substring(0, 20);
                }else{
                    linkContend = linksCircleEntity.getCicleLinksTitle();
                }
                params.put("fcSubjectLink.linkContend", linkContend);
                params.put("fcSubjectLink.linkUrl", linksCircleEntity.getCircleLinksUrl());
                params.put("fcSubjectLink.linkPic", linksCircleEntity.getCircleLinksPic());
                params.put("fcSubjectLink.longitude", String.valueOf(linksCircleEntity.getLongitude()));
                params.put("fcSubjectLink.latitude", String.valueOf(linksCircleEntity.getLatitude()));
                params.put("fcSubjectLink.relationType", String.valueOf(linksCircleEntity.getRelationType()));
                params.put("fcSubjectLink.multiRelationType", String.valueOf(linksCircleEntity.getMultiRelationType()));
                if(!TextUtils.isEmpty(mCircleEntity.getCircleSourceId())){
                    params.put("fcSubjectLink.circleId", mCircleEntity.getCircleSourceId());
                }
                params.put("fcSubjectLink.promotionUrl", mCircleEntity.getPromotionUrl());
                break;
            case TEXT:
                TextCircleEntity textCircleEntity = (TextCircleEntity) mCircleEntity;
                if(mCircleEntity.getCircleNetId() != null){
                    params.put("fcSubjectText.id", String.valueOf(mCircleEntity.getCircleNetId()));
                }
                params.put("fcSubjectText.position", textCircleEntity.getCircleAddress());
                params.put("fcSubjectText.title", textCircleEntity.getCircleTitle());
                params.put("fcSubjectText.longitude", String.valueOf(textCircleEntity.getLongitude()));
                params.put("fcSubjectText.latitude", String.valueOf(textCircleEntity.getLatitude()));
                params.put("fcSubjectText.relationType", String.valueOf(textCircleEntity.getRelationType()));
                params.put("fcSubjectText.multiRelationType", String.valueOf(textCircleEntity.getMultiRelationType()));
                if(!TextUtils.isEmpty(mCircleEntity.getCircleSourceId())){
                    params.put("fcSubjectText.circleId", mCircleEntity.getCircleSourceId());
                }
                params.put("fcSubjectText.multiRelationType", String.valueOf(textCircleEntity.getMultiRelationType()));
                params.put("fcSubjectText.promotionUrl", mCircleEntity.getPromotionUrl());
                break;
        }
        // Both callbacks write the result back into the local store through CircleEntityUtils, so
        // the entity's state reflects the last attempt.
        HttpManager.getInstance().post(url, params, new BaseCallBack<String>() {

            @Override
            public void onFailure(int code, Exception e) {
                // A transport failure marks the post state 3 and saves it.
                mCircleEntity.setStates(3);
                CircleEntityUtils.getInstance().updateData(mCircleEntity);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw when a key is missing, so a reply lacking
                    // "stateInfo" lands in the catch and is treated as a failure even when its
                    // state is 0.
                    int state = jsonObject.getInt("state");
                    String stateInfo = jsonObject.getString("stateInfo");
                    if (state == 0) {
                        // 上传到服务器后保存回显数据, 如果是修改,只需要更新本地版本号，时间戳，状态
                        RxTaskUtils.sendMain(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if( mCircleEntity.getCircleNetId() != null){
                                    updateLocalEntity(mCircleEntity);
                                }else{
                                    saveLocalEntity(jsonObject, mCircleEntity);
                                }
                            }
                        });
                    }else if (state == 5){
                        // State 5 shows the certification prompt first, then records the failure
                        // exactly like any other non-zero state.
                        UserProcessor.needCertificationPop();
                        mCircleEntity.setStates(3);
                        CircleEntityUtils.getInstance().updateData(mCircleEntity);
                    }else{
                        mCircleEntity.setStates(3);
                        CircleEntityUtils.getInstance().updateData(mCircleEntity);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks the expected keys, also ends in
                    // state 3.
                    e.printStackTrace();
                    mCircleEntity.setStates(3);
                    CircleEntityUtils.getInstance().updateData(mCircleEntity);
                }
            }
        });
    }

    /**
     * Passes a null version, so releaseSuccess overwrites the stored version with null while still
     * refreshing the time and setting state 2.
     */
    private void updateLocalEntity(CircleEntity localEntity) throws JSONException {
        releaseSuccess(localEntity, null);
    }

    /**
     * Reads resInfo.fcSubjects and resInfo.version from the reply, decoding the array with
     * SubjectTypeAdapter registered for the abstract subject type, and turns each item into a
     * local entity via getLocal. The item whose relationType equals the released entity's takes
     * over its local id, so it updates that row instead of inserting a new one. Every item goes
     * through releaseSuccess, so a reply with two subjects saves two rows and posts two success
     * events, all sharing one version.
     */
    private void saveLocalEntity(JSONObject jsonObject, CircleEntity localEntity) throws JSONException {
        JSONObject resInfo = jsonObject.getJSONObject("resInfo");
        JSONArray fcSubjects = resInfo.getJSONArray("fcSubjects");
        Long version = resInfo.getLong("version");
        Gson gson = GsonUtils.getGson(FCSubjectAbsract.class,new SubjectTypeAdapter());
        List<FCSubjectAbsract> subjectAbsract = gson.fromJson(fcSubjects.toString(), new TypeToken<List<FCSubjectAbsract>>(){}.getType());
        for (int i = 0; i < subjectAbsract.size(); i++) {
            CircleEntity local = subjectAbsract.get(i).getLocal();
            if(localEntity.getRelationType() == local.getRelationType()){
                local.setId(localEntity.getId());
            }
            releaseSuccess(local, version);
        }
    }

    /**
     * Stamps the version, the current time and state 2, then saves when the id is null and updates
     * otherwise. Any attached bcNewCircle is saved as well. The store write comes before the event
     * is posted, so subscribers that read the store already see state 2. The draft removed is the
     * one keyed by the logged-in user name, not by this post.
     */
    private void releaseSuccess(CircleEntity localEntity, Long version){
        localEntity.setVersion(version);
        localEntity.setCircleTime(System.currentTimeMillis());
        localEntity.setStates(2);
        if (localEntity.getId() == null) {
            CircleEntityUtils.getInstance().saveData(localEntity);
        } else {
            CircleEntityUtils.getInstance().updateData(localEntity);
        }
        if(localEntity.getBcNewCircle() != null){
            BCNewCircleUtils.getInstance().saveOrUpData(localEntity.getBcNewCircle());
        }
        CircleDraftDtoInstance.INSTANCE.remove(NewApplication.instance.getLoginUserName());
        EventBus.getDefault().post(new CircleEvent.OnReleaseSuccessEvent(localEntity));
    }
}
