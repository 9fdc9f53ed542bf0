package com.belviro.android.hmt.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.android.hmt.im.view.VideoCallActivity;
import com.belviro.android.hmt.im.view.VideoCallEvent;
import com.belviro.hmt.domain.VideoChatPrivateMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Video-call signalling pushed by the server (reply to videoChatPrivateMessageAction.inMessage).
 * The message is stored like any private message (the call record of the chat), then its
 * videoChatType drives the call: a request from the peer opens VideoCallActivity as the callee;
 * refuse, no response, accept, finish and cancel become the VideoCallEvents VideoCallUtil and
 * FloatVideoWindowService subscribe to.
 */
public class VideoChatPrivateMessageProcessor extends BaseSuperProcessor {

    public void inMessage(VideoChatPrivateMessage in) {
        ChatEntity chatEntity = super.inMessage(in);
        Integer type = in.getVideoChatType();
        if (type == null) {
            return;
        }
        switch (type) {
            case VideoChatPrivateMessage.VIDEO_CHAT_TYPE_OF_REQUEST:
                // Only a peer's request rings here; the caller's own request comes back as a receipt.
                boolean self = TextUtils.equals(in.getUsername(), NewApplication.instance.getHmtUser().getUserid());
                if (!self && chatEntity != null) {
                    final ChatEntity call = chatEntity;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            VideoCallActivity.start(NewApplication.instance, false, call);
                        }
                    });
                }
                break;
            case VideoChatPrivateMessage.VIDEO_CHAT_TYPE_OF_REFUSE:
                EventBus.getDefault().post(new VideoCallEvent.OnVideoCallRefuseEvent());
                break;
            case VideoChatPrivateMessage.VIDEO_CHAT_TYPE_OF_NO_RESPONSE:
                EventBus.getDefault().post(new VideoCallEvent.OnVideoCallNoResponseEvent());
                break;
            case VideoChatPrivateMessage.VIDEO_CHAT_TYPE_OF_ACCEPT:
                // The accept carries this side's push and pull addresses; the call time starts with it.
                if (chatEntity instanceof PrivateChatVideoCall) {
                    EventBus.getDefault().post(new VideoCallEvent.OnVideoCallAcceptEvent((PrivateChatVideoCall) chatEntity));
                    EventBus.getDefault().post(new VideoCallEvent.OnStartCountTime());
                }
                break;
            case VideoChatPrivateMessage.VIDEO_CHAT_TYPE_OF_FINISH:
                EventBus.getDefault().post(new VideoCallEvent.OnVideoCallFinishEvent());
                break;
            case VideoChatPrivateMessage.VIDEO_CHAT_TYPE_OF_CANCEL:
                EventBus.getDefault().post(new VideoCallEvent.OnVideoCallCancelEvent());
                break;
            default:
                break;
        }
    }
}
