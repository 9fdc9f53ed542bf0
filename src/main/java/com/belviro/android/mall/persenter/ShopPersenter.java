/*
 * Wraps the mall's shop requests and a few screen jumps as static helpers. Each request method
 * builds a string map or URL, sends it through the HttpManager singleton and maps the reply onto a
 * BeanResponseListener. State 0 calls onSuccess with resInfo, a few special states go to onFail as
 * a number, any other state goes to onFail with the server's stateInfo, and a transport failure
 * sends the app's net_error string. The remaining methods only build Intents for product detail,
 * map location and the dialer, or configure a UCrop crop. No state is shared, so calls can be made
 * in any order.
 */
package com.belviro.android.mall.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.hmt.activity.ShowLocationActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.constants.ShopConstants;
import com.belviro.android.mall.entity.CommodityParameter;
import com.belviro.android.mall.entity.CommodityVo;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.ShopAddressVo;
import com.belviro.android.mall.entity.ShopCateVo;
import com.belviro.android.mall.entity.ShopCouponVo;
import com.belviro.android.mall.entity.ShopMipVo;
import com.belviro.android.mall.entity.ShopStoreDetailVo;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPersenter {

    /**
     * 获取地址
     */
    public static void getUserAddressAdd(BeanResponseListener<ShopAddressVo> listener) {
        HashMap<String, String> params = new HashMap<>();

        HttpManager.getInstance().post(ShopConstants.USER_DEFAULT_ADDRESS, params, new BaseCallBack<BaseResultBeanObj<ShopAddressVo>>() {
            @Override
            public void onFailure(int elapsedTime, Exception e) {
                // Any transport failure becomes the same localized network-error text; the
                // exception and elapsed time are dropped, so callers cannot tell causes apart.
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ShopAddressVo> o) {
                // State 0 is treated as success; resInfo is passed on without a null check, so the
                // listener may receive null.
                if (o.getState() == 0) {
                    ShopAddressVo mipVo = o.getResInfo();
                    listener.onSuccess(mipVo);
                } else {
                    // Any non-zero state forwards the server's own message text to the caller.
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }


    /**
     * 获取商店详细信息
     */
    public static void getStoreDetail(String storeId, BeanResponseListener<ShopStoreDetailVo> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        HttpManager.getInstance().post(ShopConstants.STORE_DETAIL, params, new BaseCallBack<BaseResultBeanObj<ShopStoreDetailVo>>() {
            @Override
            public void onFailure(int elapsedTime, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ShopStoreDetailVo> o) {
                if (o.getState() == 0) {
                    ShopStoreDetailVo mipVo = o.getResInfo();
                    listener.onSuccess(mipVo);
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    /**
     * 获取优惠卷
     */
    public static void getStoreCoupon(String storeId, BeanResponseListener<List<ShopCouponVo>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        // The reply is a list envelope, so resInfo here is a List of coupons rather than a single
        // object.
        HttpManager.getInstance().post(ShopConstants.STORE_COUPON, params, new BaseCallBack<BaseResultList<ShopCouponVo>>() {

            @Override
            public void onFailure(int elapsedTime, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultList<ShopCouponVo> o) {
                if (o.getState() == 0) {
                    List<ShopCouponVo> mipVo = o.getResInfo();
                    listener.onSuccess(mipVo);
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    public static void getCollarCoupon(int id, BeanResponseListener<String> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The int id is sent as text through concatenation, e.g. 42 becomes "42".
        params.put("couponId", id + "");
        HttpManager.getInstance().post(ShopConstants.STORE_COLLAR_COUPON, params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int elapsedTime, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult o) {
                if (o.getState() == 0) {
                    // On success the listener gets the logged-in user's name, not data from the
                    // response; nothing beyond the state is read from the reply.
                    listener.onSuccess(NewApplication.instance.getLoginUserName());
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    /**
     * 店铺产品分类
     */
    public static void getStoreCate(String storeId, BeanResponseListener<List<ShopCateVo>> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        HttpManager.getInstance().post(ShopConstants.SHOP_CATE, params, new BaseCallBack<BaseResultList<ShopCateVo>>() {

            @Override
            public void onFailure(int elapsedTime, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultList<ShopCateVo> o) {
                if (o.getState() == 0) {
                    List<ShopCateVo> mipVo = o.getResInfo();
                    listener.onSuccess(mipVo);
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    public static void getCommodity(CommodityParameter parameter, BeanResponseListener<List<CommodityVo>> listener) {
        Map<String, String> params = new HashMap<>();
        String url = null;
        // A non-null col takes priority, so cateId is ignored and the by-column endpoint is used.
        // Otherwise the category endpoint is called, and a null cateId would be sent as the text
        // "null" by string concatenation.
        if (parameter.getCol() != null) {
            url = MyApplication.MALL_HOST + "/appProductForStore/getProByCol";
            params.put("col", parameter.getCol() + "");
        } else {
            params.put("cateId", parameter.getCateId() + "");
            url = MyApplication.MALL_HOST + "/appProductForStore/getProByCateId";
        }
        // pageNo is converted by concatenation, e.g. 1 becomes "1"; pageSize and storeId are put
        // in as they are.
        params.put("pageNo", parameter.getPageNo() + "");
        params.put("pageSize", parameter.getPageSize());
        params.put("storeId", parameter.getStoreId());

        // key is optional and is only added when non-null, so the request then has no key field at
        // all.
        if (parameter.getKey() != null) {
            params.put("key", parameter.getKey());
        }

        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResultList<CommodityVo>>() {

            @Override
            public void onFailure(int elapsedTime, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultList<CommodityVo> o) {
                if (o.getState() == 0) {
                    List<CommodityVo> list = o.getResInfo();
                    listener.onSuccess(list);
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    public static void upImage(File file, BeanResponseListener<String> listener) {
        HttpManager.getInstance().uploadImage(ShopConstants.SHOP_UP_IMAGE, file, true, new BaseCallBack<BaseResultBeanObj<String>>() {

            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<String> o) {
                if (o.getState() == 0) {
                    // resInfo is a plain string here and is handed to the listener unchanged.
                    listener.onSuccess(o.getResInfo());
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    public static void getCollectionState(String name, int type, BeanResponseListener<Boolean> listener) {
        Map<String, String> params = new HashMap<>();
        // type is sent as operateType and the name argument is sent as storeId, so callers pass
        // the store id in name.
        params.put("operateType", type + "");
        params.put("storeId", name);
        HttpManager.getInstance().post(ShopConstants.SHOP_COLLECTION, params, new BaseCallBack<BaseResultBeanObj<Boolean>>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        listener.onFail(NewApplication.instance.getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<Boolean> booleanBaseResultBeanObj) {
                        int state = booleanBaseResultBeanObj.getState();
                        if (state == 0) {
                            listener.onSuccess(booleanBaseResultBeanObj.getResInfo());
                        } else if (state == 3) {
                            listener.onFail(state);
                        } else {
                            listener.onFail(booleanBaseResultBeanObj.getStateInfo());
                        }
                    }
                }
        );
    }

    /**
     * 检测是否入住了店铺
     */
    public static void getStoreId(String userName, BeanResponseListener<ShopMipVo> listener) {
        // userName is appended to the query string as is, with no URL encoding, and the request is
        // a GET rather than a posted map.
        String url = MyApplication.MALL_HOST + "/v3/storeAptitude/checkStore?userName=" + userName;
        HttpManager.getInstance().get(url, new BaseCallBack<BaseResultBeanObj<ShopMipVo>>() {

            @Override
            public void onFailure(int elapsedTime, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ShopMipVo> o) {
                if (o.getState() == 0) {
                    ShopMipVo mipVo = o.getResInfo();
                    listener.onSuccess(mipVo);
                } else if (o.getState() == 2) {
                    listener.onFail(2);
                } else {
                    listener.onFail(o.getStateInfo());
                }
            }
        });
    }

    /**
     * 跳转商品详细信息页面
     */
    public static void startDoodsDetail(Context context, Integer productId, Integer storeId) {
        // Only the product and store ids are set; the object travels under the extra key
        // productInfo, so it must be Parcelable or Serializable for putExtra to accept it.
        ProductInfo productInfo = new ProductInfo();
        productInfo.setProductId(productId);
        productInfo.setStoreId(storeId);
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("productInfo", productInfo);
        context.startActivity(intent);
    }

    public static void navigation(Context context, double lat, double lon, String shopName) {
        // Coordinates and name go under the keys lat, lon and title, which ShowLocationActivity
        // has to read with those same names.
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("title", shopName);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example phone "12345" gives the URI tel:12345.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static void cropPicture(String srcImagePath, String newImagePath, int leftWeight, int rightHeight, Activity activity) {
        Uri destinationUri = null;
        // Both paths are wrapped as file URIs, so they must be local file paths.
        Uri sourceUri = Uri.fromFile(new File(srcImagePath));

        UCrop.Options options = new UCrop.Options();
        //设置源uri及目标uri
        //FALSE - 裁剪后图片的尺寸固定，只能进行缩放.
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(activity, R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(activity, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // With the crop frame fixed and bottom controls hidden, the user can only move and scale
        // the image.
        options.setHideBottomControls(true);
        options.setCompressionQuality(100);
        destinationUri = Uri.fromFile(new File(newImagePath));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        // Output is capped at 500 by 500 pixels, and the frame ratio is leftWeight to rightHeight,
        // e.g. 1 and 1 give a square, 16 and 9 a wide frame.
        uCrop = uCrop.withMaxResultSize(500, 500);
        uCrop = uCrop.withAspectRatio(leftWeight, rightHeight);
        // start opens the UCrop screen from the given activity, which receives the outcome in its
        // activity result while the cropped image is written to newImagePath.
        uCrop.withOptions(options).start(activity);
    }
}
