/*
 * Holds a reply whose nested resInfo carries one CustomExpressions in field ex; both classes have
 * getters only.
 */
package com.belviro.android.hmt.entity;

import com.belviro.hmt.domain.CustomExpressions;
import java.io.Serializable;

public class AddMsgCustomEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private CustomExpressions ex;

        public CustomExpressions getEx() {
            return ex;
        }
    }


}
