/*
 * Carries a list of FriendGroup and a list of FriendVo together in one mutable holder. Nothing
 * ties the two lists to each other, and both references are stored without copying or null checks.
 */
package com.belviro.android.data.event;

import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.vo.FriendVo;

import java.util.List;

public class EBFriendsEvent {

    private List<FriendGroup> mFriendGroup;
    private List<FriendVo> mfriendVo;


    public EBFriendsEvent(List<FriendGroup> mFriendGroup, List<FriendVo> mfriendVo) {
        this.mFriendGroup = mFriendGroup;
        this.mfriendVo = mfriendVo;
    }

    public List<FriendGroup> getmFriendGroup() {
        return mFriendGroup;
    }

    public void setmFriendGroup(List<FriendGroup> mFriendGroup) {
        this.mFriendGroup = mFriendGroup;
    }


    public List<FriendVo> getMfriendVo() {
        return mfriendVo;
    }

    public void setMfriendVo(List<FriendVo> mfriendVo) {
        this.mfriendVo = mfriendVo;
    }
}
