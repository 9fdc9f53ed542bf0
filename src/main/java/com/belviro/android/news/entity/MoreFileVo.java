/*
 * Carries a state code, a stateInfo text and a list of ResInfoBean records, each naming one file
 * and its URL.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class MoreFileVo {
    private int state;
    private String stateInfo;
    /**
     * Unlike the single-object resInfo of IsWorkHmResEntity, this resInfo is a list; it is null
     * until set, and an empty list means no files.
     */
    private List<ResInfoBean> resInfo;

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

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * fileName and fileUrl are independent strings; nothing ties the name to the URL's last path
     * segment.
     */
    public static class ResInfoBean {
        private String fileName;
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
