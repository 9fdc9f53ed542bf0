/*
 * Serializable reply that holds a state code and, under resInfo, a list of WorkNotice items; both
 * are only read through getters.
 */
package com.belviro.android.hmt.entity;

import java.util.List;
import com.belviro.hmt.domain.WorkNotice;
import java.io.Serializable;

public class WorkNoticeEntity implements Serializable {

    private ResInfo resInfo;

    /**
     * Null until something fills the field, since this class has no setter or constructor for it.
     */
    public ResInfo getResInfo() {
        return resInfo;
    }

    /** The reply's resInfo object. */
    public static class ResInfo implements Serializable {
        private List<WorkNotice> workNotices;

        public List<WorkNotice> getWorkNotices() {
            return workNotices;
        }
    }


    private int state;


    public int getState() {
        return state;
    }
}
