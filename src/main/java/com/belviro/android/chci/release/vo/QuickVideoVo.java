/*
 * Plain holder of three strings for a video: a save path, a local URL and a base64 first image,
 * all set through the constructor and changeable by setters. Unlike PreviewVo it is not
 * Serializable, so it can't be put in extras as is.
 */
package com.belviro.android.chci.release.vo;

public class QuickVideoVo {

    public QuickVideoVo(String savePath, String localUrl, String base64FirstImage) {
        this.savePath = savePath;
        this.localUrl = localUrl;
        this.base64FirstImage = base64FirstImage;
    }

    private String savePath;
    private String localUrl;
    private String base64FirstImage;

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getBase64FirstImage() {
        return base64FirstImage;
    }

    public void setBase64FirstImage(String base64FirstImage) {
        this.base64FirstImage = base64FirstImage;
    }
}
