/*
 * Renders picture messages by registering left and right layouts and handing display to
 * PicViewerUtils with the row's PhotoView. Binding comes in separate private and group overrides,
 * each casting the item to its own picture entity. The long-press menu depends on direction. For
 * every case except private sent pictures, it also depends on whether getIsGetNet is "YES", which
 * removes the save entry.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.view.View;

import com.bm.library.PhotoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageDiffProcesser;
import com.belviro.android.hmt.im.utils.PicViewerUtils;

import java.util.Arrays;
import java.util.List;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.PIC)
public class ChatPicProcesser extends AbstractChatMessageDiffProcesser {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter mQuickAdapter) {
        // Keys are the hash of "PIC" plus the direction name, the same scheme the other processors
        // use.
        mQuickAdapter.addItemType((EnumLocalMessageType.PIC.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_pic_left);
        mQuickAdapter.addItemType((EnumLocalMessageType.PIC.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_pic_right);
    }

    @Override
    protected void convertPrivateView(Context mContext, BaseQuickAdapter adapter, BaseViewHolder helper, PrivateChatEntity item) {
        PrivateChatPic privateChatPicSend = (PrivateChatPic) item;
        PhotoView photoView = helper.getView(R.id.chat_image);
        // Display and interaction for the picture are left wholly to PicViewerUtils; this method
        // only supplies the cast entity and the image view.
        PicViewerUtils.INSTANCE.showPrivatePic(mContext, adapter, helper, privateChatPicSend, photoView);

    }

    @Override
    protected void convertGroupView(Context mContext, BaseQuickAdapter adapter, BaseViewHolder helper, GroupChatEntity item) {
        GroupChatPic groupChatPic = (GroupChatPic) item;
        PhotoView photoView = helper.getView(R.id.chat_image);
        PicViewerUtils.INSTANCE.showGroupPic(mContext, adapter, helper, groupChatPic, photoView);
    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        // The long-press target is the image itself rather than a wrapper.
        return helper.getView(R.id.chat_image);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity item) {
        // Private sent pictures always offer delete, forward, save, favorite, recall and
        // multi-select, with no check on getIsGetNet.
        return Arrays.asList("删除", "转发", "保存", "收藏", "撤回", "多选");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity item) {
        PrivateChatPic picNet = (PrivateChatPic) item;
        // The constant is compared first, so a null flag falls through to the full list that
        // includes save.
        if ("YES".equals(picNet.getIsGetNet())) {
            return Arrays.asList("删除", "转发", "收藏", "多选");
        }
        return Arrays.asList("删除", "转发", "保存", "收藏", "多选");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity item) {
        GroupChatPic picNet = (GroupChatPic) item;
        if ("YES".equals(picNet.getIsGetNet())) {
            // Sent group pictures keep recall whether or not save is removed.
            return Arrays.asList("删除", "转发", "收藏", "撤回", "多选");
        }
        return Arrays.asList("删除", "转发", "保存", "收藏", "撤回", "多选");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity item) {
        GroupChatPic picNet = (GroupChatPic) item;
        if ("YES".equals(picNet.getIsGetNet())) {
            // Received pictures never offer recall; with the flag "YES" the menu is delete,
            // forward, favorite and multi-select.
            return Arrays.asList("删除", "转发", "收藏", "多选");
        }
        return Arrays.asList("删除", "转发", "保存", "收藏", "多选");
    }
}
