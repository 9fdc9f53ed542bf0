/*
 * Pairs one IncrementUpdateTips entry with a FriendGroup, holding both by reference; either may be
 * null, and nothing here checks that they belong together.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

/**
 * IncrementUpdateFriendGroupVo: fields as the server sends them and the screens read them.
 */
public class IncrementUpdateFriendGroupVo implements Serializable {

    /**
     * Named incrementUpdate, as in the sibling pair classes other than
     * IncrementUpdateGroupMemberVo.
     */
    private IncrementUpdateTips incrementUpdate;
    private FriendGroup friendGroup;

    public IncrementUpdateTips getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdateTips incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public FriendGroup getFriendGroup() {
        return friendGroup;
    }

    public void setFriendGroup(FriendGroup friendGroup) {
        this.friendGroup = friendGroup;
    }
}
