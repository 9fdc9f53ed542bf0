/*
 * Serializable record of one file's fullPath, thumbnailPath and fileName strings, with plain
 * getters and setters.
 */
package com.belviro.collect_library.comm.entity;

public class HmCUpFileVo implements java.io.Serializable {
    /**
     * The three fields are independent and start null; setting one never derives or clears
     * another.
     */
    private String fullPath;
    private String thumbnailPath;
    private String fileName;

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
