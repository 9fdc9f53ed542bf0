/*
 * Reply carrying state and stateInfo and, inside resInfo, a PicUploadMessage; every level is
 * filled only by reflection.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.PicUploadMessage;
import java.io.Serializable;

public class PrivateCustomSendEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private PicUploadMessage message;

        public PicUploadMessage getMessage() {
            return message;
        }
    }


    /**
     * Defaults to 0 when absent; this class gives its values no meaning.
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
