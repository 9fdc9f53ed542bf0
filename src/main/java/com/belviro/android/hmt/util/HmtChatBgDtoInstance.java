/*
 * Stores the custom chat background for each chat in the shared xUtils database, keyed by a
 * uniqueId plus the logged-in user name. saveOrUpdate first checks that the chat still exists: a
 * friend row for private chats, a group for group chats. It then inserts the record, or copies its
 * three URL fields onto the existing row, and can post a sticky EventBus event carrying the stored
 * row. Lookup and removal both go through getCustomBgByUniqueId, so they see only rows of the
 * current login user.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.HmtChatBgDto;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 聊天背景本地持久化
 */
public enum HmtChatBgDtoInstance {
    INSTANCE;

    /**
     * Set once in the enum constructor, so every call uses the DbManager that Dbutils returned
     * when the enum was initialised.
     */
    private DbManager dm;
    HmtChatBgDtoInstance() {
        dm = Dbutils.getInstance().getDM();
    }

    // 查询
    public HmtChatBgDto getCustomBgByUniqueId(String uniqueId){
        try {
            // Rows are scoped by login user name as well as uniqueId. A DbException is printed and
            // null is returned, the same result as when no row matches.
            WhereBuilder whereBuilder = WhereBuilder.b("uniqueId", "=", uniqueId).and("userName", "=", NewApplication.instance.getLoginUserName());
            return dm.selector(HmtChatBgDto.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 存储/更新
    public void saveOrUpdate(HmtChatBgDto chatCustomBgDto, boolean isPrivate, boolean sendMsg) {
        try {
            // person/group 判断
            if(isPrivate) {
                // For a private chat the uniqueId is the friend name. Without a friend row for the
                // current user the method returns, and nothing is stored or posted.
                ContactPersonFriend contactPersonFriend = dm.selector(ContactPersonFriend.class)
                        .where("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                        .and("friendName", "=", chatCustomBgDto.getUniqueId())
                        .findFirst();
                if(contactPersonFriend == null) { // 删除好友
                    return;
                }
            } else {
                // For a group chat the uniqueId must parse as an integer group id; Integer.valueOf
                // throws NumberFormatException, which is not caught here, for any other text.
                boolean groupExists = CustomGroupDBUtils.isGroupExists(Integer.valueOf(chatCustomBgDto.getUniqueId()));
                if(!groupExists) { // 不在群组
                    return;
                }

            }
        } catch (DbException e) {
            // A DbException during the existence check is only printed, and saving continues as if
            // the chat exists.
            e.printStackTrace();
        }
        // Looked up with the same user scope, so an existing row is updated in place rather than
        // duplicated.
        HmtChatBgDto bgDto = getCustomBgByUniqueId(chatCustomBgDto.getUniqueId());
        if (bgDto == null) {
            save(chatCustomBgDto);
            if(sendMsg) {
                // Posting sticky lets a subscriber that registers later still receive the latest
                // change.
                EventBus.getDefault().postSticky(new EBMsgEvent.OnChangeChatBgEvent(chatCustomBgDto)); // 发广播
            }
        } else {
            // Only the three URL fields are copied; any other field of the incoming object is
            // ignored on update.
            bgDto.setCustomUrl(chatCustomBgDto.getCustomUrl());
            bgDto.setCustomLocalUrl(chatCustomBgDto.getCustomLocalUrl());
            bgDto.setCustomResizeLocalUrl(chatCustomBgDto.getCustomResizeLocalUrl());
            update(bgDto);
            if(sendMsg) {
                EventBus.getDefault().postSticky(new EBMsgEvent.OnChangeChatBgEvent(bgDto)); // 发广播
            }
        }
    }
    public void save(HmtChatBgDto chatCustomBgDto){
        try {
            dm.save(chatCustomBgDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void update(HmtChatBgDto chatCustomBgDto){
        try {
            dm.update(chatCustomBgDto);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    // 删除
    public void removeByUniqueId(String uniqueId){
        try {
            HmtChatBgDto bgDto = getCustomBgByUniqueId(uniqueId);
            if(bgDto != null){
                dm.delete(bgDto);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
