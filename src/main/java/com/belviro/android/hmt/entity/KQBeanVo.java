/*
 * Holds the kqlayer and kqname texts, read-only here, and a show flag that defaults to false and
 * changes only through setShow.
 */
package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class KQBeanVo implements Serializable {

    private String kqlayer;

    private String kqname;

    private boolean show;

    public String getKqlayer() {
        return kqlayer;
    }

    public String getKqname() {
        return kqname;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
