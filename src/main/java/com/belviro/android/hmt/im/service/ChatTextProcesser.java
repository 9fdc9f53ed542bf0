/*
 * Binds text chat messages into a multi-type chat list, with a left bubble for received messages
 * and a right one for sent. msgInit copies the message text into the shared content field, and
 * setChildView then reads that field. So for each row, msgInit must run before setChildView.
 * setChildView styles the bubble by direction, builds link and emotion spans, and fixes the
 * gravity. It also installs a tap listener in which two taps on the same row, 100 to 500 ms apart,
 * open the full-text screen. The double-tap timing fields and the GIF and bitmap maps are shared
 * by every row this instance binds.
 */
package com.belviro.android.hmt.im.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.utils.UrlUtils;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.ChatBigTextActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.gif.AnimatedGifDrawable;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.util.ChatUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.TEXT)
public class ChatTextProcesser extends AbstractChatMessageSameProcesser {

    /**
     * These two maps are passed to ChatUtils.handleTextEmotion on every bind. Whatever it stores
     * in them lives as long as this processor instance and is seen by every row.
     */
    public Map<String, AnimatedGifDrawable> animatedGifDrawableMap = new HashMap<>();
    public Map<String, Bitmap> staticDrawableMap = new HashMap<>();

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // The view type key is the hashCode of the subtype name joined to the direction name, such
        // as "TEXT" + "MESSAGE_RECEIEVE". An entity must produce the same string to get this
        // layout.
        adapter.addItemType((EnumLocalMessageType.TEXT.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_text_left);
        adapter.addItemType((EnumLocalMessageType.TEXT.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_text_right);
    }

    /**
     * Written by msgInit and read by setChildView. It holds only the text of the message bound
     * most recently.
     */
    private String content;

    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        // isPrivate picks the cast. If the flag does not match the entity's real class, the cast
        // throws ClassCastException.
        if (isPrivate) {
            PrivateChatText privateChatText = (PrivateChatText) entity;
            String content = privateChatText.getContent();
            this.content = content;
        } else {
            GroupChatText groupChatText = (GroupChatText) entity;
            String content = groupChatText.getContent();
            this.content = content;
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity entity, boolean isPrivate, boolean isSender) {
        final TextView chatContent = (TextView) helper.getView(R.id.chat_content);
        // Without LinkMovementMethod, the clickable URL spans added below would not react to taps.
        chatContent.setMovementMethod(LinkMovementMethod.getInstance());
        chatContent.setBackgroundResource(isSender ? R.drawable.chat_to : R.drawable.chat_from);
        chatContent.setTextColor(isSender ? NewApplication.instance.getResources().getColor(com.mingle.headsUp.R.color.white) : NewApplication.instance.getResources().getColor(R.color.black));
        chatContent.setLinkTextColor(isSender ? NewApplication.instance.getResources().getColor(R.color.adeeff) : NewApplication.instance.getResources().getColor(R.color.c4C93FD));
        // 设置链接
        SpannableStringBuilder builder = UrlUtils.formatUrlString(content, isSender ? R.color.adeeff : R.color.c4C93FD, true);
        // Emotion spans are added on top of the builder that already carries the link spans, so
        // one text carries both.
        SpannableStringBuilder sb = ChatUtils.handleTextEmotion(chatContent, builder, context, animatedGifDrawableMap, staticDrawableMap);
        chatContent.setText(sb);
        // Texts of 1 to 9 characters are centred; longer or empty texts are only vertically
        // centred. For example, "hello" (5) gives CENTER and a 12-character text gives
        // CENTER_VERTICAL.
        int textRight = content.length() > 0 && content.length() < 10 ? Gravity.CENTER : Gravity.CENTER_VERTICAL;
        chatContent.setGravity(textRight);
        // The listener is set again on every bind because rows are recycled. Each time it captures
        // this message's content.
        jumpBigText(context, helper, content);
    }


    private void setSelectUI(ActionMode mode, EditText chatContent) {
        chatContent.clearFocus();
        mode.finish();

    }

    /**
     * The menu inflates fresh each time. Delete and multi-select show only when the selection
     * spans the whole text, and revoke also needs isSender. A partial selection hides all three.
     */
    private void setMenu(ActionMode mode, Menu menu, boolean isSender, EditText chatContent) {
        MenuInflater menuInflater = mode.getMenuInflater();
        menu.clear();
        menuInflater.inflate(R.menu.menu_chat_text_select_options, menu);
        int selectionStart = chatContent.getSelectionStart();
        int selectionEnd = chatContent.getSelectionEnd();
        if ((selectionEnd - selectionStart) == chatContent.getText().toString().length()) {
            menu.findItem(R.id.it_all).setVisible(false);
            menu.findItem(R.id.it_delete).setVisible(true);
            menu.findItem(R.id.it_multi_select).setVisible(true);
            if (isSender) {
                menu.findItem(R.id.it_revoke).setVisible(true);
            } else {
                menu.findItem(R.id.it_revoke).setVisible(false);
            }
        } else {
            menu.findItem(R.id.it_delete).setVisible(false);
            menu.findItem(R.id.it_multi_select).setVisible(false);
            menu.findItem(R.id.it_revoke).setVisible(false);
        }
    }

    /**
     * Copies the selected range, from selection start to end, to the clipboard as plain text. The
     * value returned is the whole text of the field.
     */
    private String getSelectText(Context context, EditText chatContent) {
        ClipboardManager cbs = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        int selectionStart = chatContent.getSelectionStart();
        int selectionEnd = chatContent.getSelectionEnd();
        Log.e("select", "selectionStart=" + selectionStart + ",selectionEnd=" + selectionEnd);
        //EditText选中文本内容
        String txt = chatContent.getText().toString();
        String substring = txt.substring(selectionStart, selectionEnd);
        Log.e("select", "substring=" + substring);
        //为剪切板设置内容
        cbs.setPrimaryClip(ClipData.newPlainText(null, substring));
        return txt;
    }

    /**
     * Shared by all rows, so a double tap counts only when both taps land on the same adapter
     * position.
     */
    private long lastClick = 0;
    private int lastClickPos = -1;

    public void jumpBigText(Context context, BaseViewHolder helper, final String content) {
        helper.getView(R.id.chat_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a new row resets lastClick to 0, so a tap on row A followed by one on
                // row B is never read as a double tap.
                if (lastClickPos != helper.getAdapterPosition()) {
                    lastClickPos = helper.getAdapterPosition();
                    lastClick = 0;
                }
                long now = System.currentTimeMillis();
                long subLong = now - lastClick;
                // Example: the first tap at 1000 ms is stored. A second tap at 1300 (gap 300)
                // opens the screen. A tap at 1050 (gap 50) instead becomes the new first tap. When
                // lastClick is 0 the gap is huge, so the test fails.
                if (now > lastClick && subLong < 500 && subLong > 100) {
                    //双击
                    Intent intent = new Intent(context, ChatBigTextActivity.class);
                    intent.putExtra("content", content);
                    context.startActivity(intent);
                    // The reset stops a third quick tap from opening the screen a second time.
                    lastClick = 0;
                } else {
                    lastClick = now;
                }
            }
        });
    }

    @Override
    public View getLongClickView(BaseViewHolder helper) {
        return helper.getView(R.id.chat_content);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity o) {
        // Sent messages offer revoke ("撤回") and received ones do not. The private and group lists
        // are otherwise the same.
        return Arrays.asList("复制", "删除", "撤回", "转发", "多选");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity o) {
        return Arrays.asList("复制", "删除", "转发", "多选");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity o) {
        return Arrays.asList("复制", "删除", "撤回", "转发", "多选");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity o) {
        return Arrays.asList("复制", "删除", "转发", "多选");
    }
}
