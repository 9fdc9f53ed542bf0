/*
 * Pairs an AMap PoiItem with a selected flag so a list can mark which point of interest is chosen;
 * the flag starts false and changes only through setSelect.
 */
package com.belviro.android.hmt.entity;

import com.amap.api.services.core.PoiItem;
import java.io.Serializable;

public class MyPoiItem implements Serializable {

    private PoiItem poiItem;

    private boolean select;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
