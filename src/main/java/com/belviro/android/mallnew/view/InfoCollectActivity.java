/*
 * Collects one store's data into a single SaveCollectedStoreParam and submits it: a watermarked
 * cover photo, the store name and trade classification, and a location with an optional detail
 * address. The cover goes camera capture, then crop, then addWater, then upload, and the returned
 * path becomes storeImg. The location comes from a one-shot AMap fix or from the picker screen,
 * and both reach updateAddress. Name and trade arrive as EventBus events from the search and
 * industry screens. saveStoreInfo checks image, name and trade layer in that order before sending.
 * After a successful save, the dialog either finishes the screen or resets it with initParams,
 * initLocation and clearUI.
 */
package com.belviro.android.mallnew.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.SelectIndustryActivity;
import com.belviro.android.common.event.IndustryEvent;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.view.MyEditText;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.MallEvent;
import com.belviro.android.mallnew.SaveCollectedStoreParam;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.mallnew.vo.StoreCoverVo;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields below are shared between the event handlers, the activity-result handler and the location
 * callback. All of them run on the main thread, so they need no locking.
 */
public class InfoCollectActivity extends BaseActivity {

    @BindView(R.id.et_detail_address)
    MyEditText mEtDetailAddress;
    @BindView(R.id.iv_clear_detail_address)
    ImageView mIvClearDetailAddress;
    @BindView(R.id.iv_store_cover)
    ImageView mIvStoreCover;
    @BindView(R.id.iv_store_cover_watermarker)
    ImageView mIvStoreWm;
    @BindView(R.id.rl_store_cover)
    RelativeLayout mRlStoreCover;
    @BindView(R.id.tv_set_classify)
    TextView mTvSetClassify;
    @BindView(R.id.tv_store_address_value)
    TextView mTvStoreAddress;
    @BindView(R.id.rl_set_classify)
    RelativeLayout mRlSetClassify;
    @BindView(R.id.tv_search_store)
    TextView mTvSearchStore;
    @BindView(R.id.rl_remind)
    RelativeLayout mRlRemind;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_back)
    ImageView mIvBack;


    /**
     * Permission request code checked in onRequestPermissionsResult, kept apart from
     * CODE_CAMERA_REQUEST (0xa1, i.e. 161), which identifies the camera activity result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Passed to openCamera, and rebuilt in onActivityResult as external storage + "/.acmeapp/" +
     * this name, so both places must agree on it.
     */
    public static final String TMP_PATH = "mall_store_temp.jpg";

    /**
     * Request code for SelectLocationActivity; its result carries "address", "latitude" and
     * "longitude" extras.
     */
    public static final int SEND_LOCATION = 100;

    private CustomAlertDialog mDialog;

    /**
     * Recreated on every startLocation and released by destroyLocation, so at most one client is
     * active at a time.
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationListener mLocationListener;

    private String mAreaLayer;
    private String mAreaName;
    /**
     * Current industry layer, passed to SelectIndustryActivity as the existing choice; set by
     * OnChangeIndustryEvent and cleared by createStoreInfo.
     */
    private String tradelayer;
    /**
     * Stays -1 when the launching intent has no "enterence" extra; it is only forwarded to
     * CollectedActivity.
     */
    private int enterence = -1;

    /**
     * The extra keys written here must match the ones initIntent reads back.
     */
    public static void start(Context context, String areaLayer, String areaName, int enterence) {
        Intent starter = new Intent(context, InfoCollectActivity.class);
        starter.putExtra("areaLayer", areaLayer);
        starter.putExtra("areaName", areaName);
        starter.putExtra("enterence", enterence);
        context.startActivity(starter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_info_collect;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("信息采集");
        mTvRight.setText("已采集");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        mAreaLayer = getIntent().getStringExtra("areaLayer");
        mAreaName = getIntent().getStringExtra("areaName");
        enterence = getIntent().getIntExtra("enterence", -1);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {

        // Emoji input is filtered first, then the text is capped at 100 characters.
        InputFilter[] emojiFilters = { EmojiFilters.getFilters(this), new InputFilter.LengthFilter(100)};
        mEtDetailAddress.setFilters(emojiFilters);
        mEtDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String detailAddress = s.toString().trim();
                // Trimmed text decides visibility, so input of only spaces keeps the clear icon
                // hidden; INVISIBLE keeps its layout space so the field does not shift.
                mIvClearDetailAddress.setVisibility(TextUtils.isEmpty(detailAddress)? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Built once and shown only after a save succeeds; the first button leaves the screen and
        // the second starts a fresh entry.
        mDialog = new CustomAlertDialog
                .Builder(this)
                .setContent("操作成功", 18, true, Gravity.CENTER)
                .setOneOptListener("返回", getResources().getColor(R.color.text_black_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The isShowing check means a click only acts while the dialog is actually
                        // up.
                        if(mDialog != null && mDialog.isShowing()){
                            mDialog.dismiss();
                            finish();
                        }
                    }
                })
                .setTwoOptListener("继续添加", getResources().getColor(R.color.FFFF2F19), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mDialog != null && mDialog.isShowing()){
                            mDialog.dismiss();
                            // initParams replaces the whole request object and clears mAddress.
                            // initLocation then asks for a new fix, which updateAddress writes
                            // into that new object, and clearUI resets the views to their
                            // placeholders.
                            initParams();
                            initLocation();
                            clearUI();
                        }
                    }
                })
                .build();
    }

    @Override
    protected void initDatas() {
        // Both run at startup; initParams creates the object that updateAddress and the event
        // handlers write into.
        initLocation();
        initParams();
    }

    /**
     * Holds everything sent by saveStoreInfo. A reset swaps in a new instance instead of clearing
     * fields one by one.
     */
    private SaveCollectedStoreParam saveCollectedStoreParam;
    private void initParams() {
        saveCollectedStoreParam = new SaveCollectedStoreParam();
        saveCollectedStoreParam.setLoginName(NewApplication.instance.getLoginUserName());
        // Cleared so a new entry does not prefix its detail address with the previous store's
        // location.
        mAddress = null;
    }

    private void initLocation() {
        // Grey placeholder until updateAddress writes the real address. If permission is refused,
        // only a toast is shown and the placeholder stays.
        mTvStoreAddress.setText("定位中...");
        mTvStoreAddress.setTextColor(getResources().getColor(R.color.b9b9b9));
        RxPermissionUtils.request(this, new RxPermissionUtils.OnRequestPermissionListener2() {
            @Override
            public void onRequestPermission(boolean success) {
                if(success){
                    startLocation();
                }else{
                    ToastTools.show("请开启定位权限");
                }
            }
        },Manifest.permission.ACCESS_FINE_LOCATION);
    }
    /**
     * mLongitude and mLatitude both exactly 0 are read as "no fix yet" by the search-store click;
     * the doubles start at 0.0.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * Base address that saveStoreInfo prefixes to the typed detail address.
     */
    private String mAddress;
    private void startLocation() {
        // Tearing down the old client first means repeated re-locate taps never leave two clients
        // or listeners running.
        destroyLocation();
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single high-accuracy fix with the address included, mock locations refused
        // and the cache disabled, so each call reports a fresh position once.
        option.setNeedAddress(true)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setOnceLocation(true)
                .setMockEnable(false)
                .setWifiActiveScan(true)
                .setLocationCacheEnable(false);
        mLocationListener = new AMapLocationListenerImpl(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(option);
        // Stopping before starting makes the start a clean restart of the request.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }
    /**
     * Does nothing when no client exists. Otherwise it stops and unregisters before onDestroy, and
     * nulling the field marks the client as gone for the next call.
     */
    private void destroyLocation() {
        if (null == mLocationClient) {
            return;
        }
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.onDestroy();
        mLocationClient = null;
    }
    @OnClick({R.id.iv_back,R.id.iv_clear_detail_address, R.id.iv_wifi_close, R.id.rl_change_cover, R.id.rl_search_store, R.id.rl_set_classify, R.id.rl_current_address, R.id.tv_complete,R.id.tv_re_locate,R.id.tv_right})
    public void onViewClicked(View view) {
        // Ignores a second tap on the same view id within 500 ms, so quick double taps cannot open
        // two screens or send two saves.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500)) return;
        switch (view.getId()) {
            case R.id.tv_right:
                CollectedActivity.start(this, enterence);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_detail_address:
                mEtDetailAddress.setText("");
                break;
            case R.id.iv_wifi_close:
                mRlRemind.setVisibility(View.GONE);
                break;
            case R.id.rl_change_cover:
                // REQUEST_CAMERA is passed along so that, if permission has to be granted first,
                // onRequestPermissionsResult can reopen the camera with the same arguments.
                SelectPicUtils.openCamera(InfoCollectActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            case R.id.rl_current_address:
                Intent intent = new Intent(this, SelectLocationActivity.class);
                intent.putExtra("type", 200);
                intent.putExtra("useAllPath", true);
                // The picked location returns through onActivityResult under SEND_LOCATION.
                startActivityForResult(intent, SEND_LOCATION);
                break;
            case R.id.rl_search_store:
                // Without a fix, search would run around (0, 0), so the user is asked to wait
                // instead.
                if(mLatitude == 0 && mLongitude == 0){
                    ToastTools.show("定位中,请稍后...");
                    return;
                }
                CollectSearchStoreActivity.start(this, mLongitude, mLatitude);
                break;
            case R.id.rl_set_classify:
                // Passes the current layer; it is null when no classification has been chosen yet.
                SelectIndustryActivity.start(InfoCollectActivity.this,tradelayer);
                break;
            case R.id.tv_complete:
                saveStoreInfo();
                break;
            case R.id.tv_re_locate:
                initLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first missing field, checking image, then name, then trade layer. Each check
     * shows one toast and returns without sending anything.
     */
    private void saveStoreInfo() {
        if(TextUtils.isEmpty(saveCollectedStoreParam.getStoreImg())){
            ToastTools.show("请设置店铺门脸照");
            return;
        }
        if(TextUtils.isEmpty(saveCollectedStoreParam.getName())){
            ToastTools.show("请设置店铺名称");
            return;
        }
        if(TextUtils.isEmpty(saveCollectedStoreParam.getTradeLayer())){
            ToastTools.show("请设置分类");
            return;
        }

        // Typed detail is appended to mAddress with no separator. For example, "Main St 8" plus "
        // Shop 3 " trims to "Main St 8Shop 3". An empty detail sends mAddress alone, replacing
        // whatever updateAddress stored earlier.
        String detailAddress = mEtDetailAddress.getText().toString().trim();
        if(!TextUtils.isEmpty(detailAddress)){
            saveCollectedStoreParam.setAddress(mAddress + detailAddress);
        } else {
            saveCollectedStoreParam.setAddress(mAddress);
        }
        // The loading popup is hidden in both callbacks, so it never outlives the request.
        showLoadingPop("");
        MallNewPresenter.saveStoreInfo(saveCollectedStoreParam, new StringResponseListener() {
            @Override
            public void onSuccess(String data) {
                hindLoadingPop();
                // The isShowing check keeps a second success from showing the dialog twice.
                if(mDialog != null && !mDialog.isShowing()){
                    mDialog.show();
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                hindLoadingPop();
                ToastTools.show((String) errorMsg);
            }
        });
    }

    /**
     * Resets only the views, covering the detail text, the cover preview, the store name label and
     * the classification row; the request object is reset separately by initParams.
     */
    private void clearUI() {
        mEtDetailAddress.setText("");

        mIvStoreCover.setVisibility(View.VISIBLE);
        mRlStoreCover.setVisibility(View.GONE);
        ImageLoadUtil.INSTANCE.load(this, "", mIvStoreWm);

        mTvSearchStore.setText("点击搜索匹配店铺");
        mTvSearchStore.setTextColor(getResources().getColor(R.color.b9b9b9));

        mRlSetClassify.setVisibility(View.GONE);
        mTvSetClassify.setText("设置分类");
        mTvSetClassify.setTextColor(getResources().getColor(R.color.b9b9b9));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // Only the first grant result is checked. An empty array, as when the request is
                // cancelled, leaves the camera closed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(InfoCollectActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Folder that receives the watermarked copy before upload.
     */
    private String storePath = Environment.getExternalStorageDirectory() + "/acmeapp/store/";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A finished capture is cropped only when external storage is mounted; otherwise a toast
        // reports it and the flow ends.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // 判断SD卡是否存在,如果不存在的话,就上传不了图片了.
            if (SdcardTool.sdCardMounted()) {
                String path = Environment.getExternalStorageDirectory()
                        + "/.acmeapp/" + InfoCollectActivity.TMP_PATH;
                SdcardTool.checkCacheDirectory(path);

                cropPicture(path);
            } else {
                Toast.makeText(InfoCollectActivity.this.getApplication(),
                        "没有SDCard!", Toast.LENGTH_LONG).show();
            }
        }

        // The crop result's file path feeds upCover, which watermarks and uploads it.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            upCover(resultUri.getPath());
        }

        // Missing coordinates default to 0, which the search-store check then treats as no fix.
        if (resultCode == RESULT_OK && requestCode == SEND_LOCATION) {
            String address = data.getStringExtra("address");
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            updateAddress(longitude, latitude, address);
        }
    }
    /**
     * Shared by the location listener and the picker result. The latitude goes into the
     * "dimension" field of the request, and the same address is kept in mAddress for saveStoreInfo
     * to combine with the detail text.
     */
    private void updateAddress(double longitude, double latitude, String address) {
        mLongitude = longitude;
        mLatitude = latitude;
        saveCollectedStoreParam.setLongitude(String.valueOf(longitude));
        saveCollectedStoreParam.setDimension(String.valueOf(mLatitude));
        saveCollectedStoreParam.setAddress(address);
        mAddress = address;

        mTvStoreAddress.setText(address);
        mTvStoreAddress.setTextColor(getResources().getColor(R.color.c222222));
    }

    /**
     * Watermarks the cropped image, saves it to storePath, then uploads the saved file. The bitmap
     * is recycled once saved because only the file is needed after that. On success the returned
     * real path becomes storeImg, which satisfies saveStoreInfo's first check, and the preview
     * switches from the placeholder to the uploaded image.
     */
    private void upCover(String headImgPath) {
        Bitmap bitmap = addWater(headImgPath);
        SdcardTool.checkCacheDirectory(storePath);
        String bitmapWm = BitmapUtils.saveBitmap(bitmap, storePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        MallNewPresenter.upStoreCover(bitmapWm, new BeanResponseListener<StoreCoverVo>() {
            @Override
            public void onSuccess(StoreCoverVo data) {
                String storeCoverRelease = data.getRealPath();

                saveCollectedStoreParam.setStoreImg(storeCoverRelease);
                mIvStoreCover.setVisibility(View.INVISIBLE);
                mRlStoreCover.setVisibility(View.VISIBLE);
                ImageUtils.loadImg(InfoCollectActivity.this, mIvStoreWm, storeCoverRelease , R.drawable.img_agri_loading, R.drawable.img_agri_loading);
            }

            @Override
            public void onFail(Object errorMsg) {
                ToastTools.show((String) errorMsg);
            }
        });
    }

    /**
     * Draws the source image, then the watermark in the bottom-right corner with a 40 px margin.
     * For example, a 639×639 photo with a 100×50 mark puts the mark at (499, 549). Both inputs are
     * recycled after drawing, since the result bitmap holds its own pixels.
     */
    private Bitmap addWater(String filePath) {
        Bitmap source = BitmapFactory.decodeFile(filePath);
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap water = BitmapFactory.decodeResource(getResources(), R.mipmap.img_mall_store_water);
        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawBitmap(water, w - water.getWidth() - 40, h - water.getHeight() - 40, null);
        canvas.save();
        canvas.restore();
        if (source != null && !source.isRecycled()) {
            source.recycle();
        }
        if (water != null && !water.isRecycled()) {
            water.recycle();
        }
        return result;
    }

    /**
     * Crops to a fixed 1:1 ratio (16:16) with free-style cropping off. With a maximum of 639×668,
     * a square output is limited by the smaller side, so it is at most 639×639. The result is
     * written as PNG at quality 100 to "mall_store.jpg" in the hidden app folder, and UCrop
     * reports back through REQUEST_CROP.
     */
    private void cropPicture(String filePath) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        String path = Environment.getExternalStorageDirectory() + "/.acmeapp/";
        SdcardTool.checkCacheDirectory(path);
        UCrop.of(Uri.fromFile(new File(filePath)),
                Uri.fromFile(new File(path, "mall_store.jpg")))
                .withMaxResultSize(639, 668)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .start(this);
    }

    /**
     * A matched existing store supplies its name, trade, id, user name and I369StoreId. The
     * classification row is hidden because the trade comes from the matched store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStoreInfo(MallEvent.UpdateStoreInfoEvent event) {
        mRlSetClassify.setVisibility(View.GONE);
        HungYunAdapterVo storeInfo = event.storeInfo;
        saveCollectedStoreParam.setName(storeInfo.getName());
        saveCollectedStoreParam.setTradeLayer(storeInfo.getTradeLayer());
        saveCollectedStoreParam.setTradeName(storeInfo.getTradeName());
        saveCollectedStoreParam.setId(String.valueOf(storeInfo.getId()));
        saveCollectedStoreParam.setUserName(storeInfo.getUserName());
        saveCollectedStoreParam.setI369StoreId(storeInfo.getI369StoreId());

        mTvSearchStore.setText(storeInfo.getName());
        mTvSearchStore.setTextColor(getResources().getColor(R.color.c222222));
    }

    /**
     * A typed-in new store only brings a name, so the classification row is shown for the user to
     * pick a trade.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createStoreInfo(MallEvent.NewStoreInfoEvent event) {
        // The classification row is hidden after a matched store (or before any name): the
        // previous trade layer is not the new store's, so it is cleared to be chosen again.
        if (mRlSetClassify.getVisibility() != View.VISIBLE) {
            tradelayer = null;
            saveCollectedStoreParam.setTradeLayer(null);
            saveCollectedStoreParam.setTradeName(null);
            mTvSetClassify.setText("设置分类");
            mTvSetClassify.setTextColor(getResources().getColor(R.color.b9b9b9));
        }
        mRlSetClassify.setVisibility(View.VISIBLE);
        saveCollectedStoreParam.setName(event.storeName);
        mTvSearchStore.setText(event.storeName);
        mTvSearchStore.setTextColor(getResources().getColor(R.color.c222222));

        // Identifiers are nulled so nothing from a previously matched store stays in the request.
        saveCollectedStoreParam.setId(null);
        saveCollectedStoreParam.setUserName(null);
        saveCollectedStoreParam.setI369StoreId(null);
    }

    /**
     * A null child is ignored. Otherwise the label, the remembered tradelayer and the request's
     * trade layer and name are all updated together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnChangeIndustryEvent(IndustryEvent.OnChangeIndustryEvent event){
        IndustryChildBean industryChildBean = event.getIndustryChildBean();
        if(industryChildBean == null) return;
        mTvSetClassify.setText(industryChildBean.getText());
        mTvSetClassify.setTextColor(getResources().getColor(R.color.c222222));
        tradelayer = industryChildBean.getLayer();

        saveCollectedStoreParam.setTradeLayer(tradelayer);
        saveCollectedStoreParam.setTradeName(industryChildBean.getText());
    }

    /**
     * Static class holding a WeakReference, so a pending location callback does not keep a
     * finished activity alive; a callback after the activity is collected just returns.
     */
    private static class AMapLocationListenerImpl implements AMapLocationListener{
        private WeakReference<InfoCollectActivity> infoCollectActivityWeakReference;

        public AMapLocationListenerImpl(InfoCollectActivity infoCollectActivity) {
            this.infoCollectActivityWeakReference = new WeakReference<>(infoCollectActivity);
        }

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                return;
            }
            InfoCollectActivity activity = infoCollectActivityWeakReference.get();
            if(activity == null) return;
            // Error code 0 means success; any other code counts as a failed fix.
            if (amapLocation.getErrorCode() == 0) {
                activity.updateAddress(amapLocation.getLongitude(),amapLocation.getLatitude(),amapLocation.getAddress());
            } else {
                // Only the first failure shows a toast, so later failed fixes, such as after
                // re-locate, stay silent.
                if (!activity.isLocalFail) {
                    ToastTools.show(activity, "定位失败！");
                    activity.isLocalFail = true;
                }
            }
        }
    }

    /**
     * Set on the first failed fix and never cleared in this class.
     */
    private boolean isLocalFail = false;

    @Override
    protected void onDestroy() {
        // Releases the location client before the base class tears the activity down.
        destroyLocation();
        super.onDestroy();
    }
}
