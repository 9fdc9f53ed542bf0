/*
 * Turns content shared from other apps, or a VIEW link, into the next screen. onCreate reads the
 * intent action and MIME type: plain text, one image, any other file or several images each build
 * a ShareUrlModel in model, while a VIEW intent builds a StartEnttiy from the link's type and
 * params query values. A built model leads to login first if needed, then to startToShareActivity.
 * A news share with no uploaded picture is uploaded first; DealData stores the returned URL and
 * calls startToShareActivity again, which then opens ShareToChooseActivity.
 */
package com.belviro.android.common.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.NewJsonReturnEntity;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.ShareTools.ShareUrlModel;
import com.belviro.android.common.tool.UriTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;

/**
 * 监听从外部应用发过来的intent, 将分享内容发送到指定位置
 */
public class LoadingActivity extends BaseActivity {
    private RelativeLayout bgSplash;
    private DbManager dm = Dbutils.getInstance().getDM();
    private BitmapDrawable bitmapDrawable;
    private Bitmap bitmap;
    /**
     * Set only by handleMultiSendImage and passed to the chooser as ifMutiImageSend.
     */
    private Boolean ifMutiSend = false;
    private static final int REQUEST_LOCATION = 0;

    private static final int ADD_FRIEND = 12;
    private static final int ADD_SHOPCAR = 13;

    /**
     * Set only for ACTION_VIEW intents; when non-null, onCreate sends the user straight to
     * startToViewActivity.
     */
    private StartEnttiy startEnttiy;
    protected static final int REQUEST_GALLERY = 0;
    //图片和文件分享
    private ShareUrlModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initLoading();

        // 获取系统传过来的intent
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A null type skips both send branches, so such an intent sets neither model nor
        // startEnttiy.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // 接收到了文本
            if ("text/plain".equals(type)) {
                handleSendText(intent);
            } else if (type.startsWith("image/")) {
                // 进来就申请读取存储卡的权限
                handleSendImage(intent);
                // The image was already parsed above. If storage permission is missing, onCreate
                // stops here, and onRequestPermissionsResult with code REQUEST_LOCATION later
                // resumes the login and share steps.
                boolean r = RequestPermissionUtils.hasPermission(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,REQUEST_LOCATION);
                if (!r) {
                    return;
                }
            } else {
                // 处理收到的是文本和图片之外的内容
                handleSendFile(intent);

            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                && type != null) {
            // 接收到的是多张图片
            if (type.startsWith("image/")) {
                // 接收到了图片
                handleMultiSendImage(intent);
                // 进来就申请读取存储卡的权限
                boolean r = RequestPermissionUtils.hasPermission(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,REQUEST_LOCATION);
                if (!r) {
                    return;
                }
            }
        } else if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = intent.getData();
            String typeStartEnttiy = uri.getQueryParameter("type");
            String params = uri.getQueryParameter("params");
            this.startEnttiy = new StartEnttiy(typeStartEnttiy,params);
        }

        if (model != null) {
            // 若未登录,则在登录后分享
            if (!NewApplication.instance.isLogin()) {
                // Login runs for a result with request code 2, which onActivityResult maps back to
                // startToShareActivity.
                Intent intent1 = new Intent(LoadingActivity.this,
                        LoginActivity.class);
                startActivityForResult(intent1, 2);
                return;
            }

            startToShareActivity();
        }

        // onCreate sets at most one of model and startEnttiy, so only one of the two flows starts.
        if (startEnttiy != null) {
            startToViewActivity();
        }
    }


    public void startToShareActivity() {
        // Does nothing unless READ_EXTERNAL_STORAGE is granted.
        RxPermissionUtils.request(this,aBoolean -> {
            if(aBoolean){
                // Upload branch: a "share" model without a picture URL sends its local file to the
                // share endpoint and waits for DealData. Every other model goes straight to the
                // chooser, together with the multi-image flag.
                if (this.model.getType().equals("share") && this.model.getPicUrl() == null) {
                    ShareTools.sendSharePicRequest(MyApplication.HMT_HOST + "/share.do",
                            this.model.getLocalFilePath(), LoadingActivity.this);
                } else {
                    Intent intent1 = new Intent(LoadingActivity.this, ShareToChooseActivity.class);
                    intent1.putExtra("transferObj", this.model);
                    intent1.putExtra("ifMutiImageSend", this.ifMutiSend);
                    startActivity(intent1);
                    finish();
                }
            }
        },Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void startToViewActivity() {
        ShareTools.startToViewActivity(this, startEnttiy);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled login or any other result closes this screen
        // without sharing.
        if (resultCode != -1) {
            finish();
            return;
        }


        if (requestCode == 2) {
            startToShareActivity();
        }
    }

    /**
     * 发送单条文本内容
     *
     * @param intent
     */
    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);

        // Prints every extra of the share intent to standard output; only EXTRA_TEXT is used.
        Iterator<String> iterator = intent.getExtras().keySet().iterator();
        while (iterator.hasNext()){
            Object item = intent.getExtras().get(iterator.next());
            System.out.println(item);
        }

        if (sharedText != null) {
            // The shared text serves as both the content and the title.
            model = new ShareUrlModel(sharedText,  "text");
            model.setTitle(sharedText);
        }
    }

    /**
     * 发送图片
     *
     * @param intent
     */
    void handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent
                .getParcelableExtra(Intent.EXTRA_STREAM);
        // If the resolved path lies inside the app's data directory, the share is dropped.
        String imageRealPathFromURI = UriTools.getRealFilePath(this,
                imageUri);
        if (isAppPrivatePath(imageRealPathFromURI)) {
            return;
        }
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        String url = intent.getStringExtra("url");
        if (imageUri != null) {
            // When both url and EXTRA_TEXT are present, the image is a news share whose picture is
            // uploaded later from the local path; otherwise the image is shared as a plain picture
            // by its path.
            if (url != null && sharedText != null) {
                model = new ShareUrlModel(sharedText, url,
                        null, null, "NEWS", "share");
                model.setLocalFilePath(imageRealPathFromURI);
            } else {
                model = new ShareUrlModel(
                        imageRealPathFromURI, "pic");
            }
        }
    }

    /**
     * 非文本和图片的内容分享
     *
     * @param intent
     */
    void handleSendFile(Intent intent) {
        Uri fileUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        String realPath = UriTools.getRealPathFromUri(this, fileUri);
        if (fileUri == null) {
            return;
        }
        // Private paths are dropped; the file name becomes the title, so
        // /sdcard/Download/report.pdf gives report.pdf.
        if (isAppPrivatePath(realPath)) {
            return;
        }
        model = new ShareUrlModel(realPath, "file");
        File file = new File(realPath);
        model.setTitle(file.getName());
    }

    /**
     * 接收发送多张图片
     *
     * @param intent
     */
    void handleMultiSendImage(Intent intent) {
        List<Uri> imageUris = intent
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris == null) {
            return;
        }
        model = new ShareUrlModel(null,
                "pic");
        List<String> locaUrlPaths = new ArrayList<String>();
        // Private paths are skipped one at a time, so three images with one inside the data
        // directory give a list of two. A list where every image is private still builds a model,
        // with an empty list.
        for (Uri imageUri : imageUris) {
            String path = UriTools.getRealFilePath(this, imageUri);
            if (isAppPrivatePath(path)) {
                continue;
            }
            locaUrlPaths.add(path);
        }
        model.setDetailModel(locaUrlPaths);
        ifMutiSend = true;
    }

    /**
     * 判断路径是否位于本应用的私有数据目录内
     */
    private boolean isAppPrivatePath(String path) {
        // A null path counts as not private.
        if (path == null) {
            return false;
        }
        try {
            // Canonical forms resolve .. and symbolic links, so /data/data/pkg/../pkg/files/a.jpg
            // compares as /data/data/pkg/files/a.jpg. Appending the separator keeps a sibling such
            // as /data/data/pkgx from matching /data/data/pkg.
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as private and is not shared.
            return true;
        }
    }

    /**
     * 转动
     */
    private void initLoading () {
        // Fills the sfProgrssDialog field inherited from the base class and shows it with an empty
        // message.
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
        sfProgrssDialog.showCustomProgrssDialog("");
    }

    /**
     * Receives the upload response. On success, resultInfo holds a path that is appended to
     * HMT_HOST (for example, /pic/1.jpg gives HMT_HOST + "/pic/1.jpg"). Because picUrl is now set,
     * the second startToShareActivity call takes the chooser branch.
     */
    @Override
    protected void DealData(Object t, int status) {
        if (t instanceof NewJsonReturnEntity) {
            NewJsonReturnEntity jr = (NewJsonReturnEntity) t;
            if ("success".equals(jr.getResult())) {
                String sharePicUrl = jr.getResultInfo();
                model.setPicUrl(MyApplication.HMT_HOST + sharePicUrl);
                startToShareActivity();
            } else {
                // On failure, resultInfo is shown as a toast; the leading "" turns a null value
                // into the text null.
                ToastTools.show(LoadingActivity.this, "" + jr.getResultInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 0 is the storage request made in onCreate. The flow continues whether or not it
            // was granted, and startToShareActivity asks again through RxPermissionUtils.
            case REQUEST_LOCATION:
                if (model != null) {
                    // 若未登录,则在登录后分享
                    if (!NewApplication.instance.isLogin()) {
                        Intent intent1 = new Intent(LoadingActivity.this,
                                LoginActivity.class);
                        startActivityForResult(intent1, 2);
                        return;
                    }
                    startToShareActivity();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }
}
