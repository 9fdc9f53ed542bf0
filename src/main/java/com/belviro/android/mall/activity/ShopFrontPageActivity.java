/*
 * Shows one store's front page for a store id passed in the launching intent: a header with
 * background, logo, hours and collect state, a horizontal coupon strip, a four-page tab pager and
 * a bottom bar of actions. initViews wires the views and listeners. initDatas, the
 * ShopFrontPageEvent subscriber and a return from login each fetch the store detail and the coupon
 * list through ShopPersenter. The store-detail callback fills the shared fields (storeName,
 * mobile, location, share data, seller id) that the click handlers read later, so most actions do
 * nothing or show a toast until that first response arrives. Changing the background runs pick,
 * then crop, then upload through onActivityResult.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.Interface.DownLoadImageCallBack;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.adapter.ShopCouponAdapter;
import com.belviro.android.mall.adapter.ShopCouponItemDecoration;
import com.belviro.android.mall.entity.ShopCouponVo;
import com.belviro.android.mall.entity.ShopFrontPageEvent;
import com.belviro.android.mall.entity.ShopNoticeEvent;
import com.belviro.android.mall.entity.ShopStoreDetailVo;
import com.belviro.android.mall.fragment.CommodityFragment;
import com.belviro.android.mall.fragment.WholeShopFragment;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.persenter.StoreTracksUtils;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.news.view.MyCenteBottomView;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;
import com.xys.shortcut_lib.ShortcutSuperUtils;
import com.xys.shortcut_lib.ShortcutUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFrontPageActivity extends BaseActivity {
    /**
     * Intent extra key for the store id; setDesktop reuses it in the shortcut intent, so
     * ShopDeskopActivity receives the id under the same key.
     */
    public static final String STOREID = "storeId";

    /**
     * Starts as the intent extra, which is never null after initViews, and is overwritten with the
     * id returned in the store detail.
     */
    private String storeId;
    private String[] tabTitles;
    /**
     * Pager pages in tab order: the whole-shop page, then three CommodityFragment pages with
     * arguments 0, 1 and 2, each given the store id.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.fg_desktop)
    MyCenteBottomView fgDesktop;
    @BindView(R.id.fg_app_bar)
    AppBarLayout fgAppBar;
    @BindView(R.id.fg_iv_skin)
    ImageView fgIvSkin;
    @BindView(R.id.fg_viewpager)
    ViewPager fgViewPager;
    @BindView(R.id.fg_tab)
    SlidingTabLayout fgTab;
    @BindView(R.id.fg_recy)
    RecyclerView fgRecyclerView;
    @BindView(R.id.fg_iv_bg)
    ImageView fgIvBg;
    @BindView(R.id.fg_iv_shop_pic)
    ImageView fgIvShopPic;
    @BindView(R.id.fg_tv_shop_name)
    TextView fgTvShopName;
    @BindView(R.id.fg_tv_shop_time)
    TextView fgTvShopTime;
    @BindView(R.id.fg_tv_collections)
    TextView fgTvCollections;
    @BindView(R.id.fg_ll_collections)
    LinearLayout fgIlCollections;
    @BindView(R.id.fg_cl_info)
    ConstraintLayout fgInfo;
    @BindView(R.id.fg_iv_back)
    ImageView fgIvBack;
    @BindView(R.id.fg_cl_search)
    ConstraintLayout fgCvSearch;
    @BindView(R.id.fg_iv_share)
    ImageView fgIvShare;
    @BindView(R.id.fg_tv_collection)
    TextView fgTvCollection;
    @BindView(R.id.fg_home)
    MyCenteBottomView fgHome;
    @BindView(R.id.fg_navigation)
    MyCenteBottomView fgNavigation;
    @BindView(R.id.fg_customer_service)
    MyCenteBottomView fgCustomerService;
    @BindView(R.id.fg_phone)
    MyCenteBottomView fgPhone;
    private ShopCouponAdapter couponAdapter;
    private double latitude;
    private double longitude;
    private String address;
    private String userName;
    private String shareUrl;
    private String storeUserId;
    private String tradeName;
    private String storeName;
    /**
     * Icon for the home-screen shortcut. It stays null until the 80x80 logo load in setStoreInfo
     * (or downImage) completes, and the desktop button refuses to add a shortcut while it is null.
     */
    private Bitmap desktopBitmap;
    /**
     * Store phone number. setStoreInfo sets it in the same pass that calls initDialog, so a
     * non-empty value means phoneDialog exists.
     */
    private String mobile;
    private CustomAlertDialog phoneDialog;
    private String storeImage;

    /**
     * 登录请求码
     */
    public static final int COLLECTION_LOGIN = 888;
    /**
     * Name passed to getYSLocalPath to get the folder for cropped background images.
     */
    public static final String CROP_FILE_NAME = "crop";
    /**
     * Request code for picking a background image; it is also passed to cropPicture.
     */
    public static final int SELECT_PIC = 10;

    /**
     * Builds the launch intent with the store id as the STOREID extra; initViews treats a missing
     * id as empty.
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, ShopFrontPageActivity.class);
        intent.putExtra(STOREID, storeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_front_page;
    }

    @Override
    protected void initViews() {
        storeId = getIntent().getStringExtra(STOREID);
        // A null id becomes an empty string, so the fragments and network requests below always
        // receive a non-null id.
        if (storeId == null) storeId = "";
        initViewPager();
        initTab();
        initCouponList();
        initClick();
    }

    /**
     * Builds the call-confirmation dialog, titled with the number held at build time. The left
     * button only dismisses it; the right one dials the current mobile through ShopPersenter and
     * then dismisses. setStoreInfo rebuilds it on every refresh, so the title follows the latest
     * number.
     */
    private void initDialog() {
        phoneDialog = new CustomAlertDialog.Builder(this).setTitle(mobile).setLeftButtonColor(Color.parseColor("#3098fe")).setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneDialog.dismiss();
            }
        }).setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopPersenter.callPhone(ShopFrontPageActivity.this, mobile);
                phoneDialog.dismiss();
            }
        }).cerat();
    }

    /**
     * Sets up the horizontal coupon strip, which starts empty until getStoreCoupon fills it.
     * Tapping an item, or its claim button, claims an unclaimed coupon. A logged-out user is sent
     * to login with COLLECTION_LOGIN, so the page reloads when they return.
     */
    private void initCouponList() {
        couponAdapter = new ShopCouponAdapter(null, this);
        fgRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        fgRecyclerView.addItemDecoration(new ShopCouponItemDecoration());
        fgRecyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 500 ms of the previous tap are dropped, so a double tap cannot send
                // two claim requests.
                if (RxViewUtils.isFastDoubleClick(500)) {
                    return;
                }
                if (NewApplication.instance.isLogin()) {
                    //领取
                    ShopCouponVo shopCouponVo = couponAdapter.getData().get(position);
                    // A userId of "0" marks an unclaimed coupon. After a claim, collalCoupon
                    // stores the returned id, so later taps here do nothing.
                    if ("0".equals(shopCouponVo.getUserId())) {
                        collalCoupon(shopCouponVo, position);
                    }
                } else {
                    ShopFrontPageActivity.this.startActivityForResult(new Intent(ShopFrontPageActivity.this, LoginActivity.class), COLLECTION_LOGIN);
                }
            }
        });
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (RxViewUtils.isFastDoubleClick(500)) {
                    return;
                }
                ShopCouponVo shopCouponVo = couponAdapter.getData().get(position);
                // Only the claim button reacts; other child views of the item are ignored.
                if (view.getId() == R.id.item_shop_collal) {
                    if (NewApplication.instance.isLogin()) {
                        // For an already-claimed coupon the button collapses the header app bar
                        // instead of claiming again.
                        if ("0".equals(shopCouponVo.getUserId())) {
                            //领取
                            collalCoupon(shopCouponVo, position);
                        } else {
                            //折叠
                            fgAppBar.setExpanded(false);
                        }
                    } else {
                        ShopFrontPageActivity.this.startActivityForResult(new Intent(ShopFrontPageActivity.this, LoginActivity.class), COLLECTION_LOGIN);
                    }
                }
            }
        });
    }

    private void initViewPager() {
        // A limit of 4 with four pages keeps every page alive when tabs switch, instead of
        // recreating it.
        fgViewPager.setOffscreenPageLimit(4);
        fragments.add(WholeShopFragment.newInstance(storeId));
        fragments.add(CommodityFragment.newInstance(storeId, 0));
        fragments.add(CommodityFragment.newInstance(storeId, 1));
        fragments.add(CommodityFragment.newInstance(storeId, 2));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        fgViewPager.setAdapter(fragmentAdapter);
    }

    private void initTab() {
        // Titles come from a resource array and match the pager pages by index.
        tabTitles = getResources().getStringArray(R.array.shop_classification);
        fgTab.setViewPager(fgViewPager, tabTitles);
        // Both tab callbacks are empty, so switching pages relies only on the binding made by
        // setViewPager.
        fgTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Labels the five bottom-bar buttons, with home in a highlight color, and attaches the click
     * handlers, most of them throttled through aviodDoubleClick. The handlers read fields filled
     * by setStoreInfo, so their behavior depends on the store detail having loaded.
     */
    private void initClick() {
        fgHome.setName("首页", getResources().getColor(R.color.F23030), R.mipmap.icon_shop_home);
        fgNavigation.setName("导航", getResources().getColor(R.color.c222222), R.mipmap.icon_shop_navigation);
        fgCustomerService.setName("在线客服", getResources().getColor(R.color.c222222), R.mipmap.icon_shop_cloud);
        fgPhone.setName("电话", getResources().getColor(R.color.c222222), R.mipmap.icon_shop_phone);
        fgDesktop.setName("桌面", getResources().getColor(R.color.c222222), R.mipmap.icon_shop_desktop);
        RxViewUtils.aviodDoubleClick(fgIvBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        RxViewUtils.aviodDoubleClick(fgCvSearch, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ShopSearchActivity.start(ShopFrontPageActivity.this, storeId, 0);
            }
        });

        RxViewUtils.aviodDoubleClick(fgIvShare, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // tradeName is set only when the store detail loads, so sharing does nothing
                // before that or when the store has no trade name.
                if (!TextUtils.isEmpty(tradeName)) {
                    ShareTools.ShareUrlModel urlModel = new ShareTools.ShareUrlModel(storeName, shareUrl, storeImage, "主营:" + tradeName, "STORE", "share");
                    NewShareTools.newInstance(urlModel, ShopFrontPageActivity.this, ShopFrontPageActivity.this, true);
                }
            }
        });
        // A visible fgTvCollection means the store is not collected yet, so a tap sends
        // operateType 1 (add); otherwise it sends 0 (cancel).
        fgIlCollections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewApplication.instance.isLogin()) {
                    if (fgTvCollection.getVisibility() == View.VISIBLE) {
                        getCollectionState(1);
                    } else {
                        getCollectionState(0);
                    }
                } else {
                    ShopFrontPageActivity.this.startActivityForResult(new Intent(ShopFrontPageActivity.this, LoginActivity.class), COLLECTION_LOGIN);
                }
            }
        });

        RxViewUtils.aviodDoubleClick(fgNavigation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Coordinates stay 0 and the address stays null until setStoreInfo fills them.
                ShopPersenter.navigation(ShopFrontPageActivity.this, latitude, longitude, address);
            }
        });

        RxViewUtils.aviodDoubleClick(fgCustomerService, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // storeUserId comes from the store detail; the seller chat does not open before it
                // loads.
                if (!TextUtils.isEmpty(storeUserId)) {
                    ContactSellerUtils.contactSller(ShopFrontPageActivity.this, storeUserId);
                }
            }
        });

        RxViewUtils.aviodDoubleClick(fgPhone, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Checking mobile also guarantees that phoneDialog was built, because setStoreInfo
                // sets both in one pass.
                if (!TextUtils.isEmpty(mobile)) {
                    phoneDialog.show();
                } else {
                    ToastTools.show(ShopFrontPageActivity.this, "商家未设置电话");
                }
            }
        });

        // The shortcut is looked up by storeName. A new shortcut uses setDesktop's intent and a
        // circular copy of desktopBitmap, and is refused with a retry toast while that icon is
        // still loading.
        RxViewUtils.aviodDoubleClick(fgDesktop, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //是否添加桌面
                if (!ShortcutSuperUtils.isShortCutExist(ShopFrontPageActivity.this, storeName)) {
                    if (desktopBitmap == null) {
                        ToastTools.show("图标正在生成，请稍后重试");
                        return;
                    }
                    ShortcutUtils.addShortcut(ShopFrontPageActivity.this, setDesktop(), storeName, false, BitmapUtils.getCircularBitmap(desktopBitmap, 10));
                    ToastTools.show("添加成功");
                } else {
                    ToastTools.show("你已添加该店铺");
                }
            }
        });

        RxViewUtils.aviodDoubleClick(fgTvShopName, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ShopInfosActivity.start(ShopFrontPageActivity.this, storeId);
            }
        });

        RxViewUtils.aviodDoubleClick(fgIvSkin, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the local picker for one image with SELECT_PIC; the flow continues in
                // onActivityResult. The button is shown only under the condition checked in
                // setStoreInfo.
                SelectPicUtils.selectPicLocal(ShopFrontPageActivity.this, MimeType.ofImage(), SELECT_PIC, 1, true);
            }
        });
    }

    /**
     * Builds a MAIN/LAUNCHER intent that opens ShopDeskopActivity with this store id, so the
     * shortcut leads back to this store.
     */
    private Intent setDesktop() {
        Intent shortcut = new Intent("android.intent.action.MAIN");
        shortcut.addCategory("android.intent.category.LAUNCHER");
        shortcut.setClass(ShopFrontPageActivity.this, ShopDeskopActivity.class);
        shortcut.putExtra(STOREID, storeId);
        return shortcut;
    }

    /**
     * Sends the store-detail and coupon requests one after the other without waiting; each
     * callback updates only its own part of the page.
     */
    @Override
    protected void initDatas() {
        getStoreInfo();
        getStoreCoupon();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Any ShopFrontPageEvent posted on the bus reloads the store detail and the coupons on the
     * main thread; this depends on useEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(ShopFrontPageEvent event) {
        getStoreInfo();
        getStoreCoupon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_PIC:
                List<String> picList = Matisse.obtainPathResult(data);
                // Matisse returns the chosen paths; an empty selection stops here.
                if (picList == null || picList.size() == 0) return;
                String oldFile = picList.get(0);
                String path = NewApplication.instance.getYSLocalPath(CROP_FILE_NAME);
                // Each crop gets a random UUID file name in the crop folder, so earlier crops are
                // not overwritten.
                path = path + UUID.randomUUID() + ".jpg";
                // cropPicture starts the cropper; its result comes back under UCrop.REQUEST_CROP
                // below.
                ShopPersenter.cropPicture(oldFile, path, 16, SELECT_PIC, this);
                break;
            case UCrop.REQUEST_CROP:
                final Uri resultUri = UCrop.getOutput(data);
                // The path of the cropped file is uploaded, and upImage then shows the returned
                // URL as the background.
                upImage(resultUri.getPath());
                break;
            case ShopFrontPageActivity.COLLECTION_LOGIN:
                // Reloading after login refreshes the collect state, the coupon claim states and
                // the visibility of the skin button.
                getStoreInfo();
                getStoreCoupon();
                break;
        }
    }

    /**
     * Fetches the store detail. Both callbacks check isFinishing, so no views are touched once the
     * activity is finishing. A failure carries a String message that is shown as a toast.
     */
    private void getStoreInfo() {
        ShopPersenter.getStoreDetail(storeId, new BeanResponseListener<ShopStoreDetailVo>() {
            @Override
            public void onSuccess(ShopStoreDetailVo result) {
                if (!isFinishing()) {
                    setStoreInfo(result);
                }
            }

            @Override
            public void onFail(Object object) {
                if (!isFinishing()) {
                    ToastTools.show(ShopFrontPageActivity.this, (String) object);
                }
            }
        });
    }

    /**
     * Applies the store detail only when it carries a store id; otherwise the page stays as it is.
     * A store that is not open sends the user to ShopWebActivity and finishes this page before any
     * field is set. The store's notices are posted as a ShopNoticeEvent at the end, for
     * subscribers outside this class.
     */
    private void setStoreInfo(ShopStoreDetailVo result) {
        if (result.getStoreId() != null) {
            if (!result.isOpen()) {
                //歇业
                ShopWebActivity.start(this, result.getStoreId(), 0);
                finish();
                return;
            }
            // Replaces the intent's id with the server's, so later requests use the returned
            // value.
            storeId = result.getStoreId();
            String bgUrl = result.getBackground();
            GlideImageUtils.loadImage(this, bgUrl, R.mipmap.icon_shop_top_bg, fgIvBg);
            storeImage = result.getStoreImage();
            GlideImageUtils.loadImage(this, storeImage, fgIvShopPic);
            storeName = result.getStoreName();
            fgTvShopName.setText(storeName);
            saveTracks(result);
            mobile = result.getMobile();
            fgTvShopTime.setText("营业时间：" + result.getStartDate() + "-" + result.getEndDate());
            // Two labels that are never visible together show the collect state: fgTvCollections
            // when collected, fgTvCollection when not.
            if (result.isCollect()) {
                fgTvCollections.setVisibility(View.VISIBLE);
                fgTvCollection.setVisibility(View.GONE);
            } else {
                fgTvCollections.setVisibility(View.GONE);
                fgTvCollection.setVisibility(View.VISIBLE);
            }
            tradeName = result.getTradeName();
            latitude = result.getLatitude();
            longitude = result.getLongitude();
            userName = result.getUserName();
            address = result.getAddress();
            shareUrl = result.getShareUrl();
            storeUserId = result.getStoreUserId();
            // The background-change button is shown only to a logged-in user whose user id equals
            // the store's userName; logged-out users never see it.
            if (NewApplication.instance.isLogin()) {
                if (userName != null && userName.equals(NewApplication.instance.getHmtUser().getUserid())) {
                    fgIvSkin.setVisibility(View.VISIBLE);
                } else {
                    fgIvSkin.setVisibility(View.GONE);
                }
            } else {
                fgIvSkin.setVisibility(View.GONE);
            }
            // Built after mobile is set, so the dialog title shows the current number.
            initDialog();

            // Loads the logo as an 80x80 bitmap into desktopBitmap for the shortcut. onLoadCleared
            // does nothing, so the last bitmap is kept.
            Glide.with(this).asBitmap().load(storeImage).into(new CustomTarget<Bitmap>(80, 80) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    desktopBitmap = resource;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
            //店铺公告
            EventBus.getDefault().post(new ShopNoticeEvent(result.getNotices()));
        }
    }

    /**
     * Records this visit in the store visit history with id, name and image; a null detail is
     * ignored.
     */
    private void saveTracks(ShopStoreDetailVo result) {
        if (result == null) {
            return;
        }
        StoreTracksUtils.INSTANCE.saveVisitTrack(result.getStoreId(), result.getStoreName(), result.getStoreImage());
    }

    /**
     * Fetches the coupons. A null or empty list hides the strip; a non-empty list replaces the
     * adapter data and shows the strip.
     */
    private void getStoreCoupon() {
        ShopPersenter.getStoreCoupon(storeId, new BeanResponseListener<List<ShopCouponVo>>() {
            @Override
            public void onSuccess(List<ShopCouponVo> result) {
                if (!isFinishing()) {
                    // With an empty result the adapter keeps its earlier data; only the strip's
                    // visibility changes.
                    if (result != null && result.size() > 0) {
                        couponAdapter.setNewData(result);
                        fgRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        fgRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                if (!isFinishing()) {
                    ToastTools.show(ShopFrontPageActivity.this, (String) object);
                }
            }
        });
    }

    //领取优惠券
    private void collalCoupon(ShopCouponVo shopCouponVo, int position) {
        // The loading popup is hidden in both callbacks unless the activity is finishing.
        showLoadingPop("");
        ShopPersenter.getCollarCoupon(shopCouponVo.getId(), new BeanResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (!isFinishing()) {
                    hindLoadingPop();
                    // The returned string becomes the coupon's userId, so it no longer equals "0"
                    // and the item behaves as claimed.
                    shopCouponVo.setUserId(result);
                    couponAdapter.setData(position, shopCouponVo);
                    couponAdapter.notifyItemChanged(position);
                    ToastTools.show(ShopFrontPageActivity.this, "领取成功");
                }
            }

            @Override
            public void onFail(Object object) {
                if (!isFinishing()) {
                    hindLoadingPop();
                    ToastTools.show(ShopFrontPageActivity.this, (String) object);
                }
            }
        });
    }

    //operateType 0取消收藏，1添加收藏
    public void getCollectionState(int operateType) {
        // operateType 0 cancels and 1 adds. On a true result the two collect labels swap to match;
        // a false result leaves them as they are.
        showLoadingPop("");
        ShopPersenter.getCollectionState(storeId, operateType, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                hindLoadingPop();
                if (result) {
                    if (operateType == 0) {
                        fgTvCollections.setVisibility(View.GONE);
                        fgTvCollection.setVisibility(View.VISIBLE);
                    } else if (1 == operateType) {
                        fgTvCollections.setVisibility(View.VISIBLE);
                        fgTvCollection.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                hindLoadingPop();
                // An Integer failure is treated as the store already being collected, so the
                // labels switch to the collected state; any other failure is cast to a String
                // message and shown.
                if (object instanceof Integer) {
                    fgTvCollections.setVisibility(View.VISIBLE);
                    fgTvCollection.setVisibility(View.GONE);
                    ToastTools.show(ShopFrontPageActivity.this, "已经收藏过");
                } else {
                    ToastTools.show(ShopFrontPageActivity.this, (String) object);
                }
            }
        });
    }

    //下载图片作为桌面图标
    public void downImage(final String url) {
        // Downloads the image and decodes the response body into desktopBitmap; a failure or an
        // unsuccessful response leaves the current icon in place.
        HttpManager.getInstance().downloadImage(url, new DownLoadImageCallBack() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(Response response) {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    desktopBitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        });
    }

    /**
     * Uploads the cropped image file. A non-empty returned URL is loaded into the background view
     * with the default top image as placeholder, and a failure shows its message.
     */
    public void upImage(String path) {
        ShopPersenter.upImage(new File(path), new BeanResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    GlideImageUtils.loadImage(ShopFrontPageActivity.this, result, R.mipmap.icon_shop_top_bg, fgIvBg);
                }
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(ShopFrontPageActivity.this, (String) object);
            }
        });
    }
}
