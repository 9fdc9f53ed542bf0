/*
 * Uses the interface only as a namespace for one event class, which carries a boolean result
 * together with the Friend it concerns.
 */
package com.belviro.android.data.event;

import com.belviro.hmt.domain.Friend;

public interface EBFriendInfoEvent {

    class ChangeFriendRemarkEvent{
        public boolean result;
        public Friend mFriend;

        public ChangeFriendRemarkEvent(boolean result, Friend friend) {
            this.result = result;
            mFriend = friend;
        }
    }

}
