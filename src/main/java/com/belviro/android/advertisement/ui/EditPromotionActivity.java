/*
 * Edits one advertising promotion: its target areas, its uploaded creative images, a daily
 * spending limit and a per-click bid, plus a title and link when type is 3. The presenter fills
 * the screen through getEditTop, getEditArea and getEditImages, and receives a freshly built
 * EditProSave when the user submits. An image is added in stages: a size slot is picked in a
 * dialog, a gallery pick arrives in onActivityResult, its bounds are checked, UCrop crops it to
 * that slot's aspect, and the result is uploaded and appended to the image list. The slot chosen
 * in the dialog is kept in mAdsImageSizeVo across these asynchronous steps. Every accepted edit
 * appends to booleanList and calls setSubmit, whose enabled state on the review button also
 * decides whether leaving the page asks to submit first.
 */
package com.belviro.android.advertisement.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.advertisement.DecimalBeforeAndRearInputFilter;
import com.belviro.android.advertisement.contract.EditProContract;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.advertisement.dialog.CustomEditPop;
import com.belviro.android.advertisement.dialog.PhotoDialog;
import com.belviro.android.advertisement.dto.EditImage;
import com.belviro.android.advertisement.dto.EditProSave;
import com.belviro.android.advertisement.dto.EditTop;
import com.belviro.android.advertisement.event.UpdateAdvertCustom;
import com.belviro.android.advertisement.event.UpdateAdvertMain;
import com.belviro.android.advertisement.presenter.EditProPresenter;
import com.belviro.android.advertisement.ui.adapter.EditProAreaAdater;
import com.belviro.android.advertisement.ui.adapter.EditProImageAdapter;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.PermissionDenyUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.adapter.AdsImageSizesAdapter;
import com.belviro.android.hmt.ads.AdsReviewResultActivity;
import com.belviro.android.hmt.ads.PublishAreaActivity;
import com.belviro.android.hmt.entity.PublishSelectedAreaVo;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.UrlConstants;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.utils.RxViewUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * mPresenter is assigned only in setPresenter, and initDatas calls it right after initViews
 * constructs EditProPresenter with this view.
 */
public class EditPromotionActivity extends BaseActivity<EditProContract.Presenter> implements EditProContract.View {

    /**
     * Chooses the header, the visible rows and the presenter call in initDatas: 1 and 2 load by
     * type, 3 loads the custom ad by adId. Any other value, including the default 0 when the extra
     * is missing, loads nothing.
     */
    private int type;
    /**
     * Falls back to 0 when the starting intent carries no adId extra.
     */
    private int adId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.region_recyclerview)
    RecyclerView regionRecyclerview;
    @BindView(R.id.images_recyclerview)
    RecyclerView imagesRecyclerview;
    @BindView(R.id.promotion_name)
    TextView promotionName;
    @BindView(R.id.promotion_name_value)
    TextView promotionNameValue;
    @BindView(R.id.promotion_click_bid_value)
    TextView promotionClickBidValue;
    @BindView(R.id.promotion_day_limit_value)
    TextView promotionDayLimitValue;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.cl_name)
    ConstraintLayout clName;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.custom_title_value)
    TextView customTitleValue;
    @BindView(R.id.cl_url)
    ConstraintLayout clUrl;
    @BindView(R.id.custom_url_value)
    TextView customUrlValue;
    private EditProAreaAdater areaAdater;
    private EditProImageAdapter imageAdapter;
    private CustomEditPop customTitlePop;
    private CustomEditPop customUrlPop;
    private CustomEditPop customDayLimitPop;
    private CustomAlertDialog backDialog;
    private CustomEditPop customClickBidPop;
    private Gson gson = new Gson();
    /**
     * Rebuilt by setEditProSave right before each post, so it always reflects the views at that
     * moment.
     */
    private EditProSave editProSave;
    private CustomAlertDialog submitDialog;
    private CustomAlertDialog deletDilog;
    private PhotoDialog photoDialog;
    /**
     * Adapter position of the image whose child was last tapped; the delete dialog's confirm
     * button reads it.
     */
    private int imagePosition;
    /**
     * Only its size is read: any entry means something was edited since loading. Nothing clears
     * it, so once non-empty it stays non-empty.
     */
    private List<Boolean> booleanList = new ArrayList<>();
    /**
     * Stays true until getEditImages receives a non-empty list; while true, setSubmit ignores
     * booleanList.
     */
    private boolean firstSubmit = true;
    private Dialog mImageSizeSelectDialog;
    private AdsImageSizesAdapter mAdsImageSizesAdapter;
    /**
     * Eight image slots, each a width and height. updateAdsImage writes into this list and the
     * size adapter at the same index.
     */
    private List<EditImage> mAdsImageSizeList = new ArrayList<>();
    /**
     * Slot tapped last in the size dialog. It is read after the picker returns for the size check
     * and crop size, then filled with the upload result in updateImageUI.
     */
    private EditImage mAdsImageSizeVo;
    /**
     * Request code for the storage permission result handled in onRequestPermissionsResult.
     */
    protected static final int REQUEST_GALLERY = 8;
    /**
     * Request code for the gallery picker result handled in onActivityResult.
     */
    public final int SEND_PICTURE = 10;

    /**
     * The extras written here are read back under the same keys in initViews.
     */
    public static void start(Context context, int type, int adId) {
        Intent intent = new Intent(context, EditPromotionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("adId", adId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_promotion;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before initDatas, which calls mPresenter.
        new EditProPresenter(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        adId = intent.getIntExtra("adId", 0);
        initRecyclerView();
        initDialog();
        initImageSizeRv();
    }

    /**
     * Both lists start with null data and are filled by the presenter callbacks. Their layout
     * managers return false from canScrollVertically, so the lists do not scroll on their own.
     */
    private void initRecyclerView() {
        areaAdater = new EditProAreaAdater(null);
        imageAdapter = new EditProImageAdapter(null);
        regionRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        regionRecyclerview.setAdapter(areaAdater);
        imagesRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imagesRecyclerview.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the switch so that the delete confirm, which runs later, removes
                // the item that was tapped.
                imagePosition = position;
                switch (view.getId()) {
                    case R.id.creativity_delete:
                        deletDilog.show();
                        break;
                    case R.id.creativity_iamge:
                        // Tapping the image itself hands its viewUrl to the photo dialog.
                        photoDialog.setImage(imageAdapter.getData().get(position).getViewUrl());
                        break;
                }
            }
        });
    }

    private void initDialog() {
        photoDialog = new PhotoDialog(this);
        deletDilog = new CustomAlertDialog.Builder(this)
                .setTitle("确认删除此创意")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletDilog.dismiss();
                    }
                })
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //本地删除
                        //这个只能更改本地的
                        EditImage mAdsImageSizeVo = imageAdapter.getData().get(imagePosition);
                        mAdsImageSizeVo.setIfUploaded(false);
                        mAdsImageSizeVo.setUrl("");
                        mAdsImageSizeVo.setViewUrl("");
                        updateAdsImage(mAdsImageSizeVo);
                        imageAdapter.remove(imagePosition);
                        // Counts the removal as an edit; setSubmit still disables the button if
                        // this left the image list empty.
                        booleanList.add(true);
                        setSubmit();
                        deletDilog.dismiss();
                    }
                }).cerat();
        submitDialog = new CustomAlertDialog.Builder(this)
                .setTitle("是否提交当前页面内容")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDialog.dismiss();
                    }
                })
                .setRightButtonText("提交")
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setEditProSave has to run first, because postAdvert reads the
                        // editProSave field it rebuilds.
                        setEditProSave();
                        mPresenter.postAdvert(editProSave);
                        submitDialog.dismiss();
                    }
                }).cerat();
        backDialog = new CustomAlertDialog.Builder(this)
                .setTitle("是否提交当前页面内容")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button of the back prompt discards the edits and leaves without
                        // submitting.
                        backDialog.dismiss();
                        finish();
                    }
                })
                .setRightButtonText("提交")
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEditProSave();
                        mPresenter.postAdvert(editProSave);
                        backDialog.dismiss();
                    }
                }).cerat();
        customTitlePop = new CustomEditPop(this);
        customTitlePop.setEdittextLisner(new CustomEditPop.EdittextLisner() {
            @Override
            public void getEdittext(String conten) {
                // Any confirmed text is accepted and counted as an edit. Input is already limited
                // to 20 characters by the length filter, and the emoji filter is also applied.
                booleanList.add(true);
                customTitleValue.setText(conten);
                customTitlePop.setEditVieEmty();
                setSubmit();
            }
        });
        customTitlePop.setEditTitle(getString(R.string.custom_title));
        customTitlePop.setEditView(getString(R.string.custom_hint), new InputFilter[]{EmojiFilters.getFilters(this), new InputFilter.LengthFilter(20)}, InputType.TYPE_CLASS_TEXT);
        customUrlPop = new CustomEditPop(this);
        customUrlPop.setEdittextLisner(new CustomEditPop.EdittextLisner() {
            @Override
            public void getEdittext(String conten) {
                // A value is kept only if it fully matches the web URL pattern. Otherwise a toast
                // is shown and the old value stays. The pop's field is cleared in both cases.
                if (isUrl(conten)) {
                    booleanList.add(true);
                    customUrlValue.setText(conten);
                    setSubmit();
                } else {
                    ToastTools.show("请输入有效网址");
                }
                customUrlPop.setEditVieEmty();
            }
        });
        customUrlPop.setEditTitle(getString(R.string.custom_url));
        customUrlPop.setEditView(getString(R.string.custom_hint), new InputFilter[]{EmojiFilters.getFilters(this)}, InputType.TYPE_TEXT_VARIATION_URI);
        customDayLimitPop = new CustomEditPop(this);
        customDayLimitPop.setEdittextLisner(new CustomEditPop.EdittextLisner() {
            @Override
            public void getEdittext(String conten) {
                // Empty input returns at once, so the pop is not cleared and setSubmit does not
                // run.
                if (TextUtils.isEmpty(conten)) {
                    return;
                }
                // For example, "25" parses to 25.0, which is at least 20, so the row shows "25.00"
                // and an edit is recorded. "15" only shows the hint toast and leaves the old
                // value. setSubmit runs either way.
                double v = Double.valueOf(conten);
                if (v < 20) {
                    ToastTools.show(EditPromotionActivity.this, getString(R.string.custom_daylimit_hint));
                } else {
                    promotionDayLimitValue.setText(String.format("%.2f", v));
                    booleanList.add(true);
                }
                customDayLimitPop.setEditVieEmty();
                setSubmit();
            }
        });
        customDayLimitPop.setEditIcon(R.mipmap.day_limit_image);
        customDayLimitPop.setEditTitle(getString(R.string.custom_daylimit));
        // The decimal filter and the number type with the decimal flag shape what can be typed
        // before the parse below.
        customDayLimitPop.setEditView(getString(R.string.custom_daylimit_hint), new InputFilter[]{EmojiFilters.getFilters(this), new DecimalBeforeAndRearInputFilter(2, 8)}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        customClickBidPop = new CustomEditPop(this);
        customClickBidPop.setEdittextLisner(new CustomEditPop.EdittextLisner() {
            @Override
            public void getEdittext(String conten) {
                if (TextUtils.isEmpty(conten)) {
                    return;
                }
                double v = Double.valueOf(conten);
                // For example, "0.05" is rejected with the hint toast, while "0.3" is shown as
                // "0.30" and recorded as an edit.
                if (v < 0.1) {
                    ToastTools.show(EditPromotionActivity.this, getString(R.string.custom_click_hint));
                } else {
                    promotionClickBidValue.setText(String.format("%.2f", v));
                    booleanList.add(true);
                }
                customClickBidPop.setEditVieEmty();
                setSubmit();
            }
        });
        customClickBidPop.setEditIcon(R.mipmap.click_bid_image);
        customClickBidPop.setEditTitle(getString(R.string.custom_click));
        customClickBidPop.setEditView(getString(R.string.custom_click_hint), new InputFilter[]{EmojiFilters.getFilters(this), new DecimalBeforeAndRearInputFilter()}, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected void initDatas() {
        // Type 3 shows the title and link rows and loads the ad by adId. Types 1 and 2 show the
        // name row with a matching label and load by type instead.
        if (type == 3) {
            tvTitle.setText(getString(R.string.promotion_custom));
            setTopVisibility(true);
            mPresenter.getCustomAd(adId);
        } else if (type == 1) {
            tvTitle.setText(getString(R.string.promotion_website));
            promotionName.setText("网站名称");
            setTopVisibility(false);
            mPresenter.getChciAndStoreA(type);
        } else if (type == 2) {
            tvTitle.setText(getString(R.string.promotion_shop));
            promotionName.setText("网店名称");
            setTopVisibility(false);
            mPresenter.getChciAndStoreA(type);
        }
    }

    /**
     * The title and link rows are shown together, and always opposite to the name row.
     */
    private void setTopVisibility(boolean isShow) {
        if (isShow) {
            clTitle.setVisibility(View.VISIBLE);
            clUrl.setVisibility(View.VISIBLE);
            clName.setVisibility(View.GONE);
        } else {
            clTitle.setVisibility(View.GONE);
            clUrl.setVisibility(View.GONE);
            clName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(EditProContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports false once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void getFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public void getEditImages(List<EditImage> editImages) {
        // A non-empty list means the ad already has creatives. From then on, setSubmit also
        // requires a recorded edit.
        if (editImages.size() > 0) {
            firstSubmit = false;
        }
        imageAdapter.setNewData(editImages);
        setSubmit();
        // Marks the slots that match the loaded images as already uploaded.
        initAdsImageSizeDialog(imageAdapter.getData());
    }

    @Override
    public void getEditArea(List<PublishSelectedAreaVo> areas) {
        //地域
        areaAdater.setNewData(areas);
        setSubmit();
    }

    @Override
    public void getEditTop(EditTop top) {
        // Type 3 fills the custom title and link; other types fill only the name. Day limit and
        // bid are parsed and shown with two decimals, for example "20" becomes "20.00". setSubmit
        // is not called here.
        if (type == 3) {
            customTitleValue.setText(top.getTitle());//自定义广告title
            customUrlValue.setText(top.getLink());//自定义广告url
        } else {
            promotionNameValue.setText(top.getTitle());
        }
        promotionDayLimitValue.setText(String.format("%.2f", Double.valueOf(top.getDayLimit())));
        promotionClickBidValue.setText(String.format("%.2f", Double.valueOf(top.getCpc())));
    }

    @Override
    public void showProgress() {
        showLoadingPop("");
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    @Override
    public void postAdvertSuccess() {
        // The custom-ad refresh event goes out only for type 3, while the main refresh event is
        // posted for every type. Cropped files are deleted before finishing.
        if (type == 3) {
            EventBus.getDefault().post(new UpdateAdvertCustom());
        }
        EventBus.getDefault().post(new UpdateAdvertMain());
        deleteCropImages();
        ToastTools.show("提交成功");
        finish();
    }

    @OnClick({R.id.head_return, R.id.region_top, R.id.cl_day_limit, R.id.cl_click_bid, R.id.tv_review, R.id.images_top,
            R.id.tv_right, R.id.cl_title, R.id.cl_url, R.id.cl_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_return:
                // An enabled review button means there is something that could be submitted, so
                // the user is asked first. Otherwise the page just closes.
                if (tvReview.isEnabled()) {
                    backDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.region_top:
                List<PublishSelectedAreaVo> data = areaAdater.getData();
                // The current areas are passed only when there are some, otherwise null. The
                // request code 111 is the one onActivityResult checks for the area result.
                if (data.size() > 0) {
                    PublishAreaActivity.startForResult(this, 111, adId, data);
                } else {
                    PublishAreaActivity.startForResult(this, 111, adId, null);
                }
                break;
            case R.id.images_top:
                showImageSizeDialog();
                break;
            case R.id.cl_day_limit:
                // The pop opens with the value currently shown, for example "20.00".
                customDayLimitPop.setEditText(promotionDayLimitValue.getText().toString());
                customDayLimitPop.showPop(tvTitle);
                break;
            case R.id.cl_click_bid:
                customClickBidPop.setEditText(promotionClickBidValue.getText().toString());
                customClickBidPop.showPop(tvTitle);
                break;
            case R.id.tv_review:
                //提交页面
                submitDialog.show();
                break;
            case R.id.tv_right:
                AdsReviewResultActivity.start(this, adId);
                break;
            case R.id.cl_title:
                customTitlePop.setEditText(customTitleValue.getText().toString());
                customTitlePop.showPop(tvTitle);
                break;
            case R.id.cl_url:
                String url = customUrlValue.getText().toString();
                if (isHttp(url)) {
                    customUrlPop.setEditText(url);
                } else {
                    customUrlPop.setEditText("http://" + url);
                }
                customUrlPop.showPop(tvTitle);
                break;
        }
    }

    /**
     * Bid and day limit are sent as the shown text, which has two decimals. Images and areas are
     * the adapters' current lists serialized to JSON with Gson. Link and title are set only for
     * type 3.
     */
    private void setEditProSave() {
        editProSave = new EditProSave.Builder().setmAdId(adId)
                .setmType(type).setmCpc(promotionClickBidValue.getText().toString())
                .setmDayLimit(promotionDayLimitValue.getText().toString())
                .setmImages(gson.toJson(imageAdapter.getData()))
                .setmTargetAreas(gson.toJson(areaAdater.getData())).buider();
        if (type == 3) {
            editProSave.setmLink(customUrlValue.getText().toString());
            editProSave.setmTitle(customTitleValue.getText().toString());
        }
    }

    private void initImageSizeRv() {
        // The null check makes this build the dialog only once.
        if (mImageSizeSelectDialog != null) {
            return;
        }
        View view = View.inflate(this, R.layout.dialog_upload_ads_image, null);
        mImageSizeSelectDialog = new Dialog(this, R.style.MyDialogStyle);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageSizeSelectDialog.setContentView(view, layoutParams);
        RecyclerView rvImageSizes = view.findViewById(R.id.rv_image_sizes);

        // The slots are added only while the list is empty, so rebuilding never duplicates them.
        if (mAdsImageSizeList.isEmpty()) {
            mAdsImageSizeList.add(new EditImage(1210, 108));
            mAdsImageSizeList.add(new EditImage(754, 106));
            mAdsImageSizeList.add(new EditImage(750, 300));
            mAdsImageSizeList.add(new EditImage(750, 420));
            mAdsImageSizeList.add(new EditImage(415, 114));
            mAdsImageSizeList.add(new EditImage(345, 345));
            mAdsImageSizeList.add(new EditImage(250, 160));
            mAdsImageSizeList.add(new EditImage(210, 345));
        }

        mAdsImageSizesAdapter = new AdsImageSizesAdapter();
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        new CommonAdapterHelper.Builder(this)
                .setRecyclerView(rvImageSizes, imageLayoutManager)
                .setAdapter(mAdsImageSizesAdapter)
                .build();
        // The size adapter is given mAdsImageSizeList, which updateAdsImage keeps in step with it
        // by index.
        mAdsImageSizesAdapter.setNewData(mAdsImageSizeList);
        mAdsImageSizesAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.tv_image_size:
                    // A second tap on the same position within 500 ms is ignored, so the picker is
                    // not launched twice.
                    if (RxViewUtils.isFastDoubleClick(position, 500)) {
                        return;
                    }
                    // The slot is stored before the picker starts, because its result arrives
                    // later in onActivityResult, where the slot's size is needed.
                    mAdsImageSizeVo = mAdsImageSizesAdapter.getData().get(position);
                    // REQUEST_GALLERY is the code onRequestPermissionsResult handles, and
                    // SEND_PICTURE is the code onActivityResult handles for the picked image.
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SEND_PICTURE);
                    if (mImageSizeSelectDialog != null && mImageSizeSelectDialog.isShowing()) {
                        mImageSizeSelectDialog.dismiss();
                    }
                    break;
            }
        });


        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageSizeSelectDialog.dismiss();
            }
        });
        mImageSizeSelectDialog.setCancelable(true);
        mImageSizeSelectDialog.setCanceledOnTouchOutside(true);
    }

    private void showImageSizeDialog() {
        // Shows the dialog only when it has been built and is not already on screen.
        if (mImageSizeSelectDialog != null && !mImageSizeSelectDialog.isShowing()) {
            mImageSizeSelectDialog.show();
        }
    }


    /**
     * Called with the loaded image list. An image counts as uploaded when its id is non-zero.
     * Images that equal none of the slots are skipped inside updateAdsImage.
     */
    private void initAdsImageSizeDialog(List<EditImage> adsImageBannerVos) {
        if (adsImageBannerVos.isEmpty()) {
            return;
        }
        for (int i = 0; i < adsImageBannerVos.size(); i++) {
            EditImage adsImageBannerVo = adsImageBannerVos.get(i);
            adsImageBannerVo.setIfUploaded(adsImageBannerVo.getId() != 0);

            //初始化已上传尺寸值
            updateAdsImage(adsImageBannerVo);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the gallery request is handled here; every other code goes to the superclass.
        if (requestCode == REQUEST_GALLERY) {
            // An empty result array, which happens when the request is interrupted, is ignored.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SEND_PICTURE);
            } else {
                // After a denial, a false rationale means the system will not ask again, so the
                // deny pop is shown instead.
                boolean isshow = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!isshow) {//没有提示
                    PermissionDenyUtils.showDenyPermissionPop(this, "SD卡不可用", "SD卡不可用，传文件、图片相关等部分功能将不能正常使用！", mSmartRefresh);
                }
            }
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Relative crop folder passed to DownloadUtil.isExistDir. imgDirecALLPath holds the path it
     * returns; it is static and empty until cropPicture first succeeds, and deleteCropImages lists
     * it.
     */
    public static String imgDirecPath = "/promo_app/crop";
    public static String imgDirecALLPath = "";
    /**
     * File name prefix for cropped output; cropPicture adds a timestamp and an extension.
     */
    public final static String afterCropSuffix = "after_crop_img_";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area result replaces the whole area list and counts as an edit.
        if (resultCode == RESULT_OK && requestCode == 111) {
            List<PublishSelectedAreaVo> mSelectedAreaVos = (List<PublishSelectedAreaVo>) data.getSerializableExtra("SelectedAreas");
            booleanList.add(true);
            //本地设置
            areaAdater.setNewData(mSelectedAreaVos);
            setSubmit();
        }

        if (requestCode == SEND_PICTURE && resultCode == RESULT_OK) {
            // Only the first picked path is used.
            List<String> resultURIList = Matisse.obtainPathResult(data);
            if (resultURIList == null || resultURIList.size() == 0) {
                return;
            }
            Log.e("相册", resultURIList.get(0));
            String imgPath = resultURIList.get(0);

            /**
             * 判断图片尺寸是否达标
             **/
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and loads
            // no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            Integer imgWidth = options.outWidth;
            Integer imgHeight = options.outHeight;
            // A pick is rejected only when both its sides are smaller than the slot. For example,
            // with a 750×300 slot, 700×280 is rejected, while 800×200 goes on to cropping.
            if (imgWidth < Integer.valueOf(mAdsImageSizeVo.getWidth())
                    && imgHeight < Integer.valueOf(mAdsImageSizeVo.getHeight())) {
                ToastTools.show("图片尺寸小于所选尺寸");
                return;
            }

            // The slot's width and height serve as the crop aspect ratio and the maximum result
            // size.
            cropPicture(this, imgPath, Integer.valueOf(mAdsImageSizeVo.getWidth()), Integer.valueOf(mAdsImageSizeVo.getHeight()));

        }

        // The cropped file's path is uploaded. The loading pop shown here is hidden by the upload
        // callbacks.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Log.e("test", resultUri.getPath());
            String cropPath = resultUri.getPath();
            showLoadingPop("上传图片中...");
            uploadImage(cropPath);
        }
        // A crop error is handled whatever the request code is.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void uploadImage(String imgPath) {
        // The callbacks do their UI work inside RxTaskUtils.sendMain. A state of 0 means success
        // and hands the returned EditImage on; any other state shows the server's state info.
        HttpManager.getInstance().uploadImage(UrlConstants.UPLOAD_ADS_IMAGE, new File(imgPath), true,
                new BaseCallBack<BaseResultBeanObj<EditImage>>() {
                    @Override
                    public void onFailure(int code, Exception e) {
                        RxTaskUtils.sendMain(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                hindLoadingPop();
                                ToastTools.show(getString(R.string.net_error));
                            }
                        });
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj<EditImage> editImageResult) {
                        int state = editImageResult.getState();
                        if (state == 0) {
                            EditImage resInfo = editImageResult.getResInfo();
                            updateImageUI(resInfo);

                        } else {
                            RxTaskUtils.sendMain(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    ToastTools.show(editImageResult.getStateInfo());
                                    hindLoadingPop();
                                }
                            });
                        }
                    }
                });
    }

    //更新上传成功的UI
    private void updateImageUI(EditImage resInfo) {
        // Nothing happens once finishing. The chosen slot object itself gets the uploaded URLs and
        // is appended to the image list, so the list entry and the slot are the same object. That
        // is what lets a later delete reset the slot.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isFinishing()) {
                    return;
                }
                mAdsImageSizeVo.setAdId(0);
                mAdsImageSizeVo.setIfUploaded(true);
                mAdsImageSizeVo.setUrl(resInfo.getUrl());
                mAdsImageSizeVo.setViewUrl(resInfo.getViewUrl());
                updateAdsImage(mAdsImageSizeVo);
                //本地添加
                imageAdapter.addData(imageAdapter.getData().size(), mAdsImageSizeVo);
                imageAdapter.notifyItemChanged(imageAdapter.getData().size());
                booleanList.add(true);
                mImageSizeSelectDialog.dismiss();
                setSubmit();
                hindLoadingPop();
            }
        });

    }

    private void updateAdsImage(EditImage adsImageBannerVo) {
        // indexOf matches by equals. An object that is not a slot gives -1 and changes nothing;
        // otherwise the adapter and mAdsImageSizeList are both updated at that index.
        int index = mAdsImageSizesAdapter.getData().indexOf(adsImageBannerVo);
        if (index == -1) {
            return;
        }
        mAdsImageSizesAdapter.setData(index, adsImageBannerVo);
        mAdsImageSizeList.set(index, adsImageBannerVo);
    }

    private void handleCropError(Intent result) {
        // UCrop's error is shown when present, otherwise a generic message.
        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("test", "handleCropError: ", cropError);
            ToastTools.show(cropError.getMessage());
        } else {
            ToastTools.show("未知错误");
        }
    }

    /**
     * The crop aspect is fixed at width:height and free-style cropping is turned off, so the
     * output always keeps the slot's proportions. Its size is also capped at width by height.
     */
    public static void cropPicture(Activity context, String inPath, Integer width, Integer height) {
        Date curDate = new Date(System.currentTimeMillis());
        // The current time formatted to seconds becomes part of the output name, so each crop
        // writes a new file in the crop folder.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ActivityCompat.getColor(context, R.color.black));
        options.setStatusBarColor(ActivityCompat.getColor(context, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setHideBottomControls(true);
        //裁剪后图片的压缩质量
        options.setCompressionQuality(100);
        options.setAllowedGestures(0, 0, 1);
        // 500 × 1048576 = 524,288,000, the value passed as the maximum bitmap size.
        options.setMaxBitmapSize(500 * 1048576);
        try {
            // If the folder cannot be prepared, the method returns without starting UCrop, and
            // imgDirecALLPath keeps its previous value.
            imgDirecALLPath = DownloadUtil.isExistDir(imgDirecPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        UCrop.of(Uri.fromFile(new File(inPath)),
                Uri.fromFile(new File(imgDirecALLPath, afterCropSuffix + formatter.format(curDate) + ".jpg"))).withMaxResultSize(width, height).withAspectRatio(width, height).withOptions(options).start(context);
    }

    private void deleteCropImages() {
        // Deletes only the files directly inside the crop folder. A null or empty listing, for
        // example before any crop, ends here.
        File folder = new File(imgDirecALLPath);
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            //删除子文件
            file.delete();
        }
    }

    /**
     * 1、创意、地域必须满足条件
     * 2、非首次提交时还需有改动（booleanList）
     */
    private void setSubmit() {
        // On the first submit, one area and one image are enough for types 1 and 2. Afterwards
        // booleanList must also be non-empty. Type 3 additionally needs a non-empty title and
        // link. For example, a type 3 ad with loaded images and a recorded edit but an empty title
        // stays disabled.
        if (firstSubmit) {
            if (areaAdater.getData().size() > 0 && imageAdapter.getData().size() > 0) {
                if (type == 3) {
                    if (!TextUtils.isEmpty(customTitleValue.getText().toString())
                            && !TextUtils.isEmpty(customUrlValue.getText().toString())) {
                        tvReview.setEnabled(true);
                    } else {
                        tvReview.setEnabled(false);
                    }
                } else {
                    tvReview.setEnabled(true);
                }
            } else {
                tvReview.setEnabled(false);
            }
        } else {
            // A non-empty booleanList is required here, so unchanged loaded data cannot be
            // resubmitted.
            if (booleanList.size() > 0 && areaAdater.getData().size() > 0 && imageAdapter.getData().size() > 0) {
                if (type == 3) {
                    if (!TextUtils.isEmpty(customTitleValue.getText().toString())
                            && !TextUtils.isEmpty(customUrlValue.getText().toString())) {
                        tvReview.setEnabled(true);
                    } else {
                        tvReview.setEnabled(false);
                    }
                } else {
                    tvReview.setEnabled(true);
                }
            } else {
                tvReview.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the header return button: ask to submit when the button is enabled,
        // otherwise go back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvReview.isEnabled()) {
                backDialog.show();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // 判断是否为合法网址
    private boolean isUrl(String URL) {
        // The whole string must match the web URL pattern, not just part of it.
        return Patterns.WEB_URL.matcher(URL).matches();
    }

    // 判断是否带http://或https://
    private boolean isHttp(String url) {
        // The prefix check is case-sensitive.
        return url.startsWith("http://") || url.startsWith("https://");
    }

}
