/*
 * Outer wrapper of a message update reply; the message list sits inside resInfo, which stays null
 * if it is never filled.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class MessageUpdateResultEntity implements Serializable {

    private MessageUpdateResultInfoEntity resInfo;

    public MessageUpdateResultInfoEntity getResInfo() {
        return resInfo;
    }
}
