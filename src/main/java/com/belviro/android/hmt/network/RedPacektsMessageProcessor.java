/*
 * Turns red-packet events into chat messages. otherReceiveSucess builds one "someone received your
 * packet" message per receiver name through createMessage and passes each to receiveMessage.
 * receiveMessage lets prcocessOtherTips take the two receive-success types first: it either posts
 * a tip straight to the open chat screen over EventBus or drops it. Every other type is converted
 * by RedPacketsMessageUtils and queued in MessageNotifyManager. The static setContent fills a
 * MyChatMessage's type, local type and display text, and shares checkNameLength's name shortening
 * with the tip path.
 */
package com.belviro.android.hmt.network;

import android.text.TextUtils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.event.EBChatHistoryEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.MyChatMessage;
import com.belviro.android.hmt.entity.RedPacektsTipsEntity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.tool.TimeTools;
import com.belviro.android.hmt.util.RedPacketsMessageUtils;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumPacketsType;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.RedPackets;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.vo.SuperMessage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPacektsMessageProcessor extends BaseSuperProcessor{

    //通知发送者有个人领取了自己的红包：
    public void otherReceiveSucess(RedPackets redPackets, List<String> receiveUserNames) throws ParseException {
        // Each name yields its own message, and an empty list sends nothing. A ParseException
        // thrown by receiveMessage ends the loop, so names before it have already been processed.
        for (String receverUserName: receiveUserNames){
            RedPacketsMessage otherPacketsMessage = createMessage(redPackets, receverUserName, EnumMessageType.PACEKTS_OHTER_RECEIVE_SUCESS);
            receiveMessage(otherPacketsMessage);
        }
    }

    /**
     * sendUserName is stored as both username and markName, so receive-success tips show that
     * name. The time is stamped now rather than taken from the packet, and the status starts as
     * NOT_READ.
     */
    private RedPacketsMessage createMessage(RedPackets redPackets, String sendUserName, EnumMessageType enumMessageType) {
        RedPacketsMessage redPacketsMessage = new RedPacketsMessage();
        redPacketsMessage.setUsername(sendUserName);
        redPacketsMessage.setFriendname(redPackets.getFriendname());
        redPacketsMessage.setPacektid(redPackets.getId());
        redPacketsMessage.setPackettype(redPackets.getPackettype());
        redPacketsMessage.setSendtype(redPackets.getSendtype());
        redPacketsMessage.setStatus(EnumMessageStatus.NOT_READ);
        redPacketsMessage.setType(enumMessageType);
        redPacketsMessage.setMark(redPackets.getRemark());
        redPacketsMessage.setGrouparea(redPackets.getGroupmark());
        redPacketsMessage.setGroupareaname(redPackets.getGroupName());
        redPacketsMessage.setMarkName(sendUserName);
        // prcocessOtherTips parses this string back with TimeTools.parseAllDateTime, so the two
        // TimeTools formats must match.
        redPacketsMessage.setTime(TimeTools.getAllDateTime(new Date()));
        return redPacketsMessage;
    }

    public void receiveMessage(RedPacketsMessage redPacketsMessage) throws ParseException {
        // A true result means the message was a receive-success tip that has already been shown or
        // discarded, so it must not also reach the notify queue.
        if (prcocessOtherTips(redPacketsMessage)) return;
        //创建缓存消息
        SuperMessage message = RedPacketsMessageUtils.createMessage(redPacketsMessage);
        //将消息插入本地消息队列
        MessageNotifyManager.INSTANCE.inMessage(message);
    }

    /**
     * 处理其他人领取成功，自己领取成功提示
     */
    private boolean prcocessOtherTips(RedPacketsMessage redPacketsMessage) {
        // tips stays null for every other message type, so the method returns false and the caller
        // queues the message normally.
        String tips = null;
        if (redPacketsMessage.getType() == EnumMessageType.PACEKTS_OHTER_RECEIVE_SUCESS){
            tips = checkNameLength(redPacketsMessage.getMarkName()) + "领取了你的";
        } else if (redPacketsMessage.getType() == EnumMessageType.PACEKTS_SELF_RECEIVE_SUCESS){
            tips = "您领取了" + checkNameLength(redPacketsMessage.getMarkName()) + "的";
        }
        if (!TextUtils.isEmpty(tips)){
            // With no chat open, the tip is swallowed: true is returned, and nothing is shown or
            // queued.
            if (TextUtils.isEmpty(NewApplication.instance.getCurrentTalkToUniqueId())){
                return true;
            }
            // Private messages match the open chat by friend name. Group and custom-group sends
            // below replace this with a match on the group area id.
            boolean ifActiveShow = NewApplication.instance.getCurrentTalkToUniqueId().equals(redPacketsMessage.getFriendname());
            EnumLocalMessageType messageType = EnumLocalMessageType.MESSAGE_PRIVATE;
            //处理是否在当前专区，或者是自定义群消息，如果是，是否在群组消息界面
            if (EnumSendtype.GROUP_SEND.equals(redPacketsMessage.getSendtype())) {
                messageType = EnumLocalMessageType.MESSAGE_AREA_GROUP;
                ifActiveShow = NewApplication.instance.getCurrentTalkToUniqueId().equals(redPacketsMessage.getGrouparea());
            } else if (EnumSendtype.CUSTOM_GROUP_SEND.equals(redPacketsMessage.getSendtype())) {
                messageType = EnumLocalMessageType.MESSAGE_CUSTOM_GROUP;
                ifActiveShow = NewApplication.instance.getCurrentTalkToUniqueId().equals(redPacketsMessage.getGrouparea());
            }
            // A tip for any chat other than the open one is discarded rather than kept for later.
            if (!ifActiveShow){
                return true;
            }
            RedPacektsTipsEntity.Builder builder = new RedPacektsTipsEntity.Builder();
            // The tip carries the prefix text in tips and "红包" as its click text, and its date is
            // parsed from the message's stored time string.
            ChatEntity chatEntity = builder
                    .redPacketId(redPacketsMessage.getPacektid())
                    .redPacetksType(redPacketsMessage.getPackettype().name())
                    .tips(tips)
                    .clickTips("红包")
                    .groupId(redPacketsMessage.getGrouparea())
                    .friendName(redPacketsMessage.getFriendname())
                    .subType(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS)
                    .messageType(messageType)
                    .date(TimeTools.parseAllDateTime(redPacketsMessage.getTime()))
                    .build();
            List<ChatEntity> chatEntityList = new ArrayList<>();
            chatEntityList.add(chatEntity);
            EventBus.getDefault().post(new EBChatHistoryEvent(chatEntityList, true, false));
            return true;
        }
        return false;
    }


    /**
     * Only three message types are handled, and any other type leaves message untouched. Normal
     * and lucky packets show the remark, or a default invitation text when the remark is null.
     * Every other packet type gets empty text.
     */
    public static void setContent(RedPacketsMessage redPacketsMessage, MyChatMessage message) {
        if (redPacketsMessage.getType() == EnumMessageType.RED_PACEKTS){
            message.setType(EnumMessageType.RED_PACEKTS);
            message.setLocalMessageType(EnumLocalMessageType.REDPACKETS);
            if (redPacketsMessage.getPackettype().equals(EnumPacketsType.RED_PACKETS_NORMAL) || redPacketsMessage.getPackettype().equals(EnumPacketsType.RED_PACKETS_FOR_LUCKY)){
                //显示备注名
                if (redPacketsMessage.getMark() == null){
                    message.setContend("发红包啦，快点拆开看看吧");
                } else {
                    message.setContend(redPacketsMessage.getMark());
                }
            }  else {
                message.setContend("");
            }
        } else if (redPacketsMessage.getType() == EnumMessageType.PACEKTS_OHTER_RECEIVE_SUCESS){
            message.setType(EnumMessageType.PACEKTS_OHTER_RECEIVE_SUCESS);
            message.setLocalMessageType(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS);
            // Two candidate texts are built, one from markName and one from friendname.
            // receieveRedContent keeps the first whenever markName is non-null.
            receieveRedContent(redPacketsMessage,
                    checkNameLength(redPacketsMessage.getMarkName()) + "领取了你的",
                    checkNameLength(redPacketsMessage.getFriendname()) + "领取了你的",
                    message);
        } else if (redPacketsMessage.getType() == EnumMessageType.PACEKTS_SELF_RECEIVE_SUCESS){
            message.setLocalMessageType(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS);
            message.setType(EnumMessageType.PACEKTS_SELF_RECEIVE_SUCESS);
            receieveRedContent(redPacketsMessage,
                    "您领取了" + checkNameLength(redPacketsMessage.getMarkName()) + "的",
                    "您领取了" + checkNameLength(redPacketsMessage.getFriendname()) + "的",
                    message);
        }
    }

    private static String checkNameLength(String name) {
        // Names longer than 8 characters become their first 7 plus "...". A 10-character name
        // therefore becomes 7 characters followed by "...", while an 8-character name is kept
        // whole. Null passes through, and concatenating it produces the text "null".
        return name != null && name.length() > 8 ? name.substring(0, 7) + "..." : name;
    }

    /**
     * Only the null check decides: an empty but non-null markName still selects contend.
     */
    private static void receieveRedContent(RedPacketsMessage redPacketsMessage, String contend,String contend2, MyChatMessage chatMessage) {
        //优先显示备注名
        if (redPacketsMessage.getMarkName() != null){
            chatMessage.setContend(contend);
        } else {
            chatMessage.setContend(contend2);
        }
    }
}
