package com.belviro.android.data.bean.chci.check;

import java.io.Serializable;

/**
 * CheckVersionBean: fields as the server sends them and the screens read them.
 */
public class CheckVersionBean implements Serializable {

    private int chci;
    private String pageUuid;

    public int getChci() {
        return chci;
    }

    public void setChci(int chci) {
        this.chci = chci;
    }

    public String getPageUuid() {
        return pageUuid;
    }

    public void setPageUuid(String pageUuid) {
        this.pageUuid = pageUuid;
    }
}
