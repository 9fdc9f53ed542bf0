/*
 * Handles fcComment pushes by mirroring another user's comment insert or delete into local storage
 * and announcing it on the default EventBus. The JSON is parsed into an IncrementFCCommnentVo, and
 * its status picks the branch. An insert stores the converted comment. A delete looks up the
 * stored comment by its network id, removes it and reposts any matching notice. Exactly one
 * comment event is posted at the end of either branch.
 */
package com.belviro.android.circle.network;

import com.google.gson.Gson;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.event.CircleNoticeEvent;
import com.belviro.android.circle.network.entity.FCComment;
import com.belviro.android.circle.network.entity.IncrementFCCommnentVo;
import com.belviro.android.circle.network.entity.IncrementUpdateTips;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.CommentUtils;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.network.RemotePushProcessor;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.annotation.RemotePush;

import org.greenrobot.eventbus.EventBus;

@RemotePush(pushId = "fcComment")
public class FCCommentRemoteProcessor implements RemotePushProcessor {

    @Override
    public void invoke(String objectJson) {

        Gson gson = GsonUtils.getBasicGson();
        // Basic Gson with no custom adapters is enough here because the comment wrapper has no
        // abstract fields.
        IncrementFCCommnentVo incrementFCLikeVo = gson.fromJson(objectJson, IncrementFCCommnentVo.class);
        FCComment fcComment = incrementFCLikeVo.getFcComment();
        // Pushes about the logged-in user's own comments are dropped, because the local copy is
        // presumably already written when the user acts.
        if (NewApplication.instance.getLoginUserName().equals(fcComment.getUserName())) {
            return;
        }

        Object eventObj;
        // Any status other than STATUS_OF_INSERT is treated as a delete.
        if (IncrementUpdateTips.STATUS_OF_INSERT.equals(incrementFCLikeVo.getStatus())) {
            CommentCircleEntity commentCircleEntity = fcComment.getLocal();
            CommentUtils.getInstance().saveData(commentCircleEntity);
            eventObj = new CircleEvent.OnComment(fcComment);
        } else {
            Integer netId = fcComment.getId();
            // Deletion works from the stored row found by net id, so a comment never saved locally
            // ends the method with no event at all.
            CommentCircleEntity commentCircleEntity = CommentUtils.getInstance().getByNetId(netId);
            if(commentCircleEntity == null) {  return; }
            CommentUtils.getInstance().deleteData(commentCircleEntity);
            eventObj = new CircleEvent.OnDeletComment(commentCircleEntity);

            // Look up the stored notice for the deleted comment and repost it
            NoticeCircleEntity noticeCircleEntity = new NoticeCircleEntity();
            // The probe entity carries only type 13, the comment's net id and its user name, which
            // is what selectByNoticeTypeNetId matches on.
            noticeCircleEntity.setCircleNoticeType(13);
            noticeCircleEntity.setNoticeTypeNetId(commentCircleEntity.getCircleCommentNetId());
            noticeCircleEntity.setNoticeUserName(commentCircleEntity.getCircleCommentUserName());
            noticeCircleEntity = NoticeCircleEntityUtils.INSTANCE.selectByNoticeTypeNetId(noticeCircleEntity);
            if(noticeCircleEntity != null){
                EventBus.getDefault().post(new CircleNoticeEvent.OnAddEvent(noticeCircleEntity));
            }

        }

        // In the delete path this runs after the notice OnAddEvent, so subscribers receive the
        // notice before the delete event.
        EventBus.getDefault().post(eventObj);

    }

}
