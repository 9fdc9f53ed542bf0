/*
 * Renders message rows whose layout is shared by private and group chats. After the base class
 * draws the avatar and the time, it works out an isPrivate flag and sets the sender's nickname on
 * received group rows. It then calls msgInit followed by setChildView, both implemented by
 * subclasses, with isSend giving the direction.
 */
package com.belviro.android.hmt.im.impl;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.im.widget.ChatViewGroup;

public abstract class AbstractChatMessageSameProcesser extends AbstractChatMessageProcesser {
    protected String httpStar = "http://";

    @Override
    public void convertReceive(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity) {
        super.convertReceive(context, adapter, helper, chatEntity);
        ChatViewGroup chatReceiverViewGroup = helper.getView(R.id.chat_content_view);
        boolean isPrivate = false;
        // Only area-group and custom-group types set a nickname, preferring a non-empty mark name
        // over the member name; any other type leaves isPrivate false and the nickname view
        // unchanged.
        if(TextUtils.equals(EnumLocalMessageType.MESSAGE_PRIVATE.name(), chatEntity.getMessageType())){
            isPrivate = true;
            chatReceiverViewGroup.setNickName(null, false);
        }else if(TextUtils.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name(), chatEntity.getMessageType()) ||TextUtils.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name(), chatEntity.getMessageType()) ){
            isPrivate = false;
            GroupChatEntity groupChatEntity2 = (GroupChatEntity)chatEntity;
            String nickName = "";
            if(TextUtils.isEmpty(groupChatEntity2.getMarkName())){
                nickName = groupChatEntity2.getMemberName();
            }else{
                nickName = groupChatEntity2.getMarkName();
            }
            chatReceiverViewGroup.setNickName(nickName, true);
        }
        // The order is fixed, msgInit and then setChildView, on both paths; isSend is false here
        // and true in convertSend.
        msgInit(context, adapter, helper, chatEntity, isPrivate, false);
        setChildView(context, adapter, helper, chatEntity, isPrivate, false);
    }

    @Override
    public void convertSend(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity) {
        super.convertSend(context, adapter, helper, chatEntity);
        boolean isPrivate = false;
        // The type test is the same as when receiving, but with no nickname handling; unknown
        // types again pass isPrivate as false.
        if(TextUtils.equals(EnumLocalMessageType.MESSAGE_PRIVATE.name(), chatEntity.getMessageType())){
            isPrivate = true;
        }else if(TextUtils.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name(), chatEntity.getMessageType()) ||TextUtils.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name(), chatEntity.getMessageType()) ){
            isPrivate = false;
        }
        msgInit(context, adapter, helper, chatEntity, isPrivate, true);
        setChildView(context, adapter, helper, chatEntity, isPrivate, true);
    }

    protected abstract void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSend);

      protected abstract void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSend);
}
