/*
 * Bundles the same Area, Info and HmClass list as ModifyNews but as a separate type; nothing links
 * the two, so a change to one's fields is not carried over to the other.
 */
package com.belviro.android.news.entity.ModifyNews;

import java.util.List;

public class ModifyNewsForLocalLife {
    private Area area;
    private Info info;
    private List<HmClass> listClass;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<HmClass> getListClass() {
        return listClass;
    }

    public void setListClass(List<HmClass> listClass) {
        this.listClass = listClass;
    }
}
