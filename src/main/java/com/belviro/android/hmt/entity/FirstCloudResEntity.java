package com.belviro.android.hmt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the pay-notice page request: resInfo holds one page of notices.
 */
public class FirstCloudResEntity implements Serializable {

    private ResInfo resInfo;

    public ResInfo getResInfo() {
        return resInfo;
    }

    public static class ResInfo implements Serializable {

        private List<FirstCloudPayNoticesEntity> firstCloudyPayNotices;

        public List<FirstCloudPayNoticesEntity> getFirstCloudyPayNotices() {
            return firstCloudyPayNotices;
        }
    }
}
