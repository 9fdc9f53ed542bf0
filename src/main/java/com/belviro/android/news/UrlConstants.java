/*
 * Gathers the server endpoint URLs as public static final strings, grouped by feature: sharing and
 * uploads, ads, the local site, name-card collections, area lookup and ad publishing. Three are
 * fixed absolute URLs. The rest append a path to a host field read from MyApplication, so changing
 * a host there moves every endpoint built on it.
 */
package com.belviro.android.news;

import com.belviro.android.common.activity.MyApplication;

/**
 * 项目域名地址
 */

public class UrlConstants {
    //分享内容
    public static final String GET_SHARE_INFO="http://info-api.example/phone/getShareParam.vhtm";
    //上传多张图片
    public static final String RELEASE_MORE_IMAGE = "http://info-api.example/phone/uploadFileBatch.vhtm";
    //上传视频
    public static final String RELEASE_VIDEO = "http://info-api.example/phone/uploadVideo.vhtm";


    //    **********************广告************************************
    public static final String getInfoBannerUrl=MyApplication.INFO_HOST + "/phone/topLunboImg.vhtm";
    /**
     * Like every host-based constant here, this concatenation runs once, when UrlConstants is
     * initialized, so it keeps whatever MyApplication.INFO_HOST held at that moment.
     */
    public static final String getInfoNewsUrl=MyApplication.INFO_HOST + "/phone/topLineAdList.vhtm";
    public static final String getInfoOthersUrl=MyApplication.INFO_HOST + "/phone/phoneInfoAdList.vhtm";
    /**
     * adClickUrl, GET_CHECK_RESULTS and UPLOAD_ADS_IMAGE share the ADVERTISING host, and unlike
     * most paths here they carry no .vhtm or .do suffix.
     */
    public static final String adClickUrl = MyApplication.ADVERTISING + "/adRemote/click";

    /**
     * This endpoint uses CHCI_MOBILE_ADMIN_HOST rather than INFO_HOST, although it follows the
     * same .vhtm path style as the info endpoints above.
     */
    public static final String GET_LOCAL_WEBSITE = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/phone/localSite.vhtm";


    // ********************** 名片夹    ******************************
    //获取我的名片
    public static final String GET_SELF_CARD = MyApplication.HMT_HOST + "/self_card/getNewMy.do";
    //查看他人名片
    public static final String GET_OTHER_CARD = MyApplication.HMT_HOST + "/self_card/getOther.do";
    //保存到名片夹
    public static final String SAVE_CARD = MyApplication.HMT_HOST + "/self_card/saveCollection.do";

    //保存名片图片
    public static final String SAVE_CARD_IMG = MyApplication.HMT_HOST + "/self_card/saveCaptureCollection.do";

    //获取名片夹内的名片
    public static final String GET_CARD_COLLECTIONS = MyApplication.HMT_HOST + "/self_card/getCollection.do";


    //查看好友名片列表搜索接口
    public static final String SEARCH_CARD_COLLECTIONS = MyApplication.HMT_HOST + "/self_card/searchCollection.do";

    //从名片夹移除
    public static final String REMOVE_CARD_COLLECTIONS = MyApplication.HMT_HOST + "/self_card/removeCollectionBySelfCardId.do";
    //从名片夹移除
    public static final String REMOVE_CARD_COLLECTIONS_BY_LIST = MyApplication.HMT_HOST + "/self_card/removeCollection.do";


    //获取大人脉首页数据
    public static final String getIndexConnections = MyApplication.HMT_HOST + "/self_card/get_index_connections.do";

    //获取大人脉详情页数据
    public static final String getDetailConnections = MyApplication.HMT_HOST + "/self_card/get_detail_connections.do";

    //查看本地好友名片列表搜索
    public static final String searchLocalFriends = MyApplication.HMT_HOST + "/self_card/search.do";

    //    ********************地址*************************************
    //按层级获取地址编码
    public static final String GET_ADCODE_BY_KQLAYER = MyApplication.AREA_HOST + "/getAdCodeByLayer.do?";
    //获取下一级地址
    public static final String GET_NEXT_AREA = MyApplication.AREA_HOST + "/virtualHost/areaHost.do";

    //    *****************推广发布***************************************
    public static final String GET_CHECK_RESULTS=MyApplication.ADVERTISING + "/adPublish/adCheckResult";
    public static final String UPLOAD_ADS_IMAGE=MyApplication.ADVERTISING + "/adPublish/uploadImage";

}
