/*
 * Renders location messages in private and group chats. msgInit works out the map image URL and
 * the address text from the private or group entity. setChildView loads that image, shows the
 * address and, on click, opens the location view through ItemClickUtils. The URL is used as stored
 * when getIsGetNet is "NO" or the path already contains httpStar; otherwise it is built on
 * HMT_HOST with chat-specific query parameters. Received and sent maps use separate layouts, and
 * every popup list has the same three entries.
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
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 位置信息处理类
 */
@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.MAP)
public class ChatMapProcesser extends AbstractChatMessageSameProcesser {

    /**
     * Starts empty and is replaced on every msgInit call; setChildView loads whatever URL was
     * computed last.
     */
    private String mapUrlRe = "";
    private String mDetailAddr;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {

        adapter.addItemType((EnumLocalMessageType.MAP.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_map_left_new);
        adapter.addItemType((EnumLocalMessageType.MAP.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_map_right_new);
    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {
        if (isPrivate) {
            PrivateChatMap privateChatMap = (PrivateChatMap) chatEntity;
            // A null getIsGetNet counts as anything other than "NO", because the literal sits on
            // the left of equals.
            if ("NO".equals(privateChatMap.getIsGetNet())) {
                // 不走网络，直接使用地图路径
                mapUrlRe = privateChatMap.getMapPath();
            } else {
                // httpStar is inherited from the superclass; a path that contains it is used
                // unchanged as the full address.
                if (privateChatMap.getMapPath().contains(httpStar)) {
                    mapUrlRe = privateChatMap.getMapPath();
                } else {
                    // A relative path is joined to HMT_HOST with query parameters: with path
                    // "/m/1.png", user "a" and friend "b" the result is HMT_HOST +
                    // "/m/1.png?type=PRIVATE&mark=a&friendMark=b&ticketKey=" followed by the
                    // current ticket key.
                    mapUrlRe = MyApplication.HMT_HOST
                            + privateChatMap.getMapPath()
                            + "?type=PRIVATE&mark="
                            + privateChatMap.getUserName()
                            + "&friendMark="
                            + privateChatMap.getFriendName()
                            + "&ticketKey="
                            + NewApplication.instance.getTicketKey();
                }
            }
            mDetailAddr = privateChatMap.getDetailAddr();
        } else {
            GroupChatMap groupChatMap = (GroupChatMap) chatEntity;
            if ("NO".equals(groupChatMap.getIsGetNet())) {
                mapUrlRe = groupChatMap.getMapPath();
            } else {
                if (groupChatMap.getMapPath().contains(httpStar)) {
                    mapUrlRe = groupChatMap.getMapPath();
                } else {
                    // Group maps use type=GROUP with the group id as mark and leave out
                    // friendMark.
                    mapUrlRe = MyApplication.HMT_HOST
                            + groupChatMap.getMapPath()
                            + "?type=GROUP&mark="
                            + groupChatMap.getGroupId()
                            + "&ticketKey="
                            + NewApplication.instance.getTicketKey();
                }
            }
            mDetailAddr = groupChatMap.getDetailAddr();

        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

            helper.setText(R.id.tv_map_info,mDetailAddr);
            ImageView ivMap = helper.getView(R.id.iv_map);
            // Only the computed URL is passed, so no placeholder or error image is set here.
            ImageLoadUtil.INSTANCE.load(context,mapUrlRe,ivMap);

        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500L)) return;

                // The context is cast to Activity; binding with any other kind of context makes
                // the click throw ClassCastException.
                ItemClickUtils.INSTANCE.startLocationMap((Activity) context,chatEntity);
            }
        });

    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        return helper.getView(R.id.child_view_wrap);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity entity) {
        // Unlike file messages, these lists do not vary: sent and received, private and group all
        // get the same three entries.
        return Arrays.asList("\u5220\u9664", "\u8f6c\u53d1", "\u591a\u9009");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity entity) {
        return Arrays.asList("\u5220\u9664", "\u8f6c\u53d1", "\u591a\u9009");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity entity) {
        return Arrays.asList("\u5220\u9664", "\u8f6c\u53d1", "\u591a\u9009");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity entity) {
        return  Arrays.asList("\u5220\u9664", "\u8f6c\u53d1", "\u591a\u9009");
    }


}
