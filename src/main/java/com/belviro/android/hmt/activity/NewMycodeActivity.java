/*
 * Shows the signed-in user's own QR code screen: a QR code built from a fixed prefix plus the
 * login user name, with the user's head picture as its centre logo, and optional Alipay and WeChat
 * payment code images below it. initViews works out the head picture URL and QR content, creates
 * the presenter and wires the title bar and the bottom dialog, then initDatas asks the presenter
 * for the payment codes and for the head picture as a bitmap. The presenter answers through the
 * SellerCodeContract.View callbacks. getSellerCodeSuccess shows or hides each payment section, and
 * getImageBitmapSuccess or getImageBitmapFail draws the QR code. The bottom dialog saves or shares
 * a rendering of the moreCode container, after first asking for external storage write permission.
 */
package com.belviro.android.hmt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.widgets.BottomDialog;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.entity.SellerCodeVo;
import com.belviro.android.mall.persenter.SellerCodeContract;
import com.belviro.android.mall.persenter.SellerCodePersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

/**
 * Describe: 我的二维码
 */
public class NewMycodeActivity extends BaseActivity<SellerCodeContract.Presenter> implements SellerCodeContract.View {

    /**
     * Butter Knife fields are filled and cleared directly by NewMycodeActivity_ViewBinding, so
     * they must not be private or renamed without updating that class.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.top_line)
    View topLine;

    /**
     * ivHmCode receives the generated QR bitmap in setCode.
     */
    @BindView(R.id.iv_hm_code)
    ImageView ivHmCode;
    @BindView(R.id.tv_hm)
    TextView tvHm;
    @BindView(R.id.hm_code)
    LinearLayout hmCode;
    @BindView(R.id.iv_first_pay)
    ImageView ivFirstPay;

    @BindView(R.id.iv_ali_code)
    ImageView ivAliCode;
    @BindView(R.id.ali)
    LinearLayout ali;

    @BindView(R.id.iv_wx_code)
    ImageView ivWxCode;
    @BindView(R.id.wx)
    LinearLayout wx;
    /**
     * moreCode is the container rendered to an image by both save and share, and setCode makes it
     * visible only once the QR code exists.
     */
    @BindView(R.id.more_code)
    ConstraintLayout moreCode;

    /**
     * Built in initViews as LOGIN_HOST plus the user's head picture path, then handed to the
     * presenter to be loaded as the QR logo.
     */
    private String headPortrait;// 头像路径
    /**
     * The text encoded into the QR code: MipcaActivityCapture.FIVE_CODE followed by the login user
     * name.
     */
    private String hongMengCodePath;// 红盟二维码路径

    private BottomDialog moreDialog;

    /**
     * Created in initViews with this activity, and used by saveImage and shareImage before any
     * file is written.
     */
    private RxPermissions rxPermissions;//动态授权
    /**
     * Reassigned on every share with the newly saved image path.
     */
    private ShareTools.ShareUrlModel model;


    /**
     * Launches the screen with no extras, since everything shown is read from NewApplication.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewMycodeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_mycode;
    }

    @Override
    protected void initViews() {

        tvTitle.setText("我的二维码");
        ivRight.setImageResource(R.mipmap.code_more_iv);
        ivRight.setVisibility(View.VISIBLE);
        topLine.setVisibility(View.GONE);

        // getHmtUser() must return a user here; both the head picture and the nickname below are
        // read from it without a null check.
        headPortrait = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic(); // 头像信息
        hongMengCodePath = MipcaActivityCapture.FIVE_CODE + NewApplication.instance.getLoginUserName(); // 红盟二维码路径

        // Falls back to the login user name only when the nickname is null; an empty nickname is
        // shown as is.
        tvHm.setText(NewApplication.instance.getHmtUser().getNickname() != null ? NewApplication.instance.getHmtUser().getNickname() : NewApplication.instance.getLoginUserName());

        // The new presenter is not stored here; mPresenter is only assigned in setPresenter, and
        // initDatas dereferences it.
        new SellerCodePersenter(this);

        rxPermissions = new RxPermissions(this);

        initDialog();

        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                finish();

            }
        });

        // The right-hand icon, set to visible above, opens the save/share bottom dialog built in
        // initDialog.
        RxViewUtils.aviodDoubleClick(ivRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                moreDialog.show();
            }
        });

    }

    @Override
    protected void initDatas() {

        // Two independent requests: the seller code result drives the Alipay and WeChat sections,
        // and the bitmap result drives the QR code. The loading popup covers only the second,
        // because only getImageBitmapSuccess and getImageBitmapFail hide it.
        mPresenter.getSellerCode(); // 获取二维码结果

        showLoadingPop("");
        mPresenter.getImageBitmap(headPortrait); // 头像路径转化成bitmap;


    }

    /**
     * 更多
     */
    private void initDialog() {
        // Bottom entry saves and then dismisses; top entry dismisses before sharing, so the dialog
        // is gone before the share UI appears.
        moreDialog = new BottomDialog.Builder(this)
                .setCancelText(getString(vn.soltarix.mediapicker.R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.c222222))
                .setSelectlBottomText("保存二维码到手机")
                .setSelectBottomColor(getResources().getColor(R.color.c222222))
                .setSelectBottomonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveImage();
                        moreDialog.dismiss();
                    }
                }).setSelectlTopText("分享二维码")
                .setSelectTopColor(getResources().getColor(R.color.c222222))
                .setSelectTopClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreDialog.dismiss();
                        shareImage();
                    }
                }).creat();

    }

    /**
     * 保存图片
     */
    private void saveImage() {

        // The consumer gets true only when the permission is granted; otherwise a "cannot save"
        // toast is shown and nothing is written.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

                if (aBoolean) {

                    // Renders moreCode through its drawing cache and writes it under a "hongmeng"
                    // folder at the external storage root.
                    BitmapUtils.saveBitmapNoCompressCard(convertViewToBitmap(moreCode), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng", NewMycodeActivity.this);

                } else {
                    ToastTools.show(NewMycodeActivity.this, "无法保存");
                }

            }
        });


    }

    /**
     * 分享图片
     */
    private void shareImage() {

        // Sharing uses BitmapUtils.loadBitmap rather than the drawing cache, and the returned file
        // path is wrapped as a "pic" share model for NewShareTools.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

                if (aBoolean) {

                    //获取分享出去的图片url
                    String shareImagePath = BitmapUtils.savesBitmapNoCompress(BitmapUtils.loadBitmap(moreCode), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng");

                    model = new ShareTools.ShareUrlModel(shareImagePath, "pic");
                    NewShareTools.newInstance(model, NewMycodeActivity.this, NewMycodeActivity.this);

                } else {
                    ToastTools.show(NewMycodeActivity.this, "无法分享");
                }

            }
        });

    }


    /**
     * 将view的内容转化成bitmap
     */
    private Bitmap convertViewToBitmap(View view) {
        //高质量绘制缓存
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //开启缓存获取缓存信息
        view.buildDrawingCache();
        // buildDrawingCache above fills the cache first, so this returns the current rendering
        // even when drawing cache is not enabled on the view.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void setPresenter(SellerCodeContract.Presenter presenter) {
        // The only place in this class where mPresenter is assigned.
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports true until finish() has been called, so a caller can check it before touching
        // the views.
        return !isFinishing();
    }

    @Override
    public void getSellerCodeSuccess(SellerCodeVo sellerCodeVo) {

        // A null Alipay URL hides its section; otherwise the section appears only once Glide
        // delivers the bitmap, and a failed load leaves the layout's own visibility.
        String ALIPAY = sellerCodeVo.getALIPAY();// 支付宝
        if (ALIPAY != null) {

            // Glide.with(this) ties the request to this activity's lifecycle, so its target is
            // cleared when the activity is destroyed.
            Glide.with(this)
                    .asBitmap()
                    .load(ALIPAY)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ivAliCode.setImageBitmap(resource);
                            ali.setVisibility(View.VISIBLE);
                        }

                        // Drop the bitmap from the ImageView before Glide takes it back.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            ivAliCode.setImageDrawable(placeholder);
                        }
                    });


        } else {

            ali.setVisibility(View.GONE);
        }


        // Same handling as Alipay: null hides the WeChat section, otherwise it is shown when its
        // bitmap arrives.
        String WXPAY = sellerCodeVo.getWXPAY();// 微信
        if (WXPAY != null) {

            Glide.with(this)
                    .asBitmap()
                    .load(WXPAY)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ivWxCode.setImageBitmap(resource);
                            wx.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Same reason as the Alipay target: the ImageView stops holding the
                            // bitmap once Glide clears it.
                            ivWxCode.setImageDrawable(placeholder);
                        }
                    });


        } else {
            wx.setVisibility(View.GONE);
        }


    }

    /**
     * Failures are ignored, so both payment sections keep whatever visibility the layout gives
     * them.
     */
    @Override
    public void getSellerCodeFail(String errorMsg) {

    }

    @Override
    public void deleteCodeSuccess(String type) {

    }

    @Override
    public void deleteCodeFail(String errorMsg) {

    }

    @Override
    public void addCodeSuccess(SellerCodeVo sellerCodeVo) {

    }

    @Override
    public void addCodeFail(String errorMsg) {

    }

    @Override
    public void getImageBitmapSuccess(Bitmap bitmap) {

        // The popup is hidden before the QR code is built, in both the success and the failure
        // path.
        hindLoadingPop();
        setCode(bitmap);

    }

    @Override
    public void getImageBitmapFail() {

        hindLoadingPop();
        // Passes a null logo, so the QR code is still generated from hongMengCodePath even when
        // the head picture could not be loaded.
        setCode(null);
    }


    private void setCode(Bitmap logoBm) {

        // The same pixel value is used for width and height, so the QR code is a square 200dp on a
        // side.
        int dip2px = DiPUtils.dip2px(NewMycodeActivity.this, 200.0f);
        Bitmap bitmap = QRCodeTools.createQRImageLogo(hongMengCodePath, dip2px, dip2px, logoBm);// 二维码里携带图片

        ivHmCode.setImageBitmap(bitmap);
        // The container is shown only after the QR bitmap is set, so save and share capture a
        // filled code once this has run.
        moreCode.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
