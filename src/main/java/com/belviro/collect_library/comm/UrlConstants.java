/*
 * String constants holding the relative request paths for the collection features: villages,
 * device status and type lists, current-location lookups, industry categories, address and
 * enterprise search, point collection and uploads, and food store details. Some paths begin with a
 * slash and others do not. Joining any of them to a base address therefore produces both forms, so
 * adding or removing a leading slash changes the joined address.
 */
package com.belviro.collect_library.comm;

public class UrlConstants {
    public static final String TS_VILLAGE = "hmcsIimsAd/api/tsCommunity/saveOrModify";//新增村庄
    public static final String GET_COMMUNITY_LIST = "hmcsIimsAd/api/tsCommunity/communityList";//获取村庄列表

    /**
     * Marked deprecated, so the compiler warns at each use, but the constant still holds its path
     * and stays usable.
     */
    @Deprecated
    public static final String TS_ADD_MODIFY_UPIMAGE = "hmcsIimsAd/api/tsDevice/imageUpload";//新增或修改上传设备图片地址

    /**
     * 设备状态
     */
    public static final String GET_USESTATE_LIST = "hmcsIimsAd/api/tsDevice/useStateList";//设备状态
    /**
     * 设备类型
     */
    public static final String GET_DEVICETYPE_LIST = "hmcsIimsAd/api/tsDevice/deviceCategoryList";//设备类型

    /**
     * 获取当前地点详细信息
     */
    public static final String getCurrentArea = "getCurrentArea.do";
    /**
     * This and the next entry have the same bare form as getCurrentArea: an action name ending in
     * .do, with no directory segment.
     */
    public static final String getCurrentByPosition = "getCurrentByPosition.do";
    public static final String getCurrentOnlyByPosition = "getCurrentOnlyByPosition.do";

    /**
     * 获取广告类型、行业
     */
    //第一级
    public static final String industryUrl = "productCategory/listFirstCategory";//获取行业
    //多级
    public static final String industry_child_Url = "/productCategory/listCategory";//获取行业
    //新接口行业获取
    public static final String industry_new_Url = "/hmcsCommon/v2/category/listChildren";//获取行业
    //搜索接口
    public static final String search_industry_Url = "/v3/productCategory/search";//搜索

    /**
     * 获取区域、提交地址、搜索企业
     */
    public static final String addressUrl = "virtualHost/areaHost.do";// 获取区域
    public static final String saveAddress = "phone/saveAddress.vhtm";// 提交地址内容
    public static final String searchEnp = "hmcsIimsEnterprise/v1/enterprise/searchEnpByStr";//搜索企业

    /**
     * 点位采集
     */
    public static final String collect_ad = "hmcsIimsAd/api/ad/";
    public static final String collectTypeList = "hmcsIimsAd/api/collect/v1/typeList";//类型
    public static final String collect = "/hmcsIimsAd/api/collect/v1/collect";//上传
    public static final String collectList = "app/ad/adOutdoor/collectList";//列表
    public static final String listConnectUser = "app/ad/adOutdoor/listConnectUser";//列表联系点
    public static final String getDetail = "/hmcsIimsAd/api/collect/v1/detail";//广告详情
    public static final String listCategory = "hmcsIimsAd/api/ad/listCategory";//广告类别
    public static final String fileUploadNew = "hmcsIimsAd/api/ad/fileUpload";//广告统一上传接口
    /**
     * A generic upload path outside the hmcsIimsAd tree, unlike fileUploadNew above.
     */
    public static final String collectUpStoreCover = "app/fileupload"; //统一上传接口
    public static final String collectConnectCount = "/hmcsIimsAd/api/collect/v1/countConnectList"; //联系由查询
    /**
     * This and the video path share the hmfsMedia/v2 prefix and differ only in the media segment.
     */
    public static final String HMFS_IMAGE_UPLOAD = "hmfsMedia/v2/image/upload"; //统一新增图片
    public static final String HMFS_VIDEO_UPLOAD = "hmfsMedia/v2/video/upload"; //统一新增视频

    public static final String getAdOutdoorTypeList = "hmcsIimsAd/api/ad/getAdOutdoorTypeList";
    /**
     * Kept alongside getAdOutdoorTypeList under a different service prefix, so each caller picks
     * one of the two paths explicitly.
     */
    public static final String getAdOutdoorTypeListNew = "hmcsAd/v2/adMediumType/list";// 新接口

    /**
     * 食品经营许可
     */
    public static final String storeListLabel = "fooddrug/label/listLabel";//标签
    public static final String storeListLabelType = "fooddrug/label/listLabelType";//标签
    public static final String storeDetail = "app/gcloudStore/detail";//食品详情
    public static final String getStoreDetail = "/hmcsIimsAd/api/collect/v1/getStoreDetail";//食品详情
    /**
     * This is the third detail path in this group, after storeDetail and getStoreDetail, and each
     * points to a different service.
     */
    public static final String getDetailNew = "/hmcsAd/v2/ad/detail";//食品详情 新

    /**
     * FOOD_DETAIL and getStoreDetail both end in getStoreDetail but sit under different services,
     * so they are not interchangeable.
     */
    public static final String FOOD_DETAIL = "fooddrug/store/getStoreDetail";//食品详情（新）
    public static final String storeListCollect = "app/gcloudStore/listCollect";//点位信息
    public static final String storeCollect = "app/gcloudStore/collect";//点位信息上传


    /**
     * Same label meaning as storeListLabel but a different path, under app/gcloudStore instead of
     * fooddrug.
     */
    public static final String listLabel = "app/gcloudStore/listLabel"; // 标签

}
