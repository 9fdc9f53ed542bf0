/*
 * Handles red-packet messages in area and custom groups; the annotation routes both local group
 * types with the REDPACKETS sub-type, and both group red-packet network types, here. Unlike the
 * picture and map processors it uploads no file: doSendMessage stamps the new message uuid onto
 * the entity's RedPackets and sends it with the pay password through the remote
 * redPacketsAction.sendPackets call. Incoming messages become GroupChatRedPackets entities
 * carrying the packet id, type and mark text, and that mark text is also appended to preview
 * strings. loadChatEntity adds the same id and type on top of the parent's common loading.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.model.ProgressCallbackAdapter;
import com.belviro.android.hmt.model.anotation.MessageAnotation;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.domain.RedPackets;
import com.belviro.hmt.domain.RedPacketsGroupMessage;
import com.belviro.hmt.domain.SuperGroupMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;

import org.xutils.common.Callback;

@MessageAnotation(localMessageType = {EnumLocalMessageType.MESSAGE_AREA_GROUP,
        EnumLocalMessageType.MESSAGE_CUSTOM_GROUP}, localSubMessageType = EnumLocalMessageType.REDPACKETS, netMessageType = {
        EnumMessageType.AREA_GROUP_RED_PACEKTS, EnumMessageType.CUSTOM_GROUP_RED_PACEKTS})
public class GroupRedPacketsMessageNotifyProcessor extends AbstractGroupMessageNotifyProcessor {

    @Override
    public String getContend(SuperMessage message) {
        // The cast requires a RedPacketsGroupMessage; any other message type throws
        // ClassCastException.
        RedPacketsGroupMessage realMessage = (RedPacketsGroupMessage) message;
        // The mark text follows the tag, so mark "Happy" gives "[红包]Happy" for own messages and
        // "Team A:[红包]Happy" for others; a null mark appends "null".
        if (ifSelfSend(realMessage)) {
            return "[红包]" + realMessage.getMark();
        } else {
            return realMessage.getMarkName() + ":[红包]" + realMessage.getMark();
        }
    }

    @Override
    protected String getNewestContend(ChatEntity chatEntity) {
        // Uses the entity's content, which createLocalHistoryEntity fills from the message mark,
        // so stored previews match network previews.
        GroupChatRedPackets groupChatRedPackets = (GroupChatRedPackets) chatEntity;
        if (ifSelfSend(chatEntity)) {
            return "[红包]" + groupChatRedPackets.getContent();
        } else {
            return chatEntity.getMarkName() + ":[红包]" + groupChatRedPackets.getContent();
        }
    }

    @Override
    protected void returnMessageRecevie(SuperMessage message) {
        // Acknowledges receipt through redPacketsGroupMessageAction.feedBackRecevierMessage with
        // the message uuid and whether the chat screen is showing.
        CallUtils.sendClient(
                new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "redPacketsGroupMessageAction", "feedBackRecevierMessage",
                        new Class[] { String.class, Boolean.class },
                        new Object[] { message.getUuid(), ifActivityShow(message) },
                        NewApplication.instance.getTicketKey()),
                false);
    }

    @Override
    protected Callback.Cancelable doSendMessage(ChatEntity chatEntity, ProgressCallbackAdapter progressCallbackAdapter) {
        GroupChatRedPackets groupChatRedPackets = (GroupChatRedPackets) chatEntity;
        RedPacketsGroupMessage netMessage = createNetMessage(groupChatRedPackets);
        // The net message is used only to obtain a uuid; copying it onto RedPackets is what links
        // the sent packet to this message.
        groupChatRedPackets.getRedPackets().setUuid(netMessage.getUuid());
        // Sends the packet and the entity's pay password as the two arguments of the remote
        // sendPackets call.
        CallUtils.sendClient("redPacketsAction", "sendPackets", new Class[] { RedPackets.class, String.class },
                new Object[] { groupChatRedPackets.getRedPackets(), groupChatRedPackets.getPayPassword() });
        // There is no upload to track, so null is returned and the send cannot be cancelled.
        return null;
    }

    private RedPacketsGroupMessage createNetMessage(GroupChatRedPackets chatEntity) {
        RedPacketsGroupMessage chatMessage = new RedPacketsGroupMessage();
        super.loadNetMessage(chatMessage, chatEntity);
        // The entity's content travels as the message mark.
        chatMessage.setMark(chatEntity.getContent());
        return chatMessage;
    }

    @Override
    protected GroupChatEntity createLocalHistoryEntity(SuperGroupMessage superMessage) {
        RedPacketsGroupMessage realMessage = (RedPacketsGroupMessage) superMessage;
        GroupChatRedPackets chatEntity = new GroupChatRedPackets();
        super.loadLocalHistoryEntity(chatEntity, realMessage);
        chatEntity.setRED_PAPPER_ID(realMessage.getPacektid());
        // The packet type is stored by enum name; a null packet type throws NullPointerException
        // here.
        chatEntity.setRED_PAPPER_TYPE(realMessage.getPackettype().name());
        chatEntity.setContent(realMessage.getMark());
        return chatEntity;
    }

    @Override
    protected Class<? extends ChatEntity> getSongEntityClass() {
        return GroupChatRedPackets.class;
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return RedPacketsGroupMessage.class;
    }

    @Override
    protected void loadChatEntity(ChatEntity sonChatEntity, SuperMessage superMessage) throws ParseException {
        // The parent's common loading runs first; the packet type and id are then added, matching
        // what createLocalHistoryEntity sets.
        super.loadChatEntity(sonChatEntity,superMessage);
        RedPacketsGroupMessage redPacketsGroupMessage = ((RedPacketsGroupMessage) superMessage);
        GroupChatRedPackets groupChatRedPackets =(GroupChatRedPackets)sonChatEntity;
        groupChatRedPackets.setRED_PAPPER_TYPE(redPacketsGroupMessage.getPackettype().name());
        groupChatRedPackets.setRED_PAPPER_ID(redPacketsGroupMessage.getPacektid());
    }
}
