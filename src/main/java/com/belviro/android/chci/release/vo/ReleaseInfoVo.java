/*
 * Serializable model of an article with an id, a title, a cover picture source, a style background
 * and style number, and an ordered list of ContendBean paragraphs. Each paragraph holds a file
 * name, an integer type code and text. Nothing here checks that the type code agrees with which of
 * fileName or text is filled.
 */
package com.belviro.android.chci.release.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The article sent for preview: cover, template and paragraphs (fileType 0 text, 1 picture, 2 video).
 */
public class ReleaseInfoVo implements Serializable {
    private String infoId;
    private String title;
    private String picSrc;
    private String styleBackground;
    /**
     * styleNum is a primitive int, so an unset value reads as 0.
     */
    private int styleNum;
    /**
     * The setter stores the given list reference without copying it, so later changes to that list
     * show through here; the field is null until set.
     */
    private List<ContendBean> contend;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getStyleBackground() {
        return styleBackground;
    }

    public void setStyleBackground(String styleBackground) {
        this.styleBackground = styleBackground;
    }

    public int getStyleNum() {
        return styleNum;
    }

    public void setStyleNum(int styleNum) {
        this.styleNum = styleNum;
    }

    public List<ContendBean> getContend() {
        return contend;
    }

    public void setContend(List<ContendBean> contend) {
        this.contend = contend;
    }

    /**
     * The paragraph class is static and Serializable, so paragraphs are serialized along with the
     * outer object.
     */
    public static class ContendBean implements Serializable {
        private String fileName;
        /**
         * fileType is a primitive int, so an unset paragraph reads as type 0.
         */
        private int fileType;
        private String text;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
