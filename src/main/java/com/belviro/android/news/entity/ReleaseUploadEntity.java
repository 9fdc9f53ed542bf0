/*
 * Holds a localUrl and a list of UploadVideo results, each a fileResult string with an int
 * fileType.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class ReleaseUploadEntity {
    private String localUrl;
    /**
     * Null until set; each entry carries its own fileType, so one list can mix kinds.
     */
    private List<UploadVideo> listRes;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public List<UploadVideo> getListRes() {
        return listRes;
    }

    public void setListRes(List<UploadVideo> listRes) {
        this.listRes = listRes;
    }

    public static class UploadVideo {
        private String fileResult;
        /**
         * A primitive int, so an unset value reads 0; what each number means is not defined here.
         */
        private int fileType;

        public String getFileResult() {
            return fileResult;
        }

        public void setFileResult(String fileResult) {
            this.fileResult = fileResult;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }
    }
}
