/*
 * Response carrying a list of selectable options, each with a text, a layer and a selected flag.
 */
package com.belviro.android.tradecircle.entity;

import java.util.List;

public class AgriculturalSelectEntity extends TradeBase {
    private List<ResInfoBean> resInfo;

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean {
        private String text;
        private String layer;
        /**
         * Defaults to false; it is the only field here with a setter, so selection can be changed
         * in place on the received items.
         */
        private boolean selected;
        public String getText() { return text; }
        public String getLayer() { return layer; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
