/*
 * Shared state for one chat input at a time: it restores and saves text drafts for private and
 * group chats and tracks @-mentions in atList. It also watches the input to toggle the send
 * button, open the member picker when '@' is typed, and remove a whole mention when part of it is
 * deleted. The init methods load draftEntity, and atList for groups, which the save methods then
 * update or delete, so init must run for the current chat before saving. After a save, the chat's
 * newest message entry is posted as a NewestLocalEvent.
 */
package com.belviro.android.hmt.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.databinding.adapters.ListenerUtil;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.activity.AreaGroupMemberActivity;
import com.belviro.android.hmt.activity.GroupMemberActivity;
import com.belviro.android.hmt.entity.ATEntity;
import com.belviro.android.hmt.entity.DraftEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.DraftDBUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.hmt.util.SystemEmotionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public enum ChatDrafUtils {
    INSTANCE;
    /**
     * Draft of the chat last initialised. It is null when that chat has none, and then a save
     * creates a new one.
     */
    protected DraftEntity draftEntity;
    protected DraftDBUtils draftDBUtils = new DraftDBUtils();
    /**
     * Mentions of the current group draft: added by addAtEntity and dropped by beforeChage when
     * their text is deleted.
     */
    public List<ATEntity> atList;
    private ATEntity delAtEntity;
    /**
     * Cleared by initGroupDraf to skip one member-picker opening, and set back by goSelect.
     */
    private boolean toSelect = true;
    /**
     * Set when a deletion hits a mention. afterChange then rebuilds the text, and the next
     * beforeChage, fired by that rebuild's setText, only resets it.
     */
    private boolean isDel = false;

    public SpannableStringBuilder initPrivateDraf(Activity activity, String friendName) {
        draftEntity = draftDBUtils.getPrivateDraftFromDB(friendName);
        if (draftEntity!=null){
            // Keeps the keyboard shown so the restored draft can be edited at once.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            return SystemEmotionUtils.getEmotionFromDraft(draftEntity.getContent(),activity);
        }
        return null;
    }

    public SpannableStringBuilder initGroupDraf(Activity activity, String content, String groupId) {
        atList = draftDBUtils.getGroupAtListFromDB(groupId);
        if (atList == null) {
            atList = new ArrayList<>();
        }
        draftEntity = draftDBUtils.getGroupDraftFromDB(groupId);
        if(draftEntity!=null){
            String oldDraft = draftEntity.getContent();
            // Empty incoming content plus a draft ending in '@' turns off the next member-picker
            // opening once.
            if("".equals(content)&&oldDraft.endsWith("@")){
                toSelect = false;
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            SpannableStringBuilder emotionFromDraft = SystemEmotionUtils.getEmotionFromDraft(oldDraft, activity);
            return emotionFromDraft;
        }
        return null;
    }

    /**
     * The cleaned list replaces atList. If any mention remains, the message is flagged as sent
     * with @ and carries the user names, and atList is cleared so the next message starts without
     * them.
     */
    public void getAt(GroupChatText.Builder groupTextBuilder, String content) {
        if (atList!=null) {
            atList = draftDBUtils.cleanNone(atList, content);
            if (atList.size() > 0) {
                groupTextBuilder.isSend(true);
                groupTextBuilder.ifAt(true);
                groupTextBuilder.atUserNames(draftDBUtils.getAtList(atList));
                atList.clear();
            }
        }
    }

    public void addAtEntity(String userName, String nickName, String groupId, boolean isSend) {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        ATEntity atEntity = new ATEntity();
        atEntity.setAtUserName(userName);
        atEntity.setAtNickName(nickName);
        atEntity.setGroupId(groupId);
        atEntity.setUserId(NewApplication.instance.getHmtUser().getUserid());
        atEntity.setSend(isSend);
        atList.add(atEntity);
    }

    public void savePrivateDraf(Activity activity, String content, String friendName) {
        if ("".equals(content)|| content.isEmpty()) {
            if (draftEntity != null) {
                draftDBUtils.delDraft(draftEntity);
            }
        } else {
            if (draftEntity == null) {
               draftEntity = new DraftEntity();
               draftEntity.setUsername(NewApplication.instance.getHmtUser().getUserid());
            }
            // Emotions are converted for storage here; getEmotionFromDraft turns them back when
            // the draft is restored.
            content = SystemEmotionUtils.replaceDraftEmotion(content,activity);
            draftEntity.setContent(content);
            draftEntity.setFriend(friendName);
            draftDBUtils.savePrivateDraft(draftEntity);
        }
        // With no draft entity there is no chat to refresh. After a delete the entity is still
        // set, so the refresh event is posted then too.
        if(draftEntity==null)return;
        NewestLocalMessageEntity newestPrivate = NewestLocalEventUtils.getNewestPrivate(draftEntity.getFriend());
        if(newestPrivate!=null){
            EventBus.getDefault().post(new EBChatMsgEvent.NewestLocalEvent(newestPrivate,false));
        }
    }

    public void saveGroupDraft(Activity activity, String content,String groupId) {
        if ("".equals(content)|| content.isEmpty()) {
            if (draftEntity != null) {
                draftDBUtils.delDraft(draftEntity);
                draftDBUtils.delAtList(atList);
                atList.clear();
            }
        } else {
            if (draftEntity == null) {
                draftEntity = new DraftEntity();
                draftEntity.setGroupId(groupId);
                draftEntity.setType("group");
                draftEntity.setUsername(NewApplication.instance.getHmtUser().getUserid());
            }
            draftEntity.setContent(SystemEmotionUtils.replaceDraftEmotion(content,activity));
            draftDBUtils.saveGroupDraft(draftEntity);
            // Only the first mention decides. If it is marked as sent, the list cleaned against
            // the content is saved. Otherwise atList is cleared, its size drops to zero and the
            // loop stops.
            if (atList!=null&&atList.size()!=0){
                for (int i = 0; i < atList.size(); i++) {
                    if (atList.get(i).isSend()){
                        draftDBUtils.saveAtList(draftDBUtils.cleanNone(atList,content));
                        break;
                    }else{
                        atList.clear();
                    }
                }
            }
        }
        if(draftEntity==null)return;

        NewestLocalMessageEntity newestLocalMessageEntity = NewestLocalEventUtils.getNewestGroup(draftEntity.getGroupId());
        if(newestLocalMessageEntity!=null) {
            EventBus.getDefault().post(new EBChatMsgEvent.NewestLocalEvent(newestLocalMessageEntity, false));
        }

    }

    public interface OnAfterTextChanged {
        void setSendBack(String color, boolean canSend);
    }
    /**
     * Tracks an empty watcher under R.id.textWatcher only to get back and remove the watcher
     * stored there before; the empty one is never added to the input.
     */
    public void clearInputLisenter(EditText input) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        TextWatcher oldTextWatch = ListenerUtil.trackListener(input, textWatcher, R.id.textWatcher);
        if (oldTextWatch != null) {
            input.removeTextChangedListener(oldTextWatch);
        }
    }
    /**
     * Text length before the latest edit; afterTextChanged compares it with the new length to tell
     * typing from deleting.
     */
    private int beforeLength = 0;
    public void setInputLisenter(Activity activity, boolean isPrivate, EditText input, String groupType, String groupId, OnAfterTextChanged onAfterTextChanged) {
        // Emoji filter plus a 2000-character limit.
        InputFilter[] emojiFilters = new InputFilter[]{EmojiFilters.getFilters(activity), new InputFilter.LengthFilter(2000)};
        input.setFilters(emojiFilters);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
                if(isPrivate)return;
                beforeChage(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onAfterTextChanged!=null) {
                    // Trimmed text decides the send state: any non-blank text gives colour #78C5F2
                    // and sending enabled, and blank text gives #D4D4D4 and sending disabled.
                    if (input.getText().toString() != null && !TextUtils.isEmpty(input.getText().toString().trim())) {
                        onAfterTextChanged.setSendBack("#78C5F2", true);
                    } else {
                        onAfterTextChanged.setSendBack("#D4D4D4", false);
                    }
                }
                if (isPrivate)return;
                // Growing text whose last character is '@' opens the member picker, e.g. 'hi' to
                // 'hi @'. The test reads the text's final character, so an '@' typed mid-text does
                // not open it. Equal or shorter text goes to afterChange.
                if (s.length() > beforeLength) {
                    String lastChar = String.valueOf(s.charAt(s.length() - 1));
                    if ("@".equals(lastChar)) {
                        goSelect(activity,groupType,groupId);
                    }
                } else {
                    afterChange(input);
                }
            }
        };
        // Swapping out the tracked watcher keeps a single watcher on the input when this is called
        // again.
        TextWatcher oldTextWatch = ListenerUtil.trackListener(input, textWatcher, R.id.textWatcher);
        if (oldTextWatch != null) {
            input.removeTextChangedListener(oldTextWatch);
        }
        input.addTextChangedListener(textWatcher);
    }

    /**
     * Area groups pass groupId as a string and other groups as an Integer, so groupId must be
     * numeric there or Integer.valueOf throws; both use request code 100.
     */
    protected void goSelect(Activity activity, String groupType, String groupId) {
        if (!toSelect){
            toSelect=true;
            return;
        }
        if (groupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())){
            Intent intent1 = new Intent(activity, AreaGroupMemberActivity.class);
            intent1.putExtra("groupId", groupId);
            intent1.putExtra("chat",true);
            activity.startActivityForResult(intent1, 100);
        }else{
            Intent intent1 = new Intent(activity, GroupMemberActivity.class);
            intent1.putExtra("groupId",Integer.valueOf(groupId));
            intent1.putExtra("chat",true);
            activity.startActivityForResult(intent1, 100);
        }
    }

    public void beforeChage(CharSequence s, int start, int count, int after) {
        if (isDel) {
            isDel = false;
            return;
        }
        if (count > 0) {
            String content = s.toString();
            if (atList==null)return;
            Iterator<ATEntity> iterator = atList.iterator();
            while (iterator.hasNext()) {
                ATEntity atEntity = iterator.next();
                String atTag = "@" + atEntity.getAtNickName();
                if (content.contains(atTag)) {
                    int startIndex = content.indexOf(atTag);
                    int endIndex = startIndex + atTag.length();
                    if (start > startIndex && start <= endIndex) {
                        isDel = true;
                        atEntity.setStartIndex(startIndex);
                        atEntity.setEndIndex(endIndex);
                        delAtEntity = atEntity;
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void afterChange(EditText input) {
        if (isDel) {
            String content = input.getText().toString();
            if (delAtEntity != null) {
                String before = content.substring(0, delAtEntity.getStartIndex());
                String after = "";
                int end = delAtEntity.getEndIndex() - (beforeLength - content.length());
                if(content.length()>= end ){
                    after = content.substring(end);
                }
                setEtText(input,before+after);
            }
        }
    }

    /**
     * Puts the cursor at the end; setSelection is skipped for empty text.
     */
    private void setEtText(EditText input, String strs) {
        input.setText(strs);
        if (strs.length()>0){
            input.setSelection(strs.length());
        }
    }
}
