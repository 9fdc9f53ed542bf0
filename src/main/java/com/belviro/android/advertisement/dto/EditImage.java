/*
 * Holds one image of an edited advert: its id, advert id, pixel size, url, view url and an
 * uploaded flag. Because equality and hashing read only width and height, hash sets, maps and list
 * lookups treat two images of the same size as one entry even when their ids or urls differ.
 */
package com.belviro.android.advertisement.dto;

public class EditImage {
    private int id;

    private int adId;
    private int width;
    private int height;
    private String url;
    private String viewUrl;
    private boolean ifUploaded;

    public EditImage() {
    }

    public EditImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public void setIfUploaded(boolean ifUploaded) {
        this.ifUploaded = ifUploaded;
    }

    public boolean ifUploaded() {
        return ifUploaded;
    }

    /** Two images are the same slot when their sizes match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EditImage)) return false;
        EditImage other = (EditImage) o;
        // Example: 300x200 matches 300x200 whatever the urls, but not 200x300, since width is
        // compared only with width.
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by using the same two fields; 300x200 gives 31*300+200 = 9500.
        return 31 * width + height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
