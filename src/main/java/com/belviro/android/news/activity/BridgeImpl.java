/*
 * Receives calls from web content shown in a WebView, each as a static method taking the view, a
 * JSON payload and a callback, and turns them into actions on native screens. Most methods read
 * one or more payload keys and forward them to the activity held in
 * NewsDetailActivity.newsDetailActivity; pubComment uses NewsCommentActivity.newsCommentActivity
 * instead. Those static instances are the shared state, so the matching activity must exist before
 * any call arrives. None of the public methods reads its webView or callback argument.
 */
package com.belviro.android.news.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.PlatFormChange;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mallnew.view.MallMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeImpl implements IBridge {
    /**
     * Values matched against the payload's "msg" in goToPlat to pick which section to open.
     */
    public static final String PLAT_NEWS = "NEWS";
    public static final String PLAT_MALL = "MALL";
    public static final String PLAT_SHOPPING = "SHOPPING";
    public static final String PLAT_CLOUDY_SPEAKING = "CLOUDY_SPEAKING";
    public static final String PLAT_CHCI = "CHCI";
    public static final String PLAT_TRADE = "TRADE";

    private WebView webView;
    /**
     * Created when a BridgeImpl is constructed, from whatever the detail activity's static
     * instance holds at that moment.
     */
    private PictureViewerUtils pictureViewerUtils= new PictureViewerUtils(NewsDetailActivity.newsDetailActivity);

    /**
     * An absent "msg" gives an empty string, which matches no case, so the call does nothing.
     */
    public static void goToPlat(final WebView webView,final JSONObject data,final Callback callback) {
        String msg = data.optString("msg");
        switch (msg){
            case PLAT_CHCI:
                Integer obj=3;
                PlatFormChange.changePlatForm(NewsDetailActivity.newsDetailActivity,PLAT_CHCI, obj);
                break;
            case PLAT_MALL:
                MallMainActivity.start(NewsDetailActivity.newsDetailActivity);
                break;
            case PLAT_TRADE:
                Intent intent=new Intent(NewsDetailActivity.newsDetailActivity, TotalCloudActivity.class);
                NewsDetailActivity.newsDetailActivity.startActivity(intent);
                break;
            case PLAT_SHOPPING:
                Intent intent1=new Intent(NewsDetailActivity.newsDetailActivity, MainMarketActivity.class);
                NewsDetailActivity.newsDetailActivity.startActivity(intent1);
                break;
            case PLAT_NEWS:
                NewMainInfoCenterActivity.start(NewsDetailActivity.newsDetailActivity);
                break;
            case PLAT_CLOUDY_SPEAKING:
                // This section needs a logged-in user; otherwise the login screen is opened for a
                // result with request code 3.
                if(NewApplication.instance.isLogin()){
                    Intent intent2=new Intent(NewsDetailActivity.newsDetailActivity, HomeActivity.class);
                    NewsDetailActivity.newsDetailActivity.startActivity(intent2);
                }else{
                    Intent intent2=new Intent(NewsDetailActivity.newsDetailActivity, LoginActivity.class);
                    NewsDetailActivity.newsDetailActivity.startActivityForResult(intent2,3);
                }
                break;

        }

    }

    /**
     * Builds a reply of the form {code, msg, result}. putOpt leaves out "result" when data is
     * null, and a JSONException makes the method return null.
     */
    private static JSONObject getJSONObject(WebView webView,int code, String msg, JSONObject data, Callback callback) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("code",code);
            jsonObject.put("msg",msg);
            jsonObject.putOpt("result",data);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void showBigPic(WebView webView, JSONObject data, Callback callback) {
        String path = data.optString("msg");
        NewsDetailActivity.newsDetailActivity.showBigPic(path);

    }

    public static void getCommentCount(WebView webView, JSONObject data, Callback callback) {
        // optInt yields 0 when "msg" is missing or not a number, so the activity then receives a
        // count of zero.
        int count = data.optInt("msg");
        NewsDetailActivity.newsDetailActivity.getCommentCount(count);
    }

    public static void jumpToComment(WebView webView, JSONObject data, Callback callback) {
        NewsDetailActivity.newsDetailActivity.jumpToCommentDetail();
    }

    public static void publishComment(WebView webView, JSONObject data, Callback callback) {
        // Missing keys default to 0, false and an empty string, so a bare payload publishes a
        // non-reply comment with consumer id 0.
        long consumerId = data.optLong("msg");
        boolean isReplyComment = data.optBoolean("isReplyComment");
        String replyName = data.optString("replyName");
        NewsDetailActivity.newsDetailActivity.publishComment(consumerId, isReplyComment, replyName);
    }

    public static void huDie(WebView webView, JSONObject data, Callback callback) {
        String id_address = data.optString("msg");
        NewsDetailActivity.newsDetailActivity.huDie(id_address);
    }

    public static void pubComment(WebView webView, JSONObject data, Callback callback) {
        long consumerId = data.optLong("msg");
        boolean isReplyComment = data.optBoolean("isReplyComment");
        String replyName = data.optString("replyName");
        // Same payload as publishComment, but delivered to the comment screen's static instance.
        NewsCommentActivity.newsCommentActivity.publishComment(consumerId, isReplyComment, replyName);
    }

    public static void login(WebView webView, JSONObject data, Callback callback) {
        Intent intent = new Intent(NewsDetailActivity.newsDetailActivity, LoginActivity.class);
        // Uses the activity's LOGIN request code so its result handling can recognise the return
        // from login.
        NewsDetailActivity.newsDetailActivity.startActivityForResult(intent, NewsDetailActivity.LOGIN);
    }

    public static void getConnectTel(WebView webView, JSONObject data, Callback callback) {
        // Unlike most calls, the number comes from "connectTel", not "msg".
        String phoneNum = data.optString("connectTel");
        NewsDetailActivity.newsDetailActivity.call(phoneNum);
    }

    public static void getRegionInfo(WebView webView, JSONObject data, Callback callback) {
        // Both values are forwarded as strings, without parsing.
        String loaction = data.optString("connectAddress");
        String coordinate = data.optString("coordinate");
        NewsDetailActivity.newsDetailActivity.locate(loaction, coordinate);
    }

    public static void gotoReport(WebView webView, JSONObject data, Callback callback) {
        String displayId = data.optString("displayId");
        NewsDetailActivity.newsDetailActivity.gotoReport(displayId);
    }

}
