/*
 * Renders voice messages in chat rows, in left (received) and right (sent) layouts, for both
 * private and group chats. loadType registers the two view types and works out the bubble width
 * limits from the screen width. msgInit copies duration, read flag, playing state and drawable
 * choices from the entity into fields. setChildView then draws from those fields, so the two must
 * run in that order for each row. Playback is left to ChatAdapterNew, which is told which position
 * to start or stop when the bubble is tapped.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.ChatAdapterNew;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;

import java.util.Arrays;
import java.util.List;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.AUDIO)
public class ChatAudioProcesser extends AbstractChatMessageSameProcesser {
    /**
     * These fields hold one row's state between msgInit and setChildView and are overwritten on
     * every bind.
     */
    int audioDefault;
    int animAudio;
    protected int seconds = 0;
    protected String secondShow = "";
    protected int mMaxItemWidth;
    protected int mMinItemWidth;
    boolean isAudioPlaying = false;
    boolean isRead = false;

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        //            语音
        adapter.addItemType((EnumLocalMessageType.AUDIO.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_audio_left_new);
        // Each view type key is the hash code of the concatenated enum names, for example "AUDIO"
        // followed by "MESSAGE_SEND" for sent audio.
        adapter.addItemType((EnumLocalMessageType.AUDIO.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_audio_right_new);

        WindowManager wm = (WindowManager) NewApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // On a screen 1080 px wide, the maximum is 604 px and the minimum is 162 px.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.56f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity entity) {
        // Sent audio offers delete and recall in its popup menu; received audio offers only
        // delete, in both private and group chats.
        return Arrays.asList("删除", "撤回");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity entity) {
        return Arrays.asList("删除");
    }


    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity entity) {
        return Arrays.asList("删除", "撤回");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity entity) {
        return Arrays.asList("删除");
    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        return helper.getView(R.id.recorder_length);
    }

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {
        // Whether this entity is playing is asked of the adapter, so a rebound row shows the
        // animation again if playback is still going.
        isAudioPlaying = ((ChatAdapterNew) adapter).isPositionAudioPlaying(chatEntity);
        if (isPrivate) {
            PrivateChatAudio privateChatAudio = (PrivateChatAudio) chatEntity;
            seconds = privateChatAudio.getTime();
            isRead = privateChatAudio.isRead();
        } else {
            GroupChatAudio groupChatAudio = (GroupChatAudio) chatEntity;
            seconds = groupChatAudio.getTime();
            isRead = groupChatAudio.isRead();
        }

        if (isSender) {
            audioDefault = R.drawable.v_anim3;
            animAudio = R.drawable.play_anim;
        } else {
            audioDefault = R.drawable.left_adj;
            animAudio = R.drawable.left_play_anim;
        }
        // Durations under one second, including 0, are shown as 1'', so the label never reads 0''.
        // A 12 second clip shows 12''.
        if (seconds < 1) {
            secondShow = "1''";
        } else {
            secondShow = String.valueOf(seconds + "''");
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        View animViewLeft = helper.getView(R.id.recorder_anim);
        if (!isAudioPlaying)
            animViewLeft.setBackgroundResource(audioDefault);
        else {
            animViewLeft.setBackgroundResource(animAudio);
            // The cast holds only if animAudio is an animation drawable, which is why the sender
            // and receiver each use a play animation resource here.
            AnimationDrawable anim = (AnimationDrawable) animViewLeft.getBackground();
            anim.start();
        }

        // The unread dot is shown only on received messages; sent rows leave that view untouched.
        if (!isSender)
            helper.setVisible(R.id.left_no_read_img, !isRead);
        helper.setText(R.id.recorder_time, secondShow);
        FrameLayout audio_lenght = helper.getView(R.id.recorder_length);
        // Width grows linearly with duration from the minimum. With the 1080 px figures above, a
        // 30 second clip gets 162 + 604 / 60 × 30 = 464 px. There is no upper clamp, so clips
        // longer than 60 seconds exceed the minimum plus maximum.
        audio_lenght.getLayoutParams().width = (int) (mMinItemWidth + mMaxItemWidth / 60f * seconds);
        helper.getView(R.id.recorder_length).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter instanceof ChatAdapterNew) {
                    ChatAdapterNew adapterNew = (ChatAdapterNew) adapter;
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after rows above have been inserted or removed.
                    adapterNew.startOrStopAudioPositionPlay(helper.getAdapterPosition(), helper.getView(R.id.recorder_length));
                }
            }
        });


    }
}
