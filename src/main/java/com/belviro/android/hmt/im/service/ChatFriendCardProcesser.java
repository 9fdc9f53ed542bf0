/*
 * Renders shared contact cards in private and group chats. msgInit copies the card's picture URL,
 * nickname and user name from the private or group entity into fields. setChildView then shows
 * those fields in the row and wires a click that hands the entity to ItemClickUtils. Received and
 * sent cards use separate left and right layouts, and this class gives popup titles only for sent
 * cards.
 */
package com.belviro.android.hmt.im.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatFriendCard;
import com.belviro.android.hmt.entity.PrivateChatFriendCard;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 协议实体名片信息处理器
 */

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.FRIEND_CARD)
public class ChatFriendCardProcesser extends AbstractChatMessageSameProcesser {

        /**
         * Overwritten on every msgInit call and read by the setChildView that follows; the click
         * handler does not use them.
         */
        private String mCardPicUrl;
        private String mCardNickName;
        private String mCardUserName;

        /**
         * Keys are hash codes of "FRIEND_CARD" joined with the direction name, the same scheme the
         * file and map processors use.
         */
        @Override
        public void loadType(MyBaseMultiItemQuickAdapter adapter) {
            // 接受
            adapter.addItemType((EnumLocalMessageType.FRIEND_CARD.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_friend_card_left_new);
            // 发送
            adapter.addItemType((EnumLocalMessageType.FRIEND_CARD.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_friend_card_right_new);
        }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

        // The isPrivate flag must match the entity's real class, or the cast throws
        // ClassCastException.
        if (isPrivate){
            PrivateChatFriendCard privateChatFriendCard = (PrivateChatFriendCard) chatEntity;
            mCardPicUrl = privateChatFriendCard.getCardPicUrl();
            mCardNickName = privateChatFriendCard.getCardNickName();
            mCardUserName = privateChatFriendCard.getCardUserName();
        } else {
            GroupChatFriendCard groupChatFriendCard = (GroupChatFriendCard) chatEntity;
            mCardPicUrl = groupChatFriendCard.getCardPicUrl();
            mCardNickName = groupChatFriendCard.getCardNickName();
            mCardUserName = groupChatFriendCard.getCardUserName();
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

            ImageView ivCardImg = helper.getView(R.id.from_card_img);

            // The stored picture path is appended to LOGIN_HOST to form the load URL, and
            // head_default is the fallback resource passed to the loader.
            GlideImageUtils.loadCircleImage(context,MyApplication.LOGIN_HOST+ mCardPicUrl,R.mipmap.head_default,ivCardImg);

            helper.setText(R.id.card_nickname_from,mCardNickName);
            helper.setText(R.id.card_userid_from,mCardUserName);

            helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the same adapter position within 500 ms are dropped.
                    if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500L)) return;
                    // The context is cast to Activity, so the row must be bound with an Activity
                    // context or the click throws ClassCastException.
                    ItemClickUtils.INSTANCE.onFriendCardClick((Activity) context,chatEntity);
                }
            });
    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        return helper.getView(R.id.child_view_wrap);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity entity) {
        // Only the sender popups are overridden here, each with a single entry; the receiver popup
        // lists are not overridden in this class.
        return Arrays.asList("\u64a4\u56de");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity entity) {
        return Arrays.asList("\u64a4\u56de");
    }
}
