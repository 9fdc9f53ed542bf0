/*
 * Shows the shop's brands from the server, lets the user tick brands and delete them in one
 * request, and opens a bottom popup to add or edit a brand with a name, a type (own or agent) and
 * a logo taken from the gallery or camera, cropped, previewed and uploaded. Each request is posted
 * with a number and a reply class, and onReceiveMsg branches on that same number (0 to 6) to
 * update the screen. The handlers share mBrandList, mBrandIdSet, type, strSelfBrand, UUID and
 * brandId. Adding relies on the status 1 reply having stored a UUID before the logo upload and
 * Submit. Editing relies on the status 5 reply having filled brandId, UUID and type first.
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
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.seller.adapter.BrandAdapter;
import com.belviro.android.seller.entity.ProductBrandManagement.AddBrand;
import com.belviro.android.seller.entity.ProductBrandManagement.BrandInfo;
import com.belviro.android.seller.entity.ProductBrandManagement.ProductBrand;
import com.belviro.android.seller.entity.SwitchUserEntity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 品牌管理
 */
public class BrandManagementActivity extends BaseActivity {

    private TextView mTopText;
    private LinearLayout mBack;
    private ListView mLv;
    /**
     * Brands shown in the list. The status 0 reply replaces it, and the select-all handler and the
     * adapter built in updateUI both read it.
     */
    private List<BrandInfo> mBrandList = new ArrayList<>();
    private BrandAdapter mBrandAdapter;
    private RelativeLayout mAddBrand;
    private ImageView mAllSelect;
    private Button mDelete;
    private RelativeLayout mBottom;
    /**
     * Ids of the brands ticked for deletion. Select-all fills or empties it, setSelect may swap in
     * another set, and deleteBrand sends its contents.
     */
    private HashSet<Integer> mBrandIdSet;
    /**
     * Select-all state. The bottom icon flips it, and a successful delete resets it to false.
     */
    private boolean isAll;
    //弹窗
    private PopupWindow popupWindow,popupWindowBrand,selectPopupWindow;
    /**
     * Request codes 0 and 1 are passed to SelectPicUtils and checked again in
     * onRequestPermissionsResult. Codes 160 and 161 identify the gallery and camera results in
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 0;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * Picture-source layout, inflated once in initView. Its three buttons get their listeners in
     * initEvent, and each SelectPicturePop call wraps this same view in a new PopupWindow.
     */
    private View popupWindow_view;
    //品牌logo
    private ImageView logoImg;
    /**
     * Path of the cropped logo file. It is decoded for the preview and also sent unchanged as the
     * upload file.
     */
    private String pictureFileName0;
    private Bitmap compressBitmap;
    /**
     * File name the camera writes to. onActivityResult reads it back from a folder under external
     * storage.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    private Button choose_fromphone,choose_fromcamera,choose_close;
    /**
     * Request code for CropPictureActivity. Its result carries the cropped file path in the
     * crop_image extra.
     */
    private final int CROP_RESULT_CODE = 10;
    private LinearLayout selfBrand,agentBrand;
    private ImageView selfImg,agentImg;
    /**
     * Set by the status 1 reply in add mode, or from the loaded brand in edit mode. It is sent
     * with the logo upload and with the add or change request.
     */
    private String UUID;  //唯一标识
    /**
     * An empty value means no type is chosen, and both addBrand and updateBrand refuse to send
     * while it is empty.
     */
    private String type="";  //1:代表自有品牌，2:代表代理品牌
    private EditText brandName;  //品牌名称
    private String myBrandName="";
    /**
     * Name of a type 1 brand found in the last list reply, or empty when there is none. A
     * non-empty value blocks choosing the own-brand type in the popup.
     */
    private String strSelfBrand="";
    /**
     * Set from the status 5 reply and passed to updateBrand as a string.
     */
    private String brandId;  //品牌ID
    /**
     * Set to success after a good upload reply. It is cleared on a failed upload and when the
     * brand popup closes after an add or change.
     */
    private String imgUpload="";  //图片上传

    private int deleteFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_management);
        // Created before initEvent so that the delete and select-all handlers always have a set to
        // work with.
        mBrandIdSet = new HashSet<>();
        // Must run before initEvent, because initEvent attaches listeners to the views and popup
        // buttons looked up here.
        initView();
        initEvent();
        // The list arrives later in onReceiveMsg under status 0.
        getBrandData();

    }

    /**
     * Wires the title, back, add, delete and select-all controls, plus the three buttons of the
     * shared picture-source popup.
     */
    private void initEvent() {

        mTopText.setText("品牌管理");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAddBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag 0 opens the popup in add mode. Any other tag is used as a brand id to edit.
                addBrandPopu(0);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion needs at least one ticked id. Otherwise only a hint is shown and no
                // confirm popup opens.
                if(mBrandIdSet.size()==0){
                    Toast.makeText(BrandManagementActivity.this, "请选择要删除的品牌", Toast.LENGTH_SHORT).show();
                }else{
                    subPop();
                }

            }
        });

        mAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning select-all on adds every id in the current list to the set, and turning
                // it off empties the set. Example: ids 3, 7 and 9 in the list give the set {3, 7,
                // 9}.
                if(!isAll){
                    mAllSelect.setImageResource(R.mipmap.red_selected_yes);
                    for(int i=0;i<mBrandList.size();i++){
                        mBrandIdSet.add(mBrandList.get(i).getId());
                    }
                }else{
                    mAllSelect.setImageResource(R.mipmap.red_selected_no);
                    mBrandIdSet.clear();
                }

                isAll = !isAll;
                // The adapter stays null until the first list reply builds it. A tap before then
                // changes only the icon and the set.
                if(mBrandAdapter!=null){
                    mBrandAdapter.setSelect(mBrandIdSet);
                    mBrandAdapter.notifyDataSetChanged();
                }
            }
        });

        choose_fromphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing REQUEST_GALLERY lets onRequestPermissionsResult repeat this same call
                // once access is granted. The source popup is closed either way.
                SelectPicUtils.selectPicLocal(BrandManagementActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);

                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            }
        });
        choose_fromcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPicUtils.openCamera(BrandManagementActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST,TMP_PATH);

                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            }
        });
        choose_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Sends the ticked ids as one comma-joined string in HashSet iteration order. For example, ids
     * 3 and 7 become "3,7," with a trailing comma. The number 4 and MallBaseData match the status
     * 4 branch of onReceiveMsg, which clears the selection and reloads the list on success. Called
     * from the confirm button in subPop.
     */
    public void deleteBrand(){
        String url = MyApplication.MALL_HOST+ "/productBrand/delBrands";
        //二、请求参数封装
        RequestParams params = new RequestParams(url);
        //设置参数
        params.addQueryStringParameter("wd", "xUtils");
        //允许多文件上传
        params.setMultipart(true);
        StringBuilder strBuilder=new StringBuilder();
        for(Iterator<Integer> it = mBrandIdSet.iterator(); it.hasNext();){
            strBuilder.append(it.next()+",");
        }
        params.addBodyParameter("brandIds",strBuilder.toString());
        PostEntity postEntity=new PostEntity(BrandManagementActivity.this, 4, MallBaseData.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Looks up the activity's views and inflates the picture-source layout whose buttons initEvent
     * uses. That layout has no parent because it only ever serves as popup content.
     */
    private void initView() {
        // 绑定ui
        mTopText = findViewById(R.id.top_tv);
        mBack = findViewById(R.id.ly_back);
        mLv = findViewById(R.id.id_lv);
        mAddBrand = findViewById(R.id.id_add_brand);
        mAllSelect = findViewById(R.id.bottom_delete_icon);
        mDelete = findViewById(R.id.id_delete_button);
        mBottom = findViewById(R.id.id_bottom);

       //弹窗的布局
        this.popupWindow_view = this.getLayoutInflater().inflate(
                R.layout.select_uploadpicture, null, false);

        choose_fromphone = popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = popupWindow_view.findViewById(R.id.choose_close);
    }

    /**
     * Lets outside callers report the selection. A non-empty set replaces mBrandIdSet, while an
     * empty set leaves the current one in place. Only the select-all icon follows the isAll
     * argument; the isAll field itself is not changed.
     */
    public void setSelect(boolean isAll, HashSet<Integer> mSet) {

        if(mSet.size()!=0){
            mBrandIdSet = mSet;
        }
        if (isAll) {
            mAllSelect.setImageResource(R.mipmap.red_selected_yes);
        } else {
            mAllSelect.setImageResource(R.mipmap.red_selected_no);
        }
    }

    /**
     * Requests the brand page. The number 0 and ProductBrand match the status 0 branch of
     * onReceiveMsg. Called on start and again after each add, change or successful delete reply.
     */
    private void getBrandData(){
        String url = MyApplication.MALL_HOST+ "/productBrand/getPageBrands";
        //二、请求参数封装
        RequestParams params = new RequestParams(url);
        //设置参数
        params.addQueryStringParameter("wd", "xUtils");
        //允许多文件上传
        params.setMultipart(true);
        PostEntity postEntity=new PostEntity(BrandManagementActivity.this,0,ProductBrand.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     *获取权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. A denial or an empty result does nothing, and
        // other request codes go to the base class.
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(BrandManagementActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(BrandManagementActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST,TMP_PATH);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    //针对Android4.4以上的解析方式
    public String getFilePath(Uri mUri) {
        // Resolves a content Uri to a file path through the MediaStore DATA column. A document Uri
        // carries an id of the form kind:number, and the part after the colon is used as the image
        // row id. Other Uris are queried directly. The result stays an empty string when the
        // cursor has no row.
        String path = "";
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (isKitKat && DocumentsContract.isDocumentUri(this, mUri)) {

            String wholeID = DocumentsContract.getDocumentId(mUri);

            // 使用':'分割
            String id = wholeID.split(":")[1];

            String[] column = {MediaStore.Images.Media.DATA};

            // where id=
            String sel = MediaStore.Images.Media._ID + "=?";

            Cursor cursor = getContentResolver().
                    query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(mUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Returns a scaled-down bitmap for the logo preview, aiming at about 480 pixels wide for
     * landscape images or 800 high for portrait ones.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight. No pixels are decoded and the
        // returned bitmap is null.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;
        float ww = 480f;

        int be = 1;

        // A landscape image wider than 480 is scaled by its width, and a portrait image taller
        // than 800 by its height, truncated to an integer. Example: 1920x1080 gives 1920/480 = 4,
        // and 1080x1920 gives 1920/800 = 2.4, so 2. A square image matches neither branch and
        // stays at 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }

        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        // The second pass decodes pixels at the chosen sample size. It returns null if the file
        // cannot be decoded, which the caller checks.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo is read back from TMP_PATH in a folder under external storage
        // and sent to cropping. Without mounted storage only a toast is shown.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            if (SdcardTool.sdCardMounted()) {
                String path = Environment.getExternalStorageDirectory()+"/.hongmeng/"+TMP_PATH;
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

            // Only the first picked path is used. A null or empty list ends the gallery branch
            // here.
            List<String> picList = Matisse.obtainPathResult(data);
            if (picList == null || picList.size() == 0) {
                return;
            }
            Log.e("相册",picList.get(0));
            String picPath = picList.get(0);
                startCropImageActivity(picPath);
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }

        }

        // Crop result: a scaled copy is shown as the preview, while the full cropped file is
        // uploaded. pictureFileName0 must therefore be set before updateFaceImg runs.
        if(requestCode==CROP_RESULT_CODE && resultCode==RESULT_OK){
            pictureFileName0 = data.getStringExtra("crop_image");
            compressBitmap = compressImageFromFile(pictureFileName0);
            if(compressBitmap!=null){
                logoImg.setImageBitmap(compressBitmap);
            }
            updateFaceImg();  //图片上传
        }
    }

    /**
     * Shows a centred delete confirmation. Confirm only sends the request; the popup stays open
     * until the status 4 success branch dismisses it.
     */
    private void subPop() {
        View view = View.inflate(this, R.layout.shop_info_pop_layout, null);
        TextView title = view.findViewById(R.id.id_title);
        TextView content = view.findViewById(com.zhihu.matisse.R.id.content);
        title.setText("删除");
        content.setText("确认删除");

        Button cancel = view.findViewById(R.id.cancel);
        Button submit = view.findViewById(R.id.submit);

         popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        // Dimming lowers the whole activity window's alpha to 0.6. The dismiss listener sets it
        // back to 1.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBrand();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(mLv, Gravity.CENTER, 0, 0);
    }

    //上传图片
    private  void updateFaceImg(){
        // Uploads the cropped logo file together with the current UUID. The number 2 and
        // UploadEntity match the status 2 branch, which sets imgUpload.
        String url= MyApplication.MALL_HOST+"/fileUpload/proBrandUpload";
        RequestParams params=new RequestParams(url);
        params.addQueryStringParameter("wd","xUtils");
        params.setMultipart(true);
        params.addBodyParameter("uuid",UUID);
        //设置上传的文件
        File myFile=new File(pictureFileName0);
        params.addBodyParameter("file",myFile);
        PostEntity postEntity=new PostEntity(BrandManagementActivity.this,2, UploadEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Reply type for the logo upload. It adds a string resInfo to the state fields inherited from
     * MallBaseData.
     */
    class UploadEntity extends MallBaseData{
        public String getResInfo() {
            return resInfo;
        }

        public void setResInfo(String resInfo) {
            this.resInfo = resInfo;
        }

        private String resInfo;
    }

    //开启裁剪图片界面
    private void startCropImageActivity(String path){
        // The crop screen's result returns through onActivityResult with CROP_RESULT_CODE.
        CropPictureActivity.startActivity(this,path,CROP_RESULT_CODE);
    }

    /**
     * 选择图片弹窗
     */
    private void SelectPicturePop() {

        // Wraps the shared picture-source view in a focusable popup 260dp wide. The three buttons
        // dismiss it through selectPopupWindow, so that field must point at the popup currently
        // shown.
        selectPopupWindow = new PopupWindow(popupWindow_view, BrandManagementActivity.dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(mLv, Gravity.CENTER, 0, 0);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setOutsideTouchable(true);
        // Dims the activity behind the popup; the dismiss listener restores full opacity.
        backgroundAlpha(0.6f);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    //获取UUID
    private void getUUID(){
        // Fetches a unique code. The number 1 and SwitchUserEntity match the status 1 branch,
        // which stores it in UUID. The reply comes back asynchronously, and addBrand reads
        // whatever UUID holds when Submit is pressed.
        Class<SwitchUserEntity> clazz= SwitchUserEntity.class;
        String url=MyApplication.MALL_HOST+ "/product/uniqueCode";
        //二、请求参数封装
        RequestParams params = new RequestParams(url);
        PostEntity postEntity=new PostEntity(this,1,clazz,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. Example: 260dp at density 3.0 gives
     * 780 + 0.5, truncated to 780; at density 1.5 it gives 390.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window to dim the screen behind a popup. A value of
        // 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //添加品牌
    private void addBrand(){
        // Requires a non-empty name and a chosen type, and refuses names over 20 characters with a
        // toast. Example: a 21-character name stops here and no request is sent. The number 3 and
        // AddBrand match the status 3 branch, which reloads the list and closes the popup.
        myBrandName=brandName.getText().toString();
        if(!"".equals(myBrandName)&&!"".equals(type)){
                if(myBrandName.length()>20){
                    Toast.makeText(this, "品牌名称不得超过20个字符", Toast.LENGTH_SHORT).show();
                }else{
                    String url = MyApplication.MALL_HOST+ "/productBrand/addBrand";
                    //二、请求参数封装
                    RequestParams params = new RequestParams(url);
                    //设置参数
                    params.addQueryStringParameter("wd", "xUtils");
                    //允许多文件上传
                    params.setMultipart(true);

                    params.addBodyParameter("uuid",UUID);
                    params.addBodyParameter("brandName",myBrandName);
                    params.addBodyParameter("type",type);
                    PostEntity postEntity=new PostEntity(BrandManagementActivity.this, 3, AddBrand.class,params);
                    HttpUtils.getInstance().postEntity(postEntity);
                }

        }else{
            Toast.makeText(this, "品牌名称跟类型不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *
     * 添加品牌弹窗
     */
    public void addBrandPopu(int tag) {

        // Builds a new popup on every call and rebinds logoImg, brandName, selfImg and agentImg to
        // its views. That way the crop result and the status 5 reply update the popup that is open
        // now.
        View view = LayoutInflater.from(this).inflate(R.layout.add_brand_pop_layout, null);

        logoImg = view.findViewById(R.id.logo_img);
        selfBrand = view.findViewById(R.id.self_brand);  //自有品牌
        agentBrand = view.findViewById(R.id.agent_brand);  //代理品牌
        brandName = view.findViewById(R.id.id_brand_edit);
        Button submit = view.findViewById(R.id.id_commit);
        TextView tvTop=view.findViewById(com.zhihu.matisse.R.id.top);
        selfImg = view.findViewById(R.id.self_brand_icon);
        agentImg = view.findViewById(R.id.agent_brand_icon);

        // A new popup starts with no type chosen. In edit mode the status 5 reply fills it in.
        type="";
        if(tag==0){
            // Add mode needs a fresh UUID for the upload and the add request.
            getUUID();  //获取UUID
            tvTop.setText("添加品牌");
        }else{
            tvTop.setText("编辑品牌");
        }

        // When the list already holds an own brand, that option is shown as unavailable.
        if("".equals(strSelfBrand)){
            selfImg.setImageResource(R.mipmap.brand_icon_blank);
        }else{
            selfImg.setImageResource(R.mipmap.brand_icon_no);
        }

        //设置监听
        selfBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Own brand can only be chosen when the list holds none. It then toggles between
                // type 1 and no type, and switching from type 2 clears the agent icon.
                if(!"".equals(strSelfBrand)){
                    Toast.makeText(BrandManagementActivity.this, "抱歉、一个店铺只能有自助品牌、", Toast.LENGTH_SHORT).show();
                }else{
                    if("".equals(type)||"2".equals(type)){
                        selfImg.setImageResource(R.mipmap.brand_icon_yes);
                        type="1";
                        agentImg.setImageResource(R.mipmap.brand_icon_blank);
                    }else if("1".equals(type)){
                        selfImg.setImageResource(R.mipmap.brand_icon_blank);
                        type="";
                    }
                }
            }
        });

        //设置监听
        agentBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Agent toggles between type 2 and no type. Choosing it from type 1 clears the
                // own-brand icon, unless that option is unavailable, in which case it keeps the
                // unavailable icon.
                if(!"".equals(strSelfBrand)){
                    selfImg.setImageResource(R.mipmap.brand_icon_no);
                }

                if("".equals(type)||"1".equals(type)){
                        agentImg.setImageResource(R.mipmap.brand_icon_yes);
                        if("".equals(strSelfBrand)){
                            selfImg.setImageResource(R.mipmap.brand_icon_blank);
                        }
                        type="2";
                }else if("2".equals(type)){
                        agentImg.setImageResource(R.mipmap.brand_icon_blank);
                        type="";
                }
            }
        });

        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same tag decides between add and change. Change uses the brandId filled in
                // by the status 5 reply.
                if(tag==0){
                    addBrand();
                }

                if(tag!=0){
                    updateBrand(brandId);
                }
            }
        });

        // In edit mode, loads the brand's current values into this popup.
        if(tag!=0){
            getUpDateBrand(tag);
        }

        //更换品牌logo
        logoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPicturePop();
            }
        });

        // Dims the activity window while the popup is shown; the dismiss listener sets alpha back
        // to 1.
        WindowManager.LayoutParams params = BrandManagementActivity.this.getWindow().getAttributes();
        params.alpha = 0.6f;
        BrandManagementActivity.this.getWindow().setAttributes(params);

        popupWindowBrand = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowBrand.setAnimationStyle(R.style.popwindow_anim_style);
        // Lets the popup resize when the soft keyboard opens for the name field.
        popupWindowBrand.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowBrand.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                BrandManagementActivity.this.getWindow().setAttributes(params);
            }
        });
        popupWindowBrand.setBackgroundDrawable(new BitmapDrawable());
        popupWindowBrand.setOutsideTouchable(true);


        popupWindowBrand.showAtLocation(mLv, Gravity.BOTTOM, 0, 0);
    }


    /**
     *
     * 回显品牌信息
     */
    private void getUpDateBrand(int brandId){
        // Loads one brand by id. The number 5 and AddBrand match the status 5 branch, which fills
        // the logo, name, brandId, UUID and type in the open popup.
        String url = MyApplication.MALL_HOST+ "/productBrand/getBrand";
        //二、请求参数封装
        RequestParams params = new RequestParams(url);
        //设置参数
        params.addQueryStringParameter("wd", "xUtils");
        //允许多文件上传
        params.setMultipart(true);
        params.addBodyParameter("brandId",brandId+"");
        PostEntity postEntity=new PostEntity(BrandManagementActivity.this, 5, AddBrand.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    //修改品牌
    private void updateBrand(String brandId){
            // Applies the same non-empty name and type checks as addBrand, then also sends the
            // brand id. The number 6 and MallBaseData match the status 6 branch.
            myBrandName = brandName.getText().toString();
            if(!"".equals(myBrandName)&&!"".equals(type)){
                String url = MyApplication.MALL_HOST+ "/productBrand/changeBrand";
                //二、请求参数封装
                RequestParams params = new RequestParams(url);
                //设置参数
                params.addQueryStringParameter("wd", "xUtils");
                //允许多文件上传
                params.setMultipart(true);
                params.addBodyParameter("uuid",UUID);
                params.addBodyParameter("brandName",myBrandName);
                params.addBodyParameter("type",type);
                params.addBodyParameter("brandId",brandId);
                PostEntity postEntity=new PostEntity(BrandManagementActivity.this, 6, MallBaseData.class,params);
                HttpUtils.getInstance().postEntity(postEntity);
            }else{
                Toast.makeText(this, "品牌名称跟类型不能为空", Toast.LENGTH_SHORT).show();
            }

    }



    /**
     * Builds a fresh adapter over the current mBrandList with the given code on every call. It is
     * posted through runOnUiThread so it can be called from any thread.
     */
    private void updateUI(int code){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBrandAdapter = new BrandAdapter(BrandManagementActivity.this, mBrandList,code);
                mLv.setAdapter(mBrandAdapter);
            }
        });

    }

    /**
     * Branches on the status number that was given with each request: 0 list, 1 UUID, 2 logo
     * upload, 3 add, 4 delete, 5 load one brand, 6 change. Each branch also checks the reply
     * class, and most treat only a state of 0 with stateInfo success as success.
     */
    @Override
    public void onReceiveMsg(Object t, int status) {
        if (status == 0) {
            if (t instanceof ProductBrand) {
                ProductBrand brand = (ProductBrand) t;
                if (brand.getState()==0 && "success".equals(brand.getStateInfo())) {
                    // The old list is emptied before the field is pointed at the server's list, so
                    // any holder of the old list object sees it empty.
                    mBrandList.clear();
                    mBrandList=brand.getResInfo().getList();
                    // An empty list hides the bottom delete bar. Both cases rebuild the adapter
                    // with code 1.
                    if(mBrandList.size()==0){
                        mBottom.setVisibility(View.GONE);
                        updateUI(1);
                    }else{
                        mBottom.setVisibility(View.VISIBLE);
                        updateUI(1);
                    }
                    if(mBrandList!=null)
                    {
                        // Recomputed on every load. It ends as the name of the last type 1 brand,
                        // or empty if there is none, and that decides whether the own-brand option
                        // is open.
                        strSelfBrand="";
                        for(int i=0;i<mBrandList.size();i++){
                            if(mBrandList.get(i).getType()==1){
                                strSelfBrand=mBrandList.get(i).getBrandName();
                            }

                        }
                    }
                    // Clears any type left from a previous popup.
                    type="";
                }
                // A state of -1 gets a separate toast from ToastTools.
                if(brand.getState()==-1){
                    ToastTools.show( BrandManagementActivity.this);
                }
            }
        }
        if(status==1){
            if(t instanceof SwitchUserEntity){
                SwitchUserEntity resCode=(SwitchUserEntity)t;
                if(resCode.getState()==0 && "success".equals(resCode.getStateInfo())){
                    UUID=resCode.getResInfo();
                }
            }
        }

        if(status==2) {
            if (t instanceof UploadEntity) {
                UploadEntity upload=(UploadEntity)t;
                if(upload.getState()==0&&"success".equals(upload.getStateInfo())){
                    Toast.makeText(BrandManagementActivity.this,"图片上传成功",Toast.LENGTH_SHORT).show();
                    imgUpload ="success";
                }else{
                    Toast.makeText(BrandManagementActivity.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                    imgUpload="";
                }
            }
        }
        if(status==3) {
            if (t instanceof AddBrand) {
                AddBrand brand = (AddBrand) t;
                if(brand.getState()==0&& "success".equals(brand.getStateInfo())){

                    Toast.makeText(BrandManagementActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(BrandManagementActivity.this,brand.getStateInfo(),Toast.LENGTH_SHORT).show();
                }
                // Reloads the list whether or not the add succeeded, then closes the brand popup.
                getBrandData();

                if (popupWindowBrand != null) {
                    popupWindowBrand.dismiss();
                    imgUpload ="";
                }
            }
        }

        if(status==4){
            if(t instanceof MallBaseData){
                MallBaseData data=(MallBaseData)t;
                if( data.getState()==0 && "success".equals(data.getStateInfo()) ){
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    // A successful delete resets the select-all icon, the set and the flag, so the
                    // reloaded list starts with nothing ticked. A failed delete leaves the confirm
                    // popup open.
                    mAllSelect.setImageResource(R.mipmap.red_selected_no);
                    mBrandIdSet.clear();
                    isAll = false;
                    getBrandData();

                    if (this.popupWindow != null) {
                        this.popupWindow.dismiss();
                    }
                }
            }
        }
        if(status==5){
            if(t instanceof AddBrand){
                AddBrand brand=(AddBrand)t;
                if(brand.getState()==0 && "success".equals(brand.getStateInfo()) ){
                    // Fills the open edit popup. Only types 1 and 2 set type, so any other value
                    // leaves it empty and Submit refuses until one is picked.
                    String logoUrl=brand.getResInfo().getBrandLogo();
                        x.image().bind(logoImg,logoUrl);
                        brandName.setText(brand.getResInfo().getBrandName());
                        this.brandId=brand.getResInfo().getId()+"";
                        this.UUID=brand.getResInfo().getUuid()+"";
                    if(brand.getResInfo().getType()==1){
                        selfImg.setImageResource(R.mipmap.brand_icon_yes);
                        type="1";
                    }
                    if(brand.getResInfo().getType()==2){
                        agentImg.setImageResource(R.mipmap.brand_icon_yes);
                        type="2";
                        if(!"".equals(strSelfBrand)){
                            selfImg.setImageResource(R.mipmap.brand_icon_no);
                        }

                    }
                }
            }
        }
        if(status==6) {
            if (t instanceof MallBaseData) {
                MallBaseData data = (MallBaseData) t;
                // On success, reloads the list and closes the popup. On failure, the server
                // message is shown and the popup stays open for another try.
                if (data.getState() == 0 && "success".equals(data.getStateInfo())) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                    getBrandData();

                    if (popupWindowBrand != null) {
                        popupWindowBrand.dismiss();
                        imgUpload = "";
                    }
                } else {
                    Toast.makeText(this, data.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
