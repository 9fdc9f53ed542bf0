/*
 * Shows one mall store: it reads a store id from the launching intent, sends six asynchronous POST
 * requests through HttpUtils, and fills the page as each answer comes back to onReceiveMsg(Object,
 * int). Each request carries an integer flag (1 store detail, 2 to 4 three six-item product lists,
 * 5 collect the store, 6 ask whether it is already collected), and that flag alone routes a
 * response to its branch. Fields set by the flag 1 response, such as the name, phone, seller id
 * and shopDetailEntity, are read later by click handlers, so clicks before that response see null.
 * The collect button's own text holds the collected state. Sharing goes through ShareTools, which
 * calls back into process, processMore and processSms; the login step for one share target returns
 * through onActivityResult with request code 2.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.mall.adapter.AccurateCountAdapter;
import com.belviro.android.mall.adapter.HotSaleAdapter;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.MoreProductList;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.ShopDetail;
import com.belviro.android.mall.entity.ShopDetailEntity;
import com.belviro.android.mall.entity.StoreCollectEntity;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ModleJump;
import com.belviro.android.mall.utils.PhoneProving;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.ExpandGridview;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 店铺详情
 */
@Deprecated
public class StoreDetailsActivity extends Activity implements JsonInterface,
        ShareOperationInterface, PlatformActionListener {

    /**
     * Base of the shared store link; the share handler appends the raw store id, so storeId "42"
     * gives this prefix followed by 42.
     */
    public static final String STORE_DETAIL_URL = "http://mall.example/store/cent/";

    /**
     * Read once from the "storeId" intent extra in onCreate and sent as the body parameter of
     * every request; the grid item handlers also parse it as an int.
     */
    private String storeId;
    private TextView topTip;
    private ImageView shopImg, share;
    private TextView shopName;
    private TextView shopBrief;
    private TextView shopTime;
    private ExpandGridview gridview1;
    private ExpandGridview gridview2;
    private ExpandGridview gridview3;
    private RelativeLayout shopAllGoods;
    /**
     * Stays null until the flag 1 response arrives; the share button checks it and refuses to
     * share while it is null.
     */
    private ShopDetailEntity shopDetailEntity;
    private LinearLayout mBack;
    private RelativeLayout shopDetail;
    private ImageView mQRcode;
    private TextView moreJinDaXiSuan;
    private TextView moreJinpinReMai;
    private TextView moreDianPuXinPin;
    private RelativeLayout shopKeeper;
    /**
     * Set from the flag 1 response and passed as "storeName" to AllGoodsActivity by both all-goods
     * entries.
     */
    private String strShopName;
    private TextView topShopName;
    /**
     * Mobile number from the flag 1 response; the shopkeeper row dials it only when it is
     * non-null.
     */
    private String shopTel;
    private RelativeLayout seeDetail;
    /**
     * Open or closed state of the detail panel; it starts false, so the first tap opens it.
     */
    private boolean see;
    private ImageView icon;
    private TextView mAddress;

    private RatingBar mBar;

    private String shopLocation;
    private RelativeLayout mCoupon;

    private TextView mCollecShop;

    private TextView mConnectSeller;
    /**
     * Seller user id from the flag 1 response, turned into a string when the contact-seller row is
     * tapped.
     */
    private Integer userId;
    private TextView tvCoupon;
    private TextView tvCoupon2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store layout goes in first and the ModleJump view is then added on top as an extra
        // window child with its own layout params.
        setContentView(R.layout.activity_store_details);
        ModleJump modleJump = new ModleJump(this);
        addContentView(modleJump.getBaseView(), modleJump.getParms());
        // initView must run before any listener is attached below, because it is the only place
        // these view fields are assigned.
        initView();
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        // The six requests go out together and may return in any order; each response fills only
        // the views tied to its flag.
        getDataOfShop(storeId);
        // Asks the server whether the store is already collected; the reply (flag 6) sets the
        // collect button text.
        userlogin(storeId);
        getData1();
        getData2();
        getData3();
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StoreDetailsActivity.this.finish();
            }
        });
        shopAllGoods.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(StoreDetailsActivity.this,
                        AllGoodsActivity.class);
                i.putExtra("storeId", storeId);
                i.putExtra("storeName", strShopName);
                startActivity(i);
            }
        });
        /**
         * 联系卖家
         */
        mConnectSeller.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // userId is only known after the flag 1 response; until then the concatenation
                // passes the text of a null Integer.
                ContactSellerUtils.contactSller(StoreDetailsActivity.this, userId + "");
            }
        });
        // The three "more" links open AccurateCountActivity with pageType 1, 2 and 0, the same
        // type values used by getData1, getData2 and getData3.
        moreJinDaXiSuan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailsActivity.this, AccurateCountActivity.class);
                intent.putExtra("pageType", 1);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });
        moreJinpinReMai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailsActivity.this, AccurateCountActivity.class);
                intent.putExtra("pageType", 2);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });
        moreDianPuXinPin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailsActivity.this, AccurateCountActivity.class);
                intent.putExtra("pageType", 0);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });
        shopDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the detail panel and swaps the arrow icon; the flag flips after the view
                // change, so the icon and panel stay in step.
                if (!see) {
                    seeDetail.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.mipmap.right_down_enter);
                } else {
                    seeDetail.setVisibility(View.GONE);
                    icon.setImageResource(R.mipmap.right_enter);
                }
                see = !see;
            }
        });
        shopKeeper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shopTel == null) {
                    Toast.makeText(StoreDetailsActivity.this, "号码为空", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call, so no call permission is involved.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + shopTel);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
        /**
         * 优惠券
         */
        mCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailsActivity.this, ShopCouponActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });

        /**
         * 收藏店铺
         */
        mCollecShop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button text at tap time decides the action; it is final so the verification
                // callback below can read the same value.
                final String collectText = mCollecShop.getText().toString();
                PhoneProving phoneProving = null;
                // 判断网络是否可用与是否登录
                if (CheckNetwork.isNetworkAvailable(StoreDetailsActivity.this)) {
                    if (NewApplication.instance.isLogin()) {
                        String validatestatus = NewApplication.instance
                                .getCurrentUser().getValidatestatus();
                        // Users with either of these two validation statuses collect directly; any
                        // other status must pass the PhoneProving popup first.
                        if ("ONLY_VALIDATE_MOBLIEPHONE"
                                .equals(validatestatus)
                                || "ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
                            // Only the not-yet-collected label sends the request; after the flag 5
                            // success the text changes, so further taps just show the
                            // already-collected toast.
                            if ("收藏店铺".equals(collectText)) {
                                String url = MyApplication.MALL_HOST
                                        + "/storeAptitude/collect";
                                RequestParams requestParams = new RequestParams(
                                        url);
                                requestParams.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
                                // Every request shown adds this same query pair next to its body
                                // parameters.
                                requestParams.addQueryStringParameter("wd", "xUtils");
                                requestParams.addBodyParameter("storeId", storeId + "");
                                PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(
                                        StoreDetailsActivity.this, 5,
                                        MallBaseData.class, requestParams);
                                HttpUtils.getInstance().postEntity(postEntity);
                            } else {
                                Toast.makeText(StoreDetailsActivity.this, "店铺已收藏", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // The popup is anchored to the back button view and runs provSuccess
                            // once verification succeeds, repeating the same collect request as
                            // the direct path.
                            phoneProving = new PhoneProving(
                                    StoreDetailsActivity.this, mBack);
                            phoneProving
                                    .setSubmitClickListener(new PhoneProving.SubmitClickListener() {

                                        @Override
                                        public boolean provSuccess() {
                                            if ("收藏店铺".equals(collectText)) {
                                                String url = MyApplication.MALL_HOST
                                                        + "/storeAptitude/collect";
                                                RequestParams requestParams = new RequestParams(
                                                        url);
                                                requestParams
                                                        .setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
                                                requestParams
                                                        .addQueryStringParameter(
                                                                "wd", "xUtils");
                                                requestParams
                                                        .addBodyParameter(
                                                                "storeId",
                                                                storeId
                                                                        + "");
                                                PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(
                                                        StoreDetailsActivity.this,
                                                        5, MallBaseData.class,
                                                        requestParams);
                                                HttpUtils.getInstance()
                                                        .postEntity(postEntity);
                                            } else {
                                                Toast.makeText(
                                                        StoreDetailsActivity.this,
                                                        "店铺已收藏",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                            return false;
                                        }
                                    });
                            // Shows the verification popup; nothing is sent until the user
                            // completes it.
                            phoneProving.popupWindow();
                        }
                    } else {
                        Toast.makeText(StoreDetailsActivity.this, "请登录后收藏",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StoreDetailsActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopDetailEntity is set only by the flag 1 response, so sharing before it
                // arrives would have no title, image or label to use.
                if (shopDetailEntity == null) {
                    ToastTools.show(StoreDetailsActivity.this, "正在加载店铺,还不能分享");
                    return;
                }

                String title = shopDetailEntity.getStoreName();
                String url = STORE_DETAIL_URL + storeId;
                String picUrl = shopDetailEntity.getStoreImage();
                String summary = "主营:" + shopDetailEntity.getLabel();
                // The model carries title, link, image and a "主营:" summary from the store label;
                // ShareTools later hands it back to process, processMore or processSms.
                ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(
                        title, url, picUrl, summary, "STORE", "share");
                ShareTools.share(StoreDetailsActivity.this, share,
                        StoreDetailsActivity.this, shareUrlModel);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled login does nothing.
        switch (resultCode) {
            case RESULT_OK:
                // Request code 2 is the login started by process for the HMCOUDY target; after
                // login the share model it carried is forwarded to ShareToChooseActivity.
                if (requestCode == 2) {
                    Intent intent = new Intent(this, ShareToChooseActivity.class);
                    intent.putExtra("transferObj", data.getSerializableExtra("transferObj"));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 判断这个店铺是否是用户收藏的店铺
     *
     * @param userLoginStoreId
     */
    private void userlogin(String userLoginStoreId) {
        // 判断网络是否可用
        if (CheckNetwork.isNetworkAvailable(StoreDetailsActivity.this)) {
            // When offline or logged out no request is sent, and the collect button keeps its
            // layout text.
            if (NewApplication.instance.isLogin()) {
                String url = MyApplication.MALL_HOST
                        + "/storeAptitude/isStoreCollect";
                RequestParams params = new RequestParams(url);
                params.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("storeId", userLoginStoreId + "");
                // Flag 6 routes the reply to the branch that reads resInfo as 1 for collected and
                // 0 for not collected.
                PostEntity<StoreCollectEntity> postEntity = new PostEntity<StoreCollectEntity>(
                        StoreDetailsActivity.this, 6, StoreCollectEntity.class,
                        params);
                HttpUtils.getInstance().postEntity(postEntity);
            }
        }
    }

    private void initView() {
        topTip = (TextView) findViewById(R.id.tv_notice_text);
        shopImg = (ImageView) findViewById(R.id.id_goods_img);
        shopName = (TextView) findViewById(R.id.id_goods_name);
        shopBrief = (TextView) findViewById(R.id.id_goods_label);
        shopTime = (TextView) findViewById(R.id.id_goods_symbol);
        // The grid fields do not follow the id numbering: gridview1 is gv2, gridview2 is gv3 and
        // gridview3 is gv1; the flag branches fill them by field, not by id.
        gridview1 = (ExpandGridview) findViewById(R.id.gv2);
        gridview2 = (ExpandGridview) findViewById(R.id.gv3);
        gridview3 = (ExpandGridview) findViewById(R.id.gv1);
        shopAllGoods = (RelativeLayout) findViewById(R.id.id_enter_shop_goods);
        moreJinDaXiSuan = (TextView) findViewById(R.id.id_jing_da_xi_suan);
        moreJinpinReMai = (TextView) findViewById(R.id.id_jing_pin_re_mai);
        moreDianPuXinPin = (TextView) findViewById(R.id.id_dian_pu_xin_pin);
        topShopName = (TextView) findViewById(R.id.top_tv);
        mBack = (LinearLayout) findViewById(R.id.ly_back);
        shopDetail = (RelativeLayout) findViewById(R.id.id_shop_detail);
        mQRcode = (ImageView) findViewById(R.id.qr_code);
        shopKeeper = (RelativeLayout) findViewById(R.id.rl_relation_bus);
        mAddress = (TextView) findViewById(R.id.id_address);
        seeDetail = (RelativeLayout) findViewById(R.id.shop_detail_code);
        mCoupon = (RelativeLayout) findViewById(R.id.id_shop_coupon);
        icon = (ImageView) findViewById(R.id.id_shop_detail_icon);
        mBar = (RatingBar) findViewById(R.id.id_goods_sale_time);
        mCollecShop = (TextView) findViewById(R.id.id_goods_into_shop);
        // The collect button is hidden in the layout and made visible here, as the share icon is
        // in onCreate.
        mCollecShop.setVisibility(View.VISIBLE);
        mConnectSeller = (TextView) findViewById(R.id.id_goods_connect_seller);
        share = (ImageView) findViewById(R.id.iv_share);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        tvCoupon2 = (TextView) findViewById(R.id.tvCoupon2);

        // A second entry to the all-goods page; storeId and strShopName are read when tapped, so
        // they hold whatever values exist at that moment.
        RelativeLayout idShopAll = (RelativeLayout) findViewById(R.id.id_shop_all);
        idShopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StoreDetailsActivity.this, AllGoodsActivity.class);
                i.putExtra("storeId", storeId);
                i.putExtra("storeName", strShopName);
                startActivity(i);
            }
        });
    }

    /**
     * 描述：店铺详情
     */
    private void getDataOfShop(String storeId) {
        String url = MyApplication.MALL_HOST + "/storeAptitude/storeDetail";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("storeId", storeId);
        // Flag 1: the ShopDetail reply fills the header, the contact fields, the rating and the
        // coupon line.
        PostEntity<ShopDetail> postEntity = new PostEntity<ShopDetail>(this, 1, ShopDetail.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * 描述：精大西宿获取更多数据
     */
    private void getData1() {
        String url = MyApplication.MALL_HOST + "/product/storeProductList";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("storeId", storeId);
        // Type 1 with page 1 and size 6 fetches the first six products of that list; the reply
        // comes back as flag 2 and fills gridview1.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "6");
        PostEntity<MoreProductList> postEntity = new PostEntity<MoreProductList>(
                this, 2, MoreProductList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * 描述：获取数据
     */
    private void getData2() {
        String url = MyApplication.MALL_HOST + "/product/storeProductList";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("storeId", storeId);
        // Type 2, first page of six; the reply comes back as flag 3 and fills gridview2 with a
        // HotSaleAdapter.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "6");
        PostEntity<MoreProductList> postEntity = new PostEntity<MoreProductList>(
                this, 3, MoreProductList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * 描述：获取数据
     */
    private void getData3() {
        String url = MyApplication.MALL_HOST + "/product/storeProductList";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("storeId", storeId);
        // Type 0, first page of six; the reply comes back as flag 4 and fills gridview3.
        params.addBodyParameter("type", "0");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "6");
        PostEntity<MoreProductList> postEntity = new PostEntity<MoreProductList>(
                this, 4, MoreProductList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t) {
        // No request in this class uses the untagged callback, so it only writes an empty log
        // line.
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(Object t, int flag) {
        Log.e("", "");
        // Each branch checks both the flag and the reply type, so a reply of the wrong class under
        // a known flag is ignored.
        if (t instanceof ShopDetail && flag == 1) {
            final ShopDetail shop = (ShopDetail) t;
            // Kept for the share handler; every other value is copied into views or fields right
            // here.
            shopDetailEntity = shop.getResInfo();
            topTip.setText(shop.getResInfo().getNotices() + "");

            String url = shop.getResInfo().getStoreImage();
            x.image().bind(shopImg, url);
            shopName.setText(shop.getResInfo().getStoreName());
            shopTime.setText("时间:" + shop.getResInfo().getStartDate() + "-"
                    + shop.getResInfo().getEndDate());
            shopBrief.setText("主营:" + shop.getResInfo().getLabel());
            topShopName.setText(shop.getResInfo().getStoreName());
            strShopName = shop.getResInfo().getStoreName();
            String imgUrl = shop.getResInfo().getQrcodeImage();
            x.image().bind(mQRcode, imgUrl);
            shopTel = shop.getResInfo().getMobile();
            double rate = shop.getResInfo().getCredibilityRate();
            // The double credibility rate is narrowed to float for RatingBar, so a rate of 4.5
            // shows four and a half stars.
            float rateStare = (float) rate;
            mBar.setRating(rateStare);
            shopLocation = shop.getResInfo().getAddress();
            mAddress.setText("" + shopLocation);
            userId = shop.getResInfo().getUserId();
            // The coupon line appears only when a coupon object is present; with useCondition 100
            // and usePrice 10 it reads "满100减10元".
            if (shop.getResInfo().getCoupon() != null) {
                tvCoupon.setTextColor(getResources().getColor(R.color.mall_bg));
                tvCoupon2.setVisibility(View.VISIBLE);
                tvCoupon2.setText("满" + shop.getResInfo().getCoupon().getUseCondition() + "减" + shop.getResInfo().getCoupon().getUsePrice() + "元");
            }
        }
        if (flag == 2 && t instanceof MoreProductList) {
            final MoreProductList list = (MoreProductList) t;
            final List<ProductInfo> data2 = list.getResInfo().getList();
            // A null list ends the whole method early; since each call carries one flag, no other
            // branch would have matched anyway.
            if (null == data2) {
                return;
            }
            AccurateCountAdapter adapter = new AccurateCountAdapter(this,
                    data2);
            // 添加并且显示
            gridview1.setAdapter(adapter);

            gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int pos,
                                        long id) {
                    // A fresh ProductInfo holds only the product id, store id and category layer
                    // of the tapped item, and that is all GoodsDetailActivity receives.
                    ProductInfo info = new ProductInfo();
                    info.setProductId(data2.get(pos).getProductId());
                    // storeId is kept as a string, so it must be a decimal integer for parseInt to
                    // succeed here.
                    info.setStoreId(Integer.parseInt(storeId));
                    info.setCategoryLayer(data2.get(pos).getCategoryLayer());
                    Intent i = new Intent(StoreDetailsActivity.this,
                            GoodsDetailActivity.class);
                    i.putExtra("productInfo", info);
                    startActivity(i);
                }
            });
        }
        if (flag == 3 && t instanceof MoreProductList) {
            final MoreProductList list = (MoreProductList) t;
            final List<ProductInfo> data3 = list.getResInfo().getList();
            if (null == data3) {
                return;
            }
            // Both this grid and gridview3 use HotSaleAdapter, while gridview1 uses
            // AccurateCountAdapter.
            HotSaleAdapter adapter = new HotSaleAdapter(this,
                    data3);
            // 添加并且显示
            gridview2.setAdapter(adapter);

            gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int pos,
                                        long id) {
                    ProductInfo info = new ProductInfo();
                    info.setProductId(data3.get(pos).getProductId());
                    info.setStoreId(Integer.parseInt(storeId));
                    info.setCategoryLayer(data3.get(pos).getCategoryLayer());
                    Intent i = new Intent(StoreDetailsActivity.this,
                            GoodsDetailActivity.class);
                    i.putExtra("productInfo", info);
                    startActivity(i);
                }
            });
        }
        // Same handling as flag 3, applied to the type 0 list and gridview3.
        if (flag == 4 && t instanceof MoreProductList) {
            final MoreProductList list = (MoreProductList) t;
            final List<ProductInfo> data4 = list.getResInfo().getList();
            if (null == data4) {
                return;
            }
            HotSaleAdapter adapter = new HotSaleAdapter(this,
                    data4);
            // 添加并且显示
            gridview3.setAdapter(adapter);

            gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int pos,
                                        long id) {
                    ProductInfo info = new ProductInfo();
                    info.setProductId(data4.get(pos).getProductId());
                    info.setStoreId(Integer.parseInt(storeId));
                    info.setCategoryLayer(data4.get(pos).getCategoryLayer());
                    Intent i = new Intent(StoreDetailsActivity.this,
                            GoodsDetailActivity.class);
                    i.putExtra("productInfo", info);
                    startActivity(i);
                }
            });
        }
        if (flag == 5 && t instanceof MallBaseData) {
            MallBaseData mall = (MallBaseData) t;
            // Any stateInfo other than "success" resets the label to the uncollected text, so the
            // user can tap again.
            if ("success".equals(mall.getStateInfo())) {
                mCollecShop.setText("已收藏");
                mCollecShop.setBackgroundResource(R.color.mall_shop_collect_bg);
                Toast.makeText(StoreDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT)
                        .show();
            } else {
                mCollecShop.setText("收藏店铺");
                Toast.makeText(StoreDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (flag == 6 && t instanceof StoreCollectEntity) {
            StoreCollectEntity login = (StoreCollectEntity) t;
            // resInfo 1 marks the store as collected and 0 as not; a non-success reply shows the
            // failure toast and leaves the button unchanged.
            if ("success".equals(login.getStateInfo())
                    && login.getResInfo() == 1) {
                mCollecShop.setText("已收藏");
                mCollecShop.setBackgroundResource(R.color.mall_shop_collect_bg);
            }
            if ("success".equals(login.getStateInfo())
                    && login.getResInfo() == 0) {
                mCollecShop.setText("收藏店铺");
            }
            if (!"success".equals(login.getStateInfo())) {
                Toast.makeText(StoreDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int flag) {
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex) {
        // Request errors are only logged with empty text, so a failed request leaves its views at
        // the layout defaults.
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex, int flag) {
        Log.e("", "");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("", "");
    }

    @Override
    public void onFinished() {
        Log.e("", "");
    }

    @Override
    public void process(String title, Object arg) {
        // For this target a logged-out user goes through LoginActivity with request code 2, and
        // onActivityResult continues the share; a logged-in user goes straight to the chooser.
        if ("HMCOUDY".equals(title)) {
            if (!NewApplication.instance.isLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("transferObj", (ShareTools.ShareUrlModel) arg);
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(this, ShareToChooseActivity.class);
                intent.putExtra("transferObj", (ShareTools.ShareUrlModel) arg);
                startActivity(intent);
            }
        } else {
            // Any other title names a platform, and the model is shared as a link through
            // ShareTools.shareURL.
            ShareTools.ShareUrlModel shareUrlModel = (ShareTools.ShareUrlModel) arg;
            ShareTools.shareURL(title, shareUrlModel, this);
        }
    }

    /**
     * The platform share results are not handled; success, error and cancel all do nothing.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void processMore(String platForm, Object arg) {
        // The share argument is turned into plain text with toString and passed to the system
        // share.
        String text = arg.toString();
        ShareTools.shareSystem(this, text);
    }

    @Override
    public void processSms(String title, Object arg) {
        // Same as processMore, but the text goes to an SMS share.
        String text = arg.toString();
        ShareTools.shareSms(this, text);
    }
}
