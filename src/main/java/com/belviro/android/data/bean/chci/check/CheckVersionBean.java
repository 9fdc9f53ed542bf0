package com.belviro.android.data.bean.chci.check;

import java.io.Serializable;

/**
 * CheckVersionBean: fields as the server sends them and the screens read them.
 */
public class CheckVersionBean implements Serializable {

    private int chci;
    private int pageUuid;

    public int getChci() {
        return chci;
    }

    public void setChci(int chci) {
        this.chci = chci;
    }

    public int getPageUuid() {
        return pageUuid;
    }

    public void setPageUuid(int pageUuid) {
        this.pageUuid = pageUuid;
    }
}
