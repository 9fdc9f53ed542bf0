/*
 * Builds a product post from a title, one cropped cover image and a rich-text HTML body, then
 * submits it to the server. Images are picked from the gallery or camera through a popup, cropped,
 * shown downscaled and uploaded at once; the server's URL for the image is kept in imgUrl. The
 * body is edited in RichEditActivity2 and returned through onActivityResult. Server replies arrive
 * in onReceiveMsg, told apart by type 6 (image upload) and 100 (publish). A per-user draft is
 * saved on back, restored in onCreate and cleared after a successful publish.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.MyEditText;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.activity.PreviewPictureActivity;
import com.belviro.android.news.activity.RichEditActivity2;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.news.entity.UploadNews;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.entity.MyCloudEntity;
import com.belviro.android.oa.entity.UpLoadImgEntity;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.xutils.http.RequestParams;

/**
 * @描述: 商品发布
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The *_REQUEST codes are activity-result codes matched in onActivityResult.
     */
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * REQUEST_CAMERA and REQUEST_GALLERY are permission request codes matched in
     * onRequestPermissionsResult, not activity results.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 0;
    private RelativeLayout mBack;
    private MyEditText mReleaTitle;
    private ImageView mReleaImg;
    private View popupWindow_view;
    private RelativeLayout mRlReleaFrameAdd;
    /**
     * File name the camera result is read from; onActivityResult looks for it inside the .hongmeng
     * folder of external storage.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    /**
     * Request code given to the crop activity; its result carries the cropped file path under
     * "crop_image".
     */
    private final int CROP_RESULT_CODE = 10;

    private PopupWindow selectPopupWindow;
    private ImageView mDelImg;
    private Button choose_fromphone;
    private Button choose_fromcamera;
    private Button choose_close;
    /**
     * True while an image is shown; decides whether tapping the image area opens the picker popup
     * or the preview.
     */
    private boolean isShow;
    /**
     * Local cropped file path, or the remote URL when restored from the draft; this is what the
     * preview screen receives.
     */
    private String pictureFileName;
    private NestedScrollView mScroll;
    private Button mReleaDo;
    private RichEditor mReleaRichEditorText;
    private RelativeLayout rlRichEditortext;
    /**
     * Passed inside RichEditEntity; onActivityResult matches the editor's result against the
     * literal 1, the same value.
     */
    private static final int RICH_EDIT = 1;
    private UploadNews mUploadNews;
    private String content;
    private Bitmap compressBitmap;
    private static final int CODE_PREVIEW_REQUEST = 15;
    /**
     * Server-side URL of the uploaded image, empty when there is none; upLoad refuses to publish
     * while it is empty.
     */
    private String imgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // initView must run first, because initInfo and initCache use the views and mUploadNews it
        // creates.
        initView();
        initInfo();
        initCache();
    }

    /**
     * Restores the draft written by onBackPressed, keyed by the current user's id; with no
     * logged-in user nothing is restored.
     */
    private void initCache() {
        User currentUser = NewApplication.instance.getCurrentUser();
        if(currentUser==null){
            return;
        }
        String imgUrl=ShareprefrenceUtils.get(this, currentUser.getId().toString(),"PublishActivity_imgUrl");
        String title=ShareprefrenceUtils.get(this, currentUser.getId().toString(),"PublishActivity_title");
        String content=ShareprefrenceUtils.get(this, currentUser.getId().toString(),"PublishActivity_content");
        // The saved value is the remote URL, so it is loaded through ImageLoadUtil, and it also
        // fills pictureFileName and imgUrl so preview works and publish needs no re-upload.
        if(!TextUtils.isEmpty(imgUrl)){
            ImageLoadUtil.INSTANCE.load(this,imgUrl,mReleaImg);
            mDelImg.setVisibility(View.VISIBLE);
            mReleaImg.setVisibility(View.VISIBLE);
            mRlReleaFrameAdd.setVisibility(View.VISIBLE);
            isShow = true;
            pictureFileName=imgUrl;
            this.imgUrl=imgUrl;
        }
        if(!TextUtils.isEmpty(title)){
            mReleaTitle.setText(title);
            mUploadNews.setTitle(title);
        }
        if(!TextUtils.isEmpty(content)){
            mReleaRichEditorText.setHtml(content);
            // Copied into mUploadNews so a restored body passes upLoad's empty check without
            // reopening the editor.
            mUploadNews.setContend(content);
        }
    }


    private void initInfo() {

        mReleaRichEditorText.setOnClickListener(this);
        // Gaining focus on the inline preview opens the full editor with the current HTML; the
        // edited HTML comes back in onActivityResult.
        mReleaRichEditorText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            private String url;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The same upload endpoint that uploadImg uses is passed in three slots of the
                    // entity.
                    url = MyApplication.MY_CLOUD + "/phone/uploadFile.vhtm";
                    RichEditEntity richEditEntity = new RichEditEntity(mReleaRichEditorText.getHtml(),"", "编辑发布", R.color.mycloudTB, RICH_EDIT,url,url,url,"");
                    RichEditActivity2.startActivity111(PublishActivity.this, richEditEntity);
                }
            }
        });

        // While a finger is down, the scroll view is kept from stealing the gesture so the editor
        // gets it; on ACTION_UP this is released. Returning false lets the editor still handle the
        // event.
        mReleaRichEditorText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许NestedScrollView拦截点击事件
                    mScroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    //禁止NestedScrollView拦截点击事件
                    mScroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Tapping the surrounding container opens the editor the same way focusing the preview
        // does.
        rlRichEditortext.setOnClickListener(new View.OnClickListener() {
            private String url;

            @Override
            public void onClick(View v) {
                url = MyApplication.MY_CLOUD + "/phone/uploadFile.vhtm";
                RichEditEntity richEditEntity = new RichEditEntity(mReleaRichEditorText.getHtml(),"", "编辑发布", R.color.mycloudTB, RICH_EDIT,url,url,url,"");
                RichEditActivity2.startActivity111(PublishActivity.this, richEditEntity);
            }
        });

        // Any scroll hides the soft keyboard.
        mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                hideSoftInputView();
            }
        });
    }

    private void initView() {
        mUploadNews = new UploadNews();
        mBack = (RelativeLayout) findViewById(R.id.back);
        mReleaDo = (Button) findViewById(R.id.relea_do);
        mReleaTitle = (MyEditText) findViewById(R.id.relea_title);
        mReleaRichEditorText = findViewById(R.id.relea_RichEditor_text);
        rlRichEditortext = findViewById(R.id.rl_RichEditor_text);
        mReleaImg = (ImageView) findViewById(R.id.relea_img);
        mDelImg = (ImageView) findViewById(R.id.del_img);
        mRlReleaFrameAdd = (RelativeLayout) findViewById(R.id.rl_relea_frame_add);
        mScroll = (NestedScrollView) findViewById(R.id.scroll);
        // Only the title field filters out emoji; the body comes from the rich editor.
        InputFilter[] emojiFilters = {EmojiFilters.getFilters(this)};
        mReleaTitle.setFilters(emojiFilters);

        mBack.setOnClickListener(this);
        mReleaDo.setOnClickListener(this);
        mRlReleaFrameAdd.setOnClickListener(this);
        mReleaImg.setOnClickListener(this);
        mDelImg.setOnClickListener(this);

        // The picker layout is inflated once here; SelectPicturePop wraps this same view in a new
        // PopupWindow each time.
        popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture, null, false);
        choose_fromphone = popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = popupWindow_view.findViewById(R.id.choose_close);
        choose_fromphone.setOnClickListener(this);
        choose_fromcamera.setOnClickListener(this);
        choose_close.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.relea_do:
                // The title is read from the field at publish time with blanks removed, so it
                // overrides any title restored from the draft.
                String s = StringUtils.replaceBlank(mReleaTitle.getText().toString());
                mUploadNews.setTitle(s);
                upLoad();
                break;
            case R.id.choose_fromcellphone:
                // SelectPicUtils gets both the permission code and the result code; if permission
                // has to be asked first, onRequestPermissionsResult repeats this call after a
                // grant.
                SelectPicUtils.selectPicLocal(PublishActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                break;
            case R.id.choose_fromcecamera:
                SelectPicUtils.openCamera(PublishActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            case R.id.choose_close:
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
                break;

            // Clearing imgUrl makes upLoad reject the post until a new image has been uploaded.
            case R.id.del_img:
                isShow = false;
                mReleaImg.setVisibility(View.GONE);
                mRlReleaFrameAdd.setVisibility(View.VISIBLE);
                mDelImg.setVisibility(View.GONE);
                pictureFileName="";
                imgUrl = "";
                break;

            case R.id.rl_relea_frame_add:
            case R.id.relea_img:
                // With no image shown, tapping opens the gallery/camera popup; otherwise it opens
                // the preview, whose RESULT_OK is handled as a delete in onActivityResult.
                if (!isShow) {
                    //弹出相册或者相机
                    SelectPicturePop();
                } else {
                    //预览图片
                    if (pictureFileName != null) {
                        Intent preViewIntent = new Intent(this, PreviewPictureActivity.class);
                        preViewIntent.putExtra("PREVIEW", pictureFileName);
                        startActivityForResult(preViewIntent, CODE_PREVIEW_REQUEST);
                    }
                }
                break;


        }
    }

    /**
     * Only the first grant result is checked; on denial nothing happens and no picker opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    SelectPicUtils.selectPicLocal(PublishActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    SelectPicUtils.openCamera(PublishActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Example: title "ab" with body and image present fails the second check, because "ab" has
     * length 2, which is below 3.
     */
    private void upLoad() {
        if (TextUtils.isEmpty(mUploadNews.getTitle())||TextUtils.isEmpty(mUploadNews.getContend())||TextUtils.isEmpty(imgUrl)) {
            ToastTools.show("以上信息均不能为空");
            return;
        }
        if(mUploadNews.getTitle().length()<3){
            ToastTools.show("标题长度不能少于3个");
            return;
        }
        // Disabled to block duplicate submissions; the button is enabled again in the type-100
        // branch of onReceiveMsg or in connectFailed.
        mReleaDo.setClickable(false);
        String url = MyApplication.MY_CLOUD + "/phone/saveProduct.vhtm";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("title", mUploadNews.getTitle());
        // The summary is always sent empty.
        requestParams.addBodyParameter("summary", "");
        requestParams.addBodyParameter("picSrc", imgUrl);
        requestParams.addBodyParameter("contend", mUploadNews.getContend());
        // Type 100 routes the reply to the publish branch of onReceiveMsg, parsed as
        // MyCloudEntity.
        PostEntity postEntity = new PostEntity(this, 100, MyCloudEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void SelectPicturePop() {

        // A new 260dp-wide popup is centered over the editor each time; the window is dimmed to
        // 0.6 alpha while it shows and restored to 1 on dismiss.
        selectPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.Dp2Px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside can dismiss the popup.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(mReleaRichEditorText, Gravity.CENTER, 0, 0);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, which is used to dim everything behind the
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns its HTML under the "tree" extra; it is shown inline and stored as the
        // post body.
        if(requestCode==1&&resultCode==RESULT_OK){
            String strDate = data.getStringExtra("tree");
            mReleaRichEditorText.setHtml(strDate);
            content = data.getStringExtra("tree");
            mUploadNews.setContend(content);
        }

        // The cropped image is shown at once and uploaded straight away; imgUrl is filled only
        // when the type-6 reply arrives, so publishing before that is rejected.
        if(requestCode==CROP_RESULT_CODE&&resultCode==RESULT_OK){
            pictureFileName=data.getStringExtra("crop_image");
            compressBitmap = compressImageFromFile(pictureFileName);
            mReleaImg.setImageBitmap(compressBitmap);
            mDelImg.setVisibility(View.VISIBLE);
            mReleaImg.setVisibility(View.VISIBLE);
            mRlReleaFrameAdd.setVisibility(View.GONE);
            isShow = true;
            uploadImg(pictureFileName);
        }
        // RESULT_OK from the preview means the user removed the image; the state is reset the same
        // way as the del_img click.
        if(requestCode==CODE_PREVIEW_REQUEST&&resultCode==RESULT_OK){
            isShow=false;
            mDelImg.setVisibility(View.GONE);
            mReleaImg.setVisibility(View.GONE);
            mRlReleaFrameAdd.setVisibility(View.VISIBLE);
            pictureFileName="";
            imgUrl="";
        }


        //相册选择
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Only the first selected path is used; with an empty or null result the method
            // returns before cropping.
            List<String> picList = Matisse.obtainPathResult(data);
            if (picList == null || picList.size() == 0) {
                return;
            }
            Log.e("相册", picList.get(0));
            String imgPath = picList.get(0);
            startCropImageActivity(imgPath);
            if (selectPopupWindow != null)
                selectPopupWindow.dismiss();
        }
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (SdcardTool.sdCardMounted()) {
                // The capture is expected at TMP_PATH inside the .hongmeng folder; without mounted
                // storage it shows a toast instead of cropping.
                String path = Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;

                startCropImageActivity(path);
                if (selectPopupWindow != null)
                    selectPopupWindow.dismiss();

            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }

            return;
        }

    }


    private void uploadImg(String pictureFileName) {
        // A multipart upload of the file, plus its local path; type 6 routes the reply to the
        // image branch of onReceiveMsg.
        RequestParams params = new RequestParams(MyApplication.MY_CLOUD + "/phone/uploadFile.vhtm");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        File file = new File(pictureFileName);
        params.addBodyParameter("fileImg", file);
        params.addBodyParameter("localUrl", pictureFileName);
        PostEntity postEntity = new PostEntity(this, 6, UpLoadImgEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    /**
     * 按尺寸采样压缩图片
     */
    private Bitmap compressImageFromFile(String srcPath) {
        // The first decode reads only the dimensions and returns null; the second decode uses the
        // sample size worked out from them.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Example: 1920x1080 gives be = (int)(1920/480) = 4, so about 480x270 is decoded;
        // 1080x2400 gives be = 3, so about 360x800. A square image matches neither branch and
        // keeps be = 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;

        //设置采样率
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //该模式是默认的,可不设
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        //同时设置才会有效

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }


    /**
     * 打开图片剪切页面
     */
    private void startCropImageActivity(String imgPath) {
        // Its result returns under CROP_RESULT_CODE with the cropped path.
        CropPictureActivity.startActivity(this, imgPath, CROP_RESULT_CODE);
    }


    @Override
    public void onReceiveMsg(Object entity, int type) {
        // On a success state, imgUrl takes the first result's file URL; any other state clears
        // imgUrl and shows that state text.
        if (type == 6) {//上传图片
            if (entity instanceof UpLoadImgEntity) {
                if (entity instanceof UpLoadImgEntity) {
                    UpLoadImgEntity img = (UpLoadImgEntity) entity;
                    if (img.getState().equals("上传成功")) {
                        imgUrl = img.getListRes().get(0).getFileResult();
                        mRlReleaFrameAdd.setVisibility(View.VISIBLE);
                    } else {
                        imgUrl = "";
                        ToastTools.show(this, img.getState());
                    }
                }

            }
        } else if(type == 100&&entity instanceof MyCloudEntity) {
            MyCloudEntity mce = (MyCloudEntity) entity;
            if (mce.getState() == 1) {
                clearDraftCache();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            ToastTools.show(this, mce.getStateInfo());
            mReleaDo.setClickable(true);
        }
    }

    @Override
    public void connectFailed() {
        // Enables the publish button again after a network failure so the user can retry.
        mReleaDo.setClickable(true);
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, and returns ""
     * when the query has no row.
     */
    public String getFilePath(Uri mUri) {
        String mPath = "";
        //判断手机系统版本号
        boolean isKitKatO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKatO && DocumentsContract.isDocumentUri(this, mUri)) {
            // Document ids have the form "type:id"; the part after the colon is the image row id
            // looked up in external images.
            String id = DocumentsContract.getDocumentId(mUri).split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = this.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().
                    query(mUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return mPath;
    }


    @Override
    protected void onResume() {
        super.onResume();
        /*
        * 隐藏软键盘
        * */
        mReleaTitle.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(mReleaTitle.getWindowToken(), 0);// //两个参数，第一个为窗口令牌，第二个为隐藏方式的标志。
        }
    }

    /**
     * Runs only after a successful publish, so the next visit starts empty.
     */
    private void clearDraftCache(){
        User currentUser = NewApplication.instance.getCurrentUser();
        if(currentUser==null){
            return;
        }
        ShareprefrenceUtils.clear(this,currentUser.getId().toString(),"PublishActivity_imgUrl");
        ShareprefrenceUtils.clear(this,currentUser.getId().toString(),"PublishActivity_title");
        ShareprefrenceUtils.clear(this,currentUser.getId().toString(),"PublishActivity_content");
    }

    @Override
    public void onBackPressed() {
        // The draft is saved here for both the system back key and the back view in onClick; with
        // no logged-in user nothing is saved and super.onBackPressed is not called.
        User currentUser = NewApplication.instance.getCurrentUser();
        if(currentUser==null){
            return;
        }
        ShareprefrenceUtils.save(this,currentUser.getId().toString(),"PublishActivity_imgUrl",imgUrl);
        String title = StringUtils.replaceBlank(mReleaTitle.getText().toString());
        ShareprefrenceUtils.save(this,currentUser.getId().toString(),"PublishActivity_title",title);
        ShareprefrenceUtils.save(this,currentUser.getId().toString(),"PublishActivity_content",mReleaRichEditorText.getHtml());
        super.onBackPressed();
    }
}
