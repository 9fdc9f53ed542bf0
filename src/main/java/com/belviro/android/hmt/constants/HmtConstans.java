/*
 * Holds one page URL, built when the class loads by appending a fixed path to
 * MyApplication.HMT_HOST.
 */
package com.belviro.android.hmt.constants;

import com.belviro.android.common.activity.MyApplication;

public class HmtConstans {
    /**网好圈*/
    public static final String AREA_GROUP_URL = MyApplication.HMT_HOST + "/area_group/index.do";
}
