package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class WishListResInfo implements Serializable {

    private List<WishDetailEntity> list;
    private int currentPageNo;
    private int pageFlag;

    public List<WishDetailEntity> getList() {
        return list;
    }

    public void setList(List<WishDetailEntity> list) {
        this.list = list;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }
}
