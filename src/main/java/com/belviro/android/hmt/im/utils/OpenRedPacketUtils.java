/*
 * Runs the red-packet flow of a chat screen. init stores weak references to the screen context and
 * an anchor header view, plus a private-chat flag, and registers the single instance on the event
 * bus. A check event updates the locally stored packet state and then either opens the details
 * activity or builds a pop-up. The pop-up's open button sends a receive call for normal and lucky
 * packets, or opens the password-entry activity. Success and failure events update the state
 * again, then close the progress dialog or hand the result to the password activity, and close the
 * pop-up.
 */
package com.belviro.android.hmt.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.hmt.activity.RedPacketCommandReceiveActivity;
import com.belviro.android.hmt.activity.RedPacketReceiveActivity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.RedStateUtils;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.hmt.view.ShowRedPacketPopLayout;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumPacketsType;
import com.belviro.enums.EnumRedPacektsResult;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.PasswordRedPackets;
import com.belviro.hmt.domain.RedPackets;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * INSTANCE is the only value, so every caller shares one set of fields, and each init call
 * replaces the stored context, header and flag.
 */
public enum  OpenRedPacketUtils {

    INSTANCE;

    /**
     * 红包弹窗
     */
    protected ConfigToShowPop popRedPacketShow = null;
    /**
     * Created by receiveRedPacket and closed by hideWaiting or checkRedPacket; the field keeps the
     * last dialog after it is dismissed.
     */
    private SFProgrssDialog sfProgrssDialog;

    /**
     * Weak references keep the singleton from holding a finished activity or view alive; every use
     * reads them and returns early when they have been cleared.
     */
    private WeakReference<Context> mContext;
    private WeakReference<View> header;
    /**
     * Set by init; checkRedPacket uses it to pick the pop-up subtitle and to send the sender of a
     * used-up private packet straight to details.
     */
    private boolean isPrivate;

    public void init(Context mContext, View header, boolean isPrivate) {
        this.mContext = new WeakReference<>(mContext);
        this.header = new WeakReference<>(header);
        this.isPrivate = isPrivate;
        EventBusUtils.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRedPaperSuccess(SendMessageEvent.OnReceiveRedPaperSuccessEvent event) {
        RedPackets soruceRedPackets = event.sourceRedPackets;
        Double money = event.money;
        // 私聊红包与群红包分别更新本地状态
        if (soruceRedPackets.getSendtype() == EnumSendtype.SELF_SEND) {
            // Stores local state 7, the same value getLocalRedPakcetsState gives for an
            // already-received result: in the private store for SELF_SEND packets and in the group
            // store otherwise.
            RedStateUtils.changePrivateRedState(soruceRedPackets.getId(), soruceRedPackets.getPackettype(), 7);
        } else {
            RedStateUtils.changeGroupRedState(soruceRedPackets.getId(), soruceRedPackets.getPackettype(), 7);
        }
        // 如果是口令红包并且口令红包界面已经创建了
        if (soruceRedPackets.getPackettype() == EnumPacketsType.RED_PACKETS_PASSWORD && RedPacketCommandReceiveActivity.redPacketCommandReceiveActivity != null) {
            // A password packet whose receive activity is still open reports success to that
            // activity; any other packet only needs the progress dialog closed. In both cases the
            // details screen opens next.
            RedPacketCommandReceiveActivity.redPacketCommandReceiveActivity.receiveSuccess();
        } else {
            hideWaiting();
        }
        jumpRedPacketDetails(soruceRedPackets);
    }

    /**
     * Closes any pop-up first, then passes a new RedPackets holding only the id and type, together
     * with result SUCCESS and the remark as luckyMark; no other source fields are forwarded.
     */
    protected void jumpRedPacketDetails(RedPackets redPackets) {
        Context context = mContext.get();
        if (context == null) return;
        hideRedPop();
        Intent intent = new Intent(context, RedPacketReceiveActivity.class);
        RedPackets mRedPackets = new RedPackets();
        mRedPackets.setId(redPackets.getId());
        mRedPackets.setPackettype(redPackets.getPackettype());
        intent.putExtra("result", EnumRedPacektsResult.SUCCESS.name());
        intent.putExtra("redPackets", mRedPackets);
        intent.putExtra("luckyMark", redPackets.getRemark());
        context.startActivity(intent);
    }

    /**
     * Hands the whole password packet to the password-entry activity; the handlers below forward
     * later results to that activity through its static field when the field is set.
     */
    protected void jumpReceiveCommandPacket(PasswordRedPackets passwordRedPackets){
        Context context = mContext.get();
        if (context == null) return;
        Intent intent = new Intent(context, RedPacketCommandReceiveActivity.class);
        intent.putExtra("passwordRedPackets", passwordRedPackets);
        context.startActivity(intent);
    }

    /**
     * Clearing the field after hiding makes a second call do nothing, so the pop-up callbacks and
     * handlers can each call this without checking.
     */
    public void hideRedPop() {
        if (popRedPacketShow != null) {
            popRedPacketShow.hindPopView();
            popRedPacketShow = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRedPaperFailure(SendMessageEvent.OnReceivePacektsFailtureEvent event) {
        RedPackets soruceRedPackets = event.sourceRedPackets;
        EnumRedPacektsResult result = event.result;
        // Results other than over, timeout and received map to -1, and that -1 is still written to
        // the store.
        int localState = getLocalRedPakcetsState(result);
        if (soruceRedPackets.getSendtype() == EnumSendtype.SELF_SEND) {
            RedStateUtils.changePrivateRedState(soruceRedPackets.getId(), soruceRedPackets.getPackettype(), localState);
        } else {
            RedStateUtils.changeGroupRedState(soruceRedPackets.getId(), soruceRedPackets.getPackettype(), localState);
        }
        if (soruceRedPackets.getPackettype() == EnumPacketsType.RED_PACKETS_PASSWORD && RedPacketCommandReceiveActivity.redPacketCommandReceiveActivity != null) {
            RedPacketCommandReceiveActivity.redPacketCommandReceiveActivity.receiveFail(result);
        } else {
            // A toast is chosen only when no password activity is open. For example,
            // PACKETS_HAS_TIMEOUT shows red_packet_over, and any result not listed shows a generic
            // failure text.
            hideWaiting();
            Context context = mContext.get();
            if (context == null) return;
            if (result == EnumRedPacektsResult.PACKETS_HAS_RECEIVED) {
                ToastTools.show(context, context.getString(R.string.red_packet_has_received));
            } else if (result == EnumRedPacektsResult.PACKETS_HAS_OVER) {
                ToastTools.show(context, context.getString(R.string.red_packet_none));
            } else if (EnumRedPacektsResult.PACKETS_HAS_TIMEOUT == result) {
                ToastTools.show(context, context.getString(R.string.red_packet_over));
            } else {
                ToastTools.show(context, "领取失败");
            }
            hideRedPop();
        }
    }

    /**
     * The body text is the remark for normal and lucky packets and the password after a label for
     * password packets; any other type leaves it empty. The password cast relies on the object
     * being a PasswordRedPackets.
     */
    protected void createRedPopView(String hide, boolean isSender, RedPackets redPackets, EnumRedPacektsResult result) {
        EnumPacketsType redPpperType = redPackets.getPackettype();
        boolean isDetailShow = isSender;
        String content = "";
        if (redPpperType == EnumPacketsType.RED_PACKETS_NORMAL || redPpperType == EnumPacketsType.RED_PACKETS_FOR_LUCKY) {
            content = redPackets.getRemark();
        } else if (redPpperType == EnumPacketsType.RED_PACKETS_PASSWORD) {
            PasswordRedPackets passwordRedPackets = (PasswordRedPackets) redPackets;
            content = "口令：" + passwordRedPackets.getPassword();
        }
        // 显示红包弹层
        Context context = mContext.get();
        if (context == null) return;
        ShowRedPacketPopLayout showRedPacketPopLayout = new ShowRedPacketPopLayout(context);
        // The open button ignores taps within 500 ms of the previous one and closes the pop-up
        // after acting. The details button leaves closing to jumpRedPacketDetails.
        showRedPacketPopLayout.setContent(content).setName(redPackets.getUserMarkName()).setHide(hide).loadHeadImage(MyApplication.LOGIN_HOST + redPackets.getUserHeadPic(), R.mipmap.head_default, R.mipmap.head_default).setDetailVisbility(isDetailShow).setClickListener(new ShowRedPacketPopLayout.OnPopClickListener() {
            @Override
            public void onFinish() {
                hideRedPop();
            }

            @Override
            public void onIvOpenClick() {
                if (RxViewUtils.isFastDoubleClick(500)) {
                    return;
                }
                if (redPpperType == EnumPacketsType.RED_PACKETS_PASSWORD) {
                    jumpReceiveCommandPacket((PasswordRedPackets) redPackets);
                } else {
                    receiveRedPacket(redPackets.getId(), redPpperType);
                }
                hideRedPop();
            }

            @Override
            public void onDetailClick() {
                jumpRedPacketDetails(redPackets);
            }
        });

        // The result overrides the body text set above: a used-up packet hides both the open
        // button and the subtitle, while a timed-out packet hides only the open button.
        if (EnumRedPacektsResult.PACKETS_HAS_OVER == result) {
            showRedPacketPopLayout.setContent(context.getString(R.string.red_packet_none));
            showRedPacketPopLayout.setOpenIvVisbility(View.GONE);
            showRedPacketPopLayout.setHideVisbility(View.GONE);
        } else if (EnumRedPacektsResult.PACKETS_HAS_TIMEOUT == result) {
            showRedPacketPopLayout.setContent(context.getString(R.string.red_packet_over));
            showRedPacketPopLayout.setOpenIvVisbility(View.GONE);
        }
        // For the sender of a normal packet, the open button is hidden whatever the result.
        if (isSender && redPpperType == EnumPacketsType.RED_PACKETS_NORMAL) {
            showRedPacketPopLayout.setOpenIvVisbility(View.GONE);
        }

        // Below API 17 no pop-up is shown and popRedPacketShow keeps its previous value; showPop
        // calls Activity.isDestroyed, which exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            popRedPacketShow = showPop(showRedPacketPopLayout);
        }
    }

    /**
     * Returns null when the context has been released, the activity is finishing or destroyed, or
     * the header view is gone. The context must be an Activity, or the cast fails. Otherwise it
     * builds a pop-up centred over the header view.
     */
    protected ConfigToShowPop showPop(View view) {
        Context context = mContext.get();
        if (context == null) return null;
        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        View viewHeader = header.get();
        //显示popView
        if (viewHeader == null) {
            return null;
        }
        ConfigToShowPop popShowPop = new ConfigToShowPop.Builder(activity)
                .setPopView(view)
                .setBaseOnView(viewHeader)
                .setShowMode(16)
                .setGravity(Gravity.CENTER)
                .build();
        return popShowPop;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkRedPacket(SendMessageEvent.OnCheckRedPacketEvent event) {
        RedPackets sourceRedPackets = event.sourceRedPackets;
        EnumRedPacektsResult result = event.enumRedPacektsResult;
        // Any progress dialog left from an earlier receive is closed before the check result is
        // handled.
        if (sfProgrssDialog != null) sfProgrssDialog.hideCustomProgressDialog();
        int localState = getLocalRedPakcetsState(result);
        if (sourceRedPackets.getSendtype() == EnumSendtype.SELF_SEND) {
            RedStateUtils.changePrivateRedState(sourceRedPackets.getId(), sourceRedPackets.getPackettype(), localState);
        } else {
            RedStateUtils.changeGroupRedState(sourceRedPackets.getId(), sourceRedPackets.getPackettype(), localState);
        }
        EnumPacketsType redPpperType = sourceRedPackets.getPackettype();
        // The user counts as the sender when the logged-in user id equals the packet's username.
        boolean isSender = NewApplication.instance.getHmtUser().getUserid().equals(sourceRedPackets.getUsername());
        // 已领取、自己发的未领完普通红包、私聊中自己发的已领完红包，都直接显示详情界面
        if ((EnumRedPacektsResult.PACKETS_HAS_RECEIVED == result) || (isSender && EnumRedPacektsResult.PACKETS_HAS_OVER != result && redPpperType == EnumPacketsType.RED_PACKETS_NORMAL) || (isPrivate && isSender && EnumRedPacektsResult.PACKETS_HAS_OVER == result)) {
            // Details open directly in three cases: PACKETS_HAS_RECEIVED for anyone; a sender's
            // normal packet with any result except over; or, in private chat, a sender's packet
            // that is over. A sender's lucky group packet with PACKETS_HAS_OVER matches none of
            // these and falls through to the pop-up.
            jumpRedPacketDetails(sourceRedPackets);
            return;
        }
        String hide = getRedPopHide(redPpperType, isPrivate);
        createRedPopView(hide, isSender, sourceRedPackets, result);
    }

    /**
     * This is a switch over the enum, so a null result throws here instead of returning -1.
     */
    private int getLocalRedPakcetsState(EnumRedPacektsResult result) {
        int state = -1;
        switch (result) {
            case PACKETS_HAS_OVER:
                // 已经被领完
                state = 4;
                break;
            case PACKETS_HAS_TIMEOUT:
                // 超时
                state = 5;
                break;
            case PACKETS_HAS_RECEIVED:
                // 已领取
                state = 7;
                break;
        }
        return state;
    }

    /**
     * Private chats use one fixed subtitle for every packet type; groups give lucky packets their
     * own text and share another text for all other types.
     */
    private String getRedPopHide(EnumPacketsType redPpperType, boolean isPrivate) {
        String hide;
        if (isPrivate) {
            hide = "给你发了一个红包";
        } else {
            if (redPpperType == EnumPacketsType.RED_PACKETS_FOR_LUCKY) {
                hide = "发了一个红包，金额随机";
            } else {
                hide = "发了一个红包";
            }
        }
        return hide;
    }

    /**
     * Shows a progress dialog, then sends a receive call that carries only the id and type. The
     * dialog stays up until hideWaiting or checkRedPacket closes it.
     */
    private void receiveRedPacket(Integer redPpperId, EnumPacketsType redPpperType) {
        Context context = mContext.get();
        if (context == null) return;
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(context);
        sfProgrssDialog.showCustomProgrssDialog("");
        RedPackets redPackets = new RedPackets();
        redPackets.setId(redPpperId);
        redPackets.setPackettype(redPpperType);
        String methodName = "";
        // The remote method is chosen by type. Password packets do not reach this point from the
        // pop-up, because its open button routes them to jumpReceiveCommandPacket.
        if (redPpperType.equals(EnumPacketsType.RED_PACKETS_NORMAL)) {
            methodName = "receiveNormalPackets";
        } else if (redPpperType.equals(EnumPacketsType.RED_PACKETS_FOR_LUCKY)) {
            methodName = "receiveLuckyPackets";
        }
        CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "redPacketsAction", methodName, new Class[]{RedPackets.class}, new Object[]{redPackets}, NewApplication.instance.getTicketKey()), false);
    }

    /**
     * The isShowing check means nothing happens when no dialog was ever created or the dialog is
     * already closed.
     */
    public void hideWaiting() {
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
    }
}
