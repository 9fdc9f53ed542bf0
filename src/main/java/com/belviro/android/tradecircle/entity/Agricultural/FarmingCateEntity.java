package com.belviro.android.tradecircle.entity.Agricultural;

import java.util.List;

public class FarmingCateEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private List<ResInfoBean> resInfo;

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    /** A category with its sub-categories; an inner (non-static) class, made with farmingCateEntity.new ResInfoBean(). */
    public class ResInfoBean {
        private String text;
        private String layer;
        private List<ChildCatesBean> childCates;
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getLayer() { return layer; }
        public List<ChildCatesBean> getChildCates() { return childCates; }
        public void setChildCates(List<ChildCatesBean> childCates) { this.childCates = childCates; }
        public class ChildCatesBean {
            private String text;
            private String layer;
            public String getText() { return text; }
            public String getLayer() { return layer; }
        }
    }
}
