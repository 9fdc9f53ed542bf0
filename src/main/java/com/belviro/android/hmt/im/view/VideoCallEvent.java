package com.belviro.android.hmt.im.view;

import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.hmt.domain.UserInfo;

/**
 * EventBus events of a video call (signalling from the peer, and the friend's profile reply that
 * disables calling from the chat screen).
 */
public class VideoCallEvent {

    /** The friend's profile arrived (agentAction.newServerGetInfoDetail). */
    public static class GetChciState {
        private final UserInfo userInfo;
        private final String cloudSpace;
        private final Integer storeId;
        private final Boolean ifTop;

        public GetChciState(UserInfo userInfo, String cloudSpace, Integer storeId, Boolean ifTop) {
            this.userInfo = userInfo;
            this.cloudSpace = cloudSpace;
            this.storeId = storeId;
            this.ifTop = ifTop;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getCloudSpace() {
            return cloudSpace;
        }

        public Integer getStoreId() {
            return storeId;
        }

        public Boolean getIfTop() {
            return ifTop;
        }
    }

    /** The peer accepted; the call carries the push and pull addresses. */
    public static class OnVideoCallAcceptEvent {
        private final PrivateChatVideoCall videoCall;

        public OnVideoCallAcceptEvent(PrivateChatVideoCall videoCall) {
            this.videoCall = videoCall;
        }

        public PrivateChatVideoCall getVideoCall() {
            return videoCall;
        }
    }

    public static class OnVideoCallCancelEvent {
    }

    public static class OnVideoCallRefuseEvent {
    }

    public static class OnVideoCallFinishEvent {
    }

    public static class OnVideoCallNoResponseEvent {
    }

    public static class OnLineBusyEvent {
    }

    public static class OnServiceErrorEvent {
    }

    /** Both sides are connected: start the call timer. */
    public static class OnStartCountTime {
    }
}
