/*
 * Pairs a market-promoter flag with a list of BaseMultiItem store entries. The list is null until
 * set and the flag defaults to false; nothing here keeps the two consistent.
 */
package com.belviro.android.news.entity;

import com.belviro.android.agricultural.common.data.BaseMultiItem;

import java.util.List;

public class HungYunVo {

    private boolean isMarketPromoter;

    public boolean isMarketPromoter() {
        return isMarketPromoter;
    }

    public void setMarketPromoter(boolean marketPromoter) {
        isMarketPromoter = marketPromoter;
    }

    public List<BaseMultiItem> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<BaseMultiItem> storeList) {
        this.storeList = storeList;
    }

    private List<BaseMultiItem> storeList;

}
