/*
 * Adds one FriendVo reference to what SeletedEntity holds. friendVo stays null until setFriendVo
 * is called, and that setter stores the given reference itself rather than a copy.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.SeletedEntity;

import java.io.Serializable;

/**
 * A friend row of the share-to-friends list, selectable.
 */
public class FriendVoSelect extends SeletedEntity implements Serializable {

    private FriendVo friendVo;

    public FriendVo getFriendVo() {
        return friendVo;
    }

    public void setFriendVo(FriendVo friendVo) {
        this.friendVo = friendVo;
    }
}
