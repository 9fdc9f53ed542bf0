package com.belviro.android.common.network;

import com.belviro.android.common.activity.MyApplication;

/**
 * Request URLs shared by the notice and OA screens. Built at class load from the hosts in
 * MyApplication. (Written by the work part, which reads most of them.)
 */
public class UrlConstants {

    /** system notices of the message centre (HMT host) */
    public static final String SYSTEM_NOTICE = MyApplication.HMT_HOST + "/system_notice/list.do";

    /** work notices (approvals, logs) of the message centre */
    public static final String WORK_NOTICE = MyApplication.HMT_HOST + "/work_notice/list.do";

    /** marks a work notice read */
    public static final String WORK_NOTICE_ISREAD = MyApplication.HMT_HOST + "/work_notice/updateHasRead.do";

    /** the YunJi app's download info */
    public static final String YUNJI_INFO = MyApplication.DOWN_HOST + "/yunji/apkInfo.do";

    /** one application with its approvers: applicationId, type */
    public static final String GET_EXAMINEINFO = MyApplication.OA_HOST + "/examine/getExamineInfo.do";

    /** overtime length between start and end */
    public static final String CALCTIME = MyApplication.OA_HOST + "/overtime/calcTime.do";

    /** comments of a work log: workId, currentPage, pageSize */
    public static final String GET_COMMENT = MyApplication.OA_HOST + "/recorder/getComment.do";

    /** comments a work log: workId, workComment */
    public static final String SEND_COMMENT = MyApplication.OA_HOST + "/recorder/sendComment.do";
}
