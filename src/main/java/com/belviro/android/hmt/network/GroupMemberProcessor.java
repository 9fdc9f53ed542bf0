/*
 * Handles group member results. A saved own group nickname updates the open GroupEditActivity and
 * resets the nickname through GroupMemberIncrementUtils. A nickname change for a member is written
 * to the matching local member row. A member count is passed to SendRedPacketActivity when that
 * screen is open.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.activity.GroupEditActivity;
import com.belviro.android.hmt.activity.SendRedPacketActivity;
import com.belviro.android.hmt.entity.NewCustomGroupMemberEntivity;
import com.belviro.android.hmt.util.GroupMemberIncrementUtils;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class GroupMemberProcessor {

    /**
     * 保存groupNickname成功
     *
     * @param groupId
     * @param groupNickname
     */
    public void saveSucess(Integer groupId, String groupNickname) {
        // The screen is updated only if its reference is set and still holds the activity.
        if (GroupEditActivity.groupEditActivity != null && GroupEditActivity.groupEditActivity.get() != null) {
            GroupEditActivity activity = GroupEditActivity.groupEditActivity.get();
            activity.saveNickSucess(groupNickname);
        }
        // Runs whether or not the edit screen is open, so the stored nickname is always reset.
        GroupMemberIncrementUtils.resetMemberNickName(groupId, groupNickname);
    }

    /**
     * 更新群昵称
     *
     * @param groupId
     * @param accout
     * @param nickName
     */
    public void updateGroupNickname(int groupId, String accout, String nickName) {

        String strGroupId = "groupId";
        String strUserName = "userName";

        // The member is matched by group id and account. The column names must match the fields of
        // NewCustomGroupMemberEntivity.
        WhereBuilder whereBuilder = WhereBuilder.b(strGroupId, "=", groupId).and(strUserName, "=", accout);

        DbManager dm = Dbutils.getInstance().getDM();
        try {
            // findFirst returns null when no row matches, and then nothing is written. If several
            // rows match, only the first is changed.
            NewCustomGroupMemberEntivity memberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
            if (memberEntivity != null) {
                memberEntivity.setGroupMemNickName(nickName);
                dm.saveOrUpdate(memberEntivity);
            }

        } catch (DbException e) {
            // Database errors are printed and swallowed, so the caller is not told that the update
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * 得到群成员列表数量
     *
     * @param count
     */
    public void getMemberCount(String toUUid, Integer count) {

        // The count is dropped when no red packet screen is alive.
        if (SendRedPacketActivity.sendRedPacketActivity != null && SendRedPacketActivity.sendRedPacketActivity.get() != null) {

            SendRedPacketActivity activity = SendRedPacketActivity.sendRedPacketActivity.get();
            activity.getCusNumToInitViews(toUUid, count);
        }

    }

}
