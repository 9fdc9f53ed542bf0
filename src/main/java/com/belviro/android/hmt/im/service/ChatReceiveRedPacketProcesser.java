/*
 * Renders the notice shown when a red packet has been received, using one layout with no send or
 * receive variant. msgInit copies the tip and click-tip texts from the RedPacektsTipsEntity into
 * fields, and setChildView writes them to the row. Tapping the click-tip text opens the red packet
 * through ItemClickUtils.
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
import com.belviro.android.hmt.entity.RedPacektsTipsEntity;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.oa.utils.RxViewUtils;

/**
 * 领取红包消息处理器
 */
@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS)
public class ChatReceiveRedPacketProcesser extends AbstractChatMessageSameProcesser {

    /**
     * Set by msgInit and read by setChildView, so they hold the values of the item most recently
     * initialized.
     */
    private String tips;
    private String clickTips;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter mAdapter) {
        // Only the subtype name is hashed, with no direction suffix, so both sides of the chat
        // share one layout.
        mAdapter.addItemType(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS.name().hashCode(), R.layout.item_chatlist_red_paper_opened);
    }

    @Override
    protected void msgInit(Context mContext, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSend) {
        // The item is cast without a private or group check, so every item of this subtype must be
        // a RedPacektsTipsEntity.
        RedPacektsTipsEntity redPacektsTipsEntity = (RedPacektsTipsEntity) item;
        tips = redPacektsTipsEntity.getTips();
        clickTips = redPacektsTipsEntity.getClickTips();
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSender) {
        helper.setText(R.id.receieve_red_papper, tips);
        helper.setText(R.id.click_tips, clickTips);

        // Only the click-tip text is clickable, not the whole notice.
        helper.getView(R.id.click_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) return;
                // The subtype is checked again at tap time. The context must be an Activity
                // because it is cast before the call.
                if (TextUtils.equals(EnumLocalMessageType.PACEKTS_RECEIVE_SUCESS.name(), item.getSubType()))
                    ItemClickUtils.INSTANCE.OpenRedPapper((Activity) context, v, isPrivate, item);
            }
        });
    }

    @Override
    public boolean showSending() {
        return false;
    }

    @Override
    public boolean setCommentView() {
        return false;
    }
}
