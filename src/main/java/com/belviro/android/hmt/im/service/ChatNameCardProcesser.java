/*
 * Renders business-card chat messages in sent and received bubbles. On each bind, msgInit copies
 * name, picture, company and position from the private or group card entity into the mSelfCard
 * field. setChildView then reads that field to fill the row, so the two calls must run in that
 * order for the same item. A tap starts SelfCardDetailActivity with the id taken from the bound
 * item. All four long-press menus are the same delete, forward and multi-select list.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatSelfCard;
import com.belviro.android.hmt.entity.PrivateChatSelfCard;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.Arrays;
import java.util.List;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.SELF_CARD)
public class ChatNameCardProcesser extends AbstractChatMessageSameProcesser {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter mQuickAdapter) {
        // Item types are keyed by the String hash of the subtype name joined to the direction
        // name, for example "SELF_CARD" + "MESSAGE_RECEIEVE". A row gets the left layout only when
        // its type is computed from that same string.
        mQuickAdapter.addItemType((EnumLocalMessageType.SELF_CARD.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_namecard_left_new);
        mQuickAdapter.addItemType((EnumLocalMessageType.SELF_CARD.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_namecard_right_new);
    }

    /**
     * Holds one card at a time and is overwritten on each msgInit, so its values are valid only
     * for the item being bound right now.
     */
    private SelfCard mSelfCard;

    @Override
    protected void msgInit(Context mContext, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSend) {
        mSelfCard = new SelfCard();
        // isPrivate decides the cast: private chats must supply a PrivateChatSelfCard and group
        // chats a GroupChatSelfCard, or the cast throws ClassCastException.
        if (isPrivate) {
            PrivateChatSelfCard privateChatSelfCard = (PrivateChatSelfCard) item;
            mSelfCard.setRealName(privateChatSelfCard.getRealName());
            mSelfCard.setCardPicUrl(privateChatSelfCard.getCardPicUrl());
            mSelfCard.setCompany(privateChatSelfCard.getCompany());
            mSelfCard.setCompanyPosition(privateChatSelfCard.getCompanyPosition());
        } else {
            GroupChatSelfCard groupChatSelfCard = (GroupChatSelfCard) item;
            mSelfCard.setRealName(groupChatSelfCard.getRealName());
            mSelfCard.setCardPicUrl(groupChatSelfCard.getCardPicUrl());
            mSelfCard.setCompany(groupChatSelfCard.getCompany());
            mSelfCard.setCompanyPosition(groupChatSelfCard.getCompanyPosition());
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSender) {
        String cardName = mSelfCard.getRealName();
        // Names longer than five characters are cut to their first five plus "...", so "Abcdefgh"
        // shows as "Abcde...". Names of five or fewer characters show unchanged.
        if(cardName.length()>5) cardName=cardName.substring(0, 5)+"...";
        helper.setText(R.id.tv_card_name, cardName)
                .setText(R.id.tv_card_company, mSelfCard.getCompany())
                .setText(R.id.tv_card_position, "-" + mSelfCard.getCompanyPosition());
        ImageView ivCardPic = helper.getView(R.id.iv_card_img);
        // The same background image serves as both the placeholder and the error image.
        ImageUtils.loadImg(context, ivCardPic, mSelfCard.getCardPicUrl(), R.mipmap.info_background2, R.mipmap.info_background2);
        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeat-click check runs first, so a rejected tap neither casts the item nor
                // starts the detail screen.
                if(RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) return;
                Integer selfCardId;
                // The id comes from the item captured when the listener was set, not from
                // mSelfCard. mSelfCard has no id set and may already hold a later row's card, so
                // reading the item keeps each row opening its own card.
                if (isPrivate) {
                    PrivateChatSelfCard privateChatSelfCard = (PrivateChatSelfCard) item;
                    selfCardId = privateChatSelfCard.getCardId();
                } else {
                    GroupChatSelfCard groupChatSelfCard = (GroupChatSelfCard) item;
                    selfCardId = groupChatSelfCard.getCardId();
                }
                SelfCardDetailActivity.start(context, selfCardId);
            }
        });

    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        // Long presses are taken on the whole bubble wrapper, the same view that handles taps.
        return helper.getView(R.id.child_view_wrap);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity item) {
        // All four menus are identical: delete, forward and multi-select. Unlike pictures, cards
        // offer no save, favorite or recall.
        return Arrays.asList("删除", "转发", "多选");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity item) {
        return Arrays.asList("删除", "转发", "多选");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity item) {
        return Arrays.asList("删除", "转发", "多选");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity item) {
        return Arrays.asList("删除", "转发", "多选");
    }

}
