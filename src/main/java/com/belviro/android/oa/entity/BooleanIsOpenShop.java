/*
 * Checks whether the current user may enter the shop backstage, then routes them by server reply
 * to the market screen, a review screen, a confirmation dialog or the qualification upload screen.
 * One lazily created instance keeps the Context, the dialog and switchUserState between calls.
 * jumpShopBackstage must therefore run first, to set the Context and build the dialog that
 * onReceiveMsg later uses. Replies arrive through the JsonInterface callbacks, keyed by action id:
 * 0 for the switchCharacter request from getSellerInfo, and 1 for the aptitude request sent when
 * the dialog's submit button is pressed.
 */
package com.belviro.android.oa.entity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.ReviewingActivity;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.android.seller.entity.SwitchUserEntity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class BooleanIsOpenShop implements JsonInterface, View.OnClickListener {
    private static BooleanIsOpenShop instance;
    private Context context;
    private Dialog myDialog;
    private TextView tvPrompt;
    /**
     * Set from the resInfo code of an action-0 reply when the dialog is shown, then sent to the
     * upload screen by the action-1 handler; it keeps its last value across calls.
     */
    private String switchUserState;

    /**
     * Creates the single instance on first use and returns the same one afterwards.
     */
    public static BooleanIsOpenShop getInstance() {
        if (instance == null) {
            instance = new BooleanIsOpenShop();
        }

        return instance;
    }

    private BooleanIsOpenShop() {
    }

    /**
     * The dialog is built before the identity check, so it exists even when the user is turned
     * away. The Context must be an Activity, because it is cast to one for SellerInfoUtils.
     */
    public void jumpShopBackstage(Context mContext) {
        this.context = mContext;
        showDialog();
        if (!isChciUser()) {
            Toast.makeText(mContext, "你还不是CHCI用户", Toast.LENGTH_SHORT).show();
            return;
        }
        SellerInfoUtils.getSellerInfoAndForwardInValidate(
                (Activity) mContext, new SellerInfoUtils.SellerInfoResultCallBack() {
            // Only a validated shop leads anywhere, opening the market screen with pageNum and
            // userState both set to 5; the other callbacks do nothing.
            @Override
            public void validateShop(SwitchUserEntity sue) {
                Intent intent = new Intent(context, MainMarketActivity.class);
                intent.putExtra("pageNum", 5);
                intent.putExtra("userState", 5);
                context.startActivity(intent);

            }

            @Override
            public void inValidateShop(SwitchUserEntity sue) {

            }

            @Override
            public void inValidateNotProcess(SwitchUserEntity sue) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * True as soon as one identity string equals CHCI exactly; an empty identity list gives false.
     */
    public boolean isChciUser() {
        boolean isChci = false;
        List<UserIdentifys> userIdentifys = NewApplication.instance.getCurrentUser().getUserIdentifys();
        for (UserIdentifys userIdentifys1 : userIdentifys) {
            if ("CHCI".equals(userIdentifys1.getIdentify())) {
                isChci = true;
                break;
            }
        }
        return isChci;
    }

    /**
     * The reply comes back through onReceiveMsg with action id 0 and is parsed as a
     * SwitchUserEntity.
     */
    public void getSellerInfo() {
        String switchCharacterUrl = MyApplication.MALL_HOST + "/storeAptitude/switchCharacter";
        RequestParams params = new RequestParams(switchCharacterUrl);
        params.setMultipart(true);
        PostEntity datas = new PostEntity(this, 0, SwitchUserEntity.class, params, context);
        HttpUtils.getInstance().newPostEntity(datas);
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    @Override
    public void onReceiveMsg(Object object, int actionId) {
        // Needs showDialog to have run, since the state-1 branch writes to tvPrompt and shows
        // myDialog.
        if (actionId == 0) {
            SwitchUserEntity sue = (SwitchUserEntity) object;
            // State 0 opens the market screen just as validateShop does, state 1 branches on
            // resInfo, and any other state shows the generic ToastTools message.
            if(sue.getState() == 0) {
                    Intent intent = new Intent(context, MainMarketActivity.class);
                    intent.putExtra("pageNum", 5);
                    intent.putExtra("userState", 5);
                    context.startActivity(intent);

            }else if(sue.getState() == 1) {
                Intent intent = new Intent(context, ReviewingActivity.class);
                String resInfo = sue.getResInfo();
                // The prompt text is set before branching, so it changes even for codes that never
                // show the dialog.
                tvPrompt.setText(sue.getStateInfo());
                // Codes a, b and d store the code and show the dialog, whose submit button leads
                // to toAptitudePage. Codes c and paramError open the review screen, e shows a
                // fixed toast, and f and g toast the server's stateInfo. Unknown codes do nothing.
                if ("a".equals(resInfo)) {
                    switchUserState = "a";
                    myDialog.show();
                } else if ("b".equals(resInfo)) {
                    switchUserState = "b";
                    myDialog.show();
                } else if ("c".equals(resInfo)) {
                    context.startActivity(intent);
                } else if ("d".equals(resInfo)) {
                    switchUserState = "d";
                    myDialog.show();
                } else if ("e".equals(resInfo)) {
                    Toast.makeText(context, "您的网店被关闭，请联系在线客服", Toast.LENGTH_SHORT).show();
                } else if ("paramError".equals(resInfo)) {
                    context.startActivity(intent);
                }else if ("f".equals(resInfo)) {
                    Toast.makeText(context, sue.getStateInfo(), Toast.LENGTH_SHORT).show();
                } else if ("g".equals(resInfo)) {
                    Toast.makeText(context, sue.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastTools.show(context);
            }

        }

        // Reply to toAptitudePage. A nonzero state marks REFUSE instead of APPLY, and version 2
        // marks CLIENT instead of UNIT; for example, state 0 with version 2 sends APPLY and
        // CLIENT.
        if (actionId == 1) {
            AppSellerData appSellerData = (AppSellerData) object;
            Intent intent = new Intent(context, UpLoadApplyImgActivity.class);
            intent.putExtra("appSellerData", appSellerData);
            String applyOrRefuse = "APPLY";
            if (appSellerData.getState() != 0) {
                applyOrRefuse = "REFUSE";
            }
            intent.putExtra("APPLY_OR_REFUSE", applyOrRefuse);
            String clientOrUnit = "UNIT";
            if (appSellerData.getResInfo().getVersion() == 2) {
                clientOrUnit = "CLIENT";
            }
            intent.putExtra("CLIENT_OR_UNIT", clientOrUnit);
            // 传值给用户上传资质
            intent.putExtra("switchUserState", switchUserState);
            context.startActivity(intent);
        }
    }

    /**
     * Creates a new dialog without a title on every call and leaves it hidden; both buttons route
     * to this object's onClick.
     */
    private void showDialog() {
        //创建dialog;
        myDialog = new Dialog(context, R.style.MyDialogStyle);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mall_switch_user_pup);
        tvPrompt = (TextView) myDialog.findViewById(R.id.tv_prompt);
        Button btSwitchCancel = (Button) myDialog.findViewById(R.id.bt_cancel);
        btSwitchCancel.setOnClickListener(this);

        Button btSwitchSubmit = (Button) myDialog.findViewById(R.id.bt_submit);
        btSwitchSubmit.setOnClickListener(this);

        myDialog.hide();
    }

    @Override
    public void onReceiveMsg(List<?> list) {

    }

    @Override
    public void onReceiveMsg(List<?> list, int actionID) {

    }

    /**
     * Errors and cancellations are ignored, so a failed request leaves the dialog and the screens
     * unchanged.
     */
    @Override
    public void onError(Throwable ex) {

    }


    @Override
    public void onError(Throwable ex, int actionId) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Both buttons close the dialog; only submit goes on to request the aptitude data.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_cancel:
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                break;
            case R.id.bt_submit:
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                toAptitudePage();
                break;
        }
    }

    /**
     * Posts to storeAptitude/toAptitudePage with the fixed wd query parameter; the reply comes
     * back as AppSellerData under action id 1.
     */
    public void toAptitudePage() {
        String userType = "toAptitudePage";
        String switchUserUrl = MyApplication.MALL_HOST + "/storeAptitude/" + userType;
        RequestParams params = new RequestParams(switchUserUrl);
        params.addQueryStringParameter("wd", "xUtils");
        PostEntity aptitudeData = new PostEntity(this, 1, AppSellerData.class, params);
        HttpUtils.getInstance().postEntity(aptitudeData);
    }
}
