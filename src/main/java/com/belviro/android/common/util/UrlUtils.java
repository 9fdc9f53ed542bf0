/*
 * Turns links into in-app actions. Telephone links open the dialer once the call permission is
 * held. App-protocol links open screens from their type and params query values. Store and product
 * links on the mall host open the shop page or the goods detail page. checkIsHmUrl tries these
 * cases in that order and falls back to the telephone check. A true result means the link was
 * handled here.
 */
package com.belviro.android.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.ProductInfo;

public class UrlUtils {

    /**
     * 检测普通连接
     */
    public static boolean checkIsNormalUrl(String url, Context mContext) {
        // Only links that start with the telephone protocol are handled; anything else returns
        // false so the caller can handle it.
        if (url.startsWith(UrlTools.telephoneProtocol)) {
            call(url, mContext);
            return true;
        }
        return false;
    }

    public static void call(String phone, Context mContext) {
        // mContext must be an Activity because of the cast. When the permission check fails,
        // nothing is dialled.
        if (RequestPermissionUtils.hasPermission(((Activity) mContext), Manifest.permission.CALL_PHONE, 0)) {

            // ACTION_DIAL only fills in the number in the dialer, so the user still has to confirm
            // the call.
            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));//使用系统拨号程序
            call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(call);
        }
    }

    /**
     * 检测是否是Hm系统地址
     */
    @Deprecated
    public static boolean checkIsHmUrl(String url, Context mContext) {
        //处理带type、params参数的系统打开连接
        if (url.startsWith(UrlTools.appSystemOpenProtocol)) {
            Uri uri = Uri.parse(url);
            String typeStartEnttiy = uri.getQueryParameter("type");
            String params = uri.getQueryParameter("params");
            StartEnttiy startEnttiy = new StartEnttiy(typeStartEnttiy, params);
            // The type and params query values are passed on as is and may be null when they are
            // absent.
            ShareTools.startToViewActivity(mContext, startEnttiy);

            return true;
        }

        //处理商户首页
        if (url.startsWith("http://mall.example/store/cent/")) {
            String[] args = url.split("http://mall.example/store/cent/");
            if (args.length == 2) {
                String storeId = args[1];
                if (storeId.contains("?")) {
                    storeId = storeId.split("\\?")[0];
                }
                ShopFrontPageActivity.start(mContext, storeId);
            }
            // Returns true even when no page opened, so a malformed store link is not passed on to
            // the telephone check.
            return true;
        }

        //处理商品的地址
        if (url.startsWith("http://mall.example/product/detail/")) {
            String[] args = url.split("http://mall.example/product/detail/");
            if (args.length == 2) {
                String productId = args[1];
                if (productId.contains("?")) {
                    productId = productId.split("\\?")[0];
                }
                // The id must be an integer. A link whose id is not one is ignored.
                Integer pid;
                try {
                    pid = Integer.valueOf(productId);
                } catch (NumberFormatException e) {
                    return true;
                }
                ProductInfo productInfo = new ProductInfo();
                productInfo.setProductId(pid);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                mContext.startActivity(intent);
            }
            return true;
        }
        // Links that match no mall or app pattern go to the telephone check, which returns false
        // for anything else.
        return checkIsNormalUrl(url, mContext);
    }

}
