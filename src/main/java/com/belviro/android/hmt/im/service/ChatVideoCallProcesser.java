/*
 * Binds private video-call records as a single line of hint text in left or right layouts. msgInit
 * does nothing, so setChildView reads the PrivateChatVideoCall entity directly. The hint comes
 * from videoChatType together with the direction. Taps on rl_content are handed to the adapter's
 * child-click handling. Sent rows also show an unread marker for unanswered calls.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.PrivateChatVideoCall;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.oa.utils.TimeUtils;

@ChatMessageProcesserAnnotation(messageType = EnumLocalMessageType.MESSAGE_PRIVATE, subType = EnumLocalMessageType.VIDEO_CALL)
public class ChatVideoCallProcesser extends AbstractChatMessageSameProcesser {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        adapter.addItemType((EnumLocalMessageType.VIDEO_CALL.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_video_call_left_);
        adapter.addItemType((EnumLocalMessageType.VIDEO_CALL.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_video_call_right);
    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {

    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, final BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        PrivateChatVideoCall callNotificaionVo = (PrivateChatVideoCall) entity;
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(getCallHintStr(callNotificaionVo, isSender));
        // Through BaseQuickAdapter, clicks on rl_content reach the adapter's item child click
        // listener rather than being handled here.
        helper.addOnClickListener(R.id.rl_content);
        if (isSender){
            // The marker shows only for type 2 calls that are not read. Received rows never touch
            // this view's visibility.
            helper.setVisible(R.id.left_no_read_img, callNotificaionVo.getVideoChatType() == 2 ? !callNotificaionVo.isRead() : false);
        }
    }

    private String getCallHintStr(PrivateChatVideoCall callNotificaionVo, boolean isSender) {
        String hint = "";
        // Types 0 and 6 have fixed texts, and types not listed here, such as 3 or 4, give an empty
        // hint. Type 5 shows the duration: getLastTime is divided by 1000 before
        // TimeUtils.secondToTime, so 65000 becomes 65 seconds.
        switch (callNotificaionVo.getVideoChatType()) {
            case 0:
                hint = "";
                break;
            case 1:
                hint = isSender ? "已拒绝" : "对方已拒绝";
                break;
            case 2:
                hint = isSender ? "您未应答" : "对方无应答";
                break;
            case 5:
                String time = "00:01";
                // A null or non-positive duration falls back to "00:01".
                if (callNotificaionVo.getLastTime() != null && callNotificaionVo.getLastTime() > 0) {
                    time = TimeUtils.secondToTime(callNotificaionVo.getLastTime() / 1000);
                }
                hint = "通话时长 " + time;
                break;
            case 6:
                hint = isSender ? "已取消" : "对方已取消";
                break;
        }
        return hint;
    }
}
