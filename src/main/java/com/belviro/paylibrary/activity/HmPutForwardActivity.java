/*
 * Runs a withdrawal screen that moves a balance to a chosen bank card. The intent supplies the
 * ticketKey, the balance and an optional json result; from these it fills the form and then loads
 * the cards through PayRequests.queryCashBanks. The amount field gates the confirm button.
 * Confirming either opens the SMS verification dialog for a card whose bind id is "no", or opens
 * HmCashWebActivity with a withdrawal URL. bankList, selectInfo and position are shared by the
 * list loader, the bank popup's item callbacks and the confirm handler, and bankList always ends
 * with an "add bank" row.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.adapter.CashItemListener;
import com.belviro.paylibrary.adapter.HmCashAdapter;
import com.belviro.paylibrary.api.PayRequests;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.callback.CashCallBack;
import com.belviro.paylibrary.config.Environment2;
import com.belviro.paylibrary.data.bean.HmCashBank;
import com.belviro.paylibrary.data.binding.BankCardVo;
import com.belviro.paylibrary.listener.MessageCallback;
import com.belviro.paylibrary.listener.ResultCallback;
import com.belviro.paylibrary.uitl.PopupUtil;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.uitl.ToastUtil;
import com.belviro.paylibrary.uitl.ToastUtil2;
import com.belviro.paylibrary.widget.CheckMessageDialog;
import com.belviro.paylibrary.widget.HmCheckMessageListener;
import com.belviro.paylibrary.widget.LoadDialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row taps and edit/delete actions from the bank popup through CashItemListener, and
 * send/confirm/cancel events from the SMS dialog through HmCheckMessageListener.
 */
public class HmPutForwardActivity extends AppCompatActivity implements CashItemListener, HmCheckMessageListener {

    @BindView(R.id.hm_iv_back)
    ImageView hmIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.hm_tv_bank)
    TextView hmTvBank;
    @BindView(R.id.hm_pay_bank)
    ConstraintLayout hmPayBank;
    @BindView(R.id.hm_et_money)
    EditText hmEtMoney;
    @BindView(R.id.hm_iv_delete)
    ImageView hmIvDelete;
    @BindView(R.id.hm_tv_more)
    TextView hm_tv_more;
    @BindView(R.id.hm_tv_brance)
    TextView hmTvBrance;
    @BindView(R.id.hm_tv_forward)
    Button hmTvForward;
    @BindView(R.id.hm_add_bank)
    ConstraintLayout hmAddBank;
    @BindView(R.id.hm_tv_warn)
    TextView hmTvWarn;

    /**
     * The card that withdrawals use; it stays null while the user has no card, and the confirm
     * handler stops on null.
     */
    private HmCashBank.ResInfoBean selectInfo;
    private String ticketKey;
    /**
     * Available balance from the intent (0 when absent); it is the upper bound for the amount the
     * watcher accepts.
     */
    private double money;
    /**
     * Index of the selected card in bankList, recomputed on each reload and updated on each row
     * tap.
     */
    private int position;
    private CheckMessageDialog messageDialog;
    private PopupWindow bankPopupWindow;
    private HmCashAdapter hmCashAdapter;
    /**
     * Server card list plus one appended "add bank" row at the end, so real cards occupy indexes 0
     * to size-2.
     */
    private List<HmCashBank.ResInfoBean> bankList;
    private View popupView;
    private ImageView bankPopupBack;
    private RecyclerView hmRecyclerView;
    private View passPopupView;
    private PopupWindow passPopupWindow;
    private TextView passManage;
    private TextView passCancel;
    private TextView passSet;
    /**
     * Set only from the json extra; a value other than 0 makes the confirm button take the
     * split-password URL instead of the withdraw URL.
     */
    private int splitId;
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_put_forward);
        // Views must be bound before initData, which writes to them right away.
        ButterKnife.bind(this);
        //初始化view
        initData();
        initListener();
        initBankPopupWindow();
        initPayPassPopupWindow();
        initCodeDialog();
        //获取银行卡信息
        getUserCashInfo();
    }

    /**
     * Builds the bottom menu opened by the right icon; its handlers call
     * passPopupWindow.dismiss(), and that field is only assigned when the ivRight click shows the
     * popup.
     */
    private void initPayPassPopupWindow() {
        passPopupView = LayoutInflater.from(HmPutForwardActivity.this).inflate(R.layout.hm_pass_bottom_layout, null);
        passManage = passPopupView.findViewById(R.id.pass_manages);
        passCancel = passPopupView.findViewById(R.id.pass_cancel);
        passSet = passPopupView.findViewById(R.id.pass_set);
        RxViewUtil.bindThrottledClick(passManage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Both password pages get a URL of financeHost plus a query signed for ticketKey,
                // and they differ only in the path.
                final String url = Environment2.financeHost + "/gateway/pay?" + PayRequests.buildSignedQuery(ticketKey,
                        "/quickpay/password/reset");
                String resetPass = getResources().getString(R.string.hm_rest_cash_pass);
                HmCashWebActivity.start(HmPutForwardActivity.this, resetPass, url);
                passPopupWindow.dismiss();
            }
        });
        RxViewUtil.bindThrottledClick(passSet, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                final String url = Environment2.financeHost + "/gateway/pay?" + PayRequests.buildSignedQuery(ticketKey,
                        "/quickpay/password/modify");
                String modifyPass = getResources().getString(R.string.hm_modify_cash_pass);
                HmCashWebActivity.start(HmPutForwardActivity.this, modifyPass, url);
                passPopupWindow.dismiss();
            }
        });
        RxViewUtil.bindThrottledClick(passCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                passPopupWindow.dismiss();
            }
        });
    }

    /**
     * Inflates the card list popup once and reuses it; the list data is pushed in later through
     * setBanks.
     */
    private void initBankPopupWindow() {
        popupView = LayoutInflater.from(HmPutForwardActivity.this).inflate(R.layout.hm_pop_bank_layout, null);
        bankPopupBack = popupView.findViewById(R.id.hm_iv_back);
        hmRecyclerView = popupView.findViewById(R.id.hm_RecyclerView);
        hmRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getUserCashInfo and the hmPayBank click supply bankList through
        // setBanks.
        hmCashAdapter = new HmCashAdapter(null, this);
        hmRecyclerView.setAdapter(hmCashAdapter);
        hmCashAdapter.setOnCashItemListener(this);
        bankPopupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopupWindow.dismiss();
            }
        });
    }

    private void initCodeDialog() {
        loadDialog = new LoadDialog(HmPutForwardActivity.this);
        // The dialog reports back to this activity through sendCheck, check and noCheck.
        messageDialog = new CheckMessageDialog(this);
        // 设置验证码监听
        messageDialog.setCheckListener(this);
    }

    //初始化数据
    private void initData() {
        // Reads the intent extras and sets up the amount field's filter and watcher. A json extra
        // switches the screen into a retry of an earlier split withdrawal.
        Intent intent = getIntent();
        ticketKey = intent.getStringExtra("ticketKey");
        money = intent.getDoubleExtra("money", 0);
        String json = intent.getStringExtra("json");
         // With json, the warning shows resultMsg, the amount is fixed to the returned fee and
         // locked, and the button is enabled up front.
         if (null!=json){
            try {
                JSONObject jsonObject = new JSONObject(json);
                String resultMsg = jsonObject.optString("resultMsg");
                hmTvWarn.setText(String.format(getString(R.string.hm_putforward_false),resultMsg));
                hmTvWarn.setVisibility(View.VISIBLE);
                splitId = jsonObject.optInt("splitId",0);
                String fee = jsonObject.optString("fee");
                // This setText runs before the filter and the watcher below are installed, so the
                // fee skips both and the enabled button is not reset, even for a fee under 100.
                hmEtMoney.setText(fee);
                hmEtMoney.setEnabled(false);
                hmTvForward.setEnabled(true);
                hmTvForward.setBackgroundResource(R.drawable.hm_shape_blue_gradient_round);
                hmTvBrance.setVisibility(View.GONE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        hmTvBrance.setText(String.format(getString(R.string.hm_tv_brance), money));
        tvTitle.setText(getString(R.string.hm_forward_title));
        ivRight.setVisibility(View.VISIBLE);

        // Limits input to a plain amount with at most two decimals; returning null keeps the typed
        // text, and returning "" drops it.
        hmEtMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //start和end表示输入字符的起始和结束，dstart和dend表示光标起始和结束
                CharSequence result = null;
                String originalText = dest.toString();
                // A leading "." becomes "0.", so the field never starts with a bare point.
                if (source.equals(".") && originalText.length() == 0) {
                    result = "0.";
                    return result;
                }
                // A leading "0" is refused, so an amount cannot start with zeros, as in "05".
                if (source.equals("0") && originalText.length() == 0) {
                    return "";
                }
                if (originalText.contains(".")) {
                    int index = originalText.indexOf(".");
                    // This counts the characters after the point up to the edit end. For "12.34"
                    // the index is 2, and typing at the end gives dend 5, 5-2=3, so the input is
                    // refused. For "12.3" the result is 4-2=2, which is allowed. Edits before the
                    // point give a value no greater than 0 and always pass.
                    if (dend - index >= 3) {
                        return "";
                    }
                }


                //允许用户输入字符，不进行拦截
                return result;
            }
        }});

        hmEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the button and hides the over-balance hint.
                if (TextUtils.isEmpty(s)) {
                    hm_tv_more.setVisibility(View.GONE);
                    hmTvForward.setEnabled(false);
                    hmTvForward.setBackgroundResource(R.drawable.hm_shape_blue_lighter_round);
                } else {
                    // A lone "." can remain after the leading zero of "0." is deleted, so text
                    // that does not parse counts as 0.
                    double ms;
                    try {
                        ms = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        ms = 0;
                    }

                    if (ms > 0) {
                        hmIvDelete.setVisibility(View.VISIBLE);
                    } else {
                        hmIvDelete.setVisibility(View.GONE);
                    }
                    // Valid range is 100 to balance inclusive. With balance 500: "250" enables the
                    // button, "600" shows hm_tv_more and disables it, and "50" disables it without
                    // the hint.
                    if (ms >= 100 && ms <= money) {
                        hm_tv_more.setVisibility(View.GONE);
                        hmTvForward.setEnabled(true);
                        hmTvForward.setBackgroundResource(R.drawable.hm_shape_blue_gradient_round);
                    } else if (ms > money) {
                        hm_tv_more.setVisibility(View.VISIBLE);
                        hmTvForward.setEnabled(false);
                        hmTvForward.setBackgroundResource(R.drawable.hm_shape_blue_lighter_round);
                    } else {
                        hm_tv_more.setVisibility(View.GONE);
                        hmTvForward.setEnabled(false);
                        hmTvForward.setBackgroundResource(R.drawable.hm_shape_blue_lighter_round);
                    }



                }
            }
        });
    }


    //初始化监听点击事件
    private void initListener() {
        //返回
        RxViewUtil.bindThrottledClick(hmIvBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxViewUtil.bindThrottledClick(ivRight, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Anchored to hmIvBack and shown at the bottom; the returned window is kept so the
                // menu's handlers can dismiss it.
                passPopupWindow = PopupUtil.showPopup(hmIvBack, passPopupView, HmPutForwardActivity.this, Gravity.BOTTOM);
            }
        });
        //银行卡列表
        RxViewUtil.bindThrottledClick(hmPayBank, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Refreshes the adapter with the current list each time before the popup opens.
                hmCashAdapter.setBanks(bankList);
                bankPopupWindow = PopupUtil.showPopup(hmIvBack, popupView, HmPutForwardActivity.this, Gravity.BOTTOM);
            }
        });
        //清空金额
        RxViewUtil.bindThrottledClick(hmIvDelete, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                hmEtMoney.setText("");
                hm_tv_more.setVisibility(View.GONE);
                hmIvDelete.setVisibility(View.GONE);
            }
        });
        //确定提现
        RxViewUtil.bindThrottledClick(hmTvForward, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // selectInfo is null until a load returns at least one card.
                if (selectInfo == null) {
                    ToastUtil2.show("请先添加银行卡");
                    return;
                }
                // A bind id of "no" means the card still needs SMS verification. The dialog is
                // restyled for card checking, and a successful check reloads the list.
                if ("no".equals(selectInfo.getBindId())) {//走发送验证码
                    messageDialog.showPhone(selectInfo.getPhone());
                    messageDialog.titleText.setText(R.string.hm_check_bank);
                    messageDialog.nameText.setText(R.string.hm_check_banks);
                    messageDialog.sendButton.setBackgroundResource(R.drawable.hm_selector_blue_grey_rect_bg);
                    messageDialog.confirmButton.setTextColor(getResources().getColor(R.color.hm_508cee));
                } else {//配置过提现密码
                    // splitId and the card id go into the URL path; the amount is not sent,
                    // because the json path locked it to the fee.
                    if (splitId != 0){
                        String url =Environment2.financeHost + "/gateway/pay?" + PayRequests.
                                buildSignedQuery(ticketKey, "/settle/putpwd/" + splitId + "/" + selectInfo.getId());
                        String withdraw = getResources().getString(R.string.hm_please_cash_pass);
                        HmCashWebActivity.startWithCallBack(HmPutForwardActivity.this, withdraw, url, new CashCallBack() {
                            @Override
                            public void onAddCardSuccess(int i) {
                                finish();
                            }

                            @Override
                            public void onAddCardFailed(String s) {

                            }
                        });

                    }else {

                        // The trimmed field text is sent as the amount; the button is only enabled
                        // for values from 100 to the balance.
                        String url = PayRequests.buildPayUrl(ticketKey, "/settle/withdraw", hmEtMoney.getText().toString().trim(), selectInfo.getId());
                        String withdraw = getResources().getString(R.string.hm_please_cash_pass);
                        HmCashWebActivity.startWithCallBack(HmPutForwardActivity.this, withdraw, url, new CashCallBack() {
                            @Override
                            public void onAddCardSuccess(int i) {
                                finish();
                            }

                            @Override
                            public void onAddCardFailed(String s) {

                            }
                        });
                    }

                }
            }
        });
        //添加银行卡
        RxViewUtil.bindThrottledClick(hmAddBank, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                gotoAddBank();
            }
        });
    }

    //跳转到添加银行卡
    private void gotoAddBank() {
        // After a card is added, the list is reloaded, and the selection logic there keeps the
        // current card or picks the first one.
        HmTypeAddCardActivity.launch(HmPutForwardActivity.this, ticketKey, new AddCardCallBack() {
            @Override
            public void onAddCardSuccess(BankCardVo info) {
                //加载银行列表
                getUserCashInfo();
            }

            @Override
            public void onAddCardFailed(String msg) {
            }

        });

    }

    //初始化倒计时
    private void initCountDown() {
        // Each tick's value goes into the resend label and keeps the button disabled; the
        // completion action restores the send label and re-enables it.
        RxViewUtil.countdown(60, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                messageDialog.sendButton.setText(String.format(HmPutForwardActivity.this.getString(R.string.hm_resend_sms_code), String.valueOf(aLong)));
                messageDialog.sendButton.setEnabled(false);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                messageDialog.sendButton.setText(R.string.hm_send_sms_code);
                messageDialog.sendButton.setEnabled(true);
            }
        });
    }

    //发送验证码
    private void sendSmsCode() {
        loadDialog.show();
        // Asks for an SMS code for the selected card; a non-zero state shows stateInfo as a toast,
        // while state 0 shows nothing.
        PayRequests.preValidateCard(ticketKey, selectInfo.getId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String str) {
                loadDialog.dismissLoading();
                try {
                    JSONObject object = new JSONObject(str);
                    int state = object.optInt("state");
                    if (state != 0) {
                        ToastUtil2.show(object.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Object o) {
                loadDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPutForwardActivity.this);
            }
        });
    }

    @Override
    public void sendCheck() {
        // The countdown starts before the request, so the send button stays locked even if the
        // request fails.
        initCountDown();//初始化倒计时
        sendSmsCode();
    }

    @Override
    public void check() {
        verifyCode();
    }

    @Override
    public void noCheck() {
        messageDialog.dismiss();
    }

    //显示选择的银行卡
    private void showSelectBank() {
        // For the text "ABC(6222)", the name length 3 starts the grey span, which covers "(6222)"
        // up to index 9.
        String info = selectInfo.getBankName() + "(" + selectInfo.getDstCardNo() + ")";
        SpannableString spannableString = new SpannableString(info);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hm_888888)), selectInfo.getBankName().length(), info.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hmTvBank.setText(spannableString);
    }

    private void verifyCode() {
        //获取验证码
        String code = messageDialog.messageEdit.getText().toString().trim();
        loadDialog.show();
        // Sends the trimmed code from the dialog for the selected card.
        PayRequests.validateCard(ticketKey, selectInfo.getId(), code, new ResultCallback<String>() {
            @Override
            public void onSuccess(String str) {
                loadDialog.dismissLoading();
                try {
                    JSONObject object = new JSONObject(str);
                    int state = object.optInt("state");
                    // On a non-zero state the dialog stays open and keeps the code, so the user
                    // can retry.
                    if (state != 0) {
                        ToastUtil2.show(object.optString("stateInfo"));
                        return;
                    }
                    // Reloads so the verified card's new bind id is used on the next confirm.
                    getUserCashInfo();
                    messageDialog.messageEdit.setText("");
                    messageDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object o) {
                loadDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPutForwardActivity.this);
            }
        });
    }

    //获取银行卡信息
    private void getUserCashInfo() {
        // The loading dialog is dismissed on every callback path, but a non-zero state only shows
        // a toast and leaves the current list and selection unchanged.
        loadDialog.show();
        PayRequests.queryCashBanks(ticketKey, new ResultCallback<HmCashBank>() {
            @Override
            public void onSuccess(HmCashBank hmCashBank) {
                loadDialog.dismissLoading();
                if (hmCashBank.getState() == 0) {
                    bankList = hmCashBank.getResInfo();
                    // With no cards, only the add-bank block is shown, the selection is cleared so
                    // that confirm asks for a card first, and an open list popup is closed.
                    if (bankList.size() == 0) {
                        hmAddBank.setVisibility(View.VISIBLE);
                        hmPayBank.setVisibility(View.GONE);
                        selectInfo = null;
                        if (bankPopupWindow != null && bankPopupWindow.isShowing()) {
                            bankPopupWindow.dismiss();
                        }

                    } else {
                        hmAddBank.setVisibility(View.GONE);
                        hmPayBank.setVisibility(View.VISIBLE);
                        // This is the trailing "add bank" row with an empty card number;
                        // onItemClick treats the last index as this row.
                        HmCashBank.ResInfoBean resInfoBean = new HmCashBank.ResInfoBean();
                        resInfoBean.setBankName(getResources().getString(R.string.hm_add_bank));
                        resInfoBean.setDstCardNo("");
                        bankList.add(resInfoBean);
                        // The selection follows the same card, by id, through reloads; a card no
                        // longer listed (deleted) gives way to the first.
                        position = 0;
                        // The loop stops before the appended row, so that row can never become the
                        // selection.
                        for (int i = 0; selectInfo != null && i < bankList.size() - 1; i++) {
                            if (bankList.get(i).getId() == selectInfo.getId()) {
                                position = i;
                            }
                        }
                        selectInfo = bankList.get(position);
                        showSelectBank();
                        hmCashAdapter.setBanks(bankList);
                    }
                } else {
                    ToastUtil2.show(hmCashBank.getStateInfo());

                }
            }

            @Override
            public void onError(Object o) {
                loadDialog.dismissLoading();
                ToastUtil.showNetworkError(HmPutForwardActivity.this);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a Context that is not an Activity.
     */
    public static void start(Context context, String ticketKey, double balance) {
        Intent starter = new Intent(context, HmPutForwardActivity.class);
        starter.putExtra("ticketKey", ticketKey);
        starter.putExtra("money", balance);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
    /**
     * Same as the plain start, plus the json that initData turns into a locked split retry.
     */
    public static void start(Context context, String ticketKey, double balance,String  json) {
        Intent starter = new Intent(context, HmPutForwardActivity.class);
        starter.putExtra("ticketKey", ticketKey);
        starter.putExtra("money", balance);
        starter.putExtra("json", json);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
    @Override
    public void onItemClick(int position) {
        // The last index is the appended row, which opens add-card instead of selecting.
        if (position == bankList.size() - 1) {//添加银行卡
            gotoAddBank();
        } else {
            this.position = position;
            selectInfo = bankList.get(position);
            showSelectBank();
        }
        // bankPopupWindow is assigned when hmPayBank shows the popup, and row taps only come from
        // that popup.
        bankPopupWindow.dismiss();
    }

    @Override
    public void onItemAction(int position, View view) {
        // The row position comes from the adapter, which setBanks fills with the same bankList.
        HmCashBank.ResInfoBean resInfoBean = bankList.get(position);

        // After a delete the reload keeps the selected card, or selects the first one when the
        // selected card was deleted.
        if (view.getId() == R.id.hm_item_bank_delete) {
            //删除
            // The list is reloaded only through onErrorMessage; onError casts its argument to
            // String for the toast.
            PayRequests.queryCardDetail(ticketKey, Integer.valueOf(resInfoBean.getId()), new MessageCallback() {
                @Override
                public void onError(Object o) {
                    ToastUtil.showToast(HmPutForwardActivity.this, (String) o);
                }

                @Override
                public void onErrorMessage(String s) {
                    getUserCashInfo();
                }
            });

        } else if (view.getId() == R.id.hm_item_bank_edit) {
            //编辑
            HmAddCompanyAccountCardActivity.launchWithBankInfo(HmPutForwardActivity.this, ticketKey, resInfoBean,new AddCardCallBack() {
                @Override
                public void onAddCardSuccess(BankCardVo info) {
                    getUserCashInfo();

                }

                @Override
                public void onAddCardFailed(String msg) {
                    ToastUtil.showToast(HmPutForwardActivity.this, msg);
                }
            });

        }
    }


}
