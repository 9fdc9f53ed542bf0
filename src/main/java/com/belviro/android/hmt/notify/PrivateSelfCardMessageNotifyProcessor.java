/*
 * Converts private business-card messages between SelfCardPrivateMessage and the local
 * PrivateChatSelfCard entity, formats their notification and preview text, acknowledges receipt
 * and sends cards one at a time or in batches. createLocalHistoryEntity runs the superclass loader
 * on an incoming message and then copies five card fields: real name, picture url, company,
 * position and card id. On the way out, createNetMessage copies those same five fields back, runs
 * loadNetMessage before them and parentCutAttr after them, and the result goes to the inMessage
 * method of selfCardPrivateMessageAction.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatSelfCard;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.SelfCardPrivateMessage;
import com.belviro.hmt.domain.SuperPrivateMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Every override casts to the card types, so a message or entity of another type fails with
 * ClassCastException.
 */
@MessageAnotation(localMessageType=EnumLocalMessageType.MESSAGE_PRIVATE, localSubMessageType= EnumLocalMessageType.SELF_CARD, netMessageType=EnumMessageType.SEND_PRIVATE_SELF_CARD)
public class PrivateSelfCardMessageNotifyProcessor extends AbstractPrivateMessageNotifyProcessor{

    /**
     *   获取通知内容
     * @param message
     * @return
     */
    @Override
    public String getContend(SuperMessage message) {
        SelfCardPrivateMessage realMessage = (SelfCardPrivateMessage) message;
        // String.format prints a null real name as "null", giving "[名片] null".
        return String.format("[名片] %s",realMessage.getRealName());
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        PrivateChatSelfCard privateChatSelfCard = (PrivateChatSelfCard) chatEntity;
        return String.format("[名片] %s",privateChatSelfCard.getRealName());
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return PrivateChatSelfCard.class;
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return SelfCardPrivateMessage.class;
    }
    @Override
    protected void returnMessageRecevie(SuperMessage message) {


        // Reports receipt by uuid along with the ifActivityShow result; the argument values must
        // match the String and Boolean types in order.
        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                "selfCardPrivateMessageAction",
                "feedBackRecevierMessage",
                new Class[]{String.class, Boolean.class},
                new Object[]{message.getUuid(),
                        ifActivityShow(message)},
                NewApplication.instance.getTicketKey()), false);
    }

    @Override
    protected PrivateChatSelfCard createLocalHistoryEntity(SuperPrivateMessage superMessage) {


        SelfCardPrivateMessage realMessage = (SelfCardPrivateMessage) superMessage;
        PrivateChatSelfCard privateChatSelfCard = new PrivateChatSelfCard();
        super.loadLocalHistoryEntity(privateChatSelfCard,realMessage);
        // createNetMessage copies the same five fields back out, so a new card field has to be
        // added in both methods.
        privateChatSelfCard.setRealName(realMessage.getRealName());
        privateChatSelfCard.setCardPicUrl(realMessage.getCardPicUrl());
        privateChatSelfCard.setCompany(realMessage.getCompany());
        privateChatSelfCard.setCompanyPosition(realMessage.getCompanyPosition());
        privateChatSelfCard.setCardId(realMessage.getCardId());
        return privateChatSelfCard;
    }

    private SelfCardPrivateMessage createNetMessage(PrivateChatSelfCard chatEntity) {
        SelfCardPrivateMessage message = new SelfCardPrivateMessage();
        super.loadNetMessage(message,chatEntity);
        message.setRealName(chatEntity.getRealName());
        message.setCardPicUrl(chatEntity.getCardPicUrl());
        message.setCompany(chatEntity.getCompany());
        message.setCompanyPosition(chatEntity.getCompanyPosition());
        message.setCardId(chatEntity.getCardId());

        // The cast assumes parentCutAttr gives back an object of the class it was passed.
        return (SelfCardPrivateMessage)super.parentCutAttr(message);
    }



    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        PrivateChatSelfCard sonEntity = (PrivateChatSelfCard) chatEntity;
        SelfCardPrivateMessage netMessage = createNetMessage(sonEntity);


        // A single card is sent as one SuperMessage argument, through the Call constructor that
        // takes no EnumApp.
        CallUtils.sendClient(new Call(EnumClient.ANDRIOD,
                "selfCardPrivateMessageAction",
                "inMessage",
                new Class[]{SuperMessage.class},
                new Object[]{netMessage}, NewApplication.instance.getTicketKey()), false);
        // onSuccess runs as soon as sendClient returns and uses no result from it. A null adapter
        // just skips the callback.
        if(progressCallbackAdapter!=null){
            progressCallbackAdapter.onSuccess("成功");
        }


        return null;
    }

    @Override
    protected Callback.Cancelable doSendMessages(List<ChatEntity> chatEntitys, ProgressCallbackAdapter progressCallbackAdapter) {

        // The whole batch goes in one call whose only argument is the list. An empty input still
        // sends one call with an empty list, and the progress adapter is never used.
        List<SelfCardPrivateMessage> messages = new ArrayList<>();

        for (ChatEntity chatEntity : chatEntitys) {
            PrivateChatSelfCard sonEntity = (PrivateChatSelfCard) chatEntity;
            SelfCardPrivateMessage netMessage = createNetMessage(sonEntity);
            messages.add(netMessage);
        }


        CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD,
                        "selfCardPrivateMessageAction",
                        "inMessage",
                        new Class[]{List.class},
                        new Object[]{messages}, NewApplication.instance.getTicketKey())
                , false);
        // No cancelable handle is returned for the batch.
        return null;
    }
}
