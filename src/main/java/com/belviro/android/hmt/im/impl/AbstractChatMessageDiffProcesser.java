/*
 * Adds dispatch by conversation type on top of the base row renderer. After the base class draws
 * the avatar and the time, the message type picks either convertPrivateView or convertGroupView,
 * which subclasses implement. For received group messages it also shows the sender's nickname,
 * while private ones hide it.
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
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.im.widget.ChatViewGroup;

public abstract class AbstractChatMessageDiffProcesser extends AbstractChatMessageProcesser {

    @Override
    public void convertReceive(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity) {
        super.convertReceive(context, adapter, helper, chatEntity);
        ChatViewGroup chatReceiverViewGroup = helper.getView(R.id.chat_content_view);
        // Only MESSAGE_PRIVATE selects the private path; every other type string, including null,
        // falls to the group branch and is cast to GroupChatEntity.
        if(TextUtils.equals(EnumLocalMessageType.MESSAGE_PRIVATE.name(), chatEntity.getMessageType())){
            PrivateChatEntity privateChatEntity = (PrivateChatEntity)chatEntity;
            convertPrivateView(context, adapter, helper, privateChatEntity);
            chatReceiverViewGroup.setNickName(null, false);
        }else {
            GroupChatEntity groupChatEntity = (GroupChatEntity)chatEntity;
            convertGroupView(context, adapter, helper, groupChatEntity);
            GroupChatEntity groupChatEntity2 = (GroupChatEntity)chatEntity;
            String nickName = "";
            // The mark name wins when it is non-empty; otherwise the member name is shown. For
            // example, an empty mark name with member name A shows A.
            if(TextUtils.isEmpty(groupChatEntity2.getMarkName())){
                nickName = groupChatEntity2.getMemberName();
            }else{
                nickName = groupChatEntity2.getMarkName();
            }
            chatReceiverViewGroup.setNickName(nickName, true);
        }

    }

    @Override
    public void convertSend(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity) {
        super.convertSend(context, adapter, helper, chatEntity);
        // Sent rows get the same dispatch by type, but no nickname is set on this path.
        if(TextUtils.equals(EnumLocalMessageType.MESSAGE_PRIVATE.name(), chatEntity.getMessageType())){
            PrivateChatEntity privateChatEntity = (PrivateChatEntity)chatEntity;
            convertPrivateView(context, adapter, helper, privateChatEntity);
        }else {
            GroupChatEntity groupChatEntity = (GroupChatEntity)chatEntity;
            convertGroupView(context, adapter, helper, groupChatEntity);
        }
    }

    protected abstract void convertGroupView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, GroupChatEntity groupChatEntity2);
    protected abstract void convertPrivateView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, PrivateChatEntity privateChatEntity);
}
