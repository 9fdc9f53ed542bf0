/*
 * Holds a reply whose resInfo carries mydynamicList, a list of
 * IncrementUpdateDynamicExpressionUserVo items. Nothing here assigns either field, so both getters
 * return null until the object is filled from outside.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import com.belviro.hmt.pojo.IncrementUpdateDynamicExpressionUserVo;
import java.io.Serializable;

public class DynamicRecEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<IncrementUpdateDynamicExpressionUserVo> mydynamicList;

        public List<IncrementUpdateDynamicExpressionUserVo> getMydynamicList() {
            return mydynamicList;
        }
    }


}
