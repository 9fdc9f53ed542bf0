/*
 * Renders red packet messages in left and right bubbles. msgInit reads the type, text and state
 * from the private or group packet entity into instance fields, replacing the text with a fixed
 * label for password packets. setChildView maps the state through RedStateUtils to the bubble
 * background, icon and status text, and wires a tap that opens the packet. The fields are
 * overwritten on each msgInit, so they are valid only for the item just initialized.
 */
package com.belviro.android.hmt.im.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.util.RedStateUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.enums.EnumPacketsType;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.REDPACKETS)
public class ChatRedPacketProcesser extends AbstractChatMessageSameProcesser {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter mQuickAdapter) {
        mQuickAdapter.addItemType((EnumLocalMessageType.REDPACKETS.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_red_paper_left_new);
        mQuickAdapter.addItemType((EnumLocalMessageType.REDPACKETS.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_red_paper_right_new);
    }

    /**
     * redType decides whether the password label is used, content is the title text, and
     * red_states is the numeric state that RedStateUtils maps to visuals.
     */
    private String redType;
    private String content;
    private int red_states;

    @Override
    protected void msgInit(Context mContext, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSend) {
        // isPrivate selects the entity class, and a mismatched item fails the cast.
        if (isPrivate) {
            PrivateChatRedPackets privateChatRedPackets = (PrivateChatRedPackets) item;
            redType = privateChatRedPackets.getRED_PAPPER_TYPE();
            content = privateChatRedPackets.getContent();
            red_states = privateChatRedPackets.getRED_STATE();
        } else {
            GroupChatRedPackets groupChatRedPackets = (GroupChatRedPackets) item;
            redType = groupChatRedPackets.getRED_PAPPER_TYPE();
            content = groupChatRedPackets.getContent();
            red_states = groupChatRedPackets.getRED_STATE();
        }

        // For password packets the entity's content is discarded and the title reads "口令红包"
        // (password red packet). redType must be non-null here because equals is called on it.
        if (redType.equals(EnumPacketsType.RED_PACKETS_PASSWORD.name())) {
            content = "口令红包";
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSender) {
        helper.setText(R.id.tv_packet_title, content);
        // One red_states value drives the background, icon and label together, so the three always
        // agree for a row.
        helper.setBackgroundRes(R.id.child_view_wrap, RedStateUtils.redRightStateBg(red_states));
        helper.setImageResource(R.id.iv_packet_icon, RedStateUtils.redSmallIcon(red_states));
        helper.setText(R.id.tv_packet_mark, RedStateUtils.redState(context, red_states));

        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) return;
                // The packet opens only if the captured item's subtype is still REDPACKETS at tap
                // time. The context is cast to Activity, so it must be one.
                if (TextUtils.equals(EnumLocalMessageType.REDPACKETS.name(), item.getSubType()))
                    ItemClickUtils.INSTANCE.OpenRedPapper((Activity) context, v, isPrivate, item);
            }
        });
    }
}
