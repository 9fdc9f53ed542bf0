package com.belviro.android.mall.constants;

import com.belviro.android.common.activity.MyApplication;

/**
 * URLs of the shop front page (ShopPersenter), on the v3 API of MyApplication.MALL_HOST like the
 * other shop calls (/v3/storeAptitude/checkStore, /v3/storePayImg/upload). Built once at class load.
 */
public class ShopConstants {

    /** 用户默认收货地址 */
    public static final String USER_DEFAULT_ADDRESS = MyApplication.MALL_HOST + "/v3/address/defaultAddress";

    /** 店铺详细信息 (storeId) */
    public static final String STORE_DETAIL = MyApplication.MALL_HOST + "/v3/storeAptitude/storeDetail";

    /** 店铺优惠券 (storeId) */
    public static final String STORE_COUPON = MyApplication.MALL_HOST + "/v3/businessCoupon/storeCoupons";

    /** 领取优惠券 (couponId) */
    public static final String STORE_COLLAR_COUPON = MyApplication.MALL_HOST + "/v3/businessCoupon/collarCoupon";

    /** 店铺产品分类 (storeId) */
    public static final String SHOP_CATE = MyApplication.MALL_HOST + "/v3/storeCategory/storeCates";

    /** 店铺皮肤图片上传 (file) */
    public static final String SHOP_UP_IMAGE = MyApplication.MALL_HOST + "/v3/storeAptitude/uploadStoreSkin";

    /** 收藏/取消收藏店铺 (storeId, operateType 0取消 1添加) */
    public static final String SHOP_COLLECTION = MyApplication.MALL_HOST + "/v3/storeAptitude/collectStore";
}
