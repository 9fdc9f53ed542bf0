/*
 * Wraps a FriendVoIncreateEntity as resInfo alongside an int state, which reads 0 when unset.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class FriendVoAbstracIncreateEntity implements Serializable {

    private FriendVoIncreateEntity resInfo;

    private int state;

    public FriendVoIncreateEntity getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }
}
