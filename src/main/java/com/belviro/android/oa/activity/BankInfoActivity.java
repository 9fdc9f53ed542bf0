/*
 * Shows one bank card passed in by start() and lets the user unbind it. A card whose state is 2
 * fills the verified layout, which masks the owner name and the phone number. Any other state
 * fills the plain card layout, tinted with the bank's main colour. Unbinding asks for
 * confirmation, calls BankPresenter.unbindBankcard, posts UpdateDataEvent so the card list
 * reloads, then closes the screen.
 */
package com.belviro.android.oa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.BankPresenter;
import com.belviro.android.oa.BankTypeManager;
import com.belviro.android.oa.entity.BankCardVo;
import com.belviro.android.oa.listener.BeanResponseListener;

import org.greenrobot.eventbus.EventBus;

public class BankInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_bank_logo)
    ImageView mIvBankLogo;
    @BindView(com.belviro.paylibrary.R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_type)
    TextView mTvBankType;
    @BindView(R.id.iv_bank_logo_big_white)
    ImageView mIvBankLogoBigWhite;
    @BindView(R.id.tv_bank_card_num)
    TextView mTvBankCardNum;

    @BindView(R.id.iv_verified_bank_logo)
    ImageView mIvVerifiedBankLogo;
    @BindView(R.id.tv_verified_bank_name)
    TextView mTvVerifiedBankName;
    @BindView(R.id.tv_verified_bank_lastnum)
    TextView mTvVerifiedBankLastnum;
    @BindView(R.id.tv_verified_bank_type)
    TextView mTvVerifiedBankType;
    @BindView(R.id.tv_card_owner_value)
    TextView mTvCardOwnerValue;
    @BindView(R.id.tv_card_phonenum_value)
    TextView mTvCardPhonenumValue;

    /**
     * Not bound by annotation but looked up in initViews. initDatas toggles their visibility, so
     * they must be found before it runs.
     */
    ConstraintLayout mClverifed;
    CardView mCardView;

    /**
     * Held so the dialog's own button handlers can dismiss it.
     */
    private Dialog mUnBindDialog;

    private BankCardVo mBankCardVo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbind_bankcard;
    }

    /**
     * Stores the card under "bankCardVo", the key initDatas reads back, so both sides must use the
     * same key.
     */
    public static void start(Context context, BankCardVo bankCardVo) {
        Intent starter = new Intent(context, BankInfoActivity.class);
        starter.putExtra("bankCardVo", bankCardVo);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.title_bankcard_info);

        mCardView = findViewById(R.id.include_unverifed_card);
        mClverifed = findViewById(R.id.include_verifed_card);
    }

    @Override
    protected void initDatas() {
        // Expects the extra set by start(). Without it the getState call below fails.
        mBankCardVo = (BankCardVo) getIntent().getSerializableExtra("bankCardVo");
        // The logo resources serve both layouts: the plain layout also uses the white variant.
        BankTypeManager.BankTypeImage bankTypeImage = BankTypeManager.getBankLogoResource(mBankCardVo);

        //状态为2,显示已认证的卡片
        if (mBankCardVo.getState() == 2) {
            mCardView.setVisibility(View.GONE);
            mClverifed.setVisibility(View.VISIBLE);

            mIvVerifiedBankLogo.setImageResource(bankTypeImage.getLogoRes());
            mTvVerifiedBankName.setText(mBankCardVo.getBankName());
            // The number comes from getBankCardNum as it is, after a tail-number label.
            mTvVerifiedBankLastnum.setText("尾号" + mBankCardVo.getBankCardNum());
            mTvVerifiedBankType.setText(BankTypeManager.getCardTypeRes(mBankCardVo));
            String beforeCardOwner = mBankCardVo.getCardHolder();
            // Swaps every occurrence of the first character for '*', so "Wang" becomes "*ang". An
            // empty name throws here.
            String afterCardOwner = beforeCardOwner.replace(beforeCardOwner.charAt(0), '*');
            mTvCardOwnerValue.setText(afterCardOwner);
            String beforeCardPhone = mBankCardVo.getPhone();
            // Keeps characters 0 to 2 and everything from index 7 on, so "13812345678" becomes
            // "138****5678". A value shorter than 7 characters throws.
            String afterCardPhone = beforeCardPhone.substring(0, 3) + "****" + beforeCardPhone.substring(7);
            mTvCardPhonenumValue.setText(afterCardPhone);
        } else {
            mCardView.setVisibility(View.VISIBLE);
            mClverifed.setVisibility(View.GONE);

            // The card background colour comes from the bank type, matching the list's styling.
            mCardView.setCardBackgroundColor(BankTypeManager.getMainColor(mBankCardVo));
            mIvBankLogo.setImageResource(bankTypeImage.getLogoRes());
            mIvBankLogoBigWhite.setImageResource(bankTypeImage.getLogoWhiteRes());
            mTvBankCardNum.setText(mBankCardVo.getBankCardNum());
            mTvBankName.setText(mBankCardVo.getBankName());
            mTvBankType.setText(BankTypeManager.getCardTypeRes(mBankCardVo));
        }

    }

    /**
     * Both views are wired by the binding class and told apart here by id.
     */
    @OnClick({R.id.ll_go_back, R.id.tv_unbind_card})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_go_back) {
            finish();
        } else if (id == R.id.tv_unbind_card) {
            showUnbindDialog();
        }
    }

    /**
     * Cancel only dismisses. Confirm dismisses, shows a loading popup and sends the unbind request
     * with the card's id.
     */
    private void showUnbindDialog() {
        Dialog dialog = CreateDialogHelper.createDailog(this,
                getResources().getDimensionPixelOffset(R.dimen.dimen270), -1, R.string.pay_warm_hint_title,
                R.string.unbind_hint, true, false,
                Gravity.CENTER, Gravity.CENTER, true,
                vn.soltarix.mediapicker.R.string.cancel, R.string.ensure2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUnBindDialog != null) mUnBindDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUnBindDialog != null) mUnBindDialog.dismiss();
                        showLoadingPop("银行卡解绑中，请稍后...");
                        BankPresenter.unbindBankcard(mBankCardVo.getId(), new BeanResponseListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                hindLoadingPop();
                                ToastTools.show(result);
                                // Posted before finish so the list screen, still subscribed,
                                // reloads without the removed card.
                                EventBus.getDefault().post(new EBCommEvent.UpdateDataEvent());
                                finish();
                            }

                            @Override
                            public void onFail(Object object) {
                                // On failure the screen stays open, so the user can retry from the
                                // same dialog flow.
                                hindLoadingPop();
                                ToastTools.show((String) object);
                            }
                        });
                    }
                });
        // Stored before show so the button handlers can reach it. The null guard covers a helper
        // that returns no dialog.
        mUnBindDialog = dialog;
        if (mUnBindDialog != null) mUnBindDialog.show();
    }
}
