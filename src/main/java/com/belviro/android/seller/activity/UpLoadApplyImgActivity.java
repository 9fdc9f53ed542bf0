/*
 * Lets an applicant attach the qualification photos for a shop application, one grid slot at a
 * time, and then go on to the application form. onCreate reads the seller data and the
 * apply/refuse and client/unit modes from the intent, fills the grid with images already stored,
 * and wires up the picker popup. Tapping a slot records its ImageView, image type and position,
 * then offers gallery or camera; either result goes to the crop screen, and the cropped file is
 * previewed and posted as a multipart upload. The server reply writes the returned path into the
 * shared StoreAptitude and updates the submit button, which passes the updated seller data on.
 */
package com.belviro.android.seller.activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.seller.adapter.UploadImgAdapter;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.android.seller.entity.ApplyShop.StoreAptitude;
import com.belviro.android.seller.entity.ApplyShop.StoreAptitudeHistory;
import com.belviro.android.seller.entity.UploadEntity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class UpLoadApplyImgActivity extends BaseActivity {
    /**
     * Request code for the crop screen, kept apart from 160 and 161 so onActivityResult can tell
     * crop results from camera and gallery results.
     */
    private final int CROP_RESULT_CODE = 10;
    public static final String TMP_PATH = "clip_temp.jpg";
    /**
     * REQUEST_GALLERY and REQUEST_CAMERA are permission request codes handled in
     * onRequestPermissionsResult, separate from the activity result codes CODE_GALLERY_REQUEST and
     * CODE_CAMERA_REQUEST.
     */
    private static final int REQUEST_GALLERY = 0x0000;
    private static final int REQUEST_CAMERA = 0x0001;
    /**
     * Tag given to the upload PostEntity and matched in onReceiveMsg to pick out the upload reply.
     */
    private static final int UPLOAD_IMG = 11;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so other code
     * can reach it, for example through killMyself.
     */
    public static UpLoadApplyImgActivity instance;
    private Button mSubmit;
    private TextView mTop;
    private LinearLayout mBack;
    private View popupWindow_view;
    private PopupWindow selectPopupWindow;
    private Button choose_fromphone, choose_fromcamera, choose_close;
    private Bitmap compressBitmap;
    /**
     * targetImageView, imgType and adapterPosition are set together when a slot is tapped and read
     * after cropping and uploading; a second tap before the reply overwrites them, so the reply
     * lands on the latest slot.
     */
    private ImageView targetImageView;
    private String imgType;
    private boolean isShow;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * The switchUserState extra, passed on unchanged as "flag" to ApplyShopActivity.
     */
    private String flag;
    private UploadImgAdapter mUploadImgAdapter;
    private RecyclerView mRecyclerView;
    private int adapterPosition;
    private String mApplyOrRefuse; //判断是申请还是  拒审
    private AppSellerData appSellerData;
    public static final String APPLY_OR_REFUSE = "APPLY_OR_REFUSE";
    public static final String CLIENT_OR_UNIT = "CLIENT_OR_UNIT";
    //申请
    public static final String APPLY = "APPLY";
    //拒审
    public static final String REFUSE = "REFUSE";
    //个人
    public static final String CLIENT = "CLIENT";
    //企业
    public static final String UNIT = "UNIT";
    private String mClientOrUnit; // 判断是企业还是 个人
    private TextView mTv_refuse;
    private int fourORfive; //判断 个人还是 企业 来设置recyclerView的 item数量  个人 4,企业 5

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_apply_img);
        instance = this;
        // Must run first because initView and initRecyclerView both read appSellerData, and
        // initView must come before initEvent because the popup buttons are looked up there.
        getDataFromIntent();
        initView();
        initRecyclerView();
        initEvent();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        appSellerData = (AppSellerData) intent.getSerializableExtra("appSellerData");
        flag = intent.getStringExtra("switchUserState");
        mApplyOrRefuse = intent.getStringExtra(APPLY_OR_REFUSE);
        mClientOrUnit = intent.getStringExtra(CLIENT_OR_UNIT);
        // The CLIENT_OR_UNIT extra must be present because switching on a null String throws; any
        // value other than the two constants leaves fourORfive at 0.
        switch (mClientOrUnit) {
            case CLIENT:
                fourORfive = 4;
                break;
            case UNIT:
                fourORfive = 5;
                break;
        }
    }

    /**
     * 初始化图片列表
     */
    private void initRecyclerView() {
        //列表

        mRecyclerView = findViewById(R.id.rv_uploadimg);
        //设置管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        //设置适配器
        mUploadImgAdapter = new UploadImgAdapter(this);
        //申请时 仅当已有营业执照图片才回填已有图片 拒审时 只要有资质信息就回填
        if (APPLY.equals(mApplyOrRefuse)) {
            // getExistImg rewrites the aptitude fields to half-paths, so it runs at most once per
            // creation.
            if (appSellerData.getResInfo().getStoreAptitude() != null && !TextUtils.isEmpty(appSellerData.getResInfo().getStoreAptitude().getBusinessImage())) {
                mUploadImgAdapter.setExistImg(getExistImg());
            }
        } else {
            if (appSellerData.getResInfo().getStoreAptitude() != null)
                mUploadImgAdapter.setExistImg(getExistImg());
        }
        //设置个人或企业的图片数量
        mUploadImgAdapter.setFourOrFive(fourORfive);

        mRecyclerView.setAdapter(mUploadImgAdapter);
        // Sets the first state of the submit button from the images filled in above.
        isButtonEnable();
        mUploadImgAdapter.setOnSelectImgListener(new UploadImgAdapter.OnSelectImgListener() {
            @Override
            public void onSelectImg(ImageView imageView, String clickImgType, int position) {
                targetImageView = imageView;
                imgType = clickImgType;
                adapterPosition = position;
                // The popup is shown centred over the grid; the gallery or camera choice then
                // follows in initEvent.
                SelectPicturePop(mRecyclerView);
            }
        });

    }

    //获取已存在的图片
    public List<String> getExistImg() {
        // List order matches the grid: store, business licence, card front, card back, card self.
        // For each filled slot the list keeps the full stored value for display, while the
        // aptitude field is replaced by its half-path for submission.
        StoreAptitude aptitude = appSellerData.getResInfo().getStoreAptitude();
        List<String> list = new ArrayList<>();
        //企业申请时 门店图片设为空字符
        if (UNIT.equals(mClientOrUnit) && APPLY.equals(mApplyOrRefuse)) {
            // Empty entry keeps the later images at their grid positions when the store slot has
            // nothing to show.
            list.add("");
        } else {
            // The half-path is computed before the field is overwritten; for "abc/aptitude/1.jpg"
            // the list gets that value and the field becomes "/aptitude/1.jpg".
            String storeImage = splitForhalfPath(aptitude.getStoreImage());
            list.add(aptitude.getStoreImage());
            aptitude.setStoreImage(storeImage);
        }
        //个人 需要对营业执照设空字符
        if(CLIENT.equals(mClientOrUnit)){
            list.add("");
        }else {
            String businessImage = splitForhalfPath(aptitude.getBusinessImage());
            list.add(aptitude.getBusinessImage());
            aptitude.setBusinessImage(businessImage);
        }
        String cardFrontImage = splitForhalfPath(aptitude.getCardFrontImage());
        list.add(aptitude.getCardFrontImage());
        aptitude.setCardFrontImage(cardFrontImage);
        String cardBackImage = splitForhalfPath(aptitude.getCardBackImage());
        list.add(aptitude.getCardBackImage());
        aptitude.setCardBackImage(cardBackImage);
        String cardSelfImage = splitForhalfPath(aptitude.getCardSelfImage());
        list.add(aptitude.getCardSelfImage());
        aptitude.setCardSelfImage(cardSelfImage);
        return list;
    }

    //截取以 /aptitude 开头的半路径 截取失败返回空字符
    public String splitForhalfPath(String imgPath) {
        // imgPath must be non-null because split runs outside the try. With no "/aptitude" the
        // array has one element, split[1] throws and "" is returned; with two occurrences only the
        // part between them is kept, so "a/aptitude/b/aptitude/c" gives "/aptitude/b".
        String[] split = imgPath.split("/aptitude");
        String path = "";
        try {
            path = "/aptitude" + split[1];
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Lets other screens close this one through the static instance.
     */
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this object, so destroying an older
        // screen does not clear a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initEvent() {
        choose_fromphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopupWindow.dismiss();
                // Takes both the permission code and the result code; if permission has to be
                // asked first, the grant comes back through onRequestPermissionsResult.
                SelectPicUtils.selectPicLocal(UpLoadApplyImgActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
            }
        });
        choose_fromcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopupWindow.dismiss();
                SelectPicUtils.openCamera(UpLoadApplyImgActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
            }
        });

        // Only clickable once isButtonEnable finds all images uploaded; the seller data sent on
        // now holds the half-paths or upload paths.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpLoadApplyImgActivity.this, ApplyShopActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("appSellerData",appSellerData);
                startActivity(intent);
            }
        });
        choose_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // The popup content is inflated once here and reused by each PopupWindow that
        // SelectPicturePop creates.
        popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture, null, false);
        choose_fromphone = popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = popupWindow_view.findViewById(R.id.choose_close);
        mSubmit = findViewById(R.id.id_button);
        mTop = findViewById(R.id.top_tv);
        mTop.setText("申请开店");
        mBack = findViewById(R.id.ly_back);
        mTv_refuse = findViewById(R.id.tv_refuse);
        StoreAptitudeHistory storeHistory = appSellerData.getResInfo().getStoreHistory();
        // The refusal reason is shown only when a history entry with a reason exists; otherwise
        // tv_refuse keeps its visibility from the layout.
        if(storeHistory!=null&&storeHistory.getReason()!=null){
            mTv_refuse.setText(" 拒审原因:" +storeHistory.getReason());
            mTv_refuse.setVisibility(View.VISIBLE);
        }
    }

    /*
    一次一个图片
     */
    private void imgLoad(String path) {
        // Uploads one image per call; randomCode carries the slot's image type, and the reply
        // arrives later in onReceiveMsg under UPLOAD_IMG, which also hides the loading popup shown
        // here.
        final String PATH = MyApplication.MALL_HOST + "/fileUpload/storeImageUpload";
        RequestParams entity = new RequestParams(PATH);
        entity.addQueryStringParameter("wd", "xUtils");
        entity.setMultipart(true);// 有上传文件时使用multipart表单
        entity.addBodyParameter("randomCode", imgType);
        File myFile = new File(path);
        entity.addBodyParameter("file", myFile);
        PostEntity pe = new PostEntity(this, UPLOAD_IMG, UploadEntity.class, entity);
        showLoadingPop("上传中");
        HttpUtils.getInstance().postEntity(pe);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks fall through without starting the crop.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (SdcardTool.sdCardMounted()) {
                // Rebuilds the camera's output path from TMP_PATH under external storage and sends
                // that file to the crop screen.
                String imgPath = Environment.getExternalStorageDirectory()
                        + "/.hongmeng/"
                        + TMP_PATH;
                startCropImageActivity(imgPath);
                if (null != selectPopupWindow)
                    selectPopupWindow.dismiss();
            } else
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
        }
        // 从相册选取照片
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Only the first picked path is used, even if several come back.
            List<String> list = Matisse.obtainPathResult(data);
            if (null == list || list.size() == 0)
                return;
            Log.e("相册", list.get(0));
            String imgPath = list.get(0);
            startCropImageActivity(imgPath);
            if (null != selectPopupWindow)
                selectPopupWindow.dismiss();
        }
        // 返回图片裁剪的界面
        if (requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) {
            // The crop screen returns a file path in "crop_image"; the shrunk bitmap is only a
            // preview, while the full cropped file is what gets uploaded.
            String cropPath = data.getStringExtra("crop_image");
            compressBitmap = compressImageFromFile(cropPath);
            targetImageView.setImageBitmap(compressBitmap);
            imgLoad(cropPath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // After a grant the same action is retried; a denial or empty result does nothing.
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(UpLoadApplyImgActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(UpLoadApplyImgActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Decodes twice: first bounds only, to read the size, then the pixels with a sample size. A
     * 1920×1080 landscape gives be = 1920/480 = 4; a 1080×1920 portrait gives 1920/800 = 2. Square
     * images, or a failed first decode with 0 sizes, keep be = 1.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1; // be=1表示不缩放
        if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) { // 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Clamps a zero result, which cannot come from the branches above, back to no scaling.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be; // 设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    private void startCropImageActivity(String imagePath) {
        CropPictureActivity.startActivity(this, imagePath, CROP_RESULT_CODE);
    }

    /**
     * Resolves a content Uri to a file path through MediaStore; an empty string means no row
     * matched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public String getFilePath(Uri uri) {
        String path = "";
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(this, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // Document ids are expected to look like "type:id"; the part after the colon is the
            // image's _ID.
            String realId = docId.split(":")[1];
            String[] projects = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projects, sel, new String[]{realId}, null);
            int columnIndex = cursor.getColumnIndex(projects[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            String[] projects = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projects, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                String imagePath = cursor.getString(columnIndex);
                path = imagePath;
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 显示选择图片的弹窗
     */
    private void SelectPicturePop(View view) {
        // A new window is built on each tap around the shared view, 260dp wide, with the focusable
        // flag set in the constructor.
        selectPopupWindow = new PopupWindow(this.popupWindow_view, dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // 设置此参数获得焦点，否则无法点击
        selectPopupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        selectPopupWindow.setOutsideTouchable(true);
        // 设置背景颜色变暗
        this.backgroundAlpha(0.6f);
        // 弹窗消失时恢复背景
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 260dp at density 2.75 gives
        // 715.0 + 0.5, which becomes 715.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onReceiveMsg(Object entity, int flag) {
        super.onReceiveMsg(entity, flag);
        // Replies with any other flag are left to the base class.
        if (flag == UPLOAD_IMG) {
            hindLoadingPop();
            UploadEntity uploadEntity = (UploadEntity) entity;
            // Only state 0 updates anything; on other states the preview set after cropping stays,
            // but the slot and aptitude keep their old values.
            if (uploadEntity.getState() == 0) {
                String imgPath = uploadEntity.getResInfo().getImagePath();
                String imgUrl = uploadEntity.getResInfo().getImageUrl();
                StoreAptitude storeAptitude = appSellerData.getResInfo().getStoreAptitude();
                // The adapter gets the full URL for display while the aptitude gets the path, the
                // same split getExistImg sets up for existing images.
                mUploadImgAdapter.setImgPath(adapterPosition, imgUrl);
                // imgType must be one of these names as sent by the adapter; an unknown type
                // updates only the adapter slot.
                switch (imgType) {
                    case "storeImage":
                        storeAptitude.setStoreImage(imgPath);
                        break;
                    case "businessImage":
                        storeAptitude.setBusinessImage(imgPath);
                        break;
                    case "cardFrontImage":
                        storeAptitude.setCardFrontImage(imgPath);
                        break;
                    case "cardBackImage":
                        storeAptitude.setCardBackImage(imgPath);
                        break;
                    case "cardSelfImage":
                        storeAptitude.setCardSelfImage(imgPath);
                        break;
                }
                isButtonEnable();
            }
        }
    }

    private void isButtonEnable() {
        // Enablement depends only on the adapter's own count of uploaded slots, which setImgPath
        // and setExistImg feed.
        if (mUploadImgAdapter.isUploadAllImg()) {
            //图片都上传完毕 设置为可点击
            mSubmit.setEnabled(true);
            mSubmit.setBackgroundResource(R.drawable.apply_shop_select_yes);
        } else {
            mSubmit.setEnabled(false);
            mSubmit.setBackgroundResource(R.drawable.apply_shop_select_no);
        }
    }
}
