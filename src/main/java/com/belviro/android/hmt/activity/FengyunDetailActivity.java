/*
 * Shows the profile of a followed account (avatar, site name, contact details, latest message and
 * an optional shop link) and lets the viewer stop following it. The data comes from a FyUserEntity
 * passed under "userInfo", or, when that extra is absent, from an HTTP request with code 0 whose
 * reply reaches onReceiveMsg. Both paths store the entity in fyUserEntity and its user detail in
 * fyInfo, then call setData. The click handlers read those fields later. The bottom popup's
 * unfollow action calls the destroy endpoint, finishes the screen and broadcasts "cancel_concern",
 * and the QR icon opens a dialog whose code encodes the followed user's name.
 */
package com.belviro.android.hmt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.entity.FyUserDetail;
import com.belviro.android.hmt.entity.FyUserEntity;
import com.belviro.android.hmt.util.FengyunImageurl;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FengyunDetailActivity extends BaseActivity {

    @BindView(R.id.ly_back)
    public LinearLayout lyBack;
    @BindView(R.id.iv_pic)
    public ImageView ivPic;
    @BindView(R.id.tv_name)
    public TextView tvFYName;
    @BindView(R.id.iv_QR_code)
    public ImageView ivQrCode;
    /**
     * This id resolves from the pay library's R class rather than the app's own R, unlike the
     * other bindings.
     */
    @BindView(com.belviro.paylibrary.R.id.tv_company_name)
    public TextView tvCompanyName;
    @BindView(R.id.tv_contact_name)
    public TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    public TextView tvContactPhone;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.fengyun_operation)
    ImageView ivMoreOper;
    @BindView(R.id.bt_terminal)
    TextView btTermal;
    @BindView(R.id.tv_go_shop)
    TextView tvGoshop;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    /**
     * Null until either the intent extra or the network reply arrives; while it is null, QR clicks
     * are ignored.
     */
    private FyUserEntity fyUserEntity;
    private PopupWindow operaPup;
    /**
     * Detail part of fyUserEntity, kept for the click handlers; the terminal button and
     * cancelConcern show a "无数据" toast while it is null.
     */
    private FyUserDetail fyInfo;
    /**
     * Holds the most recently created QR dialog so onDestroy can dismiss it; each QR click
     * replaces it with a new Dialog.
     */
    private Dialog eqCodeDialog;
    /**
     * Set from the extras written by start; getData sends them as atdUserId and atdUserName, and
     * the terminal button forwards userName.
     */
    private String userId;
    private String userName;
    private static String fengyunUrl = "";

    /**
     * Opens the screen without a "userInfo" extra, so initData falls back to fetching the profile
     * with these two values.
     */
    public static void start(Context context, String attentUserId, String attentUserName) {
        Intent intent = new Intent(context, FengyunDetailActivity.class);
        intent.putExtra("userId", attentUserId);
        intent.putExtra("userName", attentUserName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengyun_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Chooses the data source: a serialized entity under "userInfo" is shown at once, otherwise
     * getData(0) requests it, and the listeners below act on whatever has arrived by the time they
     * are clicked.
     */
    private void initData() {
        fyUserEntity = (FyUserEntity) getIntent().getSerializableExtra("userInfo");
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");

        if (fyUserEntity != null) {
            fyInfo = fyUserEntity.getResInfo().getChciUser();
            setData(fyUserEntity);
        } else {
            getData(0);
        }
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fyUserEntity != null) {
                    showEqCode();
                }
            }
        });
        //返回键
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMoreOper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperaPup();
            }
        });
        // The name passed on comes from the intent's "userName" extra, which is null when the
        // screen was opened with only a "userInfo" extra.
        btTermal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fyInfo == null) {
                    ToastTools.show(FengyunDetailActivity.this, "无数据");
                    return;
                }
                Intent mct = new Intent(FengyunDetailActivity.this, MyCloudActivity.class);
                mct.putExtra("uName", userName);
                startActivity(mct);
            }
        });
        tvGoshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setData makes this button visible only for a non-null, non-zero store id, which
                // is passed on as its decimal string.
                ShopFrontPageActivity.start(FengyunDetailActivity.this, String.valueOf(fyInfo.getStoreId()));
            }
        });
    }

    /**
     * Values are appended to the query string as they are; the followed user's name is encoded.
     */
    private void getData(int status) {
        String url = MyApplication.N_HOST + "/attention/chciUserInfo.vhtm?";
        StringBuilder builder = new StringBuilder(url);
        // userId and userName identify the signed-in viewer, and the atd parameters identify the
        // viewed account; for example, a name "a b" is sent as "a%20b".
        builder.append("userId=" + NewApplication.instance.getCurrentUser().getId());
        builder.append("&userName=" + NewApplication.instance.getHmtUser().getUserid());
        builder.append("&atdUserId=" + userId);
        builder.append("&atdUserName=" + Uri.encode(userName));
        // The status argument becomes the request code handed back to onReceiveMsg, so 0 routes
        // the parsed FyUserEntity to the display path.
        GetEntity getEntity = new GetEntity(this, status, FyUserEntity.class, builder.toString());
        HttpUtils.getInstance().getEntity(getEntity);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // Only code 0 is handled and any other code is ignored; the cast relies on getData having
        // asked for FyUserEntity.
        switch (status) {
            case 0:
                fyUserEntity = (FyUserEntity) t;
                fyInfo = fyUserEntity.getResInfo().getChciUser();
                setData(fyUserEntity);
                break;
        }
    }

    private void setData(FyUserEntity fyUserEntity) {
        // Reads its own local copy of the detail from the argument rather than the fyInfo field.
        FyUserDetail fyInfo = fyUserEntity.getResInfo().getChciUser();
        ImageOptions options = new ImageOptions.Builder().setCircular(true).setFailureDrawableId(R.mipmap.logo).build();
        // A NullPointerException while building or binding the image URL is swallowed, so the text
        // fields below are still filled.
        try {
            String newImg;
            // The logo URL wins over the image URL; either is prefixed with CHCI_IMAGE, passed
            // through FengyunImageurl.format, and loaded as a circle, with R.mipmap.logo shown on
            // failure.
            if (TextUtils.isEmpty(fyInfo.getLogoUrl())){
                newImg =  FengyunImageurl.format(MyApplication.CHCI_IMAGE + fyInfo.getImageUrl());
            }else {
                newImg =  FengyunImageurl.format(MyApplication.CHCI_IMAGE + fyInfo.getLogoUrl());
            }
            x.image().bind(ivPic, newImg, options);
        } catch (NullPointerException e) {

        }
        // Without a site name, the user name plus "的云网站" fills all three title views; otherwise
        // the site name fills them.
        if (TextUtils.isEmpty(fyInfo.getSiteName())) {
            tvFYName.setText(fyInfo.getUserName() + "的云网站");
            tvCompanyName.setText(fyInfo.getUserName() + "的云网站");
            tvTop.setText(fyInfo.getUserName() + "的云网站");
        } else {
            tvFYName.setText(fyInfo.getSiteName());
            tvCompanyName.setText(fyInfo.getSiteName());
            tvTop.setText(fyInfo.getSiteName());
        }
        tvContactName.setText(fyInfo.getLinkMan());
        tvContactPhone.setText(fyInfo.getTelephone());
        tvEmail.setText(fyInfo.getEmail());
        tvAddress.setText(fyInfo.getAddress());
        // The message row is shown only when the response carries a MessageQBean, and is hidden
        // otherwise.
        if (fyUserEntity.getResInfo().getMessageQBean() != null) {
            rlMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(fyUserEntity.getResInfo().getMessageQBean().getInfoTitle());
        } else {
            rlMessage.setVisibility(View.GONE);
        }
        // The shop button is only ever made visible here and never hidden, so a null or 0 store id
        // leaves its layout visibility as it was.
        if(fyInfo.getStoreId()!=null&&fyInfo.getStoreId()!=0){
            tvGoshop.setVisibility(View.VISIBLE);
        }
        // Opens the dialer with the number filled in; a null telephone does nothing, but an empty
        // one still builds the URI "tel:".
        tvContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fyInfo.getTelephone() == null) {
                    return;
                }
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + fyInfo.getTelephone()));
                //启动
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        });
    }

    private void cancelConcern(int status) {
        if (fyInfo == null) {
            ToastTools.show(FengyunDetailActivity.this, "无数据");
            return;
        }
        // The SSO ticket goes in the query string and both users go in as body parameters of an
        // xUtils GET request.
        RequestParams requestParams = new RequestParams(MyApplication.N_HOST + "/attention/destroy.vhtm");
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        requestParams.addBodyParameter("atdUserId", fyInfo.getUserId() + "");
        requestParams.addBodyParameter("atdUserName", fyInfo.getUserName());
        requestParams.addBodyParameter("myUserId", NewApplication.instance.getCurrentUser().getId() + "");
        requestParams.addBodyParameter("myUserName", NewApplication.instance.getHmtUser().getUserid());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("reault", result);
                Gson gson = new Gson();
                MallBaseData baseData = gson.fromJson(result, MallBaseData.class);
                // State 0 means success: the screen finishes, the broadcast tells registered
                // receivers, and a toast confirms; any other state shows the server's stateInfo
                // text.
                if (baseData.getState() == 0) {
                    finish();
                    sendBorard();
                    ToastTools.show(FengyunDetailActivity.this, "已取消成功");
                } else {
                    ToastTools.show(FengyunDetailActivity.this, baseData.getStateInfo());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are logged and shown in a toast, and the popup stays open.
                Log.i("reault", String.valueOf(ex.getMessage()));
                ToastTools.show(FengyunDetailActivity.this, "取消失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The broadcast carries only the action "cancel_concern" and no extras, so receivers learn
     * that a follow was cancelled but not which one.
     */
    private void sendBorard() {
        Intent intent = new Intent("cancel_concern");
        sendBroadcast(intent);
    }

    private void showOperaPup() {
        // The popup is built once and then reused; later calls only show it again at the bottom of
        // the window that holds ivMoreOper.
        if (operaPup == null) {
            final View view = View.inflate(this, R.layout.fengyun_oper_pup, null);
            TextView tvNotConcern = (TextView) view.findViewById(R.id.tv_not_concern);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            View viewBg = view.findViewById(R.id.view_bg);
            // Tapping the dimmed background area closes the popup, the same as the cancel item
            // does.
            viewBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    operaPup.dismiss();
                }
            });
            tvNotConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelConcern(1);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operaPup != null) {
                        operaPup.dismiss();
                    }
                }
            });
            operaPup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background, together with setFocusable(true) below, lets outside touches
            // and the back key dismiss the popup.
            operaPup.setBackgroundDrawable(new BitmapDrawable());
            operaPup.setContentView(view);
            operaPup.setAnimationStyle(android.R.style.Animation_InputMethod);
            operaPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        operaPup.setFocusable(true);
        operaPup.showAtLocation(ivMoreOper, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 生成二维码弹窗
     */
    private void showEqCode() {
        final Dialog dialog = new Dialog(this);
        // Kept in the field so onDestroy can dismiss the dialog if it is still showing.
        eqCodeDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉头部
        final View view = View.inflate(this, R.layout.generate_eqcode_pup, null);
        ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
        TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvTel = (TextView) view.findViewById(R.id.tv_tel);
        TextView tvPrompt = (TextView) view.findViewById(com.chad.library.R.id.tv_prompt);
        tvPrompt.setText("扫一扫上面的二维码图案，关注风云号");
        ImageView ivQRCode = (ImageView) view.findViewById(R.id.iv_QR_code);
        ImageView ivSex = (ImageView) view.findViewById(R.id.iv_sex);
        NewApplication.instance.getHmtUser();
        ivSex.setVisibility(View.GONE);
        ImageOptions options = new ImageOptions.Builder().setCircular(true).setFailureDrawableId(R.mipmap.logo).build();
        String newImg;
        // Uses the same logo-over-image rule as setData, but without a try block, so fyInfo must
        // be set before this runs.
        if (TextUtils.isEmpty(fyInfo.getLogoUrl())){
            newImg = FengyunImageurl.format(MyApplication.CHCI_IMAGE + fyInfo.getImageUrl());
        }else {
            newImg = FengyunImageurl.format(MyApplication.CHCI_IMAGE + fyInfo.getLogoUrl());
        }
        x.image().bind(ivHead, newImg, options);


        if (TextUtils.isEmpty(fyInfo.getSiteName())) {
            tvUserName.setText(fyInfo.getUserName() + "的云网站");
        } else {
            tvUserName.setText(fyInfo.getSiteName());
        }
        tvTel.setText(fyInfo.getTelephone());
        // The QR size is taken from the image view's layout params, so the layout must give fixed
        // pixel sizes; MATCH_PARENT or WRAP_CONTENT would pass -1 or -2.
        int width = ivQRCode.getLayoutParams().width;
        int height = ivQRCode.getLayoutParams().height;
        String url = MyApplication.N_HOST + "/attention/chciUserInfo.vhtm?";
        StringBuilder builder = new StringBuilder(url);
        builder.append("userId=" + NewApplication.instance.getCurrentUser().getId());
        builder.append("&userName=" + NewApplication.instance.getHmtUser().getUserid());
        builder.append("&atdUserId=" + fyInfo.getUserId());
        builder.append("&atdUserName=" + fyInfo.getUserName());
        // The encoded text is the MipcaActivityCapture.FIVE_CODE prefix joined directly to the
        // followed user's name.
        Bitmap bitmap = QRCodeTools.createQRImage(MipcaActivityCapture.FIVE_CODE + fyInfo.getUserName(), width, height);
        ivQRCode.setImageBitmap(bitmap);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closes any popup or dialog that is still showing before the activity's window goes away
        // in super.onDestroy.
        if (operaPup != null && operaPup.isShowing()) {
            operaPup.dismiss();
            operaPup = null;
        }
        if (eqCodeDialog != null && eqCodeDialog.isShowing()) {
            eqCodeDialog.dismiss();
        }
        super.onDestroy();
    }
}
