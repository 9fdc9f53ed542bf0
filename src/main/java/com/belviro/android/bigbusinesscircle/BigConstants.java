/*
 * Holds the server endpoint URLs for the circle feature, each built by appending a path to a host
 * string from MyApplication. The values are computed once, when this class is first initialized,
 * so they use whatever the host fields hold at that moment. Most endpoints use EXHIBATION_HOST;
 * CHCI_STATUS uses CHCI_MOBILE_OPEN_HOST and a .vhtm path instead of .do.
 */
package com.belviro.android.bigbusinesscircle;

import com.belviro.android.common.activity.MyApplication;

public class BigConstants {

    public static final String MINE_INFO=MyApplication.EXHIBATION_HOST+"/bc/user/userIndex.do";//我的 全部的圈子（我加入的圈子、我创建的圈子）
    public static final String MINE_CREATED_CIRCLE=MyApplication.EXHIBATION_HOST+"/bc/circle/getCreate.do";//获取我创建的公众号
    public static final String USER_IF_JOIN=MyApplication.EXHIBATION_HOST+"/bc/member/ifJoin.do";//获取用户是否已经加入了公众号
    /**
     * Unlike the others, this endpoint uses a separate host and a .vhtm page rather than a .do
     * action.
     */
    public static final String CHCI_STATUS=MyApplication.CHCI_MOBILE_OPEN_HOST+"/app/chciStatus.vhtm";//校验用户有没有使用手机版

    public static final String MINE_CIRCLE=MyApplication.EXHIBATION_HOST+"/bc/circle/indexMore.do";//我的公众号

    public static final String CIRCLE_SEARCH=MyApplication.EXHIBATION_HOST+"/bc/circle/search.do";//公众号查询


    //创建公众号
    public static final String CIRCLE_CREATE_UPLOAD_IMAGE= MyApplication.EXHIBATION_HOST+"/fc/upload/pic.do";//图片上传地址
    /**
     * Create and update are separate endpoints; the image upload URL above them is under /fc/
     * rather than /bc/.
     */
    public static final String CIRCLE_CREATE=MyApplication.EXHIBATION_HOST+"/bc/circle/create.do";//创建公众号
    public static final String CIRCLE_UPDATE=MyApplication.EXHIBATION_HOST+"/bc/circle/update.do";//公众号修改


    //公众号里面的成员接口
    public static final String CIRCLE_MARKERS_COUNT = MyApplication.EXHIBATION_HOST+"/bc/circle/getCircleMarkCount.do";//根据公众号id取公众号marker统计
    /**
     * Takes the circle id, like the marker count endpoint just above it.
     */
    public static final String CIRCLE_MARKERS_BY_CIRCLEID = MyApplication.EXHIBATION_HOST+"/bc/circle/getCircleMarkByCircleId.do";//根据公众号id查公众号marker标注地点
    public static final String CIRCLE_MEMBER_LIST=MyApplication.EXHIBATION_HOST+"/bc/member/getList.do";//公众号成员
    public static final String CIRCLE_MEMBER_REMOVE_LIST=MyApplication.EXHIBATION_HOST+"/bc/member/removeList.do";//公众号已屏蔽成员

}
