package com.belviro.android.tradecircle.entity.Agricultural;

import java.util.List;

public class BrandRecommedEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private List<ResInfoBean> resInfo;

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean {
        private Integer id;
        private String categoryLayer;
        private Integer storeId;
        private String image;
        private String name;
        private double sellPrice;
        private double marketPrice;
        public Integer getId() { return id; }
        public String getCategoryLayer() { return categoryLayer; }
        public Integer getStoreId() { return storeId; }
        public String getImage() { return image; }
        public String getName() { return name; }
        public double getSellPrice() { return sellPrice; }
        public double getMarketPrice() { return marketPrice; }
    }
}
