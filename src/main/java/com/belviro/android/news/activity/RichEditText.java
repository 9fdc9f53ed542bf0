/*
 * Runs a rich-text HTML editor screen. Intent extras preload HTML and pick the news, "mall" or
 * "circle" styling, and a toolbar of image views drives the editor's formatting calls through
 * onClick. An image insert goes from a source popup to the gallery or camera, then to
 * CropPictureActivity, then is downsampled and uploaded; onReceiveMsg puts the returned URL into
 * the editor. Submitting asks the editor for its HTML, and onShouldUnAbleListener returns it to
 * the caller under "tree" and finishes. The link, text-size and color popups share the popupWindow
 * field, and the chosen font size lives in the shared MyApplication.mFontSize.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.news.tool.SdcardTool;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.xutils.http.RequestParams;

public class RichEditText extends BaseActivity implements View.OnClickListener,JsonInterface ,RichEditor.OnShouldUnAbleStateListener
{

    private float density;
    private int densityDpi;
    private ImageView mInsertImage;
    private ImageView mLink;
    private String url;
    private int width, height;
    /**
     * Text-color toggle: false means the next press applies red, true means it applies black.
     */
    private boolean isTextChanged;
    /**
     * Background-color toggle: false means the next press applies yellow, true means it applies
     * white.
     */
    private boolean isChanged;

    private ImageView mTextColor;
    private ImageView mTextBgColor;
    private boolean isHead1, isHead2;

    private ImageView mCenter, mLeft, mRight;
    private int head1 = 0, head2 = 0, bold = 0, italic = 0, center = 0, left = 0, right = 0;
    private ImageView mHead1, mHead2, mBold, mItalic;
    private TextView mTextSize;
    /**
     * Editor HTML captured on the first submit press and overwritten by the editor's callback
     * before the activity finishes.
     */
    private String textHtml;
    /**
     * URL of the last successfully uploaded image, the same value inserted into the editor.
     */
    private String pictureFileName, imgUrl;
    /**
     * Shared by the link, text-size and color popups; each one replaces this reference, so their
     * button and dismiss handlers act on whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * Source-chooser popup; it is null until the insert-image button is first pressed, which is
     * why every dismiss of it is null-checked.
     */
    private PopupWindow selectPopupWindow;

    private Context mContext;
    private Button mButton;
    private RichEditor mRichEditor;
    private Button choose_fromphone, choose_fromcamera, choose_close;
    private View popupWindow_view;
    /**
     * Downsampled decode of the cropped file, produced by compressImageFromFile before the upload
     * starts.
     */
    private Bitmap compressBitmap;
    /**
     * Activity-result codes for the gallery and camera; both must stay different from 1, which
     * onActivityResult reads as the crop result.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * Permission request codes, which arrive in onRequestPermissionsResult, not in
     * onActivityResult, so REQUEST_CAMERA sharing the value 1 with the crop request does not
     * collide.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 0;
    /**
     * File name joined to the "/.sampleapp/" external-storage folder, both for the camera output
     * and when the photo is read back.
     */
    public static final String TMP_PATH = "clip_temp.jpg";


    private RelativeLayout mBack, edit_top;
    private ImageView mdrop;
    private LinearLayout mList2;
    /**
     * True while list2 is hidden; the action_drop button flips it together with the view's
     * visibility.
     */
    private Boolean mDown = true;
    /**
     * str holds the "html" extra, strMall the "requestType" extra, strMallhtml and strCircleHtml
     * the preloaded HTML for mall and circle, and UUID the "uniqCode" extra sent as "code" with
     * mall uploads.
     */
    private String str, strMall, strMallhtml,strCircle,strCircleHtml,UUID;
    private TextView mTopText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_rich_edit_text);
        mContext = this;
        initView();
        initEvent();

        Intent intent = getIntent();
        str = intent.getStringExtra("html");
        strMall = intent.getStringExtra("requestType");
        strMallhtml = intent.getStringExtra("descirbe");

        strCircleHtml=intent.getStringExtra("circle");

        UUID = intent.getStringExtra("uniqCode");
        // requestType chooses the header color, title and button color. "mall" loads the
        // "descirbe" extra and "circle" loads the "circle" extra; any other non-empty value keeps
        // the default look.
        if (strMall != null && !"".equals(strMall)) {
            if ("mall".equals(strMall)) {
                edit_top.setBackgroundResource(R.color.mall_bg);
                mTopText.setText("商品描述");
                mButton.setBackgroundResource(R.color.mall_bg);
                if (strMallhtml != null) {
                    mRichEditor.setHtml(strMallhtml);
                }
            }if ("circle".equals(strMall)){
                edit_top.setBackgroundResource(R.color.business_bg);
                mTopText.setText("话题");
                mButton.setBackgroundResource(R.color.business_bg);
                if (strCircleHtml != null){
                    mRichEditor.setHtml(strCircleHtml);
                }
            }
        }
        // Applied after the mall and circle branches, so a non-empty "html" extra replaces their
        // content and sets the edit title. For example, requestType "mall" plus an "html" extra
        // shows mall colors with the "html" content.
        if (str != null && !"".equals(str)) {
            mRichEditor.setHtml(str);
            mTopText.setText("编辑资讯");
        }


    }



    private void initView() {
        mButton = findViewById(R.id.submit);
        mRichEditor = findViewById(R.id.editor);
        // The listener receives the HTML after submit and carries it back to the caller.
        mRichEditor.setOnShouldUnAbleStateListener(this);
        WebSettings webSettings = mRichEditor.getSettings();
        webSettings.setSupportZoom(true);


        mHead1 = findViewById(R.id.action_heading1);
        mHead2 = findViewById(R.id.action_heading2);

        mLink = findViewById(R.id.action_insert_link);

        mBold = findViewById(R.id.id_Bold);
        mItalic = findViewById(R.id.id_Italic);


        mCenter = findViewById(R.id.action_align_center);
        mLeft = findViewById(R.id.action_align_left);
        mRight = findViewById(R.id.action_align_right);


        mTextColor = findViewById(R.id.action_text_color);
        mTextBgColor = findViewById(R.id.action_textbg_color);

        mTextSize = findViewById(R.id.action_text_size);
        mBack = findViewById(R.id.back);
        mdrop = findViewById(R.id.action_drop);
        mList2 = findViewById(R.id.list2);

        mInsertImage = findViewById(R.id.id_insert_img);

        // 选择图片来源的弹窗布局
        popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture, null, false);
        choose_fromphone = popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = popupWindow_view.findViewById(R.id.choose_close);
        edit_top=findViewById(R.id.edit_top);

        mTopText=findViewById(R.id.id_top_tx);


        // Starts from the globally stored size, so the choice made in the text-size popup carries
        // over to later editor screens.
        mRichEditor.setEditorFontSize(MyApplication.mFontSize);
        mRichEditor.setTextColor(getResources().getColor(R.color.release_text_color));
        mRichEditor.setPadding(10, 10, 10, 10);
        mRichEditor.setPlaceholder("点击编辑新闻...                                                                                                                                                                                                                                                               ");

        // Reads the same "html" extra that onCreate applies again later; a null extra leaves the
        // placeholder showing.
        String text = getIntent().getStringExtra("html");

        if (text != null) {
            mRichEditor.setHtml(text);
        }

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first press stores the HTML in textHtml; later presses keep the earlier
                // capture until the listener overwrites it.
                String tree = mRichEditor.getHtml();
                if (textHtml == null) {
                    textHtml = tree;
                }

                //跳转

                mRichEditor.getNewHtml();

            }

        });

        //调色盘
        colorCell = new int[]{Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
                Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.TRANSPARENT};
        for (int i = 0; i < colorCell.length; i++) {
            cellItem = new HashMap<String, Object>();
            cellItem.put("color", colorCell[i]);
        }

    }

    /**
     * Twelve ARGB color ints. A grid position in the color popup indexes straight into this array,
     * so the adapter count and click handling depend on its order and length.
     */
    private int[] colorCell;
    private TextView bgColor;
    private Map<String, Object> cellItem;

    private void initEvent() {
        mHead1.setOnClickListener(this);
        mHead2.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mBold.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mTextBgColor.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTextSize.setOnClickListener(this);
        mdrop.setOnClickListener(this);
        //插入图像
        mInsertImage.setOnClickListener(this);

        // Gives the editor focus at start so typing goes into it before any toolbar action.
        mRichEditor.requestFocus();

        //上传图片
        choose_fromphone.setOnClickListener(this);
        choose_fromcamera.setOnClickListener(this);
        choose_close.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // One handler for every toolbar button and the three buttons of the image-source popup,
        // chosen by view id.
        switch (v.getId()) {
            case R.id.back://返回键
                finish();
                break;
            case R.id.action_drop:
                if (mDown) {
                    mList2.setVisibility(View.VISIBLE);
                    mDown = false;
                } else {
                    mList2.setVisibility(View.GONE);
                    mDown = true;
                }

                break;
            case R.id.action_heading1://H1
                mRichEditor.setHeading(1);
                break;
            case R.id.action_heading2://H2
                mRichEditor.setHeading(2);
                break;
            case R.id.action_insert_link://超链接
                linkPopupWindow();

                Toast.makeText(this, "url不为空", 0);
                break;
            //加粗
            case R.id.id_Bold:
                mRichEditor.setBold();
                break;
            //斜体
            case R.id.id_Italic:
                mRichEditor.setItalic();
                break;
            //对齐
            case R.id.action_align_center://居中
                mRichEditor.setAlignCenter();
                break;
            case R.id.action_align_left://居左
                mRichEditor.setAlignLeft();
                break;
            case R.id.action_align_right://居右
                mRichEditor.setAlignRight();
                break;
            //字体颜色
            case R.id.action_text_color:
                // The first press colors text red and the next press colors it black, alternating
                // from then on.
                if (isTextChanged) {
                    mRichEditor.setTextColor(Color.BLACK);
                } else {
                    mRichEditor.setTextColor(Color.RED);
                }
                isTextChanged = !isTextChanged;
                break;
            //背景颜色
            case R.id.action_textbg_color:
                // Alternates the same way: the first press gives a yellow background and the next
                // gives white.
                mRichEditor.setTextBackgroundColor(isChanged ? Color.WHITE : Color.YELLOW);
                isChanged = !isChanged;
                break;
            case R.id.action_text_size://字体大小
                TextSizePopupWindow();
                break;

            case R.id.id_insert_img://insert img
                // The chooser is anchored to the editor view and centered on screen.
                SelectPicturePop(mRichEditor);
                break;
            // onRequestPermissionsResult retries with the same REQUEST_GALLERY and REQUEST_CAMERA.
            case R.id.choose_fromcellphone:
                // The picker gets both the permission code and the result code, so a permission
                // grant can retry the same pick and the result returns under CODE_GALLERY_REQUEST.
                SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                break;
            case R.id.choose_fromcecamera:
                SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            case R.id.choose_close:
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }

                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                // grantResults is empty when the permission request is cancelled, so the length
                // check comes before reading element 0.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }
                break;

            case REQUEST_CAMERA:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                break;
            default:
                // Any other request code goes to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes to a fixed file under external storage, so
        // the photo is read back from that same "/.sampleapp/" + TMP_PATH path rather than from
        // the returned Intent.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The photo path is built only when external storage is mounted; without it the user
            // gets a toast and no crop starts.
            if (SdcardTool.sdCardMounted()) {
                String dirPath = Environment.getExternalStorageDirectory() + "/.sampleapp/";
                String filePath = dirPath + TMP_PATH;
                startCropImageActivity(filePath);

                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }


            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }

        }

        // Only the first selected path is cropped and uploaded.
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {

            // Matisse turns the result Intent into file paths; an empty or null list ends the
            // whole method, which is safe because this request code cannot match the crop branch
            // below.
            List<String> arrayList = Matisse.obtainPathResult(data);

            if (arrayList == null||arrayList.size() == 0) {
                return;
            }

            Log.e("相册",arrayList.get(0));
            String s1 = arrayList.get(0);
            startCropImageActivity(s1);


            if (selectPopupWindow != null) {
                selectPopupWindow.dismiss();
            }


        }

        // Code 1 is the crop result started by startCropImageActivity; the cropped file path comes
        // back in the "crop_image" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            pictureFileName = data.getStringExtra("crop_image");

            compressBitmap = compressImageFromFile(pictureFileName);

            // Any non-empty requestType, "circle" as well as "mall", uploads to the mall endpoint
            // with the UUID; only a missing or empty requestType uses the news endpoint.
            if ( strMall != null && ! strMall.isEmpty()) {
                uploadMallImg(pictureFileName);
            }else {
                uploadImg(pictureFileName);
            }

        }
    }

    @Override
    public void onShouldUnAbleListener(String tree) {

        textHtml=tree;
        Intent intent =new Intent();
        intent.putExtra("tree",tree);
        setResult(RESULT_OK,intent);
        finish();

    }


    private void uploadImg(String pictureFileName) {

        // Multipart POST of the cropped file as "imgFile" to the news host. Tag 6 and
        // ImgEntity.class go into the PostEntity so that onReceiveMsg can tell this reply apart
        // and get it as an ImgEntity.
        RequestParams params = new RequestParams(MyApplication.NEW_RELEA_HOST +"/phone/fileUpload.vhtm");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        File file = new File(pictureFileName);
        params.addBodyParameter("imgFile", file);
        PostEntity postEntity = new PostEntity(this, 6, ImgEntity.class, params);

        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void uploadMallImg(String pictureFileName) {

        // Same multipart upload against the mall host, with the "uniqCode" extra added as "code".
        // Tag 7 pairs with the ImgMallEntity check in onReceiveMsg.
        RequestParams params = new RequestParams(MyApplication.MALL_HOST +"/fileUpload/editorImageUpload.vhtm");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        File file = new File(pictureFileName);
        params.addBodyParameter("imgFile", file);
        params.addBodyParameter("code",UUID);

        PostEntity postEntity = new PostEntity(this, 7, ImgMallEntity.class, params);

        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object entity, int tag) {
        // Tag 6 must match the tag given in uploadImg. A successful news upload inserts the image
        // into the editor at 200x200, as tag 7 does.
        if (tag == 6) {
            if (entity instanceof ImgEntity) {
                if (entity instanceof ImgEntity) {
                    ImgEntity imgEntity = ((ImgEntity) entity);
                    // On the news endpoint the string "0" marks success; any other value shows the
                    // server's msg as a toast.
                    if ("0".equals(imgEntity.getSuccess())) {
                        imgUrl = imgEntity.getUrl();
                        mRichEditor.insertImage(imgUrl,"添加图片", "200","200");
                    } else {
                        Toast.makeText(this, "" + imgEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }

        // A mall upload counts as successful only when state is 0 and stateInfo is exactly
        // "success". Otherwise nothing is inserted and, unlike tag 6, no message is shown.
        if (tag == 7) {
            if (entity instanceof ImgMallEntity) {

                ImgMallEntity entityMall = ((ImgMallEntity) entity);

                if (entityMall.getState()==0&&"success".equals(entityMall.getStateInfo())) {

                    // On success, resInfo holds the image URL.
                    imgUrl = entityMall.getResInfo();

                    mRichEditor.insertImage(imgUrl,"添加图片", "200","200");
                }
            }
        }
    }


    /**
     * 按比例缩小图片
     */
    private Bitmap compressImageFromFile(String filePath) {

        // The first decode fills in only outWidth and outHeight and returns no bitmap. The sample
        // factor is then picked from them, and the file is decoded a second time at that reduced
        // size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Landscape images are measured against 480 px wide and portrait ones against 800 px tall.
        // For example, 3000x2000 gives be = (int)(3000/480) = 6, and 1080x1920 gives be =
        // (int)(1920/800) = 2. A square image matches neither branch, so it stays at 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }

        // Keeps the factor at least 1, which means no downscaling. This also covers a file that
        // cannot be read, where the bounds come back as -1.
        if (be <= 0)
            be = 1;

        // The decoder treats inSampleSize as a divisor of width and height; a factor of 6 on
        // 3000x2000 yields roughly a 500x333 bitmap or larger, since the decoder may round to a
        // power of two.
        newOpts.inSampleSize = be;// 设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

        bitmap = BitmapFactory.decodeFile(filePath, newOpts);

        return bitmap;
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, returning an empty
     * string when no row matches.
     */
    public String getFilePath(Uri mUri) {
        String mPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, mUri)) {
            // A document id such as "image:42" is split on ':' to get "42", which is then looked
            // up by _ID in external images.
            String id = DocumentsContract.getDocumentId(mUri).split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            // Non-document URIs are queried directly for their DATA column.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(mUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(column_index);
            }
            cursor.close();

        }
        return mPath;
    }

    /**
     * 打开裁剪Activity
     *
     * @param path
     */
    private void startCropImageActivity(String path) {
        // Request code 1 is what onActivityResult checks for the cropped image, so the two must
        // change together.
        CropPictureActivity.startActivity(this, path, 1);
    }



    /**
     * 打开相机
     */
    private void choseHeadImageFromCameraCapture(int imgType) {
        // Camera output is pointed at "/.sampleapp/" + TMP_PATH, the same file the camera branch
        // of onActivityResult reads back.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储拍照文件

        //将拍照文件统一文件夹名称
        if (SdcardTool.sdCardMounted()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory() + "/.sampleapp/",
                            TMP_PATH)));
        }
        // Starts the capture only when some app can handle it, so devices without a camera app do
        // nothing.
        if (intentFromCapture.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        }
    }

    /**
     * 从系统相册中选取
     *
     * @param imgType
     */

    private void choseHeadImageFromGallery(int imgType) {
        // Asks the system for any image by MIME type, returning under CODE_GALLERY_REQUEST.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");

        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }


    /***
     * 照片上传方式 选择弹窗Pop
     */
    private void SelectPicturePop(View parent) {

        // The popup is 260 dp wide (converted by dip2px) and focusable. A background drawable is
        // set so that touches outside can dismiss it.
        selectPopupWindow = new PopupWindow(popupWindow_view
                , dip2px(this, 260),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        selectPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setOutsideTouchable(true);
        //设置透明度
        backgroundAlpha(0.6f);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置透明度
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 给背景设置透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 260 dp gives
        // 715.0 + 0.5 = 715.5, which truncates to 715 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void linkPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.richedit_link_input, null);
        final EditText mEditText = (EditText) contentView.findViewById(R.id.link_editor);
        Button mGetUrlButton = (Button) contentView.findViewById(R.id.link_button);
        Button mCancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        final TextView http = (TextView) contentView.findViewById(R.id.id_http);
        final TextView https = (TextView) contentView.findViewById(R.id.id_https);

        http.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (https.getVisibility() == View.GONE) {
                    https.setVisibility(View.VISIBLE);

                } else {
                    https.setVisibility(View.GONE);
                }
                http.setText("http://");
            }
        });

        https.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                https.setVisibility(View.GONE);
                http.setText("https://");
            }
        });

        mGetUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link inserted is the label text followed by whatever was typed, with no
                // further checks on the typed part.
                String myHttp = http.getText().toString();
                url = mEditText.getText().toString();

                // An empty field keeps the popup open with a toast; only a non-empty entry inserts
                // the link and dismisses.
                if (url == null || "".equals(url)) {
                    Toast.makeText(RichEditText.this, "输入的链接不能为空、", Toast.LENGTH_SHORT).show();
                } else {
                    // The link is inserted with the fixed title "sampleapp".
                    mRichEditor.insertLink(myHttp + url, "sampleapp");
                    popupWindow.dismiss();
                }

            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        //设置好参数之后再show
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(mLink, Gravity.CENTER, 0, 0);
    }

    /**
     * Offers four sizes: 22 (small), 28 (standard), 34 (mid) and 38 (big). On opening, the icon
     * matching MyApplication.mFontSize is highlighted and applied, and a size outside these four
     * keeps the default icons from the lines above. Each click sets the editor, the preview text
     * and the global size together.
     */
    private void TextSizePopupWindow() {

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.rich_font_size, null);
        final ImageView mStandard = (ImageView) contentView.findViewById(R.id.img_stand);
        final ImageView mSmall = (ImageView) contentView.findViewById(R.id.img_small);
        final ImageView mMid = (ImageView) contentView.findViewById(R.id.img_mid);
        final ImageView mBig = (ImageView) contentView.findViewById(R.id.img_big);
        final TextView showTextSize = (TextView) contentView.findViewById(R.id.show_text);
        mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.stand));

        mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));//small
        mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));//mid
        mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));//big
        // Standard uses the default icons, so this branch only reapplies size 28 to the editor and
        // the preview.
        if (MyApplication.mFontSize == 28) {
            mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.stand));
            mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));
            mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));
            mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));
            mRichEditor.setEditorFontSize(28);
            showTextSize.setTextSize(28);

        }
        if (MyApplication.mFontSize == 22) {//small
            mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small_press));
            mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.unstand));
            mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));
            mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));
            mRichEditor.setEditorFontSize(22);
            showTextSize.setTextSize(22);
        }
        if (MyApplication.mFontSize == 34) {//mid
            mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid_press));
            mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.unstand));
            mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));
            mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));
            mRichEditor.setEditorFontSize(34);
            showTextSize.setTextSize(34);
        }
        if (MyApplication.mFontSize == 38) {//big
            mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big_press));
            mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.unstand));
            mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));
            mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));
            mRichEditor.setEditorFontSize(38);
            showTextSize.setTextSize(38);
        }
        mStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.stand));

                mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));//small
                mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));//mid
                mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));//big
                mRichEditor.setEditorFontSize(28);
                showTextSize.setTextSize(28);
                // Stored globally, so the next opening of this popup and the next editor created
                // in initView start at this size.
                MyApplication.mFontSize = 28;

            }
        });

        mSmall.setOnClickListener(new View.OnClickListener() {//small
            @Override
            public void onClick(View v) {
                mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small_press));
                mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.unstand));
                mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));
                mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));
                mRichEditor.setEditorFontSize(22);
                showTextSize.setTextSize(22);
                MyApplication.mFontSize = 22;

            }
        });
        mMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid_press));
                mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.unstand));
                mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));
                mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big));
                mRichEditor.setEditorFontSize(34);
                showTextSize.setTextSize(34);
                MyApplication.mFontSize = 34;

            }
        });

        mBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBig.setImageDrawable(getResources().getDrawable(R.mipmap.big_press));
                mStandard.setImageDrawable(getResources().getDrawable(R.mipmap.unstand));
                mSmall.setImageDrawable(getResources().getDrawable(R.mipmap.small));
                mMid.setImageDrawable(getResources().getDrawable(R.mipmap.mid));
                mRichEditor.setEditorFontSize(38);
                showTextSize.setTextSize(38);
                MyApplication.mFontSize = 38;
            }
        });
        // The text-size popup takes over the shared popupWindow field. It dims the window the same
        // way as the link popup and is centered on the text-size button.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));

        //设置好参数之后再show
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(mTextSize, Gravity.CENTER, 0, 0);

    }

    /**
     * Shows colorCell as a grid; picking a cell closes the popup and applies that color as the
     * text background. This popup lowers the window alpha but does not add FLAG_DIM_BEHIND, and it
     * is placed at the top, anchored to the right-align button.
     */
    private void colorPopupWindow() {

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.color_popu, null);
        final GridView mGridView = (GridView) contentView.findViewById(R.id.popu_gridview);
        final colorAdapter arrayAdapter = new colorAdapter(mContext);

        mGridView.setAdapter(arrayAdapter);
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));

        //设置好参数之后再show
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                mRichEditor.setTextBackgroundColor(colorCell[position]);
            }
        });
        popupWindow.showAtLocation(mRight, Gravity.TOP, 0, 0);

    }

    /**
     * Holds the title view that popuAdapter stores in each row's tag so recycled rows skip the
     * lookup.
     */
    class ViewHolder {
        public TextView text;
    }

    /**
     * Adapter over the outer colorCell array: one cell per color, twelve in all, with the item
     * being the color int at that position.
     */
    private class colorAdapter extends BaseAdapter {

        private Context mContext;

        public colorAdapter(Context context) {

            this.mContext = context;
        }

        @Override
        public int getCount() {
            return colorCell.length;
        }

        @Override
        public Object getItem(int position) {
            return colorCell[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item click handler uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView mTextView;
            // A fresh cell is inflated only when there is no recycled view; otherwise the recycled
            // view is reused and only its color view is looked up again.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.color_item, null);
                mTextView = view.findViewById(R.id.color_cell);

            } else {
                mTextView = view.findViewById(R.id.color_cell);
            }
            mTextView.setBackgroundResource(colorCell[i]);

            return view;
        }


    }

    /**
     * Adapter over a two-dimensional int array, with one row per inner array; getItem and
     * getItemId both return the position itself.
     */
    class popuAdapter extends BaseAdapter {

        private Context mAdapterContext;
        private int[][] colorCell;
        private LayoutInflater mInflater;

        public popuAdapter(Context adapterContext, int[][] cell) {
            mAdapterContext = adapterContext;
            colorCell = cell;
            mInflater = LayoutInflater.from(adapterContext);

        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            return colorCell.length;
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated from color_popu and gets a ViewHolder in its tag; recycled
            // rows already carry theirs.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.color_popu, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.text = convertView.findViewById(R.id.tv_title_dialog);
                convertView.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            }


            return convertView;
        }
    }


    /**
     * Parsed reply of the news upload (tag 6): url is the uploaded image address, success equals
     * "0" on success, and msg is shown when it does not.
     */
    class ImgEntity {
        private String url;
        private String msg;
        private String success;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }




    }

    /**
     * Parsed reply of the mall upload (tag 7): resInfo carries the image URL when state is 0 and
     * stateInfo is "success".
     */
    class ImgMallEntity{

        private String resInfo;
        private Integer state;
        private String stateInfo;

        public String getResInfo() {
            return resInfo;
        }

        public void setResInfo(String resInfo) {
            this.resInfo = resInfo;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(String stateInfo) {
            this.stateInfo = stateInfo;
        }

    }

}
