/*
 * Stores CustomGroupEntivity rows per user in the local database and lets them be searched by
 * group name, group id or derived lookup columns. setPinyin fills those columns from groupName,
 * and insertPinyin backfills them for all of the logged-in user's groups. searchByKey filters and
 * orders on those columns. deleteGroup also clears the group's member version through
 * GroupMemberIncrementUtils.
 */
package com.belviro.android.hmt.util;

import android.text.TextUtils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.CustomGroupEntivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class CustomGroupDBUtils {

    private static DbManager dm = Dbutils.getInstance().getDM();



    /**
     * Removes the given user's rows for groupId, then the group's member version keyed by groupId
     * as a string. If the delete throws, the version call is skipped.
     */
    public static void deleteGroup(String userName, Integer groupId) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", userName).and("groupId", "=", groupId);
            dm.delete(CustomGroupEntivity.class, whereBuilder);
            GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(""+groupId);
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**
     * Matches userName against getLoginUserName(); a DbException reports the group as absent.
     */
    public static boolean isGroupExists(Integer groupId) {
        CustomGroupEntivity customGroupEntivity = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName()).and("groupId", "=", groupId);
            customGroupEntivity = dm.selector(CustomGroupEntivity.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return customGroupEntivity != null;
    }

    public static void saveOrUpdateGroup(){

    }

    /**
     * Backfills lookup columns for every group under the login user name and saves them in one
     * batch; skipped when no user is logged in.
     */
    public static void insertPinyin() {
        try {
            if (NewApplication.instance.getHmtUser() != null) {
                WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getLoginUserName());
                List<CustomGroupEntivity> groupEntivities = dm.selector(CustomGroupEntivity.class).where(whereBuilder).findAll();
                if (groupEntivities != null) {
                    for (CustomGroupEntivity groupEntivity : groupEntivities) {
                        setPinyin(groupEntivity);
                    }
                    dm.saveOrUpdate(groupEntivities);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same derivation as for friends, but from groupName; an empty or null name leaves the row
     * unchanged.
     */
    public static void setPinyin(CustomGroupEntivity groupEntivity) {
        String markName = groupEntivity.getGroupName();
        if (TextUtils.isEmpty(markName)) {
            return;
        }
        String spellPinYin = ChinesePinyinUtil.getPingYin(markName);
        groupEntivity.setMarknamePingYin(spellPinYin);
        groupEntivity.setMarknamePingYinLength(spellPinYin.length());
        String firstSpellPinYin = ChinesePinyinUtil.getPinYinHeadChar(markName);
        groupEntivity.setMarknameFirstLetter(firstSpellPinYin);
        groupEntivity.setMarknameFirstLetterLength(firstSpellPinYin.length());
    }
    /**
     * Tests the pattern "%key%" against groupName, groupId, marknameFirstLetter and
     * marknamePingYin of the current user's groups; for example, the key "12" also finds group id
     * 3120. Results order by shorter first-letter and pinyin columns first, then groupName
     * descending, then groupId ascending. Any throwable returns an empty list.
     */
    public static List<CustomGroupEntivity> searchByKey(String searchKey, int pageNo, int pageSize) {
        try {
            int pageStart = PageTools.getPageStart(pageNo, pageSize);
            String likeSearch = "%" + searchKey + "%";
            List<CustomGroupEntivity> friends = dm.selector(CustomGroupEntivity.class).where("userName", "=", NewApplication.instance.getHmtUser().getUserid()).and(WhereBuilder.b("groupName", "like", likeSearch).or("groupId", "like", likeSearch).or("marknameFirstLetter", "like", likeSearch).or("marknamePingYin", "like", likeSearch)).orderBy("marknameFirstLetterLength", false).orderBy("marknamePingYinLength", false).orderBy("groupName", true).orderBy("groupId", false).offset(pageStart).limit(pageSize).findAll();
            return friends;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return new ArrayList<>();
    }



}
