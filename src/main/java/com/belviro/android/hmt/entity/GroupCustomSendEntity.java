/*
 * Holds a reply with an int state, a stateInfo text and resInfo, whose only content is one
 * PicGroupMessage.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.PicGroupMessage;
import java.io.Serializable;

public class GroupCustomSendEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private PicGroupMessage message;

        public PicGroupMessage getMessage() {
            return message;
        }
    }


    /**
     * state reads 0 and stateInfo reads null when unset; both sit on the outer class, beside
     * resInfo.
     */
    private int state;

    private String stateInfo;


    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
