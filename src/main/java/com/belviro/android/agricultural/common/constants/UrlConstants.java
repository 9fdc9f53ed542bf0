/*
 * Endpoint URLs for the agricultural screens, each made by appending a path to one of three
 * MyApplication host prefixes: ADVERTISING, AGRICULTURAL or MALL_HOST. Being static final, each
 * value is fixed once when this class is initialised.
 */
package com.belviro.android.agricultural.common.constants;

import com.belviro.android.common.activity.MyApplication;

public class UrlConstants {

    public static final String AGRI_BANNER_URL = MyApplication.ADVERTISING+"/adRemote/display/daily";//广告url

    public static final String AGRI_BRAND_POOR_URL = MyApplication.AGRICULTURAL+"/front/index.do";//广告1下面 扶贫品牌url

    public static final String HELP_POOR_NEWS_URL = MyApplication.AGRICULTURAL+"/front/information/getList.do";//列表 数据url

    public static final String GET_TO_DISTANCE_URL = MyApplication.MALL_HOST+"/v3/product/remoteFarmingProducts";//上门服务url

    public static final String AGRI_HELP_POOR_URL = MyApplication.MALL_HOST+"/v3/product/farmingProducts";//助农扶贫商品 以及列表url

    public static final String ADD_TO_CART_URL = MyApplication.MALL_HOST+"/buyCart/inCart";//加入购物车 url

    public static final String GET_INTELLI_DEVICES_RECOMM = MyApplication.MALL_HOST+"/v3/product/getFacilityByType";//智能设备的商品 url

    public static final String GET_GOODS_COUNTS = MyApplication.MALL_HOST+"/buyCart/goodsCount";//查一件商品的数量或者规格

    /**
     * Resolves to the same /buyCart/goodsCount path as GET_GOODS_COUNTS, so both names reach one
     * endpoint.
     */
    public static final String GET_GOODS_SPEC = MyApplication.MALL_HOST+"/buyCart/goodsCount";//查询商品的规格
}
