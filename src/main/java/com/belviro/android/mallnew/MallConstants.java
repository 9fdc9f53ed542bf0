/*
 * Holds the endpoint URLs the mall screens call, each built by appending a fixed path to a base
 * host from MyApplication.
 */
package com.belviro.android.mallnew;

import com.belviro.android.common.activity.MyApplication;

/**
 * Only the recommended-store URL uses MALL_HOST, and every other entry uses MALL_NEW_HOST, so
 * changing one base host moves a whole group of endpoints. The values are joined once when the
 * class is initialised, so a host changed later at run time is not picked up.
 */
public class MallConstants {

  /** 推荐店铺获取 */
  public static final String MALL_BRAND_STORES = MyApplication.MALL_HOST + "/recommendStore/getRecommendStore";

  /** 同城信息 */
  public static final String MALL_VILLAGE_LIST = MyApplication.MALL_NEW_HOST + "/authority/villageList";

  /** 采集权限 */
  public static final String MALL_COLLECT_STATE = MyApplication.MALL_NEW_HOST + "/authority/collectState";

  /** 采集店铺图片上传 */
  public static final String MALL_COLLECT_UP_STORE_COVER = MyApplication.MALL_NEW_HOST + "/app/fileupload";

  /** 采集店铺保存 */
  public static final String MALL_COLLECT_SAVE = MyApplication.MALL_NEW_HOST + "/app/addOrUpdate";

  /** 本地店铺查询 */
  public static final String MALL_COLLECT_SEARCH_STORE = MyApplication.MALL_NEW_HOST + "/app/localStoreSearchList";

  /** 获取明星店 */
  public static final String MALL_TRADE_STAR = MyApplication.MALL_NEW_HOST + "/app/localLabelList";

  /** 获取行迹 */
  public static final String MALL_TRADE_TRACE = MyApplication.MALL_NEW_HOST + "/app/latelyLabelAccessRecord";

  /** 行迹添加 */
  public static final String MALL_TRADE_ADD_TRACE = MyApplication.MALL_NEW_HOST + "/app/addLabelAccessRecord";

  /** 收藏 */
  public static final String MALL_COLLECTED = MyApplication.MALL_NEW_HOST + "/app/collectList";

  /** 浏览店铺 */
  public static final String MALL_AREA_SEARCH = MyApplication.MALL_NEW_HOST + "/app/areaStoreSearchListNew";
}
