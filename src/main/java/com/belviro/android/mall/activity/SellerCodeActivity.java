/*
 * Shows the signed-in user's QR code and lets them upload, crop and delete two payment-code
 * images, ALI and WX, through a presenter. initViews reads the intent flag, creates the presenter,
 * builds the bottom dialog and wires the clicks. initDatas then asks the presenter for the stored
 * codes and for the avatar bitmap, and the presenter's callbacks fill the screen. Tapping a code
 * image records the slot in type and opens the picker; onActivityResult passes the picked file to
 * UCrop and the cropped file to addCode. Save and share ask for storage permission, render the
 * view field to a bitmap and write it under external storage; share then hands the saved path to
 * ShareTools, whose targets call back process, processMore or processSms.
 */
package com.belviro.android.mall.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.widgets.BottomDialog;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.mall.entity.SellerCodeVo;
import com.belviro.android.mall.persenter.SellerCodeContract;
import com.belviro.android.mall.persenter.SellerCodePersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Plays three roles: the contract View that receives presenter results, the
 * ShareOperationInterface target for the share sheet, and the PlatformActionListener for share
 * results. mPresenter comes from BaseActivity and is assigned only in setPresenter.
 */
public class SellerCodeActivity extends BaseActivity<SellerCodeContract.Presenter> implements SellerCodeContract.View, ShareOperationInterface, PlatformActionListener {


    @BindView(R.id.img_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.top_line)
    View topLine;

    @BindView(R.id.iv_hongmeng_code)
    ImageView ivHongmengCode;
    @BindView(R.id.tv_hongmeng)
    TextView tvHongmeng;
    @BindView(R.id.iv_ali_code)
    ImageView ivAliCode;
    @BindView(R.id.iv_ali_code_add)
    ImageView ivAliCodeAdd;
    @BindView(R.id.iv_ali_code_delete)
    ImageView ivAliCodeDelete;
    @BindView(R.id.iv_wx_code)
    ImageView ivWxCode;
    @BindView(R.id.iv_wx_code_add)
    ImageView ivWxCodeAdd;
    @BindView(R.id.iv_wx_code_delete)
    ImageView ivWxCodeDelete;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Read from the "isReception" extra, false when absent; true gives the "my code" title and
     * shows the more button.
     */
    private boolean isReception;

    private RxPermissions rxPermissions;

    public static final int SELECT_PIC = 100;//选择图片

    private String headPortrait;//头像

    private String alipay;//支付宝

    private String wxpay;//微信

    public static final String ALI = "ALIPAY";

    public static final String WX = "WXPAY";

    /**
     * Written just before the picker opens and read only when the crop result arrives, so it links
     * two separate activity results to one slot.
     */
    private int type;//支付宝 1 微信2

    /**
     * Relative directory handed to DownloadUtil.isExistDir; the directory it returns is stored in
     * imgDirecALLPath and receives the cropped file.
     */
    public String imgDirecPath = "/hongmeng/crop";
    public String imgDirecALLPath = "";
    /**
     * Cropped files are named this prefix, then a yyyy-MM-dd-HH-mm-ss timestamp, then ".jpg", so
     * crops taken in different seconds don't overwrite each other.
     */
    public String afterCropSuffix = "code_img_";//裁剪后图片后缀






    /**
     * Text encoded in the QR image: MipcaActivityCapture.FIVE_CODE followed by the user id.
     */
    private String hongMengCodePath;

    private ShareTools.ShareUrlModel model;

    private BottomDialog moreDialog;

    /**
     * Layout rendered to a bitmap by saveImage and shareImage; getCodeBitmap inflates and fills
     * it.
     */
    private View view;

    private Bitmap logoBm;


    public static void start(Context context) {
        Intent intent = new Intent(context, SellerCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Callers of the one-argument start get the same screen with isReception false.
     */
    public static void start(Context context, boolean isReception) {
        Intent intent = new Intent(context, SellerCodeActivity.class);
        intent.putExtra("isReception", isReception);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_code;
    }


    @Override
    protected void initViews() {

        rxPermissions = new RxPermissions(this);

        // The new instance is not kept here; mPresenter is assigned only through setPresenter,
        // before initDatas uses it.
        new SellerCodePersenter(this);

        isReception = getIntent().getBooleanExtra("isReception", false);

        ivBack.setImageResource(R.mipmap.back_red_black);

        if (isReception) {
            tvTitle.setText("我的二维码");
            ivRight.setImageResource(R.mipmap.code_more_iv);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("支付码集合");
            ivRight.setVisibility(View.GONE);
        }
        topLine.setVisibility(View.GONE);

        // Host prefix plus the user's relative avatar path; initDatas fetches this image to use as
        // the logo in the middle of the QR code.
        this.headPortrait = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();

        this.hongMengCodePath = MipcaActivityCapture.FIVE_CODE + NewApplication.instance.getHmtUser().getUserid();



        // Falls back to the user id when the nickname is null.
        tvHongmeng.setText(NewApplication.instance.getHmtUser().getNickname() != null ? NewApplication.instance.getHmtUser().getNickname() : NewApplication.instance.getHmtUser().getUserid());

        initDialog();

        initClick();
    }

    private void initClick() {

        // Every handler goes through RxViewUtils.aviodDoubleClick, so quick repeated taps don't
        // open the picker or send a delete twice.
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        RxViewUtils.aviodDoubleClick(ivAliCode, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Set before opening the picker so the later crop result knows which slot to
                // upload to.
                type = 1;
                setSelectPic();
            }
        });

        RxViewUtils.aviodDoubleClick(ivWxCode, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                type = 2;
                setSelectPic();
            }
        });

        RxViewUtils.aviodDoubleClick(ivAliCodeDelete, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.deleteCode(ALI);
            }
        });

        RxViewUtils.aviodDoubleClick(ivWxCodeDelete, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.deleteCode(WX);
            }
        });

        RxViewUtils.aviodDoubleClick(ivRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });

    }

    private void initDialog() {
        // Save calls saveImage and then dismisses; the permission request inside runs
        // asynchronously. Share dismisses first and then calls shareImage.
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
                })
                .setSelectlTopText("分享二维码")
                .setSelectTopColor(getResources().getColor(R.color.c222222))
                .setSelectTopClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreDialog.dismiss();
                        shareImage();
                    }
                })
                .creat();
    }

    private void setSelectPic() {

        // Opens the picker with request code SELECT_PIC and a limit of one image; the result comes
        // back in onActivityResult.
        SelectPicUtils.selectPicLocal(this, MimeType.ofImage(),
                SELECT_PIC, 1, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both steps report here, the picker under SELECT_PIC and the cropper under
        // UCrop.REQUEST_CROP; any cancelled result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC:
                    List<String> list = Matisse.obtainPathResult(data);
                    // An empty selection stops without cropping or uploading.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    String path = list.get(0);
                    cropPicture(path);//裁剪
                    break;
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    // The crop destination was built with Uri.fromFile in cropPicture, so getPath
                    // yields the local file path for the upload.
                    String cropPath = resultUri.getPath();
                    File file = new File(cropPath);
                    // 1 uploads to ALI; every other value, including the initial 0, uploads to WX.
                    if (type == 1) {
                        mPresenter.addCode(ALI, file);
                    } else {
                        mPresenter.addCode(WX, file);
                    }
                    break;
            }
        }

    }


    /**
     * Crops the picked image to a square: aspect 16:16, free-style off, at most 500 by 500 pixels,
     * PNG at quality 100, with the bottom controls hidden.
     */
    private void cropPicture(String imgPath) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");//设置名字
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setHideBottomControls(true);
        options.setCompressionQuality(100);
        try {
            // If the directory check throws, the method returns without starting the cropper and
            // without telling the user.
            imgDirecALLPath = DownloadUtil.isExistDir(imgDirecPath);//检测当前路径是否存在
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        UCrop.of(Uri.fromFile(new File(imgPath)), Uri.fromFile(new File(imgDirecALLPath, afterCropSuffix + dateFormat.format(date) + ".jpg")))
                .withMaxResultSize(500, 500)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .start(this);
    }

    /**
     * Sends two separate requests. The loading popup is only hidden by the two image-bitmap
     * callbacks, so it stays up until the avatar request ends, whatever happens to getSellerCode.
     */
    @Override
    protected void initDatas() {
        mPresenter.getSellerCode();

        //加载二维码

        showLoadingPop("");

        mPresenter.getImageBitmap(headPortrait);

    }


    @Override
    public void setPresenter(SellerCodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports false once the activity is finishing.
        return !this.isFinishing();
    }

    /**
     * Callers pass opposite values, so exactly one of the add and delete icons is shown for the
     * ALI slot.
     */
    private void setAliVisibility(int aliCodeAdd, int aliCodeDelete) {
        ivAliCodeAdd.setVisibility(aliCodeAdd);
        ivAliCodeDelete.setVisibility(aliCodeDelete);
    }

    private void setWxVisibility(int wxCodeAdd, int wxCodeDelete) {
        ivWxCodeAdd.setVisibility(wxCodeAdd);
        ivWxCodeDelete.setVisibility(wxCodeDelete);
    }

    @Override
    public void getSellerCodeSuccess(SellerCodeVo sellerCodeVo) {

        alipay = sellerCodeVo.getALIPAY();

        if (alipay != null) {
            GlideImageUtils.loadImage(this, alipay, ivAliCode);
            setAliVisibility(View.GONE, View.VISIBLE);
        } else {
            setAliVisibility(View.VISIBLE, View.GONE);
        }
        wxpay = sellerCodeVo.getWXPAY();
        if (wxpay != null) {
            GlideImageUtils.loadImage(this, wxpay, ivWxCode);
            setWxVisibility(View.GONE, View.VISIBLE);
        } else {
            setWxVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void getSellerCodeFail(String errorMsg) {
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void deleteCodeSuccess(String type) {
        if (ALI.equals(type)) {
            alipay = null;
            GlideImageUtils.loadImage(this, "", ivAliCode);
            setAliVisibility(View.VISIBLE, View.GONE);
        } else if (WX.equals(type)) {
            wxpay = null;
            GlideImageUtils.loadImage(this, "", ivWxCode);
            setWxVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void deleteCodeFail(String errorMsg) {

        ToastTools.show(this, errorMsg);
    }

    @Override
    public void addCodeSuccess(SellerCodeVo sellerCodeVo) {
        alipay = sellerCodeVo.getALIPAY();
        if (alipay != null) {
            GlideImageUtils.loadImage(this, alipay, ivAliCode);
            setAliVisibility(View.GONE, View.VISIBLE);

        }

        wxpay = sellerCodeVo.getWXPAY();

        if (wxpay != null) {
            GlideImageUtils.loadImage(this, wxpay, ivWxCode);
            setWxVisibility(View.GONE, View.VISIBLE);
        }
        ToastTools.show(this, "上传成功");
    }

    @Override
    public void addCodeFail(String errorMsg) {
        ToastTools.show(this, errorMsg);
    }

    @Override
    public void getImageBitmapSuccess(Bitmap logoBm) {

        hindLoadingPop();

        setCode(logoBm);
    }

    @Override
    public void getImageBitmapFail() {

        hindLoadingPop();

        setCode(null);

    }

    private void setCode(Bitmap logoBm) {
        // 224 dp converted to pixels and used for both sides, e.g. 672 by 672 at a density of 3.
        int height = DiPUtils.dip2px(this, 224);
        Bitmap bitmap = QRCodeTools.createQRImageLogo(hongMengCodePath, height, height, logoBm);
        ivHongmengCode.setImageBitmap(bitmap);

        // The scroll view becomes visible only here, so the page content stays hidden until the
        // avatar request succeeds or fails.
        nestedScrollView.setVisibility(View.VISIBLE);
    }


    /**
     * 保存图片
     */
    private void saveImage() {
        // The permission result arrives asynchronously. When granted, view is rendered and written
        // into a "hongmeng" folder under the external storage root; when refused, a toast is shown
        // instead.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    BitmapUtils.saveBitmapNoCompressCard(convertViewToBitmap(view), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng", SellerCodeActivity.this);
                } else {
                    ToastTools.show(SellerCodeActivity.this, "无法保存");
                }
            }
        });
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // The returned file path is wrapped in a ShareUrlModel of kind "pic";
                    // ShareTools.share shows the targets anchored at ivBack and calls back into
                    // this activity.
                    String path = BitmapUtils.savesBitmapNoCompress(convertViewToBitmap(view), Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng");
                    model = new ShareTools.ShareUrlModel(path, "pic");
                    ShareTools.share(SellerCodeActivity.this, ivBack, SellerCodeActivity.this, model);
                } else {
                    ToastTools.show(SellerCodeActivity.this, "无法分享");
                }
            }
        });
    }

    @Override
    public void process(String platFormName, Object transferObj) {

        if ("HMCOUDY".equals(platFormName)) {
            Intent intent = new Intent(SellerCodeActivity.this, ShareToChooseActivity.class);
            intent.putExtra("transferObj", (ShareTools.ShareUrlModel) transferObj);
            startActivity(intent);
        } else {
            //分享
            ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) transferObj;
            String platformName = platFormName;
            ShareTools.sharePic(platformName, String.valueOf(model.getDetailModel()), SellerCodeActivity.this);
        }

    }

    @Override
    public void processMore(String platFormName, Object transferObj) {
        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) transferObj;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.example.com.belviro.fileprovider", new File(String.valueOf(model.getDetailModel())));
        } else {
            uri = Uri.fromFile(new File(String.valueOf(model.getDetailModel())));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void processSms(String platFormName, Object transferObj) {
        ShareTools.ShareUrlModel model = (ShareTools.ShareUrlModel) transferObj;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Prefers the "com.android.mms" package. Where that package is missing, a chooser is
        // shown instead.
        intent.setPackage("com.android.mms");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.example.com.belviro.fileprovider", new File(String.valueOf(model.getDetailModel())));
        } else {
            uri = Uri.fromFile(new File(String.valueOf(model.getDetailModel())));
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets any app that accepts images handle the send.
            intent.setPackage(null);
            startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(final Platform platform, int i, final Throwable throwable) {
        // 分享失败的回调
        runOnUiThread(new Runnable() {

            public void run() {
                String message = throwable.getMessage();

                String expName = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    ToastTools.showShort("您尚未安装微信客户端");
                } else if ("QQClientNotExistException".equals(message)) {
                    ToastTools.showShort("您尚未安装QQ客户端");
                }
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Measures the view at the exact screen width with a height of at most 10000 px, lays it out
     * at the origin and reads its drawing cache. The returned bitmap is the view's drawing cache.
     */
    private Bitmap convertViewToBitmap(View view) {
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }


    /**
     * Image views from the inflated save layout, assigned in getCodeBitmap.
     */
    ImageView aliCode;
    ImageView wxCode;


    /**
     * Inflates the save layout with no parent, so it is not attached to the window and
     * convertViewToBitmap must measure and lay it out itself. It fills a plain QR code and the
     * name, and hides the ALI or WX row whose URL is null.
     */
    private void getCodeBitmap() {

        view = LayoutInflater.from(this).inflate(R.layout.save_code_aggregate, null);


        ImageView hmCode = view.findViewById(R.id.iv_hm_code);
        TextView name = view.findViewById(R.id.tv_hm);
        LinearLayout ali = view.findViewById(R.id.ali);
        aliCode = view.findViewById(R.id.iv_ali_code);
        LinearLayout wx = view.findViewById(R.id.wx);
        wxCode = view.findViewById(R.id.iv_wx_code);


        int height = DiPUtils.dip2px(this, 224);
        // Unlike setCode, this QR code has no avatar logo.
        Bitmap bitmap = QRCodeTools.createQRImage(hongMengCodePath, height, height);

        hmCode.setImageBitmap(bitmap);
        name.setText(NewApplication.instance.getHmtUser().getNickname() != null ? NewApplication.instance.getHmtUser().getNickname() : NewApplication.instance.getHmtUser().getUserid());

        if (alipay != null) {
            ali.setVisibility(View.VISIBLE);
        } else {
            ali.setVisibility(View.GONE);
        }

        if (wxpay != null) {
            wx.setVisibility(View.VISIBLE);
        } else {
            wx.setVisibility(View.GONE);
        }

    }


}
