/*
 * Mutable holder of an advert's title, link, daily limit and cpc. The limit and cpc are strings,
 * so any parsing or range check is left to the code that reads them.
 */
package com.belviro.android.advertisement.dto;

public class EditTop {
    private String title;
    private String link;
    private String dayLimit;
    private String cpc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getCpc() {
        return cpc;
    }

    public void setCpc(String cpc) {
        this.cpc = cpc;
    }
}
