/*
 * Holds a reply with an int state and a message, a FileEntity payload and an extra int type.
 * Unlike UpLoadImgEntity, its state is an int, so the two replies are checked differently.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;

/**
 * Reply of upload/imgUpload.do.
 */
public class UploadFilesEntity implements Serializable {
    private int state;
    private String stateInfo;
    private FileEntity resInfo;
    /**
     * Reads 0 when unset.
     */
    private int type;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public FileEntity getResInfo() {
        return resInfo;
    }

    public void setResInfo(FileEntity resInfo) {
        this.resInfo = resInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
