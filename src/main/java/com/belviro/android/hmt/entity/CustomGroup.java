/*
 * A reply holding a state code and a resInfo with listGroupVo, a list of IncrementUpdateGroup
 * records; all of it is read through getters only.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import java.io.Serializable;

public class CustomGroup implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<IncrementUpdateGroup> listGroupVo;

        public List<IncrementUpdateGroup> getListGroupVo() {
            return listGroupVo;
        }
    }


    private int state;


    public int getState() {
        return state;
    }
}
