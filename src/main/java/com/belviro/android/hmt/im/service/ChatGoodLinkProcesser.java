/*
 * Renders a temporary product link card, and the annotation registers it only for private
 * messages. msgInit copies the price, title and image URL from the GoodLinkEntity, and
 * setChildView shows them under an optional time header with two buttons. One button rebuilds the
 * link as a PrivateChatShare message and sends it through MessageContext; the other passes the
 * entity to ShareTools. A single view type covers both directions, and showSending turns off the
 * sending indicator.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GoodLinkEntity;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

/**
 * 临时商品链接处理类
 */

@ChatMessageProcesserAnnotation(messageType = EnumLocalMessageType.MESSAGE_PRIVATE, subType = EnumLocalMessageType.TEMP_GOOD_LINK)
public class ChatGoodLinkProcesser extends AbstractChatMessageSameProcesser {

    private String price;
    private String title;
    private String imageurl;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // Unlike the other processors, the key is the subtype name alone with no direction suffix,
        // so sent and received links share one layout.
        adapter.addItemType(EnumLocalMessageType.TEMP_GOOD_LINK.name().hashCode(), R.layout.item_chatlist_good_link);

    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

        // The cast has no flag check, so any entity routed here must be a GoodLinkEntity.
        GoodLinkEntity goodLinkEntity = (GoodLinkEntity) chatEntity;
        price = goodLinkEntity.getPrice();
        title = goodLinkEntity.getTitle();
            imageurl = goodLinkEntity.getImageUrl();

    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

        int position = helper.getAdapterPosition();
        // Binding is skipped when the adapter list is empty or shorter than the position.
        if (adapter.getData().isEmpty() || adapter.getData().size() < position) return;
        // The time header shows for the first row, or when more than 150000 ms (2.5 minutes)
        // passed since the previous row's message: 10:00:00 then 10:02:31 is 151 s and shows it,
        // while 10:00:00 then 10:02:30 is exactly 150 s and hides it.
        boolean showTime = position == 0 || chatEntity.getDate().getTime() -
                ((ChatEntity) adapter.getData().get(position - 1)).getDate().getTime() > 150000L;
        String date = ChatUtils.getTime(chatEntity.getDate());
        helper.getView(R.id.chat_time).setVisibility(showTime ? View.VISIBLE : View.GONE);
        helper.setText(R.id.chat_time,date)
                .setText(R.id.tv_chat_good_title,title)
                .setText(R.id.tv_chat_good_price,price);
        ImageView ivGoodCover = (ImageView) helper.getView(R.id.iv_chat_good_cover);

        ImageLoadUtil.INSTANCE.load(context,imageurl,ivGoodCover,R.drawable.shape_chat_temp_good_link_default_bg,R.mipmap.pic_load_failue);

        helper.getView(R.id.tv_chat_send_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500L)) return;
                //发送分享消息
                GoodLinkEntity goodLinkEntity = (GoodLinkEntity) chatEntity;
                // The link's image, title, text, URLs, share type and friend details are copied
                // into a new message with subtype SHARE and type MESSAGE_PRIVATE.
                if (isPrivate){
                    ChatEntity privateChatShare = new PrivateChatShare.Builder()
                            .imageurl(goodLinkEntity.getImageUrl())
                            .title(goodLinkEntity.getTitle())
                            .text(goodLinkEntity.getText())
                            .titleurl(goodLinkEntity.getTitleUrl())
                            .url(goodLinkEntity.getUrl())
                            .sharetype(goodLinkEntity.getSharetype())
                            .friendName(goodLinkEntity.getFriendName())
                            .friendHeadPic(goodLinkEntity.getHead_pic())
                            .markName(goodLinkEntity.getMarkName())
                            .subType(EnumLocalMessageType.SHARE)
                            .messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                            .build();
                    // The built message is sent through the shared MessageContext singleton.
                    MessageContext.INSTANCE.sendMessage(privateChatShare);
                }
            }
        });

        helper.getView(R.id.tv_chat_share_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500L)) return;
                //分享到私聊
                if (isPrivate){
                    // Both buttons do nothing in group chats, because each handler acts only when
                    // isPrivate is true.
                    ShareTools.shareHMToPrivate(context,(GoodLinkEntity)chatEntity);
                }
            }
        });

    }

    @Override
    public boolean showSending() {
        //临时通信消息不显示发送中动画
        return false;
    }

    @Override
    public boolean setCommentView() {
        return false;

    }


}
