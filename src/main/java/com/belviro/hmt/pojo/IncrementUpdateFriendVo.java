/*
 * Pairs one IncrementUpdateTips entry with a FriendVo from the vo package; both fields start null,
 * are returned as set, and nothing here links or checks them against each other.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

/**
 * IncrementUpdateFriendVo: fields as the server sends them and the screens read them.
 */
public class IncrementUpdateFriendVo implements Serializable {

    private IncrementUpdateTips incrementUpdate;
    private FriendVo friendVo;

    public IncrementUpdateTips getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdateTips incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public FriendVo getFriendVo() {
        return friendVo;
    }

    public void setFriendVo(FriendVo friendVo) {
        this.friendVo = friendVo;
    }
}
