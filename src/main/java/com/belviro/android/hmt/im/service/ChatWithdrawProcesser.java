/*
 * Renders the notice left when a chat message is recalled, for private and group chats alike.
 * loadType registers the layout, and msgInit shows or hides the edit link by the notice's
 * whether-edit flag. setChildView then wires that link to drop the notice from the list and post a
 * ChatWithdrawEvent carrying it.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.data.event.ChatWithdrawEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ChatWithdrawVo;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.oa.utils.RxViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 撤回处理类
 */
@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.MESSAGE_WITHDRAW)
public class ChatWithdrawProcesser extends AbstractChatMessageSameProcesser {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter multipleItemAdapter) {
        // The key is the hash of the enum name alone, with no send or receive suffix, so both
        // directions share one layout.
        multipleItemAdapter.addItemType((EnumLocalMessageType.MESSAGE_WITHDRAW.name()).hashCode(), R.layout.item_withdraw);
    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntityArg, boolean isPrivate, boolean isSender) {
        TextView mTvEdit = helper.getView(R.id.mTvEdit);
        // The entity must be a ChatWithdrawVo, or the cast throws.
        ChatWithdrawVo chatWithdrawVo = (ChatWithdrawVo) chatEntityArg;
        if (chatWithdrawVo.getWhetherEdit()) {
            mTvEdit.setVisibility(View.VISIBLE);
        } else {
            mTvEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean setCommentView() {
        return false;
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntityArg, boolean isPrivate, boolean isSender) {
        ChatWithdrawVo chatWithdrawVo = (ChatWithdrawVo) chatEntityArg;
        helper.getView(R.id.mTvEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat taps within 500 ms on the same position are ignored.
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500)) {
                    return;
                } else {
                    // indexOf finds the notice through its equals method; when it returns -1
                    // nothing is removed, but the event is still posted.
                    int i = adapter.getData().indexOf(chatWithdrawVo);
                    if (i > -1) {
                        adapter.remove(i);
                    }
                    EventBus.getDefault().post(new ChatWithdrawEvent(chatWithdrawVo));
                }
            }
        });
    }


    @Override
    public boolean showSending() {
        return false;
    }

}
