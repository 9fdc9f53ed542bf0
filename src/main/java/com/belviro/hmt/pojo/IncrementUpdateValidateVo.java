/*
 * Pairs one IncrementUpdateTips entry with an AddFriendNewMessage in a Serializable wrapper, so
 * the two travel as one value; both start null and nothing checks that they match.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.domain.IncrementUpdateTips;
import java.io.Serializable;

/**
 * IncrementUpdateValidateVo: fields as the server sends them and the screens read them.
 */
public class IncrementUpdateValidateVo implements Serializable {

    private IncrementUpdateTips incrementUpdate;
    private AddFriendNewMessage addFriendNewMessage;

    public IncrementUpdateTips getIncrementUpdate() {
        return incrementUpdate;
    }

    public void setIncrementUpdate(IncrementUpdateTips incrementUpdate) {
        this.incrementUpdate = incrementUpdate;
    }

    public AddFriendNewMessage getAddFriendNewMessage() {
        return addFriendNewMessage;
    }

    public void setAddFriendNewMessage(AddFriendNewMessage addFriendNewMessage) {
        this.addFriendNewMessage = addFriendNewMessage;
    }
}
