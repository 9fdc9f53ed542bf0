/*
 * Holds a title, content, image link and an effectMonth count, plus four contact strings for
 * address, user, telephone and coordinate. ModifyNews and ModifyNewsForLocalLife each carry one
 * Info, and all fields are plain values with no checks.
 */
package com.belviro.android.news.entity.ModifyNews;

public class Info {
    private String connectAddress;
    private String connectUser;
    private String connectTel;
    /**
     * Kept as free text; the class applies no format or check to it.
     */
    private String coordinate;

    private String title;
    private String content;
    private String imageLink;
    /**
     * A primitive int, so it reads 0 when never set; NewsDraftEntity keeps the same value as a
     * String, so moving data between the two needs a conversion.
     */
    private int effectMonth;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public int getEffectMonth() {
        return effectMonth;
    }

    public void setEffectMonth(int effectMonth) {
        this.effectMonth = effectMonth;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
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

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
