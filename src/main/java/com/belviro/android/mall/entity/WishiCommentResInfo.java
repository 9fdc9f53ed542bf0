package com.belviro.android.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class WishiCommentResInfo implements Serializable {

    private int currentPageNo;
    private int pageFlag;
    private List<WishCommentDetail> list;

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

    public List<WishCommentDetail> getList() {
        return list;
    }

    public void setList(List<WishCommentDetail> list) {
        this.list = list;
    }
}
