/*
 * Lets the user add or edit one exhibit (name, link, description and one picture) and submit it to
 * the exhibition server. Intent extras choose the mode: an ExhabateEntity passed without exId or
 * boothId fills the form and sets editFlag to 1, so submitData posts to the update endpoint
 * instead of save. The picture goes through a popup to the gallery or camera, then cropping, then
 * an immediate multipart upload whose reply supplies primaryPic, which submission requires. Server
 * replies return through onReceiveMsg, told apart by count and result class, and a successful
 * submit ends the activity with RESULT_OK. Ids, editFlag, the three texts and primaryPic survive
 * recreation through onSaveInstanceState and restoreData.
 */
package com.belviro.android.tradecircle.activity;

import android.annotation.TargetApi;
import android.content.Context;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SaveApplicationUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.activity.PreviewPictureActivity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.tradecircle.entity.ExhabateEntity;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.ExhibitionAdd;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the single click listener for its own views and the popup buttons, and onClick
 * dispatches on the view id.
 */
public class EditExhibitsActivity extends BaseActivity {

    private TextView mTopText;//顶部标题栏
    private EditText ExihibiTitle;
    private EditText ExihibiLink;
    private EditText ExihibiDescrip;


    private ImageView uploadPicture_img; //上传图片
    private LinearLayout ly_back;
    private String strPicUrl = "";

    private TextView mRightText; //提交按钮

    /**
     * Codes handed to SelectPicUtils and matched in onRequestPermissionsResult, so a grant for 0
     * retries the gallery and a grant for 1 retries the camera.
     */
    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_GALLERY = 0;

    private View  popupWindow_view;
    private PopupWindow selectPopupWindow;
    private Button choose_fromphone; //相册
    private Button choose_fromcamera; //相机

    private Button choose_close; //取消按钮
    /**
     * Used as the request code for CropPictureActivity; when it returns OK, onActivityResult reads
     * the cropped path from the crop_image extra.
     */
    private final int CROP_RESULT_CODE = 10;
    /**
     * True once a freshly cropped picture is shown, so a tap on the picture opens the preview
     * instead of the source popup; cleared by delete and by an OK preview result.
     */
    private boolean isShow;
    private String imgUrl;//预览图片
    private String pic_url;//预览图片

    /**
     * 调用本地相册
     */
    private static final int CODE_GALLERY_REQUEST = 160;

    /**
     * 拍照的请求
     */
    private static final int CODE_CAMERA_REQUEST = 161;

    /**
     * Preview request code; an OK result from the preview screen is handled exactly like pressing
     * the delete icon.
     */
    private static final int CODE_PREVIEW_REQUEST = 15;

    /**
     * File name shared by the camera flow: openCamera receives it, and onActivityResult looks for
     * the photo under the .hongmeng folder of external storage with this name.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    private ImageView del_img;
    /**
     * Local path of the cropped picture; set to an empty string, not null, after deletion.
     */
    private String pictureFileName;
    private Bitmap compressBitmap;
    private String description;
    /*展品编号*/
    private String exId;

    /*展览id*/
    private String boothId;

    /**
     * Record id, sent as the id body parameter only in edit mode and only when non-empty.
     */
    private String id;

    /**
     * Picture value submitted as primaryPic; filled from the edited entity, a restored state or a
     * successful upload reply, and emptied on delete. submitData refuses to send while it is null
     * or empty.
     */
    private String primaryPic;

    private String name;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the intent is read because the edit branch below writes into
        // the EditTexts and the image view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_exhibits);

        initView();
        initEvent();

        Intent intent = getIntent();
        // The top title text depends on whether an exId extra was supplied.
        exId = intent.getStringExtra("exId");
        if (exId == null) {
            mTopText.setText("编辑商品");
        }
        else {
            mTopText.setText("添加商品");
        }

        //如果存在boothId,则直接传入boothId,而不需要传入ExhabateEntity
        boothId = intent.getStringExtra("boothId");

        ExhabateEntity exhabateEntity = (ExhabateEntity) intent.getSerializableExtra("exhabateEntity");

        // Edit mode starts only when neither exId nor boothId came as extras and an entity was
        // passed; its ids, texts and picture fill the form and editFlag becomes 1.
        if(exId == null && boothId == null  && exhabateEntity != null){
            id = exhabateEntity.getId() + "";
            exId = exhabateEntity.getExId() + "";
            boothId = exhabateEntity.getBoothId() + "";

            ExihibiTitle.setText(exhabateEntity.getName() + "");
            ExihibiLink.setText(exhabateEntity.getUrl() + "");
            ExihibiDescrip.setText(exhabateEntity.getDescription() + "");

            primaryPic = exhabateEntity.getPrimaryPic() + "";
            // Only the remote picture is bound here and isShow stays false, so tapping it opens
            // the source popup rather than the preview.
            x.image().bind(uploadPicture_img,primaryPic);

            del_img.setVisibility(View.VISIBLE);

            editFlag = 1;
        }


        // Restoring runs after the intent handling, so saved values override anything the extras
        // set.
        if (savedInstanceState != null) {
            restoreData( savedInstanceState);
            SaveApplicationUtils.getBundle(savedInstanceState);
        }

    }

    /**
     * 恢复各字段
     */
    private void restoreData( Bundle savedInstanceState) {
        // Keys must match those written by saveState; getString yields null for any key that was
        // never saved.
        id = savedInstanceState.getString("id");
        exId = savedInstanceState.getString("exId");
        boothId = savedInstanceState.getString("boothId");

        ExihibiTitle.setText(savedInstanceState.getString("ExihibiTitle"));
        ExihibiLink.setText(savedInstanceState.getString("ExihibiLink"));
        ExihibiDescrip.setText(savedInstanceState.getString("ExihibiDescrip"));

        primaryPic = savedInstanceState.getString("primaryPic");

        editFlag = savedInstanceState.getInt("editFlag");
    }

    /**
     * The popup buttons get listeners here before any popup exists, since they belong to the view
     * inflated once in initView.
     */
    private void initEvent() {
        mRightText.setText("提交");
        mRightText.setVisibility(View.VISIBLE);
        uploadPicture_img.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        choose_fromphone.setOnClickListener(this);
        choose_fromcamera.setOnClickListener(this);
        choose_close.setOnClickListener(this);
        del_img.setOnClickListener(this);
        ly_back.setOnClickListener(this);
    }

    private void initView() {
        mTopText = (TextView) this.findViewById(R.id.top_tv);
        uploadPicture_img = (ImageView) this.findViewById(R.id.title_img);
        del_img = (ImageView) findViewById(R.id.delete_icon);
        ExihibiTitle = (EditText) this.findViewById(R.id.title_text);
        // Each of the three fields receives its own one-element filter array from EmojiFilters.
        InputFilter[] filters = {EmojiFilters.getFilters(this)};
        ExihibiTitle.setFilters(filters);

        ExihibiLink = (EditText) this.findViewById(R.id.id_link);
        InputFilter[] filters2 = {EmojiFilters.getFilters(this)};
        ExihibiLink.setFilters(filters2);
        ExihibiDescrip = (EditText) this.findViewById(R.id.id_descrip);
        InputFilter[] filters3 = {EmojiFilters.getFilters(this)};
        ExihibiDescrip.setFilters(filters3);

        mRightText = (TextView) this.findViewById(R.id.top_iv_right3);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated once with no parent; every PopupWindow built by SelectPicturePop reuses this
        // same view and its buttons.
        popupWindow_view = layoutInflater.inflate(R.layout.select_uploadpicture, null, false);
        choose_fromphone = (Button) popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = (Button) popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = (Button) popupWindow_view.findViewById(R.id.choose_close);
        ly_back = (LinearLayout) this.findViewById(R.id.ly_back);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after the superclass call, so the activity's own keys land in the same bundle.
        saveState(outState);
        //自带序列化保存, 找其他地方保存
        SaveApplicationUtils.saveBundle(outState);
    }

    /**
     * Writes exactly the keys that restoreData reads back.
     */
    private void saveState(Bundle bundle) {
        bundle.putInt("editFlag",editFlag);
        bundle.putString("id",id);
        bundle.putString("exId",exId);
        bundle.putString("boothId",boothId);

        bundle.putString("ExihibiTitle",ExihibiTitle.getText().toString());
        bundle.putString("ExihibiLink",ExihibiLink.getText().toString());
        bundle.putString("ExihibiDescrip",ExihibiDescrip.getText().toString());

        bundle.putString("primaryPic",primaryPic);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Only the first selected path is used; a null or empty selection ends the handling
            // without dismissing the popup.
            List<String> picList = Matisse.obtainPathResult(data);
            if (picList == null || picList.size() == 0) {
                return;
            }
            Log.e("相册", picList.get(0));
            String picPath = picList.get(0);
            //裁剪图片
            startCropImageActivity(picPath);
            // Dismissing after the crop screen starts also restores the window alpha through the
            // popup's dismiss listener.
            if (selectPopupWindow != null) {
                selectPopupWindow.dismiss();
            }
        }


        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The camera branch needs mounted external storage, where it expects the captured
            // photo at the fixed TMP_PATH location.
            if (SdcardTool.sdCardMounted()) {
                String path = Environment.getExternalStorageDirectory()
                        + "/.hongmeng/" + TMP_PATH;
                startCropImageActivity(path);
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            } else {
                ToastUtils.showShort("没有SDCard!");
            }
        }

        if (requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) {
            //裁剪图片
            pictureFileName = data.getStringExtra("crop_image");
            //压缩图片
            compressBitmap = compressImageFromFile(pictureFileName);
            // The compressed bitmap is only for display; the upload below sends the cropped file
            // itself from pictureFileName.
            uploadPicture_img.setImageBitmap(compressBitmap);
            del_img.setVisibility(View.VISIBLE);
            this.isShow = true;
            // primaryPic keeps its previous value until onReceiveMsg handles this upload's reply
            // with state 0.
            uploadImg(pictureFileName);

        }

        if(requestCode == CODE_PREVIEW_REQUEST && resultCode == RESULT_OK){
            // An OK return from the preview means the picture was removed, so the same fields as
            // the delete icon are reset.
            uploadPicture_img.setImageResource(R.mipmap.relea_image);
            this.isShow = false;
            del_img.setVisibility(View.GONE);
            pictureFileName = "";
            imgUrl = "";
            primaryPic = "";
        }


    }

    /**
     * 上传图片
     *
     * @param pictureFileName
     */
    private void uploadImg(String pictureFileName) {
        // The 1 passed to PostEntity together with ImgData is what the count 1 branch of
        // onReceiveMsg checks for.
        RequestParams requestParams = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/exhibition/uploadImg.do");
        requestParams.setMultipart(true);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("inputId", "file");
        File file = new File(pictureFileName);
        requestParams.addBodyParameter("file", file);
        PostEntity postEntity = new PostEntity(this, 1, ImgData.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * 根据路径压缩图片
     *
     * @param srcPath
     * @return
     */
    private Bitmap compressImageFromFile(String srcPath) {
        // Two passes: the first decode with inJustDecodeBounds only fills outWidth and outHeight
        // and returns no bitmap; the second decodes with the derived sample size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // The wider side is compared with 480 and the taller side with 800, e.g. 1920x1080 gives
        // be = (int)(1920/480) = 4 and 1080x1920 gives (int)(1920/800) = 2; square images keep be
        // = 1 whatever their size.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3 decodes at
        // half size per side.
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888; //该模式是默认的,可不设
        newOpts.inPurgeable = true;
        // 同时设置才会有效
        newOpts.inInputShareable = true; //当系统内存不够时候图片自动被回收
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    private void startCropImageActivity(String path) {
        // 打开图片裁剪界面
        CropPictureActivity.startActivity(this, path, CROP_RESULT_CODE);

    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column, returning an empty
     * string when no row matches.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String getFilePath(Uri mUri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String mPath = "";
        if (isKitKat && DocumentsContract.isDocumentUri(this, mUri)) {
            // Document ids have the form type:number, e.g. image:42, and the part after the colon
            // is matched against the images _ID.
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
            // Other Uris are queried directly; getColumnIndexOrThrow throws
            // IllegalArgumentException if the DATA column is absent.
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


    @Override
    public void onClick(View view) {
        Log.e("", "");
        switch (view.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.choose_close:  //取消按钮
                if (selectPopupWindow != null) selectPopupWindow.dismiss();
                break;
            case R.id.title_img: //上传图片
                /**
                 * 1.如果this.isShow = true, 调到预览界面
                 * 2.如果this.isShow = false,调到选择图片界面
                 */
                Log.e("", "");
                // Without a fresh picture the source popup opens; otherwise the local cropped file
                // is previewed, and pic_url is tried only when pictureFileName is null.
                if (!this.isShow) {
                    SelectPicturePop();
                } else {
                    if(pictureFileName != null){
                        Intent preViewIntent = new Intent(this,PreviewPictureActivity.class);
                        preViewIntent.putExtra("PREVIEW",pictureFileName);
                        startActivityForResult(preViewIntent,CODE_PREVIEW_REQUEST);
                    }else {
                        if(pic_url != null){
                            Intent preViewIntent = new Intent(this,PreviewPictureActivity.class);
                            preViewIntent.putExtra("url",pic_url);
                            startActivityForResult(preViewIntent,CODE_PREVIEW_REQUEST);
                        }
                    }
                }
                break;
            // Deleting clears primaryPic too, so submitData will demand a new upload before it
            // sends anything.
            case R.id.delete_icon: //删除图片
                this.isShow = false;
                uploadPicture_img.setImageResource(R.mipmap.relea_image);
                del_img.setVisibility(View.GONE);
                pictureFileName = "";
                imgUrl = "";
                primaryPic = "";
                break;
            case R.id.top_iv_right3: //提交按钮
                submitData();
                break;
            case R.id.choose_fromcellphone: //相册
                // CODE_GALLERY_REQUEST returns to onActivityResult, where the chosen paths are
                // read with Matisse.
                SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                break;
            case R.id.choose_fromcecamera: //相机
                SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
        }

    }


    private void SelectPicturePop() {
        // A new PopupWindow, 260dp wide, is built on every call around the shared popup view.
        selectPopupWindow = new PopupWindow(popupWindow_view, dip2px(this, 260), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 需要设置一下此参数，点击外边可消失
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        selectPopupWindow.setFocusable(true);
        //设置点击窗口外边窗口消失
        selectPopupWindow.setOutsideTouchable(true);
        // The activity window is dimmed to 0.6 alpha while the popup shows; the dismiss listener
        // restores full opacity whichever way the popup is closed.
        backgroundAlpha(0.6f);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        selectPopupWindow.showAtLocation(uploadPicture_img, Gravity.CENTER, 0, 0);
    }

    /*主窗体的透明度*/
    public void backgroundAlpha(float bgAlpha) {
        // Alpha on the window attributes changes the whole activity window, not a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to nearest: 260dp at density 3.0 gives 780.5, truncated to 780.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; a denial does nothing, and any other request
        // code goes to the superclass.
        switch (requestCode) {
            case REQUEST_GALLERY:  //访问相册
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开相册
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }
                break;
            case REQUEST_CAMERA:  //相机
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }



    /**
     * 定义edit操作标志
     * 0 --------- 添加
     * 1 --------- 编辑
     */
    private int editFlag = 0;

    private void submitData() {
        name = ExihibiTitle.getText().toString();
        url = ExihibiLink.getText().toString();
        description = ExihibiDescrip.getText().toString();

        String myUrl = "";
        // editFlag 0 posts to save and 1 to update; any other value leaves the path empty.
        if (editFlag == 0) {
            myUrl = "/phone/exhibit/saveExhibit.do";
        }
        if (editFlag == 1) {
            myUrl = "/phone/exhibit/updateExhibit.do";
        }

        RequestParams requestParams = new RequestParams(MyApplication.EXHIBATION_HOST + myUrl);
        requestParams.addQueryStringParameter("wd", "xUtils");
        // Ids are added only when non-empty, so an add without exId or boothId sends neither
        // parameter.
        if (editFlag == 1 && (id!=null && !id.isEmpty())) {
            requestParams.addBodyParameter("id",id);
        }

        if (exId!=null && !exId.isEmpty()){
            requestParams.addBodyParameter("exId", exId);
        }

        if (boothId!=null && !boothId.isEmpty()){
            requestParams.addBodyParameter("boothId", boothId);
        }

        // Checks run in the order name, link, picture, description; the first failure shows a
        // toast and returns before any request is sent. A name must be under 16 characters, that
        // is at most 15.
        if (name!=null && !name.isEmpty()){
            if (name.length()<16) {
                requestParams.addBodyParameter("name", name);
            } else {
                ToastUtils.showShort("商品名称不得多于15个字符");
                return;
            }
        }else {
            ToastUtils.showShort("请输入商品名称");
            return;
        }

        if (url.isEmpty())  {
            ToastUtils.showShort("请输入商品链接网址");
            return;
        }else {
            // Links of up to 255 characters pass; 256 or more are rejected.
            if (url!=null && url.length()<256){
                requestParams.addBodyParameter("url", url);
            }else {
                ToastUtils.showShort("商品链接网址不能超过255");
                return;
            }
        }

        if (primaryPic!=null && !primaryPic.isEmpty()) {
            requestParams.addBodyParameter("primaryPic", primaryPic);
        }else {
            ToastUtils.showShort("请上传图片");
            return;
        }

        if (description!=null && !description.isEmpty() ) {

            // Descriptions pass only when shorter than 50 characters.
            if (description.length()<50) {
                requestParams.addBodyParameter("description", description);
            }else {
                ToastUtils.showShort("描述内容不得多于50字符");
                return;
            }

        }else {
            ToastUtils.showShort("请输入描述信息");
            return;
        }

        // Count 0 with ExhibitionAdd routes this reply to the first branch of onReceiveMsg.
        PostEntity postEntity = new PostEntity(this, 0, ExhibitionAdd.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    /**
     * Replies are told apart by count and result type: 0 with ExhibitionAdd answers submitData, 1
     * with ImgData answers uploadImg. In both, state -1 shows the ToastTools message, 0 is success
     * and any other state shows stateInfo.
     */
    @Override
    public void onReceiveMsg(Object t, int count) {
        Log.e("", "");
        if (0 == count && t instanceof ExhibitionAdd) {
            ExhibitionAdd exhibition = (ExhibitionAdd) t;
            if (-1 == exhibition.getState()) {
                ToastTools.show(this);
            } else if (exhibition.getState() == 0) {
                // boothIdTemp stays -1 when the reply carries no resInfo, and then the result
                // intent gets no boothId extra.
                int boothIdTemp = -1;
                if (exhibition.getResInfo() != null) {
                    boothId = exhibition.getResInfo().getBoothId() + "";
                    boothIdTemp = exhibition.getResInfo().getBoothId();
                }

                if (editFlag == 0) {
                    ToastUtils.showShort("展品上传成功");
                }

                if (editFlag == 1) {
                    ToastUtils.showShort("展品更新成功");
                }

                // The intent only carries result data back to the caller through setResult; it
                // does not start AddExhabationActivity.
                Intent intent = new Intent(this, AddExhabationActivity.class);
                if (boothIdTemp != -1) {
                    intent.putExtra("boothId", boothIdTemp);
                }
                setResult(RESULT_OK, intent);
                finish();

            } else {
                ToastUtils.showShort(exhibition.getStateInfo());
            }

        }

        if (1 == count && t instanceof ImgData) {
            ImgData data = (ImgData) t;
            if (-1 == data.getState()) {
                ToastTools.show(this);
            } else if (data.getState() == 0) {
                ToastUtils.showShort("图片上传成功");
                // The returned value becomes primaryPic, the value submitData requires before
                // posting.
                strPicUrl = data.getResInfo();
                primaryPic = data.getResInfo();
            } else {
                ToastUtils.showShort(data.getStateInfo());
            }
        }

    }

    /**
     * Reply type of the picture upload; resInfo holds the picture value the server returns.
     */
    class ImgData extends TradeBase {
        private String resInfo;

        public String getResInfo() {
            return resInfo;
        }

        public void setResInfo(String resInfo) {
            this.resInfo = resInfo;
        }
    }

}
