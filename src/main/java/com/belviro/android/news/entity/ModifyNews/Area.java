/*
 * Holds two strings, kqlayer and kqname, which ModifyNews and ModifyNewsForLocalLife each carry as
 * their area field.
 */
package com.belviro.android.news.entity.ModifyNews;

public class Area {
    private String kqlayer;
    private String kqname;

    public String getKqlayer() {
        return kqlayer;
    }

    public void setKqlayer(String kqlayer) {
        this.kqlayer = kqlayer;
    }

    public String getKqname() {
        return kqname;
    }

    public void setKqname(String kqname) {
        this.kqname = kqname;
    }
}
