/*
 * Carries one store search result: two lists named local and recommend, a third storeList, and the
 * paging values pageNum and pageSize. The accessors store and return the given list references
 * without copying, so a change made through a returned list shows in this object. Lists that were
 * never set are null and unset paging values are 0.
 */
package com.belviro.android.mallnew.vo;

import com.belviro.android.news.entity.HungYunAdapterVo;

import java.util.List;

public class SearchStoreVo {

    private List<HungYunAdapterVo> local;

    private List<HungYunAdapterVo> recommend;

    private int pageNum;

    private int pageSize;

    private List<HungYunAdapterVo> storeList;

    public List<HungYunAdapterVo> getLocal() {
        return local;
    }

    public void setLocal(List<HungYunAdapterVo> local) {
        this.local = local;
    }

    public List<HungYunAdapterVo> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HungYunAdapterVo> recommend) {
        this.recommend = recommend;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<HungYunAdapterVo> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<HungYunAdapterVo> storeList) {
        this.storeList = storeList;
    }

}
