/*
 * Routes the text decoded from a scanned QR code to the matching screen, payment call or network
 * lookup. handleDecode is the entry point: text starting with MipcaActivityCapture.FIVE_CODE goes
 * to startFive, which branches on a caller-supplied type, and most other text goes to setResult,
 * which tries URL fragments, a WIFI prefix, 15-digit numbers and JSON order payloads in a fixed
 * order where the first match wins. Many branches need a logged-in user; otherwise they start
 * LoginActivity for a result, using one of the int constants as the request code. Many failure
 * paths post EBMsgEvent.RestCanare on EventBus. The single enum constant holds a shared Gson, a
 * DbManager and the progress dialog last created by addFriend.
 */
package com.belviro.android.common.util;

import com.belviro.android.hmt.util.AmountUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belviro.android.common.activity.ExchangeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.ScanCodeActivity;
import com.belviro.android.common.activity.WifiConnectActivity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.covregister.activity.CovRegisterWebviewActivity;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.AddFengyunActivity;
import com.belviro.android.hmt.activity.FengyunDetailActivity;
import com.belviro.android.hmt.activity.FriendDetailActivityNew;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.QcPayTransferActivity;
import com.belviro.android.hmt.activity.ScanActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.FyUserDetail;
import com.belviro.android.hmt.entity.FyUserEntity;
import com.belviro.android.hmt.entity.QcCodeResultEntity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.activity.QcDecodeFailActivity;
import com.belviro.android.mall.activity.ScanPayActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.PayEnter;
import com.belviro.android.mall.entity.ShopMipVo;
import com.belviro.android.mall.fragment.MipcaDialogFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.GoldCardWebActivity;
import com.belviro.paylibrary.HMPaySDK;
import com.belviro.paylibrary.data.bean.HmPayParameter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Single-constant enum used as a singleton, so the fields below are shared by every caller of
 * INSTNACE.
 */
public enum QRCodeResultUtils {
    INSTNACE;

    /**
     * Values 0 to 5 are the type argument that startFive switches on. The other constants are only
     * used here as request codes for LoginActivity. PAY is used both ways, because startPay passes
     * the type itself as the request code.
     */
    public static final int CURREBCY = 0;
    public static final int GOLD = 1;
    public static final int PAY = 2;
    public static final int ADD_FRIEND = 3;
    public static final int SHOP = 4;
    public static final int TERMINAL = 5;
    public static final int LOGIN = 6;
    public static final int LOGIN_OF_SHOP_BILL = 7;
    public static final int SCAN = 8;
    public static final int ADDFRIEND = 9;
    public static final int AddGROUP = 10;
    public static final int EXCHANGE = 11;
    public static final int CONCER_FENGYUN = 12;
    public static final int QC_PAY_CODE = 13;
    public static final int SHARE_QD = 14;
    public static final int OPEN_CLOUD = 15;
    public static final int REAL_PAY_CODE = 0xFFFF;

    /**
     * URL fragments that setResult matches with contains(), not equality, so a fragment found
     * anywhere in the scanned text selects its branch. Where a URL holds several fragments, the
     * branch tested first in setResult wins.
     */
    public static String checkUrl = "/mobile/scanQRCode.do";
    public static String exchangeUrl="/applyExchang.do";
    public static String addGroupUrl="/app/shoGroup.do?";
    public static String fengyunUrl="/attention/chciUserInfo.vhtm?";
    public static String codePath="/hmQRCodePay/";
    public static String shareUrlAuthentication="/commercial/invitTotalView.do";
    /**
     * Contains a '?', so it only matches text where "store" directly follows "activity?".
     */
    public static String integral="/lottery/activity?store";
    public static String addFriendUrl="/invitation.do";
    /**
     * Used only to parse PayEnter payloads in setResult. concernFengyun builds its own Gson.
     */
    private Gson gson = new Gson();
    /**
     * Fetched once, when the enum constant is first initialised, and reused by every addFriend
     * lookup.
     */
    public DbManager dm = Dbutils.getInstance().getDM();
    /**
     * Replaced by each addFriend call. Because it is a shared field, a second call overwrites the
     * reference to the first dialog.
     */
    public SFProgrssDialog sfProgrssDialog;

    /**
     * resultString must not be null, since equals is called on it directly. type is only read on
     * the five-code path.
     */
    public void handleDecode(String resultString, final Activity context, int type) {
        if (resultString.equals("")) {
            ToastTools.show(context,"Scan failed!");
        } else {
            // Checked before every other rule, so a five-code string never reaches setResult even
            // if it also looks like a URL.
            if (resultString.startsWith(MipcaActivityCapture.FIVE_CODE)){
                startFive(resultString, context, type);
                return;
            }

            // Fixed URL prefix. A logged-in user gets an OpenCloud event; otherwise login starts
            // with OPEN_CLOUD as the request code.
            if (resultString.startsWith("http://admin.portal.example/apply/addChciInfoToApp.do?userName=")){
                if(NewApplication.instance.isLogin()){

                    EventBus.getDefault().post(new EBMsgEvent.OpenCloud());
                }else{
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivityForResult(intent,OPEN_CLOUD);
                }

                return;
            }

            // Any other non-empty text falls through to the general routing.
            setResult(resultString, context);
        }

    }

    /**
     * Checks run top to bottom and stop at the first match: web URLs, then the WIFI prefix, then
     * 15-digit numbers, then order JSON, and finally the decode-failure screen.
     */
    private void setResult(String resultString, final Activity context) {
        if (UrlTools.isNetUrl(resultString)) {
            // This host prefix opens the web view whether or not the user is logged in, and it is
            // tested before any fragment check.
            if(resultString.startsWith("http://community.example")){
                CovRegisterWebviewActivity.start(context,resultString);

            }
             else if (resultString.contains(checkUrl)) {
                if(NewApplication.instance.isLogin()){
                    Intent intent=new Intent(context, ScanCodeActivity.class);
                    intent.putExtra("url",resultString);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivityForResult(intent,LOGIN);
                }
            }else if(resultString.contains(addFriendUrl)){
                 if(NewApplication.instance.isLogin()){

                     EventBus.getDefault().post(new SendMessageEvent.OnClosePicViewerUtilsEvent());
                     // getUserIds keeps everything after the first "n=", so
                     // "/invitation.do?n=abc&x=1" yields "abc&x=1", including the trailing
                     // parameters.
                     String userId= getUserIds(resultString);
                     addFriend(userId,context);
                 }else{
                     Intent intent = new Intent(context, LoginActivity.class);
                     context.startActivityForResult(intent,ADDFRIEND);
                 }
            }else if(resultString.contains(shareUrlAuthentication)||resultString.contains(integral)){
                if(NewApplication.instance.isLogin()){
                    GoldCardWebActivity.start(context, resultString, 1);
                }else{
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivityForResult(intent,SHARE_QD);
                }
            }else if(resultString.contains(addGroupUrl)){
                if(NewApplication.instance.isLogin()){
                    getGroupDetail(resultString,context);
                }else{
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivityForResult(intent,AddGROUP);
                }
            }else if(resultString.contains(exchangeUrl)){
               if(NewApplication.instance.isLogin()){
                   Intent addGroupIntent = new Intent(context, ExchangeActivity.class);
                   context.startActivity(addGroupIntent);
               }else{
                   Intent intent = new Intent(context, LoginActivity.class);
                   context.startActivityForResult(intent,EXCHANGE);
               }
            } else if(resultString.contains(fengyunUrl)){
                // No login check here, because concernFengyun itself picks a different endpoint
                // for anonymous users.
                concernFengyun(resultString, context);
            }else if(resultString.contains(codePath)) {
                if (NewApplication.instance.isLogin()) {
                    getPayCodeMsg(resultString, context);
                } else {
                    context.startActivityForResult(new Intent(context, LoginActivity.class), QC_PAY_CODE);
                }
            } else{
                // Any other web URL that matched none of the fragments goes to
                // SystemNoticeUrlTools.
                SystemNoticeUrlTools.openSystemUrl(context, resultString, false, true);
            }
        } else if (resultString.startsWith("WIFI")) {
            Intent wifiIntent = new Intent(context, WifiConnectActivity.class);
            wifiIntent.putExtra("wifi_url", resultString);
            context.startActivity(wifiIntent);
        } else if (isNumeric(resultString) && resultString.length() == 15) {
            Intent intent = new Intent(context, ScanActivity.class);
            intent.putExtra("data", resultString);
            context.startActivity(intent);
        } else if (resultString.contains("orderIds") && resultString.contains("totalFee")) {
            PayEnter payEnter;
            try {
                payEnter = gson.fromJson(resultString, PayEnter.class);
            } catch (JsonSyntaxException e) {
                Intent intent = new Intent(context, QcDecodeFailActivity.class);
                intent.putExtra("data", resultString);
                context.startActivity(intent);
                return;
            }
            long dt = payEnter.getDt();
            Date date1 = new Date();
            Date date2 = new Date(dt);
            // dt is treated as epoch milliseconds. The limit 1000*60*60*24 is 86,400,000 ms, so an
            // order stamped 25 hours ago is rejected as expired, while one stamped 23 hours ago
            // goes on.
            if (date1.getTime() - date2.getTime() > 1000 * 60 * 60 * 24) {
                ToastTools.show("二维码过期");
                EventBus.getDefault().post(new EBMsgEvent.RestCanare());
            } else {
                if (!NewApplication.instance.isLogin()) {
                    // The raw scanned text travels with the login request under "resultString",
                    // with LOGIN_OF_SHOP_BILL as the request code.
                    Intent user = new Intent(context, LoginActivity.class);
                    user.putExtra("resultString", resultString);
                    context.startActivityForResult(user, LOGIN_OF_SHOP_BILL);
                } else {
                    // Only the user whose id equals the payload's userName may pay. Anyone else
                    // gets a toast and a RestCanare event.
                    if (NewApplication.instance.getHmtUser().getUserid().equals(payEnter.getUserName())) {
                        HmPayParameter hmPayParameter = new HmPayParameter();
                        hmPayParameter.setItemUnique(3003);
                        try {
                            // totalFee goes through Long.valueOf, then AmountUtils.changeF2Y, then
                            // Double.parseDouble. Any exception along that chain aborts before
                            // HMPaySDK.pay is reached.
                            double money = Double.parseDouble(AmountUtils.changeF2Y(Long.valueOf(payEnter.getTotalFee())));
                            hmPayParameter.setMoney(money);
                        } catch (Exception e) {
                            e.printStackTrace();
                            hmPayParameter.setMoney(0.0);
                            ToastTools.show(context, "二维码有误！请重新扫描");
                            EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                            return;
                        }
                        hmPayParameter.setOrderCodes(payEnter.getOrderIds());
                        hmPayParameter.setTicketKey(NewApplication.instance.getTicketKey());
                        // The ticket key and order codes come from the current session and the
                        // payload; the amount is the one parsed above.
                        HMPaySDK.pay(context, hmPayParameter, new BfyHmPayCallback());
                    } else {
                        ToastTools.show("不是您的订单");
                        EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                    }
                }
            }
        } else {
            // Catch-all for text that no rule above recognised. The raw string is shown on
            // QcDecodeFailActivity.
            Intent intent = new Intent(context, QcDecodeFailActivity.class);
            intent.putExtra("data", resultString);
            context.startActivity(intent);
        }


    }
    /**
     * 关注 "/attention/chciUserInfo.vhtm?" /申请兑换"/applyExchang.do"
     *
     * @param resultString
     */
    public void handleDecode(String resultString, final Activity context) {
        // Unlike the three-argument overload, this one skips the five-code and fixed-prefix
        // checks, so such strings are routed by setResult like any other text.
        if (resultString.equals("")) {
            Toast.makeText(context, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            setResult(resultString, context);
        }
    }

    /**
     * 添加好友
     */
    public void addFriend(String userId, Activity context) {
        // Shows a progress dialog, then does a synchronous local lookup for a ContactPersonFriend
        // row owned by the current user whose friendName equals the scanned id.
        sfProgrssDialog=SFProgrssDialog.createProgrssDialog(context);
        sfProgrssDialog.showCustomProgrssDialog("正在加载......");

        try {
            ContactPersonFriend contactPersonFriend = dm.selector(ContactPersonFriend.class)
                    .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("friendName", "=", userId).findFirst();
            // If a row exists, it is passed to the friend detail screen. If not,
            // ServiceProviderActivityNew opens with only the id and isFriend=false.
            if (contactPersonFriend != null) {
                Intent intent=new Intent(context,FriendDetailActivityNew.class);
                intent.putExtra("contactPerson",contactPersonFriend);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, ServiceProviderActivityNew.class);
                intent.putExtra("user", userId);
                intent.putExtra("isFriend", false);
                context.startActivity(intent);
            }
            // The dialog is dismissed only after the next activity has been started.
            if (sfProgrssDialog != null) {
                if (sfProgrssDialog.isShowing()) {
                    sfProgrssDialog.dismiss();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }




    }
    /**
     * 扫描群码
     */
    public void getGroupDetail(String resultString, Activity activity) {

        // Takes the value after "groupId=" up to the next '&'. For example,
        // "/app/shoGroup.do?groupId=42&x=1" gives "42", which parses to 42.
        String groupIdStr = getGroupId(resultString, "groupId=");
        int groupId;
        try {
            // A value that is not a valid int, such as "abc" or an empty string, shows a toast and
            // stops before any client call.
            groupId = Integer.parseInt(groupIdStr);
        } catch (NumberFormatException e) {
            ToastTools.show(activity, "二维码有误！请重新扫描");
            return;
        }
        // The Class array and the Object array must stay aligned, one Integer type for the one
        // boxed groupId argument.
        CallUtils.sendClient("CustomGroupAction",
                "newGroupDetail",
                new Class[]{Integer.class},
                new Object[]{groupId},
                activity);

    }

    /**
     * Returns the text from just after indStr up to, but not including, the first '&'. If there is
     * no '&', it returns the rest of the URL.
     */
    private String getGroupId(String url, String indStr) {

        String value = url.substring(url.indexOf(indStr)+indStr.length());
        int end = value.indexOf('&');
        return end >= 0 ? value.substring(0, end) : value;

    }
    /**
     * 二维码支付
     * @param path
     */
    public void getPayCodeMsg(String path, Activity mContext) {
        // The code is the last path segment. For example, ".../hmQRCodePay/ABC" gives "ABC", which
        // is sent as the base64Str form field.
        String code = path.substring(path.lastIndexOf("/") + 1);
        if (code == null) {
            ToastTools.show(mContext, "二维码有误！请重新扫描");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("base64Str", code);
        // Asynchronous POST. The callbacks below run after this method has returned.
        HttpManager.getInstance().post(MyApplication.HMT_HOST + "/decodeQRCode.do", map, new BaseCallBack<QcCodeResultEntity>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(mContext, "网络连接失败");
            }

            @Override
            public void onSuccess(QcCodeResultEntity payResultEntity) {
                // State 1003 and state 0 get fixed handling. Any other state shows the server's
                // own stateInfo text.
                if (payResultEntity.getState() == 1003) {
                    ToastTools.show(mContext, "该店铺收款二维码暂不可使用");
                } else if (payResultEntity.getState() == 0) {
                    Intent intent = new Intent(mContext, QcPayTransferActivity.class);
                    intent.putExtra("data", payResultEntity);
                    mContext.startActivity(intent);
                    // After the transfer screen is started, the passed-in activity is finished.
                    mContext.finish();
                } else {
                    ToastTools.show(mContext, payResultEntity.getStateInfo());
                }
            }
        });
    }
    /**
     * 获取添加好友的用户名
     *
     * @param url
     * @return
     */
    public String getUserId(String url) {
        // Returns the text after the last '='. For example, "...?a=1&userName=bob" gives "bob".
        // The five-code paths use this, unlike the URL add-friend path.
        return url.substring(url.lastIndexOf("=") + 1);
    }
    /**
     * 获取添加好友的用户名
     *
     * @param url
     * @return
     */
    public String getUserIds(String url) {
        // If "n=" is absent, indexOf returns -1 and the substring starts at index 1, so the whole
        // URL except its first character is returned.
        return url.substring(url.indexOf("n=")+2 );
    }

    /**
     * matches() requires the whole string to be digits. "[0-9]*" also accepts zero digits, so the
     * empty string counts as numeric.
     */
    private boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 风云关注
     */
    private void concernFengyun(String url, final Activity context) {
        // Parses the query after the last '?'. Pieces without a value are skipped, a repeated key
        // keeps its last value, and values are not URL-decoded. For example,
        // "?atdUserId=7&atdUserName=amy" yields 7 and amy.
        String[] split = url.substring(url.lastIndexOf("?") + 1).split("&");
        String attentUserId=null,attentUsername = null;
        for (String s : split) {
            String[] pair = s.split("=");
            if (pair.length < 2)
                continue;
            if ("atdUserId".equals(pair[0]))
                attentUserId = pair[1];
            if ("atdUserName".equals(pair[0]))
                attentUsername = pair[1];
        }
        RequestParams requestParams;
        // Logged-in users query chciUserInfo with their own ids plus the target. Anonymous users
        // query chciInfo with only the target's user name.
        if (NewApplication.instance.isLogin()) {
            // "/attention/chciUserInfo.vhtm?"
            requestParams = new RequestParams(MyApplication.N_HOST + "/attention/chciUserInfo.vhtm");
            requestParams.addBodyParameter("userName", NewApplication.instance.getHmtUser().getUserid());
            requestParams.addBodyParameter("userId", NewApplication.instance.getCurrentUser().getId() + "");
            requestParams.addBodyParameter("atdUserId", attentUserId);
            requestParams.addBodyParameter("atdUserName", attentUsername);
        } else {
            // "/attention/chciInfo.vhtm?"
            requestParams = new RequestParams(MyApplication.N_HOST + "/attention/chciInfo.vhtm");
            requestParams.addBodyParameter("userName", attentUsername);
        }
        // Both branches send a GET through xUtils. The results arrive on the callbacks below.
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FyUserEntity fyUserEntity = gson.fromJson(result, FyUserEntity.class);
                FyUserDetail fyUserDetail = fyUserEntity.getResInfo().getChciUser();
                // attented == 1 opens the detail screen with the whole entity. Any other value
                // opens the add screen with only the nested user detail.
                if (fyUserEntity.getResInfo().getAttented() == 1) {
                    Intent intent = new Intent(context, FengyunDetailActivity.class);
                    intent.putExtra("userInfo", fyUserEntity);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AddFengyunActivity.class);
                    intent.putExtra("userInfo", fyUserDetail);
                    context.startActivity(intent);
                }
                // The calling activity is finished in both branches, after the next screen has
                // been started.
                context.finish();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("","");
                ToastTools.show(context);
                EventBus.getDefault().post(new EBMsgEvent.RestCanare());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 五码关联
     * @param resultString
     * @param context
     * @param type   0 CURREBCY 1 GOLD 2 PAY 3 ADD_FRIEND 4 SHOP 5 TERMINAL
     */
    private void startFive(String resultString, Activity context, int type) {
        // Any type outside 0 to 5 matches no case and does nothing. PAY and SHOP both pass the id
        // after the last '=' to startPay, which tells them apart.
        switch (type) {
            case CURREBCY:
                // The raw scanned text goes to the dialog, which is shown through the framework
                // FragmentManager of the activity.
                MipcaDialogFragment mipcaDialogFragment = MipcaDialogFragment.newInstance(resultString);
                mipcaDialogFragment.show(context.getFragmentManager(), "mipdialog");
                break;
            case GOLD:
                goldCloud(resultString,context);
                break;
            case PAY:
                startPay(getUserId(resultString),context,type);
                break;
            case ADD_FRIEND:
                startAddFriend(resultString,context);

                break;
            case SHOP:
                startPay(getUserId(resultString),context,type);
                break;
            case TERMINAL:
                terminalData(getUserId(resultString),context);
                break;
        }

    }

    /**
     * 金卡云
     * @param resultString
     * @param context
     */
    private void goldCloud(String resultString, Activity context) {

            // Uses SHARE_QD as the login request code, the same code used by the share and lottery
            // URL branch.
            if(NewApplication.instance.isLogin()){
                GoldCardWebActivity.start(context, resultString, 1);

            }else{
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivityForResult(intent,SHARE_QD);
            }

    }

    private void startAddFriend(String resultString,Activity context) {

        // Uses getUserId, the text after the last '='. The login request code is ADD_FRIEND (3),
        // not ADDFRIEND (9) used by the URL add-friend path.
        if(NewApplication.instance.isLogin()){
            EventBus.getDefault().post(new SendMessageEvent.OnClosePicViewerUtilsEvent());
            String userId= getUserId(resultString);
            addFriend(userId,context);
        }else{
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivityForResult(intent,ADD_FRIEND);
        }

    }

    /**
     * 付款 / 店铺扫描，店铺扫描无需登录
     * @param userName
     * @param context
     * @param type
     */
    private void startPay(String userName,Activity context,int type) {
        // SHOP lookups skip the login check. Any other type needs login, and the type value itself
        // becomes the request code, so PAY uses 2.
        if (type == SHOP) {
          shopData(userName,type,context);
        } else {
          if (NewApplication.instance.isLogin()) {
              shopData(userName,type,context);
          } else {
              Intent intent = new Intent(context, LoginActivity.class);
              context.startActivityForResult(intent, type);
          }
      }

    }

    private void terminalData(final String userName, final Context mContext) {
            // userName is appended to the query without encoding.
            String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm";
            url = url + "?userName=" + userName;
            HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                @Override
                public void onFailure(int code, Exception e) {
                    ToastTools.show(mContext);
                    //恢复
                    EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jb = new JSONObject(response);
                        int state = jb.optInt("state");
                        // Only state 0 with resInfo.status == 1 opens MyCloudActivity. A missing
                        // resInfo counts as status 0, so it gets the same toast and RestCanare as
                        // a non-zero state.
                        if (state == 0) {
                            JSONObject jbRes = jb.optJSONObject("resInfo");
                            int status = jbRes == null ? 0 : jbRes.optInt("status");
                            if (status == 1) {
                                Intent intent = new Intent(mContext, MyCloudActivity.class);
                                intent.putExtra("uName", userName);
                                mContext.startActivity(intent);
                            } else {
                                ToastTools.show(mContext, "非终端用户");
                                EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                            }
                        } else {
                            ToastTools.show(mContext, "非终端用户");
                            EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                        }
                    } catch (JSONException e) {
                        // A malformed response only logs the exception, and no RestCanare is
                        // posted on this path.
                        e.printStackTrace();
                    }
                }
            });

    }

    public void shopData(final String userName,int type,Activity mContext){
        // The type check comes first, and && stops there, so the current user is only read for
        // PAY. That matters because SHOP lookups may run without a login. Paying yourself is
        // rejected before any request is sent.
        if (type == PAY && userName.equals(NewApplication.instance.getHmtUser().getUserid())) {
            ToastTools.show(mContext, "自己不能给自己付款");
            EventBus.getDefault().post(new EBMsgEvent.RestCanare());
            return;
        }
        String url = MyApplication.MALL_HOST + "/v3/storeAptitude/checkStore?userName=" + userName;
        HttpManager.getInstance().get(url, new BaseCallBack<BaseResultBeanObj<ShopMipVo>>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(mContext);
                EventBus.getDefault().post(new EBMsgEvent.RestCanare());
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ShopMipVo> shopMipVoBaseResultBeanObj) {
                // State 0 opens the pay screen for PAY or the shop front page for SHOP, using
                // storeId converted to a String. State 2 shows a toast that depends on the type.
                // Any other state shows the server's stateInfo. Every non-zero state also posts
                // RestCanare.
                if (shopMipVoBaseResultBeanObj.getState() == 0) {
                    if (type == PAY) {
                        ScanPayActivity.start(mContext, shopMipVoBaseResultBeanObj.getResInfo(), userName);
                    } else if (type == SHOP) {
                        ShopMipVo resInfo = shopMipVoBaseResultBeanObj.getResInfo();
                        ShopFrontPageActivity.start(mContext, String.valueOf(resInfo.getStoreId()));
                    }

                } else if (shopMipVoBaseResultBeanObj.getState() == 2) {
                    if (type == PAY) {
                        ToastTools.show(mContext, "该二维码暂不支持付款");
                    } else if (type == SHOP) {
                        ToastTools.show(mContext, "未找到店铺");
                    }
                    EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                } else {
                    ToastTools.show(mContext, shopMipVoBaseResultBeanObj.getStateInfo());
                    EventBus.getDefault().post(new EBMsgEvent.RestCanare());
                }
            }
        });
    }

}
