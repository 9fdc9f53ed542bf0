/*
 * Handles private video-call messages. It maps the push URL, pull URL, video chat type and last
 * time between PrivateChatVideoCall and VideoChatPrivateMessage. Sending posts the whole message
 * object to videoChatPrivateMessageAction.inMessage and then reports success to the progress
 * callback at once. Receipt acknowledgements go to the same action's feedBackRecevierMessage. Both
 * preview texts are the fixed "[Video call]" label, whoever sent the message.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.domain.VideoChatPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import org.xutils.common.Callback;

@MessageAnotation(localMessageType = EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType = EnumLocalMessageType.VIDEO_CALL
        , netMessageType = EnumMessageType.SEND_PRIVATE_VIDEO_CHAT)
public class PrivateVideoCallMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{
    @Override
    public String getContend(com.belviro.hmt.vo.SuperMessage message) {
        String s = "";
        s += "[视频通话]";
        return s;
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        String s = "";
        s += "[视频通话]";
        return s;
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return PrivateChatVideoCall.class;
    }

    @Override
    protected Class<? extends com.belviro.hmt.vo.SuperMessage> getSongNetMessageClass() {
        return VideoChatPrivateMessage.class;
    }

    private VideoChatPrivateMessage createNetMessage(PrivateChatVideoCall chatEntity) {
        // Copies the four call fields after the base fields; createLocalHistoryEntity copies the
        // same four, so the two lists must stay aligned.
        VideoChatPrivateMessage chatMessage = new VideoChatPrivateMessage();
        super.loadNetMessage(chatMessage, chatEntity);
        chatMessage.setPushUrl(chatEntity.getPushUrl());
        chatMessage.setPullUrl(chatEntity.getPullUrl());
        chatMessage.setVideoChatType(chatEntity.getVideoChatType());
        chatMessage.setLastTime(chatEntity.getLastTime());
        return chatMessage;
    }

    @Override
    protected PrivateChatVideoCall createLocalHistoryEntity(SuperPrivateMessage superMessage) {
        // Requires a VideoChatPrivateMessage from history, or the cast throws.
        VideoChatPrivateMessage realMessage = (VideoChatPrivateMessage) superMessage;
        PrivateChatVideoCall chatEntity = new PrivateChatVideoCall();
        super.loadLocalHistoryEntity(chatEntity, realMessage);
        chatEntity.setVideoChatType(realMessage.getVideoChatType());
        chatEntity.setPullUrl(realMessage.getPullUrl());
        chatEntity.setPushUrl(realMessage.getPushUrl());
        chatEntity.setLastTime(realMessage.getLastTime());
        return chatEntity;
    }

    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        PrivateChatVideoCall sonEntity = (PrivateChatVideoCall) chatEntity;
        VideoChatPrivateMessage netMessage = createNetMessage(sonEntity);

        // This Call uses the constructor without an EnumApp argument, unlike the feedback call
        // below, and sends the full message object rather than separate fields.
        CallUtils.sendClient(
                new Call(EnumClient.ANDRIOD,
                        "videoChatPrivateMessageAction",
                        "inMessage",
                        new Class[]{VideoChatPrivateMessage.class},
                        new Object[]{netMessage},
                        NewApplication.instance.getTicketKey()),
                false);

        // Success is reported as soon as sendClient returns, not on any server reply; a null
        // adapter is allowed and simply skipped.
        if (progressCallbackAdapter != null) {
            progressCallbackAdapter.onSuccess("success");
        }
        return null;
    }
    @Override
    protected void returnMessageRecevie(com.belviro.hmt.vo.SuperMessage message) {
        // Acknowledges receipt by uuid, together with whether the message is being shown.
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP,
                        EnumClient.ANDRIOD,
                        "videoChatPrivateMessageAction",
                        "feedBackRecevierMessage",
                        new Class[]{String.class, Boolean.class},
                        new Object[]{message.getUuid(), ifActivityShow(message)},
                        NewApplication.instance.getTicketKey()),
                false);
    }
}
