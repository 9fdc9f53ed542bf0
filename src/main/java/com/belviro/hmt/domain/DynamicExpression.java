package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * A dynamic (animated) expression as the server sends it inside DynamicExpressionUser: its picture
 * URL, cover, title ("titile"), description, and whether the user has downloaded it.
 */
public class DynamicExpression implements Serializable {
    private String url;
    private String headPic;
    private String titile;
    private String instruction;
    private boolean ifDownload;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public boolean isIfDownload() {
        return ifDownload;
    }

    public void setIfDownload(boolean ifDownload) {
        this.ifDownload = ifDownload;
    }
}
