/*
 * Holds a reply whose resInfo carries dynamicList, a list of DynamicEntity. No code here assigns
 * either field, so both getters return null until the object is filled from outside.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import java.io.Serializable;

public class DynamicResEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<DynamicEntity> dynamicList;

        public List<DynamicEntity> getDynamicList() {
            return dynamicList;
        }
    }


}
