/*
 * Holds a reply made of an int state, a stateInfo text and a list of ImgEntity entries, each
 * pairing an image string with a link string.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class InfoCarouselEntity {
    private int state;
    private String stateInfo;
    /**
     * Null until setListPhoneLunboImg is called, so callers iterating it need a null check first.
     */
    private List<ImgEntity> listPhoneLunboImg;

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

    public List<ImgEntity> getListPhoneLunboImg() {
        return listPhoneLunboImg;
    }

    public void setListPhoneLunboImg(List<ImgEntity> listPhoneLunboImg) {
        this.listPhoneLunboImg = listPhoneLunboImg;
    }

    /**
     * Static nested, so an entry can be built without an outer InfoCarouselEntity instance.
     */
    public static class ImgEntity {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
