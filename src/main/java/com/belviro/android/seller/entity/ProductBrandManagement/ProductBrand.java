/*
 * Carries a list of BrandInfo entries under resInfo, next to the top-level state and stateInfo. A
 * caller reads state, then getResInfo().getList(). Either step can yield null when that part was
 * never set, so both need a check before iterating.
 */
package com.belviro.android.seller.entity.ProductBrandManagement;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the mall server: state (0 = success), stateInfo and resInfo, named as the JSON keys.
 */
public class ProductBrand implements Serializable {

    private int state;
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

    /**
     * Static and Serializable, so it can be built on its own and is serialized along with its
     * outer object.
     */
    public static class ResInfo implements Serializable {


        private List<BrandInfo> list;

        public List<BrandInfo> getList() {
            return list;
        }

        public void setList(List<BrandInfo> list) {
            this.list = list;
        }
    }
}
