/*
 * Shows a bottom popup with the user's business card and a QR code, and lets the user save the
 * card as an image or send it by WeChat, SMS or an in-app share screen. showPop must run first: it
 * stores the Activity, inflates the views and creates the popup window, and every other method
 * reads those fields. Saving and both external shares snapshot the contentPop view into a bitmap
 * through getSaveImg. Each action checks for the storage permission and returns early when it is
 * missing. The download label is hidden while the snapshot is taken and shown again afterwards.
 */
package com.belviro.android.hmt.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.NewPopWindowUtlis;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.data.ForwardPersonalCardEntity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.view.CardBottomView;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShareCardUtlis {

    //微信分享
    private int wx =1;
    //短信分享
    private int sm=2;
    /**
     * Set by showPop and used by every later action for resources, permission checks and starting
     * activities.
     */
    private Activity context;
    private View shareCardView;
    /**
     * Region that is rendered into the shared or saved image; views outside it never appear in the
     * bitmap.
     */
    private View contentPop;
    private PopupWindow popupWindow;

    private CardBottomView bottomWxPop,bottomCloudPop,bottomSmPop;
    private TextView tvDownPop,tvPhonePop,tvCompanyPop,tvJobPop,tvNamePop;
    private ImageView cardImagePop,tvQrPop;



    /**
     * Rebuilds all views on every call, so each call replaces the fields from the previous popup.
     * selfCard's id and name are read outside the null check, in the QR link and the SMS text.
     */
    public void showPop(Activity context, View parent, SelfCard selfCard) {
        this.context=context;

        shareCardView= View.inflate(context,R.layout.share_card_pop,null);

        // A tap on the popup's root view closes the window. The window is created further down, so
        // this listener only works once popupWindow has been assigned.
        shareCardView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        contentPop= shareCardView.findViewById(R.id.content_pop);
        tvDownPop= shareCardView.findViewById(R.id.tv_down_pop);
        cardImagePop= shareCardView.findViewById(R.id.card_image_pop);
        tvNamePop= shareCardView.findViewById(R.id.tv_name_pop);
        tvQrPop= shareCardView.findViewById(R.id.tv_qr_pop);
        tvJobPop= shareCardView.findViewById(R.id.tv_job_pop);
        tvCompanyPop= shareCardView.findViewById(R.id.tv_company_pop);
        tvPhonePop= shareCardView.findViewById(R.id.tv_phone_pop);
        bottomWxPop=shareCardView.findViewById(R.id.bottom_wx_pop);
        bottomCloudPop=shareCardView.findViewById(R.id.bottom_cloud_pop);
        bottomSmPop=shareCardView.findViewById(R.id.bottom_sm_pop);


        if(selfCard!=null){
            ImageLoadUtil.INSTANCE.load(context,selfCard.getCardPicUrl(),cardImagePop);
            tvNamePop.setText(selfCard.getRealName());
            tvCompanyPop.setText(selfCard.getCompany());
            tvJobPop.setText(selfCard.getCompanyPosition());
            tvPhonePop.setText(selfCard.getMobilePhone());
        }

        // The QR code is square: 70dp is converted to pixels and used for both width and height.
        int width= DiPUtils.dip2px(context,70);
        // The QR code and the SMS text both carry this link, which points to the card's detail
        // page by card id.
        String codePath = MyApplication.HMT_HOST +"/self_card/detail.do?cardId="+selfCard.getId();
        Bitmap bitmap = QRCodeTools.createQRImage(codePath, width, width);
        tvQrPop.setImageBitmap(bitmap);


        bottomWxPop.setIcon(R.mipmap.card_wx);
        bottomWxPop.setName("微信");
        bottomWxPop.setNameColor(context.getResources().getColor(R.color.white));

        bottomCloudPop.setIcon(R.mipmap.card_cloud);
        bottomCloudPop.setName("云说");
        bottomCloudPop.setNameColor(context.getResources().getColor(R.color.white));

        bottomSmPop.setIcon(R.mipmap.card_sm);
        bottomSmPop.setName("短信");
        bottomSmPop.setNameColor(context.getResources().getColor(R.color.white));


        // Created after all views are filled, so the popup opens with the card data already in
        // place.
        popupWindow = NewPopWindowUtlis.popupWindow(parent, shareCardView, Gravity.BOTTOM);

        // Each handler runs its action and then dismisses the popup; aviodDoubleClick wraps the
        // clicks so a quick second tap does not run the action twice.
        RxViewUtils.aviodDoubleClick(bottomWxPop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                shareTo(wx,"");
                dismissPop();
            }
        });

        RxViewUtils.aviodDoubleClick(bottomCloudPop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                sendCloud(selfCard);
                dismissPop();
            }
        });

        RxViewUtils.aviodDoubleClick(bottomSmPop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                shareTo(sm,"我是"+selfCard.getRealName()+"，这是我的新名片，敬请惠存，快来星河发送一张新名片吧   "+codePath);
                dismissPop();
            }
        });

        RxViewUtils.aviodDoubleClick(tvDownPop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //存储
                //内存卡存储权限授权检查
                boolean writeHasPermission = RequestPermissionUtils.hasPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);

                if (!writeHasPermission) return;

                // The download label sits inside the captured area, so it is hidden before the
                // snapshot so that it does not show in the saved image.
                tvDownPop.setVisibility(View.INVISIBLE);
                BitmapUtils.saveBitmapNoCompressCard(getSaveImg(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng",context);
                tvDownPop.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * Renders contentPop as it is currently drawn, so any visibility change must be made before
     * this call.
     */
    private Bitmap getSaveImg() {

        return BitmapUtils.loadBitmap(contentPop);
    }


    /**
     * Safe to call repeatedly or before showPop; it only dismisses a window that exists and is
     * showing.
     */
    public void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * Hides the download label, snapshots and saves the card, then builds an ACTION_SEND intent
     * for the saved file. The label is shown again at the end. When the permission is missing, the
     * method returns before the label is touched.
     */
    private void shareTo(int type,String text) {
        //内存卡存储权限授权检查
        boolean writeHasPermission = RequestPermissionUtils.hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);

        if (!writeHasPermission) return;
        tvDownPop.setVisibility(View.INVISIBLE);

        String imagePath = BitmapUtils.savesBitmapNoCompress(getSaveImg(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.example.com.belviro.fileprovider", new File(imagePath));
        }else {
            uri = Uri.fromFile(new File(imagePath));
        }

        // Only the SMS branch sends this intent. WeChat receives the file path imagePath directly.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (type == wx){

            // WeChat is used only when its package is installed; otherwise a toast is shown and
            // nothing is sent.
            if (isWeixinAvilible()) {
                ShareTools.sharePic(Wechat.NAME, imagePath, new PlatformActionListener(){
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The listener only logs the outcome; success, error and cancel do not
                        // change the popup or the UI.
                        Log.e("wechat","platform--->"+platform.getName()+",i-->"+i+",hashMap"+hashMap.values().toString());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("wechat","platform--->"+platform.getName()+",i-->"+i+"error--->"+throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.e("wechat","platform--->"+platform.getName()+",i-->"+i);
                    }
                }); // 有微信客户端，直接发送

            } else {
                ToastTools.show("您尚未安装微信客户端");
            }
        }else if(type == sm){
            // Prefers the com.android.mms package (a chooser where it is missing), with the body in
            // sms_body and the card image attached as the stream.
            intent.setPackage("com.android.mms");
            intent.putExtra("subject","星河");
            intent.putExtra("sms_body",text);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Clearing the package lets the chooser offer any app that handles image sends.
                intent.setPackage(null);
                context.startActivity(Intent.createChooser(intent, "分享到"));
            }
        }

        tvDownPop.setVisibility(View.VISIBLE);
    }


    /**
     * Wraps the card in a forward entity of type "personalCard" and hands it to
     * ShareToChooseActivity under the "transferObj" extra. No image is created for this path.
     */
    private void sendCloud(SelfCard mSelfCard) {
        ForwardPersonalCardEntity person = new ForwardPersonalCardEntity();
        person.setSelfCard(mSelfCard);
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(person, "personalCard");
        Intent intentShare = new Intent(context, ShareToChooseActivity.class);
        intentShare.putExtra("transferObj",shareUrlModel);
        context.startActivity(intentShare);
    }
    /**
     * 判断微信客户端是否存在
     */
    public boolean isWeixinAvilible() {
        // Scans every installed package for the WeChat package name; the result is true at the
        // first match and false when the list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
