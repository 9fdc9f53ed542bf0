/*
 * Carries one release record for Gson: title, layer, style, a list of content blocks, an image
 * link, contact details, coordinate, effect months and type. Two fields take alternate JSON names,
 * so payloads using either key fill the same field. Serialization always writes the primary name.
 * styleNum, effectMonth and type are boxed Integers, so a key missing from the JSON leaves them
 * null rather than 0.
 */
package com.belviro.android.news.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReleaseInfoVo {
    private String infoId;
    private String title;
    private String kqLayer;
    private String kqName;

    /**
     * Boxed, unlike PreviewVo's int styleNum, so callers reading it as an int must handle null.
     */
    private Integer styleNum;
    private String styleBackground;

    /**
     * Gson fills this from "content" or from "contend". If both keys appear in one payload, the
     * one parsed last wins, and output always uses "content".
     */
    @SerializedName(value = "content", alternate = {"contend"})
    private List<ContentBean> content;
    /**
     * Read from either "imageLink" or "picSrc" and written back as "imageLink".
     */
    @SerializedName(value = "imageLink", alternate = {"picSrc"})
    private String imageLink;
    private String connectUser;
    private String connectTel;
    private String connectAddress;
    private String coordinate;
    /**
     * Null when the JSON omits it. Unboxing it without a check throws NullPointerException.
     */
    private Integer effectMonth;
    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }



    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getKqLayer() {
        return kqLayer;
    }

    public void setKqLayer(String kqLayer) {
        this.kqLayer = kqLayer;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getConnectUser() {
        return connectUser;
    }

    public void setConnectUser(String connectUser) {
        this.connectUser = connectUser;
    }

    public String getConnectTel() {
        return connectTel;
    }

    public void setConnectTel(String connectTel) {
        this.connectTel = connectTel;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public Integer getEffectMonth() {
        return effectMonth;
    }

    public void setEffectMonth(Integer effectMonth) {
        this.effectMonth = effectMonth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKqName() {
        return kqName;
    }

    public void setKqName(String kqName) {
        this.kqName = kqName;
    }



    public Integer getStyleNum() {
        return styleNum;
    }

    public void setStyleNum(Integer styleNum) {
        this.styleNum = styleNum;
    }

    public String getStyleBackground() {
        return styleBackground;
    }

    public void setStyleBackground(String styleBackground) {
        this.styleBackground = styleBackground;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One block of release content pairing a file name with text and a numeric file type.
     */
    public static class ContentBean {
        private String fileName;
        private String text;
        /**
         * Primitive, so a block without this key parses as 0.
         */
        private int fileType;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }
    }
}
