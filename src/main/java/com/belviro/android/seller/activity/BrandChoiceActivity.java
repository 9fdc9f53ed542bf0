/*
 * Lets a seller pick a product brand from a server list and return it to the calling screen, or
 * add a new brand with a type and an uploaded logo. Each network call is wrapped in a PostEntity
 * with a numeric tag and a response class and handed to HttpUtils. Its answer comes back through
 * onReceiveMsg, where the tag picks the branch: 0 for the list, 1 for the unique code, 2 for the
 * logo upload and 3 for adding a brand. Opening the add popup fetches the unique code into UUID,
 * which both the logo upload and the add request send, so it has to arrive before either one. Logo
 * images go from the gallery or camera through CropPictureActivity to onActivityResult, which
 * shows a downsampled preview and uploads the cropped file.
 */
package com.belviro.android.seller.activity;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.seller.adapter.BrandAdapter;
import com.belviro.android.seller.entity.ProductBrandManagement.AddBrand;
import com.belviro.android.seller.entity.ProductBrandManagement.BrandInfo;
import com.belviro.android.seller.entity.ProductBrandManagement.ProductBrand;
import com.belviro.android.seller.entity.SwitchUserEntity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class BrandChoiceActivity extends BaseActivity {
    /**
     * File name for the camera capture; SelectPicUtils.openCamera receives it, and
     * choseHeadImageFromCameraCapture and onActivityResult both place it in the .hongmeng
     * directory of external storage.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    private TextView mTopText;
    private LinearLayout mBack;
    private ListView mLv;
    private BrandAdapter mBrandAdapter;
    /**
     * Holds the list from the last successful what == 0 response; it is replaced only when that
     * list is non-empty.
     */
    private List<BrandInfo> mBrandList;
    private RelativeLayout mAddBrand;
    /**
     * The add-brand popup built by addBrandPopu; onReceiveMsg dismisses it after an add response.
     */
    private PopupWindow popupWindow;
    private EditText brandName;
    private LinearLayout agentBrand;
    private LinearLayout selfBrand;
    private String myBrandName;
    /**
     * Unique code from /product/uniqueCode, set in onReceiveMsg on a what == 1 success; it stays
     * null until then and is sent as the uuid body field by addBrand and updateFaceImg.
     */
    private String UUID;
    private ImageView logoImg;
    /**
     * Path of the cropped image returned by CropPictureActivity; updateFaceImg uploads this file.
     */
    private String pictureFileName0;
    private Bitmap compressBitmap;
    /**
     * Chooser popup offering gallery, camera or close; each one wraps the same popupWindow_view
     * instead of inflating a new view.
     */
    private PopupWindow selectPopupWindow;
    //选择品牌类型
    private String type;
    /**
     * Toggle states for the two type rows; the two flags are independent, while type keeps only
     * the value set by the latest click.
     */
    private boolean selfBrandChecked;
    private boolean agentBrandChecked;
    //上传图片相关控件
    private Button choose_fromphone;
    private Button choose_fromcamera;
    private Button choose_close;
    /**
     * Inflated once in initView, so the listeners bound in initEvent stay attached every time
     * SelectPicturePop wraps this view in a new PopupWindow.
     */
    private View popupWindow_view;
    /**
     * Permission request codes handed to SelectPicUtils and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Activity result codes for the gallery and camera pickers, matched in onActivityResult.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * Request code given to CropPictureActivity; its RESULT_OK reply carries the cropped path.
     */
    private final int CROP_RESULT_CODE = 10;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_choice);

        // initView has to run first, because initEvent attaches listeners to the views it looks
        // up, including the buttons inside popupWindow_view.
        initView();
        initEvent();

        /*首先执行网络请求 获取品牌信息展示*/
        getBrandData();
    }



    private void initView() {
        mTopText = findViewById(R.id.top_tv);
        mBack = findViewById(R.id.ly_back);
        mLv = findViewById(R.id.id_lv);
        mAddBrand = findViewById(R.id.id_add_brand);

        // Inflated with a null parent so that it can later become the content of
        // selectPopupWindow.
        popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture, null, false);
        choose_fromphone = popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = popupWindow_view.findViewById(R.id.choose_close);
    }

    private void initEvent() {
        mTopText.setText("选择品牌");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAddBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBrandPopu(0);
            }
        });

        /*点击item执行事件 将品牌信息传递给订单管理*/
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandInfo item =(BrandInfo) parent.getAdapter().getItem(position);
                String brandName =item.getBrandName();
                Integer brandId =item.getId();

                // Hands the picked brand's name and id back to the screen that started this
                // activity for a result, then closes it.
                Intent intent =new Intent();
                intent.putExtra("brandName", brandName);
                intent.putExtra("brandId", brandId);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        /*从手机相册选择上传的图片*/
        choose_fromphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicUtils.selectPicLocal(BrandChoiceActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            }
        });

        /*从相机获取图片并上传*/
        choose_fromcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicUtils.openCamera(BrandChoiceActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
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

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                // Only the first grant result is checked; an empty array, which the system reports
                // when the request is interrupted, is treated as a denial and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //后续操作
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }

                break;
            case REQUEST_CAMERA:
                // Once the camera permission is granted, the capture is retried with the same
                // codes and file name as the button handler.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }

                break;
            default:
                // Any other request code is left to BaseActivity's handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getBrandData() {
        String url = MyApplication.MALL_HOST + "/productBrand/getPageBrands";
        RequestParams requestParams =new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.setMultipart(true);
        // Tag 0 pairs with the ProductBrand branch of onReceiveMsg; apart from wd, no query or
        // body values are sent with this request.
        PostEntity postEntity =new PostEntity(this, 0, ProductBrand.class,  requestParams);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    //添加品牌对话框
    public void addBrandPopu(final int tag) {
        // A fresh view is inflated on each call, so logoImg, brandName and the type rows now point
        // at this popup's widgets, and onActivityResult later writes the preview into this
        // logoImg.
        View view = LayoutInflater.from(this).inflate(R.layout.add_brand_pop_layout, null);
        logoImg = view.findViewById(R.id.logo_img);
        selfBrand = view.findViewById(R.id.self_brand);
        agentBrand = view.findViewById(R.id.agent_brand);
        brandName = view.findViewById(R.id.id_brand_edit);
        final Button submit = view.findViewById(R.id.id_commit);
        final TextView tvTop = view.findViewById(com.zhihu.matisse.R.id.top);
        final ImageView selfImg = view.findViewById(R.id.self_brand_icon);
        final ImageView agentImg = view.findViewById(R.id.agent_brand_icon);
        // Tag 0 means add and is the only case that requests a new unique code; any other tag only
        // changes the title.
        if (tag == 0) {
            getUUID();
            tvTop.setText("添加品牌");
        } else {
            tvTop.setText("编辑品牌");
        }

        /*选择品牌类型*/
        selfBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first click sets type to "1" and the flag to true, and a second
                // click blanks type. Clicking the agent row after that sets type to "2" and leaves
                // this row's icon and flag as they were.
                if (!selfBrandChecked) {
                    selfImg.setImageResource(R.mipmap.brand_icon_yes);
                    type = "1";
                } else {
                    selfImg.setImageResource(R.mipmap.brand_icon_blank);
                    type = "";
                }
                selfBrandChecked = !selfBrandChecked;
            }
        });

        agentBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agentBrandChecked) {
                    agentImg.setImageResource(R.mipmap.brand_icon_yes);
                    type = "2";
                } else {
                    agentImg.setImageResource(R.mipmap.brand_icon_blank);
                    type = "";
                }
                agentBrandChecked = !agentBrandChecked;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit acts only for tag 0; for any other tag the button does nothing.
                if (tag == 0) {
                    addBrand();

                }
            }
        });

        logoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicturePop();
            }
        });

        // The last argument makes the popup focusable, so the EditText inside it can take keyboard
        // input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //提供一个动画显示
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        //弹框显示时背景变暗
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹框外部，弹框消失
        popupWindow.setOutsideTouchable(true);
        // mLv only supplies a window token; Gravity.BOTTOM with zero offsets pins the popup to the
        // bottom edge.
        popupWindow.showAtLocation(mLv, Gravity.BOTTOM, 0, 0);
    }

    //添加品牌网络请求
    private void addBrand() {
        // getText().toString() returns a String, so the isEmpty check is what rejects a blank
        // name; type is empty when no row was clicked or the last click deselected a row.
        myBrandName = brandName.getText().toString();
        if (myBrandName == null || myBrandName.isEmpty() || type == null || type.isEmpty()) {
            Toast.makeText(BrandChoiceActivity.this, "品牌名称跟类型不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String url = MyApplication.MALL_HOST + "/productBrand/addBrand";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addQueryStringParameter("wd", "xUtils");
            requestParams.setMultipart(true);
            // UUID comes from the unique-code request started when the popup opened; the server
            // receives whatever value the field holds at submit time.
            requestParams.addBodyParameter("uuid", UUID);
            requestParams.addBodyParameter("brandName", myBrandName);
            requestParams.addBodyParameter("type", type);
            // Tag 3 routes the reply to the AddBrand branch, which refreshes the list and closes
            // the popup.
            PostEntity postEntity = new PostEntity(BrandChoiceActivity.this, 3, AddBrand.class, requestParams);
            HttpUtils.getInstance().postEntity(postEntity);
        }
    }


    /*上传品牌logo图片*/
    private void updateFaceImg() {

        String url = MyApplication.MALL_HOST + "/fileUpload/proBrandUpload";

        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("uuid", UUID);
        // Sends the cropped file itself; the compressed bitmap is used only for the on-screen
        // preview.
        File myFile = new File(pictureFileName0);
        requestParams.addBodyParameter("file", myFile);
        // Tag 2 is answered in onReceiveMsg with a success or failure toast.
        PostEntity postEntity = new PostEntity(BrandChoiceActivity.this, 2, UploadEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Response type for the logo upload; it adds only the resInfo string to the fields of
     * MallBaseData.
     */
    class UploadEntity extends MallBaseData {
        private String resInfo;

        public String getResInfo() {
            return resInfo;
        }

        public void setResInfo(String resInfo) {
            this.resInfo = resInfo;
        }


    }


    private void getUUID() {
        String url = MyApplication.MALL_HOST + "/product/uniqueCode";
        RequestParams requestParams = new RequestParams(url);
        // Sent with no parameters; the reply arrives as a SwitchUserEntity under tag 1, and its
        // resInfo becomes UUID.
        PostEntity postEntity = new PostEntity(this, 1, SwitchUserEntity.class, requestParams);
        HttpUtils.getInstance()
                .postEntity(postEntity);
    }

    //选择从哪个地方上传图片
    private void SelectPicturePop() {
        // The width is fixed at 260dp converted to pixels; the window dims to 0.6 while the popup
        // shows and returns to 1 on dismiss.
        selectPopupWindow = new PopupWindow(popupWindow_view, dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(mLv, Gravity.CENTER, 0, 0);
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
     * Converts dp to pixels, rounding half up for positive values: 15dp at density 1.5 gives 22.5
     * + 0.5 = 23.0, which casts to 23.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the alpha of the whole activity window: 0.6 dims the content behind a popup and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 开启剪裁Activity
     */
    private void startCropImageActivity(String path) {
        // The crop screen answers through onActivityResult with CROP_RESULT_CODE and puts the
        // cropped path in the crop_image extra.
        CropPictureActivity.startActivity(this, path, CROP_RESULT_CODE);
    }

    /**
     * 从相机获取
     */
    private void choseHeadImageFromCameraCapture(int imgType) {
        // When storage is mounted, the camera writes its full-size image to .hongmeng/TMP_PATH,
        // the same path onActivityResult crops; otherwise no output file is set.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (SdcardTool.sdCardMounted()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.hongmeng/", TMP_PATH)));

        }

        // Launches only if some app can handle the capture intent, which avoids an
        // ActivityNotFoundException.
        if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        }
    }


    /**
     * 从图库获取图片
     */
    private void choseHeadImageFromGallery(int imgType) {
        // Asks for any image type through ACTION_GET_CONTENT; the result comes back under
        // CODE_GALLERY_REQUEST.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);

    }


    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column and returns "" when
     * no row is found.
     */
    public String getFilePath(Uri mUri) {

        String mPath = "";
        boolean isKitKatO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKatO && DocumentsContract.isDocumentUri(this, mUri)) {
            // Document ids have the form type:number, such as image:42; the part after the colon
            // is the MediaStore _ID queried below.
            String id = DocumentsContract.getDocumentId(mUri).split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};

            // For a Uri that is not a document, the Uri itself is queried; a null cursor leaves
            // the path empty.
            Cursor cursor = getContentResolver().query(mUri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    mPath = cursor.getString(column_index);
                }
                cursor.close();
            }

        }
        return mPath;
    }


    /*对图片进行压缩处理*/
    private Bitmap compressImageFromFile(String srcPath) {
        // Decodes in two passes: the first reads only the dimensions into newOpts, and the second
        // decodes at a reduced sample size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Picks an integer sample factor against a 480x800 box. For example, 1200x900 is landscape
        // and wider than 480, so be = (int)(1200/480) = 2; 600x2000 gives (int)(2000/800) = 2; a
        // square 1000x1000 matches neither branch and stays at 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率

        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收

        // The decoder applies inSampleSize and may round it to a power of two.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Camera result: the photo is read from the same external file the capture was directed to
        // and is then sent to cropping.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (SdcardTool.sdCardMounted()) {
                String path = Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;
                startCropImageActivity(path);
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG)
                        .show();
            }
        }
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Gallery picks come back in Matisse's result format; only the first path is cropped,
            // and an empty result stops the handling.
            List<String> path = Matisse.obtainPathResult(data);
            if (path == null || path.size() == 0) {
                return;
            }
            Log.e("相册", path.get(0));
            String picPath = path.get(0);
            //图片裁剪转到裁剪页面
            startCropImageActivity(picPath);
            if (selectPopupWindow != null) {
                selectPopupWindow.dismiss();
            }
        }
        if (requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) {
            // The crop screen returns a file path that feeds both the preview and updateFaceImg,
            // so the upload starts right away without waiting for submit.
            pictureFileName0 = data.getStringExtra("crop_image");
            compressBitmap = compressImageFromFile(pictureFileName0);
            // logoImg belongs to the most recent add popup, because the crop flow starts from a
            // click on its logo.
            logoImg.setImageBitmap(compressBitmap);
            /*选择图片后直接执行网络请求 上传图片*/
            updateFaceImg();
        }


    }

    @Override
    public void onReceiveMsg(Object msg, int what) {
        //获取品牌数据
        if (what == 0 && msg instanceof ProductBrand){
            // The brand list is read only when state is 0 and stateInfo is "success"; an empty
            // list leaves the existing adapter in place.
            ProductBrand productBrand =(ProductBrand) msg;

            if (productBrand.getState() == 0 && "success".equals(productBrand.getStateInfo())){
                //获取品牌列表数据
               mBrandList = productBrand.getResInfo().getList();
                if (mBrandList.size() != 0){
                    mBrandAdapter =new BrandAdapter(this, mBrandList, 2);
                    mLv.setAdapter(mBrandAdapter);
                }
            }
            // State -1 shows the server's message; other failing states show nothing.
            if (productBrand.getState() == -1){
                Toast.makeText(this, productBrand.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
            productBrand.getState();
        }
        //获取品牌创建的uuid
        if (what == 1 && msg instanceof SwitchUserEntity){
            SwitchUserEntity switchUserEntity =(SwitchUserEntity) msg;
            // Any other reply leaves UUID unchanged.
            if (switchUserEntity.getState() == 0 && "success".equals(switchUserEntity.getStateInfo())){
                UUID = switchUserEntity.getResInfo();
            }
        }
        //添加品牌 上传图片
        if (what == 2 && msg instanceof UploadEntity){
            UploadEntity uploadEntity =(UploadEntity) msg;
            if (uploadEntity.getState() == 0 && "success".equals(uploadEntity.getStateInfo())){
                Toast.makeText(this, "图片上传成功", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
        //添加品牌
        if (what == 3 && msg instanceof AddBrand){
            //刷新品牌列表
            getBrandData();
            // The list is refreshed before the result is checked, so it reloads after both success
            // and failure, and the popup closes in either case.
            AddBrand addBrand =(AddBrand) msg;
            if (addBrand.getState() == 0 && "success".equals(addBrand.getStateInfo())){
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, addBrand.getStateInfo(), Toast.LENGTH_SHORT).show();
            }
            if (popupWindow != null){
                popupWindow.dismiss();
            }
        }
    }
}
