/*
 * Wraps one page of a product list reply. The outer class holds an int state and a nested
 * ProductWithPage, which holds the product list, the paging numbers, a message and an area.
 * Callers read getResInfo() and then its list and paging fields; nothing here checks them or
 * computes the next page.
 */
package com.belviro.android.mall.entity;

import com.belviro.android.mall.entity.MoreProductList.ProductWithPage;
import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class MoreProductList implements Serializable {

    private MoreProductList.ProductWithPage resInfo;
    /**
     * An int, so a reply without a state reads as 0.
     */
    private int state;

    public MoreProductList.ProductWithPage getResInfo() {
        return resInfo;
    }

    public void setResInfo(MoreProductList.ProductWithPage resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Static nested, so it holds no reference to the outer object and can be created and
     * serialized on its own.
     */
    public static class ProductWithPage implements Serializable {


        /**
         * pageFlag, currentPageNo, isLastPage and pageNo are plain ints that read 0 when absent,
         * so a missing value cannot be told apart from 0.
         */
        private int pageFlag;
        private int currentPageNo;
        /**
         * Null when unset, so guard it before iterating.
         */
        private List<ProductInfo> list;
        private String msg;
        private AddressLinkedMap area;
        private int isLastPage;
        private int pageNo;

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

        public List<ProductInfo> getList() {
            return list;
        }

        public void setList(List<ProductInfo> list) {
            this.list = list;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public AddressLinkedMap getArea() {
            return area;
        }

        public void setArea(AddressLinkedMap area) {
            this.area = area;
        }

        public int getIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(int isLastPage) {
            this.isLastPage = isLastPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }
    }
}
