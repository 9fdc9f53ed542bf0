/*
 * Turns friend request and acceptance messages into notifications titled 新朋友 and entries of the
 * validate newest type. The text depends on whether the current user sent the request and on its
 * agree status. Storage skips chat history: saveAndUpdateMessageUI passes the message to
 * AddFriendMessageUtils and returns null.
 */
package com.belviro.android.hmt.notify;

import com.belviro.android.hmt.activity.NewFriends;
import com.belviro.android.hmt.entity.AddFriendWithTypeMessage;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.AddFriendMessageUtils;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.vo.SuperMessage;

/**
 * 添加好友消息处理器
 */
public class AddFriendMessageNotifyProcessor extends AbstractOtherMessageNotifyProcessor {
    @Override
    public String getContend(SuperMessage message) {
        // The cast requires incoming messages to be AddFriendWithTypeMessage, even though
        // getSongNetMessageClass reports AddFriendNewMessage.
        AddFriendWithTypeMessage realMessage = (AddFriendWithTypeMessage) message;
        return getNewestContend(realMessage);
    }

    private String getNewestContend(AddFriendWithTypeMessage addFriendNewMessage) {
        String contend = null;
        // isSend is compared to the string "true", so any other value, including null, counts as
        // received. An agree status matching none of the three constants leaves the text null. For
        // example, a received, unhandled request from mark name X gives "X请求添加您为好友".
        if ("true".equals(addFriendNewMessage.getIsSend())) {
            if (AddFriendNewMessage.STATUS_OF_NOT_AGREE.equals(addFriendNewMessage.getAgreeStatus())) {

                contend = String.format("%s已经拒绝您的好友申请", addFriendNewMessage.getFriendmarkname());
            }else if(AddFriendNewMessage.STATUS_OF_AGREE.equals(addFriendNewMessage.getAgreeStatus())){
                contend = String.format("%s同意添加为好友", addFriendNewMessage.getFriendmarkname());
            }else if(AddFriendNewMessage.STATUS_OF_NOT_DEAL.equals(addFriendNewMessage.getAgreeStatus())){
                contend = String.format("已向%s发送好友请求", addFriendNewMessage.getFriendmarkname());
            }

        }else{
            if (AddFriendNewMessage.STATUS_OF_NOT_AGREE.equals(addFriendNewMessage.getAgreeStatus())) {
                contend = String.format("您已经拒绝了%s的好友申请", addFriendNewMessage.getFriendmarkname());
            }else if(AddFriendNewMessage.STATUS_OF_AGREE.equals(addFriendNewMessage.getAgreeStatus())){
                contend = String.format("您同意 %s 添加为好友", addFriendNewMessage.getFriendmarkname());
            }else if(AddFriendNewMessage.STATUS_OF_NOT_DEAL.equals(addFriendNewMessage.getAgreeStatus())){
                contend = String.format("%s请求添加您为好友", addFriendNewMessage.getFriendmarkname());
            }

        }
        return contend;
    }

    @Override
    public String[] getTypes() {
        return new String[]{EnumMessageType.ACCEPT_FRIEND.name(), EnumMessageType.REQUEST_FRIEND.name()};
    }

    @Override
    protected Class<? extends SuperMessage> getSongNetMessageClass() {
        return AddFriendNewMessage.class;
    }

    @Override
    public String getNewestType() {
        return EnumNewestType.VALIDATE.name();
    }

    @Override
    public String getNewestHeadPic(NewestLocalMessageEntity messageEntity) {
        // Every validate entry uses the same fixed head-picture value, whatever the entity holds.
        return "2131625450";
    }

    @Override
    protected String doGetTitle() {
        return "新朋友";
    }

    @Override
    public boolean ifActivityShow(SuperMessage message) {
        // Counts as shown whenever the NewFriends screen's static instance is set.
        return NewFriends.newFriends != null;
    }

    @Override
    protected ChatEntity saveAndUpdateMessageUI(SuperMessage message) {
        AddFriendWithTypeMessage addFriendNewMessage = (AddFriendWithTypeMessage) message;
        AddFriendMessageUtils.saveOrUpdateAddFriendMessageAndUpdateUI(addFriendNewMessage);
        return null;
    }
}
