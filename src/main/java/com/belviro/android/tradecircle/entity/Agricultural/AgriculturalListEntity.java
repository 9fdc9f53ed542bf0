package com.belviro.android.tradecircle.entity.Agricultural;

import java.util.List;

public class AgriculturalListEntity extends com.belviro.android.tradecircle.entity.TradeBase {
    private List<ResInfoBean> resInfo;

    public List<ResInfoBean> getResInfo() {
        return resInfo;
    }

    public void setResInfo(List<ResInfoBean> resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfoBean {
        private Integer id;
        private Integer productId;
        private String categoryLayer;
        private Integer storeId;
        private String image;
        private String name;
        private String sellCount;
        private String unit;
        private String sellPrice;
        public Integer getId() { return id; }
        public Integer getProductId() { return productId; }
        public String getCategoryLayer() { return categoryLayer; }
        public Integer getStoreId() { return storeId; }
        public String getImage() { return image; }
        public String getName() { return name; }
        public String getSellCount() { return sellCount; }
        public String getUnit() { return unit; }
        public String getSellPrice() { return sellPrice; }
    }
}
