/*
 * Starts the screen for a platform key, one branch per PLAT_ constant; null or unknown keys start
 * nothing. The Context overload handles the AGRI_PRODUCT key and can only ask for login when given
 * an Activity, using request code 1. The Activity overload passes the caller's request code to
 * login and opens the CHCI map screen for a result after clearing cookies; it has no AGRI_PRODUCT
 * branch, so that key starts nothing there. Login state is read from NewApplication.instance on
 * each call.
 */
package com.belviro.android.common.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belviro.android.agricultural.index.AgriculturalMainActivity;
import com.belviro.android.chci.activity.ChciWebActivity;
import com.belviro.android.chci.activity.MapChciActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mallnew.view.MallMainActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.activity.TotalCloudActivity;

import org.xutils.http.cookie.DbCookieStore;

/**
 * 平台间切换
 */
public class PlatFormChange {
    /**
     * Keys compared with equals, case-sensitive; callers must pass these exact constants.
     */
    public static final String PLAT_NEWS = "NEWS";
    public static final String PLAT_MALL = "MALL";
    public static final String PLAT_SHOPPING = "SHOPPING";
    public static final String PLAT_CLOUDY_SPEAKING = "CLOUDY_SPEAKING";
    public static final String PLAT_CHCI = "CHCI";
    public static final String PLAT_TRADE = "TRADE";
    public static final String PLAT_AGRI_PRODUCT = "AGRI_PRODUCT";

    /**
     * 修改平台
     *
     * @param activity 当前activity
     * @param platForm 平台选择,来源于PlatFormChange中常量
     */
    public static void changePlatForm(Context activity, String platForm) {
        //门户
        if (PLAT_NEWS.equals(platForm)) {
            NewMainInfoCenterActivity.start(activity);
        //商城
        }else if (PLAT_MALL.equals(platForm)) {
            MallMainActivity.start(activity);
        //购物商城
        } else if (PLAT_SHOPPING.equals(platForm)) {
            Intent intent = new Intent(activity, MainMarketActivity.class);
            activity.startActivity(intent);
        //云呼，未登录时先登录
        } else if (PLAT_CLOUDY_SPEAKING.equals(platForm)) {
            // Only the cloud-call platform checks login; every other branch starts its screen
            // regardless of login state.
            if (NewApplication.instance.isLogin()) {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
            } else {
                // A non-Activity Context cannot receive a result, so in that case nothing is
                // started at all.
                if(activity instanceof Activity){
                    ((Activity)activity).startActivityForResult(new Intent(activity, LoginActivity.class), 1);
                }
            }
        //农产品质量安全追溯系统
        } else if (PLAT_CHCI.equals(platForm)) {
            // In this overload CHCI goes to the web screen, unlike the Activity overload, which
            // opens MapChciActivity.
            ChciWebActivity.start(activity);
        //贸易通
        } else if (PLAT_TRADE.equals(platForm)) {
            Intent men = new Intent(activity, TotalCloudActivity.class);
            activity.startActivity(men);
        //农产品交易平台
        }else if(PLAT_AGRI_PRODUCT.equals(platForm)){
            Intent men = new Intent(activity, AgriculturalMainActivity.class);
            activity.startActivity(men);
        }
    }

    /**
     * 修改平台
     *
     * @param activity 当前activity
     * @param platForm 平台选择
     * @param requstCode
     */
    public static void changePlatForm(Activity activity, String platForm, Integer requstCode) {
        //门户
        if (PLAT_NEWS.equals(platForm)) {
            NewMainInfoCenterActivity.start(activity);
        //商城
        }else if (PLAT_MALL.equals(platForm)) {
            MallMainActivity.start(activity);
        //购物商城
        } else if (PLAT_SHOPPING.equals(platForm)) {
            Intent intent = new Intent(activity, MainMarketActivity.class);
            activity.startActivity(intent);
        //云呼，未登录时先登录
        } else if (PLAT_CLOUDY_SPEAKING.equals(platForm)) {
            if (NewApplication.instance.isLogin()) {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
            } else {
                // requstCode is unboxed here, so it must be non-null; the result comes back to the
                // caller's onActivityResult with this code.
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), requstCode);
            }
        //农产品质量安全追溯系统
        } else if (PLAT_CHCI.equals(platForm)) {
            // Clears every cookie in the xUtils persistent store before the map screen starts, so
            // that screen runs without earlier session cookies.
            DbCookieStore.INSTANCE.removeAll();
            Intent intent = new Intent(activity, MapChciActivity.class);
            // Tags the launch with home=client; the result later returns to the caller under
            // requstCode.
            intent.putExtra("home", "client");
            activity.startActivityForResult(intent, requstCode);
        //贸易通
        } else if (PLAT_TRADE.equals(platForm)) {
            Intent intent = new Intent(activity, TotalCloudActivity.class);
            activity.startActivity(intent);
        }
    }
}
