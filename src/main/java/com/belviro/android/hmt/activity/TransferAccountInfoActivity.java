/*
 * Shows the details of one money transfer between the current user and a contact, and lets the
 * receiving side accept it. The transfer id and the contact arrive as intent extras. initView
 * shows a loading popup and sends a remote "get" request, and getSuccess later moves to the UI
 * thread and picks one of six layouts from who sent the money and its status. Pressing accept
 * sends a receive chat message through MessageContext. The public methods sendApplySuccess,
 * sendApplyFail, sendReceiveMsgSuccess and toRefreshView let other code report outcomes or ask for
 * a reload, and each reload goes back through getSuccess.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.AmountUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.TransferDBUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.DateUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.TransferAccount;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 1.我向对方转账。（状态，等待收款，对方已收钱，对方已退还(过期)）
 * <p>
 * 2.对方向我转账。（状态，对方待确认收款，已收钱，已退款(过期)）
 */
public class TransferAccountInfoActivity extends BaseActivity {

    /**
     * Static so callbacks can reach the live screen; the WeakReference keeps this static from
     * holding a destroyed activity. It is set in initView and onResume and cleared in onDestroy.
     */
    public static WeakReference<TransferAccountInfoActivity> transferAccountInfoActivity;

    @BindView(R.id.title_bar)
    MyTitleBar titleBar;
    private Context mContext;

    @BindView(R.id.iv_success_pay)
    ImageView ivSuccessPay;
    @BindView(R.id.tv_friend_name)
    TextView tvFriendName;
    @BindView(R.id.ll_show_info)
    LinearLayout llShowInfo;
    @BindView(R.id.ll_btn_and_hint)
    LinearLayout llBtnAndHint;
    /**
     * Contact on the other side of the transfer, from the "contactPersonFriend" extra. The
     * pay-side hint texts and sendReceiveApply read its names.
     */
    private ContactPersonFriend contactFriend;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_show_money)
    LinearLayout llShowMoney;
    @BindView(R.id.tv_to_see_money)
    TextView tvToSeeMoney;
    @BindView(R.id.btn_go_receive)
    Button btnGoReceive;
    @BindView(R.id.tv_back_hint)
    TextView tvBackHint;
    @BindView(R.id.tv_bottom_send_time)
    TextView tvBottomSendTime;
    @BindView(R.id.ll_bottom_send)
    LinearLayout llBottomSend;
    @BindView(R.id.tv_bottom_receive_time)
    TextView tvBottomReceiveTime;
    @BindView(R.id.ll_bottom_receive)
    LinearLayout llBottomReceive;
    @BindView(R.id.ll_bottom_times)
    LinearLayout llBottomTimes;


    private final int TYPE_PAY_WAIT = 0x01;//我转账，等待收款...
    private final int TYPE_PAY_RECEIVED = 0x02;//我转账，对方已收钱转账...
    private final int TYPE_RECEIVE_WAIT = 0x03;//收款方，待确认收款...
    private final int TYPE_RECEIVE_RECEIVED = 0x04;//收款方，已收钱转账...
    private final int TYPE_PAY_BACK = 0x05;//支款方，退款...
    private final int TYPE_RECEIVE_BACK = 0x06;//收款方，退款...
    /**
     * The last transfer passed to getSuccess. It is written on the calling thread and read inside
     * the Runnable posted to the UI thread.
     */
    private TransferAccount nowTransfer;
    @BindView(R.id.activity_transfer_pay_success)
    RelativeLayout activityTransferPaySuccess;
    @BindView(R.id.tv_receive_time_hint)
    TextView tvReceiveTimeHint;
    @BindView(R.id.tv_back_time_hint)
    TextView tvBackTimeHint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account_info);
        ButterKnife.bind(this);
        // The caller must supply this extra, because the pay-side hints and sendReceiveApply call
        // its getters without a null check.
        contactFriend = (ContactPersonFriend) getIntent().getSerializableExtra("contactPersonFriend");
        initView();
    }

    private void initView() {
        transferAccountInfoActivity = new WeakReference<>(this);
        mContext = this;
        titleBar.setTitleText("转账详情");
        titleBar.setRightVisable(false);
        titleBar.setLeftTvVisable(false);
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getSuccess hides this popup once the fetched transfer arrives.
        showLoadingPop("");
        getTransferInfo(getTransferId());
    }

    /**
     * Reloads only when the id matches this screen's transfer, so a change pushed for a different
     * transfer leaves this screen alone.
     */
    public void toRefreshView(int id) {
        if (id == getTransferId()) {
            getTransferInfo(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static handle back at this instance when it returns to the foreground, in
        // case another instance took the handle meanwhile.
        transferAccountInfoActivity = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handle, if it still points here, so callbacks stop reaching this instance after it is destroyed.
        if (transferAccountInfoActivity != null && transferAccountInfoActivity.get() == this) {
            transferAccountInfoActivity = null;
        }
    }

    /**
     * Returns 0 when the extra is absent. In that case toRefreshView reacts only to id 0.
     */
    private int getTransferId() {
        int transferId = getIntent().getIntExtra("transferId", 0);
        return transferId;
    }

    private void getTransferInfo(int transferId) {
        // Sends a remote call to "transferAccountAction"."get" with the id as its single Integer
        // argument and the current ticket key. Nothing comes back here; the screen redraws when
        // getSuccess receives the fetched transfer.
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "transferAccountAction", "get", new Class[]{Integer.class}, new Object[]{transferId}, NewApplication.instance.getTicketKey()), false);
    }

    /**
     * May be called off the UI thread. All view work is posted through runOnUiThread.
     */
    public void getSuccess(TransferAccount transferAccount) {
        nowTransfer = transferAccount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                getTypeAndInit(nowTransfer);
            }
        });

    }


    /**
     * Picks the sender side by comparing the transfer's username with the current user's id, then
     * maps status 0 (waiting), 1 (received) or -1 (returned) to a type. Any other status leaves
     * the views as they are. For example, another user's transfer with status 0 gives
     * TYPE_RECEIVE_WAIT, which shows the accept button.
     */
    public int getTypeAndInit(TransferAccount transferAccount) {
        int type = 0;
        // equals is called on the transfer's username, so that field must be non-null.
        if (transferAccount.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
            //我来转账
            switch (transferAccount.getStatus()) {
                case 0:
                    //等待
                    initViewByType(TYPE_PAY_WAIT, transferAccount);
                    break;
                case 1:
                    //收款方已收钱
                    initViewByType(TYPE_PAY_RECEIVED, transferAccount);
                    break;
                case -1:
                    //已退款...
                    initViewByType(TYPE_PAY_BACK, transferAccount);
                    break;
                default:
                    break;
            }
        } else {
            //别人给我转账
            switch (transferAccount.getStatus()) {
                case 0:
                    //待确认收款
                    initViewByType(TYPE_RECEIVE_WAIT, transferAccount);
                    break;
                case 1:
                    //已收钱
                    initViewByType(TYPE_RECEIVE_RECEIVED, transferAccount);
                    break;
                case -1:
                    //已退款。
                    initViewByType(TYPE_RECEIVE_BACK, transferAccount);
                    break;
                default:
                    break;
            }
        }
        return type;
    }


    /**
     * Each case sets the icon, the visibility of the button, the wallet link and the receive-time
     * row, and the hint texts. After the switch, every type fills in the send time, both hints and
     * the amount. A view that a case does not touch keeps its earlier state. For example,
     * TYPE_RECEIVE_WAIT leaves the icon as it was.
     */
    private void initViewByType(int type, TransferAccount transferAccount) {
        String topHint = "";
        String bottomHint = "";
        Date receiveTime = transferAccount.getReceiveTime();
        switch (type) {
            case TYPE_PAY_WAIT:
                //等待收款。
                bottomHint = getString(R.string.transfer_hint_send);
                topHint = "待" + contactFriend.getMarkName() + "确认收款";
                ivSuccessPay.setImageResource(R.mipmap.time_clock);

                btnGoReceive.setVisibility(View.GONE);
                tvToSeeMoney.setVisibility(View.GONE);
                llBottomReceive.setVisibility(View.GONE);
                break;
            case TYPE_PAY_RECEIVED:
                topHint = contactFriend.getMarkName() + "已收钱";
                ivSuccessPay.setImageResource(R.mipmap.yes_green);
                btnGoReceive.setVisibility(View.GONE);
                tvToSeeMoney.setVisibility(View.GONE);
                llBottomReceive.setVisibility(View.VISIBLE);
                // A null receive time leaves the time text unchanged.
                if (receiveTime != null) {
                    tvBottomReceiveTime.setText(getTimeStr(receiveTime.getTime()));
                }
                break;
            case TYPE_RECEIVE_WAIT:
                //待收款
                topHint = "待确认收款";
                bottomHint = getString(R.string.transfer_hint_receive);
                btnGoReceive.setVisibility(View.VISIBLE);
                tvToSeeMoney.setVisibility(View.GONE);
                llBottomReceive.setVisibility(View.GONE);
                break;
            case TYPE_RECEIVE_RECEIVED:
                topHint = "已收钱";
                ivSuccessPay.setImageResource(R.mipmap.yes_green);
                llBtnAndHint.setVisibility(View.GONE);
                tvToSeeMoney.setVisibility(View.VISIBLE);
                llBottomReceive.setVisibility(View.VISIBLE);
                if (receiveTime != null) {
                    tvBottomReceiveTime.setText(getTimeStr(receiveTime.getTime()));
                }
                break;
            case TYPE_PAY_BACK:
                topHint = "已退还(过期)";

                bottomHint = "已退还到钱包。";
                ivSuccessPay.setImageResource(R.mipmap.red_dot_msg);
                llBtnAndHint.setVisibility(View.GONE);
                tvToSeeMoney.setVisibility(View.VISIBLE);
                llBottomReceive.setVisibility(View.VISIBLE);

                // In the returned states the receive row shows the return label in place of the
                // receive label.
                tvReceiveTimeHint.setVisibility(View.GONE);
                tvBackTimeHint.setVisibility(View.VISIBLE);

                if (receiveTime != null) {
                    tvBottomReceiveTime.setText(getTimeStr(receiveTime.getTime()));
                }
                // Returned transfers also remove the local record and update the chat side; see
                // changeViews.
                changeViews(transferAccount);

                break;
            case TYPE_RECEIVE_BACK:
                topHint = "已退还(过期)";
                bottomHint = "已退还到钱包。";
                ivSuccessPay.setImageResource(R.mipmap.red_dot_msg);
                llBtnAndHint.setVisibility(View.GONE);
                tvToSeeMoney.setVisibility(View.VISIBLE);
                llBottomReceive.setVisibility(View.VISIBLE);

                tvReceiveTimeHint.setVisibility(View.GONE);
                tvBackTimeHint.setVisibility(View.VISIBLE);

                if (receiveTime != null) {
                    tvBottomReceiveTime.setText(getTimeStr(receiveTime.getTime()));
                }
                changeViews(transferAccount);

                break;
            default:
                break;
        }
        // Runs for every type, so the send time is shown whenever the server supplies one.
        Date transferTime = transferAccount.getTransferTime();
        if (transferTime != null) {
            tvBottomSendTime.setText(getTimeStr(transferTime.getTime()));
        }
        tvBackHint.setText(bottomHint);
        tvFriendName.setText(topHint);
        try {
            // The amount goes through Long.valueOf and then AmountUtils.changeF2Y. If either
            // throws, the exception is printed and the amount text keeps its previous value.
            String money = AmountUtils.changeF2Y(Long.valueOf(transferAccount.getMoney()));
            tvMoney.setText(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the transfer's local DB record and posts a sticky event with its id and status, so
     * subscribers that register later still receive it. It also updates the stored chat message
     * for this transfer to the same status.
     */
    private void changeViews(TransferAccount transferAccount) {
        TransferDBUtils transferDBUtils = new TransferDBUtils();
        transferDBUtils.DelTransfer(transferAccount.getId());
        EventBus.getDefault().postSticky(new SendMessageEvent.OnChangeTransferAccountUIEvent(transferAccount.getId(), transferAccount.getStatus()));
        ChatUtils.updateTransferAccountMessage(transferAccount.getId(), transferAccount.getStatus());

    }

    /**
     * The accept button shows a loading popup and sends the receive message. The wallet link opens
     * WalletActivity with "needNet" set to true.
     */
    @OnClick({R.id.btn_go_receive, R.id.tv_to_see_money})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_receive:
                showLoadingPop("");
                sendReceiveApply();
                break;
            case R.id.tv_to_see_money:
                Intent intent = new Intent(this, WalletActivity.class);
                intent.putExtra("needNet", true);
                startActivity(intent);
                break;
        }

    }


    /**
     * Builds a private chat entity of subtype RECEIVE_TRANSFER_ACCOUNt carrying the transfer id
     * and the contact's name, avatar and mark name, then hands it to MessageContext. The popup
     * shown by onclick stays until sendApplyFail or a later getSuccess hides it.
     */
    private void sendReceiveApply() {
        int transferId = getTransferId();


        PrivateChatTransferAccount.Builder transferAccount = new PrivateChatTransferAccount.Builder();
        ChatEntity chatEntity = transferAccount.transferId(transferId)
                .friendName(contactFriend.getFriendName())
                .friendHeadPic(contactFriend.getImgUrl())
                .markName(contactFriend.getMarkName())
                .subType(EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt)
                .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                .build();
        MessageContext.INSTANCE.sendMessage(chatEntity);
    }

    /**
     * Reloads the transfer on the UI thread so getSuccess redraws with the new status. The local
     * record is deleted right away on the calling thread, without waiting for the reload.
     */
    public void sendApplySuccess(TransferAccount transferAccount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getTransferInfo(getTransferId());
            }
        });
        TransferDBUtils transferDBUtils = new TransferDBUtils();
        transferDBUtils.DelTransfer(getTransferId());
    }

    /**
     * Hides the loading popup and shows the given text as a toast, on the UI thread.
     */
    public void sendApplyFail(String errorTips) {
        //申请失败
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                ToastTools.show(mContext, errorTips);

            }
        });
    }

    /**
     * Reloads directly without posting to the UI thread. getTransferInfo touches no views; only
     * getSuccess does.
     */
    public void sendReceiveMsgSuccess() {
        getTransferInfo(getTransferId());
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" for the send and receive time rows.
     */
    private String getTimeStr(long time) {
        String date = DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss");
        return date;
    }


}
