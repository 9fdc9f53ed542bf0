/*
 * Holds a reply whose resInfo carries listCustomExpression, a list of IncrementUpdateVo. With no
 * setters here, both getters return null until the object is filled from outside.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import com.belviro.hmt.pojo.IncrementUpdateVo;
import java.io.Serializable;

public class GetCustomNetEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<IncrementUpdateVo> listCustomExpression;

        public List<IncrementUpdateVo> getListCustomExpression() {
            return listCustomExpression;
        }
    }


}
