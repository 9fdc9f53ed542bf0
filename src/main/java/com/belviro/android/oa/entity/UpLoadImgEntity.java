/*
 * Holds an upload reply whose state is a String rather than an int, so it is compared as text with
 * equals. It also holds a list of ListResBean entries, each pairing a result text with a file
 * name. The list is stored by reference and is null until set.
 */
package com.belviro.android.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of an image upload: state "0" on success, listRes one entry per file.
 */
public class UpLoadImgEntity implements Serializable {
    private String state;
    private String stateInfo;
    private List<ListResBean> listRes;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public List<ListResBean> getListRes() {
        return listRes;
    }

    public void setListRes(List<ListResBean> listRes) {
        this.listRes = listRes;
    }

    public static class ListResBean implements Serializable {
        /**
         * Both values are plain text and nothing here checks either one.
         */
        private String fileResult;
        private String fileName;

        public String getFileResult() {
            return fileResult;
        }

        public void setFileResult(String fileResult) {
            this.fileResult = fileResult;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

    }
}
