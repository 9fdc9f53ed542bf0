/*
 * Handles private video-file messages. Sending uploads the video file and its thumbnail as a
 * multipart request to the host plus /sendPrivateVideo.do. The request also carries the friend
 * name, uuid, duration, app version and, when present, the ticket as SSOID. The Cancelable from
 * FileUploadUtils is returned, so the caller can cancel the upload and receive progress. History
 * messages from the server become PrivateChatVideo entities whose file-path fields hold the server
 * URLs.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatVideo;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.domain.VideoPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType = EnumLocalMessageType.VIDEO
, netMessageType = EnumMessageType.SEND_PRIVATE_VIDEO)
public class PrivateVideoMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{

    /**
     * Appended to MyApplication.HMT_HOST to form the upload URL.
     */
    private static final String VIDEO_UPLOAD_PATH_URL= "/sendPrivateVideo.do";

    @Override
    public String getContend(com.belviro.hmt.vo.SuperMessage message) {
        String s = "";
        s += "[视频]";
        return s;
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        String s = "";
        s += "[视频]";
        return s;
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return PrivateChatVideo.class;
    }

    @Override
    protected Class<? extends com.belviro.hmt.vo.SuperMessage> getSongNetMessageClass() {
        return VideoPrivateMessage.class;
    }


    @Override
    protected PrivateChatVideo createLocalHistoryEntity(SuperPrivateMessage superMessage) {
        VideoPrivateMessage realMessage = (VideoPrivateMessage) superMessage;
        PrivateChatVideo chatEntity = new PrivateChatVideo();
        super.loadLocalHistoryEntity(chatEntity, realMessage);
        // For history entities, the file-path fields are filled with the server URLs of the video
        // and thumbnail, not local paths.
        chatEntity.setVideoFilePath(realMessage.getVideoUrl());
        chatEntity.setVideoImageFilePath(realMessage.getVideoPicUrl());
        // The duration is copied only when the server sent one; otherwise the entity keeps its own
        // default.
        if (realMessage.getVideoSeconds() != null) {
            chatEntity.setTime(realMessage.getVideoSeconds());
        }
        // Every entity built from history gets both net flags set to the string "YES".
        chatEntity.setIsGetNet("YES");
        chatEntity.setIsVideoGetNet("YES");
        return chatEntity;
    }

    private VideoPrivateMessage createNetMessage(PrivateChatVideo chatEntity) {
        VideoPrivateMessage chatMessage = new VideoPrivateMessage();
        super.loadNetMessage(chatMessage, chatEntity);
        // Only the duration is added beyond the base fields; the files themselves travel in the
        // upload body, not in the message.
        chatMessage.setVideoSeconds(chatEntity.getTime());
        return chatMessage;
    }

    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        // The entity must be a PrivateChatVideo whose two file paths point to local files.
        PrivateChatVideo sonEntity = (PrivateChatVideo)chatEntity;

        VideoPrivateMessage netMessage = createNetMessage(sonEntity);


        RequestParams params = new RequestParams(MyApplication.HMT_HOST + VIDEO_UPLOAD_PATH_URL);
        // 有上传文件时使用multipart表单, 否则上传原始文件流.
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("videoId", "video");
        // The video and the thumbnail are each sent under a field name that is also named by a
        // companion id parameter ("videoId", "picId"), so the names in each pair must match.
        params.addBodyParameter("video", new File(sonEntity.getVideoFilePath()));
        params.addBodyParameter("picId", "videoImage");
        params.addBodyParameter("videoImage", new File(sonEntity.getVideoImageFilePath()));
        params.addBodyParameter("friendname", netMessage.getFriendname());
        params.addBodyParameter("uuid", netMessage.getUuid());
        // Concatenating with "" turns a null duration into the text "null" rather than leaving the
        // field out.
        params.addBodyParameter("videoSeconds", netMessage.getVideoSeconds() + "");
        //上传版本
        PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);
        // SSOID is added only when a ticket exists; without one the upload goes out without it.
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        // The upload's Cancelable is returned, and progress is reported through
        // progressCallbackAdapter.
        return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);
    }
    
    
    @Override
    protected void returnMessageRecevie(com.belviro.hmt.vo.SuperMessage message) {
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP,
                        EnumClient.ANDRIOD,
                        "videoMessageAction",
                        "feedBackRecevierMessage",
                        new Class[]{String.class, Boolean.class},
                        new Object[]{message.getUuid(), ifActivityShow(message)},
                        NewApplication.instance.getTicketKey()),
                false);
    }
}
