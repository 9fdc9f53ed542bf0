/*
 * Carries one page of an order list: ResInfo keeps a page flag, the current page number and the
 * ShowsItem rows, all through plain get/set pairs.
 */
package com.belviro.android.mall.entity.Orders;

import java.util.List;
import java.io.Serializable;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class OrderShowEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {


        /**
         * Both paging ints are primitives, so an unset value reads as 0. The values the flag takes
         * are decided outside this class.
         */
        private int pageFlag;
        private int currentPageNo;
        /**
         * Null until set.
         */
        private List<ShowsItem> list;

        public int getPageFlag() {
            return pageFlag;
        }

        public void setPageFlag(int pageFlag) {
            this.pageFlag = pageFlag;
        }

        public int getCurrentPageNo() {
            return currentPageNo;
        }

        public void setCurrentPageNo(int currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

        public List<ShowsItem> getList() {
            return list;
        }

        public void setList(List<ShowsItem> list) {
            this.list = list;
        }
    }
}
