/*
 * Contract that each chat message processor fulfils for one kind of message. ViewProcesserContext
 * calls loadType once per registration so the processor can add its view types to the adapter. It
 * also picks convertReceive or convertSend by message direction when binding a row, and calls
 * initLongPop to wire the long press. The pop title methods supply menu texts split by private or
 * group chat and by direction.
 */
package com.belviro.android.hmt.im;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.adapter.OnPopLongClicked;

import java.util.List;

public interface ChatMessageProcesserInterface {
    void convertReceive(Context context , BaseQuickAdapter baseQuickAdapter ,BaseViewHolder helper, ChatEntity item);

    void convertSend(Context context , BaseQuickAdapter baseQuickAdapter ,BaseViewHolder helper, ChatEntity item);

    /**
     * Returns the view inside the row that reacts to long presses.
     */
    View getLongClickView(BaseViewHolder helper);

    List<String> getPrivateSendPopTitle(ChatEntity chatEntity);

    List<String> getPrivateReceivePopTitle(ChatEntity chatEntity);

    List<String> getGroupSendPopTitle(ChatEntity chatEntity);

    List<String> getGroupReceivePopTitle(ChatEntity chatEntity);

    void initLongPop(OnPopLongClicked onPopLongClicked, BaseViewHolder helper, ChatEntity item);

    void loadType(MyBaseMultiItemQuickAdapter multiItemQuickAdapter);
}
