/*
 * The id is a boxed Integer, so it can be null when unset and must be checked before it is unboxed
 * into an int; the title, image url and link strings are stored as given.
 */
package com.belviro.android.agricultural.common.data.dto;

import java.io.Serializable;

/**
 * An advert of the banner.
 */
public class AgriBannerDTO implements Serializable {
    private Integer id;
    private String title;
    private String imageUrl;
    private String link;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
