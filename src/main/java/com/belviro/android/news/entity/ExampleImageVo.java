package com.belviro.android.news.entity;

/**
 * Holds two path strings for one image, filePath and realPath; the class neither compares nor
 * resolves them.
 */
public class ExampleImageVo {
    private String filePath;
    private String realPath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
