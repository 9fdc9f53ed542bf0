/*
 * Lets the user transfer an amount to the chat contact passed in the intent as "contactFriend". A
 * text watcher limits the amount to two decimals. Tapping transfer checks the amount's range, asks
 * CheckBalancePresenter for the balance, and opens a pay-password popup only when the balance
 * covers the amount. The entered password is posted for validation under request code 1, and
 * onReceiveMsg passes the reply to analyValideResult, which builds a transfer chat message and
 * sends it through MessageContext. The outcome comes back through the public sendTransferAccount,
 * which opens the success screen, or sendFailture, which shows a toast through TransferHandler.
 */
package com.belviro.android.hmt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.event.CertificationEvent;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GetPayInfoDto;
import com.belviro.android.hmt.entity.PayPwdRecieveEntity;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.im.presenter.CheckBalancePresenter;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.AmountUtils;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.hmt.view.PayPasswordPopLayout;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.TransferAccount;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class SendTransferActivity extends BaseActivity{
    @BindView(R.id.title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_transfer_hint)
    TextView tvTransferHint;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.et_marks)
    EditText etMarks;
    @BindView(R.id.btn_transfer)
    Button btnTransfer;
    @BindView(R.id.iv_money_delete)
    ImageView ivMoneyDelete;
    @BindView(R.id.iv_mark_delete)
    ImageView ivMarkDelete;
    private PayPasswordPopLayout payPasswordPopLayout;
    private Handler mHandler;
    private ConfigToShowPop configToShowPop;
    private ContactPersonFriend contactFriend;
    CustomAlertDialog dialog;
    /**
     * Set when the popup's password field is completed and reused by toTransfer as the payment
     * password, so the password that was validated is the one that is sent.
     */
    private String nowPass = "";//用户输入的密码;
    /**
     * Set in initView and cleared in onDestroy and on the back key, so other code can reach the
     * live screen while the weak reference still lets it be collected.
     */
    public static WeakReference<SendTransferActivity> sendTransferActivity;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_transfer);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        // The handler is created here rather than at field initialisation, so sendFailture must
        // not be called before onCreate has run.
        mHandler = new TransferHandler(this);
        sendTransferActivity = new WeakReference<>(this);
        contactFriend = (ContactPersonFriend) getIntent().getSerializableExtra("contactFriend");
        titleBar.setTitleText("转账");
        titleBar.setRightVisable(false);
        titleBar.setLeftTvVisable(false);
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String iconLink = null;
        if (contactFriend != null) {
            // Image URLs that already contain "http" are used as they are; any other value is
            // treated as a path on LOGIN_HOST, so "/img/a.png" becomes LOGIN_HOST + "/img/a.png".
            iconLink = contactFriend.getImgUrl().contains("http")?contactFriend.getImgUrl():MyApplication.LOGIN_HOST+contactFriend.getImgUrl();
        }
        ImageLoadUtil.INSTANCE.loadCircle(this, iconLink, ivHead, R.mipmap.head_default);
        String friendName;
        // Name shown: the remark name if it is non-null, otherwise the nickname; a null or empty
        // result then falls back to friendName. initAndShowPop picks its name the same way but
        // without that last fallback.
        if (contactFriend.getMarkName() != null) {
            friendName = contactFriend.getMarkName();
        } else {
            friendName = contactFriend.getNickName();
        }if (friendName==null||friendName.isEmpty()){
            friendName=contactFriend.getFriendName();
        }
        tvUsername.setText(friendName);

        setPricePoint();

        //备注过滤表情并限制长度
        InputFilter[] filters = {EmojiFilters.getFilters(this), new InputFilter.LengthFilter(10)};
        etMarks.setFilters(filters);
        // Registration is needed for onCertificationEvent to be delivered; onDestroy unregisters.
        EventBusUtils.getInstance().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unRegister(this);
        sendTransferActivity=null;
    }

    @Override
    @OnClick({R.id.iv_mark_delete, R.id.iv_money_delete, R.id.btn_transfer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mark_delete:
                etMarks.setText("");
                break;
            case R.id.iv_money_delete:
                etCount.setText("");
                break;
            case R.id.btn_transfer:
                // A second tap within 500 ms on this button is ignored, so a double tap does not
                // start two balance checks.
                if (RxViewUtils.isFastDoubleClick(R.id.btn_transfer, 500L)) return;
                String money = etCount.getText().toString();
                // The watcher turns a lone "." into "0.", which parses to 0.0 and is rejected here
                // along with empty text and negative or zero values.
                if (money == null || money.isEmpty()|| Float.parseFloat(money)<= 0){
                    ToastTools.show(this, "请输入正确金额");
                    return;
                }
                // The upper bound is inclusive: "50000" passes, while "50000.01" is rejected.
                if (Float.parseFloat(money)>50000){
                    ToastTools.show(this, "单笔转账最多为五万元");
                    return;
                }
                // Only range checks have passed at this point; the password popup opens after the
                // balance check succeeds.
                checkMoney();
                break;
        }
    }

    /**
     * 设置转账金额的输入规则
     */
    public void setPricePoint() {
        //输入框输入变化监听
        etCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //小数后最大保留两位小数
                if (s.toString().contains(".")) {
                    // Example: for "12.345" the dot is at index 2 and 6 - 1 - 2 = 3 digits follow,
                    // so the text is cut at index 5 to "12.34" and the cursor moves to the end.
                    // setText calls the watcher again, and that pass finds two decimals and
                    // changes nothing.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etCount.setText(s);
                        etCount.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only a lone ".", which
                // becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etCount.setText(s);
                    etCount.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is cut back to "0" with the
                // cursor at 1, while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etCount.setText(s.subSequence(0, 1));
                        etCount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear-amount icon only while the box has text, so it cannot be tapped
                // on an empty field.
                if (s.toString().length() > 0) {
                    ivMoneyDelete.setVisibility(View.VISIBLE);
                } else {
                    ivMoneyDelete.setVisibility(View.GONE);
                }
            }
        });
        etMarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivMarkDelete.setVisibility(View.VISIBLE);
                } else {
                    ivMarkDelete.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 发送转账消息
     * @param money  金额
     * @param mark   备注
     */
    private void toTransfer(double money, String mark) {
        // 发起转账
        PrivateChatTransferAccount.Builder builder=new PrivateChatTransferAccount.Builder();
        // The contact's friend name, image path and remark name are copied into the message, and
        // nowPass is sent as the payment password.
        ChatEntity build = builder.payPassword(nowPass).finance(money)
                .remark(mark)
                .friendName(contactFriend.getFriendName()).friendHeadPic(contactFriend.getImgUrl()).markName(contactFriend.getMarkName())
                .subType(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt).messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                .build();
        // Nothing is returned and the loading popup stays up; sendTransferAccount, sendFailture
        // and onCertificationEvent are the methods here that hide it.
        MessageContext.INSTANCE.sendMessage(build);

    }

    /**
     * 跳转到支付成功
     * @param transferAccount
     *
     * @param enumMessageType
     */
    public void sendTransferAccount(final TransferAccount transferAccount, EnumMessageType enumMessageType) {
        // runOnUiThread makes the popup change, the new activity and finish run on the main
        // thread, whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                String money = "";
                try {
                    // getMoney() is narrowed with intValue() before changeF2Y; if the conversion
                    // throws, the success screen still opens with an empty money string.
                    money = AmountUtils.changeF2Y(Long.valueOf(transferAccount.getMoney().intValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(SendTransferActivity.this, TransferPaySuccessActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("friend", tvUsername.getText().toString());
                startActivity(intent);
                // Finishing removes the transfer form, so going back from the success screen does
                // not return to it.
                finish();

            }
        });
    }



    /**
     * 转账失败
     *
     * @param errorTips
     */
    public void sendFailture(String errorTips) {
        // Routing through mHandler lets this be called from any thread; code 100 with the "error"
        // key is what TransferHandler expects.
        Message msg = new Message();
        Bundle mBundle = new Bundle();
        mBundle.putString("error", errorTips);
        msg.setData(mBundle);
        msg.what = 100;
        mHandler.sendMessage(msg);
    }


    /**
     *  验证旧支付密码
     * @param oldPwd
     */
    private void toValideOldPayPwd(String oldPwd) {
        showLoadingPop("");
        // Request code 1 is what onReceiveMsg and onError test to recognise this call's reply.
        RequestParams rp = new RequestParams(MyApplication.LOGIN_HOST + "/paypassword/validate.do");
        rp.addBodyParameter("oldPayPassword", oldPwd);
        PostEntity post = new PostEntity(this, 1, PayPwdRecieveEntity.class, rp);
        HttpUtils.getInstance().postEntity(post);

    }


    /**
     * 解析请求的网络结果
     *
     * @param response
     * @param entity
     */
    @Override
    public void onReceiveMsg(Object response, int entity) {
        // Only request code 1 is handled; replies carrying other codes are ignored.
        if (entity == 1) {//验证旧密码
            analyValideResult(response);
        }
    }


    /**
     * http请求回调处理
     *
     * @param ex
     * @param entity
     */
    @Override
    public void onError(Throwable ex, int entity) {
        // On a failed validation request, hides the loading popup and clears the typed password so
        // the user can enter it again.
        super.onError(ex);
        if (entity == 1) {
            hindLoadingPop();
            payPasswordPopLayout.clearPassword();
            Toast.makeText(this, "网络连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 解析支付密码验证结果
     *
     * @param response
     */
    private void analyValideResult(Object response) {
        PayPwdRecieveEntity payPwdRecieveEntity = (PayPwdRecieveEntity) response;
        // State 0 means the server handled the request and isCorrect decides the answer; any other
        // state shows the server's stateInfo text. In both failure branches the password is
        // cleared.
        if (payPwdRecieveEntity.getState() == 0) {
            if (payPwdRecieveEntity.getResInfo().isCorrect() == true) {
                // The password popup closes but the loading popup stays up during the send. The
                // amount is parsed again from the box, so the text present at this moment is what
                // gets sent.
                configToShowPop.hindPopView();
                double money = Double.parseDouble(etCount.getText().toString());
                String message = etMarks.getText().toString();
                toTransfer(money, message);
            } else {
                hindLoadingPop();
                ToastTools.show(this, "支付密码错误！");
                payPasswordPopLayout.clearPassword();
            }
        } else {
            hindLoadingPop();
            ToastTools.show(this, payPwdRecieveEntity.getStateInfo());
            payPasswordPopLayout.clearPassword();
        }
    }


    /**
     * 检查账户余额是否不足
     */
    private void checkMoney(){
    CheckBalancePresenter.checkMoney(new BeanResponseListener<GetPayInfoDto>() {
        @Override
        public void onSuccess(GetPayInfoDto resInfo) {
            String etMoney=etCount.getText().toString();
            // An exactly covered amount is allowed: a balance of 100 and an amount of "100" give
            // 0, which opens the popup.
            double balance = resInfo.getBalance()-Double.parseDouble(etMoney);
            if (balance>=0){
                initAndShowPop();
            }else {
                // Kept in a field so the button listeners created inside the builder chain can
                // dismiss the same dialog.
                dialog = new CustomAlertDialog.Builder(SendTransferActivity.this)
                        .setContent("当前积分不足",15,true, Gravity.CENTER)
                        .setLayoutSize(getResources().getDimensionPixelOffset(R.dimen.dimen270),-1)
                        .setOneOptListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .setTwoOptListener("去充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtils.showShort("正在研发中");
                            }
                        }).build();
                dialog.show();
            }
        }
        @Override
        public void onFail(Object object) {
            // The failure payload is cast to String, so onFail must be given a String or this cast
            // throws.
            ToastTools.showShort((String)object);
        }
    });
    }


    /**
     * 输入支付密码
     */
    public void initAndShowPop() {
        String friendName;
        if (contactFriend.getMarkName() == null) {
            friendName = contactFriend.getNickName();
        } else {
            friendName = contactFriend.getMarkName();
        }
        payPasswordPopLayout = new PayPasswordPopLayout(this).setContent("向" + friendName + "转账")
                .setMoney(String.format("%.2f", Float.parseFloat(etCount.getText().toString())))
                .setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String str) {
                        // Completing the password field stores it for toTransfer and starts server
                        // validation immediately.
                        nowPass = str;
                        toValideOldPayPwd(str);
                    }
                })
                .setOnViewClick(new PayPasswordPopLayout.OnViewClickListener() {
                    @Override
                    public void onFinishIvClick() {
                        configToShowPop.hindPopView();
                    }

                    @Override
                    public void onResourceClick() {
                        Intent intent = new Intent(SendTransferActivity.this, WalletActivity.class);
                        intent.putExtra("needNet", true);
                        startActivity(intent);
                    }
                });


        // Kept in a field so analyValideResult and the popup's close icon can hide this popup
        // later.
        configToShowPop = new ConfigToShowPop.Builder(this)
                .setPopView(payPasswordPopLayout)
                .setBaseOnView(btnTransfer)
                .setGravity(Gravity.CENTER)
                .build();
    }



    /**
     * 转账失败处理
     */
    private static class TransferHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a finished screen in memory.
         */
        private WeakReference<SendTransferActivity> weakReference;

        public TransferHandler(SendTransferActivity sendTransferActivity) {
            weakReference = new WeakReference<SendTransferActivity>(sendTransferActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendTransferActivity sendTransferActivity = weakReference.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (sendTransferActivity == null) {
                return;
            }
            switch (msg.what) {
                // Code 100 hides the loading popup as well as showing the error; code 200 only
                // shows the error text.
                case 100:
                    Bundle bundle = msg.getData();
                    String error = (String) bundle.get("error");
                    sendTransferActivity.hindLoadingPop();
                    Toast.makeText(sendTransferActivity, error, Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    Bundle bundle2 = msg.getData();
                    String errorRecieve = (String) bundle2.get("error");
                    Toast.makeText(sendTransferActivity, errorRecieve, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出吗？");

        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key clears the static reference at once, before onDestroy; the key
                // event is still passed on to the default handling.
                sendTransferActivity=null;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Delivered on the main thread, so the loading popup can be hidden directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(CertificationEvent.NeedEvent messageEvent){
        hindLoadingPop();
    }

}
