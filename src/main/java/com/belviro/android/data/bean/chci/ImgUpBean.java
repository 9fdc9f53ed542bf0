package com.belviro.android.data.bean.chci;

import java.io.Serializable;

/**
 * ImgUpBean: fields as the server sends them and the screens read them.
 */
public class ImgUpBean implements Serializable {

    private String uploadStatus;
    private String imgSrc;

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }
}
