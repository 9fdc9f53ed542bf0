/*
 * Holds the endpoint URLs for the log (recorder) and daily score features. Each URL is built by
 * appending a path to MyApplication.OA_HOST.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.activity.MyApplication;

public class Constant {
    /**
     * 提交日志
     */
    public static String SUBMITLOG = MyApplication.OA_HOST
            + "/recorder/addRecorder.do";

    /**
     * 获取日志列表
     */
    public static String GETLOGLIST = MyApplication.OA_HOST
            + "/recorder/listRecorder.do";
    /**
     * 获取日志详情根据日志id
     */
    public static String GETLOGDETAILBYID = MyApplication.OA_HOST
            + "/recorder/findRecorder.do";

    /**
     * 获取日志详情根据评论scommentid
     */
    public static String GETLOGDETAILBYCOMMID = MyApplication.OA_HOST
            + "/recorder/findRecorderByCommentId.do";

    /**
     * 每日积分打分
     */
    public static String DAILY_SCORE_ITEM_SUBMIT = MyApplication.OA_HOST
            + "/oaAchievementsScore/score.do";

    /**
     * 每日积分打分取消
     */
    public static String DAILY_SCORE_ITEM_CANCEL = MyApplication.OA_HOST
            + "/oaAchievementsScore/cancelScore.do";
}
