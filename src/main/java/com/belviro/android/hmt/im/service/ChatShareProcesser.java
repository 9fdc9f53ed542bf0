/*
 * Renders shared-link messages in left and right bubbles. msgInit copies the title, text, share
 * type and image URL from the private or group share entity into fields. setChildView writes them
 * to the row, loads the image and wires a tap that hands the original entity to ShareTools.
 * Because the fields are overwritten on each bind, setChildView depends on msgInit having just run
 * for the same item. Sent shares add a recall entry to the long-press menu.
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
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.Arrays;
import java.util.List;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.SHARE)
public class ChatShareProcesser extends AbstractChatMessageSameProcesser {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter mQuickAdapter) {

        mQuickAdapter.addItemType((EnumLocalMessageType.SHARE.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_share_left_new);
        mQuickAdapter.addItemType((EnumLocalMessageType.SHARE.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_share_right_new);
    }

    /**
     * Per-bind copies of the share entity's values, held on the processor instance rather than per
     * row.
     */
    private String title;
    private String text;
    private String sharetype;
    private String imageurl;

    @Override
    protected void msgInit(Context mContext, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSend) {
        if (isPrivate) {
            PrivateChatShare privateChatShare = (PrivateChatShare) item;
            title = privateChatShare.getTitle();
            text = privateChatShare.getText();
            sharetype = privateChatShare.getSharetype();
            imageurl = privateChatShare.getImageurl();
        } else {
            GroupChatShare groupChatShare = (GroupChatShare) item;
            title = groupChatShare.getTitle();
            text = groupChatShare.getText();
            sharetype = groupChatShare.getSharetype();
            imageurl = groupChatShare.getImageurl();
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity item, boolean isPrivate, boolean isSender) {
        helper.setText(R.id.share_title_to, title);
        helper.setText(R.id.share_contend_to, text);
        // to_validate_bar is hidden only when the type is exactly "NEWS"; any other value,
        // including null, shows it.
        helper.setVisible(R.id.to_validate_bar, !"NEWS".equals(sharetype));
        ImageView imageView = helper.getView(R.id.to_share_img);
        // Separate loading and failure placeholders are passed, unlike the single image the card
        // processor uses for both.
        ImageLoadUtil.INSTANCE.load(context, imageurl, imageView, R.mipmap.pic_load_loading, R.mipmap.pic_load_failue);
        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) return;
                // The tap reuses isPrivate, captured at bind time, to pick the entity class and
                // the matching ShareTools method. It passes the entity itself rather than the
                // copied fields.
                if (isPrivate) {
                    ShareTools.shareHMToPrivate(context, (PrivateChatShare) item);
                } else {
                    ShareTools.shareHMToGroup(context, (GroupChatShare) item);
                }
            }
        });
    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        // Long press uses the same wrapper view as the tap.
        return helper.getView(R.id.child_view_wrap);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity item) {
        // Sent shares list recall second, between delete and forward; received shares have no
        // recall.
        return Arrays.asList("删除", "撤回", "转发", "多选");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity item) {
        return Arrays.asList("删除", "转发", "多选");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity item) {
        return Arrays.asList("删除", "撤回", "转发", "多选");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity item) {
        // The group menus match the private ones exactly.
        return Arrays.asList("删除", "转发", "多选");
    }

}
