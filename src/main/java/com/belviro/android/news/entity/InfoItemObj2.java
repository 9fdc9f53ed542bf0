/*
 * Extends InfoBaseObj with a list of InfoItemObj1 entries; the list stays null until setList is
 * called.
 */
package com.belviro.android.news.entity;

import java.util.List;

public class InfoItemObj2 extends InfoBaseObj {
    private List<InfoItemObj1> list;

    public List<InfoItemObj1> getList() {
        return list;
    }

    public void setList(List<InfoItemObj1> list) {
        this.list = list;
    }
}
