/*
 * Holds a reply whose resInfo carries two FengyunUserEntity lists, myAtds and myAtdLastList. The
 * two are read separately, and either can be null on its own; nothing here relates their contents.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import java.io.Serializable;

public class FengyunListEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<FengyunUserEntity> myAtds;
        private List<FengyunUserEntity> myAtdLastList;

        public List<FengyunUserEntity> getMyAtds() {
            return myAtds;
        }

        public List<FengyunUserEntity> getMyAtdLastList() {
            return myAtdLastList;
        }
    }


}
