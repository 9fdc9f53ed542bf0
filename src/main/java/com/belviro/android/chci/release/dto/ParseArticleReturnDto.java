/*
 * Models a reply envelope with an integer state, a state message and a ResInfoBean that wraps one
 * ArticleDto. Every level implements Serializable, so serializing the whole reply also requires
 * ArticleDto to be serializable.
 */
package com.belviro.android.chci.release.dto;

import java.io.Serializable;

/**
 * Reply of html/parse.do: the external article split into paragraphs.
 */
public class ParseArticleReturnDto implements Serializable {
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

    /**
     * Callers reach the article through getResInfo().getArticle(), so resInfo must be checked for
     * null before the second call.
     */
    public static class ResInfoBean implements Serializable {
        private ArticleDto article;

        public ArticleDto getArticle() {
            return article;
        }

        public void setArticle(ArticleDto article) {
            this.article = article;
        }

    }
}
