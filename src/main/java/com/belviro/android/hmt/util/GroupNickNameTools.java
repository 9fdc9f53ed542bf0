/*
 * Pushes a changed nickname or avatar into the local xUtils tables and then posts EventBus events
 * so open screens reload. This covers a group member's nickname or avatar and a private contact's
 * nickname or avatar. All methods share one DbManager taken when the class loads. Each method
 * returns at once when the new value is null, and only logs a DbException. An exception part way
 * through leaves the tables already updated as they are and skips the event.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.android.hmt.entity.NewCustomGroupMemberEntivity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/** 
 * Description: 群聊工具类 
 */
public class GroupNickNameTools {



    /**
     * Fetched once during class initialisation, so Dbutils must be usable before any method here
     * is first called.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();


    /* 群聊改变群聊天对象昵称（本地数据处理） */
    public static void changeLocalGroupNickName(String memberName, String groupId, String groupNickName) {
        // Only null is ignored; an empty nickname is still written to every table.
        if (groupNickName == null) return;

        // 处理群聊天信息
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getCurrentUser().getName())
                .and("groupId", "=", groupId).and("memberName", "=", memberName);
        // 处理群成员表
        WhereBuilder memberWhereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getCurrentUser().getName())
                .and("groupId", "=", groupId).and("groupMemName", "=", memberName);
        try {
            // The same markName update is repeated for each group message entity class, one table
            // per message kind, so every stored message from this member shows the new nickname.
            dm.update(GroupChatEntity.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatPic.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatRedPackets.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatMap.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatFile.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatText.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatVideo.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatShare.class, whereBuilder, new KeyValue("markName", groupNickName));
            dm.update(GroupChatAudio.class, whereBuilder, new KeyValue("markName", groupNickName));
            // The member list stores the nickname in groupMemNickName, not markName.
            dm.update(NewCustomGroupMemberEntivity.class, memberWhereBuilder, new KeyValue("groupMemNickName", groupNickName));
            // 刷新群聊消息
            EventBus.getDefault().postSticky(new EBMsgEvent.ModifyGroupNickName(memberName, groupId, groupNickName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /* 修改个人昵称 */
    public static void changeLocalPrivateNickName(String NickName, String friendName) {
        if (NickName == null) return;
        // Unlike the other methods, this one filters userName by the HMT user id rather than by
        // the current user's name.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("friendName", "=", friendName);
        try {
            // Only the conversation-list table is updated; no event is posted for this change.
            dm.update(NewestLocalMessageEntity.class, whereBuilder, new KeyValue("markName", NickName));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /* 群聊改变头像：本地数据处理 */
    public static void changeLocalGroupHeadPic(String memberName, String groupId, String pic) {
        if (pic == null) return;

        // 处理群聊天信息
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getCurrentUser().getName())
                .and("groupId", "=", groupId).and("memberName", "=", memberName);
        try {
            // Avatars live in the head_pic column of the same nine message tables that hold
            // markName.
            dm.update(GroupChatEntity.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatPic.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatRedPackets.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatMap.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatFile.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatText.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatVideo.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatShare.class, whereBuilder, new KeyValue("head_pic", pic));
            dm.update(GroupChatAudio.class, whereBuilder, new KeyValue("head_pic", pic));
            // 刷新群聊消息
            EventBus.getDefault().postSticky(new EBChatMsgEvent.ModifyImag(memberName, groupId, pic));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*修改私聊头像，本地修改*/
    public static void privateChatChangeHead(String headPic, String friendUserName){
        if(headPic==null)return;
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=",NewApplication.instance.getCurrentUser().getName())
                .and("friendName", "=", friendUserName);
        try {
            dm.update(NewestLocalMessageEntity.class, whereBuilder,new KeyValue("headPic",headPic));
            // Posted non-sticky and without data, so only subscribers registered now react, and
            // they must read the new picture back from the database.
            EventBus.getDefault().post(new EBChatMsgEvent.PrivatHead());
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
