/*
 * Handles private voice messages. It builds local audio chat records from incoming voice messages,
 * turns outgoing records into multipart uploads, and reports receipt back to the client.
 * createLocalHistoryEntity saves any inline audio bytes under a fixed external-storage folder and
 * records that path. It falls back to the message's URL when no bytes arrive or when the file name
 * resolves outside that folder. doSendMessage relies on createNetMessage to fill the network
 * fields first, and on the entity's file path pointing at a readable local file.
 */
package com.belviro.android.hmt.notify;

import android.content.pm.PackageInfo;
import android.os.Environment;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.update.VersionUpdateHelper;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.FileUploadUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.RecoderVoiceMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.FileTools;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE,
        localSubMessageType = EnumLocalMessageType.AUDIO, netMessageType = EnumMessageType.SEND_VOICE_MESSAGE
)
public class PrivateVoiceMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor {
    /**
     * Relative upload path; doSendMessage appends it to the configured host.
     */
    private static final String AUDIO_UPLOAD_PATH_URL = "/sendPrivateAudio.do";

    @Override
    public String getContend(SuperMessage message) {
        // Voice messages carry no text, so the same fixed placeholder serves both the notification
        // content and the newest-message preview.
        return "[语音]";
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        return "[语音]";
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return PrivateChatAudio.class;
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return RecoderVoiceMessage.class;
    }

    @Override
    protected PrivateChatAudio createLocalHistoryEntity(SuperPrivateMessage superMessage) {
        // The cast assumes only RecoderVoiceMessage reaches this method, matching
        // getSongNetMessageClass; any other subtype throws ClassCastException.
        RecoderVoiceMessage realMessage = (RecoderVoiceMessage) superMessage;
        PrivateChatAudio chatEntity = new PrivateChatAudio();
        // Shared fields are copied first so the audio-specific fields set below sit on top of
        // them.
        super.loadLocalHistoryEntity(chatEntity, realMessage);
        String audioPath = null;
        // Audio is written only when at least one byte is present; null or empty bytes leave
        // audioPath null and select the URL branch.
        if (realMessage.getBytes() != null && realMessage.getBytes().length > 0) {
            String strFileName = realMessage.getFileName();
            String dir = Environment.getExternalStorageDirectory() + "/.hmt_recorder_audios/";
            FileTools.createFolder(dir);
            String targetPath = dir + strFileName;
            // The file is saved only after this check, so a name such as ../x, which resolves to
            // the folder's parent, is neither written nor recorded.
            if (isInsideFolder(dir, targetPath)) {
                audioPath = targetPath;
                ChatUtils.saveAudio(realMessage.getBytes(), dir, strFileName);
            }
        }
        // YES marks audio that must still be fetched from the message URL; NO marks a local copy
        // at audioPath.
        if (audioPath == null) {
            chatEntity.setIsGetNet("YES");
            chatEntity.setFilePath(realMessage.getUrl());
        } else {
            chatEntity.setIsGetNet("NO");
            chatEntity.setFilePath(audioPath);
        }
        chatEntity.setTime(realMessage.getSeconds());
        return chatEntity;
    }

    /**
     * Canonical paths resolve ., .. and symbolic links before the prefix test. Appending the
     * separator keeps a sibling folder such as .hmt_recorder_audios2 from matching. Any
     * IOException during resolution counts as outside.
     */
    private static boolean isInsideFolder(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private RecoderVoiceMessage createNetMessage(PrivateChatAudio chatEntity) {
        RecoderVoiceMessage chatMessage = new RecoderVoiceMessage();
        super.loadNetMessage(chatMessage, chatEntity);
        // Only the duration is audio-specific; everything else comes from loadNetMessage.
        chatMessage.setSeconds(chatEntity.getTime());
        return chatMessage;
    }

    //发送消息
    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        PrivateChatAudio sonEntity = (PrivateChatAudio) chatEntity;
        RecoderVoiceMessage netMessage = createNetMessage(sonEntity);
        RequestParams params = new RequestParams(MyApplication.HMT_HOST + AUDIO_UPLOAD_PATH_URL);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("audioId", "audioId");
        // getFilePath must be a local path here rather than a URL, since it is wrapped in a File
        // and uploaded as a file part.
        params.addBodyParameter("audioId", new File(sonEntity.getFilePath()));
        params.addBodyParameter("friendname", netMessage.getFriendname());
        params.addBodyParameter("uuid", netMessage.getUuid());
        params.addBodyParameter("seconds", netMessage.getSeconds() + "");
        PackageInfo packageInfo = VersionUpdateHelper.getPackageInfo(NewApplication.instance);
        params.addBodyParameter("version", packageInfo.versionName);
        // SSOID is added only when a ticket key exists; otherwise the request goes out without it.
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        // The returned handle lets the caller cancel the upload, and progress is reported through
        // progressCallbackAdapter.
        return FileUploadUtils.uploadWithNoResult(params, progressCallbackAdapter);
    }

    @Override
    protected void returnMessageRecevie(SuperMessage message) {
        // Sends the message uuid and the result of ifActivityShow for that message to the client,
        // together with the current ticket key.
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                "voiceMessageAction", "feedBackRecevierMessage",
                new Class[]{String.class, Boolean.class}, new Object[]{message.getUuid(), this.ifActivityShow(message)},
                NewApplication.instance.getTicketKey()), false);
    }

}
