/*
 * Maps private red-packet messages between the network type RedPacketsPrivateMessage and the local
 * PrivateChatRedPackets entity, builds their notification and preview text, acknowledges receipt
 * and sends new red packets. createLocalHistoryEntity and loadChatEntity turn incoming messages
 * into entities. Each first runs the superclass loader, then copies the packet id and the packet
 * type, using the normal type when none is given. doSendMessage builds a net message only to take
 * its uuid, then sends the RedPackets object held on the entity together with its pay password.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumPacketsType;
import com.belviro.hmt.domain.RedPackets;
import com.belviro.hmt.domain.RedPacketsPrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;

import org.xutils.common.Callback;

/**
 * Every override casts its argument to the red-packet types, so a message or entity of another
 * type fails with ClassCastException.
 */
@MessageAnotation(localMessageType=EnumLocalMessageType.MESSAGE_PRIVATE,localSubMessageType= EnumLocalMessageType.REDPACKETS,netMessageType=EnumMessageType.RED_PACEKTS)
public class PrivateRedPacketsMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{

    /**
     *   获取通知内容
     * @param message
     * @return
     */
    @Override
    public String getContend(SuperMessage message) {
        RedPacketsPrivateMessage redPacketsPrivateMessage = (RedPacketsPrivateMessage) message;
        // String concatenation turns a null mark into the text "null", giving "[红包]null".
        return "[红包]" + redPacketsPrivateMessage.getMark();
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        PrivateChatRedPackets privateChatRedPackets = (PrivateChatRedPackets) chatEntity;
        // createLocalHistoryEntity fills content from the message mark, so a stored message gives
        // the same text here as getContend.
        return "[红包]" + privateChatRedPackets.getContent();
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return PrivateChatRedPackets.class;
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return RedPacketsPrivateMessage.class;
    }
    @Override
    protected void returnMessageRecevie(SuperMessage message) {


        // Reports receipt by uuid along with the ifActivityShow result; the Class array must list
        // the argument types in the same order as the values.
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                "redPacketsPrivateMessageAction",
                "feedBackRecevierMessage",
                new Class[]{String.class, Boolean.class},
                new Object[]{message.getUuid(),
                        ifActivityShow(message)},
                NewApplication.instance.getTicketKey()), false);
    }

    @Override
    protected PrivateChatRedPackets createLocalHistoryEntity(SuperPrivateMessage superMessage) {


        RedPacketsPrivateMessage realMessage = (RedPacketsPrivateMessage) superMessage;
        PrivateChatRedPackets chatEntity = new PrivateChatRedPackets();
        // The superclass loader runs first, so the red-packet fields set below are the values left
        // on the entity.
        super.loadLocalHistoryEntity(chatEntity,realMessage);

        //设置红包id
        chatEntity.setRED_PAPPER_ID(realMessage.getPacektid());
        //设置类型，未指定时按普通红包处理
        if(realMessage.getPackettype()==null){
            // The type is stored as the enum name string; a message with no packet type is saved
            // as "RED_PACKETS_NORMAL", and loadChatEntity applies the same default.
            chatEntity.setRED_PAPPER_TYPE(EnumPacketsType.RED_PACKETS_NORMAL.name());
        }else {
            chatEntity.setRED_PAPPER_TYPE(realMessage.getPackettype().name());
        }

        //设置文本内容
        chatEntity.setContent(realMessage.getMark());


        return chatEntity;
    }


    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {

        // The net message and the red packet share one uuid. Only the packet and the pay password
        // go to sendPackets, and the progress adapter is not called.
        PrivateChatRedPackets privateChatRedPackets = (PrivateChatRedPackets) chatEntity;

        //构建netMessage
        RedPacketsPrivateMessage netMessage = createNetMessage(privateChatRedPackets);

        //红包与消息使用同一个uuid
        privateChatRedPackets.getRedPackets().setUuid(netMessage.getUuid());

        //发送红包
        CallUtils.sendClient("redPacketsAction",
                "sendPackets",
                new Class[]{RedPackets.class, String.class},
                new Object[]{privateChatRedPackets.getRedPackets(), privateChatRedPackets.getPayPassword()});

        // Callers receive null, so there is no handle for cancelling this send.
        return null;
    }

    private RedPacketsPrivateMessage createNetMessage(PrivateChatRedPackets chatEntity) {
        RedPacketsPrivateMessage message = new RedPacketsPrivateMessage();
        // Fills the common fields through loadNetMessage, then copies the entity content into the
        // mark.
        super.loadNetMessage(message,chatEntity);
        message.setMark(chatEntity.getContent());
        return message;
    }

    @Override
    protected void loadChatEntity(ChatEntity sonChatEntity, SuperMessage superMessage) throws ParseException {
        // Runs the superclass loading first, then applies the same type default and packet id as
        // createLocalHistoryEntity; a ParseException from the superclass passes straight through.
        super.loadChatEntity(sonChatEntity, superMessage);
        RedPacketsPrivateMessage redPacketsPrivateMessage = (RedPacketsPrivateMessage) superMessage;
        PrivateChatRedPackets privateChatRedPackets = (PrivateChatRedPackets) sonChatEntity;
        if(redPacketsPrivateMessage.getPackettype()==null){
            privateChatRedPackets.setRED_PAPPER_TYPE(EnumPacketsType.RED_PACKETS_NORMAL.name());
        }else {
            privateChatRedPackets.setRED_PAPPER_TYPE(redPacketsPrivateMessage.getPackettype().name());
        }
        privateChatRedPackets.setRED_PAPPER_ID(redPacketsPrivateMessage.getPacektid());
    }
}
