/*
 * Asks the mall server for the current user's seller state and turns the answer into navigation.
 * getSellerInfoAndForwardInValidate posts a multipart request, and the reply comes back tagged
 * with a status code to a private JsonInterfaceAdapter. The adapter dispatches on that code and
 * reports validity to the caller's SellerInfoResultCallBack. Depending on the returned state it
 * then starts the reviewing screen, shows a toast, offers to open a shop in a dialog, or opens the
 * enterprise aptitude web page. The adapter keeps the last SwitchUserEntity it received because
 * the aptitude-page reply reads it later.
 */
package com.belviro.android.mall.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.EnterpriseAptitudeWebActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.ReviewingActivity;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.android.seller.entity.SwitchUserEntity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class SellerInfoUtils {
    /**
     * Endpoint for the seller-state request, concatenated once when the class initialises.
     */
    private static String url  = MyApplication.MALL_HOST + "/storeAptitude/switchCharacter02";
    /**
     * Status tags are passed into PostEntity and handed back to onReceiveMsg(Object, int), so one
     * adapter can tell which request a reply belongs to; being boxed Integers, the == checks
     * against the int status unbox them.
     */
    private static Integer STATUS_OF_REQUEST_APPSELLERDATA = 1;
    private static Integer STATUS_OF_REQUEST_SWITCHUSERENTITY = 2;

    /**
     * Fires the request and returns at once; results arrive later through the adapter. Each call
     * creates a fresh adapter, so a stored SwitchUserEntity is never shared between calls.
     */
    public static void getSellerInfoAndForwardInValidate(Activity activity, SellerInfoResultCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        // Sent as multipart; no parameters are added to the request here.
        requestParams.setMultipart(true);
        PostEntity postEntity = new
                PostEntity(new JsonInterfaceAdapter(activity, callBack), STATUS_OF_REQUEST_SWITCHUSERENTITY, SwitchUserEntity.class, requestParams,activity);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    /**
     * Bridges the generic JsonInterface replies to the caller's callback. Only the typed
     * single-object handler and onFinished do any work; the remaining overrides are left empty.
     */
    private static class JsonInterfaceAdapter implements JsonInterface {
        private SellerInfoResultCallBack callBack;
        private Activity activity;
        /**
         * Set by processGetSellerInfoResult and read by toAptitudePageResponse, which refuses to
         * continue while it is still null.
         */
        private SwitchUserEntity switchUserEntity;
        /**
         * Kept as a field so the button listeners created inside createDialog can dismiss the
         * dialog they belong to.
         */
        private CustomAlertDialog customAlertDialog;

        public JsonInterfaceAdapter(Activity activity, SellerInfoResultCallBack callBack) {
            super();
            this.callBack = callBack;
            this.activity = activity;
        }


        @Override
        public void onReceiveMsg(Object t) {

        }

        @Override
        public void onReceiveMsg(Object t, int status) {
            // Each cast matches the class passed with that status in its PostEntity; a reply
            // tagged with any other status is ignored.
            if (status == STATUS_OF_REQUEST_SWITCHUSERENTITY){
                SwitchUserEntity switchUserEntity = (SwitchUserEntity) t;
                processGetSellerInfoResult(switchUserEntity);
            }else if (status == STATUS_OF_REQUEST_APPSELLERDATA){
                AppSellerData appSellerData = (AppSellerData) t;
                toAptitudePageResponse(appSellerData);
            }
        }

        @Override
        public void onReceiveMsg(List<?> list) {

        }

        @Override
        public void onReceiveMsg(List<?> list, int status) {

        }

        @Override
        public void onError(Throwable ex) {

        }

        @Override
        public void onError(Throwable ex, int status) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Passes completion straight through to the caller, whichever reply type was handled.
            callBack.onFinish();
        }

        private void processGetSellerInfoResult(SwitchUserEntity switchUserEntity) {
            this.switchUserEntity = switchUserEntity;
            // The entity is stored before this check, so it stays available even if the screen is
            // closing; on a finishing activity nothing is shown or started and no validity
            // callback fires.
            if (activity.isFinishing())
                return;
            // State 0 only notifies the caller; 1 notifies and then branches on resInfo; 2 and 3
            // start UI flows without calling back; any other state falls through to a generic
            // toast.
            if (switchUserEntity.getState() == 0) {
                callBack.validateShop(switchUserEntity);
            } else if (switchUserEntity.getState() == 1) {
                callBack.inValidateShop(switchUserEntity);
                // The intent is built up front but only started for "c" and "paramError"; any
                // other resInfo, including null, does nothing beyond the callback.
                Intent intent = new Intent(activity, ReviewingActivity.class);
                String resInfo = switchUserEntity.getResInfo();
                // Putting the literal on the left keeps a null resInfo from throwing; null simply
                // matches no branch.
                if ("c".equals(resInfo)) {//正在审核当中
                    activity.startActivity(intent);
                } else if ("e".equals(resInfo)) {//被关闭了店铺，提示联系在线客服
                    Toast.makeText(activity, "您的网店被关闭，请联系在线客服", Toast.LENGTH_SHORT).show();
                } else if ("paramError".equals(resInfo)) {
                    activity.startActivity(intent);
                } else if ("f".equals(resInfo)) {
                    // "f" and "g" both show the server-supplied stateInfo text rather than a fixed
                    // message.
                    Toast.makeText(activity, switchUserEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                } else if ("g".equals(resInfo)) {
                    Toast.makeText(activity, switchUserEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            } else if (switchUserEntity.getState() == 2) {
                //店铺未开通
                createDialog(activity);
            } else if (switchUserEntity.getState() == 3) {
                //企业资质未认证
                String url = String.format("%s%s", "http://admin.mallhost.example", "/enterpriseAptitude/add.do");
                // The SSO id and an appType parameter are appended before the page opens. State 3
                // goes straight to the page, while state 2 reaches the same page only through the
                // dialog's right button.
                url = UrlTools.appendSSOID(url);
                EnterpriseAptitudeWebActivity.start(activity, "企业资质", UrlTools.appendParamer("appType", "hmapp", url));
            } else {
                ToastTools.show(activity);
            }
        }

        private void createDialog(Context context) {
            // Builds and shows a two-button dialog. The left button only dismisses it; the right
            // one dismisses it and opens the enterprise aptitude page. cerat() returns the dialog
            // that show() then displays.
            customAlertDialog = new CustomAlertDialog.Builder(context)
                    .setTitle("开通店铺")
                    .setTitleColor(context.getResources().getColor(R.color.tab_text_selectd))
                    .setAlertMessage("您还没有开通店铺，马上去注册吧！")
                    .setLeftButtonText("取消")
                    .setLeftButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customAlertDialog.dismiss();
                        }
                    })
                    .setRightButtonColor(context.getResources().getColor(R.color.tab_text_selectd)) //右按钮的字体颜色
                    .setRightButtonText("去开通")
                    .setRightButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customAlertDialog.dismiss();
                            String url = String.format("%s%s", "http://admin.mallhost.example", "/enterpriseAptitude/add.do");
                            url = UrlTools.appendSSOID(url);
                            // Uses the context passed to createDialog, which is the adapter's
                            // activity.
                            EnterpriseAptitudeWebActivity.start(context, "企业资质", UrlTools.appendParamer("appType", "hmapp", url));
                        }
                    }).cerat();
            customAlertDialog.show();
        }

        /**
         * Posts a second request tagged STATUS_OF_REQUEST_APPSELLERDATA with this adapter as
         * receiver, so its reply returns through onReceiveMsg into toAptitudePageResponse.
         */
        private void toAptitudePageRequest() {
            String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addQueryStringParameter("wd", "xUtils");
            PostEntity postEntity = new PostEntity(this, STATUS_OF_REQUEST_APPSELLERDATA, AppSellerData.class, requestParams);
            HttpUtils.getInstance().postEntity(postEntity);
        }

        private void toAptitudePageResponse(AppSellerData appSellerData) {
            // Needs the earlier seller-state reply because its resInfo is forwarded to the upload
            // screen; without it a parse-error toast is shown and nothing opens.
            if (switchUserEntity == null) {
                ToastTools.show("解析错误!!!");
                return;
            }
            Intent intent = new Intent(activity, UpLoadApplyImgActivity.class);
            intent.putExtra("appSellerData", appSellerData);
            // Example: a reply with state 0 and resInfo version 2 yields APPLY and CLIENT; state 5
            // with version 1 yields REFUSE and UNIT.
            intent.putExtra("APPLY_OR_REFUSE", appSellerData.getState() == 0 ? "APPLY" : "REFUSE");
            intent.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");
            intent.putExtra("switchUserState", switchUserEntity.getResInfo());
            activity.startActivity(intent);
        }
    }
    /**
     * Implemented by callers of getSellerInfoAndForwardInValidate. validateShop fires for state 0,
     * inValidateShop for state 1, and onFinish when the adapter's onFinished runs.
     */
    public interface SellerInfoResultCallBack {

        void validateShop(SwitchUserEntity switchUserEntity);

        void inValidateShop(SwitchUserEntity switchUserEntity);

        void inValidateNotProcess(SwitchUserEntity switchUserEntity);

        void onFinish();
    }
}
