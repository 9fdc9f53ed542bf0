/*
 * Keeps a local copy of each group's member list for the signed-in user in the xUtils database,
 * fetches only the changes since a stored per-group version number from the server, and turns
 * stored rows into display items for screens. getGroupIncrementFromNet reads the stored version
 * and posts it. It hands the returned change list to updateGroupMem, which applies each add,
 * delete or edit on a background thread, stores the last version seen if no row write failed, and
 * posts a member event through EventBus. Member rows and version rows are both keyed by group id
 * plus the signed-in user id in the userName column, so several accounts on one device keep
 * separate copies. Two static flags are shared across calls: one turns away a second fetch while
 * one is running, and the other records a failed row write during an update pass.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.GroupMemReslutEntity;
import com.belviro.android.hmt.entity.GroupMemberChild;
import com.belviro.android.hmt.entity.NewCustomGroupMemberEntivity;
import com.belviro.android.hmt.entity.VersionForGroupMemberEntity;
import com.belviro.enums.EnumGroupMemberType;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.pojo.IncrementUpdateGroupMemberVo;
import com.belviro.hmt.vo.GroupMemberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class GroupMemberIncrementUtils {

    /**
     * Shared database handle, taken once when the class loads; every query and write in this class
     * goes through it.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();
    /**
     * True from the start of a fetch until its failure callback runs or the background update pass
     * ends. While it is set, getGroupIncrementFromNet returns at once for any group, so a fetch
     * for a second group during a running one is dropped rather than queued.
     */
    private static boolean isInRequesting = false;
    /**
     * Set when saving or deleting a member row throws, so the update thread keeps the old version.
     */
    private static volatile boolean memberSaveFailed = false;

    /**
     * Fills in the full, sorted member list from the database when the caller left the list null
     * and the event is not a dissolution, then posts the event. A dissolution event is posted with
     * whatever list it already carries.
     */
    public static void sendGroupMemEBMsg(EBChatMsgEvent.CustomGroupMemberEvent groupMemberEvent) {
        if (groupMemberEvent.groupMemberChildList == null && !groupMemberEvent.isDissolution) {
            groupMemberEvent.groupMemberChildList = GroupMemberIncrementUtils.getAllGroupMemFromDB(groupMemberEvent.groupId);
        }
        EventBus.getDefault().post(groupMemberEvent);
    }

    /**
     * 是否正在网络更新群成员
     * @return
     */
    public static boolean isRequesting(){
        return isInRequesting;
    }

    /**
     * 从网上拉去增量数据
     */
    public static void getGroupIncrementFromNet(final int groupId) {
        //有一个请求中，则不发起请求
        if(isInRequesting){
            return;                 //在更新，返回
        }
        // Set before the request goes out. It is cleared in onFailure or at the end of the update
        // thread, not in onSuccess itself, so the flag stays up while the changes are being
        // written.
        isInRequesting = true;
        Map<String, String> map = new HashMap<>();
        // The version comes from the database, falling back to 1 when the group has no version row
        // or the read fails, so a group's first fetch sends 1.
        map.put("version", "" + getGroupMemberVersion(groupId));
        map.put("groupId", "" + groupId);
        HttpManager.getInstance().post(MyApplication.HMT_HOST + "/getGroupMember.do", map, new BaseCallBack<GroupMemReslutEntity>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                isInRequesting = false;
            }

            @Override
            public void onSuccess(GroupMemReslutEntity newCustomGroupListEntity) {
                // updateGroupMem accepts a null member list; in that case it stores no version but
                // still clears the request flag and posts the member event.
                updateGroupMem( newCustomGroupListEntity.getResInfo().getGroupMembers(), groupId);
            }
        });
    }

    /**
     * 更新群数据
     * @param list
     * @param groupId
     */
    public static synchronized void updateGroupMem(final List<IncrementUpdateGroupMemberVo> list, final int groupId){
        // The database writes run on a new thread, so the caller returns before any row changes.
        // The lock taken by synchronized is held only while that thread is created and started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends as the version of the last entry processed, so the order the server sends
                // decides what is stored; entries at versions 5, 6, 7 leave 7.
                long version = 0;
                // Reset at the start of each pass so a failure in an earlier pass does not hold
                // back this one; the save and delete helpers set it when they catch a DbException.
                memberSaveFailed = false;
                if (null != list) {
                    for (IncrementUpdateGroupMemberVo infosEntity : list) {
                        // Status 0 adds a member, 1 removes one and 2 edits one. Any other status
                        // leaves the member table alone but still advances version and still
                        // refreshes the user cache below.
                        int type = infosEntity.getIncrementUpdateTipsGroupmember().getStatus();
                        version = infosEntity.getIncrementUpdateTipsGroupmember().getVersion();
                        GroupMemberVo groupMemberVo = infosEntity.getGroupMemberVo();
                        switch (type){
                            case 0:
                                //添加群成员
                                saveOrUpdateGroupMember(groupMemberVo);break;
                            case 1:
                                //删除群成员
                                delGroupMemberFromDB(groupId, infosEntity.getIncrementUpdateTipsGroupmember().getRelationId());break;
                            case 2:
                                //修改信息
                                saveOrUpdateGroupMember(groupMemberVo);break;

                        }
                        // The shared user cache is refreshed for every entry that carries a member
                        // object, including removals that carry one. It takes the nickname, head
                        // picture and remark from the member's user info.
                        if(groupMemberVo != null) {
                            UserEntityUtils.saveOrUpdate(groupMemberVo.getUserName(),
                                    groupMemberVo.getUserInfo().getNickname(), groupMemberVo.getUserInfo().getHeadpic(),
                                    groupMemberVo.getUserInfo().getRemark());
                        }
                    }
                    //保存最新版本号
                    if (version > 0 && !memberSaveFailed) {
                        setGroupMemberVersion("" + groupId, version);
                    }
                }
                // Cleared before the event is posted, so a fetch started from inside a listener is
                // not turned away.
                isInRequesting = false;
                // When the event carries no member list, sendGroupMemEBMsg loads it from the
                // database on this background thread before posting.
                sendGroupMemEBMsg(new EBChatMsgEvent.CustomGroupMemberEvent(groupId));
            }
        }).start();
    }

    /**
     * Builds a new row from a server member. The owning userName is the signed-in user, while the
     * member's own user name goes into groupMemName. The type is stored as the enum constant's
     * name, which the converters later turn back with Enum.valueOf.
     */
    public static NewCustomGroupMemberEntivity memberVo2MemberEntity(GroupMemberVo groupMemberVo){
        NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = new NewCustomGroupMemberEntivity();
        newCustomGroupMemberEntivity.setGroupId(groupMemberVo.getGroupId());
        newCustomGroupMemberEntivity.setGroupMemNickName(groupMemberVo.getGroupNickName());
        newCustomGroupMemberEntivity.setGroupMemName(groupMemberVo.getUserName());
        newCustomGroupMemberEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        newCustomGroupMemberEntivity.setGroupMemberType(groupMemberVo.getMemberType().name());
        newCustomGroupMemberEntivity.setPicURL(groupMemberVo.getUserInfo().getHeadpic());//头像
        newCustomGroupMemberEntivity.setGroupMemId(groupMemberVo.getGroupMemberId());
        return newCustomGroupMemberEntivity;
    }

    /**
     * 删除群数据
     * @param relationId 数据库群relationId
     */
    public static void delGroupMemberFromDB(int groupId, int relationId){
        try {
            // The three conditions together pick at most the one row for this member, group and
            // owner; if no row matches, nothing is removed.
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("groupMemId", "=", relationId)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            dm.delete(NewCustomGroupMemberEntivity.class, whereBuilder);
        } catch (DbException e) {
            // Marks the current update pass as failed so updateGroupMem keeps the previous
            // version.
            memberSaveFailed = true;
            e.printStackTrace();
        }
    }
    /**
     * 更新/保存群成员信息
     * @param groupMemberVo vo
     */
    public static void saveOrUpdateGroupMember(GroupMemberVo groupMemberVo) {
        // A null member is skipped without setting the failure flag.
        if (groupMemberVo == null)
            return;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupMemberVo.getGroupId()).and("groupMemId", "=", groupMemberVo.getGroupMemberId())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            // The existing row is looked up by group, member id and owner. Reusing it keeps its
            // row id, so saveOrUpdate rewrites that row instead of adding a second row for the
            // same member.
            NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
            // An existing row gets every field copied over, the same fields memberVo2MemberEntity
            // fills on a new one.
            if(newCustomGroupMemberEntivity != null){
                newCustomGroupMemberEntivity.setGroupId(groupMemberVo.getGroupId());
                newCustomGroupMemberEntivity.setGroupMemNickName(groupMemberVo.getGroupNickName());
                newCustomGroupMemberEntivity.setGroupMemName(groupMemberVo.getUserName());
                newCustomGroupMemberEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                newCustomGroupMemberEntivity.setGroupMemberType(groupMemberVo.getMemberType().name());
                newCustomGroupMemberEntivity.setGroupMemId(groupMemberVo.getGroupMemberId());
                newCustomGroupMemberEntivity.setPicURL(groupMemberVo.getUserInfo().getHeadpic());//头像
            }else if(groupMemberVo != null){
                newCustomGroupMemberEntivity = memberVo2MemberEntity(groupMemberVo);
            }
            dm.saveOrUpdate(newCustomGroupMemberEntivity);
        } catch (DbException e) {
            memberSaveFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * 搜索群成员
     *
     * @param keyword
     * @return 数据
     */
    public static List<GroupMemberChild> serchGroupMember(String groupId, final String keyword) {
        // Matches rows whose member user name or group nickname contains the keyword, within this
        // group and owner. The keyword goes inside the SQL LIKE wildcards as given, so a percent
        // sign or underscore in it also acts as a wildcard. An empty keyword matches every row
        // whose name or nickname is not null.
        List<NewCustomGroupMemberEntivity> all = new ArrayList<>();
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("groupMemName", "like", "%" + keyword + "%")
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        WhereBuilder whereBuilderOr = WhereBuilder.b("groupId", "=", groupId).and("groupMemNickName", "like", "%" + keyword + "%").and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            // If the query throws, the empty list created above is converted and returned.
            all = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).or(whereBuilderOr).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return toGroupMemChildList(all);
    }

    /**
     * 把通讯录联系人转换成群成员数据
     *
     * @param listMembers
     * @return
     */
    public static List<GroupMemberChild> toGroupMemChildList(List<NewCustomGroupMemberEntivity> listMembers) {
        // Converts each stored row to a display item in the same order, with no sorting and no
        // typeFirst marking.
        List<GroupMemberChild> list = new ArrayList<GroupMemberChild>();
        for (int i = 0; i < listMembers.size(); i++) {
            NewCustomGroupMemberEntivity temp = listMembers.get(i);
            NewApplication.instance.getHmtUser().getUserid().equals(temp.getGroupMemName());
            GroupMemberChild info = new GroupMemberChild();
            info.setGroupNickName(temp.getGroupMemNickName());
            // The stored type text must exactly match an EnumGroupMemberType constant name, or
            // Enum.valueOf throws IllegalArgumentException.
            info.setMemberType(Enum.valueOf(EnumGroupMemberType.class, temp.getGroupMemberType()));
            info.setUserName(temp.getGroupMemName());
            //联系人
            UserEntity userEntity = UserEntityUtils.get(temp.getGroupMemName());
            //群 成员
            UserInfo userInfo = new UserInfo();
            // The user info starts from the row's own values: member user name, group nickname and
            // stored picture.
            userInfo.setUserid(temp.getGroupMemName());
            userInfo.setNickname(temp.getGroupMemNickName());
            userInfo.setHeadpic(temp.getPicURL());
            // A cached contact replaces all three values, even when a cached value is null. The
            // group nickname inside userInfo then gives way to the contact's nickname, while info
            // still keeps the group nickname in its own field.
            if (userEntity != null) {
                userInfo.setHeadpic(userEntity.getHeadpic());
                userInfo.setUserid(userEntity.getName());
                userInfo.setNickname(userEntity.getNickname());
            }
            info.setUserInfo(userInfo);
            list.add(info);
        }
        return list;
    }

    /**
     * 获得群成员version
     * @param groupId
     * @return
     */
    public static long getGroupMemberVersion(int groupId){
        // Defaults to 1 when there is no version row or the read fails. updateGroupMem stores only
        // versions above 0, so a stored value can also be 1.
        long version = 1;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            VersionForGroupMemberEntity versionForGroupMemberEntity = dm.selector(VersionForGroupMemberEntity.class).where(whereBuilder).findFirst();
            if(versionForGroupMemberEntity != null){
                version = versionForGroupMemberEntity.getVersion();
                return version;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 设置群成员的version
     * @param groupId 群id
     * @param version 版本号
     */
    public static void setGroupMemberVersion(String groupId, long version){
        // Updates the version row for this group and owner, or creates one if none exists. The
        // group id arrives as text here, and that text is both matched and stored.
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            VersionForGroupMemberEntity versionForGroupMemberEntity = dm.selector(VersionForGroupMemberEntity.class).where(whereBuilder).findFirst();
            if(versionForGroupMemberEntity != null){
                versionForGroupMemberEntity.setVersion(version);
            }else{
                versionForGroupMemberEntity = new VersionForGroupMemberEntity();
                versionForGroupMemberEntity.setGroupId(groupId);
                versionForGroupMemberEntity.setVersion(version);
                versionForGroupMemberEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
            }
            dm.saveOrUpdate(versionForGroupMemberEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置群成员的version
     * @param groupId 群id
     * @param version 版本号
     */
    public static void setGroupMemberVersionOnline(String groupId, long version){
        // Changes only an existing version row and creates none when the row is missing. A row
        // whose version is 1 is left untouched: a row at 1 stays at 1, while a row at 8 takes the
        // given version.
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            VersionForGroupMemberEntity versionForGroupMemberEntity = dm.selector(VersionForGroupMemberEntity.class).where(whereBuilder).findFirst();
            if(versionForGroupMemberEntity != null){
                if(versionForGroupMemberEntity.getVersion() == 1){
                    return;
                }
                versionForGroupMemberEntity.setVersion(version);
                dm.saveOrUpdate(versionForGroupMemberEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载群成员
     * @param groupId
     */
    public static void deleteGroupMemberVersionOnline(String groupId){
        // With the version row gone, the next getGroupMemberVersion returns 1, so the next fetch
        // sends 1. Member rows are left in place.
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId)
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            dm.delete(VersionForGroupMemberEntity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  添加群成员到数据库
     */
    public static void addCustomMembers(List<GroupMemberVo> groupMemberVos) {
        // Collects all members into one list and writes them with a single saveOrUpdate call.
        // Members without user info are skipped. A DbException from any lookup stops the loop
        // before the save, so none of the batch is written. Failures here do not set
        // memberSaveFailed.
        List<NewCustomGroupMemberEntivity> list = new ArrayList<>();
        try {
            for (GroupMemberVo groupMemberVo: groupMemberVos) {
                if(groupMemberVo.getUserInfo() == null){        //群用户基础信息不存在，不保存
                    continue;
                }
                WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupMemberVo.getGroupId()).and("groupMemId", "=", groupMemberVo.getGroupMemberId())
                        .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
                // Reusing a found row keeps its id, so the batch save updates that row rather than
                // adding a duplicate.
                NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
                if(newCustomGroupMemberEntivity == null){
                    newCustomGroupMemberEntivity = new NewCustomGroupMemberEntivity();
                }
                newCustomGroupMemberEntivity.setGroupId(groupMemberVo.getGroupId());
                newCustomGroupMemberEntivity.setGroupMemId(groupMemberVo.getGroupMemberId());
                newCustomGroupMemberEntivity.setGroupMemNickName(groupMemberVo.getGroupNickName());
                newCustomGroupMemberEntivity.setGroupMemName(groupMemberVo.getUserName());
                newCustomGroupMemberEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
                newCustomGroupMemberEntivity.setPicURL(groupMemberVo.getUserInfo().getHeadpic());//头像
                newCustomGroupMemberEntivity.setGroupMemberType(groupMemberVo.getMemberType().name());
                list.add(newCustomGroupMemberEntivity);
            }
            dm.saveOrUpdate(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新单个群成员信息(加人)
     */
    public static void addCustomMember(GroupMemberVo groupMemberVo) {
        // Writes one member the same way as addCustomMembers, except the type is set to
        // GROUP_MEMBER whatever type the server object holds.
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupMemberVo.getGroupId()).and("groupMemId", "=", groupMemberVo.getGroupMemberId())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
            NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
            if(newCustomGroupMemberEntivity == null){
                newCustomGroupMemberEntivity = new NewCustomGroupMemberEntivity();
            }
            newCustomGroupMemberEntivity.setGroupId(groupMemberVo.getGroupId());
            newCustomGroupMemberEntivity.setGroupMemId(groupMemberVo.getGroupMemberId());
            newCustomGroupMemberEntivity.setGroupMemNickName(groupMemberVo.getGroupNickName());
            newCustomGroupMemberEntivity.setGroupMemName(groupMemberVo.getUserName());
            newCustomGroupMemberEntivity.setUserName(NewApplication.instance.getHmtUser().getUserid());
            newCustomGroupMemberEntivity.setPicURL(groupMemberVo.getUserInfo().getHeadpic());//头像
            newCustomGroupMemberEntivity.setGroupMemberType(EnumGroupMemberType.GROUP_MEMBER.name());
            dm.saveOrUpdate(newCustomGroupMemberEntivity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除群成员
     *
     * @param userName
     * @param groupId
     */
    public static void delCustomMember(String userName, final Integer groupId) {
        // Deletes by group id and member user name.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("groupMemName", "=", userName);
        try {
            dm.delete(NewCustomGroupMemberEntivity.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空所有成员
     */
    public static void delAllMember(Integer groupId) {
        // Removes only the signed-in user's member rows for this group and leaves the version row
        // in place.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId)
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            dm.delete(NewCustomGroupMemberEntivity.class, whereBuilder);
            // The event is posted only after the delete succeeds; a DbException skips it.
            sendGroupMemEBMsg(new EBChatMsgEvent.CustomGroupMemberEvent(true));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据groupId 删除 群
     */
    public static void dissolutionGroup(Integer groupId) {
        // Deletes every stored member row for the group, for every owner, unlike delAllMember,
        // which keeps rows owned by other accounts.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId);
        try {
            dm.delete(NewCustomGroupMemberEntivity.class, whereBuilder);
            sendGroupMemEBMsg(new EBChatMsgEvent.CustomGroupMemberEvent(true));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新拥有者权限
     *
     * @param userName
     * @param groupMemberType
     */
    public static void resetMemberLimit(String userName, int groupId, String groupMemberType) {
        // Finds one member's row by member user name within the group and owner, and stores the
        // given type text as is. That text must be an EnumGroupMemberType constant name for later
        // reads through Enum.valueOf to succeed. If no row matches, nothing changes.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("groupMemName", "=", userName)
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
            if (newCustomGroupMemberEntivity != null) {
                newCustomGroupMemberEntivity.setGroupMemberType(groupMemberType);
                dm.saveOrUpdate(newCustomGroupMemberEntivity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户权限
     *
     * @param userNames
     * @param groupMemberType
     */
    public static void resetMemberLimit(List<String> userNames, int groupId, String groupMemberType) {
        // Each name gets its own lookup and save. A DbException is caught inside the single-name
        // method, so a failure for one name does not stop the loop for the rest.
        try {
            List<NewCustomGroupMemberEntivity> arrayList = new ArrayList<>();
            for (String userName:userNames) {
                resetMemberLimit(userName, groupId, groupMemberType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新自己的还能在群中的名字
     * @param groupNickName
     */
    public static void resetMemberNickName(int groupId, String groupNickName) {
        // The signed-in user's own row is the one where both the member name and the owner equal
        // the user id.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", groupId).and("groupMemName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
            if (newCustomGroupMemberEntivity != null) {
                newCustomGroupMemberEntivity.setGroupMemNickName(groupNickName);
                dm.saveOrUpdate(newCustomGroupMemberEntivity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把通讯录联系人转换成群成员数据 且每个类型取第一个的typeFirst
     *
     * @param listMembers
     * @return
     */
    public static List<GroupMemberChild> findListFirst(List<NewCustomGroupMemberEntivity> listMembers) {
        // Converts rows to display items and marks section starts with typeFirst: 1 on every
        // leader, 2 on the first administrator and 3 on the first member. The rest keep
        // GroupMemberChild's default. Callers pass the rows sorted, so the marked items head their
        // sections; for example, leader, admin A, admin B, member C gives 1, 2, unset, 3.
        List<GroupMemberChild> list = new ArrayList<GroupMemberChild>();
        boolean managerFirstCheck = false;
        boolean memberFirstCheck = false;

        List<String> userNames = new ArrayList<>();
        for (NewCustomGroupMemberEntivity newCustomGroupMemberEntivity:listMembers) {
            userNames.add(newCustomGroupMemberEntivity.getGroupMemName());
        }
        // Cached contacts for all names are fetched in one call and looked up by member user name
        // below, instead of one lookup per row as in toGroupMemChildList.
        Map<String, UserEntity> stringUserEntityMap = UserEntityUtils.get(userNames);

        for (int i = 0; i < listMembers.size(); i++) {
            NewCustomGroupMemberEntivity temp = listMembers.get(i);
            GroupMemberChild info = new GroupMemberChild();
            info.setGroupNickName(temp.getGroupMemNickName());
            info.setMemberType(Enum.valueOf(EnumGroupMemberType.class,
                    temp.getGroupMemberType()));
            info.setUserName(temp.getGroupMemName());
            //联系人
            UserEntity userEntity = stringUserEntityMap.get(temp.getGroupMemName());
            //群 成员
            UserInfo userInfo = new UserInfo();
            userInfo.setUserid(temp.getGroupMemName());
            userInfo.setNickname(temp.getGroupMemNickName());
            userInfo.setHeadpic(temp.getPicURL());
            // Only the user id comes from the cached contact here. The nickname and picture stay
            // as stored on the row, unlike toGroupMemChildList, which replaces all three.
            if (userEntity != null) {
                userInfo.setUserid(userEntity.getName());
            }
            info.setUserInfo(userInfo);

            String type = info.getMemberType().name();
            if (type.equals(EnumGroupMemberType.GROUP_LEADE.name())) {
                info.setTypeFirst(1);
            } else if (type.equals(EnumGroupMemberType.GROUP_ADMINISTRATOR.name())) {
                if(!managerFirstCheck){
                    info.setTypeFirst(2);
                    managerFirstCheck = true;
                }
            } else if (type.equals(EnumGroupMemberType.GROUP_MEMBER.name())) {
                if(!memberFirstCheck){
                    info.setTypeFirst(3);
                    memberFirstCheck = true;
                }
            }
            // An item is added only if no item already in the list is equal to it, as judged by
            // GroupMemberChild.equals.
            if (!list.contains(info)) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 对群成员进行排序
     *
     * @param listMembers
     * @return
     */
    public static List<NewCustomGroupMemberEntivity> sortGroupMemberList(List<NewCustomGroupMemberEntivity> listMembers) {
        // Sorts the given list in place and returns the same list, ordering leader before
        // administrator before member. Two rows of the same type, or a row of any other type,
        // compare as 0. Collections.sort is stable, so those keep their database order; for
        // example, member x, leader y, admin z becomes y, z, x.
        Collections.sort(listMembers, new Comparator<NewCustomGroupMemberEntivity>() {
            @Override
            public int compare(NewCustomGroupMemberEntivity o1, NewCustomGroupMemberEntivity o2) {
                // Each row's type must be non-null, since equals is called on it.
                if (o1.getGroupMemberType().equals(EnumGroupMemberType.GROUP_LEADE.name())
                        && o2.getGroupMemberType().equals(EnumGroupMemberType.GROUP_MEMBER.name())) {
                    return -1;
                }
                if (o1.getGroupMemberType().equals(EnumGroupMemberType.GROUP_MEMBER.name())
                        && o2.getGroupMemberType().equals(EnumGroupMemberType.GROUP_LEADE.name())) {
                    return 1;
                }
                if (o1.getGroupMemberType().equals(EnumGroupMemberType.GROUP_LEADE.name())
                        && o2.getGroupMemberType().equals(EnumGroupMemberType.GROUP_ADMINISTRATOR.name())) {
                    return -1;
                }
                if (o1.getGroupMemberType().equals(EnumGroupMemberType.GROUP_ADMINISTRATOR.name())
                        && o2.getGroupMemberType().equals(EnumGroupMemberType.GROUP_LEADE.name())) {
                    return 1;
                }
                if (o1.getGroupMemberType().equals(EnumGroupMemberType.GROUP_ADMINISTRATOR.name())
                        && o2.getGroupMemberType().equals(EnumGroupMemberType.GROUP_MEMBER.name())) {
                    return -1;
                }
                if (o1.getGroupMemberType().equals(EnumGroupMemberType.GROUP_MEMBER.name())
                        && o2.getGroupMemberType().equals(EnumGroupMemberType.GROUP_ADMINISTRATOR.name())) {
                    return 1;
                }
                return 0;
            }
        });
        return listMembers;
    }

    /**
     * 获取该群全部的成员数据
     *
     * @return
     */
    public static List<GroupMemberChild> getAllGroupMemFromDB(int groupId) {
        // A null type means no type filter, so every row for the group and owner is loaded, then
        // sorted and marked.
        List<NewCustomGroupMemberEntivity> newCustomGroupMemberEntivityList = getGroupMemByType(groupId, null);
        return GroupMemberIncrementUtils.findListFirst((GroupMemberIncrementUtils.sortGroupMemberList(newCustomGroupMemberEntivityList)));
    }

    /**
     * 获取该群成员数据
     *
     * @return
     */
    public static List<GroupMemberChild> getGroupMemFromDB(int groupId) {
        // Only GROUP_MEMBER rows are loaded, so sorting keeps their order and only the first one
        // gets typeFirst 3.
        List<NewCustomGroupMemberEntivity> newCustomGroupMemberEntivityList = getGroupMemByType(groupId, EnumGroupMemberType.GROUP_MEMBER);
        return GroupMemberIncrementUtils.findListFirst((GroupMemberIncrementUtils.sortGroupMemberList(newCustomGroupMemberEntivityList)));
    }

    /**
     * 获取该群群管理 数据 -->and权限
     *
     * @return
     */
    public static List<GroupMemberChild> getGroupAdministrator(int groupId) {
        // Only administrator rows are loaded, so only the first one gets typeFirst 2.
        List<NewCustomGroupMemberEntivity> newCustomGroupMemberEntivityList = getGroupMemByType(groupId, EnumGroupMemberType.GROUP_ADMINISTRATOR);
        return GroupMemberIncrementUtils.findListFirst(GroupMemberIncrementUtils.sortGroupMemberList(newCustomGroupMemberEntivityList));
    }

    /**
     * 获取群成员和groupMemberType权限的群成员  (从数据库)
     *
     * @param groupId
     * @param enumGroupMemberType
     * @return
     */
    public static List<NewCustomGroupMemberEntivity> getGroupMemByType(int groupId, EnumGroupMemberType enumGroupMemberType) {
        // Returns an empty list instead of null when the query throws or yields null. The group id
        // is compared as text built from the int.
        List<NewCustomGroupMemberEntivity> all = null;
        String loginUserName = NewApplication.instance.getHmtUser().getUserid();
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", "" + groupId).and("userName", "=", loginUserName);
        if (enumGroupMemberType != null) {
            // The type test is appended to the same builder, narrowing the group and owner
            // conditions.
            whereBuilder.and("groupMemberType", "=", enumGroupMemberType.name());
        }
        try {
            all = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (all == null)
            all = new ArrayList<>();
        return all;
    }

    /**
     * 获取该群群管和群员 数据
     *
     * @return
     */
    public static List<GroupMemberChild> getGroupManagerAndMembers(int groupId) {
        List<NewCustomGroupMemberEntivity> all = null;
        // The two condition groups are joined by or, giving the group's administrators and members
        // but not its leader. Each side repeats the group and owner tests so that neither side can
        // match rows from another group or owner.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", "" + groupId).and("groupMemberType", "=", EnumGroupMemberType.GROUP_ADMINISTRATOR.name())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        WhereBuilder whereBuilderOr = WhereBuilder.b("groupId", "=", "" + groupId).and("groupMemberType", "=", EnumGroupMemberType.GROUP_MEMBER.name())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            all = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).or(whereBuilderOr).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (all == null)
            all = new ArrayList<>();
        return GroupMemberIncrementUtils.findListFirst(GroupMemberIncrementUtils.sortGroupMemberList(all));
    }

    /**
     * 获取自己群中的类型
     * @param groupId
     * @return
     */
    public static EnumGroupMemberType getSelfGroupType(int groupId){
        // The user's own row is the one whose member name and owner both equal the signed-in user
        // id. NOT_MEMBER is returned when there is no such row or the query throws. valueOf throws
        // if the stored text is not a constant name.
        WhereBuilder whereBuilder = WhereBuilder.b("groupId", "=", "" + groupId).and("groupMemName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        try {
            NewCustomGroupMemberEntivity newCustomGroupMemberEntivity = dm.selector(NewCustomGroupMemberEntivity.class).where(whereBuilder).findFirst();
            if(newCustomGroupMemberEntivity != null){
                return EnumGroupMemberType.valueOf(newCustomGroupMemberEntivity.getGroupMemberType());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return EnumGroupMemberType.NOT_MEMBER;
    }
    /***
     * 获取朋友备注信息
     * @param groupMemberChild
     * @return
     */
    public static ContactPersonFriend getFriendMark(GroupMemberChild groupMemberChild) {
        // With no friend record for this member and owner, builds a new one from the member:
        // picture, group nickname (or user id when the nickname is null) and user name. With a
        // record, fills an empty mark name the same way and replaces the picture with the cached
        // contact's picture when one is cached. The returned object is not written to the database
        // here.
        ContactPersonFriend cpf = null;
        try {
            cpf = dm.selector(ContactPersonFriend.class)
                    .where("friendName", "=", groupMemberChild.getUserName())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cpf == null) {
            cpf = new ContactPersonFriend(groupMemberChild.getUserInfo().getHeadpic(),
                    groupMemberChild.getGroupNickName() == null ? groupMemberChild.getUserInfo().getUserid()
                            : groupMemberChild.getGroupNickName(),
                    groupMemberChild.getUserName());
        } else {
            UserEntity user = UserEntityUtils.get(cpf.getFriendName());
            // For example, a record with an empty mark name, whose member has a null group
            // nickname and user id u1, gets the mark name u1.
            if (StringUtils.isEmpty(cpf.getMarkName())) {
                cpf.setMarkName(groupMemberChild.getGroupNickName() == null ? groupMemberChild.getUserInfo().getUserid()
                        : groupMemberChild.getGroupNickName());
            }
            if (user != null) {
                cpf.setImgUrl(user.getHeadpic());
            }
        }
        return cpf;
    }

}
