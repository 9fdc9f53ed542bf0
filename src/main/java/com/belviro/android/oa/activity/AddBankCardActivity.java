/*
 * Screen for adding a bank card. When the digits typed in the card-number field, with spaces
 * stripped, reach 16 or 19, BankPresenter looks up the bank name and card type. The name is shown
 * in mTvCardType and the type is kept in mCardType01. Both "get code" and "confirm" first pass
 * checkNumVaild, which needs a non-empty label, so a successful lookup is required before either
 * can proceed. Getting a code locks the phone field during a 60-second countdown. Binding sends
 * the stored card type, posts UpdateDataEvent and closes the screen.
 */
package com.belviro.android.oa.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.belviro.android.chci.terminal.utils.EditTextUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.BankPresenter;
import com.belviro.android.oa.BankTypeManager;
import com.belviro.android.oa.entity.GetBankNameDto;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.oa.view.CardEditText;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡添加
 */
public class AddBankCardActivity extends BaseActivity {
/**
     * 卡类型: 0 信用卡, 1 储蓄卡
     */
    private int mCardType01 = -1;

    /**
     * Only these two digit counts trigger the bank lookup. Any other length clears the bank label.
     */
    private static final int CARDNUM_MAX_LENGTH_19 = 19;
    private static final int CARDNUM_MAX_LENGTH_16 = 16;
    /**
     * Passed to EditTextUtils.setEditTextFilters as the limit for the owner-name field.
     */
    private static final int CARD_OWNER_MAX_LENGTH = 20;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_card_owner)
    EditText mEtCardOwner;
    @BindView(R.id.et_card_num)
    CardEditText mEtCardNum;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @BindView(R.id.bt_ensure)
    Button mBtEnsure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.add_bankcard);
        EditTextUtils.setEditTextFilters(this, mEtCardOwner, CARD_OWNER_MAX_LENGTH);

        RxTextView.textChanges(mEtCardNum)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) throws Exception {
                        // The label's visibility follows whether the field is empty, not whether a
                        // lookup has finished, so it can be visible while still blank.
                        RxView.visibility(mTvCardType).accept(!TextUtils.isEmpty(s));
                        // Spaces are removed before the length check, so "1234 5678 9012 3456"
                        // counts as 16 digits and triggers a lookup.
                        String cardNum = s.toString().replace(" ", "");
                        if (cardNum != null && (cardNum.length() == CARDNUM_MAX_LENGTH_16 || cardNum.length() == CARDNUM_MAX_LENGTH_19)) {
                            checkBankNameAndType(cardNum);
                        } else {
                            // Clearing the label also makes checkNumVaild reject the card number
                            // until a new lookup succeeds.
                            mTvCardType.setText("");
                        }
                    }
                });

        RxViewUtils.combineLatest(mEtCardOwner, mEtCardNum, mEtPhoneNum, mEtVerificationCode, mBtEnsure);
        RxViewUtils.aviodDoubleClick(mTvGetVerificationCode, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                sendVerificationCode();
            }
        });
        RxViewUtils.aviodDoubleClick(mBtEnsure, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                bindCard();
            }
        });
    }

    private void checkBankNameAndType(final String cardNum) {

        // cardNum is captured so each callback can tell whether it still matches the field. On
        // success the label becomes bank name plus card kind; for example, a name of 招商银行 with
        // type 0 shows 招商银行信用卡.
        BankPresenter.getBankName(cardNum, new BeanResponseListener<GetBankNameDto>() {

            @Override
            public void onSuccess(GetBankNameDto result) {
                // The stored type comes from the lookup result for the number currently entered;
                // responses for a number that has since changed are ignored.
                if (!cardNum.equals(getEditTextStr(mEtCardNum))) {
                    return;
                }
                AddBankCardActivity.this.mCardType01 = result.getCardType();
                // An empty bank name leaves the label blank even though the card type has already
                // been stored, so validation still fails.
                if (!TextUtils.isEmpty(result.getCardBankName())) {
                    mTvCardType.setText(result.getCardBankName() + BankTypeManager.getCardTypeName(result.getCardType()));
                } else {
                    mTvCardType.setText("");
                }
            }

            @Override
            public void onFail(Object object) {
                // Only the lookup for the current number resets the type and label. The failure
                // toast is shown either way, and the payload is cast to String.
                if (cardNum.equals(getEditTextStr(mEtCardNum))) {
                    AddBankCardActivity.this.mCardType01 = -1;
                    mTvCardType.setText("");
                }
                ToastTools.show((String) object);

            }
        });
    }


    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.layout_return_view)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_return_view:
                finish();
                break;
        }
    }

    /**
     * The phone field is disabled before validation so the number cannot change while the code is
     * requested and counted down. It is re-enabled on invalid input, on failure, or when the
     * countdown ends.
     */
    private void sendVerificationCode() {
        String cardOwner = getEditTextStr(mEtCardOwner);
        String cardNum = getEditTextStr(mEtCardNum);
        String phoneNum = getEditTextStr(mEtPhoneNum);
        mEtPhoneNum.setEnabled(false);
        if (!checkNumVaild(cardOwner, cardNum, phoneNum)) {
            mEtPhoneNum.setEnabled(true);
            return;
        }
        BankPresenter.sendVerificationCode(phoneNum, new BeanResponseListener<String>() {

            @Override
            public void onFail(Object object) {
                mEtPhoneNum.setEnabled(true);
                ToastTools.show((String) object);
            }

            @Override
            public void onSuccess(String result) {
                ToastTools.show(result);
                // Each tick shows the received value with 秒 and keeps the button disabled and
                // grey. The completion action restores the button's text and color and unlocks the
                // phone field.
                RxViewUtils.countDown(60, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTvGetVerificationCode.setEnabled(false);
                        mTvGetVerificationCode.setText(aLong + "秒");
                        mTvGetVerificationCode.setTextColor(ContextCompat.getColor(AddBankCardActivity.this, R.color.color999999));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mEtPhoneNum.setEnabled(true);
                        mTvGetVerificationCode.setEnabled(true);
                        mTvGetVerificationCode.setText(R.string.get_verification_code);
                        mTvGetVerificationCode.setTextColor(ContextCompat.getColor(AddBankCardActivity.this, R.color.black));
                    }
                });
            }
        });
    }

    /**
     * Sends mCardType01 as set by the last current lookup. The verification code is not checked
     * locally, so an empty code is sent as is.
     */
    private void bindCard() {
        String cardNum = getEditTextStr(mEtCardNum);
        String verificationCode = getEditTextStr(mEtVerificationCode);
        String cardOwner = getEditTextStr(mEtCardOwner);
        String phoneNum = getEditTextStr(mEtPhoneNum);
        if (!checkNumVaild(cardOwner, cardNum, phoneNum)) {
            mEtPhoneNum.setEnabled(true);
            return;
        }
        BankPresenter.bindBankcard(cardNum, cardOwner, verificationCode, phoneNum,mCardType01, new BeanResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                ToastTools.show(result);

                // Posted before finish so that subscribers to UpdateDataEvent can reload the card
                // data.
                EventBus.getDefault().post(new EBCommEvent.UpdateDataEvent());

                AddBankCardActivity.this.finish();
            }

            @Override
            public void onFail(Object object) {
                ToastTools.show((String) object);
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The owner name
     * needs at least 2 characters, so a single character is rejected. The card needs a number and
     * a non-empty bank label. The phone must pass RegexValidateUtil.checkMobileNumber.
     */
    private boolean checkNumVaild(String cardOwner, String cardNum, String phoneNum) {
        if (cardOwner.length() < 2) {
            Toast.makeText(this, R.string.name_length_wrong, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(mTvCardType.getText().toString())) {
            Toast.makeText(this, R.string.cardnum_length_wrong, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!RegexValidateUtil.checkMobileNumber(phoneNum)) {
            Toast.makeText(this, R.string.phone_format_wrong, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Trims the text and strips every space, giving the same form the text listener passes to
     * checkBankNameAndType. The staleness checks in the lookup callbacks rely on that match.
     */
    private String getEditTextStr(EditText et) {
        return et.getText().toString().trim().replace(" ", "");
    }
}
