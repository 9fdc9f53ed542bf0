/*
 * Shows one store's profile page. It reads the store id from the launching Intent, fetches the
 * store detail through ShopPersenter, and fills the header images, rating, name, trade, address,
 * opening date and masked phone from the result. The fields that setStoreInfo fills (mobile,
 * storeUserId, coordinates, address, license URL) are shared state read later by the click
 * handlers wired in initClick, so the contact, phone and license handlers return early until the
 * detail has arrived. Favoriting needs a logged-in user; otherwise login is started for a result,
 * and a successful return reloads the detail. When the current user owns the store, two extra
 * entries appear: a backstage page and a data-display page.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.mall.entity.ShopStoreDetailVo;
import com.belviro.android.mall.persenter.ShopPersenter;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

public class ShopInfosActivity extends BaseActivity {
    @BindView(R.id.info_iv_bg)
    ImageView infoIvBg;
    @BindView(R.id.info_iv_back)
    ImageView infoIvBack;
    @BindView(R.id.info_iv_pic)
    ImageView infoIvPic;
    @BindView(R.id.info_tv_collections)
    TextView infoTvCollections;
    @BindView(R.id.info_tv_collection)
    TextView infoTvCollection;
    @BindView(R.id.info_tv_name)
    TextView infoTvName;
    @BindView(R.id.info_rb)
    AppCompatRatingBar infoRb;
    @BindView(R.id.info_tv_cloud)
    TextView infoTvCloud;
    @BindView(R.id.info_tv_phone)
    TextView infoTvPhone;
    @BindView(R.id.info_tv_major_value)
    TextView infoTvMajorValue;
    @BindView(R.id.info_tv_region_value)
    TextView infoTvRegionValue;
    @BindView(R.id.info_tv_time_value)
    TextView infoTvTimeValue;
    @BindView(R.id.info_tv_license)
    TextView infoTvLicense;
    @BindView(R.id.info_sv)
    ScrollView infoSv;
    @BindView(R.id.info_ll_collection)
    LinearLayout infoLlCollection;
    @BindView(R.id.info_tv_reputation)
    TextView infoTvReputation;
    @BindView(R.id.info_cloud_line)
    View infoCloudLine;
    @BindView(R.id.info_tv_major)
    TextView infoTvMajor;
    @BindView(R.id.info_major_line)
    View infoMajorLine;
    @BindView(R.id.info_tv_region)
    TextView infoTvRegion;
    @BindView(R.id.info_region_line)
    View infoRegionLine;
    @BindView(R.id.info_tv_time)
    TextView infoTvTime;
    @BindView(R.id.tv_backstage)
    TextView tvBackstage;
    @BindView(R.id.tv_big_data)
    TextView tvBigData;
    private String tradeName;
    private String storeUserId;//联系商家用
    /**
     * Request code for the login launched from the favorite click; onActivityResult matches on it
     * to reload the store.
     */
    public static final int COLLECTION_LOGIN = 888;
    private String storeId;
    /**
     * Intent extra key, written by start and read back in initViews.
     */
    public static final String STOREID = "storeId";
    private String address = "";//地址
    private double latitude;
    private double longitude;
    /**
     * Built only in setStoreInfo, so it is null until a detail with a store id has loaded; the
     * phone click is safe to show it because mobile is only non-empty after that same call.
     */
    private CustomAlertDialog phoneDialog;
    /**
     * Full number, used for the dialog title and for dialing, while infoTvPhone only shows a
     * masked form.
     */
    private String mobile;
    private String qualificationsUrl;//营业执照

    public static void start(Context context, String storeId){
        Intent intent = new Intent(context,ShopInfosActivity.class);
        intent.putExtra(STOREID,storeId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_infos;
    }

    @Override
    protected void initViews() {
        // Without the extra this is null, and it is passed unchanged to getStoreDetail and
        // getCollectionState.
        storeId = getIntent().getStringExtra(STOREID);
        // Below API 21 the filled layer of the rating bar's progress drawable gets a colour filter
        // applied directly; on newer versions the drawable is left as styled.
        if (Build.VERSION.SDK_INT < 21) {
            LayerDrawable drawable = (LayerDrawable) infoRb.getProgressDrawable();
            //第三个progress为实际progress
            drawable.getDrawable(2).setColorFilter(0xFFF0250F, PorterDuff.Mode.SRC_ATOP);
        }
        // Handlers are registered once here but read fields that are only filled when the detail
        // arrives.
        initClick();
    }

    /**
     * Rebuilt on each successful load so the title shows the latest mobile; the left button only
     * dismisses, the right one dials through ShopPersenter.callPhone and then dismisses.
     */
    private void initDialog() {
        phoneDialog = new CustomAlertDialog.Builder(this)
                .setTitle(mobile)
                .setLeftButtonColor(Color.parseColor("#3098fe"))
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneDialog.dismiss();
                    }
                })
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击拨打电话
                        ShopPersenter.callPhone(ShopInfosActivity.this, mobile);
                        phoneDialog.dismiss();
                    }
                })
                .cerat();
    }

    private void initClick() {
        //返回
        RxViewUtils.aviodDoubleClick(infoIvBg, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        //收藏
        RxViewUtils.aviodDoubleClick(infoLlCollection, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (NewApplication.instance.isLogin()) {
                    // The visibility of infoTvCollections is the only record of the current
                    // favorite state: visible means collected, so a tap sends 0 (remove),
                    // otherwise 1 (add).
                    if (infoTvCollections.getVisibility() == View.VISIBLE) {
                        //取消收藏
                        getCollectionState(0);
                    } else {
                        //收藏
                        getCollectionState(1);
                    }
                } else {
                    //登录
                    Intent intent = new Intent(ShopInfosActivity.this, LoginActivity.class);
                    // The result comes back to onActivityResult under COLLECTION_LOGIN.
                    startActivityForResult(intent, COLLECTION_LOGIN);
                }
            }
        });

        //联系商家
        RxViewUtils.aviodDoubleClick(infoTvCloud, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (TextUtils.isEmpty(storeUserId)) return;
                ContactSellerUtils.contactSller(ShopInfosActivity.this, storeUserId);
            }
        });

        //拨打电话
        RxViewUtils.aviodDoubleClick(infoTvPhone, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!TextUtils.isEmpty(mobile)) {
                    phoneDialog.show();
                }
            }
        });

        //导航地址
        RxViewUtils.aviodDoubleClick(infoTvRegionValue, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Runs even before the detail loads, in which case latitude and longitude are 0.0
                // and address is the empty string.
                ShopPersenter.navigation(ShopInfosActivity.this, latitude, longitude, address);
            }
        });

        //营业执照
        RxViewUtils.aviodDoubleClick(infoTvLicense, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (TextUtils.isEmpty(qualificationsUrl)) return;
                BusinessLicenseWebActivity.start(ShopInfosActivity.this, qualificationsUrl);
            }
        });

        //跳转后台
        RxViewUtils.aviodDoubleClick(tvBackstage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(ShopInfosActivity.this, MainMarketActivity.class);
                intent.putExtra("pageNum", 5);
                intent.putExtra("userState", 5);
                startActivity(intent);
            }
        });

        //跳转大数据
        RxViewUtils.aviodDoubleClick(tvBigData, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                startBrowser();
            }
        });
    }

    private void startBrowser() {
        // The value from getTicketKey() is appended as a query parameter; ACTION_VIEW leaves the
        // choice of app to the system.
        Uri uri = Uri.parse("https://s.shop.example/wap/dataDisplay/index?ticket=" + NewApplication.instance.getTicketKey());
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(uri);
        startActivity(it);
    }

    @Override
    protected void initDatas() {
        // The only fetch at start-up; later fetches come from a successful login return.
        getStoreInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login, or any other non-OK result, leaves the page as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case COLLECTION_LOGIN://登录
                getStoreInfo();
                break;
        }
    }

    private void getStoreInfo() {
        ShopPersenter.getStoreDetail(storeId, new BeanResponseListener<ShopStoreDetailVo>() {
            @Override
            public void onSuccess(ShopStoreDetailVo result) {
                // Responses that arrive while the activity is finishing are dropped, so no views
                // are touched after close.
                if (!isFinishing()) {
                    setStoreInfo(result);
                }
            }

            @Override
            public void onFail(Object object) {
                if (!isFinishing()) {
                    // The failure payload is cast to String for the toast.
                    ToastTools.show(ShopInfosActivity.this, (String) object);
                }
            }
        });
    }

    private void setStoreInfo(ShopStoreDetailVo result) {
        // When getStoreId() is null nothing is shown or stored; infoSv is made visible only on
        // this path.
        if (result.getStoreId() != null) {//店铺信息
            //背景图片
            String bgUrl = result.getBackground();
            GlideImageUtils.loadImage(this, bgUrl, R.mipmap.icon_shop_top_bg, infoIvBg);
            String storeUrl = result.getStoreImage();
            //店铺图片
            GlideImageUtils.loadRoundImage(this, storeUrl, 10, infoIvPic);
            infoRb.setRating(result.getCredibilityRate());
            infoTvName.setText(result.getStoreName());
            //经营行业
            infoTvMajorValue.setText(result.getTradeName());

            mobile = result.getMobile();
            // Compares the logged-in user's id with the detail's user name; on a match both owner
            // entries are shown, and nothing here hides them again.
            if (NewApplication.instance.getHmtUser().getUserid().equals(result.getUserName())) {
                tvBackstage.setVisibility(View.VISIBLE);
                tvBigData.setVisibility(View.VISIBLE);
            }
            // Keeps the first three and last four characters, e.g. "12345678901" becomes
            // "123****8901".
            if (!TextUtils.isEmpty(mobile))
                infoTvPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            // Exactly one of the two favorite labels is visible, chosen by isCollect.
            if (result.isCollect()) {
                infoTvCollections.setVisibility(View.VISIBLE);
                infoTvCollection.setVisibility(View.GONE);
            } else {
                infoTvCollections.setVisibility(View.GONE);
                infoTvCollection.setVisibility(View.VISIBLE);
            }
            address = result.getAddress();
            infoTvRegionValue.setText(address);
            infoTvTimeValue.setText(result.getOpenDate());
            tradeName = result.getTradeName();
            storeUserId = result.getStoreUserId();
            latitude = result.getLatitude();
            longitude = result.getLongitude();
            qualificationsUrl = result.getQualificationsUrl();
            infoSv.setVisibility(View.VISIBLE);
            // Built last so the dialog picks up the mobile stored above.
            initDialog();
        }
    }

    /**
     * 操作收藏状态 0 取消  1 收藏
     *
     * @param operateType 操作类型
     */
    public void getCollectionState(final int operateType) {
        // Both callbacks hide this loading pop before anything else.
        showLoadingPop("");
        ShopPersenter.getCollectionState(storeId, operateType, new BeanResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                hindLoadingPop();
                // A false result leaves the labels unchanged.
                if (result) {
                    if (0 == operateType) {
                        //取消收藏
                        infoTvCollections.setVisibility(View.GONE);
                        infoTvCollection.setVisibility(View.VISIBLE);
                    } else if (1 == operateType) {
                        //收藏
                        infoTvCollections.setVisibility(View.VISIBLE);
                        infoTvCollection.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                hindLoadingPop();
                // An Integer payload is taken to mean the store is already collected, so the
                // collected label is shown along with a toast saying so; any other payload is cast
                // to String and shown as the message.
                if (object instanceof Integer) {
                    infoTvCollections.setVisibility(View.VISIBLE);
                    infoTvCollection.setVisibility(View.GONE);
                    ToastTools.show(ShopInfosActivity.this, "已经收藏过");
                } else {
                    ToastTools.show(ShopInfosActivity.this, (String) object);
                }
            }
        });
    }

}
