/*
 * Runs the checkout screen for one order, from choosing a payment method to handing a result back
 * to the caller. onCreate builds the dialogs, binds the views and reads the HmPayParameter extra.
 * It then asks PayService for the user's account flags and phone verification status; the bank
 * card list is fetched only once verification passes. The pay button creates an order, after which
 * a password dialog or an SMS code dialog collects the value that confirms payment. Dialog
 * callbacks come back into this activity, and each ending puts a "code" extra with RESULT_OK
 * before finish.
 */
package com.belviro.paylibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.adapter.HmBankAdapter;
import com.belviro.paylibrary.adapter.BankSelectListener;
import com.belviro.paylibrary.api.PayService;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.callback.PayCallBack;
import com.belviro.paylibrary.config.BankIcons;
import com.belviro.paylibrary.data.bean.HmBank;
import com.belviro.paylibrary.data.bean.HmCheckEnter;
import com.belviro.paylibrary.data.bean.HmConfirmMobileEnter;
import com.belviro.paylibrary.data.bean.HmMessageEnter;
import com.belviro.paylibrary.data.bean.HmPayEnter;
import com.belviro.paylibrary.data.bean.HmPayParameter;
import com.belviro.paylibrary.data.bean.HmPersonEnter;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.ToastUtil;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.uitl.PopupUtil;
import com.belviro.paylibrary.widget.HmAlertDialogListener;
import com.belviro.paylibrary.widget.HmBindDialog;
import com.belviro.paylibrary.widget.HmBindMessageListener;
import com.belviro.paylibrary.widget.HmCheckMessageListener;
import com.belviro.paylibrary.widget.HmPassWordListener;
import com.belviro.paylibrary.widget.HmPayMessageListener;
import com.belviro.paylibrary.widget.HmTipDialog;
import com.belviro.paylibrary.widget.CheckMessageDialog;
import com.belviro.paylibrary.widget.LoadDialog;
import com.belviro.paylibrary.widget.PayPwdDialog;
import com.belviro.paylibrary.widget.PayMessageDialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own rows, to every dialog it creates and to the bank adapter, so each button
 * press arrives here and this class decides the next step. The fields payWay, selectedBank,
 * payResInfo and messageId carry state between those callbacks.
 */
public class HmPaymentChoiceActivity extends AppCompatActivity implements View.OnClickListener, HmPassWordListener,
        HmAlertDialogListener,BankSelectListener, HmPayMessageListener, HmCheckMessageListener, HmBindMessageListener  {
    private TextView netErrorText;
    private ConstraintLayout contentLayout;
    private ImageView backButton;
    private TextView priceText;
    private ConstraintLayout firstCloudLayout;
    private TextView balanceText;
    private ImageView selectFirstIcon;
    private ImageView balanceLessIcon;
    private ConstraintLayout newBankLayout;
    private ImageView selectNewBankIcon;
    private ConstraintLayout bankLayout;
    private ImageView bankIcon;
    private ImageView selectBankIcon;
    private TextView bankNameText;
    private TextView balanceBankText;
    private ConstraintLayout bankOtherLayout;
    private ConstraintLayout wxLayout;
    private ImageView selectWxIcon;
    private ConstraintLayout alLayout;
    private ImageView selectAlIcon;
    private ConstraintLayout friendLayout;
    private ImageView selectFriendIcon;
    private Button payButton;
    /**
     * Reassigned each time the other-cards row opens the popup, so the popup's back button and
     * onBankSelected dismiss the popup most recently shown.
     */
    private PopupWindow bankPopup;
    private RecyclerView popupRecycler;
    private ImageView popupBackButton;
    private View popupView;
    //选择第几张卡
    private int selectedBankIndex;
    /**
     * Only written into the summary string returned for order types 3013 and 3021.
     */
    private String orderIds;
    /**
     * Set from HmPayParameter.getItemUnique(); handlePayResult maps it to the result code returned
     * to the caller.
     */
    private int orderType;
    //需要支付金额
    private Double money;
    /**
     * Passed to every PayService call except createOrder, which takes the whole payParameter
     * instead, and to the add-card screen.
     */
    private String ticketKey;
    private LoadDialog loadingDialog;
    private HmBindDialog confirmMobileDialog;
    //提示弹窗
    private HmTipDialog passwordDialog;
    //短信提示弹窗
    private PayMessageDialog tipMessageDialog;
    //支付密码弹窗
    private PayPwdDialog phoneDialog;
    //验证短信弹窗
    private CheckMessageDialog smsCodeDialog;
    //银行列表
    private List<HmBank.ResInfoBean> bankList = new ArrayList<>();
    /**
     * Stays null until loadBankList finds at least one real card or the user picks one from the
     * popup; the payWay 3 paths read it.
     */
    private HmBank.ResInfoBean selectedBank;
    //支付方式 1  银联云账户 2 添加银行卡 3 选择银行卡  4 微信 5 支付宝渠道 6 亲友代付
    private int payWay;
    HmPayParameter payParameter;
    /**
     * Set by a successful createOrder or revalidatePayment reply; its order number is what
     * paySuccess, confirmMessage and sendMessage send back to the server.
     */
    private HmPayEnter.ResInfoBean  payResInfo;
    private boolean balanceEnough; //判断该用户余额是否充足
    private boolean isBindPhone;  //判断用户时候绑定，手机号
    private boolean hasPayPassword;  //判断用户是否有支付密码
    /**
     * Unmasked number from the check-status reply, reused when resending and verifying the SMS
     * code.
     */
    private String mobile;
    /**
     * Must be non-null before binds or check will verify. It is set by the check-status reply or
     * by each successful code send, with the newest value replacing the old one.
     */
    private String messageId;
    /**
     * Created in initPopup; the payWay 4 to 6 repaints and showSelectedBank use it, so they must
     * not run before that.
     */
    private HmBankAdapter bankAdapter;

    /**
     * Instead of simply closing, shows the tip dialog as type 1, a leave-or-stay prompt: its left
     * button closes every dialog and finishes, while its right button only dismisses the prompt.
     */
    @Override
    public void disMiss() {
        passwordDialog.show();
        passwordDialog.setType(1);
    }

    /**
     * Confirms with payType 2, sending the typed SMS code in the password argument of
     * sendPayRequest; payResInfo must already hold the order created by submitPayOrder.
     */
    @Override
    public void confrimMessage() {
        sendPayRequest(2, payResInfo.getOrderNo(), tipMessageDialog.messageEdit.getText().toString().trim());
    }

    /**
     * Restarts the 60-step countdown on the SMS dialog's send button and asks the server to send
     * again for the current order number; a successful reply replaces payResInfo, so the next
     * confirmation uses its order number.
     */
    @Override
    public void sendMessage() {
        startCheckCountdown();
        requestPayOrder(payResInfo.getOrderNo());
    }

    /**
     * Hands result code 1 to the caller and leaves the screen, so resetting the password is left
     * to the launching activity.
     */
    @Override
    public void forgetPass() {
        phoneDialog.dismiss();
        setResultCode(1);
        finish();
    }

    /**
     * Confirms with payType 1, using the entered pay password and the order number from the last
     * created order.
     */
    @Override
    public void paySuccess(String payPassWord) {
        sendPayRequest(1, payResInfo.getOrderNo(), payPassWord);
    }

    @Override
    public void alertDialogleft() {
        handleAlertLeft();
    }

    @Override
    public void alertDialogRight() {
        handleAlertRight();
    }

    /**
     * Raises the same type 1 leave-or-stay prompt as disMiss.
     */
    @Override
    public void disMessage() {
        passwordDialog.show();
        passwordDialog.setType(1);
    }

    /**
     * Declining verification ends the screen without setting a result here, so the caller sees any
     * result set earlier, or RESULT_CANCELED if none was set.
     */
    @Override
    public void noCheck() {
        ToastUtil.showErrorToast(this, getResources().getString(R.string.hm_cancel_check));
        smsCodeDialog.dismiss();
        finish();
    }

    /**
     * Same exit as noCheck, taken from the bind dialog.
     */
    @Override
    public void noBind() {
        ToastUtil.showErrorToast(this, getResources().getString(R.string.hm_cancel_check));
        confirmMobileDialog.dismiss();
        finish();
    }

    /**
     * Type 1 asks for a code for the number typed into the bind dialog, unlike sendCheck, which
     * uses the stored number with type 0.
     */
    @Override
    public void sendBind() {
        //发送绑定验证码
        sendMessageCode(confirmMobileDialog.phoneInput.getText().toString(), 1);
    }

    @Override
    public void noMessage() {
        HmNoMessageActivity.start(this);
    }

    @Override
    public void sendCheck() {
        //发送验证码
        sendMessageCode(mobile, 0);
    }

    /**
     * Verifies the typed number and code against the last messageId; if no code has been sent yet,
     * it only shows a prompt.
     */
    @Override
    public void binds() {
        if (messageId == null) {
            ToastUtil.showErrorToast(this, getResources().getString(R.string.hm_send_message));
            return;
        }
        verifyMobile(confirmMobileDialog.phoneInput.getText().toString().trim(), confirmMobileDialog.codeInput.getText().toString().trim(), messageId);
    }

    /**
     * Verifies the stored number with the typed code; on success verifyMobile closes both
     * verification dialogs and loads the bank list.
     */
    @Override
    public void check() {
        if (messageId == null) {
            ToastUtil.showErrorToast(this, getResources().getString(R.string.hm_send_message));
            return;
        }
        verifyMobile(mobile, smsCodeDialog.messageEdit.getText().toString().trim(), messageId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Method rows only record the chosen payWay and repaint the selection. The other-cards row
     * instead refills the adapter from bankList and opens the popup anchored to the back button,
     * leaving payWay unchanged until a card is picked.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.hm_pay_first_cloud) {
            payWay = 1;
            refreshPaySelection();
        } else if (viewId == R.id.hm_new_bank) {
            payWay = 2;
            refreshPaySelection();
        } else if (viewId == R.id.hm_pay_bank) {
            payWay = 3;
            refreshPaySelection();
        } else if (viewId == R.id.hm_pay_bank_other) {
            bankAdapter.setBanks(bankList);
            //显示弹窗
            bankPopup = PopupUtil.showPopup(backButton, popupView, HmPaymentChoiceActivity.this, Gravity.BOTTOM);
        } else if (viewId == R.id.hm_pay_wx) {
            payWay = 4;
            refreshPaySelection();
        } else if (viewId == R.id.hm_pay_al) {
            payWay = 5;
            refreshPaySelection();
        } else if (viewId == R.id.hm_pay_friend) {
            payWay = 6;
            refreshPaySelection();
        } else if (viewId == R.id.hm_btn) {
            onPayButtonClick();
        } else if (viewId == R.id.hm_iv_back) {
            // Main back button; the popup's own back button shares this id but has a separate
            // listener set in initPopup.
            finish();
        }
    }

    //--------------private method

    private void onPayButtonClick() {
        // Branches on payWay. Method 1 needs a pay password, otherwise tip type 3 is shown. Method
        // 3 needs the chosen card to have state 2, otherwise tip type 4 offers to rebind it.
        // Methods 4 to 6 only toast that the channel is not open.
        if (payWay == 1) {
            if (!hasPayPassword) {
                passwordDialog.show();
                passwordDialog.setType(3);
            } else {
                // Protocol 0 with style 1 creates a cloud-account order whose confirmation goes
                // through the password dialog.
                submitPayOrder(0, 1);
            }
        } else if (payWay == 2) {
            //使用新卡支付
            openAddCard(-1);
        } else if (payWay ==3) {
            // The right button of tip type 4 reopens the add-card screen with this card's protocol
            // id.
            if (selectedBank.getState() !=2){
                passwordDialog.show();
                passwordDialog.setType(4);
            } else {
                if (selectedBank == null){
                    return;
                }
                // Style 2 makes submitPayOrder confirm by an SMS code sent to the card's phone
                // instead of by password.
                submitPayOrder(selectedBank.getProtocolId(), 2);
            }
        } else if (payWay == 4){
            ToastUtil.showToast(this, "暂未开通");
        }else if (payWay == 5){
            ToastUtil.showToast(this, "暂未开通");
        }else if (payWay == 6){
            ToastUtil.showToast(this, "暂未开通");
        }
    }

    /**
     * For each payWay from 1 to 6, exactly one of the six select icons shows as chosen. The pay
     * button text is that method's string formatted with the amount; for example, money 12.5 fills
     * in "12.5" and 10.0 fills in "10.0". Methods 4 to 6 also clear the adapter's highlighted card
     * with position -1, while methods 1 and 2 leave it as it was.
     */
    private void refreshPaySelection() {
        if (payWay == 1) {
            selectFirstIcon.setImageResource(R.mipmap.hm_pay_select);
            selectNewBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectWxIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectAlIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectFriendIcon.setImageResource(R.mipmap.hm_pay_no_select);
            payButton.setText(String.format(getString(R.string.hm_blance_pay_money), String.valueOf(money)));
        } else if (payWay == 2) {
            selectFirstIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectNewBankIcon.setImageResource(R.mipmap.hm_pay_select);
            selectBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectWxIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectAlIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectFriendIcon.setImageResource(R.mipmap.hm_pay_no_select);
            payButton.setText(String.format(getString(R.string.hm_new_bank_money), String.valueOf(money)));
        } else if (payWay == 3) {
            selectFirstIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectNewBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectBankIcon.setImageResource(R.mipmap.hm_pay_select);
            selectWxIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectAlIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectFriendIcon.setImageResource(R.mipmap.hm_pay_no_select);
            payButton.setText(String.format(getString(R.string.hm_bank_money), String.valueOf(money)));
            // Skipped until selectedBank is set. It is filled by loadBankList or onBankSelected.
            if (selectedBank != null) {
                showSelectedBank();
            }
        }else if (payWay == 4){
            selectFirstIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectNewBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectWxIcon.setImageResource(R.mipmap.hm_pay_select);
            selectAlIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectFriendIcon.setImageResource(R.mipmap.hm_pay_no_select);
            payButton.setText(String.format(getString(R.string.hm_wx_money), String.valueOf(money)));
            bankAdapter.setSelectedPosition(-1);
            bankAdapter.notifyDataSetChanged();
        } else if (payWay == 5) {
            selectFirstIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectNewBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectWxIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectAlIcon.setImageResource(R.mipmap.hm_pay_select);
            selectFriendIcon.setImageResource(R.mipmap.hm_pay_no_select);
            payButton.setText(String.format(getString(R.string.hm_al_money), String.valueOf(money)));
            bankAdapter.setSelectedPosition(-1);
            bankAdapter.notifyDataSetChanged();
        } else if (payWay == 6) {
            selectFirstIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectNewBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectBankIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectWxIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectAlIcon.setImageResource(R.mipmap.hm_pay_no_select);
            selectFriendIcon.setImageResource(R.mipmap.hm_pay_select);
            payButton.setText(String.format(getString(R.string.hm_friend_money), String.valueOf(money)));
            bankAdapter.setSelectedPosition(-1);
            bankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs a non-null selectedBank with a numeric card type string. The synthetic add-card entry
     * never reaches here, because loadBankList selects index 0 only when a real card exists and
     * onBankSelected sends the last index to openAddCard. Shows the type name followed by the card
     * number in parentheses and highlights selectedBankIndex in the popup.
     */
    private void showSelectedBank() {
        bankNameText.setText(selectedBank.getBankName());
        String cardNo = selectedBank.getCardNo();
        String cardTypeName = BankIcons.cardTypeName(Integer.valueOf(selectedBank.getCardType()));
        bankIcon.setImageResource(BankIcons.bankIconRes(selectedBank.getBankCode()));
        balanceBankText.setText(cardTypeName + "(" + cardNo + ")");
        bankAdapter.setSelectedPosition(selectedBankIndex);
        bankAdapter.notifyDataSetChanged();
    }

    /**
     * Each tick writes the count it receives into the SMS dialog's send button and keeps the
     * button disabled; completion restores the send label and enables it again. startBindCountdown
     * and startSmsCountdown do the same for the bind and check dialogs.
     */
    private void startCheckCountdown() {
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                tipMessageDialog.sendButton.setText(String.format(getString(R.string.hm_resend_sms_code), String.valueOf(aLong)));
                tipMessageDialog.sendButton.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                tipMessageDialog.sendButton.setText(R.string.hm_send_sms_code);
                tipMessageDialog.sendButton.setEnabled(true);
            }
        });
    }

    private void startBindCountdown() {
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                confirmMobileDialog.sendButton.setText(String.format(getString(R.string.hm_resend_sms_code), String.valueOf(aLong)));
                confirmMobileDialog.sendButton.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                confirmMobileDialog.sendButton.setText(R.string.hm_send_sms_code);
                confirmMobileDialog.sendButton.setEnabled(true);
            }
        });
    }

    private void startSmsCountdown() {
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                smsCodeDialog.sendButton.setText(String.format(getString(R.string.hm_resend_sms_code), String.valueOf(aLong)));
                smsCodeDialog.sendButton.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                smsCodeDialog.sendButton.setText(R.string.hm_send_sms_code);
                smsCodeDialog.sendButton.setEnabled(true);
            }
        });
    }

    /**
     * The popup view is inflated once and reused. The adapter starts with no banks, and onClick
     * fills it from bankList each time the popup opens; picks reach onBankSelected through this
     * activity.
     */
    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.hm_pop_bank_layout, null);
        popupBackButton = (ImageView) popupView.findViewById(R.id.hm_iv_back);
        popupRecycler = (RecyclerView) popupView.findViewById(R.id.hm_RecyclerView);
        popupRecycler.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter = new HmBankAdapter(null, this);
        popupRecycler.setAdapter(bankAdapter);
        bankAdapter.setOnBankSelectListener(this);
        //返回按钮关闭弹窗
        popupBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is reachable only inside the popup once it is shown, and by then
                // onClick has assigned bankPopup.
                bankPopup.dismiss();
            }
        });
    }

    /**
     * Every dialog must exist before bindViews, initPayParameter or either query can show one, so
     * onCreate runs this first.
     */
    private void initDialogs() {
        loadingDialog = new LoadDialog(this);
        confirmMobileDialog = new HmBindDialog(this);
        confirmMobileDialog.setListener(this);
        passwordDialog = new HmTipDialog(this);
        passwordDialog.setListener(this);
        phoneDialog = new PayPwdDialog(this);
        phoneDialog.setPassListener(this);
        tipMessageDialog = new PayMessageDialog(this);
        tipMessageDialog.setMessageListener(this);
        smsCodeDialog = new CheckMessageDialog(this);
        smsCodeDialog.setCheckListener(this);
    }

    /**
     * State 2 leads into a verification dialog. Code "002" comes with a known number, which is
     * masked and shown in the check dialog together with a messageId so a code can be entered at
     * once. Code "001" opens the bind dialog for entering a number. State 0 goes straight to
     * loading the bank list, and any other state shows stateInfo.
     */
    private void queryCheckStatus() {
        loadingDialog.show();
        PayService.checkMobile(ticketKey,  new ResultCallback<HmCheckEnter>() {
            @Override
            public void onSuccess(HmCheckEnter data) {
                loadingDialog.dismissLoading();
                if (data.getState() == 2) {
                    HmCheckEnter.ResInfoBean resInfo = data.getResInfo();
                    if ("002".equals(resInfo.getCode())) {
                        mobile = resInfo.getMobile();
                        if (mobile != null) {
                            StringBuilder builder = new StringBuilder(mobile);
                            // Masks positions 3 to 6, so 12345678901 becomes 123****8901. A number
                            // of 3 to 6 characters loses everything after its third character, so
                            // 12345 becomes 123****.
                            builder.replace(3, 7, "****");
                            smsCodeDialog.showPhone(builder.toString());
                        }
                        messageId = resInfo.getMessageId();
                        startSmsCountdown();
                    } else if ("001".equals(resInfo.getCode())) {
                        confirmMobileDialog.show();
                    }
                } else if (data.getState() == 0) {
                    loadBankList();
                } else {
                    ToastUtil2.show(data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * Reads the Serializable extra written by launch. It starts on payWay 1, whose repaint does
     * not touch bankAdapter, so this can run before initPopup.
     */
    private void initPayParameter() {
        payParameter = (HmPayParameter) getIntent().getSerializableExtra("HmPayParameter");
        money = payParameter.getMoney();
        orderType = payParameter.getItemUnique();
        orderIds = payParameter.getOrderCodes();
        ticketKey = payParameter.getTicketKey();
        firstCloudLayout.setVisibility(View.VISIBLE);
        payWay = 1;
        // Shows the amount followed by the yuan character, for example 12.5元.
        priceText.setText(money + "元");
        refreshPaySelection();
    }

    /**
     * Compares the balance with the order amount: against money 50.0, a balance of 50.0 or 60.0
     * gives true and 49.0 gives false. It then reads the bind and pay-password flags. When no pay
     * password exists it opens tip type 3, whose right button returns code 4. Finally it repaints
     * the method rows.
     */
    private void queryPersonInfo() {
        loadingDialog.show();
        PayService.queryPayInfo(ticketKey, new ResultCallback<HmPersonEnter>() {
            @Override
            public void onSuccess(HmPersonEnter data) {
                loadingDialog.dismissLoading();
                if (data.getState() == 0) {
                    HmPersonEnter.ResInfoBean resInfo = data.getResInfo();
                    double blance = resInfo.getBalance();
                    if (blance >= money) {
                        balanceEnough = true;
                    } else {
                        balanceEnough = false;
                    }
                    isBindPhone = resInfo.isIsBandPhone();
                    hasPayPassword = resInfo.isIsHavePayPassword();
                    if (!hasPayPassword) {
                        passwordDialog.show();
                        passwordDialog.setType(3);
                    }
                    //refresh page
                    refreshPaySelection();
                } else {
                    ToastUtil.showToast(HmPaymentChoiceActivity.this, data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * Also serves as the retry action for the network error text and runs after verification or
     * after adding a card. On any reply the content is shown and the error text hidden. On state
     * 0, bankList is replaced by the server list plus a synthetic last entry that carries only a
     * name and card type and stands for adding a new card.
     */
    private void loadBankList() {
        loadingDialog.show();
        PayService.queryBankList(ticketKey, new ResultCallback<HmBank>() {
            @Override
            public void onSuccess(HmBank data) {
                contentLayout.setVisibility(View.VISIBLE);
                netErrorText.setVisibility(View.GONE);
                loadingDialog.dismissLoading();
                if (data.getState() == 0) {
                    bankList.clear();
                    bankList = data.getResInfo();
                    //fake add bank
                    HmBank.ResInfoBean bank = new HmBank.ResInfoBean();
                    bank.setBankName("使用新卡支付");
                    bank.setCardType("无需网银，安全绑卡");
                    bankList.add(bank);
                    // More than one entry means at least one real card exists, so the new-card row
                    // is hidden, the card and other-cards rows are shown and the first card is
                    // selected. With only the synthetic entry, the new-card row alone is shown.
                    if (bankList.size() > 1){
                        newBankLayout.setVisibility(View.GONE);
                        bankLayout.setVisibility(View.VISIBLE);
                        bankOtherLayout.setVisibility(View.VISIBLE);
                        selectedBank = bankList.get(0);
                        selectedBankIndex = 0;
                        showSelectedBank();
                    }else{
                        newBankLayout.setVisibility(View.VISIBLE);
                        bankLayout.setVisibility(View.GONE);
                        bankOtherLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(HmPaymentChoiceActivity.this, data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                // Leaves the content as it was and shows the error text, which bindViews turned
                // into a click that calls this method again.
                netErrorText.setVisibility(View.VISIBLE);
                loadingDialog.dismissLoading();

                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * Each row reports to onClick, and the error text is bound through
     * RxViewUtil.bindThrottledClick to retry loadBankList.
     */
    private void bindViews() {
        netErrorText = (TextView) findViewById(R.id.hm_tv_net);
        contentLayout = (ConstraintLayout) findViewById(R.id.hm_content);
        backButton = (ImageView) findViewById(R.id.hm_iv_back);
        priceText = (TextView) findViewById(R.id.hm_tv_price);
        firstCloudLayout = (ConstraintLayout) findViewById(R.id.hm_pay_first_cloud);
        balanceText = (TextView) findViewById(R.id.hm_tv_balance);
        selectFirstIcon = (ImageView) findViewById(R.id.hm_iv_select_first);
        balanceLessIcon = (ImageView) findViewById(R.id.hm_iv_balance_less);
        newBankLayout = (ConstraintLayout) findViewById(R.id.hm_new_bank);
        selectNewBankIcon = (ImageView) findViewById(R.id.hm_iv_select_new_bank);
        bankLayout = (ConstraintLayout) findViewById(R.id.hm_pay_bank);
        bankIcon = (ImageView) findViewById(R.id.hm_iv_bank);
        bankNameText = (TextView) findViewById(R.id.hm_tv_bank);
        selectBankIcon = (ImageView) findViewById(R.id.hm_iv_select_bank);
        balanceBankText = (TextView) findViewById(R.id.hm_tv_balance_bank);
        bankOtherLayout = (ConstraintLayout) findViewById(R.id.hm_pay_bank_other);
        selectWxIcon = (ImageView) findViewById(R.id.hm_iv_select_wx);
        wxLayout = (ConstraintLayout) findViewById(R.id.hm_pay_wx);
        selectAlIcon = (ImageView) findViewById(R.id.hm_iv_select_al);
        alLayout = (ConstraintLayout) findViewById(R.id.hm_pay_al);
        selectFriendIcon = (ImageView) findViewById(R.id.hm_iv_select_friend);
        friendLayout = (ConstraintLayout) findViewById(R.id.hm_pay_friend);
        payButton = (Button) findViewById(R.id.hm_btn);

        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        firstCloudLayout.setOnClickListener(this);
        newBankLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        bankOtherLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        alLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        RxViewUtil.bindThrottledClick(netErrorText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadBankList();
            }
        });
    }

    //请求支付
    public void sendPayRequest(final int payType, long orderNo, String payPassword) {
        // payType 1 sends the pay password and payType 2 sends the SMS code, both in the same
        // payPassword argument. orderNo is kept for the summary string built on success, and the
        // loading dialog is closed in handlePayResult.
        loadingDialog.show();
        PayService.confirmPayment(ticketKey, payType, orderNo, payPassword, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handlePayResult(data, orderNo);
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * Parses the raw reply itself. On state 0 both entry dialogs close and orderType picks the
     * result. Types 3003, 3020 and 3031 give codes 2, 3 and 10 and open the result screen. 3009
     * returns code 6 with the server resInfo, 3013 and 3021 return 7 and 8 with a built summary,
     * and 3026 returns 9. Any other type finishes with no result set. State 11 closes the password
     * dialog and relabels the button, and state 10 keeps it open for another attempt.
     */
    private void handlePayResult(String data, long orderNo){
        loadingDialog.dismissLoading();
        try {
            JSONObject object = new JSONObject(data);
            int state = object.optInt("state");
            if (state == 0){
                JSONObject resInfo = object.optJSONObject("resInfo");
                // This local String shadows the int payWay field, which stays unchanged; it is
                // only forwarded to the result screen.
                String payWay = resInfo.optString("payWay");
                tipMessageDialog.dismiss();
                phoneDialog.dismiss();
                if (orderType == 3003) {
                    setResultCode(2);
                    HmPayResultActivity.start(this, money, payWay);
                } else if (orderType == 3020) {
                    setResultCode(3);
                    HmPayResultActivity.start(this, money, payWay);
                } else if (orderType == 3009) {
                    setResultWithInfo(6, resInfo.toString());
                } else if (orderType == 3013) {
                    // For example, orderType 3013, orderIds A1, orderNo 99 and money 12.5 give
                    // {orderType:3013,orderId:A1,orderNo:99,totalFee:12.5}.
                    setResultWithInfo(7, "{orderType:" + orderType + ",orderId:" + orderIds + ",orderNo:" + orderNo +
                            ",totalFee:" + money + "}");
                } else if (orderType == 3021) {
                    setResultWithInfo(8, "{orderType:" + orderType + ",orderId:" + orderIds + ",orderNo:" + orderNo +
                            ",totalFee:" + money + "}");
                } else if (orderType == 3026){
                    setResultCode(9);
                } else if (orderType == 3031){
                    setResultCode(10);
                    HmPayResultActivity.start(this, money, payWay);
                }
                finish();
            }else {
                if (state == 11){
                    phoneDialog.dismiss();
                    // Changes the button text to a not-enough-points notice. payWay is left
                    // unchanged, so pressing the button again repeats the same method.
                    payButton.setText("积分不足，更换其他支付方式");
                }else if (state == 10){
                    ToastUtil2.show("支付密码错误");
                }else{
                    ToastUtil2.show(object.optString("stateInfo"));
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON only prints the stack trace; the loading dialog is
            // already closed and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * The value sendMessage passes in as payType is the current order number, and it goes on to
     * revalidatePayment; a state 0 reply replaces payResInfo.
     */
    private void requestPayOrder(long payType) {
        loadingDialog.show();
        PayService.revalidatePayment(ticketKey, payType, new ResultCallback<HmPayEnter>() {
            @Override
            public void onSuccess(HmPayEnter data) {
                loadingDialog.dismissLoading();
                if (data.getState() == 0) {
                    payResInfo = data.getResInfo();
                } else {
                    ToastUtil.showToast(HmPaymentChoiceActivity.this, data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * The parameters shadow the mobile and messageId fields. Success closes both verification
     * dialogs, whichever is open, and loads the bank list, which is where the card rows first
     * appear.
     */
    private void verifyMobile(String mobile, String code, String messageId) {
        loadingDialog.show();
        PayService.confirmMobile(ticketKey, mobile, code, messageId, new ResultCallback<HmConfirmMobileEnter>() {
            @Override
            public void onSuccess(HmConfirmMobileEnter data) {
                loadingDialog.dismissLoading();
                if (data.getState() == 0) {
                    confirmMobileDialog.dismiss();
                    smsCodeDialog.dismiss();
                    ToastUtil.showToast(HmPaymentChoiceActivity.this, getResources().getString(R.string.hm_check_success));
                    loadBankList();
                } else {
                    ToastUtil.showErrorToast(HmPaymentChoiceActivity.this, data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();

                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * Type 0 resends to the stored number, and type 1 sends to a number being bound. On success,
     * the countdown runs on whichever verification dialog is showing, and messageId takes the new
     * value.
     */
    private void sendMessageCode(String phone, int type) {
        loadingDialog.show();
        PayService.revalidateMobile(ticketKey, phone, type, new ResultCallback<HmMessageEnter>() {
            @Override
            public void onSuccess(HmMessageEnter data) {
                loadingDialog.dismissLoading();
                if (data.getState() == 0) {
                    if (confirmMobileDialog.isShowing()) {
                        startBindCountdown();
                    }
                    if (smsCodeDialog.isShowing()) {
                        startSmsCountdown();
                    }
                    HmMessageEnter.ResInfoBean resInfo = data.getResInfo();
                    messageId = resInfo.getMessageId();
                } else {
                    ToastUtil.showErrorToast(HmPaymentChoiceActivity.this, data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }
    /**
     * 返回结果码
     */
    public void setResultCode(int resultCode){
        // Every outcome uses RESULT_OK and carries its meaning in the "code" extra; a later call
        // before finish replaces the earlier result.
        Intent intent = new Intent();
        intent.putExtra("code", resultCode);
        this.setResult(RESULT_OK, intent);
    }
    /**
     * Same as setResultCode, with an extra resInfo string that handlePayResult fills with server
     * data or the built summary.
     */
    public void setResultWithInfo(int resultCode, String resInfo){
        Intent intent = new Intent();
        intent.putExtra("code", resultCode);
        intent.putExtra("resInfo",resInfo);
        this.setResult(RESULT_OK,intent);
    }
    /**
     * 配置支付页初始信息并启动
     */
    public static void launch(Activity context, HmPayParameter parameter, PayCallBack payCallBack){
        // The parameter travels as the HmPayParameter Serializable extra read by initPayParameter,
        // and the outcome reaches the caller's onActivityResult under request code 65535.
        Intent intent = new Intent(context, HmPaymentChoiceActivity.class);
        intent.putExtra("HmPayParameter", parameter);
        context.startActivityForResult(intent, 65535);
    }

    /**
     * A protocolId of -1 starts a new card, while tip type 4 passes the chosen card's protocol id
     * instead. After a successful add, the screen switches to payWay 3 and reloads the list, which
     * reselects the first card; a failure changes nothing.
     */
    private void openAddCard(int protocolId) {
        HmAddBankCardActivity.start(this, ticketKey, protocolId, new AddCardCallBack() {
            @Override
            public void onAddCardSuccess(BankCardVo cardVo) {
                payWay = 3;
                refreshPaySelection();
                loadBankList();
            }

            @Override
            public void onAddCardFailed(String error) {
            }
        });
    }

    /**
     * After a successful load, the last position is the synthetic new-card entry appended by
     * loadBankList, so picking it opens the add-card screen instead of selecting it. The popup
     * closes in either case.
     */
    @Override
    public void onBankSelected(int position) {
        if (position == bankList.size() -1 ) {
            openAddCard(-1);
        } else {
            selectedBank = bankList.get(position);
            selectedBankIndex = position;
            showSelectedBank();
            payWay = 3;
            refreshPaySelection();
        }
        bankPopup.dismiss();
    }

    /**
     * Acts on the type set when the tip dialog was shown. Type 11 opens a new card, and type 1
     * closes every dialog and finishes without setting a result here. Each other listed type only
     * dismisses the dialog.
     */
    private void handleAlertLeft() {
        int alertDialogType = passwordDialog.getType();
        if (alertDialogType == 11){
            openAddCard(-1);
            // The layout flag that submitPayOrder turns on for type 11 is turned off again on
            // either button.
            passwordDialog.setLayoutEnabled(false);
            passwordDialog.dismiss();
        }else if (alertDialogType == 1 ){
            tipMessageDialog.dismiss();
            phoneDialog.dismiss();
            passwordDialog.dismiss();
            finish();
        }else if (alertDialogType == 2){
            passwordDialog.dismiss();
        }else if (alertDialogType == 3){
            passwordDialog.dismiss();
        }else if (alertDialogType == 10){
            passwordDialog.dismiss();
        }else if (alertDialogType == 4){
            passwordDialog.dismiss();
        }else if (alertDialogType == 5){
            passwordDialog.dismiss();
        }
    }

    /**
     * Right-button outcomes: type 11 returns code 11, type 2 returns 12, type 3 returns 4 and type
     * 10 returns 5, each then finishing. Type 4 reopens the add-card screen for the chosen card,
     * and types 1 and 5 only dismiss.
     */
    private void handleAlertRight() {
        int alertDialogType = passwordDialog.getType();
        if (alertDialogType == 11){
            setResultCode(11);
            passwordDialog.setLayoutEnabled(false);
            passwordDialog.dismiss();
            finish();
        }else if (alertDialogType == 1 ){
            passwordDialog.dismiss();
        }else if (alertDialogType == 2){
            setResultCode(12);
            passwordDialog.dismiss();
            finish();
        } else if (alertDialogType == 3){
            passwordDialog.dismiss();
            setResultCode(4);
            finish();
        } else if (alertDialogType == 10){
            passwordDialog.dismiss();
            setResultCode(5);
            finish();
        }else if (alertDialogType == 4){
            openAddCard(selectedBank.getProtocolId());
            passwordDialog.dismiss();
        }else if (alertDialogType == 5){
            passwordDialog.dismiss();
        }
    }

    /**
     * Creates the order from the full payParameter, with protocol 0 for the cloud account or the
     * card's protocol id. On success payResInfo holds the order that the confirm callbacks use.
     * Style 1 opens the password dialog; style 2 shows the card's phone in the SMS dialog and
     * starts its countdown, so it needs selectedBank. State -3 opens tip type 2 and state -4 opens
     * tip type 11.
     */
    private void submitPayOrder(int protocol, int style) {
        loadingDialog.show();
        PayService.createOrder(payParameter, protocol, style, new ResultCallback<HmPayEnter>() {
            @Override
            public void onSuccess(HmPayEnter data) {
                loadingDialog.dismissLoading();
                if (data.getState() == 0) {
                    payResInfo = data.getResInfo();
                    if (style == 1) {
                        phoneDialog.showDialog();
                    } else {
                        tipMessageDialog.showPhone(selectedBank.getPhone());
                        startCheckCountdown();
                    }

                }else if (data.getState() == -3){
                    passwordDialog.show();
                    passwordDialog.setType(2);
                }else if (data.getState() == -4){
                    passwordDialog.show();
                    passwordDialog.setType(11);
                    passwordDialog.setLayoutEnabled(true);
                }else {
                    ToastUtil.showToast(HmPaymentChoiceActivity.this, data.getStateInfo());
                }
            }

            @Override
            public void onError(Object state) {
                loadingDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPaymentChoiceActivity.this);
            }
        });
    }

    /**
     * Order matters: dialogs come before anything that shows one, views before initPayParameter
     * writes to them, and the popup before any later repaint of methods 3 to 6 or showSelectedBank
     * uses bankAdapter. Both queries are started here and share the single loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_hm_payment_choice);
        //init dialogs
        initDialogs();
        bindViews();
        initPayParameter();
        initPopup();
        queryPersonInfo();
        queryCheckStatus();
    }

}
