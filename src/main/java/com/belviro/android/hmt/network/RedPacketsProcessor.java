/*
 * Handles server results for sending, opening and receiving red packets. Send success closes the
 * send screen on the UI thread, writes the packet id and type onto the cached outgoing message
 * found by uuid, and reports success to MessageContext. Send failure shows a toast. Open and
 * receive results are mapped to an integer local state, which is stored through RedStateUtils as
 * private or group state depending on the send type, and then an EventBus event is posted. The
 * states set here are 4 (all taken), 5 (timed out), 7 (received) and -1 (anything else).
 */
package com.belviro.android.hmt.network;

import android.util.Log;
import android.widget.Toast;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.activity.SendRedPacketActivity;
import com.belviro.android.hmt.entity.MyChatMessage;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.RedStateUtils;
import com.belviro.enums.EnumPacketStatus;
import com.belviro.enums.EnumRedPacektsResult;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.FanRedPackets;
import com.belviro.hmt.domain.LuckyRedPackets;
import com.belviro.hmt.domain.NormalRedPackets;
import com.belviro.hmt.domain.PasswordRedPackets;
import com.belviro.hmt.domain.RedPackets;
import com.belviro.hmt.domain.RedPacketsGroupMessage;
import com.belviro.hmt.domain.RedPacketsPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

public class RedPacketsProcessor {

    private DbManager dm = Dbutils.getInstance().getDM();

    public void sendPacektsSucess(final RedPackets redPackets, Integer netId, String uuid, String grouphead) throws ParseException {
        // The send screen is held behind a static reference whose get() may return null. Either
        // null case skips the UI step, but the cached message is still updated.
        final SendRedPacketActivity sendActivity = SendRedPacketActivity.sendRedPacketActivity != null ? SendRedPacketActivity.sendRedPacketActivity.get() : null;
        if (sendActivity != null){
            // Activity methods must be called on the main thread, so they are posted there.
            sendActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendActivity.hindLoadingPop();
                    sendActivity.finish();
                    sendActivity.getPoint();
                }
            });
        }
        SuperMessage superMessage = NewApplication.instance.messageCacheMap.get(uuid);
        // Any cached value that is not a private message is cast to a group message, so the uuid
        // must map to one of these two types.
        if (superMessage instanceof RedPacketsPrivateMessage){
            RedPacketsPrivateMessage redPacketsPrivateMessage = (RedPacketsPrivateMessage)superMessage;
            redPacketsPrivateMessage.setPacektid(redPackets.getId());
            redPacketsPrivateMessage.setPackettype(redPackets.getPackettype());
        } else {
            RedPacketsGroupMessage redPacketsGroupMessage = (RedPacketsGroupMessage) superMessage;
            redPacketsGroupMessage.setPacektid(redPackets.getId());
            redPacketsGroupMessage.setPackettype(redPackets.getPackettype());
        }
        // The packet's server time and netId are what mark the cached message as sent.
        MessageContext.INSTANCE.sendMessageSucess(uuid,redPackets.getTime(),netId);
    }

    private void setContent(MyChatMessage myChatMessage, RedPackets redPackets) {
        if (redPackets instanceof NormalRedPackets){
            myChatMessage.setContend(redPackets.getRemark());
        } else if (redPackets instanceof FanRedPackets){
            myChatMessage.setContend("");

        } else     if (redPackets instanceof LuckyRedPackets){
                myChatMessage.setContend(redPackets.getRemark());
        } else if (redPackets instanceof PasswordRedPackets){
            myChatMessage.setContend(redPackets.getRemark());
        }
    }

    public void sendPacektsFailture(final EnumRedPacektsResult result){
        final SendRedPacketActivity sendActivity = SendRedPacketActivity.sendRedPacketActivity != null ? SendRedPacketActivity.sendRedPacketActivity.get() : null;
        if (sendActivity != null){
            sendActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendActivity.hindLoadingPop();
                    String message = null;
                    // Only these two results have their own text; any other result is shown by its
                    // enum name.
                    if (result == EnumRedPacektsResult.NOT_ENOUGH_MONEY){
                        message = "积分不足";
                    } else if (result == EnumRedPacektsResult.NOT_AGENT){
                        message = "对方不是服务商";
                    }
                   if (message != null){
                       Toast.makeText(sendActivity, message, Toast.LENGTH_SHORT).show();
                   } else {
                       Toast.makeText(sendActivity, result.name(), Toast.LENGTH_SHORT).show();
                   }
                }
            });
        }
    }

    public void validatePasswordSucess(String payPassword) {
    }

    public void validatePasswordFailture() {
    }

    public void openPackets(RedPackets sourceRedPackets, EnumRedPacektsResult enumRedPacektsResult) {
        int localState;
        // When the server says the packet is not yours but the current user sent it, the state
        // comes from the packet's own status instead of the result. For example, a TIMEOUT status
        // stores 5.
        if (EnumRedPacektsResult.NOT_YOU_PACKETS.equals(enumRedPacektsResult) && NewApplication.instance.getCurrentUser().getName().equals(sourceRedPackets.getUsername())){
            localState = getLocalRedPakcetsState(sourceRedPackets.getPacketsstatus());
        } else {
            localState = getLocalRedPakcetsState(enumRedPacektsResult);
        }
        updateRedPacektsDataBaseAndSendEvent(sourceRedPackets, localState);
        // The event is posted only after the stored state has been updated.
        EventBus.getDefault().post(new SendMessageEvent.OnCheckRedPacketEvent(sourceRedPackets, enumRedPacektsResult));

    }

    public void receivePacektsSucess(RedPackets soruceRedPackets, Double money) {
        // Success always stores 7, the same value that getLocalRedPakcetsState gives for
        // PACKETS_HAS_RECEIVED.
        updateRedPacektsDataBaseAndSendEvent(soruceRedPackets, 7);
        EventBus.getDefault().post(new SendMessageEvent.OnReceiveRedPaperSuccessEvent(soruceRedPackets,money));
    }

    public void receivePacektsFailture(RedPackets soruceRedPackets, EnumRedPacektsResult result) {
        Log.e("领取红包失败", result.name());
        int localState = getLocalRedPakcetsState(result);
        updateRedPacektsDataBaseAndSendEvent(soruceRedPackets, localState);
        EventBus.getDefault().post(new SendMessageEvent.OnReceivePacektsFailtureEvent(soruceRedPackets,result));
      }

    private void updateRedPacektsDataBaseAndSendEvent(RedPackets soruceRedPackets, int localState) {
        //更新数据库
        if (soruceRedPackets.getSendtype() == EnumSendtype.SELF_SEND){
            RedStateUtils.changePrivateRedState(soruceRedPackets.getId(), soruceRedPackets.getPackettype(), localState);
        } else {
            RedStateUtils.changeGroupRedState(soruceRedPackets.getId(), soruceRedPackets.getPackettype(), localState);
        }
    }

    /**
     * Maps PACKETS_HAS_OVER to 4, PACKETS_HAS_TIMEOUT to 5 and PACKETS_HAS_RECEIVED to 7. Any
     * other result gives -1, which callers still store.
     */
    public int getLocalRedPakcetsState(EnumRedPacektsResult result){
        int localState;
        switch (result) {
            case PACKETS_HAS_OVER://被抢完了
                localState = 4;
                break;
            case PACKETS_HAS_TIMEOUT://超时了
                localState = 5;
                break;
            case PACKETS_HAS_RECEIVED ://自己领取过了，继续显示
                localState = 7;
                break;
            default:
                localState = -1;
        }
        return localState;
    }

    /**
     * This overload maps packet status rather than a result: HAS_RECEIVING gives 7, the same as a
     * finished receive, TIMEOUT gives 5, and anything else gives -1.
     */
    public int getLocalRedPakcetsState(EnumPacketStatus result){
        int localState;
        switch (result) {
            case HAS_RECEIVING:
                localState = 7;
                break;
            case TIMEOUT:
                localState = 5;
                break;
            default:
                localState = -1;
        }
        return localState;
    }
}
