/*
 * Renders the system notice shown at the top of an area group chat. It prompts the user either to
 * send their card or to create one. msgInit reads from the entity whether a card exists and stores
 * that in a field. setChildView then builds the notice text with a clickable, coloured bracket
 * span, and tapping the span posts a card-update event on EventBus instead of acting directly.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.AreaGroupTopEntity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.oa.utils.RxViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation ties this processor to the AG_CARD_TOP message subtype.
 */
@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.AG_CARD_TOP)
public class ChatAreaGroupCardTopProcesser extends AbstractChatMessageSameProcesser {

    /**
     * This field carries per-bind state from msgInit to setChildView, so setChildView depends on
     * msgInit having run for the same entity first.
     */
    private boolean isHaveCard;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // The view type key is the hash code of the enum name, and it must match the type the
        // adapter computes for these items.
        adapter.addItemType(EnumLocalMessageType.AG_CARD_TOP.name().hashCode(), R.layout.item_in_chat_area_group);
    }

    @Override
    public boolean showSending() {
        return false;
    }

    @Override
    public boolean setCommentView() {
        return false;
    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        AreaGroupTopEntity areaGroupTopEntity = (AreaGroupTopEntity) entity;
        isHaveCard = areaGroupTopEntity.isHaveCard();
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        TextView sentCard = helper.getView(R.id.tv_send_card);
        // The time shown is the current time at bind, not a time stored on the entity, so it
        // changes each time the row is rebound.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        helper.setText(R.id.tv_card_time, simpleDateFormat.format(date));

        SpannableStringBuilder style = new SpannableStringBuilder();
        if (isHaveCard) {
            style.append("您好，北斗定位建群成功,快快【发送名片】和大家认识一下");
        } else {
            style.append("您好，北斗定位建群成功,快快【创建名片】介绍一下自己");
        }

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //防止重复点击
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500))
                    return;

                // 去掉点击后的阴影
                sentCard.setHighlightColor(Color.TRANSPARENT);
                EventBus.getDefault().post(new SendMessageEvent.OnCardUpdateEvent());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Both prompt texts put the bracketed action at the same place. In
        // "您好，北斗定位建群成功,快快【发送名片】…", characters 0 to 13 come before 【, so the range 14 to 20
        // (exclusive) covers exactly 【发送名片】 or 【创建名片】. Changing either sentence means checking
        // these offsets.
        style.setSpan(clickableSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4C93FD"));
        style.setSpan(foregroundColorSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, so
        // onClick would never fire.
        sentCard.setMovementMethod(LinkMovementMethod.getInstance());
        sentCard.setText(style);
    }
}
