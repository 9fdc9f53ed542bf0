/*
 * Has the same shape as the product search reply, but ResInfo lists StoreEntity rows. State,
 * stateInfo and paging are plain fields with get/set pairs and no logic.
 */
package com.belviro.android.mall.entity.Orders;

import com.belviro.android.mall.entity.StoreEntity;
import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class SearchStoreEntity implements Serializable {

    /**
     * A primitive int, so an unset state reads as 0 and cannot be told apart from a stored 0.
     */
    private int state;
    /**
     * Null until set.
     */
    private String stateInfo;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo implements Serializable {


        /**
         * Null until set. The getter returns the stored list itself, so a caller that appends rows
         * from a later page changes this object.
         */
        private List<StoreEntity> list;
        /**
         * Unset paging values read as 0.
         */
        private int pageFlag;
        private int currentPageNo;

        public List<StoreEntity> getList() {
            return list;
        }

        public void setList(List<StoreEntity> list) {
            this.list = list;
        }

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
    }
}
