/*
 * Models a response describing a stored file: a state code, a state message, and a nested
 * ResInfoBean with the file's size, original name and URL. The fields line up with JSON keys by
 * name, so a parser filling this object by field name needs the keys state, stateInfo, resInfo,
 * fileSize, originalname and fileUrl.
 */
package com.belviro.android.news.entity;

public class CardImageEntity {


    /**
     * state : 0
     * stateInfo : 操作成功!
     */

    private int state;
    private String stateInfo;
    private ResInfoBean resInfo;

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

    public ResInfoBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfoBean resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean {
        /**
         * fileSize : 21911
         * originalname : idea6.png
         */

        private int fileSize;
        private String originalname;
        private String fileUrl;

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getOriginalname() {
            return originalname;
        }

        public void setOriginalname(String originalname) {
            this.originalname = originalname;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
