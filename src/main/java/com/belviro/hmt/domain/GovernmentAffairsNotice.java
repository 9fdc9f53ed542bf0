package com.belviro.hmt.domain;

import com.belviro.hmt.vo.SuperMessage;

/**
 * GovernmentAffairsNotice: fields as the server sends them and the screens read them.
 */
public class GovernmentAffairsNotice extends SuperMessage {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
