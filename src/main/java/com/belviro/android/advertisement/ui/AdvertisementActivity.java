/*
 * Shows an advertising dashboard with the account balance, today's total budget and a list of
 * adverts, all loaded through the presenter and redrawn whenever an UpdateAdvertMain event
 * arrives. Row taps record the row index and the adapter's data in mPosition and list, because
 * later callbacks (modifyExtensionSuccess, validateShop) run after asynchronous work and read that
 * row back. Taps are routed by advert type to an editing screen, a seller check or a
 * custom-promotion screen. The top-right child of a row toggles the advert's status on the server,
 * and success flips the stored status locally.
 */
package com.belviro.android.advertisement.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.contract.AdvertisementContract;
import com.belviro.android.advertisement.dto.Advert;
import com.belviro.android.advertisement.dto.Advertisment;
import com.belviro.android.advertisement.dto.GoInAdvert;
import com.belviro.android.advertisement.event.UpdateAdvertMain;
import com.belviro.android.advertisement.presenter.AdvertismentPresenter;
import com.belviro.android.advertisement.ui.adapter.AdvertisementAdapter;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.NewRechargeActivity;
import com.belviro.android.seller.entity.SwitchUserEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertisementActivity extends BaseActivity<AdvertisementContract.Presenter>
        implements AdvertisementContract.View, SellerInfoUtils.SellerInfoResultCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_balance_money)
    TextView tvBalanceMoney;
    @BindView(R.id.tv_budget)
    TextView tvBudget;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with null data in initViews and filled by getAdvertSuccess.
     */
    private AdvertisementAdapter advertisementAdapter;
    /**
     * Index of the most recently tapped row, which is read by callbacks that arrive after the tap.
     */
    private int mPosition;
    /**
     * Adapter data captured on each tap. It stays null until the first row or child tap.
     */
    private List<Advert> list;

    public static void start(Context context) {
        Intent intent = new Intent(context,AdvertisementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initViews() {
        // The instance is not kept here. In this class mPresenter is assigned only in
        // setPresenter, so it has to be set before initDatas calls it.
        new AdvertismentPresenter(this);
        // Vertical scrolling is switched off, so the RecyclerView does not scroll on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        advertisementAdapter = new AdvertisementAdapter(null);
        recyclerView.setAdapter(advertisementAdapter);
        advertisementAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                  mPosition = i;
                  list = adapter.getData();
                  Advert advert = list.get(i);
                  // Only the advert_top_right child reacts. An adId of 0 means no advert has been
                  // set up yet, so a toast is shown and no request is sent.
                  if(view.getId() == R.id.advert_top_right){
                       if(advert.getAdId() == 0){
                           ToastTools.show("请先设置广告");
                           return;
                       }
                      // Sends the current status. The outcome arrives in modifyExtensionSuccess or
                      // modifyExtensionFail.
                      mPresenter.modifyExtension(advert.getAdId(),advert.getStatus());
                  }
            }
        });
        advertisementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                mPosition = i;
                list = adapter.getData();
                Advert advert = list.get(i);
                // Type 1 opens the editor directly. Type 2 shows loading and runs the seller
                // check, which continues in validateShop or inValidateNotProcess and closes
                // loading in onFinish. Type 3 opens the custom promotion screen, and any other
                // type does nothing.
                if(advert.getType() == 1) {
                    EditPromotionActivity.start(AdvertisementActivity.this,advert.getType(),advert.getAdId());
                }else if(advert.getType() == 2){
                    showLoadingPop("");
                    SellerInfoUtils.getSellerInfoAndForwardInValidate(AdvertisementActivity.this,AdvertisementActivity.this);
                }else if(advert.getType() == 3){
                    PromotionCustomActivity.start(AdvertisementActivity.this);
                }
            }
        });
    }


    @Override
    protected void initDatas() {
       // First load. The result arrives in getAdvertSuccess or getAdvertFail.
       mPresenter.getAdvertDate();
    }

    @Override
    public boolean useEventBus() {
        // Registers this activity for EventBus so that upDate receives UpdateAdvertMain.
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_right,R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_recharge:
                NewRechargeActivity.start(this,2);
                break;
            case R.id.tv_right:
                // The answer is handled in advertisingAgencySuccess or advertisingAgencyFail.
                mPresenter.advertisingAgency();
                break;
        }
    }

    @Override
    public void setPresenter(AdvertisementContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void getAdvertSuccess(Advertisment advertisment) {
        tvBalanceMoney.setText(advertisment.getUserFinance());
        tvBudget.setText("总预算"+advertisment.getTodayTotalCost()+" (今日)");
        // Replaces the rows. The list field picks up the new data on the next tap through
        // adapter.getData().
        advertisementAdapter.setNewData(advertisment.getInfoList());
    }

    @Override
    public void getAdvertFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }


    @Override
    public void modifyExtensionSuccess() {
         // Flips the status locally instead of reloading. A status of 0 becomes 1 and any other
         // value becomes 0, so 1 turns into 0. The payload makes the adapter rebind only that row.
         Advert advert = list.get(mPosition);
        if(advert.getStatus() == 0){
            advert.setStatus(1);
        }else {
            advert.setStatus(0);
        }
        advertisementAdapter.notifyItemChanged(mPosition,advert);
    }

    @Override
    public void modifyExtensionFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public void advertisingAgencySuccess(GoInAdvert goInAdvert) {
        // State 1 opens the returned URL, state 2 shows a toast, and any other state shows
        // nothing.
        if(goInAdvert.getState() == 1){
            startBrowser(goInAdvert.getUrl());
        }else if(goInAdvert.getState() == 2){
            ToastTools.show("请登录到网页端进行操作");
        }
    }

    @Override
    public void advertisingAgencyFail(String errorMsg) {
        ToastTools.show(errorMsg);
    }

    @Override
    public void showProgress() {
        showLoadingPop("");
    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    /**
     * 跳转网页
     */
    private void startBrowser(String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = "http://" + url;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // If no app handles ACTION_VIEW for this URI, startActivity throws
            // ActivityNotFoundException, which is caught below to show a toast.
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            ToastTools.show("网址错误");
        }
    }

    @Override
    public void validateShop(SwitchUserEntity switchUserEntity) {
        // Reads the row recorded at tap time, before the seller check started.
        EditPromotionActivity.start(this,list.get(mPosition).getType(),list.get(mPosition).getAdId());
    }

    @Override
    public void inValidateShop(SwitchUserEntity switchUserEntity) {

    }

    @Override
    public void inValidateNotProcess(SwitchUserEntity switchUserEntity) {
        ToastTools.show(switchUserEntity.getStateInfo());
    }

    @Override
    public void onFinish() {
        // Closes the loading popup opened before the seller check.
        hindLoadingPop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(UpdateAdvertMain advertMain){
        mPresenter.getAdvertDate();
    }
}
