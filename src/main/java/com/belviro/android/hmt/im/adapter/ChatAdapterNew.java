/*
 * Multi-type chat list adapter that leaves view-type registration, row binding and long-press
 * setup to ViewProcesserContext, and adds a multi-select checkbox and voice-message playback on
 * top. Tapping an audio row either starts it, after stopping every other playing row, or stops it.
 * Starting marks the row playing and read, saves the read flag through DbManager and keeps the
 * screen on. When playback completes, it chains to the next unread received audio. Each state
 * change calls notifyItemChanged with the ChatEntity as payload, so onBindViewHolder rebinds the
 * row through notifyItem without setting up the long press again.
 */
package com.belviro.android.hmt.im.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.common.audioUtil.MediaManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.im.ViewProcesserContext;
import com.belviro.android.hmt.im.utils.TCPChatMessageTools;
import com.belviro.android.hmt.im.widget.ChatViewGroup;
import com.belviro.android.hmt.util.ScreenManager;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ChatAdapterNew extends MyBaseMultiItemQuickAdapter<ChatEntity, BaseViewHolder> {
    public OnPopLongClicked mOnPopLongClicked;
    private boolean isMutilSelect = false; //聊天内容多选状态
    protected final String MSG_TYPE_AUDIO = "AUDIO";
    /**
     * While true, startOrStopAudioPositionPlay ignores taps.
     */
    protected boolean isStop = false;
    protected DbManager dm;

    public ChatAdapterNew() {
        // Starts with no data; loadType lets every registered processor add its view types and
        // layouts before any row is bound.
        super(null);

        ViewProcesserContext.INSTANCE.loadType(this);
        dm = Dbutils.getInstance().getDM();
    }

    public boolean isMutilSelect() {
        return isMutilSelect;
    }

    public void setMutilSelect(boolean mutilSelect) {
        this.isMutilSelect = mutilSelect;
        // A full rebind is needed because every visible row's checkbox visibility depends on this
        // flag.
        notifyDataSetChanged();
    }

    public void setOnPopLongClicked(OnPopLongClicked onPopLongClicked) {
        this.mOnPopLongClicked = onPopLongClicked;
    }

    @Override
    public void addItemType(int type, int layoutResId) {
        super.addItemType(type, layoutResId);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind through convert; otherwise the first payload is taken as
        // the ChatEntity, as every notifyItemChanged call here passes one.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            ChatEntity item = (ChatEntity) payloads.get(0);
            notifyItem(holder, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatEntity item) {
        initLongPop(helper, item);

        notifyItem(helper, item);
    }

    /**
     * 消息气泡通知
     *
     * @param helper
     * @param item
     */
    private void notifyItem(BaseViewHolder helper, ChatEntity item) {

        CheckBox checkBox =  ((CheckBox) helper.getView(R.id.check_item));
        // Layouts without check_item return null, so those rows get no checkbox.
        if(checkBox!=null) {
            // In multi-select, rows that can be selected show the box and other rows use
            // INVISIBLE, which still takes space; outside multi-select it is GONE. For example, in
            // multi-select an AUDIO row is INVISIBLE.
            checkBox.setVisibility(isMutilSelect() && isEnableMultiSelected(item) ? View.VISIBLE : isMutilSelect() ? View.INVISIBLE : View.GONE);
            checkBox.setChecked(item.isSelected());
        }
        ChatViewGroup viewGroup = helper.getView(R.id.chat_content_view);
        if (viewGroup != null) {
            viewGroup.setChatViewGroupClick(isMutilSelect());
        }

        ViewProcesserContext.INSTANCE.convert(mContext, this, helper, item);
    }

    /**
     * Compares the sub type string to enum names, so a sub type outside this list, or a null-free
     * unknown value, counts as selectable.
     */
    public boolean isEnableMultiSelected(ChatEntity entity) {
        //音频、红包、转账、视频通话、名片暂不支持多选
        return !entity.getSubType().equals(EnumLocalMessageType.AUDIO.name()) && !entity.getSubType().equals(EnumLocalMessageType.REDPACKETS.name()) && !entity.getSubType().equals(EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt.name())
                 && !entity.getSubType().equals(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name())
                && !entity.getSubType().equals(EnumLocalMessageType.VIDEO_CALL.name()) && !entity.getSubType().equals(EnumLocalMessageType.FRIEND_CARD.name());
    }

    private void initLongPop(BaseViewHolder helper, ChatEntity item) {
        ViewProcesserContext.INSTANCE.initLongPop(mOnPopLongClicked, helper, item);
    }


    public void startOrStopAudioPositionPlay(int position, View view) {
        final ChatEntity chatEntity = mData.get(position);
        // Only AUDIO rows react.
        if (!MSG_TYPE_AUDIO.equals(chatEntity.getSubType())||isStop) {
            return;
        }
        boolean isAudioPlaying = isPositionAudioPlaying(chatEntity);
        View animViewLeft = view.findViewById(R.id.recorder_anim);
        // Received rows use the left_* drawables, sent rows use play_anim and adj; otherwise both
        // branches do the same.
        if (chatEntity.getFromOrTo().equals(EnumLocalMessageType.MESSAGE_RECEIEVE.name())) {
            if (!isAudioPlaying) {
                // Stops every other playing audio before this one starts, so only one row is
                // marked playing.
                resetAudioAndPlayPosition(position);
                animViewLeft.setBackgroundResource(R.drawable.left_play_anim);
                AnimationDrawable anim = (AnimationDrawable) animViewLeft.getBackground();
                anim.start();
            } else {
                resetPositionAudioPlaying(position, false);
                animViewLeft.setBackgroundResource(R.drawable.left_adj);
                MediaManager.stopPlayMedia();
                ScreenManager.openKeepScreenOff((Activity) mContext);
            }
        } else {
            if (!isAudioPlaying) {
                resetAudioAndPlayPosition(position);
                animViewLeft.setBackgroundResource(R.drawable.play_anim);
                AnimationDrawable anim = (AnimationDrawable) animViewLeft.getBackground();
                anim.start();
            } else {
                resetPositionAudioPlaying(position, false);
                animViewLeft.setBackgroundResource(R.drawable.adj);
                MediaManager.stopPlayMedia();
                ScreenManager.openKeepScreenOff((Activity) mContext);
            }
        }
        // Uses the payload path, so only this row's bubble is rebound.
        notifyItemChanged(position, chatEntity);
    }

    public void stopAudio(boolean isStop) {
        if (isStop) {
            // Stops all playing rows and the media player.
            resetAudioPlay();
            this.isStop = false;
        } else {
            this.isStop = isStop;
        }
    }

    public void resetAudioPlay() {
        for (int i = 0; i < mData.size(); i++) {
            ChatEntity chatEntity = mData.get(i);
            // Only rows whose flag says playing are reset, and each gets its own
            // notifyItemChanged; the screen-on hold and the player are released once afterwards.
            if (MSG_TYPE_AUDIO.equals(chatEntity.getSubType()) && isPositionAudioPlaying(chatEntity)) {
                resetPositionAudioPlaying(i, false);
            }
        }
        ScreenManager.openKeepScreenOff((Activity) mContext);
        MediaManager.stopPlayMedia();
    }

    public void resetPositionAudioPlaying(int position, boolean isPlaying) {
        // Positions past the end are ignored, which covers a completion callback arriving after
        // the list has shrunk.
        if (position >= mData.size()) return;
        ChatEntity chatEntity = mData.get(position);
        if (!MSG_TYPE_AUDIO.equals(mData.get(position).getSubType())) return;
        // Only PrivateChatAudio and GroupChatAudio carry a playing flag; other AUDIO entities are
        // left unchanged but still refreshed.
        if (chatEntity instanceof PrivateChatAudio) {
            PrivateChatAudio privateChatAudio = (PrivateChatAudio) chatEntity;
            privateChatAudio.setAudioPlaying(isPlaying);
        } else if (chatEntity instanceof GroupChatAudio) {
            GroupChatAudio groupChatAudio = (GroupChatAudio) chatEntity;
            groupChatAudio.setAudioPlaying(isPlaying);
        }
        notifyItemChanged(position, chatEntity);
    }

    /**
     * Returns false for rows that are not audio, and for audio entities of any other class.
     */
    public boolean isPositionAudioPlaying(ChatEntity chatEntity) {
        if (!MSG_TYPE_AUDIO.equals(chatEntity.getSubType())) return false;
        boolean isAudioPlaying = false;
        if (chatEntity instanceof PrivateChatAudio) {
            PrivateChatAudio privateChatAudio = (PrivateChatAudio) chatEntity;
            isAudioPlaying = privateChatAudio.isAudioPlaying();
        } else if (chatEntity instanceof GroupChatAudio) {
            GroupChatAudio groupChatAudio = (GroupChatAudio) chatEntity;
            isAudioPlaying = groupChatAudio.isAudioPlaying();
        }
        return isAudioPlaying;
    }

    public void resetPositionAudioReading(int position, boolean isRead) {
        ChatEntity chatEntity = getData().get(position);
        // Sent audio is never marked, since only received voice messages have a read state here.
        if (!MSG_TYPE_AUDIO.equals(chatEntity.getSubType()) || chatEntity.getFromOrTo().equals(EnumLocalMessageType.MESSAGE_SEND.name())) return;
        if (chatEntity instanceof PrivateChatAudio) {
            PrivateChatAudio privateChatAudio = (PrivateChatAudio) chatEntity;
            privateChatAudio.setRead(isRead);
            try {
                // The read flag is saved to the database; on DbException the in-memory flag stays
                // changed and the error is only printed.
                dm.update(privateChatAudio);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (chatEntity instanceof GroupChatAudio) {
            GroupChatAudio groupChatAudio = (GroupChatAudio) chatEntity;
            groupChatAudio.setRead(isRead);
            try {
                dm.update(groupChatAudio);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        notifyItemChanged(position, chatEntity);
    }


    /**
     * Scans from position inclusive and returns the index of the first received audio whose read
     * flag is false, or -1. Because playAudio marks the current row read before it plays, the scan
     * passes over it. For example, played row 3, text at 4 and unread received audio at 5 give 5.
     */
    public int getAfterAudioPosition(int position) {
        int afterPosition = -1;
        //只取最前面的一条未读接收语音
        for (int i = position; i < getData().size(); i++) {
            ChatEntity chatEntity = getData().get(i);
            if (MSG_TYPE_AUDIO.equals(chatEntity.getSubType()) && chatEntity.getFromOrTo().equals(EnumLocalMessageType.MESSAGE_RECEIEVE.name())) {
                boolean isRead = false;
                if (chatEntity instanceof PrivateChatAudio) {
                    PrivateChatAudio privateChatAudio = (PrivateChatAudio) chatEntity;
                    isRead = privateChatAudio.isRead();
                } else if (chatEntity instanceof GroupChatAudio) {
                    GroupChatAudio groupChatAudio = (GroupChatAudio) chatEntity;
                    isRead = groupChatAudio.isRead();
                }
                if (!isRead) {
                    afterPosition = i;
                    break;
                }
            }
        }
        return afterPosition;
    }

    public void playAudio(final int position) {
        final ChatEntity chatEntity = getData().get(position);
        if (!MSG_TYPE_AUDIO.equals(chatEntity.getSubType())) return;
        // Marks the row playing and read before playback starts, which is why
        // getAfterAudioPosition later skips it.
        resetPositionAudioPlaying(position, true);
        resetPositionAudioReading(position, true);
        String pathUrl = TCPChatMessageTools.getInstance().getChatAudioUrl(chatEntity);
        ScreenManager.openKeepScreenOn((Activity) mContext);
        MediaManager.playSound(pathUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                resetPositionAudioPlaying(position, false);
                int afterAudioPosition = getAfterAudioPosition(position);
                // Chaining happens only after a received message; -1 from the scan ends the chain,
                // which releases the player and the screen-on hold. Each next item starts from
                // this callback, not by recursion on the stack.
                if (afterAudioPosition > 0 && chatEntity.getFromOrTo().equals(EnumLocalMessageType.MESSAGE_RECEIEVE.name())) {
                    playAudio(afterAudioPosition);
                } else {
                    MediaManager.release();
                    ScreenManager.openKeepScreenOff((Activity) mContext);
                }
                notifyItemChanged(position, chatEntity);
            }
        });
    }

    public void resetAudioAndPlayPosition(final int position) {
        // Stops whatever is playing and clears every playing flag before this position starts.
        resetAudioPlay();
        playAudio(position);

    }

}
