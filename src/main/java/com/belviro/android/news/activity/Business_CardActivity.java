/*
 * Shows the user's own business card and three actions under it: scan, send card and expand
 * contacts. Each onResume calls the presenter's getDataCard, and disposeData takes the resulting
 * entity, fills the views and sets selfCard. The click handlers branch on selfCard: with no card
 * they open the card creation screen. Sending is also held back until the card image has finished
 * loading, which requestImage tracks. Scanning checks the camera permission first, and
 * onRequestPermissionsResult starts the scan once the camera is granted.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.hmt.card.ExpandContactsActivity;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.util.ShareCardUtlis;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.BusinessCardEntity;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.news.presenter.BusinessCardContract;
import com.belviro.android.news.presenter.BusinessCardPresenter;
import com.belviro.android.news.view.CardBottomView;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Business_CardActivity extends BaseActivity implements BusinessCardContract.BusinessCardView {


    /**
     * Views are bound through Business_CardActivity_ViewBinding, so they are null before binding
     * and after unbind.
     */
    @BindView(R.id.back_business_card)
    ImageView backBusinessCard;

    @BindView(R.id.title_business_card)
    TextView titleBusinessCard;

    @BindView(R.id.card_image)
    ImageView cardImage;

    @BindView(R.id.ll_add_card)
    LinearLayout llAddCard;


    @BindView(R.id.card_name)
    TextView cardName;

    @BindView(R.id.card_company)
    TextView cardCompany;

    @BindView(R.id.card_job)
    TextView cardJob;

    @BindView(R.id.ll_card)
    LinearLayout llCard;

    @BindView(R.id.bottom_scan)
    CardBottomView bottomScan;

    @BindView(R.id.bottom_send_card)
    CardBottomView bottomSendCard;

    @BindView(R.id.bottom_connections)
    CardBottomView bottomConnections;   

    @BindView(R.id.card_view)
    CardView cardContent;

    /**
     * Null until disposeData runs, and whenever the fetched entity has no card; the click handlers
     * treat null as "no card yet".
     */
    private SelfCard selfCard;
    private BusinessCardPresenter businessCardPresenter;
    private ShareCardUtlis shareCardUtlis;
    /**
     * Request code passed to the permission helper and matched again in
     * onRequestPermissionsResult.
     */
    private  final int CAMERA_PERMITION=1;
    /**
     * True only after Glide reports the current card image as ready; the send-card handler refuses
     * to share while it is false.
     */
    private boolean requestImage=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business__card;
    }

    /**
     * The presenter is only created here, and onResume calls it, so this must run before the first
     * onResume.
     */
    @Override
    protected void initViews() {
        shareCardUtlis=new ShareCardUtlis();
        businessCardPresenter=new BusinessCardPresenter(this);
        bottomScan.setName("扫一扫");
        bottomScan.setIcon(R.mipmap.card_scan);
        bottomSendCard.setName("发名片");
        bottomSendCard.setIcon(R.mipmap.card_send);
        bottomConnections.setName("拓人脉");
        bottomConnections.setIcon(R.mipmap.card_connections);

        // Each click goes through RxViewUtils.aviodDoubleClick with a Consumer that runs the
        // action.
        RxViewUtils.aviodDoubleClick(backBusinessCard, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        //名片详情
        RxViewUtils.aviodDoubleClick(cardContent, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Tapping the card opens its details when one exists, and otherwise the screen for
                // creating one.
                if (selfCard != null) {
                    SelfCardDetailActivity.start(Business_CardActivity.this, selfCard.getId());
                }else{
                    CardActivity.start(Business_CardActivity.this);
                }
            }
        });

        //扫一扫
        RxViewUtils.aviodDoubleClick(bottomScan, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // When the permission is missing, the request code goes to the helper, and the
                // scan starts later from onRequestPermissionsResult if the user grants it.
                boolean hasPermission = RequestPermissionUtils.hasPermission(Business_CardActivity.this, Manifest.permission.CAMERA, CAMERA_PERMITION);
                if (hasPermission) {
                    jumpScan();
                }
            }
        });

        //发名片
        RxViewUtils.aviodDoubleClick(bottomSendCard, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                if (selfCard != null) {
                    // Sharing waits for the card image; until Glide has delivered it, a toast asks
                    // the user to tap again later.
                    if(!requestImage){
                        ToastTools.show("名片头像未加载完，请稍后点击");
                        return;
                    }
                    shareCardUtlis.showPop(Business_CardActivity.this, backBusinessCard,selfCard);
                }else{
                    CardActivity.start(Business_CardActivity.this);
                }
            }
        });

        //拓人脉
        RxViewUtils.aviodDoubleClick(bottomConnections, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ExpandContactsActivity.start(Business_CardActivity.this);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Registers this screen on the event bus so upDataCard can receive CardEvent; the handler is
     * empty, and fresh data comes from the reload in onResume.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataCard(CardEvent cardEvent){
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from the detail, creation or scan screens shows
        // the current card.
        businessCardPresenter.getDataCard();
    }

    private void jumpScan() {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==CAMERA_PERMITION){
            // Both arrays are checked for emptiness because a cancelled permission request can
            // deliver none; only the first entry is examined, since only the camera was requested.
            if(permissions.length > 0 && grantResults.length > 0 && Manifest.permission.CAMERA.equals(permissions[0]) && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                jumpScan();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void disposeData(BusinessCardEntity businessCardEntity) {
        // Expects a non-null entity; a null card switches the screen to the add-card state.
        selfCard = businessCardEntity.getSelfCard();
        if (selfCard != null) {
            // Cleared before the new load, so sending waits for this image rather than an earlier
            // one.
            requestImage=false;
            Glide.with(this).load(selfCard.getCardPicUrl()).listener(new RequestListener<Drawable>() {
                // Both listener methods return false, so Glide still applies the result to
                // cardImage as usual; the card_bg placeholder shows while loading.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    requestImage=false;
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    requestImage=true;
                    return false;
                }
            }).placeholder(R.mipmap.card_bg).into(cardImage);
            cardName.setText(selfCard.getRealName());
            cardCompany.setText(selfCard.getCompany());
            cardJob.setText(selfCard.getCompanyPosition());
            llAddCard.setVisibility(View.GONE);
            llCard.setVisibility(View.VISIBLE);
        } else {
            // With no card, the screen shows the background image and the add-card prompt, and
            // sending stays disabled.
            requestImage=false;
            cardImage.setImageResource(R.mipmap.card_bg);
            llAddCard.setVisibility(View.VISIBLE);
            llCard.setVisibility(View.GONE);
        }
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
    public void showError(Object object) {
        // The error object is cast to String, so callers must pass a String message.
        ToastTools.show((String) object);
    }
}
