/*
 * A multi-type list adapter for store entries: three view types are registered with their layouts,
 * but only type 1 rows are bound to data. Each store row shows name, views, distance, address and
 * image, and shows or hides its website, shop and relation buttons according to the store's online
 * state and the promoter flag. Every tap first records the tapped item in mHungYunAdapterVo, the
 * shared state that the dialogs and server calls read, and most taps also report a store view
 * through addStoreView. A tap then opens the shop, image viewer, navigation or cloud page, or
 * fetches the click state, whose operateOption selects one of the prebuilt dialogs. All dialogs
 * are built once in initDialog from mActivity.
 */
package com.belviro.android.news.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.advertisement.dialog.CustomAlertListener;
import com.belviro.android.agricultural.common.data.BaseMultiItem;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.PictureViewerUtilsSingleton;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.HungYunWebActivity;
import com.belviro.android.news.entity.HungYunAdapterVo;
import com.belviro.android.news.entity.HungYunAddEvent;
import com.belviro.android.news.entity.HungYunEvent;
import com.belviro.android.news.entity.HungYunStateVo;
import com.belviro.android.news.presenter.HungYunPresenters;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HungYunAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {
    /**
     * View-type keys; init maps each one to its layout, and convert binds data only for
     * SEARCH_LOCAL_RECOMMAND.
     */
    public static final int SEARCH_LOCAL_EMPTY = 0;
    public static final int SEARCH_LOCAL_RECOMMAND = 1;
    public static final int SEARCH_RECOMMAND_TITLE = 2;
    private Activity mActivity;
    /**
     * The item most recently tapped; the dialogs and the connectStore, addStoreView and
     * getClickState calls all act on it.
     */
    private HungYunAdapterVo mHungYunAdapterVo;


    private CustomAlertDialog settledInDialog;
    private CustomAlertDialog openingDialog;
    private CustomAlertDialog shareDialog;
    /**
     * The last click state from the server; the settle-in dialog's right button reads its operate
     * URL.
     */
    private HungYunStateVo mHungYunStateVo;
    /**
     * Created only by the Activity constructor; getClickState shows and dismisses it.
     */
    private SFProgrssDialog sfProgrssDialog;
    private CustomAlertDialog loginDialaog;
    protected CustomAlertDialog relationDialog;
    /**
     * Read while binding, so a change shows on rows only after they are bound again.
     */
    private boolean isMarketPromoter;


    public boolean isMarketPromoter() {
        return isMarketPromoter;
    }

    public void setMarketPromoter(boolean marketPromoter) {
        isMarketPromoter = marketPromoter;
    }

    public HungYunAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        init();
    }

    public HungYunAdapter(Activity activity) {
        super(null);
        this.mActivity = activity;
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(activity);
        // init runs after mActivity is set, because initDialog builds every dialog from it.
        init();
    }

    private void init() {
        addItemType(SEARCH_LOCAL_EMPTY, R.layout.hung_yun_item_local_empty);
        addItemType(SEARCH_LOCAL_RECOMMAND, R.layout.hung_yun_item);
        addItemType(SEARCH_RECOMMAND_TITLE, R.layout.hung_yun_item_recommad_title);
        initDialog();
    }

    private void initDialog() {
        // Shown for operateOption 1; the right button opens the web page at the operate URL from
        // mHungYunStateVo.
        settledInDialog = new CustomAlertDialog.Builder(mActivity).setAlertMessageAndTitleGone("哇，该店无人，申请入驻").setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settledInDialog.dismiss();
            }
        }).setRightButtonColor(Color.parseColor("#FF2F19")).
                setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HungYunWebActivity.start(mActivity, mHungYunStateVo.getOperateUrl());
                        settledInDialog.dismiss();
                    }
                }).cerat();

        // Takes a typed value; empty input returns without connecting and leaves the dialog open.
        relationDialog = new CustomAlertDialog.Builder(mActivity).setTitle("店铺关联").setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationDialog.dismiss();
            }
        }).setRightButtonColor(Color.parseColor("#FF2F19")).
                setAlertMessage().setAlertLl("请输入云号").setRightButtonClick(new CustomAlertListener() {
            @Override
            public void submitRight(String s) {
                if(TextUtils.isEmpty(s)) {
                    return;
                }
                // Connects the store held in mHungYunAdapterVo, set when the relation button was
                // tapped.
                connectStore(s);
                relationDialog.dismiss();
            }
        }).buider();

        // Starts LoginActivity for a result with request code 666 through mActivity, so that
        // activity receives the result.
        loginDialaog = new CustomAlertDialog.Builder(mActivity).setTitle("登录查看店铺").setOneBtn().setOneTextButton("去登录", Color.parseColor("#FF2F19"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivityForResult(new Intent(mContext,LoginActivity.class),666);
                loginDialaog.dismiss();
            }
        }).cerat();

        // Shown for operateOption 2; the right button shares the current item through
        // HungYunPresenters.share.
        shareDialog = new CustomAlertDialog.Builder(mActivity).setTitle("该店暂未入驻").setLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        }).setRightButtonColor(Color.parseColor("#FF2F19")).
                setRightButtonText("邀请商户").setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                HungYunPresenters.share(mHungYunAdapterVo, mActivity);
            }
        }).cerat();

        // Shown for operateOption 3; it only informs and closes.
        openingDialog = new CustomAlertDialog.Builder(mActivity).setTitle("此店铺已被抢先，正在开通中").setOneBtn().setOneTextButton("确定", Color.parseColor("#FF2F19"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openingDialog.dismiss();
            }
        }).cerat();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem item) {
        int itemViewType = item.getItemType();
        // Only type 1 rows get data; empty and title rows keep their static layouts.
        if (itemViewType == 1) {
            setDataView(helper, item);
        }
    }


    private void setDataView(BaseViewHolder helper, BaseMultiItem baseMultiItem) {
        // Type 1 items must be HungYunAdapterVo instances, or this cast throws.
        HungYunAdapterVo item = (HungYunAdapterVo) baseMultiItem;

        helper.setText(R.id.hy_store_name, item.getName()).setText(R.id.hy_store_browse_num, "浏览" + item.getViews())
                .setText(R.id.hy_store_distance, item.getDistanceDesc())
                .setText(R.id.hy_store_address, item.getAddress());
        TextView name = helper.getView(R.id.hy_store_name);
        TextView website = helper.getView(R.id.hy_store_website);
        TextView shop = helper.getView(R.id.hy_store_shop);
        TextView relation = helper.getView(R.id.hy_store_relation);
        ConstraintLayout hungYun = helper.getView(R.id.hy_cl);
        ImageView navigation = helper.getView(R.id.hy_store_navigation);

        // Online stores show website and shop and hide relation; offline stores hide both and show
        // relation only when isMarketPromoter is set.
        if (item.isOnLine()) {
            website.setVisibility(View.VISIBLE);
            shop.setVisibility(View.VISIBLE);
            relation.setVisibility(View.GONE);
        } else {
            website.setVisibility(View.GONE);
            shop.setVisibility(View.GONE);
            if(isMarketPromoter) {
                relation.setVisibility(View.VISIBLE);
            } else {
                relation.setVisibility(View.GONE);
            }

        }

        final ImageView ivStore = helper.getView(R.id.hy_store_image);
        String image = item.getStoreImage();
        final String storeImage = image;
        // Loads the store image with rounded corners of radius 8, using the store placeholder from
        // mipmap resources.
        GlideImageUtils.loadRoundImage(mContext, image, R.mipmap.iamge_hung_yun_store, 8, ivStore);

        // A row tap needs a login; otherwise only the login dialog appears and no view is
        // recorded.
        RxViewUtils.aviodDoubleClick(hungYun, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(NewApplication.instance.isLogin()) {
                    mHungYunAdapterVo = item;
                    // The holder's layout position at tap time is what the posted HungYunAddEvent
                    // carries.
                    addStoreView(helper.getLayoutPosition());
                    getClickState();
                } else {
                    loginDialaog.show();
                }

            }
        });

        RxViewUtils.aviodDoubleClick(ivStore, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mHungYunAdapterVo = item;
                addStoreView(helper.getLayoutPosition());
                String image = storeImage;
                // No viewer opens for a missing, empty or default store image, though the view has
                // already been recorded above.
                if (image == null || "".equals(image) || "https://style.shop.example/s/images/default_store.png".equals(image)) {
                    return;
                }
                List<PhotoEntity> list = new ArrayList<>();
                PhotoEntity photoEntity = new PhotoEntity();

                photoEntity.setNetUrl(storeImage);
                list.add(photoEntity);
                PictureViewerUtilsSingleton.INTANCE.showPv(mContext, 0, list, ivStore);
            }
        });

        // Navigation needs no login; HungYunPresenters handles the route for this item.
        RxViewUtils.aviodDoubleClick(navigation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mHungYunAdapterVo = item;
                addStoreView(helper.getLayoutPosition());
                HungYunPresenters.navigation(mContext, item);

            }
        });

        RxViewUtils.aviodDoubleClick(website, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mHungYunAdapterVo = item;
                addStoreView(helper.getLayoutPosition());
                // Opens MyCloudActivity with the store's user name under the "uName" key.
                Intent mct = new Intent(mContext, MyCloudActivity.class);
                mct.putExtra("uName", item.getUserName());
                mContext.startActivity(mct);

            }
        });
        // Same login gate as the row; a logged-in tap opens the relation dialog for this item.
        RxViewUtils.aviodDoubleClick(relation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(NewApplication.instance.isLogin()) {
                    mHungYunAdapterVo = item;
                    addStoreView(helper.getLayoutPosition());
                    relationDialog.show();
                } else {
                    loginDialaog.show();
                }

            }
        });

        // Unlike the name and row taps, this one has no login check.
        RxViewUtils.aviodDoubleClick(shop, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                    mHungYunAdapterVo = item;
                    addStoreView(helper.getLayoutPosition());
                    // An online store opens its shop front unless its store id is null; an offline
                    // store fetches the click state instead.
                    if (item.isOnLine()) {
                        String i369StoreId = item.getI369StoreId();
                        if (i369StoreId == null)
                            return;
                        ShopFrontPageActivity.start(mContext, i369StoreId);
                    } else {
                        getClickState();
                    }
            }
        });

        // The view is recorded before the login check, so it is reported even when the login
        // dialog is shown.
        RxViewUtils.aviodDoubleClick(name, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mHungYunAdapterVo = item;
                addStoreView(helper.getLayoutPosition());
                if(NewApplication.instance.isLogin()) {
                    if (item.isOnLine()) {
                        String i369StoreId = item.getI369StoreId();
                        if (i369StoreId == null)
                            return;
                        ShopFrontPageActivity.start(mContext, i369StoreId);
                    } else {
                        getClickState();
                    }
                } else {
                    loginDialaog.show();
                }


            }
        });
    }

    /**
     * Shows progress, then stores the returned state for the settle-in dialog and picks a dialog
     * by operateOption: 1 settle-in, 2 share, 3 opening; any other value only closes the progress
     * dialog.
     */
    private void getClickState() {
        sfProgrssDialog.show();
        HungYunPresenters.getClickState(mHungYunAdapterVo.getId(), new BeanResponseListener<HungYunStateVo>() {
            @Override
            public void onSuccess(HungYunStateVo bean) {
                mHungYunStateVo = bean;
                sfProgrssDialog.dismiss();
                int operateOption = bean.getOperateOption();
                if (1 == operateOption) {
                    settledInDialog.show();
                } else if (2 == operateOption) {
                    shareDialog.show();
                } else if (3 == operateOption) {
                    openingDialog.show();
                }
            }

            @Override
            public void onFail(Object object) {
                sfProgrssDialog.dismiss();
            }
        });
    }

    /**
     * On success posts HungYunEvent for subscribers; on failure the payload is cast to String and
     * shown as a toast.
     */
    private void connectStore(String s) {

        HungYunPresenters.connectStore(mHungYunAdapterVo.getId(), s, new BeanResponseListener<String>() {
            @Override
            public void onSuccess(String bean) {
                EventBus.getDefault().post(new HungYunEvent());
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mActivity, (String) object);
            }
        });
    }

    /**
     * The posted event carries position i, the server's Integer and mHungYunAdapterVo as it read
     * when this method was called. The failure payload must be a String.
     */
    private void addStoreView(int i) {
        // Copying the field into a local keeps the id and the event tied to this tap even if
        // another tap reassigns the field before the response.
        final HungYunAdapterVo vo = mHungYunAdapterVo;
        HungYunPresenters.addStoreView(vo.getId(), new BeanResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer bean) {
                EventBus.getDefault().post(new HungYunAddEvent(i, bean, vo));
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show(mActivity, (String) object);
            }
        });
    }
}
